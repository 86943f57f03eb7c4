/*
 * Serializable record of one courseware resource on the student side: its id, title, topic id, a
 * ResourceType value, several boolean state flags and a redo count. ResourceType.valueOf throws
 * IllegalArgumentException for any string that is not exactly one of the ten constant names, so
 * server text outside that set cannot be converted directly.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 课件中的一个资源（学生端）。
 */
public class BeanResource implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 常量名即取值，改名会改变 name() 与 valueOf() 的结果。
	 */
	public enum ResourceType {
		video, doc, test, richText, discuss, homework, photo, ppt, music, other
	}

	private String id;
	private String title;
	private String topicId;
	/**
	 * Null until setResType is called; code that switches on it must check first, or the switch
	 * throws NullPointerException.
	 */
	private ResourceType resType;
	/**
	 * 是否已学习
	 */
	private boolean isStudy;
	/**
	 * 是否允许下载
	 */
	private boolean isDownloadFlag;
	private boolean isMission;
	private boolean isTrySee;
	private boolean isSubmit;
	/**
	 * Defaults to 0 and is stored without bounds checks.
	 */
	private int redoCount;
	private boolean isToPc;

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

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public ResourceType getResType() {
		return resType;
	}

	public void setResType(ResourceType resType) {
		this.resType = resType;
	}

	public boolean isStudy() {
		return isStudy;
	}

	public void setStudy(boolean isStudy) {
		this.isStudy = isStudy;
	}

	public boolean isDownloadFlag() {
		return isDownloadFlag;
	}

	public void setDownloadFlag(boolean isDownloadFlag) {
		this.isDownloadFlag = isDownloadFlag;
	}

	public void setMission(boolean isMission) {
		this.isMission = isMission;
	}

	public void setTrySee(boolean isTrySee) {
		this.isTrySee = isTrySee;
	}

	public void setSubmit(boolean isSubmit) {
		this.isSubmit = isSubmit;
	}

	public int getRedoCount() {
		return redoCount;
	}

	public void setRedoCount(int redoCount) {
		this.redoCount = redoCount;
	}

	public boolean isToPc() {
		return isToPc;
	}

	public void setToPc(boolean isToPc) {
		this.isToPc = isToPc;
	}
}
