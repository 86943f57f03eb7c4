/*
 * Holds one course's entry in the error book: the number of wrong questions, the course name, and
 * the course id, which can be set but has no getter here.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 错题本中一门课程的错题数。
 */
public class BeanErrorBook implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive int, so an unset count reads as 0.
	 */
	private int count;
	private String courseName;
	private String courseId;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
}
