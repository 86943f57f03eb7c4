/*
 * Holds one cover image entry for the discovery page: the cover's URL string and an id, both
 * stored exactly as set.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 发现页的封面。
 */
public class BeanFoundCoverUrlInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String coverUrl;
	private String id;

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
}
