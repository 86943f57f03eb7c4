/*
 * Serializable set of four int counters: addCell, addActivity, addAssignment and addBBSorReply.
 * Each defaults to 0, and BeanScoreInfo holds one as honorInfo beside the BeanExperience counters.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

public class BeanHonor implements Serializable{
	private int addCell;
	private int addActivity;
	private int addAssignment;
	private int addBBSorReply;
	public int getAddCell() {
		return addCell;
	}
	public void setAddCell(int addCell) {
		this.addCell = addCell;
	}
	public int getAddActivity() {
		return addActivity;
	}
	public void setAddActivity(int addActivity) {
		this.addActivity = addActivity;
	}
	public int getAddAssignment() {
		return addAssignment;
	}
	public void setAddAssignment(int addAssignment) {
		this.addAssignment = addAssignment;
	}
	public int getAddBBSorReply() {
		return addBBSorReply;
	}
	public void setAddBBSorReply(int addBBSorReply) {
		this.addBBSorReply = addBBSorReply;
	}
}
