/*
 * Serializable holder for one submitted document: id, thumbnail and file URLs, title, size, type,
 * MD5 and category, all kept as strings and filled and read through plain setters and getters.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 学生已提交的作业答案文件。
 */
public class UploadDocInfo implements Serializable {

	/**
	 * Set explicitly so Java serialization uses 1 instead of deriving an id from the class shape;
	 * keep it unless old serialized data must be rejected.
	 */
	private static final long serialVersionUID = 1L;

	private String docId;
	private String thumbnailUrl;
	private String docTitle;
	private String docSize;
	private String docType;
	private String docUrl;
	/**
	 * Stored as given; nothing here computes or verifies the hash.
	 */
	private String docMd5;
	private String category;

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getDocTitle() {
		return docTitle;
	}

	public void setDocTitle(String docTitle) {
		this.docTitle = docTitle;
	}

	public String getDocSize() {
		return docSize;
	}

	public void setDocSize(String docSize) {
		this.docSize = docSize;
	}

	public String getDocType() {
		return docType;
	}

	public void setDocType(String docType) {
		this.docType = docType;
	}

	public String getDocUrl() {
		return docUrl;
	}

	public void setDocUrl(String docUrl) {
		this.docUrl = docUrl;
	}

	public String getDocMd5() {
		return docMd5;
	}

	public void setDocMd5(String docMd5) {
		this.docMd5 = docMd5;
	}

	public void setCategory(String category) {
		this.category = category;
	}
}
