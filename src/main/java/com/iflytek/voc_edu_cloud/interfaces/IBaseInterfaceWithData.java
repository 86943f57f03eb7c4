package com.iflytek.voc_edu_cloud.interfaces;

/**
 * Both callbacks take Object, so receivers must cast to whatever type the caller sends.
 */
public interface IBaseInterfaceWithData {

	/**
	 * 加载数据成功
	 * 
	 * @param data
	 */
	public void loadeDataSuccess(Object data);

	/**
	 * 加载数据失败
	 * 
	 * @param data
	 */
	public void loadeDataFailure(Object data);
}
