/*
 * Serializable pair of an activity name and its count. The count is set to 0 at the start, so an
 * unset entry reads as zero activities.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * @Describe:老师端课程不同状态下的列表数据
 * 
 */
public class BeanTeacherCourseInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private String actName;
	private int actCount=0;		//活动数量
	
	public String getActName() {
		return actName;
	}
	public void setActName(String actName) {
		this.actName = actName;
	}
	public int getActCount() {
		return actCount;
	}
	public void setActCount(int actCount) {
		this.actCount = actCount;
	}
	
}
