/*
 * Holds one submitted homework as seen when marking: submitter name, avatar, student number and
 * user id, answer text and attached documents, submit status, score, teacher comment, a star flag
 * and a showMenu flag. isSubmit and score are strings, while the two flags are booleans that
 * default to false. answerId and title can be set but have no getters here.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一个学生（或小组成员）交的作业，用于批阅。
 */
public class BeanHomeworkMemberInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String answerContent;
	private String avatarUrl;
	private String displayName;
	/**
	 * Stored and returned as the same ArrayList, so edits made through the getter affect this
	 * record; null until setDocInfoList is called.
	 */
	private ArrayList<DocInfo> docInfoList;
	/**
	 * isSubmit is text, not a boolean, so callers compare its value instead of testing it
	 * directly.
	 */
	private String isSubmit;
	private String score;
	private String studentNumber;
	private String teacherComment;
	private String userId;
	/**
	 * showMenu is kept alongside the submission data; it defaults to false and only changes
	 * through setShowMenu.
	 */
	private boolean showMenu;
	/**
	 * starFlag also defaults to false, so an answer is unstarred until set.
	 */
	private boolean starFlag;
	private String answerId;
	private String title;

	public String getAnswerContent() {
		return answerContent;
	}

	public void setAnswerContent(String answerContent) {
		this.answerContent = answerContent;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public ArrayList<DocInfo> getDocInfoList() {
		return docInfoList;
	}

	public void setDocInfoList(ArrayList<DocInfo> docInfoList) {
		this.docInfoList = docInfoList;
	}

	public String getIsSubmit() {
		return isSubmit;
	}

	public void setIsSubmit(String isSubmit) {
		this.isSubmit = isSubmit;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getStudentNumber() {
		return studentNumber;
	}

	public void setStudentNumber(String studentNumber) {
		this.studentNumber = studentNumber;
	}

	public String getTeacherComment() {
		return teacherComment;
	}

	public void setTeacherComment(String teacherComment) {
		this.teacherComment = teacherComment;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public boolean isShowMenu() {
		return showMenu;
	}

	public void setShowMenu(boolean showMenu) {
		this.showMenu = showMenu;
	}

	public boolean isStarFlag() {
		return starFlag;
	}

	public void setStarFlag(boolean starFlag) {
		this.starFlag = starFlag;
	}

	public void setAnswerId(String answerId) {
		this.answerId = answerId;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
