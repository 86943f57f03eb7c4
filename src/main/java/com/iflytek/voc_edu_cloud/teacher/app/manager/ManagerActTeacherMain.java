/*
 * Loads summary counts for a course and gives them to an IManagerActTeacherMain view as a list in
 * fixed order, together with the course cover and name. GetTeacherMainInfoCallback reads one
 * integer for each key in actName from the top level of the reply.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import android.content.Context;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanTeacherCourseInfo;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import java.util.ArrayList;

public class ManagerActTeacherMain {
    private IManagerActTeacherMain mView;
    private Context mContext;

    private HttpHelper_Teacher mHelper = HttpHelper_Teacher.getInstance();

    private GetTeacherMainInfoCallback mGetTeacherMainInfoCallback;

    /**
     * Keys read from the reply, in the order the list entries are built. Adding a key here adds a
     * list entry and makes that field required in the reply.
     */
    private String[] actName={
            "cellCountTotal", //单元总数
            "studyCount", // 学生数量
            "newsCount", //通知数量
            "activityCount", //活动数量
            "assignmentCount", //作业数量
            "topicCount" //主题数量
    };

    public ManagerActTeacherMain(Context context, IManagerActTeacherMain iView) {
        mView = iView;
        mContext = context;
        mGetTeacherMainInfoCallback=new GetTeacherMainInfoCallback();
    }

    public void requestGetCourseInfoCount(String courseId) {
        mHelper.requestGetCourseInfoCount(courseId, mGetTeacherMainInfoCallback);
    }

    private class GetTeacherMainInfoCallback implements IStringRequestCallback {

        @Override
        public void onSuccess(int code, String data) {
            if (StringUtils.isEmpty(data)) {
                // An empty body reports 系统繁忙, and a code other than 1 reports 服务器返回出错.
                mView.onFail("系统繁忙");
            } else {
                try {
                    JsonObject result = new JsonObject(data);
                    int respCode = result.optInt("code");
                    if (respCode==1) {
                        // Built only on code 1: six entries, one for each actName key, each
                        // holding the key name and its count.
                        ArrayList<BeanTeacherCourseInfo> courseInfoList = new ArrayList<BeanTeacherCourseInfo>();
                        for (int i=0; i<actName.length;i++) {
                            BeanTeacherCourseInfo info = new BeanTeacherCourseInfo();
                            info.setActName(actName[i]);
                            // Any exception while reading a count, the cover or the course name
                            // drops the whole result and reports 服务器错误 instead of a partial list.
                            info.setActCount(result.getInt(actName[i]));
                            courseInfoList.add(info);
                        }

                        mView.getCourseInfoSucess(courseInfoList,result.getString("cover"),result.getString("courseName"));
                    } else {
                        mView.onFail("服务器返回出错");
                    }
                } catch (Exception e) {
                    mView.onFail("服务器错误");
                }
            }

        }

        @Override
        public void onFailure(int code, String error) {

        }

    }

    public interface IManagerActTeacherMain {
        public void getCourseInfoSucess(ArrayList<BeanTeacherCourseInfo> courseInfoList,String cover,String courseName);
        public void onFail(String msg);
    }

}
