/*
 * Teacher-side callback pair for loading courseware: success passes the list alone, and failure
 * passes an int status.
 */
package com.iflytek.voc_edu_cloud.interfaces;

import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CoursewareInfo;

import java.util.List;

public interface ICoursewareOpration_Teacher {
	/**
	 * 获取资源文件列表，统一格式为集合，传递到下个界面，先传输课程主键
	 * 
	 * @param list
	 */
	public void requestCoursewareSuccess(List<BeanTeacher_CoursewareInfo> list);
	/**
	 * 失败回调
	 * 
	 * @param status
	 */
	public void requestCoursewareFilure(int status);
}
