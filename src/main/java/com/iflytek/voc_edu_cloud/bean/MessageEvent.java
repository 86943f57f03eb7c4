/*
 * Event payload whose fields cover several kinds of update: group type and size, an unread count
 * and type, message text, cell content, a key, a study-state string, download info, or an
 * arbitrary object. There is no constructor, so each field the sender leaves unset stays null or 0
 * for the receiver.
 */
package com.iflytek.voc_edu_cloud.bean;

public class MessageEvent {

	//分组属性
	private BeanCurrencySwitch.GroupType mGroupType;
	private int mGroupSize;

	private int noReadCount;
	private int noReadType;
	private String objMsg;
	private String cellContent;
	private String key;
	private String mUpdateStudyState;

	private BeanDownloadInfo mDownloadInfo;
	/**
	 * This field is public and is also wrapped by getObj and setObj; both routes reach the same
	 * field, and a receiver has to cast the Object to use it.
	 */
	public Object obj;

	/**
	 * Accessor names keep the field's m prefix, so JavaBeans-based tools see the properties as
	 * mGroupType, mGroupSize and so on.
	 */
	public BeanCurrencySwitch.GroupType getmGroupType() {
		return mGroupType;
	}
	public void setmGroupType(BeanCurrencySwitch.GroupType mGroupType) {
		this.mGroupType = mGroupType;
	}
	public int getmGroupSize() {
		return mGroupSize;
	}
	public void setmGroupSize(int mGroupSize) {
		this.mGroupSize = mGroupSize;
	}

	public String getObjMsg() {
		return objMsg;
	}

	public void setObjMsg(String objMsg) {
		this.objMsg = objMsg;
	}

	public String getCellContent() {
		return cellContent;
	}

	public void setCellContent(String cellContent) {
		this.cellContent = cellContent;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
	
	public String getmUpdateStudyState() {
		return mUpdateStudyState;
	}
	
	public void setmUpdateStudyState(String mUpdateStudyState) {
		this.mUpdateStudyState = mUpdateStudyState;
	}
	
	public BeanDownloadInfo getmDownloadInfo() {
		return mDownloadInfo;
	}
	
	public void setmDownloadInfo(BeanDownloadInfo mDownloadInfo) {
		this.mDownloadInfo = mDownloadInfo;
	}
	
	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

	public int getNoReadCount() {
		return noReadCount;
	}

	public void setNoReadCount(int noReadCount) {
		this.noReadCount = noReadCount;
	}

	public int getNoReadType() {
		return noReadType;
	}

	public void setNoReadType(int noReadType) {
		this.noReadType = noReadType;
	}

}
