/*
 * Serializable statistics row for one test question, holding its sequence, title and percent as
 * strings that pass through unchanged.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 课件测验统计中一道题的正确率。
 */
public class BeanStatQuestion implements Serializable {

	private static final long serialVersionUID = 1L;

	private String seq;
	private String title;
	/**
	 * Stored as text, so sorting by percent numerically needs parsing.
	 */
	private String percent;

	public String getSeq() {
		return seq;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPercent() {
		return percent;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}
}
