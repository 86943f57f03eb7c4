/*
 * Serializable record of one major within a school: its id, its name, the number of courses in it
 * and a selection flag. All four values pass through plain accessors without checks, and isSelect
 * starts false on every new instance.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 校内专业及其课程数。
 */
public class BeanSchoolMajor implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private int courseCount;
	/**
	 * 是否为当前选中的专业（界面状态）
	 */
	private boolean isSelect;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCourseCount() {
		return courseCount;
	}

	public void setCourseCount(int courseCount) {
		this.courseCount = courseCount;
	}

	public boolean isSelect() {
		return isSelect;
	}

	/**
	 * Each bean holds its own flag, so keeping a single selected major across a list needs the
	 * caller to clear the other beans' flags.
	 */
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}
