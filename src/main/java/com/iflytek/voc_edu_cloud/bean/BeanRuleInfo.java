/*
 * Serializable rule entry holding a title, descriptive content and a score that is kept as a
 * string, so any arithmetic on the score needs parsing first.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 荣誉经验值的一条规则。
 */
public class BeanRuleInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String content;
	private String score;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
