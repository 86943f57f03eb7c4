/*
 * Adds a praise flag to BeanTopicInfo and inherits every topic field and its serialization.
 */
package com.iflytek.voc_edu_cloud.bean;

/**
 * 讨论的主题帖及其回复（教师端）：学生端的主题帖加上点赞状态。
 */
public class BeanTeacher_TopicInfo extends BeanTopicInfo {

	private static final long serialVersionUID = 1L;

	private boolean isPraise;

	public void setPraise(boolean isPraise) {
		this.isPraise = isPraise;
	}
}
