/*
 * A plain serializable holder with no logic; number is stored separately from userList and is
 * never recomputed from its size, so the two can differ if they are set independently.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 邀请信息：邀请人 userId、已邀请人数 number 和被邀请的用户列表。
 */
public class BeanInvitationInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;
	private int number;
	/**
	 * The same ArrayList reference goes in and out; null until set.
	 */
	private ArrayList<BeanUser> userList;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public ArrayList<BeanUser> getUserList() {
		return userList;
	}

	public void setUserList(ArrayList<BeanUser> userList) {
		this.userList = userList;
	}
}
