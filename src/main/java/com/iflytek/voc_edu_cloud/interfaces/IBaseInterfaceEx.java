package com.iflytek.voc_edu_cloud.interfaces;

/**
 * Base for callbacks that receive a numeric error status. Several interfaces here extend it.
 */
public interface IBaseInterfaceEx {
	/**
	 * 请求异常
	 * @param stuats
	 */
	public void err(int stuats);
}
