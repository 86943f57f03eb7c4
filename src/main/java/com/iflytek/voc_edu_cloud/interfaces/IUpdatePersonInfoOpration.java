/*
 * Profile editing callbacks: avatar upload progress and result, fetching the upload URL, and
 * saving the avatar or display name, each with success and error-code variants.
 */
package com.iflytek.voc_edu_cloud.interfaces;

public interface IUpdatePersonInfoOpration
{
    public void uploadFileProgress(int ratio);

    public void upLoadFileFinish();

    public void uploadFileErr(int errType, String err);

    public void getUploadUrlSuccess(String uploadUrl);

    public void getUploadUrlErr(int errType);

    public void updateAvatorSuccess();

    public void updateAvatorErr(int errType);

    public void updateDisplayNameSuccess();

    public void updateDisplayNameErr(int errType);
}
