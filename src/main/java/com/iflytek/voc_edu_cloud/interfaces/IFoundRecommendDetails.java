/*
 * Callbacks for loading recommend details and for a like click, each with its own success and
 * failure; only the detail failure carries a message.
 */
package com.iflytek.voc_edu_cloud.interfaces;

import com.iflytek.voc_edu_cloud.bean.BeanRecommendInfoDetails;

public interface IFoundRecommendDetails {

    void getRecommendDetailsSucess(BeanRecommendInfoDetails beanRecommendInfoDetails);

    void getFail(String msg);

    void clickLikeSucess();

    void clickLikeFail();
}
