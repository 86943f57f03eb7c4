/*
 * Serializable answer record holding an id, a user name, an image url, the answer text and a
 * correctness flag.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 一个学生对一道提问的回答。
 */
public class BeanTeacher_AnswerStudent implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String userName;
	private String imgUrl;
	/**
	 * Stored as given; isTrue is set separately and is not derived from this text here.
	 */
	private String answer;
	/**
	 * 答案是否正确
	 */
	private boolean isTrue;

	public void setId(String id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public boolean isTrue() {
		return isTrue;
	}

	public void setTrue(boolean isTrue) {
		this.isTrue = isTrue;
	}
}
