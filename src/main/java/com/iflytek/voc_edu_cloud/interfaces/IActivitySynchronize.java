package com.iflytek.voc_edu_cloud.interfaces;

/**
 * Sync result callbacks. A failure passes message text, not a numeric status.
 */
public interface IActivitySynchronize {
	/**
	 * 同步课程提示成功
	 */
	public void syncSuccess();
	/**
	 * 同步班级提示失败原因
	 * @param msg
	 */
	public void syncError(String msg);
}
