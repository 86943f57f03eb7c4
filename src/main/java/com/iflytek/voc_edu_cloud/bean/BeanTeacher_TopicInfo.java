package com.iflytek.voc_edu_cloud.bean;

import com.iflytek.iclasssx.BeanReplyInfo;
import java.io.Serializable;
import java.util.List;

/**
 * 讨论的主题帖及其回复（教师端）。
 */
public class BeanTeacher_TopicInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String content;
	private String time;
	private String avator;
	private String userName;
	private String userId;
	private String cellId;
	private boolean isPraise;
	private List<BeanReplyInfo> listReply;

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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getAvator() {
		return avator;
	}

	public void setAvator(String avator) {
		this.avator = avator;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCellId() {
		return cellId;
	}

	public void setCellId(String cellId) {
		this.cellId = cellId;
	}

	public void setPraise(boolean isPraise) {
		this.isPraise = isPraise;
	}

	public List<BeanReplyInfo> getListReply() {
		return listReply;
	}

	public void setListReply(List<BeanReplyInfo> listReply) {
		this.listReply = listReply;
	}
}
