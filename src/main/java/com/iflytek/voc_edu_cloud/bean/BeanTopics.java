/*
 * Serializable topic summary: id, title, content, creation date, reply count, a flag for whether a
 * teacher joined, and the posting user as a BeanUser.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 课件讨论统计中的一个主题。
 */
public class BeanTopics implements Serializable {

	private static final long serialVersionUID = 1L;

	private String topicId;
	private String topicTitle;
	private String topicContent;
	private String dateCreated;
	/**
	 * Set only through setReplyCount and never computed from a reply list here.
	 */
	private int replyCount;
	private boolean isTeacherJoin;
	/**
	 * 发帖人
	 */
	private BeanUser user;

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getTopicTitle() {
		return topicTitle;
	}

	public void setTopicTitle(String topicTitle) {
		this.topicTitle = topicTitle;
	}

	public String getTopicContent() {
		return topicContent;
	}

	public void setTopicContent(String topicContent) {
		this.topicContent = topicContent;
	}

	public String getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	public boolean isTeacherJoin() {
		return isTeacherJoin;
	}

	public void setTeacherJoin(boolean isTeacherJoin) {
		this.isTeacherJoin = isTeacherJoin;
	}

	public BeanUser getUser() {
		return user;
	}

	/**
	 * Stores the reference as given; BeanUser is itself Serializable, so the nested user is
	 * written along with this bean, and readers must check getUser for null.
	 */
	public void setUser(BeanUser user) {
		this.user = user;
	}
}
