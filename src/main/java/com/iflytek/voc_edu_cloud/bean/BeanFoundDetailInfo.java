/*
 * Holds the full details of a course shown on the discovery page: cover, content, a person's
 * avatar, display name and job, study count, join method, a study flag, course name, invitation
 * code and an outline tree. The outline hangs off childList as BeanFoundChild nodes, each of which
 * can nest further nodes. The class does no parsing or validation, so numbers stay as the ints or
 * strings the setters received.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 发现页的课程详情。
 */
public class BeanFoundDetailInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String avatorUrl;
	/**
	 * Top level of the outline tree; null until set, and getChildList returns the same list
	 * reference.
	 */
	private List<BeanFoundChild> childList;
	private String content;
	private String courseCover;
	private String displayName;
	private String id;
	private String job;
	/**
	 * joinmethod is an int code defaulting to 0; this class does not map it to any joining rule.
	 */
	private int joinmethod;
	/**
	 * Level name/number pairs are strings, with the same names as the fields in
	 * BeanCoursewareInfo.
	 */
	private String level1Name;
	private String level1Num;
	private String level2Name;
	private String level2Num;
	private String level3Name;
	private String level3Num;
	/**
	 * Primitive int, so an unset study count reads as 0.
	 */
	private int studyCount;
	/**
	 * Defaults to false until setStudy is called.
	 */
	private boolean study;
	/**
	 * courseName and invitationcode have setters only; nothing in this class reads them back.
	 */
	private String courseName;
	private String invitationcode;

	public String getAvatorUrl() {
		return avatorUrl;
	}

	public void setAvatorUrl(String avatorUrl) {
		this.avatorUrl = avatorUrl;
	}

	public List<BeanFoundChild> getChildList() {
		return childList;
	}

	public void setChildList(List<BeanFoundChild> childList) {
		this.childList = childList;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCourseCover() {
		return courseCover;
	}

	public void setCourseCover(String courseCover) {
		this.courseCover = courseCover;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public int getJoinmethod() {
		return joinmethod;
	}

	public void setJoinmethod(int joinmethod) {
		this.joinmethod = joinmethod;
	}

	public String getLevel1Name() {
		return level1Name;
	}

	public void setLevel1Name(String level1Name) {
		this.level1Name = level1Name;
	}

	public String getLevel1Num() {
		return level1Num;
	}

	public void setLevel1Num(String level1Num) {
		this.level1Num = level1Num;
	}

	public String getLevel2Name() {
		return level2Name;
	}

	public void setLevel2Name(String level2Name) {
		this.level2Name = level2Name;
	}

	public String getLevel2Num() {
		return level2Num;
	}

	public void setLevel2Num(String level2Num) {
		this.level2Num = level2Num;
	}

	public String getLevel3Name() {
		return level3Name;
	}

	public void setLevel3Name(String level3Name) {
		this.level3Name = level3Name;
	}

	public String getLevel3Num() {
		return level3Num;
	}

	public void setLevel3Num(String level3Num) {
		this.level3Num = level3Num;
	}

	public int getStudyCount() {
		return studyCount;
	}

	public void setStudyCount(int studyCount) {
		this.studyCount = studyCount;
	}

	public boolean isStudy() {
		return study;
	}

	public void setStudy(boolean study) {
		this.study = study;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public void setInvitationcode(String invitationcode) {
		this.invitationcode = invitationcode;
	}
}
