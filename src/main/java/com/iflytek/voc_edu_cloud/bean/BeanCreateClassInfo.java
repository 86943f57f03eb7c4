/*
 * Holds the result of creating a class: its code, id, owning course id and name. className has a
 * setter and no getter, while the other three fields round-trip through getter and setter pairs.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 新建的班级。
 */
public class BeanCreateClassInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * classCode and classId are separate strings; neither is derived from the other here.
	 */
	private String classCode;
	private String classId;
	private String courseId;
	private String className;

	public String getClassCode() {
		return classCode;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}
