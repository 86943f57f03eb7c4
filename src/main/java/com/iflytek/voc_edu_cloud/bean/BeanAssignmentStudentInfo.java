/*
 * Holds one student's work on an assignment: who the student is, the score and status as strings
 * exactly as set, and two ids. id and paperId can only be set here; no getter reads them back.
 * Values are stored without checks, so any of them may be null.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 一个学生对一份作业的作答（教师批阅列表的一行）。
 */
public class BeanAssignmentStudentInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String avatarUrl;
	private String displayName;
	private String score;
	private String status;
	private String studentNum;
	private String userId;
	private String id;
	private String paperId;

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

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public void setId(String id) {
		this.id = id;
	}

	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}
}
