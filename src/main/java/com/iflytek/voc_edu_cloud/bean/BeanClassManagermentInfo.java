/*
 * Groups one class's settings with its student list, a count and a course code for passing around
 * together. It declares no serialVersionUID, so one is computed from the class's structure.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BeanClassManagermentInfo implements Serializable{
	
	private BeanClassManagerInfo classManagerInfo;
	private ArrayList<BeanStudentInfo> studentInfoList;
	/**
	 * Set independently; nothing here keeps it equal to the size of the student list.
	 */
	private int count;
	private String courseCode;
	public BeanClassManagerInfo getClassManagerInfo() {
		return classManagerInfo;
	}
	public void setClassManagerInfo(BeanClassManagerInfo classManagerInfo) {
		this.classManagerInfo = classManagerInfo;
	}
	public ArrayList<BeanStudentInfo> getStudentInfoList() {
		return studentInfoList;
	}
	public void setStudentInfoList(ArrayList<BeanStudentInfo> studentInfoList) {
		this.studentInfoList = studentInfoList;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public String getCourseCode() {
		return courseCode;
	}
	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

}
