package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 提问中一道小题的作答。type: 0 选择, 1 判断, 2 照片; count is the number of options and
 * num the 1-based number of the item. answers holds the chosen options as 1-based numbers
 * ("1" for A), in ascending order.
 */
public class BeanClassQuestionAnswer implements Serializable {

	private static final long serialVersionUID = 1L;

	private int count;
	private int num;
	private int type;
	private String realAnswers;
	private ArrayList<String> answers = new ArrayList<String>();

	public BeanClassQuestionAnswer() {
	}

	public BeanClassQuestionAnswer(int count, int type, int num) {
		this.count = count;
		this.type = type;
		this.num = num;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setRealAnswers(String realAnswers) {
		this.realAnswers = realAnswers;
	}

	public ArrayList<String> getAnswers() {
		return answers;
	}

	public void setAnswers(ArrayList<String> answers) {
		this.answers = answers;
	}

	/**
	 * Chooses an option. A 判断 item (type 1) has one answer, so the option replaces the one chosen
	 * before; for the other types choosing a chosen option again takes it back.
	 */
	public void addStudentAnswer(String answer) {
		if (type == 1) {
			answers.clear();
			answers.add(answer);
		} else if (answers.contains(answer)) {
			answers.remove(answer);
		} else {
			answers.add(answer);
			Collections.sort(answers, new Comparator<String>() {
				@Override
				public int compare(String a, String b) {
					if (a.length() != b.length()) {
						return a.length() - b.length();
					}
					return a.compareTo(b);
				}
			});
		}
	}

	public boolean hasAnswer(String answer) {
		return answers.contains(answer);
	}

	/**
	 * 选中的选项，用逗号隔开，e.g. "1,3"; "" when nothing is chosen.
	 */
	public String getAnswerString() {
		StringBuilder sb = new StringBuilder();
		for (String answer : answers) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(answer);
		}
		return sb.toString();
	}
}
