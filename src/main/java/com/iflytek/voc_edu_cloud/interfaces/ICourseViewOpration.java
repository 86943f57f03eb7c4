/*
 * Callbacks for a course view that loads a class list and a student list split three ways, with a
 * total time. It also has noChange and two err forms: the inherited one takes only a status, and
 * the second adds a message.
 */
package com.iflytek.voc_edu_cloud.interfaces;

import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Statistics;

import java.util.List;

public interface ICourseViewOpration extends IBaseInterfaceEx {
	/**
	 * 获取班级列表成功
	 *
	 * @param info
	 */
	public void LoadClassListSucess(List<BeanClassInfo> info);
	public void LoadStudentListSucess(List<BeanTeacher_Statistics> listAllStu,List<BeanTeacher_Statistics> listNotStudy,List<BeanTeacher_Statistics> listStuded,int totalTime);
	/**
	 * This overloads the inherited err(int) rather than replacing it, so an implementer must write
	 * both methods.
	 */
	public void err(int status, String msg);
	
	public void noChange();
	
}
