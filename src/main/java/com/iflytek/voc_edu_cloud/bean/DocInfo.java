/*
 * Serializable record for one attached document or media file. It holds remote URLs, a thumbnail,
 * name, extension, size, id, homework category, audio or video length, a local path, an MD5 string
 * and a result size. Sizes and lengths are plain strings, so nothing here parses or range-checks
 * them.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding or removing a
 * field makes older serialized instances fail to load.
 */
public class DocInfo implements Serializable {
	private String imgOriginalUrl; // 图片原图
	private String thumbnailUrl; // 缩略图
	private String docTitle; // 文件名称
	private String docUrl; // 网络url-详细URL地址
	private String docExt; // 文档类型
	private String docSize; // 文档大小
	private String docId; // 文档ID
	/**
	 * Two fields carry the homework-type label: category as an int and docType as a string, and
	 * each is set independently of the other.
	 */
	private int category; // 作业类型
	private String docType; // 作业类型
	private String docAudioLength;// 录音和视频长度
	private String localFilePath; // 本地文件路径
	/**
	 * Kept exactly as set; nothing here computes it from localFilePath or compares it with the
	 * file.
	 */
	private String md5;
	private String resultSize;

	public String getResultSize() {
		return resultSize;
	}

	public void setResultSize(String resultSize) {
		this.resultSize = resultSize;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getLocalFilePath() {
		return localFilePath;
	}

	public void setLocalFilePath(String localFilePath) {
		this.localFilePath = localFilePath;
	}

	public String getImgOriginalUrl() {
		return imgOriginalUrl;
	}

	public void setImgOriginalUrl(String imgOriginalUrl) {
		this.imgOriginalUrl = imgOriginalUrl;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getDocType() {
		return docType;
	}

	public void setDocType(String docType) {
		this.docType = docType;
	}

	public String getDocAudioLength() {
		return docAudioLength;
	}

	public void setDocAudioLength(String docAudioLength) {
		this.docAudioLength = docAudioLength;
	}

	public String getDocExt() {
		return docExt;
	}

	public void setDocExt(String docExt) {
		this.docExt = docExt;
	}

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public String getDocSize() {
		return docSize;
	}

	public void setDocSize(String docSize) {
		this.docSize = docSize;
	}

	public String getDocTitle() {
		return docTitle;
	}

	public void setDocTitle(String docTitle) {
		this.docTitle = docTitle;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public String getDocUrl() {
		return docUrl;
	}

	public void setDocUrl(String docUrl) {
		this.docUrl = docUrl;
	}

}
