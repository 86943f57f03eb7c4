/*
 * Serializable record of the signed-in user: id, username, pwd, display name, url, token, an
 * integer role, school name, number and an authentication flag. Every value passes through plain
 * accessors with no validation. No field is transient, so all of them, pwd and token included, are
 * written whenever an instance is serialized.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 登录用户的信息。
 */
public class BeanUserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String username;
	private String pwd;
	private String disPlayName;
	/**
	 * 头像地址
	 */
	private String url;
	/**
	 * Stored as given and returned by getToken; nothing here refreshes or expires it.
	 */
	private String token;
	/**
	 * Integer role code with no constants defined here; a new bean has role 0.
	 */
	private int role;
	private String schoolName;
	/**
	 * 学号/工号
	 */
	private String number;
	/**
	 * 是否已通过身份认证
	 */
	private boolean isAuthen;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getDisPlayName() {
		return disPlayName;
	}

	public void setDisPlayName(String disPlayName) {
		this.disPlayName = disPlayName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public boolean isAuthen() {
		return isAuthen;
	}

	public void setAuthen(boolean isAuthen) {
		this.isAuthen = isAuthen;
	}
}
