/*
 * Serializable detail for one homework group: title, score, favourite flag, group id, title and
 * avatar array, submission state, teacher comment, group number and a per-member info list. Fields
 * are plain storage with direct accessors. No value is checked or derived, so the member list and
 * the avatar array are shared by reference.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BeanGroupDetailInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String homeworkTitle;  /* 作业标题*/
	private String score;	/* 分数*/
	private boolean isCollection;  /*是否已收藏*/
	private String groupId;
	private String[] groupAvator;
	private String groupTitle;
	/**
	 * Because submission travels as a string, callers compare against "1" rather than testing a
	 * boolean; the field is null until set.
	 */
	private String isSubmit;/*1提交了，0没提交*/
	private String teacherComment;
	/**
	 * The group number is stored apart from studentInfo; nothing here keeps it equal to that
	 * list's size.
	 */
	private int groupNum;
	private ArrayList<BeanHomeworkMemberInfo> studentInfo;
	public String getHomeworkTitle() {
		return homeworkTitle;
	}
	public void setHomeworkTitle(String homeworkTitle) {
		this.homeworkTitle = homeworkTitle;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public boolean isCollection() {
		return isCollection;
	}
	public void setCollection(boolean isCollection) {
		this.isCollection = isCollection;
	}
	public String[] getGroupAvator() {
		return groupAvator;
	}
	public void setGroupAvator(String[] groupAvator) {
		this.groupAvator = groupAvator;
	}
	public String getGroupTitle() {
		return groupTitle;
	}
	public void setGroupTitle(String groupTitle) {
		this.groupTitle = groupTitle;
	}
	public String getIsSubmit() {
		return isSubmit;
	}
	public void setIsSubmit(String isSubmit) {
		this.isSubmit = isSubmit;
	}
	public String getTeacherComment() {
		return teacherComment;
	}
	public void setTeacherComment(String teacherComment) {
		this.teacherComment = teacherComment;
	}
	public int getGroupNum() {
		return groupNum;
	}
	public void setGroupNum(int groupNum) {
		this.groupNum = groupNum;
	}
	public ArrayList<BeanHomeworkMemberInfo> getStudentInfo() {
		return studentInfo;
	}
	public void setStudentInfo(ArrayList<BeanHomeworkMemberInfo> studentInfo) {
		this.studentInfo = studentInfo;
	}
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

}
