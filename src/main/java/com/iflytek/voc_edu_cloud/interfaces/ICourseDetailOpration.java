/*
 * Callback pair for a course detail request: success passes the course info, and failure passes an
 * int status.
 */
package com.iflytek.voc_edu_cloud.interfaces;

import com.iflytek.iclasssx.BeanCourseInfo;

public interface ICourseDetailOpration {
	/**
	 * 课程列表信息
	 * @param info
	 */
	public void requestCourseDetailTitleAndCoverSuccess(BeanCourseInfo info);
	/**
	 * 获取课程列表信息错误
	 * @param status
	 */
	public void requestCourseDetailInfoErr(int status);
}
