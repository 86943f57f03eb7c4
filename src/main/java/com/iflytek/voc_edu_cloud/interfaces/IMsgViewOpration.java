/*
 * Callbacks the message view implements to receive loaded course notices, load or general errors
 * by type code, and confirmation that an activity was marked read.
 */
package com.iflytek.voc_edu_cloud.interfaces;

import com.iflytek.voc_edu_cloud.bean.BeanCourseNoticeInfo;

import java.util.List;

/*
 * 消息View操作接口
 */
public interface IMsgViewOpration extends IBaseInterfaceWithData
{
    public void loadeNoticeSuccess(List<BeanCourseNoticeInfo> noticeInfos);

    public void loadeNoticeErr(int errType);

    public void err(int errType);

    public void setMsgReadSuccess(String actId);
}
