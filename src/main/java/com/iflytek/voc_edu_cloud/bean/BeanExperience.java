/*
 * Serializable holder of four int counters (finishCell, joinTest, joinActivity, finishAssignment),
 * each read and written through a plain accessor and each 0 until its setter runs; BeanScoreInfo
 * carries one of these as exInfo.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

public class BeanExperience implements Serializable{
	private int finishCell;
	private int joinTest;
	private int joinActivity;
	private int finishAssignment;
	public int getFinishCell() {
		return finishCell;
	}
	public void setFinishCell(int finishCell) {
		this.finishCell = finishCell;
	}
	public int getJoinTest() {
		return joinTest;
	}
	public void setJoinTest(int joinTest) {
		this.joinTest = joinTest;
	}
	public int getJoinActivity() {
		return joinActivity;
	}
	public void setJoinActivity(int joinActivity) {
		this.joinActivity = joinActivity;
	}
	public int getFinishAssignment() {
		return finishAssignment;
	}
	public void setFinishAssignment(int finishAssignment) {
		this.finishAssignment = finishAssignment;
	}
}
