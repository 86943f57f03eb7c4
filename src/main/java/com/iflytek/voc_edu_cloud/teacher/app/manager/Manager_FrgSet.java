/*
 * Loads a course's settings and archives a course for a teacher, sending both requests through
 * HttpHelper_Teacher and reporting results to the ISetViewOpration view. Both callbacks pass the
 * reply to parseResponse, which turns a failing server code into an error code on the view and
 * returns 404 as a stop signal. Only when it returns something else does a callback go on, either
 * to build a BeanTeacher_CourseInfo for the view or to show the archive message.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import com.iflytek.application.VocApplication;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.interfaces.ISetViewOpration;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import org.json.JSONException;

public class Manager_FrgSet {

    private ISetViewOpration mView;
    private HttpHelper_Teacher mHelper;
    private RequestCourseInfoCallback mCallbackCourseInfo;
    private EndCourseCallback mCallbackEndCourse;

    /**
     * Codes sent to err when the server returns -2 or -3.
     */
    public static final int ERR_CODE_COURSE_NOT_FOUND = 2000;
    public static final int ERR_CODE_NO_PERMISSION = 2001;

    public Manager_FrgSet(ISetViewOpration interfaces) {
        this.mView = interfaces;
        mHelper = HttpHelper_Teacher.getInstance();
        mCallbackCourseInfo = new RequestCourseInfoCallback();
        mCallbackEndCourse = new EndCourseCallback();
    }

    /**
     * 请求课程信息
     *
     * @param courseId
     */
    public void getCourseInfo(String courseId) {
        // With no connection the request is skipped, and the view gets no callback at all.
        if (VocApplication.isConnected)
            mHelper.getCourseInfo(courseId, mCallbackCourseInfo);
    }

    /**
     * 解析服务器响应码，出错时通知界面并返回404
     *
     * @param obj
     * @return
     */
    public int parseResponse(JsonObject obj) {
        int code;
        String resCode = obj.optString("code");
        // A missing or empty code field returns 404 without calling the view, so the caller stops
        // and no error is shown.
        if (StringUtils.isEmpty(resCode)) {
            return 404;
        }
        code = obj.optInt("code");
        // Example: code -3 sends ERR_CODE_NO_PERMISSION (2001) and returns 404. -2 sends 2000, -1
        // sends 1004 and any other failing code sends 1002. Code 1 returns 1, so the caller goes
        // on.
        if (1 != code) {
            if (-2 == code)
                mView.err(ERR_CODE_COURSE_NOT_FOUND);
            else if (-1 == code)
                mView.err(1004);
            else if (-3 == code) {
                mView.err(ERR_CODE_NO_PERMISSION);
            } else
                mView.err(1002);
            return 404;
        }
        return code;
    }

    /**
     * 设置课程信息
     *
     * @param obj
     */
    public void parseCourseInfoContent(JsonObject obj) throws JSONException {
        BeanTeacher_CourseInfo courseInfo = new BeanTeacher_CourseInfo();
        JsonObject infoObj = obj.optJsonObject("info");
        courseInfo.setCourseId(infoObj.optString("id"));
        courseInfo.setCourseCover(infoObj.optString("cover"));
        courseInfo.setTitle(infoObj.optString("name"));
        courseInfo.setInvitationCode(infoObj.optString("invitationcode"));
        courseInfo.setJoinMethod(infoObj.optInt("joinmethod"));
        // The text "null" is skipped, which leaves the bean's content unset.
        if (!infoObj.optString("content").equals("null"))
            courseInfo.setCourseContent(infoObj.optString("content"));
        // manager and displayname are read from the top level of the reply, not from info.
        courseInfo.setMainTeacher(obj.optBoolean("manager"));
        courseInfo.setCreateUserName(obj.optString("displayname"));
        mView.setCourseInfo(courseInfo);
    }

    /**
     * 归档当前课程
     * @param courseId
     */
    public void endCourse(String courseId) {
        mHelper.endCourse(courseId, mCallbackEndCourse);
    }

    private class RequestCourseInfoCallback implements IStringRequestCallback {
        @Override
        public void onSuccess(int code, String data) {
            if (StringUtils.isEmpty(data)) {
                mView.err(1001);
                return;
            }
            try {
                JsonObject obj = new JsonObject(data);
                // A 404 means the problem has already been handled, so nothing more is done.
                if (parseResponse(obj) != 404) {
                    parseCourseInfoContent(obj);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Parse failures, including those inside parseCourseInfoContent, send 1001.
                mView.err(1001);
            }
        }

        @Override
        public void onFailure(int code, String error) {
            // The transport's own code is passed to err unchanged.
            mView.err(code);
        }
    }

    private class EndCourseCallback implements IStringRequestCallback {
        @Override
        public void onSuccess(int code, String data) {
            if (StringUtils.isEmpty(data)) {
                mView.err(1001);
                return;
            }
            try {
                JsonObject obj = new JsonObject(data);
                if (parseResponse(obj) != 404) {
                    // The message is shown only after parseResponse accepted the code.
                    mView.showToastMsg("课程归档成功");
                }
            } catch (Exception e) {
                e.printStackTrace();
                mView.err(1001);
            }
        }

        @Override
        public void onFailure(int code, String error) {
            mView.err(code);
        }
    }
}
