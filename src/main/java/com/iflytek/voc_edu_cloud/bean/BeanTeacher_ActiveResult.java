/*
 * Serializable result of one student in one activity: the activity id, user id, disPlayName,
 * avator, integer score, integer time used and the raw answer JSON text.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 一个学生在课堂活动中的结果。
 */
public class BeanTeacher_ActiveResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String actId;
	private String userId;
	private String disPlayName;
	private String avator;
	/**
	 * Plain ints that default to 0, so an unset score reads the same as a score of zero.
	 */
	private int score;
	private int useTime;
	/**
	 * 学生提交的答案（原始 JSON 文本）
	 */
	private String info;

	public void setActId(String actId) {
		this.actId = actId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDisPlayName() {
		return disPlayName;
	}

	public void setDisPlayName(String disPlayName) {
		this.disPlayName = disPlayName;
	}

	public String getAvator() {
		return avator;
	}

	public void setAvator(String avator) {
		this.avator = avator;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getUseTime() {
		return useTime;
	}

	public void setUseTime(int useTime) {
		this.useTime = useTime;
	}

	public String getInfo() {
		return info;
	}

	/**
	 * Stores the string without parsing it, so malformed JSON is not detected here.
	 */
	public void setInfo(String info) {
		this.info = info;
	}
}
