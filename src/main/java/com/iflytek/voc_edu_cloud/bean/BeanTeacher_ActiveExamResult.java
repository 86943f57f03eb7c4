/*
 * Serializable exam result row for one student, holding disPlayName, avator url, score, student
 * number and time used, all as strings.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 课堂测验中一个学生的成绩。
 */
public class BeanTeacher_ActiveExamResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String disPlayName;
	private String avatorUrl;
	/**
	 * Score and time used are text here, unlike the int score and useTime in
	 * BeanTeacher_ActiveResult, so copying values between the two beans needs parsing.
	 */
	private String score;
	private String studentNum;
	private String useTime;

	public String getDisPlayName() {
		return disPlayName;
	}

	public void setDisPlayName(String disPlayName) {
		this.disPlayName = disPlayName;
	}

	public String getAvatorUrl() {
		return avatorUrl;
	}

	public void setAvatorUrl(String avatorUrl) {
		this.avatorUrl = avatorUrl;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getStudentNum() {
		return studentNum;
	}

	public void setStudentNum(String studentNum) {
		this.studentNum = studentNum;
	}

	public String getUseTime() {
		return useTime;
	}

	public void setUseTime(String useTime) {
		this.useTime = useTime;
	}
}
