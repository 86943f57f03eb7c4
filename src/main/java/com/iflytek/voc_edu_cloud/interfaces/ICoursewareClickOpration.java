package com.iflytek.voc_edu_cloud.interfaces;

import com.iflytek.mobile.office.student.BeanOfficeInfo;
import com.iflytek.voc_edu_cloud.bean.BeanDownloadInfo;
import com.iflytek.voc_edu_cloud.bean.BeanResource;

/**
 * Callbacks for opening a courseware item. Video, audio, office documents, tests and rich text
 * each have their own success path, and resource types that cannot be opened go to cantSupport.
 */
public interface ICoursewareClickOpration {
	/**
	 * 点击视频将进行播放处理，获取到播放路径和开始时间
	 * 
	 * @param path
	 * @param startTime
	 */
	public void requestVideoUrlSuccess(String path, int startTime,
			BeanResource mBeanResource);

	/**
	 * 点击音频进行处理
	 * 
	 * @param path
	 * @param fileName
	 */
	public void requestMusicUrlSuccess(String path, String fileName);

	/**
	 * 点击文档进行处理
	 * 
	 * @param info
	 */
	public void requestOfficeSuccess(BeanOfficeInfo info, boolean isUpdate);

	/**
	 * 请求office文档预览成功
	 */
	public void requestPreviewSuccess();

	/**
	 * 请求office文档预览失败
	 */
	public void requestPreviewErr(int status);

	/**
	 * 离线下载文档错误回调
	 * 
	 * @param msg
	 */
	public void getDownloadUrlErr(String msg);

	/**
	 * 获取文档下载信息成功
	 * 
	 * @param info
	 */
	public void getDownloadUrlSucess(BeanDownloadInfo info);

	/**
	 * 是否还能再考一次
	 * 
	 * @param isCanDo
	 */
	public void checkRedoTest(boolean isCanDo, int score,
			BeanResource mBeanResource);

	/**
	 * 检查考试是否过期
	 * 
	 * @param isCanDo
	 */
	public void checkStudyOver(boolean isCanDo, BeanResource mBeanResource);

	/**
	 * 请求开始考试成功，前往填写试题页面
	 */
	public void requestTestJump2Write(BeanResource mBeanResource);

	/**
	 * 请求开始考试成功，前往考试报告页面
	 */
	public void requestTestJump2Report(BeanResource mBeanResource);

	/**
	 * 请求开始考试失败
	 */
	public void requestTestErr(int status);

	/**
	 * This err carries a message string, while the other error callbacks here take an int status.
	 * Implementers must handle both forms, because a failure may arrive through either one
	 * depending on the request.
	 */
	public void err(String msg);

	/**
	 * 请求成功响应回调接口
	 */
	public void successErr(int status);

	/**
	 * 学习状态变动，网络请求回调方法
	 */
	public void updateStudyStatusSuccess();

	/**
	 * 学习状态变动，网络请求回调方法
	 */
	public void updateStudyStatusErr(int status);

	/**
	 * 请求富文本成功
	 * 
	 * @param url
	 */
	public void requestRichTextSuccess(String html,String url, String imgUrl);
	/**
	 * 不支持该资源类型
	 */
	public void cantSupport();
}
