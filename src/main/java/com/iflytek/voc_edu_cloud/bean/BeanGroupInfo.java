/*
 * Holds one homework group: its id, number, score and title, and its members as BeanGroupStudent
 * entries.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 作业小组。
 */
public class BeanGroupInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String groupId;
	private String number;
	/**
	 * score and number are strings and are not parsed here, so a score such as "85.5" is kept as
	 * text.
	 */
	private String score;
	/**
	 * Stored and returned as the same ArrayList, so members added through the getter change this
	 * group; null until set.
	 */
	private ArrayList<BeanGroupStudent> studentList;
	private String title;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public ArrayList<BeanGroupStudent> getStudentList() {
		return studentList;
	}

	public void setStudentList(ArrayList<BeanGroupStudent> studentList) {
		this.studentList = studentList;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
