/*
 * Serializable study summary: studied and total counts, a list of BeanCountScore, and the score,
 * usertime and quesTotal ints. Nothing is computed here. For example, studyedCount 3 and
 * totalCount 10 stay two separate numbers, and any percentage must be worked out by the caller.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BeanStudyCount implements Serializable{
	private int studyedCount;
	private int totalCount;
	private ArrayList<BeanCountScore> scoreList;
	private int score;
	private int usertime;
	private int quesTotal;
	public int getStudyedCount() {
		return studyedCount;
	}
	public void setStudyedCount(int studyedCount) {
		this.studyedCount = studyedCount;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public ArrayList<BeanCountScore> getScoreList() {
		return scoreList;
	}
	public void setScoreList(ArrayList<BeanCountScore> scoreList) {
		this.scoreList = scoreList;
	}
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public int getUsertime() {
		return usertime;
	}
	public void setUsertime(int usertime) {
		this.usertime = usertime;
	}
	public int getQuesTotal() {
		return quesTotal;
	}
	public void setQuesTotal(int quesTotal) {
		this.quesTotal = quesTotal;
	}

}
