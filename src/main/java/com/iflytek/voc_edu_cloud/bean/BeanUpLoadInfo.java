/*
 * Serializable record of an uploaded file holding its url, md5, size, file name and type, all as
 * strings.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 作业答案中一个已上传的文件。
 */
public class BeanUpLoadInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;
	/**
	 * md5 and size are kept as text exactly as set; nothing here checks the digest against the
	 * file or parses the size.
	 */
	private String md5;
	private String size;
	private String imgName;
	private String imgType;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getImgName() {
		return imgName;
	}

	public void setImgName(String imgName) {
		this.imgName = imgName;
	}

	public String getImgType() {
		return imgType;
	}

	public void setImgType(String imgType) {
		this.imgType = imgType;
	}
}
