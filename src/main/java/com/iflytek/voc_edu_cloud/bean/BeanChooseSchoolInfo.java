/*
 * Pairs a school id with its display name; both are plain strings stored as given, and the class
 * is Serializable so lists of it can go into a Bundle.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 可选的学校。
 */
public class BeanChooseSchoolInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String schoolId;
	private String schoolName;

	public String getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
}
