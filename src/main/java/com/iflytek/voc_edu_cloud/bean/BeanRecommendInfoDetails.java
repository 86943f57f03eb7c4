/*
 * Serializable detail record for one recommended item: id, title, body content, related course id,
 * cover url, like count, the current user's like flag and an integer type code. Every field is set
 * and read through plain accessors with no validation, so null or empty strings pass through
 * unchanged.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 发现页推荐内容的详情。
 */
public class BeanRecommendInfoDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String content;
	private String courseId;
	private String coverUrl;
	/**
	 * Kept as text, so any increment or decrement on a like has to parse it first.
	 */
	private String likeCount;
	/**
	 * 当前用户是否已点赞
	 */
	private boolean isLike;
	private int type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}

	public boolean isLike() {
		return isLike;
	}

	/**
	 * Changes only the flag; likeCount is a separate field that is not adjusted here, so callers
	 * toggling a like must update both.
	 */
	public void setLike(boolean isLike) {
		this.isLike = isLike;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
