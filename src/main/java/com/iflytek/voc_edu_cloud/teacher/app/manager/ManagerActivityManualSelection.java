/*
 * Fetches one page of a course's or class's students for manual selection and turns the server's
 * JSON reply into a BeanStudentMemberListInfo. requestStudentList passes its filters straight to
 * the shared HttpHelper_Teacher singleton, together with the single SelectionStudentCallback
 * created in the constructor, so every request's reply goes through that one callback. The
 * callback hands the view given at construction either the parsed page through
 * requestSelectionStudentSucess or a failure message through requestOnFail.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import android.content.Context;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanStudentMemberInfo;
import com.iflytek.voc_edu_cloud.bean.BeanStudentMemberListInfo;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @类描述 手动选择模块数据管理类
 */
public class ManagerActivityManualSelection {
    private Context mContext;
    private IInterfaces mView;
    private SelectionStudentCallback mSelectionStudentCallback;
    private HttpHelper_Teacher mHelper = HttpHelper_Teacher.getInstance();

    /**
     * Receiver of either the parsed page or a failure message.
     */
    public interface IInterfaces {
        void requestSelectionStudentSucess(BeanStudentMemberListInfo bsmlInfo);

        void requestOnFail(String msg);
    }

    public ManagerActivityManualSelection(Context context, IInterfaces view) {
        mContext = context;
        mView = view;
        mSelectionStudentCallback = new SelectionStudentCallback();
    }

    public void requestStudentList(String courseId, String classId,
                                   int order, String studentIds, String key, int index,
                                   int pageSize) {

        mHelper.requestStudentList(courseId, classId, order,
                studentIds, key, index, pageSize,
                mSelectionStudentCallback);
    }

    private class SelectionStudentCallback implements IStringRequestCallback {

        @Override
        public void onSuccess(int status, String content) {
            // A blank body counts as a failure before any parsing is tried.
            if (StringUtils.isEmpty(content)) {
                mView.requestOnFail("系统繁忙");
            } else {
                try {
                    JsonObject json = new JsonObject(content);
                    int responseCode = json.optInt("code");
                    // Any code other than 1 ends handling here, so no page is built from an error
                    // reply.
                    if (responseCode != 1) {
                        mView.requestOnFail("服务器返回出错");
                        return;
                    }

                    BeanStudentMemberListInfo bsmlInfo = new BeanStudentMemberListInfo();
                    bsmlInfo.setHasMore(json.optBoolean("hasMore"));
                    bsmlInfo.setTotal(json.optString("total"));
                    // optJSONArray yields null when "list" is absent; length() then throws, and
                    // the catch below reports it as a server error.
                    bsmlInfo.setStudentList(parseMemberList(json
                            .optJSONArray("list")));

                    mView.requestSelectionStudentSucess(bsmlInfo);

                } catch (Exception e) {
                    mView.requestOnFail("服务器错误");
                }
            }
        }

        private ArrayList<BeanStudentMemberInfo> parseMemberList(
                JSONArray jsons) {
            ArrayList<BeanStudentMemberInfo> infoList = new ArrayList<BeanStudentMemberInfo>();
            // An element that cannot be read as an object is logged and skipped, so the result can
            // be shorter than the array: three elements with one bad one give two members.
            for (int i = 0; i < jsons.length(); i++) {
                JsonObject jsMember;
                try {
                    jsMember = new JsonObject(jsons.getJSONObject(i));

                    BeanStudentMemberInfo info = new BeanStudentMemberInfo();
                    info.setUserId(jsMember.optString("userId"));
                    info.setDisplayName(jsMember.optString("displayName"));
                    info.setStudentNum(jsMember.optString("studentNum"));
                    info.setScore(jsMember.optString("score"));
                    info.setCount(jsMember.optString("count"));
                    info.setAvatorUrl(jsMember.optString("avatorUrl"));

                    infoList.add(info);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return infoList;
        }

        @Override
        public void onFailure(int code, String content) {
            // Transport failures map to one fixed message, whatever the code or body.
            mView.requestOnFail("网络错误,请在网络正常时同步");
        }
    }

}
