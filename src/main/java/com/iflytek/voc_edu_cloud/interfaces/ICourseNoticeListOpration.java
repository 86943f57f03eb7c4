/*
 * Callback pair for a course notice list request: success delivers the list of notices, and
 * failure delivers an int status.
 */
package com.iflytek.voc_edu_cloud.interfaces;

import com.iflytek.voc_edu_cloud.bean.BeanCourseNoticeInfo;

import java.util.List;

public interface ICourseNoticeListOpration {
	/**
	 * 课程列表信息
	 * @param info
	 */
	public void requestNoticeSuccess(List<BeanCourseNoticeInfo> info);
	/**
	 * 获取课程列表信息错误
	 * @param status
	 */
	public void requestErr(int status);
}
