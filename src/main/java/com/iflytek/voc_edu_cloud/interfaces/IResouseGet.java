/*
 * Callbacks receiving resolved resource data: playable video, recording or music URLs, office info
 * flagged as zip or not, thumbnails, errors, unsupported types and save results.
 */
package com.iflytek.voc_edu_cloud.interfaces;

/**
 * 资源获取接口
 */
public interface IResouseGet
{
    public void requestVideoUrlSuccess(String url, int resType, Object token);

    public void requestOfficeSuccess(Object info, boolean isZip);

    public void requestRecordingUrlSuccess(String url);

    public void requestMusicUrlSuccess(String url, String title);

    public void getThumbnailUrl(String url);


    public void getError(String errMsg);

    public void cantSupport();

    public void saveResult(Object info);



}
