/*
 * Callbacks for two class test requests, a plain one and a parse one. Each has its own success
 * callback carrying a task id and a test list, and its own int-status error.
 */
package com.iflytek.voc_edu_cloud.interfaces;

import com.iflytek.voc_edu_cloud.bean.BeanClassTestInfo;

import java.util.List;

public interface ICourseClassTestOpration {

	public void requestClassTestSuccess(String taskId, List<BeanClassTestInfo> classTestList);

	public void requestClassTestParseSuccess(String taskId, List<BeanClassTestInfo> classTestList);

	public void requestClassTestErr(int status);

	public void requestClassTestParseErr(int status);
}
