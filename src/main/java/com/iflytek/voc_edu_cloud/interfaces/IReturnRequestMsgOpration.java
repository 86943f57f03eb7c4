/*
 * Callback handing a request's prompt message back to the view.
 */
package com.iflytek.voc_edu_cloud.interfaces;

/**
 * 返回请提示操作
 *
 */
public interface IReturnRequestMsgOpration extends IBaseInterfaceEx
{
    void returnRequestMsg(String requestMsg);
}
