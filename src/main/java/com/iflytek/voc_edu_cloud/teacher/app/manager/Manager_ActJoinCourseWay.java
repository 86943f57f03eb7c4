/*
 * Sends a course's id and join method to the server and reports the outcome through
 * IReturnRequestMsgOpration. The callback checks that a body came back, parses it and hands it to
 * parseResponse, which sends the error to the view itself for any missing or non-1 code. onSuccess
 * then posts 更新成功 only for code 1. Empty bodies and parse exceptions are reported as 1001, and a
 * transport failure forwards the callback's own code.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.interfaces.IReturnRequestMsgOpration;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

public class Manager_ActJoinCourseWay {
    private IReturnRequestMsgOpration mView;
    private HttpHelper_Teacher mHelper;
    private SetCourseJoinWayCallback mCallbackSetCourseJoinWay;

    public Manager_ActJoinCourseWay(IReturnRequestMsgOpration interfaces) {
        mView = interfaces;
        mHelper = HttpHelper_Teacher.getInstance();
        mCallbackSetCourseJoinWay = new SetCourseJoinWayCallback();
    }

    public void saveCourseJoinWay(BeanTeacher_CourseInfo courseInfo) {
		// Id and join method are read from the bean at call time; later changes to the bean are
		// not sent.
		mHelper.updateCourseJoinWay(courseInfo.getCourseId(), courseInfo.getJoinMethod(),
                mCallbackSetCourseJoinWay);
    }

    /**
     * 返回JSON串解析
     *
     * @param obj
     * @return 1：成功；404：失败
     */
    public int parseResponse(JsonObject obj) {
        // Code -1 is reported to the view as 1004. A missing code or any other non-1 code is
        // reported as 1001. Every non-1 code is folded to 404.
        String resCode = obj.optString("code");
        int code;
        if (StringUtils.isEmpty(resCode)) {
            mView.err(1001);
            code = 404;
        } else {
            code = obj.optInt("code");
            if (1 != code) {
                if (code == -1) {
                	mView.err(1004);
				} else {
                	mView.err(1001);
				}
                code = 404;
            }
        }
        return code;
    }

    private class SetCourseJoinWayCallback implements IStringRequestCallback {
        @Override
        public void onSuccess(int code, String data) {
            if (StringUtils.isEmpty(data)) {
                mView.err(1001);
                return;
            }
            try {
                JsonObject obj = new JsonObject(data);
                // On 404 the view has already had its err call from parseResponse, so nothing more
                // is sent here.
                if (parseResponse(obj) != 404) {
                    mView.returnRequestMsg("更新成功");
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
