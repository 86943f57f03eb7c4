/*
 * Serializable user summary with an id, a display name and an avator url; BeanTopics nests one of
 * these as the poster.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 用户（显示名和头像）。
 */
public class BeanUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String displayName;
	/**
	 * Stored as given; a null or empty url is not replaced with a default here.
	 */
	private String avatorUrl;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getAvatorUrl() {
		return avatorUrl;
	}

	public void setAvatorUrl(String avatorUrl) {
		this.avatorUrl = avatorUrl;
	}
}
