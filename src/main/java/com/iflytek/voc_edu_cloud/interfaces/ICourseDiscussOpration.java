package com.iflytek.voc_edu_cloud.interfaces;

import com.iflytek.iclasssx.BeanReplyInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTopicInfo;

/**
 * Student discussion callbacks. Errors carry both a status and a message, while the teacher
 * version passes only a message.
 */
public interface ICourseDiscussOpration {
	/**
	 * 讨论话题成功
	 * @param info
	 */
	public void requestDiscussTopicSuccess(BeanTopicInfo info);
	/**
	 *讨论话题回复成功
	 */
	public void requestDiscussReplySuccess(BeanReplyInfo info);
	/**
	 * 请求失败
	 * @param stuats
	 * @param err
	 */
	public void requestDiscussErr(int stuats,String err);
	/**
	 * 上传回复成功
	 * @param docid
	 */
	public void uploadSuccess(String docid);
	/**
	 * 操作成功
	 */
	public void deleteReplySuccess();
	/**
	 * 操作错误
	 * @param stuats
	 * @param err
	 */
	
	public void operateErr(int stuats,String err);
}
