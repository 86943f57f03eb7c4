/*
 * Carries the result of one class test: a title, a submit time, total and correct counts kept as
 * strings, and a per-question list of BeanAnswerInfo entries that record whether each question was
 * answered correctly. The list is created with the report and has no setter, so it is filled
 * through getAnswerList().
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 随堂测验的成绩报告：每道题是否答对。
 */
public class BeanClassTestReportInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 一道题的结果。
	 */
	public static class BeanAnswerInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		private String id;
		private boolean correct;

		public void setId(String id) {
			this.id = id;
		}

		public boolean isCorrect() {
			return correct;
		}

		public void setCorrect(boolean correct) {
			this.correct = correct;
		}
	}

	/**
	 * allCount and correctNum are strings, so any score ratio needs parsing first; for example
	 * "10" and "7" mean 7 correct out of 10.
	 */
	private String allCount;
	private String correctNum;
	private String submitTime;
	private String title;
	/**
	 * Starts empty rather than null, so callers can add to or iterate it at once; getAnswerList
	 * returns this same list, so changes made through it change the report.
	 */
	private List<BeanAnswerInfo> answerList = new ArrayList<BeanAnswerInfo>();

	public String getAllCount() {
		return allCount;
	}

	public void setAllCount(String allCount) {
		this.allCount = allCount;
	}

	public String getCorrectNum() {
		return correctNum;
	}

	public void setCorrectNum(String correctNum) {
		this.correctNum = correctNum;
	}

	public String getSubmitTime() {
		return submitTime;
	}

	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<BeanAnswerInfo> getAnswerList() {
		return answerList;
	}
}
