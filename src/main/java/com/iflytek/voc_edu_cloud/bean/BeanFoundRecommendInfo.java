/*
 * Holds one recommended item on the discovery page: cover URL, id, title and like count.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 发现页的推荐。
 */
public class BeanFoundRecommendInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String coverUrl;
	private String id;
	/**
	 * likeCount is a string, so sorting or adding needs parsing first; compared as text, "9" sorts
	 * after "10".
	 */
	private String likeCount;
	private String title;

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
