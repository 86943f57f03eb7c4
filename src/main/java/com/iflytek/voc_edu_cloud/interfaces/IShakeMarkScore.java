/*
 * Result callbacks for scoring a student picked by shake, carrying the score and user, or failure
 * text.
 */
package com.iflytek.voc_edu_cloud.interfaces;

import com.iflytek.iclasssx.BeanTeacher_UserInfo;

/**
 * 摇签评分
 */
public interface IShakeMarkScore
{
    public void shakeMarkScoreSucess(int score,BeanTeacher_UserInfo info);

    public void shakeMarkScoreFail(String content);
}
