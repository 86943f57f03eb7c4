/*
 * Carries one assignment for the student side as plain fields with getters and setters. It is
 * Serializable, so it can be put into a Bundle or Intent. Each setter stores exactly what it is
 * given and nothing is checked or derived, so status and statusInt are independent and neither
 * setter updates the other. startDate and viewUserId have setters only, so nothing in this class
 * reads them back. The boolean flags are false and the ints 0 until set.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 学生端的作业。
 */
public class BeanAssignmentInfo implements Serializable {

	/**
	 * A fixed id keeps the serialized form's version stable when fields change; without it Java
	 * derives one from the class shape, and older serialized copies would then fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private int assignmentType;
	private String content;
	private String endDate;
	private String id;
	private String score;
	private String status;
	private int statusInt;
	private String title;
	private int type;
	private boolean assignmentStatus;
	private boolean canDo;
	private boolean haveDoc;
	private boolean join;
	private boolean view;
	private String startDate;
	private String viewUserId;

	public int getAssignmentType() {
		return assignmentType;
	}

	public void setAssignmentType(int assignmentType) {
		this.assignmentType = assignmentType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	public int getStatusInt() {
		return statusInt;
	}

	public void setStatusInt(int statusInt) {
		this.statusInt = statusInt;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isAssignmentStatus() {
		return assignmentStatus;
	}

	public void setAssignmentStatus(boolean assignmentStatus) {
		this.assignmentStatus = assignmentStatus;
	}

	public boolean isCanDo() {
		return canDo;
	}

	public void setCanDo(boolean canDo) {
		this.canDo = canDo;
	}

	public boolean isHaveDoc() {
		return haveDoc;
	}

	public void setHaveDoc(boolean haveDoc) {
		this.haveDoc = haveDoc;
	}

	public boolean isJoin() {
		return join;
	}

	public void setJoin(boolean join) {
		this.join = join;
	}

	public boolean isView() {
		return view;
	}

	public void setView(boolean view) {
		this.view = view;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setViewUserId(String viewUserId) {
		this.viewUserId = viewUserId;
	}
}
