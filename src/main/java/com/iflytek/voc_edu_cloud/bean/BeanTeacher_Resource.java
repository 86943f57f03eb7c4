/*
 * Serializable holder for one teaching resource: ids for the resource and its course, class, act,
 * topic and parent, a title, several flags, a resource kind held both as an enum and as a plain
 * int, and file details such as upload name, URL and video length. Each field has its own getter
 * and setter, and these copy nothing and check nothing.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;
import java.util.List;

public class BeanTeacher_Resource implements Serializable {
	
	/**
	 * Fixed at 1L, so Java serialization does not derive a version from the class shape, and
	 * adding a field does not by itself reject older serialized instances.
	 */
	private static final long serialVersionUID = 1L;

	public enum ResourceType {
		/**
		 * The constants are lowercase, so ResourceType.valueOf needs these exact spellings:
		 * valueOf("richText") works, but valueOf("RICHTEXT") throws IllegalArgumentException.
		 */
		video, doc, test, richText, discuss,homework,photo,ppt,music,other
	};

	private String id, title, courseId, classId, actId,topicId;
	/**
	 * All five flags start false; isStudy gets that from the Java default for boolean fields
	 * rather than from an initializer.
	 */
	private boolean isActive = false, isDownload = false, isStudy, fromRes = false,isHasZip=false;
	/**
	 * Kept apart from the int type field below; neither setter updates the other, so the two can
	 * disagree.
	 */
	private ResourceType resType;
	private int type, sourceWay,videoLength;
	/**
	 * Stored and returned as the same reference; for serialization to succeed, the list instance
	 * must itself be Serializable.
	 */
	private List<String> questionIds;
	private String parentId, parentName,uploadFileName,downloadOrPreviewUrl;

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public int getVideoLength() {
		return videoLength;
	}

	public void setVideoLength(int videoLength) {
		this.videoLength = videoLength;
	}

	public String getUploadFileName() {
		return uploadFileName;
	}

	public void setUploadFileName(String uploadFileName) {
		this.uploadFileName = uploadFileName;
	}

	public String getDownloadOrPreviewUrl() {
		return downloadOrPreviewUrl;
	}

	public void setDownloadOrPreviewUrl(String downloadOrPreviewUrl) {
		this.downloadOrPreviewUrl = downloadOrPreviewUrl;
	}

	public boolean isHasZip() {
		return isHasZip;
	}

	/**
	 * Because the getter is isHasZip and the setter is setHasZip, the JavaBeans property name is
	 * hasZip.
	 */
	public void setHasZip(boolean isHasZip) {
		this.isHasZip = isHasZip;
	}

	public int getSourceWay() {
		return sourceWay;
	}

	public void setSourceWay(int sourceWay) {
		this.sourceWay = sourceWay;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public boolean isDownload() {
		return isDownload;
	}

	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}
	
	public String getActId() {
		return actId;
	}

	public void setActId(String actId) {
		this.actId = actId;
	}
	
	public boolean isActive() {
		return isActive;
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	public ResourceType getResType() {
		return resType;
	}

	public void setResType(ResourceType resType) {
		this.resType = resType;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isStudy() {
		return isStudy;
	}

	public void setStudy(boolean isStudy) {
		this.isStudy = isStudy;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
	
	public String getClassId() {
		return classId;
	}
	
	public void setClassId(String classId) {
		this.classId = classId;
	}

	public boolean isFromRes() {
		return fromRes;
	}

	public void setFromRes(boolean fromRes) {
		this.fromRes = fromRes;
	}

	public List<String> getQuestionIds() {
		return questionIds;
	}

	public void setQuestionIds(List<String> questionIds) {
		this.questionIds = questionIds;
	}

}
