/*
 * Serializable score record with a title, an extra title, the score and the creation date, all
 * kept as strings exactly as set. The score is therefore not numeric, and the date is neither
 * parsed nor format-checked here.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 一条得分记录。
 */
public class BeanScore implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String exTitle;
	private String score;
	/**
	 * Held as raw text, so sorting or comparing by date needs parsing by the caller.
	 */
	private String dateCreated;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getExTitle() {
		return exTitle;
	}

	public void setExTitle(String exTitle) {
		this.exTitle = exTitle;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}
}
