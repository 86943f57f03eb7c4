/*
 * Fetches and deletes homework for a course through the shared HttpHelper_Teacher instance and
 * reports outcomes to an IInterfaces view. Each request gets a callback object that was created
 * once in the constructor and is reused for every call. Overlapping requests therefore report to
 * the same view in whatever order their replies arrive. Both callbacks treat an empty body or any
 * code other than 1 as a failure with a fixed message, and a transport failure with a network
 * message. Only the list callback parses a payload, turning the "rows" array into
 * BeanHomeworkItemInfo objects.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import android.content.Context;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.utils.dbutils.ActivityCacheUtil;
import com.iflytek.voc_edu_cloud.bean.BeanHomeworkItemInfo;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 描述：作业的接口数据处理类
 */

public class ManagerHomework {
    private IInterfaces mView;
    private Context mContext;
    private ActivityCacheUtil dbActivityUtil;
    private HttpHelper_Teacher mHelper = HttpHelper_Teacher.getInstance();

    private HomeworkListCallback mHomeworkListCallback;
    private DeleteHomeworkCallback mDeleteHomeworkCallback;

    public interface IInterfaces {
        void requestHomeworkListSucess(ArrayList<BeanHomeworkItemInfo> homeworkItemInfos);

        void deleteHomeworkSucess();

        void requestOnFail(String msgFail);
    }

    /**
     *
     * 构造函数
     * @param context  上下文
     * @param view     P层的接口
     */
    public ManagerHomework(Context context, IInterfaces view) {
        mContext = context;
        mView = view;
        dbActivityUtil = new ActivityCacheUtil();
        // Neither callback keeps per-request state, which is what lets one instance of each serve
        // every request.
        mHomeworkListCallback = new HomeworkListCallback();
        mDeleteHomeworkCallback = new DeleteHomeworkCallback();
    }

    /**
     * 获取作业列表
     * @param courseId       课程id
     * @param userOrClassId  班级id
     */
    public void requestHomeworkList(String courseId, String userOrClassId) {
        // Results arrive later on mHomeworkListCallback, not as a return value.
        mHelper.requesetHomeworkList(courseId, userOrClassId, mHomeworkListCallback);
    }

    /**
     *
     * 删除作业
     * @param courseId         课程id
     * @param assignmentIds    作业id
     */
    public void requestDeleteHomework(String courseId, String assignmentIds) {
        // assignmentIds is one string passed through unchanged; joining several ids into it is the
        // caller's job.
        mHelper.requestDeleteHomework(courseId, assignmentIds, mDeleteHomeworkCallback);
    }

    /**
     *
     * 请求作业列表的数据回调
     */
    private class HomeworkListCallback implements IStringRequestCallback {
        @Override
        public void onSuccess(int i, String response) {
            if (StringUtils.isEmpty(response)) {

                mView.requestOnFail("系统繁忙");
                return;
            }
            try {
                JsonObject json = new JsonObject(response);
                int code = json.optInt("code");

                switch (code) {
                    case 1:
                        // A missing or non-array "rows" throws here and ends in the catch below as
                        // a server error.
                        JSONArray array = json.getJSONArray("rows");

                        ArrayList<BeanHomeworkItemInfo> bhiInfoList = parseHomeworkIitemInfoList(array);
                        mView.requestHomeworkListSucess(bhiInfoList);
                        break;

                    default:
                        mView.requestOnFail("服务器错误");
                        break;
                }
            } catch (Exception e) {
                mView.requestOnFail("服务器错误");
            }
        }

        /**
         * 获取作业数据列表，解析出错时返回null
         */
        private ArrayList<BeanHomeworkItemInfo> parseHomeworkIitemInfoList(JSONArray array) {
            ArrayList<BeanHomeworkItemInfo> bhiInfoList = new ArrayList<BeanHomeworkItemInfo>();

            try {
                for (int i = 0; i < array.length(); i++) {
                    JsonObject obj = new JsonObject(array.getJSONObject(i));
                    BeanHomeworkItemInfo bhInfo = new BeanHomeworkItemInfo();
                    bhInfo.setId(obj.optString("id"));
                    bhInfo.setTitle(obj.optString("title"));
                    bhInfo.setContent(obj.optString("content"));
                    bhInfo.setType(obj.optString("type"));
                    bhInfo.setAssignmentType(obj.optString("assignmentType"));
                    bhInfo.setIsPublish(obj.optString("isPublish"));
                    bhInfo.setDateCreated(obj.optString("dateCreated"));
                    bhInfo.setEndDate(obj.optString("endDate"));
                    bhInfo.setTotalScore(obj.optString("totalScore"));
                    bhInfo.setNoSubmitCount(obj.optString("noSubmitCount"));
                    bhInfo.setNoMarkCount(obj.optString("noMarkCount"));
                    bhInfo.setMarkCount(obj.optString("markCount"));
                    bhInfo.setStarCount(obj.optString("starSignCount"));
                    // optBoolean gives false when "isHaveDoc" is absent. Every other field is read
                    // as a string, empty when absent.
                    bhInfo.setHaveDoc(obj.optBoolean("isHaveDoc"));
                    bhiInfoList.add(bhInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // One bad element throws away the items already parsed. The caller hands this null
                // to requestHomeworkListSucess, so the view must accept null.
                bhiInfoList = null;
            }
            return bhiInfoList;
        }

        @Override
        public void onFailure(int i, String s) {
            // Both callbacks send this same network message, so the view cannot tell from it which
            // request failed.
            mView.requestOnFail("网络错误,请在网络正常时同步");
        }
    }

    /**
     *
     * 请求删除作业列表的数据回调
     */
    private class DeleteHomeworkCallback implements IStringRequestCallback {
        @Override
        public void onSuccess(int i, String response) {
            if (StringUtils.isEmpty(response)) {
                mView.requestOnFail("系统繁忙");
                return;
            }
            try {
                JsonObject json = new JsonObject(response);
                int code = json.optInt("code");

                switch (code) {
                    case 1:
                        // Success carries no data, so the view has to rely on its own record of
                        // the ids it asked to delete.
                        mView.deleteHomeworkSucess();
                        break;

                    default:
                        mView.requestOnFail("服务器错误");
                        break;
                }
            } catch (Exception e) {
                mView.requestOnFail("服务器错误");
            }
        }

        @Override
        public void onFailure(int i, String s) {
            mView.requestOnFail("网络错误,请在网络正常时同步");
        }
    }
}
