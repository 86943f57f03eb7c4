/*
 * Serializable set of seven independent boolean switches: isAnalysis, canDo, showDifficulty,
 * showScore, showType, markRight and isTeacher. Each is false until set, and each is read and
 * written on its own.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

public class BeanQuestionShowOption implements Serializable {
	private boolean isAnalysis;
	private boolean canDo;
	private boolean showDifficulty;
	private boolean showScore;
	private boolean showType;
	private boolean markRight;
	/**
	 * No accessor enforces combinations between flags, so any pairing, for example canDo true
	 * together with isAnalysis true, is stored as given.
	 */
	private boolean isTeacher;
	
	public boolean isAnalysis() {
		return isAnalysis;
	}
	public void setAnalysis(boolean isAnalysis) {
		this.isAnalysis = isAnalysis;
	}
	public boolean isCanDo() {
		return canDo;
	}
	public void setCanDo(boolean canDo) {
		this.canDo = canDo;
	}
	public boolean isShowDifficulty() {
		return showDifficulty;
	}
	public void setShowDifficulty(boolean showDifficulty) {
		this.showDifficulty = showDifficulty;
	}
	public boolean isShowScore() {
		return showScore;
	}
	public void setShowScore(boolean showScore) {
		this.showScore = showScore;
	}
	public boolean isShowType() {
		return showType;
	}
	public void setShowType(boolean showType) {
		this.showType = showType;
	}
	public boolean isMarkRight() {
		return markRight;
	}
	public void setMarkRight(boolean markRight) {
		this.markRight = markRight;
	}
	public boolean isTeacher() {
		return isTeacher;
	}
	public void setTeacher(boolean isTeacher) {
		this.isTeacher = isTeacher;
	}
	
}
