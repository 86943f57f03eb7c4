/*
 * Callback pair for loading courseware: success passes the list together with a key string, and
 * failure passes an int status.
 */
package com.iflytek.voc_edu_cloud.interfaces;

import com.iflytek.voc_edu_cloud.bean.BeanCoursewareInfo;

import java.util.List;

public interface ICoursewareOpration {
	/**
	 * 获取资源文件列表，统一格式为集合，传递到下个界面，先传输课程主键
	 * 
	 * @param list
	 */
	public void requestCoursewareSuccess(List<BeanCoursewareInfo> list,
                                         String skey);

	/**
	 * 失败回调
	 * 
	 * @param status
	 */
	public void requestCoursewareFilure(int status);
}
