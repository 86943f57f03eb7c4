package com.iflytek.voc_edu_cloud.interfaces;

import com.iflytek.iclasssx.BeanReplyInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_TopicInfo;

/**
 * Teacher discussion callbacks. Failures carry only a message string, with no status code.
 */
public interface ICourseDiscussTeacherOpration {
	/**
	 * 讨论话题成功
	 * @param info
	 */
	public void requestDiscussTopicSuccess(BeanTeacher_TopicInfo info);
	/**
	 *讨论话题回复成功
	 */
	public void requestDiscussReplySuccess(BeanReplyInfo info);
	/**
	 * 请求失败
	 * @param err
	 */
	public void requestDiscussErr(String err);
	/**
	 * API操作成功
	 */
	public void deleteSuccess();
	/**
	 * 操作错误
	 * @param err
	 */
	public void operateErr(String err);
	/**
	 * 上传成功
	 * @param docid
	 */
	public void uploadSuccess(String docid);
}
