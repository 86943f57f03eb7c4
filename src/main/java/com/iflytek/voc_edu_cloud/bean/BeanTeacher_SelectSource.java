/*
 * Serializable source entry with an id, a title and an integer count, each stored and returned as
 * given.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 活动所属的资源（课件）。
 */
public class BeanTeacher_SelectSource implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sourceId;
	private String sourceTitle;
	/**
	 * Starts at 0 and is not derived from any list here; callers must set it.
	 */
	private int count;

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public String getSourceTitle() {
		return sourceTitle;
	}

	public void setSourceTitle(String sourceTitle) {
		this.sourceTitle = sourceTitle;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
