/*
 * Fetches the groups of a group assignment that is being marked and hands them, each with its
 * members, to a view. A caller builds the manager with a context and an IReadGroupStudent and then
 * calls requestGetMarkGroupAssignment. The shared HttpHelper_Teacher sends the request and later
 * calls the one MarkGroupAssignmentCallback made in the constructor. That callback reads the JSON
 * body, turns each element of its data array into a BeanGroupInfo with a student list, and passes
 * either the list or a failure text to the view.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import android.content.Context;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanGroupInfo;
import com.iflytek.voc_edu_cloud.bean.BeanGroupStudent;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 查询班级所有小组的管理者
 * 
 */
public class ManagerReadGroupStudent
{
    /**
     * Built once in the constructor and reused, so every request from this manager reports to the
     * same view.
     */
    private MarkGroupAssignmentCallback mMarkGroupAssignmentCallback;
    private HttpHelper_Teacher          mHelper = HttpHelper_Teacher.getInstance();
    /**
     * The view hears about each response through requestOnFail or requestGrouptList.
     */
    private IReadGroupStudent               mView;
    private Context                     mContext;

    public ManagerReadGroupStudent(Context context, IReadGroupStudent interfaces)
    {
        this.mContext = context;
        this.mView = interfaces;
        mMarkGroupAssignmentCallback = new MarkGroupAssignmentCallback();
    }

    /**
     * 查询班级所有小组
     */
    public void requestGetMarkGroupAssignment(String courseId,
            String assignmentId, String status)
    {
        // Nothing is returned here; the outcome reaches mView later through
        // mMarkGroupAssignmentCallback.
        mHelper.requestGetMarkGroupAssignment(courseId, assignmentId, status,
                mMarkGroupAssignmentCallback);
    }

    /**
     * 显示班级小组成员的接口
     */
    public interface IReadGroupStudent
    {
        // 进行状态的提示
        void requestOnFail(String msg);

        // 成功请求返回的数据
        void requestGrouptList(ArrayList<BeanGroupInfo> groupList);
    }

    private class MarkGroupAssignmentCallback implements IStringRequestCallback
    {

        @Override
        public void onSuccess(int code, String data)
        {
            if (StringUtils.isEmpty(data))
            {
                mView.requestOnFail("系统繁忙");
            }
            else
            {
                try
                {
                    JsonObject response = new JsonObject(data);
                    // Only code 1 counts as success; any other value sends the server's msg text
                    // to the view as the failure message.
                    int resCode = response.optInt("code");
                    if (resCode != 1)
                    {// 请求失败提示
                        String msg = response.optString("msg");
                        mView.requestOnFail(msg);
                    }
                    else
                    {// 请求成功
                        JSONArray groupArray = response.optJSONArray("data");
                        ArrayList<BeanGroupInfo> groupList = getParseGroupList(groupArray);
                        if (groupList == null)
                        {
                            mView.requestOnFail("服务器错误");
                        }
                        else
                        {
                            mView.requestGrouptList(groupList);
                        }
                    }
                }
                catch (Exception e)
                {
                    // The catch takes Exception, not only JSONException, so runtime errors thrown
                    // while parsing also end in this message.
                    mView.requestOnFail("服务器错误");
                }
            }
        }

        @Override
        public void onFailure(int code, String error)
        {
            // The code and error text are ignored, so every transport failure shows the same fixed
            // message.
            mView.requestOnFail("网络错误,请在网络正常时同步");
        }

        /**
         * 解析所有小组的数据
         */
        private ArrayList<BeanGroupInfo> getParseGroupList(JSONArray array)
        {
            // Any element that fails JSON parsing makes this return null instead of a partial
            // list, which the caller reports as 服务器错误.
            ArrayList<BeanGroupInfo> infoList = new ArrayList<BeanGroupInfo>();
            // Groups keep the server's order, so two elements in data give a list of two
            // BeanGroupInfo in that order.
            for (int i = 0; i < array.length(); i++)
            {
                JsonObject response;
                try
                {
                    response = new JsonObject(array.getJSONObject(i));
                    BeanGroupInfo groupInfo = new BeanGroupInfo();
                    // 小组id
                    groupInfo.setGroupId(response.optString("id"));
                    // 小组名称
                    groupInfo.setTitle(response.optString("title"));
                    // 小组人员数
                    groupInfo.setNumber(response.optString("number"));
                    // 小组得分
                    groupInfo.setScore(response.optString("score"));
                    // If students is absent, the length call in getParseStudentList throws a
                    // runtime exception that is not a JSONException; it leaves this method and the
                    // onSuccess catch reports 服务器错误.
                    JSONArray stuArray = response.optJSONArray("students");
                    // A bad member element makes getParseStudentList return null, and the group is
                    // still added with that null student list, so only group-level errors fail the
                    // whole parse.
                    groupInfo.setStudentList(getParseStudentList(stuArray));
                    infoList.add(groupInfo);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    return null;
                }
            }
            return infoList;
        }

        /**
         * 解析小组成员的名字和头像
         */
        private ArrayList<BeanGroupStudent> getParseStudentList(JSONArray array)
        {
            // Only displayName and avatorUrl are copied for each member, in the server's order.
            ArrayList<BeanGroupStudent> infoList = new ArrayList<BeanGroupStudent>();
            for (int i = 0; i < array.length(); i++)
            {
                JsonObject obj;
                try
                {
                    obj = new JsonObject(array.getJSONObject(i));
                    BeanGroupStudent info = new BeanGroupStudent();
                    info.setDisplayName(obj.optString("displayName"));
                    info.setAvatorUrl(obj.optString("avatorUrl"));
                    infoList.add(info);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    // Returning null drops every member already read for this group.
                    return null;
                }
            }
            return infoList;
        }

    }
}
