/*
 * Serializable bean describing a document a student opens: the cell it belongs to, its title, an
 * array of preview image addresses, an H5 package address, an upload address, whether discussion
 * is shown, and the user's token and id. previewPath is stored and returned as the same array
 * reference, so every holder of the bean sees changes made to that array.
 */
package com.iflytek.mobile.office.student;

import java.io.Serializable;

/**
 * 学生端打开的文档：预览图片地址、H5 包地址、上传地址和用户信息。
 */
public class BeanOfficeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cellId;
	private String h5ZipUrl;
	private String[] previewPath;
	private String title;
	private String uploadPath;
	private boolean showDiscussion;
	private String token;
	private String userId;

	public String getCellId() {
		return cellId;
	}

	public void setCellId(String cellId) {
		this.cellId = cellId;
	}

	public String getH5ZipUrl() {
		return h5ZipUrl;
	}

	public void setH5ZipUrl(String h5ZipUrl) {
		this.h5ZipUrl = h5ZipUrl;
	}

	public String[] getPreviewPath() {
		return previewPath;
	}

	public void setPreviewPath(String[] previewPath) {
		this.previewPath = previewPath;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUploadPath() {
		return uploadPath;
	}

	public void setUploadPath(String uploadPath) {
		this.uploadPath = uploadPath;
	}

	public boolean isShowDiscussion() {
		return showDiscussion;
	}

	public void setShowDiscussion(boolean showDiscussion) {
		this.showDiscussion = showDiscussion;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
