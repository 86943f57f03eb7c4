/*
 * Holds one discussion board: its id, title, an int state and an int userType. Both ints default
 * to 0 when not set, and their codes are not interpreted here. userType can only be set.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 讨论区的版块。
 */
public class BeanDiscussionPlate implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private int state;
	private String title;
	private int userType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}
}
