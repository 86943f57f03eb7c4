package com.iflytek.voc_edu_cloud.interfaces;

/**
 * Declares only an error callback; success has no callback here.
 */
public interface IForgetPwdOpration {
	/**
	 * 请求失败
	 * @param stuats
	 */
	public void err(int stuats);
}
