/*
 * Serializable page of members holding a has-more flag, the total count as text and an ArrayList
 * of BeanStudentMemberInfo.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分页取得的一页学生，hasMore 表示还有下一页。
 */
public class BeanStudentMemberListInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean isHasMore;
	private String total;
	/**
	 * Null until setStudentList is called, so an empty page and an unset list are different
	 * states.
	 */
	private ArrayList<BeanStudentMemberInfo> studentList;

	public boolean isHasMore() {
		return isHasMore;
	}

	public void setHasMore(boolean isHasMore) {
		this.isHasMore = isHasMore;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public ArrayList<BeanStudentMemberInfo> getStudentList() {
		return studentList;
	}

	public void setStudentList(ArrayList<BeanStudentMemberInfo> studentList) {
		this.studentList = studentList;
	}
}
