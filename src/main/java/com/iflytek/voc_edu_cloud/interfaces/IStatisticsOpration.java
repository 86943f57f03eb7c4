/*
 * Single callback delivering the loaded class list to a statistics view.
 */
package com.iflytek.voc_edu_cloud.interfaces;

import com.iflytek.iclasssx.BeanClassInfo;

import java.util.List;

public interface IStatisticsOpration
{
    public void loadeMemberSuccess(List<BeanClassInfo> classInfos);
}
