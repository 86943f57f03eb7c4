/*
 * Callbacks for the teacher's classroom page: the list of found courses, one course's detail,
 * success joining a study, request errors by type code, and a change notice.
 */
package com.iflytek.voc_edu_cloud.interfaces;

import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_FoundDetailInfo;

import java.util.List;

/**
 * 老师我的教室页面接口
 */
public interface IMyCourseOpration_Teacher
{
    public void successFoundList(List<BeanTeacher_CourseInfo> courseInfos);

    public void successFoundDetail(BeanTeacher_FoundDetailInfo info);

    public void successFoundJoinStudy();

    public void requestErr(int errType);

    public void onChange();
}
