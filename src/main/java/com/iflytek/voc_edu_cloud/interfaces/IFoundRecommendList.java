/*
 * Callback for the recommend list: success adds an isUpdated flag, and failure gives a message
 * plus a tag naming where it came from.
 */
package com.iflytek.voc_edu_cloud.interfaces;

import com.iflytek.voc_edu_cloud.bean.BeanFoundListInfo;

public interface IFoundRecommendList {

    void onGetRecommendListSucess(BeanFoundListInfo foundListInfo,boolean isUpdated);

    void onFail(String msg, String fromTag);

}
