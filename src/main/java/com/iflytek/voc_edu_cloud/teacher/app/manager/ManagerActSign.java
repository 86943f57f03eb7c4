/*
 * Creates a classroom sign-in activity for a course, either one-key or gesture based, through the
 * shared HttpHelper_Teacher. It reports the created sign to an ITeacherSign view. Both entry
 * points share CreateSignCallback, which builds the starting activity state from the reply.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.interfaces.ITeacherSign;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import org.json.JSONException;

public class ManagerActSign {
    private HttpHelper_Teacher mHelper = HttpHelper_Teacher.getInstance();
    private ITeacherSign       mView;
    private CreateSignCallback createSignCallback;
    
    public ManagerActSign(ITeacherSign view) {
        mView=view;

        createSignCallback=new CreateSignCallback();
    }

    /**
     * 一键签到
     * @param courseId 课程ID
     * @param subRoomId 教室ID
     */
    public void oneKeySign(String courseId,String subRoomId,String classRoomName) {
        // Type 1 is sent with a null gesture string; createGestureSign sends type 2 with the
        // gesture instead.
        mHelper.createActivitSign(courseId, 1, null, subRoomId,classRoomName, createSignCallback);
    }

    public void createGestureSign(String gestureStr, String courseId,String subRoomId,String classRoomName) {
       mHelper.createActivitSign(courseId, 2, gestureStr, subRoomId,classRoomName, createSignCallback);
    }

    private class CreateSignCallback implements IStringRequestCallback {
        @Override
        public void onSuccess(int code, String data) {

            if (StringUtils.isEmpty(data)) {
                mView.signErr("系统错误");
                return;
            }
            try {
                JsonObject obj = new JsonObject(data);
                int errCode = obj.optInt("code");
                if (errCode == 1) {
                    // A new sign starts with zero joined, the reply's studycount as the total, and
                    // the bean marked as uploaded.
                    BeanActiveInfo_Teacher signDetail = new BeanActiveInfo_Teacher();
                    signDetail.setActId(obj.optString("signId"));
                    signDetail.setJoinedNum(0);
                    signDetail.setTotalNum(obj.optInt("studycount"));
                    signDetail.setUploaded(true);
                    mView.beginSigning(signDetail);
                } else {
                    // Any code other than 1 is shown as a parameter error, whatever the server
                    // sent back.
                    mView.signErr("参数错误");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mView.signErr("服务器错误");
            }
        }

        @Override
        public void onFailure(int code, String error) {
            // On transport failure the raw status code goes to the view's err(int) instead of to
            // signErr.
            mView.err(code);
        }
    }
   
}
