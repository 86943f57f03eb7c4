/*
 * Holds one class question and the student's answer to it: the question fields, the per-item
 * answers, photo urls, preview urls and an upload flag. The answer and url lists start empty, so
 * the add and remove methods work before any setter is called. The list setters store the caller's
 * list itself rather than a copy. getAnswerString joins the answers with ';', while each entry may
 * itself contain ','. classId can only be read and status only written here.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * 课堂提问。type: 0 选择, 1 判断, 2 照片. answers holds one answer per item (options joined with
 * ","), or for a photo question the short url of each photo; urls holds the photo urls.
 */
public class BeanClassQuestionInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String actId;
	private String classId;
	private String content;
	private int count;
	private String courseId;
	private String id;
	private int score;
	private Date startTime;
	private Date submitTime;
	private String title;
	private int type;
	private String url;
	private int status;
	/**
	 * Initialised empty so addAnswer and getAnswerString work at once; after setAnswers, later
	 * adds change the caller's list too.
	 */
	private ArrayList<String> answers = new ArrayList<String>();
	private ArrayList<String> urls = new ArrayList<String>();
	private ArrayList<String> previewUrls = new ArrayList<String>();
	/**
	 * Read and written only through the two m-prefixed accessors, and false until set.
	 */
	private boolean mIsUpload2Server;

	public String getActId() {
		return actId;
	}

	public void setActId(String actId) {
		this.actId = actId;
	}

	public String getClassId() {
		return classId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getSubmitTime() {
		return submitTime;
	}

	public void setSubmitTime(Date submitTime) {
		this.submitTime = submitTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public ArrayList<String> getAnswers() {
		return answers;
	}

	public void setAnswers(ArrayList<String> answers) {
		this.answers = answers;
	}

	public ArrayList<String> getUrls() {
		return urls;
	}

	public void setUrls(ArrayList<String> urls) {
		this.urls = urls;
	}

	public ArrayList<String> getPreviewUrls() {
		return previewUrls;
	}

	public void setPreviewUrls(ArrayList<String> previewUrls) {
		this.previewUrls = previewUrls;
	}

	public void addAnswer(String answer) {
		answers.add(answer);
	}

	/**
	 * An int argument selects ArrayList.remove(int), so this removes by position; an index outside
	 * 0..size-1 throws IndexOutOfBoundsException.
	 */
	public void removeAnswer(int index) {
		answers.remove(index);
	}

	public void addUrls(String url) {
		urls.add(url);
	}

	/**
	 * Removes by position like removeAnswer, with the same bounds rule.
	 */
	public void removeUrls(int index) {
		urls.remove(index);
	}

	/**
	 * 答案：用分号隔开，e.g. "1;2,3" for two items.
	 */
	public String getAnswerString() {
		StringBuilder sb = new StringBuilder();
		// Trace: answers ["2", "1,4"] append "2", then ";" and "1,4", giving "2;1,4"; an empty
		// list gives "".
		for (int i = 0; i < answers.size(); i++) {
			if (i > 0) {
				sb.append(";");
			}
			sb.append(answers.get(i));
		}
		return sb.toString();
	}

	public boolean ismIsUpload2Server() {
		return mIsUpload2Server;
	}

	public void setmIsUpload2Server(boolean mIsUpload2Server) {
		this.mIsUpload2Server = mIsUpload2Server;
	}
}
