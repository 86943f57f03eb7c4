/*
 * Callbacks for three requests (found list, found detail and join study), which share a single
 * int-status error callback.
 */
package com.iflytek.voc_edu_cloud.interfaces;

import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.voc_edu_cloud.bean.BeanFoundDetailInfo;

import java.util.List;

public interface IFoundOpration {
	public void successFoundList(List<BeanCourseInfo> info);
	public void successFoundDetail(BeanFoundDetailInfo info);
	public void successFoundJoinStudy();
	public void requestErr(int status);
}
