/*
 * Student course-list view callbacks: loaded courses or a bare success, errors by type code, a
 * change notice, a cancelled course, and which page switch mode to show.
 */
package com.iflytek.voc_edu_cloud.interfaces;

import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;

import java.util.List;

/*
 * 我的课程View操作接口
 */
public interface IMyCourseOpration extends IBaseInterface
{
    public void onChange();

    public void successViewOpration(List<BeanCourseInfo> beanCourseInfos);

    public void successViewOpration();

    public void err(int errType);

    public void courseCancelSuccess(BeanCourseInfo courseInfo);

    public void setCurrentPageSwitch(PageSwitchType pageSwitch);
}
