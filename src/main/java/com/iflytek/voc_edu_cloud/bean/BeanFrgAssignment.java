/*
 * Serializable data holder for one assignment's detail: title and body text, attached documents, a
 * group list, question count, scoring fields, a comment, a submission flag, and group title and
 * avatars. Each accessor reads or writes one field directly, with no checks or conversion. Lists
 * and the avatar array are therefore shared by reference with whoever set them.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Describe:作业详情实体类
 * 
 */
public class BeanFrgAssignment implements Serializable {
	private static final long serialVersionUID = 1L;
	private String assignmentTitle;
	private String assignmentContent;
	private ArrayList<DocInfo> docList;/* 作业附件资源的链接 */
	private ArrayList<BeanGroupInfo> groupInfoList;

	private int questionCount;
	private String scoreEndDate;

	/**
	 * Scoring mode is kept as a raw int; the bean gives its values no meaning, and it reads 0
	 * until set.
	 */
	private int scoreType;

	/**
	 * Both scores are kept as text, so any arithmetic or comparison needs parsing by the caller.
	 */
	private String studentScore;
	private String fullScore;
	
	private String comment;
	/**
	 * Submission is a boolean here, unlike BeanGroupDetailInfo, where it is a "1"/"0" string. By
	 * JavaBeans naming, the accessors isSubmit and setSubmit expose it as the property submit.
	 */
	private boolean isSubmit;
	private String groupTitle;
	private String[] groupAvator;

	public String getAssignmentTitle() {
		return assignmentTitle;
	}

	public void setAssignmentTitle(String assignmentTitle) {
		this.assignmentTitle = assignmentTitle;
	}

	public String getAssignmentContent() {
		return assignmentContent;
	}

	public void setAssignmentContent(String assignmentContent) {
		this.assignmentContent = assignmentContent;
	}

	public ArrayList<DocInfo> getDocList() {
		return docList;
	}

	public void setDocList(ArrayList<DocInfo> docList) {
		this.docList = docList;
	}

	public ArrayList<BeanGroupInfo> getGroupInfoList() {
		return groupInfoList;
	}

	public void setGroupInfoList(ArrayList<BeanGroupInfo> groupInfoList) {
		this.groupInfoList = groupInfoList;
	}

	public int getQuestionCount() {
		return questionCount;
	}

	public void setQuestionCount(int questionCount) {
		this.questionCount = questionCount;
	}

	public String getScoreEndDate() {
		return scoreEndDate;
	}

	public void setScoreEndDate(String scoreEndDate) {
		this.scoreEndDate = scoreEndDate;
	}

	public int getScoreType() {
		return scoreType;
	}

	public void setScoreType(int scoreType) {
		this.scoreType = scoreType;
	}

	public String getStudentScore() {
		return studentScore;
	}

	public void setStudentScore(String studentScore) {
		this.studentScore = studentScore;
	}

	public String getFullScore() {
		return fullScore;
	}

	public void setFullScore(String fullScore) {
		this.fullScore = fullScore;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public boolean isSubmit() {
		return isSubmit;
	}

	public void setSubmit(boolean isSubmit) {
		this.isSubmit = isSubmit;
	}

	public String getGroupTitle() {
		return groupTitle;
	}

	public void setGroupTitle(String groupTitle) {
		this.groupTitle = groupTitle;
	}

	public String[] getGroupAvator() {
		return groupAvator;
	}

	public void setGroupAvator(String[] groupAvator) {
		this.groupAvator = groupAvator;
	}
}
