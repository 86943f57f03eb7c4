/*
 * Serializable request data for an ask-question activity: the activity id, a list of selected
 * students and a separate student id string. This class fills neither one from the other.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BeanCreateAskQuestion implements Serializable {
	private static final long serialVersionUID = 1L;
	private String activityId;
	private ArrayList<BeanStudentMemberInfo> studentsList;
	private String studentIds;

	public String getActivityId() {
		return activityId;
	}
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	public ArrayList<BeanStudentMemberInfo> getStudentsList() {
		return studentsList;
	}
	public void setStudentsList(ArrayList<BeanStudentMemberInfo> studentsList) {
		this.studentsList = studentsList;
	}
	public String getStudentIds() {
		return studentIds;
	}
	public void setStudentIds(String studentIds) {
		this.studentIds = studentIds;
	}
}
