/*
 * Event payload holding a key that lets receivers tell events apart, download info for one item,
 * and a class list. Fields start null, and each getter returns exactly what its setter stored.
 */
package com.iflytek.voc_edu_cloud.bean;

import com.iflytek.iclasssx.BeanClassInfo;

import java.util.List;

public class MessageTeacherEvent {

	//适配器中Item对象中的文件接收管理，可根据Key进行判断或区分
	private String key;
	
	//适配器中Item对象中的文件接收管理，获取具体课程的下载信息
	private BeanDownloadInfo mDownloadInfo;

	//接收班级信息
	private List<BeanClassInfo> classList;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
	
	public BeanDownloadInfo getmDownloadInfo() {
		return mDownloadInfo;
	}
	
	public void setmDownloadInfo(BeanDownloadInfo mDownloadInfo) {
		this.mDownloadInfo = mDownloadInfo;
	}

	public List<BeanClassInfo> getClassList() {
		return classList;
	}

	public void setClassList(List<BeanClassInfo> classList) {
		this.classList = classList;
	}
}
