/*
 * Callback receiving the list of default cover image URLs returned by a network request.
 */
package com.iflytek.voc_edu_cloud.interfaces;

import java.util.ArrayList;

/**
 *  返回网络请求数据
 */
public interface IReturnRequestDataOpration extends IBaseInterfaceEx
{
    public void setRequestDefaultCoverUrl(ArrayList<String> defaultCoverUrl);
}
