/*
 * Holds one option of a choice question as a serializable value object: its text, its label in
 * number, and whether it counts as a correct answer, each read and written directly.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 选择题的一个选项。number is its letter (A, B, ...).
 */
public class BeanClassTestItemInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;
	private String number;
	/**
	 * Primitive boolean, so an option whose flag was never set reads as not correct.
	 */
	private boolean answer;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public boolean isAnswer() {
		return answer;
	}

	public void setAnswer(boolean answer) {
		this.answer = answer;
	}
}
