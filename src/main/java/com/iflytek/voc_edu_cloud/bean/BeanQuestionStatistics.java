/*
 * Serializable per-question statistics: an id, a question number, an integer accuracy percentage,
 * the correct answer text, a question type code and an array with one count per option. Values
 * pass through plain accessors with no checks or conversion, so ranges such as accuracy staying
 * within 0 to 100 rest on whoever fills the bean.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 单题统计：正确率、正确答案和各选项的选择人数。
 */
public class BeanQuestionStatistics implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * 题目序号（显示时加 1）
	 */
	private int num;
	/**
	 * 正确率（整数百分数）
	 */
	private int accuracy;
	private String correctAnswer;
	private int questionType;
	/**
	 * 各选项被选的人数，下标 0 为第 1 个选项
	 */
	private int[] optionPercentage;

	public void setId(String id) {
		this.id = id;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(int accuracy) {
		this.accuracy = accuracy;
	}

	public String getCorrectAnswer() {
		return correctAnswer;
	}

	public void setCorrectAnswer(String correctAnswer) {
		this.correctAnswer = correctAnswer;
	}

	public int getQuestionType() {
		return questionType;
	}

	public void setQuestionType(int questionType) {
		this.questionType = questionType;
	}

	/**
	 * Returns the stored array itself, so writing through the result changes this bean's counts.
	 */
	public int[] getOptionPercentage() {
		return optionPercentage;
	}

	public void setOptionPercentage(int[] optionPercentage) {
		this.optionPercentage = optionPercentage;
	}
}
