/*
 * Holds one member of a homework group: avatar URL, display name, student number, user id and an
 * answer id.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 作业小组的成员。
 */
public class BeanGroupStudent implements Serializable {

	private static final long serialVersionUID = 1L;

	private String avatorUrl;
	private String displayName;
	/**
	 * studentNum is kept as a string, so leading zeros such as "007" survive.
	 */
	private String studentNum;
	private String userId;
	/**
	 * answerId can be set, but this class offers no getter for it.
	 */
	private String answerId;

	public String getAvatorUrl() {
		return avatorUrl;
	}

	public void setAvatorUrl(String avatorUrl) {
		this.avatorUrl = avatorUrl;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getStudentNum() {
		return studentNum;
	}

	public void setStudentNum(String studentNum) {
		this.studentNum = studentNum;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setAnswerId(String answerId) {
		this.answerId = answerId;
	}
}
