/*
 * Callback pair for a user info request: success passes the user info bean, and failure passes an
 * int status.
 */
package com.iflytek.voc_edu_cloud.interfaces;

import com.iflytek.voc_edu_cloud.bean.BeanUserInfo;

public interface IGetUserInfoOpration {
	/**
	 * 获取用户信息接口，并录入本地数据库
	 * 
	 * @param info
	 */
	public void getUserInfoSucess(BeanUserInfo info);

	/**
	 * 获取用户数据错误
	 * 
	 * @param status
	 */
	public void getUserInfoErr(int status);
}
