/*
 * Holds one discussion topic: author name and id, title, content, creation time, reply count and
 * whether replies are allowed. It is a serializable value object that only stores what the setters
 * are given.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 讨论区的话题。
 */
public class BeanDiscussionInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;
	private String dateCreated;
	private String id;
	/**
	 * Primitive int, so a topic never given a count shows 0 replies.
	 */
	private int replyCount;
	private String title;
	private String userName;
	/**
	 * Defaults to false, so a topic whose flag was never set reads as closed to replies through
	 * isCanReply().
	 */
	private boolean canReply;
	/**
	 * userId is written through setUserId only; this class has no getter for it.
	 */
	private String userId;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public boolean isCanReply() {
		return canReply;
	}

	public void setCanReply(boolean canReply) {
		this.canReply = canReply;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
