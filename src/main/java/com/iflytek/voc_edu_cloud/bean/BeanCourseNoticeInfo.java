/*
 * Holds one course notice: title, content, creation and publish times, id, unread count and the
 * names of the classes it was sent to, plus avatar, course title and a ready flag that this class
 * exposes only through setters. It is a serializable value object with no logic, and each getter
 * returns exactly what its setter stored.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 课程公告。
 */
public class BeanCourseNoticeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored and returned as the same ArrayList reference, so edits made through the getter change
	 * this notice; it is null until set.
	 */
	private ArrayList<String> classNameList;
	private String content;
	private String dateCreated;
	/**
	 * Primitive int, so a notice whose count was never set reports 0 unread.
	 */
	private int noReadCount;
	private String noticeId;
	private String publishTime;
	private String title;
	private String avator;
	private String courseTitle;
	/**
	 * isready is an int, not a boolean; its values are not interpreted in this class.
	 */
	private int isready;

	public ArrayList<String> getClassNameList() {
		return classNameList;
	}

	public void setClassNameList(ArrayList<String> classNameList) {
		this.classNameList = classNameList;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	public int getNoReadCount() {
		return noReadCount;
	}

	public void setNoReadCount(int noReadCount) {
		this.noReadCount = noReadCount;
	}

	public String getNoticeId() {
		return noticeId;
	}

	public void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setAvator(String avator) {
		this.avator = avator;
	}

	public void setCourseTitle(String courseTitle) {
		this.courseTitle = courseTitle;
	}

	public void setIsready(int isready) {
		this.isready = isready;
	}
}
