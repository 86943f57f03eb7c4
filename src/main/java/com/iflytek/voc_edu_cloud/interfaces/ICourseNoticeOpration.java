package com.iflytek.voc_edu_cloud.interfaces;

import com.iflytek.voc_edu_cloud.bean.BeanCourseNoticeInfo;

/**
 * Same method names as IBaseInterfaceWithData, but typed: one notice on success and an int status
 * on failure.
 */
public interface ICourseNoticeOpration {
	/**
	 * 课程列表信息
	 * @param info
	 */
	public void loadeDataSuccess(BeanCourseNoticeInfo info);
	/**
	 * 获取课程列表信息错误
	 * @param status
	 */
	public void loadeDataFailure(int status);
}
