/*
 * Teacher check-in callbacks: start signing with the created activity, or report an error message.
 */
package com.iflytek.voc_edu_cloud.interfaces;

import com.iflytek.iclasssx.BeanActiveInfo_Teacher;

/**
 * 教师签到接口
 */
public interface ITeacherSign extends IBaseInterfaceEx
{
    public void beginSigning(BeanActiveInfo_Teacher beanActiveInfo_teacher);

    public void signErr(String err);
}
