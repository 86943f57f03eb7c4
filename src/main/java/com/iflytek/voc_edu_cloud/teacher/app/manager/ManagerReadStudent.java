/*
 * Loads what a teacher's marking screen needs for one assignment: a page of students with score
 * and status, counts of marked, unmarked and unsubmitted work, and the list of classes. Each of
 * the three public request methods gives the shared HttpHelper_Teacher its own callback, made once
 * in the constructor, and each callback parses its JSON body and reports to the one
 * IHomeworkAllStudent view. Only the student list callback passes failures to the view. The count
 * and class callbacks show a toast for an empty body; they ignore network failures and codes other
 * than 1, and they only log JSON parse errors.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import android.content.Context;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.utils.dbutils.ActivityCacheUtil;
import com.iflytek.voc_edu_cloud.bean.BeanAssignmentStudentInfo;
import com.iflytek.voc_edu_cloud.bean.BeanAssignmentStudentListInfo;
import com.iflytek.voc_edu_cloud.bean.BeanHomeworkItemInfo;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 批改作业的学生
 * 
 */
public class ManagerReadStudent
{
    /**
     * One callback object per request kind, so the responses of different requests never share
     * parsing code.
     */
    private HomeworkAllStudentCallback mHomeworkAllStudentCallback;
    private GetMarkNumberCallback      mGetMarkNumberCallback;
    private HttpHelper_Teacher         mHelper = HttpHelper_Teacher.getInstance();
    private IHomeworkAllStudent        mView;
    /**
     * Read only as the context for the toasts in the count and class callbacks.
     */
    private Context                    mContext;
    private ActivityCacheUtil          dbActivityUtil;
    private GetClassInfoCallback       mGetClassInfoCallback;

    public ManagerReadStudent(Context context, IHomeworkAllStudent interfaces)
    {
        this.mContext = context;
        this.mView = interfaces;
        dbActivityUtil = new ActivityCacheUtil();
        mHomeworkAllStudentCallback = new HomeworkAllStudentCallback();
        mGetMarkNumberCallback = new GetMarkNumberCallback();
        mGetClassInfoCallback = new GetClassInfoCallback();
    }

    /**
     * 获取班级所有学生的作业信息
     */
    public void requestHomeworkAllStudent(String courseId, String assignmentId,
            String status, String classsId, String index, String orderBy,
            String pageSize, String isCollection) {
    	// The paging values are passed on as strings; the total and hasMore in the reply tell the
    	// caller whether a further page exists.
    	mHelper.requesetHomeworkAllStudent(courseId, assignmentId, status, classsId,
                index, orderBy, pageSize, isCollection,mHomeworkAllStudentCallback);
    }

    /**
     * 获取统计信息的接口
     */
    public void requestMarkNumber(String assignmentId)
    {
        // The counts arrive through getMarkNumberSucess, not through a return value.
        mHelper.requestMarkNmberInfo(assignmentId, mGetMarkNumberCallback);
    }

    /**
     * 显示所有学生回调接口
     */
    public interface IHomeworkAllStudent
    {
        // 进行状态的提示
        void requestOnFail(String msg);

        // 成功请求返回的数据
        void requestHomeworkAllStudentSucess(
                BeanAssignmentStudentListInfo baslInfo);

        // 成功请求统计信息返回的数据
        void getMarkNumberSucess(String markCount, String noMarkCount,
                String noSubmitCount);

        // 获取班级信息返回的数据
        void requestClassListSucess(ArrayList<BeanClassInfo> classInfoList);
    }

    /**
     * 获取班级信息
     * 
     * @param mBhinfo
     */
    public void requestClassList(BeanHomeworkItemInfo mBhinfo)
    {
        // The class list is asked for by the homework item's id, so mBhinfo must not be null; the
        // false flag is passed on unchanged.
        mHelper.requestClassList(mBhinfo.getId(), false, mGetClassInfoCallback);
    }

    private class GetClassInfoCallback implements IStringRequestCallback
    {

        /**
         * A network failure is not passed on, so a view waiting for the class list gets no call at
         * all.
         */
        @Override
        public void onFailure(int code, String error)
        {
        }

