/*
 * Callback for loading answer data: success hands over three student lists (submitted, not
 * submitted and just submitted), failure passes nothing, and err(int) is inherited.
 */
package com.iflytek.voc_edu_cloud.interfaces;

import com.iflytek.voc_edu_cloud.bean.BeanTeacher_AnswerStudent;

import java.util.List;

public interface IAnswerGetIsSucess extends IBaseInterfaceEx {
	public void getAnswerDataSucess(
			List<BeanTeacher_AnswerStudent> sumbitList,
			List<BeanTeacher_AnswerStudent> notSumbitList,
			List<BeanTeacher_AnswerStudent> justNowSumbitList);

	public void getAnswerDataFail();

}
