/*
 * Callbacks a teacher courseware screen implements after a resource is clicked: each resource kind
 * (video, music, office, rich text, test, image zip, H5 zip) has its own success method carrying
 * what is needed to open it. Errors come back either as message strings or as integer status
 * codes, and separate success and error pairs cover download URLs, study status updates and
 * previews. cantSupport covers resources that cannot be opened.
 */
package com.iflytek.voc_edu_cloud.interfaces;

import com.iflytek.mobile.office.teacher.BeanTeacher_OfficeInfo;
import com.iflytek.voc_edu_cloud.bean.BeanDownloadInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Resource;

public interface ITeacherCoursewareClickOpration
{
    public void requestVideoUrlSuccess(String videoUrl, int type);

    public void requestMusicUrlSuccess(String musicUrl, String musicName);

    public void requestOfficeSuccess(BeanTeacher_OfficeInfo info);

    public void requestRichTextSuccess(String courseId, String url, String resourceId);

    public void requestPreviewSuccess();

    public void requestTestJump2Write(BeanTeacher_Resource beanTeacher_resource);

    public void requestTestJump2Report(BeanTeacher_Resource resource);

    public void requestErr(String msg);

    public void err(String msg);

    public void cantSupport();

    public void getVideoDownloadUrlSuccess(BeanDownloadInfo downloadInfo);

    public void getVideoDownloadUrlErr(int status);

    public void getDownloadUrlErr(String msg);

    public void updateStudyStatusSuccess();

    public void updateStudyStatusErr(int status);

    public void requestPreviewErr(int status);

    public void getImgZipUrlSuccess(BeanTeacher_Resource resource);

    public void getH5ZipUrlSuccess(BeanTeacher_Resource resource);

    public void successErr(int errType);

    public void getH5ZipSourceUrlSuccess(BeanTeacher_Resource resource);

}