        @Override
        public void onSuccess(int code, String data)
        {
            if (StringUtils.isEmpty(data))
            {
                ToastUtil.showShort(mContext, "服务器返回数据为空");
            }
            else
            {
                // 解析classInfo数据
                try
                {
                    JsonObject response = new JsonObject(data);
                    int resCode = response.optInt("code");
                    // Codes other than 1 are dropped without telling the view.
                    if (resCode == 1)
                    {
                        // Each class keeps only its id and title, stored as classId and name, in
                        // the server's order.
                        JSONArray array = response.optJSONArray("classList");
                        ArrayList<BeanClassInfo> classInfoList = new ArrayList<BeanClassInfo>();
                        for (int i = 0; i < array.length(); i++)
                        {
                            BeanClassInfo info = new BeanClassInfo();
                            JsonObject obj = new JsonObject(
                                    array.getJSONObject(i));
                            info.setClassId(obj.optString("id"));
                            info.setName(obj.optString("title"));
                            classInfoList.add(info);
                        }
                        // An empty classList still calls the view, with an empty list.
                        mView.requestClassListSucess(classInfoList);
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 作业批改中统计信息
     */
    private class GetMarkNumberCallback implements IStringRequestCallback
    {
        @Override
        public void onFailure(int code, String error)
        {
        }

        @Override
        public void onSuccess(int code, String data)
        {
            if (StringUtils.isEmpty(data))
            {
                ToastUtil.showShort(mContext, "服务器返回数据为空");
            }
            else
            {
                // 解析数据
                try
                {
                    JsonObject response = new JsonObject(data);
                    int resCode = response.optInt("code");
                    if (resCode == 1)
                    {
                        // The three counts go to the view as the server's strings, with no
                        // conversion to numbers.
                        String markCount = response.optString("markCount");
                        String noMarkCount = response.optString("noMarkCount");
                        String noSubmitCount = response
                                .optString("noSubmitCount");

                        mView.getMarkNumberSucess(markCount, noMarkCount,
                                noSubmitCount);
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 解析学生作业批改的数据
     */
    private class HomeworkAllStudentCallback implements IStringRequestCallback
    {
        @Override
        public void onSuccess(int code, String data)
        {
            if (StringUtils.isEmpty(data))
            {
                // An empty body is reported as busy, unlike the other two callbacks, which only
                // show a toast.
                mView.requestOnFail("系统繁忙");
            }
            else
            {
                try
                {
                    JsonObject response = new JsonObject(data);
                    int resCode = response.optInt("code");
                    // Same rule as the other callbacks: only code 1 is success, and any other code
                    // shows the server's msg.
                    if (resCode != 1)
                    {// 请求失败提示
                        String msg = response.optString("msg");
                        mView.requestOnFail(msg);
                    }
                    else
                    {// 请求成功
                        BeanAssignmentStudentListInfo baslInfo = new BeanAssignmentStudentListInfo();
                        // total and hasMore describe paging and are stored before the rows are
                        // parsed.
                        baslInfo.setTotal(response.optString("total"));
                        baslInfo.setHasMore(response.optBoolean("hasMore"));
                        JSONArray array = response.optJSONArray("rows");
                        // If 'rows' is absent and null, length() throws and the catch reports
                        // 服务器错误. A bad element instead gives a null student list, reported the same way.
                        List<BeanAssignmentStudentInfo> studentList = getParseAssignmentStudentList(array);
                        if (studentList == null)
                        {
                            mView.requestOnFail("服务器错误");
                            // Returning here keeps a null list from reaching the view as a
                            // success.
                            return;
                        }
                        baslInfo.setStudentList(studentList);
                        mView.requestHomeworkAllStudentSucess(baslInfo);
                    }
                }
                catch (Exception e)
                {
                    // Runtime errors such as a null rows array end here too, because the catch
                    // takes Exception.
                    mView.requestOnFail("服务器错误");
                }
            }
        }

        @Override
        public void onFailure(int code, String error)
        {
            // Transport failures ignore the code and error text and show one fixed message.
            mView.requestOnFail("网络错误,请在网络正常时同步");
        }

        private List<BeanAssignmentStudentInfo> getParseAssignmentStudentList(
                JSONArray array)
        {
            ArrayList<BeanAssignmentStudentInfo> basInfoList = new ArrayList<BeanAssignmentStudentInfo>();
            // Each row copies eight fields as strings; a row that is not a JSON object makes the
            // whole method return null, not a partial list.
            for (int i = 0; i < array.length(); i++)
            {
                JsonObject obj;
                try
                {
                    obj = new JsonObject(array.getJSONObject(i));
                    BeanAssignmentStudentInfo bsInfo = new BeanAssignmentStudentInfo();
                    bsInfo.setId(obj.optString("id"));
                    bsInfo.setDisplayName(obj.optString("displayName"));
                    bsInfo.setStudentNum(obj.optString("studentNum"));
                    bsInfo.setAvatarUrl(obj.optString("avatarUrl"));
                    bsInfo.setScore(obj.optString("score"));
                    bsInfo.setStatus(obj.optString("status"));
                    bsInfo.setPaperId(obj.optString("paperId"));
                    bsInfo.setUserId(obj.optString("userId"));
                    basInfoList.add(bsInfo);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    return null;
                }
            }
            return basInfoList;
        }

    }

}
