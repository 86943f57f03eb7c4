/*
 * Serializable per-student learning statistics row: student id, name, avatorurl, student number,
 * score, type and video length as strings, the time used as an int, and a completion flag.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 资源学习统计中的一个学生。
 */
public class BeanTeacher_Statistics implements Serializable {

	private static final long serialVersionUID = 1L;

	private String studentId;
	private String name;
	private String avatorurl;
	private String studentNum;
	private String score;
	/**
	 * Kept as a string rather than an enum, so any value is accepted and comparisons are plain
	 * string matches.
	 */
	private String type;
	private String videoLength;
	/**
	 * userTime is an int while videoLength is text, so comparing them needs videoLength parsed,
	 * and this class fixes no units for either.
	 */
	private int userTime;
	private boolean isJoinCompleteStudy;

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatorurl() {
		return avatorurl;
	}

	public void setAvatorurl(String avatorurl) {
		this.avatorurl = avatorurl;
	}

	public String getStudentNum() {
		return studentNum;
	}

	public void setStudentNum(String studentNum) {
		this.studentNum = studentNum;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getVideoLength() {
		return videoLength;
	}

	public void setVideoLength(String videoLength) {
		this.videoLength = videoLength;
	}

	public int getUserTime() {
		return userTime;
	}

	public void setUserTime(int userTime) {
		this.userTime = userTime;
	}

	public void setJoinCompleteStudy(boolean isJoinCompleteStudy) {
		this.isJoinCompleteStudy = isJoinCompleteStudy;
	}
}
