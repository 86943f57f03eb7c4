/*
 * Callbacks for the member list view: one delivers the loaded classes together with their member
 * infos, the other reports that nothing changed.
 */
package com.iflytek.voc_edu_cloud.interfaces;

import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.iclasssx.BeanTeacher_MemberInfo;

import java.util.List;

/**
 * 成员列表操作接口
 */
public interface IMemberViewOpration extends IBaseInterfaceEx
{
    public void loadeMemberSuccess(List<BeanClassInfo> classInfos, List<BeanTeacher_MemberInfo> infos);

    public void noChange();
}
