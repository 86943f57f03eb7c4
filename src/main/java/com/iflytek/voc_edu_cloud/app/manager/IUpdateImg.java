/*
 * Callbacks reporting whether an avatar upload succeeded or failed, with an error type.
 */
package com.iflytek.voc_edu_cloud.app.manager;

public interface IUpdateImg {
    /**
     * 上传成功的回调函数
     */
    public void updateAvatorSuccess();

    /**
     * 上传失败的回调函数
     */
    public void updateAvatorErr(int errorType);

}
