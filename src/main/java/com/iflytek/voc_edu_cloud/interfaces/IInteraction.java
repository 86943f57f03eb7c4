/*
 * Callbacks from the interaction layer back to its view. They deliver current and history lists, a
 * saved sign-in with its act id, an ended activity, the sign detail as one string, a join-check
 * result, and errors in two forms.
 */
package com.iflytek.voc_edu_cloud.interfaces;

import com.iflytek.voc_edu_cloud.bean.BeanActiveInfo;

import java.util.List;

/**
 * Description: 交互中间层接口，分为签到、投票、讨论
 */
public interface IInteraction {
	/** 查看当前进行中的交互 */
	public void successGetCurrent(List<BeanActiveInfo> list);

	/** 查看历史交互 */
	public void successGetHistory(List<BeanActiveInfo> list);

	/** 签到动作 */
	public void successSaveSignInfo(String act_id, BeanActiveInfo info);

	/** 主动结束本次签到 */
	public void activeFinish(BeanActiveInfo info);

	/** 查看签到详情响应 */
	public void successGetCurrentSignDetail(String info);

	/** 检查是否已产生签到 */
	public void checkActiveIsJoin(boolean isOk, BeanActiveInfo info);

	/** 请求异常 */
	public void err(int status);

	/**
	 * This overloads err(int) with a message form, so an implementer must supply both methods.
	 */
	public void err(String msg);

}
