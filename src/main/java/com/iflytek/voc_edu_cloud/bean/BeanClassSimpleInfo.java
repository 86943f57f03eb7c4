/*
 * Pairs a class id and name with a checked flag for picking classes from a list; checked starts
 * false, and all three values are stored exactly as their setters are given them.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 班级（id 和名称）及是否选中。
 */
public class BeanClassSimpleInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String classId;
	private String className;
	private boolean checked;

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
