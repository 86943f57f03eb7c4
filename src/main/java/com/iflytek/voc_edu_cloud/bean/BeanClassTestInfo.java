/*
 * Holds one question of a test or assignment: its options, the correct answers, the user's answers
 * and the grading flags. The numeric type and the QuestionType enum are kept in step by their two
 * setters, with getTypeByInt mapping codes to constants. setFillDo derives userDo for fill-in
 * questions from fillAnswer and fillCount. score can only be set, and fillCount is read only
 * inside setFillDo.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 随堂测验/作业中的一道题。type: 1 单选, 2 多选, 3 填空, 4 判断, 5 问答; questionType is the
 * same type as a QuestionType, and setting either sets the other. userAnswerList starts empty
 * (nothing answered yet), so choosing an option can add to it.
 */
public class BeanClassTestInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Each constant carries its numeric code and a Chinese label; the codes 1 to 5 match the
	 * values of the type field.
	 */
	public enum QuestionType {
		single(1, "单选题"), multiple(2, "多选题"), fill(3, "填空题"), judge(4, "判断题"), qa(5, "问答题");

		private final int typeInt;
		private final String typeString;

		QuestionType(int typeInt, String typeString) {
			this.typeInt = typeInt;
			this.typeString = typeString;
		}

		public int getTypeInt() {
			return typeInt;
		}

		public String getTypeString() {
			return typeString;
		}

		/**
		 * null for a code that is no question type.
		 */
		public static QuestionType getTypeByInt(int typeInt) {
			// A linear scan over the five constants, e.g. 4 returns judge, while 0 or 6 falls
			// through to null.
			for (QuestionType type : values()) {
				if (type.typeInt == typeInt) {
					return type;
				}
			}
			return null;
		}
	}

	private int type;
	private QuestionType questionType;

	private List<String> correctAnswerList;
	private int difficulty;
	private String[] fillAnswer;
	private String fullScore;
	private String id;
	private List<BeanClassTestItemInfo> list;
	private int number;
	private String parseString;
	private String qaAnswer;
	private List<String> qaImages;
	private String title;
	private List<String> userAnswerList = new ArrayList<String>();
	private boolean last;
	private boolean isTrue;
	private boolean userDo;
	private String score;
	private int fillCount;

	public List<String> getCorrectAnswerList() {
		return correctAnswerList;
	}

	public void setCorrectAnswerList(List<String> correctAnswerList) {
		this.correctAnswerList = correctAnswerList;
	}

	public int getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(int difficulty) {
		this.difficulty = difficulty;
	}

	public String[] getFillAnswer() {
		return fillAnswer;
	}

	public void setFillAnswer(String[] fillAnswer) {
		this.fillAnswer = fillAnswer;
	}

	public String getFullScore() {
		return fullScore;
	}

	public void setFullScore(String fullScore) {
		this.fullScore = fullScore;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<BeanClassTestItemInfo> getList() {
		return list;
	}

	public void setList(List<BeanClassTestItemInfo> list) {
		this.list = list;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getParseString() {
		return parseString;
	}

	public void setParseString(String parseString) {
		this.parseString = parseString;
	}

	public String getQaAnswer() {
		return qaAnswer;
	}

	public void setQaAnswer(String qaAnswer) {
		this.qaAnswer = qaAnswer;
	}

	public List<String> getQaImages() {
		return qaImages;
	}

	public void setQaImages(List<String> qaImages) {
		this.qaImages = qaImages;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<String> getUserAnswerList() {
		return userAnswerList;
	}

	public void setUserAnswerList(List<String> userAnswerList) {
		this.userAnswerList = userAnswerList;
	}

	public boolean isLast() {
		return last;
	}

	public void setLast(boolean last) {
		this.last = last;
	}

	public boolean isTrue() {
		return isTrue;
	}

	public void setTrue(boolean isTrue) {
		this.isTrue = isTrue;
	}

	public boolean isUserDo() {
		return userDo;
	}

	public void setUserDo(boolean userDo) {
		this.userDo = userDo;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setFillCount(int fillCount) {
		this.fillCount = fillCount;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		// Every setType also resets questionType, so an unknown code such as 7 leaves type at 7
		// and questionType at null.
		this.type = type;
		this.questionType = QuestionType.getTypeByInt(type);
	}

	public QuestionType getQuestionType() {
		return questionType;
	}

	public void setQuestionType(QuestionType questionType) {
		this.questionType = questionType;
		// A null enum clears questionType but keeps the old type number, so the two can then
		// disagree.
		if (questionType != null) {
			this.type = questionType.getTypeInt();
		}
	}

	/**
	 * 填空题：a blank was filled in, so the question counts as answered once one of its
	 * fillCount blanks holds text.
	 */
	public void setFillDo() {
		boolean filled = false;
		if (fillAnswer != null) {
			// Only the first fillCount blanks are checked, capped by the array length: with
			// fillCount 3 and fillAnswer {"", null, "x"} the third blank sets filled, while with
			// fillCount 2 the same array gives false.
			for (int i = 0; i < fillCount && i < fillAnswer.length; i++) {
				if (fillAnswer[i] != null && fillAnswer[i].length() > 0) {
					filled = true;
					break;
				}
			}
		}
		// Overwrites userDo either way, so clearing every blank and calling again marks the
		// question unanswered; a null array or a fillCount of 0 also gives false.
		userDo = filled;
	}
}
