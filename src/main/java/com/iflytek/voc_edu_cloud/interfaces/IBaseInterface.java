/*
 * Two argument-free callbacks that report whether a request succeeded or failed.
 */
package com.iflytek.voc_edu_cloud.interfaces;

public interface IBaseInterface {

	/**
	 * 请求成功
	 */
	public void successViewOpration();
	/**
	 * 请求失败
	 */
	public void failueViewOpration();
}
