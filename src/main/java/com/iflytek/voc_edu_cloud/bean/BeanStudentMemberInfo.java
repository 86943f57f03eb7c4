/*
 * Serializable classroom member record: user id, display name, avator url, student number, class
 * name, a performance score with its flag, count and score text, and two view-state fields. Values
 * that look numeric are strings passed through unchanged, so parsing and the handling of empty or
 * null text fall to the code that reads them. BeanStudentMemberListInfo carries these records page
 * by page.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 课堂成员（学生）：选人、提问、表现加分用。
 */
public class BeanStudentMemberInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String displayName;
	private String avatorUrl;
	private String studentNum;
	private String className;
	/**
	 * Stored as text, beside the separate isPerformanceFlag boolean; the two are set independently
	 * and nothing here keeps them consistent.
	 */
	private String performanceScore;
	private boolean isPerformanceFlag;
	private String count;
	private String score;
	/**
	 * 列表中是否被勾选（界面状态）
	 */
	private boolean isChecked;
	/**
	 * 在列表中的位置（界面状态）
	 */
	private int index;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getAvatorUrl() {
		return avatorUrl;
	}

	public void setAvatorUrl(String avatorUrl) {
		this.avatorUrl = avatorUrl;
	}

	public String getStudentNum() {
		return studentNum;
	}

	public void setStudentNum(String studentNum) {
		this.studentNum = studentNum;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getPerformanceScore() {
		return performanceScore;
	}

	public void setPerformanceScore(String performanceScore) {
		this.performanceScore = performanceScore;
	}

	public boolean isPerformanceFlag() {
		return isPerformanceFlag;
	}

	public void setPerformanceFlag(boolean isPerformanceFlag) {
		this.isPerformanceFlag = isPerformanceFlag;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * Stored as given; nothing here keeps it matched to the bean's actual position after the list
	 * is reordered or filtered.
	 */
	public void setIndex(int index) {
		this.index = index;
	}
}
