/*
 * Wraps one page of student rows together with a hasMore flag. studentList is null until set
 * rather than empty, and total can be set but is not read back here.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 作业学生列表的一页。
 */
public class BeanAssignmentStudentListInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<BeanAssignmentStudentInfo> studentList;
	private boolean hasMore;
	private String total;

	public List<BeanAssignmentStudentInfo> getStudentList() {
		return studentList;
	}

	public void setStudentList(List<BeanAssignmentStudentInfo> studentList) {
		this.studentList = studentList;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
