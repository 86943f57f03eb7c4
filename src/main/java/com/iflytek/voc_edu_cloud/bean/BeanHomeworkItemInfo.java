/*
 * Holds one row of the homework list: ids, title, content, type codes, dates, counts of marked,
 * unmarked, unsubmitted and starred answers, whether documents are attached, and the total score.
 * All counts and the publish flag arrive as strings, unlike haveDoc, which is a boolean. The class
 * only stores values, and totalScore can be set but not read back through it.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 教师端作业列表的一项。
 */
public class BeanHomeworkItemInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * assignmentType and type are two separate string fields; neither is derived from the other
	 * here.
	 */
	private String assignmentType;
	private String content;
	private String courseId;
	private String dateCreated;
	private String endDate;
	private String id;
	/**
	 * isPublish is a string, not a boolean, so callers must compare its text rather than test it
	 * as a flag.
	 */
	private String isPublish;
	/**
	 * The four count fields are strings, so summing them needs each parsed to an int first; for
	 * example "3" marked plus "2" unmarked joined as strings gives "32", not 5.
	 */
	private String markCount;
	private String noMarkCount;
	private String noSubmitCount;
	private String starCount;
	private String title;
	private String type;
	/**
	 * Defaults to false, so a row reads as having no documents unless set.
	 */
	private boolean haveDoc;
	private String totalScore;

	public String getAssignmentType() {
		return assignmentType;
	}

	public void setAssignmentType(String assignmentType) {
		this.assignmentType = assignmentType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIsPublish() {
		return isPublish;
	}

	public void setIsPublish(String isPublish) {
		this.isPublish = isPublish;
	}

	public String getMarkCount() {
		return markCount;
	}

	public void setMarkCount(String markCount) {
		this.markCount = markCount;
	}

	public String getNoMarkCount() {
		return noMarkCount;
	}

	public void setNoMarkCount(String noMarkCount) {
		this.noMarkCount = noMarkCount;
	}

	public String getNoSubmitCount() {
		return noSubmitCount;
	}

	public void setNoSubmitCount(String noSubmitCount) {
		this.noSubmitCount = noSubmitCount;
	}

	public String getStarCount() {
		return starCount;
	}

	public void setStarCount(String starCount) {
		this.starCount = starCount;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isHaveDoc() {
		return haveDoc;
	}

	public void setHaveDoc(boolean haveDoc) {
		this.haveDoc = haveDoc;
	}

	public void setTotalScore(String totalScore) {
		this.totalScore = totalScore;
	}
}
