package com.iflytek.voc_edu_cloud.interfaces;

import com.iflytek.voc_edu_cloud.bean.BeanActiveInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_SignDetail;

import java.util.List;

/**
 * Description: 中间人接口，签到、投票、讨论
 */
public interface IInteraction_Teacher {

	/** 查看当前进行中的交互 */
	public void successGetCurrent(List<BeanActiveInfo> list);

	/** 查看历史交互 */
	public void successGetHistory(List<BeanActiveInfo> list);

	/** 签到返回 */
	public void successSaveSignInfo(String act_id, BeanActiveInfo info);

	/** 主动结束本次签到 */
	public void activeFinish(BeanActiveInfo info);

	/** 查看签到详情 */
	public void successGetCurrentSignDetail(String signId,List<BeanTeacher_SignDetail> info);

	/** 网络请求异常 */
	public void err(int status);

	/** 检查是否已为该课程/班级创建交互* */
	public void checkActiveIsJoin(boolean isOk, BeanActiveInfo info);
}
