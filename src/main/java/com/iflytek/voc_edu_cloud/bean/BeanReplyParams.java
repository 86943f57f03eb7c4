/*
 * Serializable bundle of reply parameters: an isTeacher flag, parentId, actId, an isActive flag,
 * cellId, topicId and addImage. Each accessor maps straight to one field. The ids are strings that
 * stay null until set, and the booleans default to false.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 *@describe：回复的过程中需要用到的字段
 * 
 */
public class BeanReplyParams implements Serializable{
	private static final long serialVersionUID = -1360891805262151262L;
	private boolean isTeacher;
	private String parentId;
	/**
	 * isActive below is reached through isActive() and setActive(boolean), so its JavaBeans
	 * property name is active.
	 */
	private String actId;
	/**
	 * 判断当前的回帖是否可编辑（是否为最顶层的帖子发布者）
	 */
	private boolean isActive;
	private String cellId;
	private String topicId;
	private boolean addImage;
	public String getTopicId() {
		return topicId;
	}
	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}
	public String getParentId() {
		return parentId;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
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
	public boolean isAddImage() {
		return addImage;
	}
	public void setAddImage(boolean addImage) {
		this.addImage = addImage;
	}
	public boolean isTeacher() {
		return isTeacher;
	}
	public void setTeacher(boolean isTeacher) {
		this.isTeacher = isTeacher;
	}
	public String getCellId() {
		return cellId;
	}
	public void setCellId(String cellId) {
		this.cellId = cellId;
	}
	
}
