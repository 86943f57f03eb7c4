/*
 * Callback pair for the school list: success delivers the province list entries, and failure
 * delivers a message string.
 */
package com.iflytek.voc_edu_cloud.interfaces;

import com.iflytek.voc_edu_cloud.bean.BeanChooseSchoolProvinceList;

import java.util.List;

public interface IGetChooseSchoolListInfo {

    void getChooseSchoolListInfoSucess(List<BeanChooseSchoolProvinceList> beanChooseSchoolProvinceLists);

    void getFail(String msg);
}
