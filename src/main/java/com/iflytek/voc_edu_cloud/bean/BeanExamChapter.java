/*
 * Holds one chapter of a question bank: its id, title, number of questions and the last flag.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 题库的章节。last: it has no sub-chapters.
 */
public class BeanExamChapter implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * questionCount is an int that defaults to 0; it is not summed from sub-chapters here.
	 */
	private int questionCount;
	private String title;
	/**
	 * Defaults to false, so a chapter reads as having sub-chapters unless the flag is set
	 * explicitly.
	 */
	private boolean last;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getQuestionCount() {
		return questionCount;
	}

	public void setQuestionCount(int questionCount) {
		this.questionCount = questionCount;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isLast() {
		return last;
	}

	public void setLast(boolean last) {
		this.last = last;
	}
}
