/*
 * Serializable sign-in statistics row for one student: name, avator, student number, attendance
 * text and three integer counters. The counters abs, late and comp are plain ints starting at 0,
 * and attendance stays a string that is shown as given, with no numeric checks.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 签到统计中的一个学生。
 */
public class BeanSignStatisticsMember implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String avator;
	private String studentNum;
	/**
	 * 出勤率（百分数，界面加上 %）
	 */
	private String attendance;
	/**
	 * None of the three counters is checked against the others or against attendance.
	 */
	private int abs;
	private int late;
	private int comp;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvator() {
		return avator;
	}

	public void setAvator(String avator) {
		this.avator = avator;
	}

	public String getStudentNum() {
		return studentNum;
	}

	public void setStudentNum(String studentNum) {
		this.studentNum = studentNum;
	}

	public String getAttendance() {
		return attendance;
	}

	public void setAttendance(String attendance) {
		this.attendance = attendance;
	}

	public int getAbs() {
		return abs;
	}

	public void setAbs(int abs) {
		this.abs = abs;
	}

	public int getLate() {
		return late;
	}

	public void setLate(int late) {
		this.late = late;
	}

	public int getComp() {
		return comp;
	}

	public void setComp(int comp) {
		this.comp = comp;
	}
}
