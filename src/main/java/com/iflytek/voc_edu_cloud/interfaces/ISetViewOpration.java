/*
 * Settings view callbacks: show a toast message, or receive the teacher course info being
 * configured.
 */
package com.iflytek.voc_edu_cloud.interfaces;

import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;

public interface ISetViewOpration extends IBaseInterfaceEx
{
    public void showToastMsg(String msg);

    public void setCourseInfo(BeanTeacher_CourseInfo courseInfo);
}
