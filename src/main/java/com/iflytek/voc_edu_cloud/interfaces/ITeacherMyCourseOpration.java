/*
 * Teacher course-list callbacks: recently used courses or their error code, the full course list
 * or a bare success, and the page switch mode to show.
 */
package com.iflytek.voc_edu_cloud.interfaces;

import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;

import java.util.List;

/*
 * 老师我的课程View操作接口
 */
public interface ITeacherMyCourseOpration extends IBaseInterface
{
    public void recentCourseSuccess(List<BeanTeacher_CourseInfo> beanCourseInfos);

    public void successViewOpration(List<BeanTeacher_CourseInfo> courseInfos);

    public void recentCourseErr(int errType);

    public void successViewOpration();

    public void setCurrentPageSwitch(PageSwitchType pageSwitch);

}
