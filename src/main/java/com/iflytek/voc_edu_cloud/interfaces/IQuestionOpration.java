/*
 * Callbacks for class question screens: saveResult reports which save or upload succeeded, with
 * separate paths for errors, upload failure, answer refresh and question data.
 */
package com.iflytek.voc_edu_cloud.interfaces;

import com.iflytek.voc_edu_cloud.bean.BeanClassQuestionInfo;

public interface IQuestionOpration
{
    /**
     * The three success outcomes passed to saveResult.
     */
    public enum SuccessResult
    {
        StudentSaveSuccess,
        TeacherSaveSuccess,
        UploadImgSuccess
    }

    public void saveResult(SuccessResult result);

    public void err(int errType, String err);

    public void updateAnswer();

    public void uploadError();

    public void setQuestionInfo(BeanClassQuestionInfo questionInfo);
}
