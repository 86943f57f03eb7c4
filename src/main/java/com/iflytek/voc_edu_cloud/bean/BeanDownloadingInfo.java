/*
 * Groups downloaded resources under their parent courseware for a cache list: the parent's id and
 * title plus its BeanDownloadInfo rows. The list is stored and returned by reference and stays
 * null until setmResList is called.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 缓存列表中的一组：一个课件和它已下载的资源。
 */
public class BeanDownloadingInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String parentId;
	private String parentTitle;
	private List<BeanDownloadInfo> mResList;

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getParentTitle() {
		return parentTitle;
	}

	public void setParentTitle(String parentTitle) {
		this.parentTitle = parentTitle;
	}

	public List<BeanDownloadInfo> getmResList() {
		return mResList;
	}

	public void setmResList(List<BeanDownloadInfo> mResList) {
		this.mResList = mResList;
	}
}
