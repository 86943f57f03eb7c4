/*
 * Drives a teacher's answering activity against the server: creating a question for a class,
 * giving star scores to selected students, ending the activity, and paging through the answer
 * list. Each public request method hands its arguments to the shared HttpHelper_Teacher instance
 * with one callback object. That callback is built once in the constructor and reused for every
 * later call of that kind. Each callback rejects an empty body, reads the numeric "code" field,
 * treats 1 as success, and reports results or failure text through the single IManagerAnswerIng
 * view. Both list responses become BeanStudentMemberInfo lists through the same field mapping.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import android.content.Context;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanCreateAskQuestion;
import com.iflytek.voc_edu_cloud.bean.BeanStudentMemberInfo;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ManagerAnswerIng
{
    private Context mContext;

    /**
     * Every success and failure outcome goes to this view. All four callbacks call it without a
     * null check, so it must stay valid while requests are in flight.
     */
    private IManagerAnswerIng mView;

    private HttpHelper_Teacher mHelper = HttpHelper_Teacher.getInstance();

    private CreateQuestionCallback mCreateQuestionCallback;

    private NewQuestionMarkingScoreCallback mNewQuestionMarkingScoreCallback;

    private OverAnswerIngCallback mOverAnswerIngCallback;

    private GetAskQuestionInfoCallback mGetAskQuestionInfoCallback;

    /**
     * Builds the four callbacks up front so each request kind reuses one instance across calls.
     */
    public ManagerAnswerIng(Context context, IManagerAnswerIng view)
    {
        mContext = context;
        mView = view;
        mCreateQuestionCallback = new CreateQuestionCallback();
        mNewQuestionMarkingScoreCallback = new NewQuestionMarkingScoreCallback();
        mOverAnswerIngCallback = new OverAnswerIngCallback();
        mGetAskQuestionInfoCallback = new GetAskQuestionInfoCallback();
    }

    public void requestCreateQuestion(String activityId, String courseId, String classId,
            String title)
    {
        // The extra arguments (empty strings and 3) are always the same; only the four caller
        // values vary between calls.
        mHelper.requestCreateQuestion(activityId, courseId, classId, title, "", 3, "", "",
                mCreateQuestionCallback);
    }

    public void requestMarkingScore(String starNum, String actId, String selectStudents)
    {
        mHelper.requestShakeMarkingScore(starNum, actId, selectStudents,
                mNewQuestionMarkingScoreCallback);
    }

    public void requestOverAnswerIng(String actId)
    {
        mHelper.requestOverAnswerIng(actId, mOverAnswerIngCallback);
    }

    /**
     * index and pageSize select a page; the response's hasMore flag tells the view whether another
     * page exists.
     */
    public void requestShowData(String actId, int index, int pageSize)
    {
        mHelper.getAskQuestionInfo(actId, index, pageSize, mGetAskQuestionInfoCallback);
    }

    /**
     * requestOnFail carries either the transport error text or a fixed message chosen from the
     * response code; each other method signals success for exactly one request kind.
     */
    public interface IManagerAnswerIng
    {
        public void requestCreateQuestionSucess(BeanCreateAskQuestion bcaqinfo);

        public void requestOnFail(String msg);

        public void markingScoreSucess();

        public void getAskQuestionInfoList(ArrayList<BeanStudentMemberInfo> infoList,
                boolean hasMore);

        public void overAnswerIngSucess();
    }

    private class CreateQuestionCallback implements IStringRequestCallback
    {

        @Override
        public void onSuccess(int result, String responseString)
        {
            // An empty body is reported as failure before any parsing is attempted.
            if (StringUtils.isEmpty(responseString))
            {
                mView.requestOnFail("系统繁忙");
                return;

            }
            JsonObject actJson;
            try
            {
                actJson = new JsonObject(responseString);
                int statusCode = actJson.optInt("code");
                // Code 2 gets its own message, and any other code except 1 gets the generic one,
                // so only code 1 builds a result.
                if (statusCode == 2)
                    mView.requestOnFail("已没有学生可以添加了");
                else if (statusCode != 1)
                    mView.requestOnFail("服务器返回出错");
                else
                {
                    BeanCreateAskQuestion bcaqinfo = new BeanCreateAskQuestion();
                    bcaqinfo.setActivityId(actJson.optString("activityId"));
                    // studentIds arrives as JSON array text and is flattened by stripping brackets
                    // and quotes, e.g. ["a1","b2"] becomes a1,b2.
                    bcaqinfo.setStudentIds(actJson.optString("studentIds").replace("[", "")
                            .replace("]", "").replace("\"", ""));
                    bcaqinfo.setStudentsList(parseMemberList(actJson.optJSONArray("students")));
                    mView.requestCreateQuestionSucess(bcaqinfo);
                }
            } catch (Exception e)
            {
                // Any exception while building the result, including one thrown by parseMemberList
                // on a null array, ends as one generic failure rather than a partial result.
                mView.requestOnFail("服务器错误");
            }
        }

        @Override
        public void onFailure(int statusCode, String errString)
        {
            // Transport failures pass the helper's error text straight through to the view.
            mView.requestOnFail(errString);
        }
        
        /**
         * Each entry is parsed on its own. An entry that throws JSONException is logged and
         * skipped, so the list can be shorter than the array; for example, 5 entries with one
         * malformed give 4 students.
         */
        private ArrayList<BeanStudentMemberInfo> parseMemberList(JSONArray jsonMemberList)
        {
            ArrayList<BeanStudentMemberInfo> memberList = new ArrayList<BeanStudentMemberInfo>();
            for (int i = 0; i < jsonMemberList.length(); i++)
            {
                try
                {
                    JsonObject memberJson = new JsonObject(jsonMemberList.getJSONObject(i));
                    BeanStudentMemberInfo student = new BeanStudentMemberInfo();
                    student.setUserId(memberJson.optString("userId"));
                    student.setDisplayName(memberJson.optString("displayName"));
                    student.setStudentNum(memberJson.optString("studentNum"));
                    student.setAvatorUrl(memberJson.optString("avatorUrl"));
                    student.setPerformanceFlag(memberJson.optBoolean("performanceFlag"));
                    student.setPerformanceScore(memberJson.optString("performanceScore"));
                    memberList.add(student);
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            return memberList;
        }

    }

    private class NewQuestionMarkingScoreCallback implements IStringRequestCallback
    {

        @Override
        public void onSuccess(int result, String responseString)
        {
            if (StringUtils.isEmpty(responseString))
            {
                mView.requestOnFail("系统繁忙");
                return;

            }
            JsonObject actJson;
            try
            {
                actJson = new JsonObject(responseString);
                int statusCode = actJson.optInt("code");
                // The body carries nothing the view needs, so only the status code is checked;
                // code 1 means success, anything else is the generic failure.
                if (statusCode != 1)
                    mView.requestOnFail("服务器返回出错");
                else
                    mView.markingScoreSucess();
            } catch (Exception e)
            {
                mView.requestOnFail("服务器错误");
            }
        }

        @Override
        public void onFailure(int statusCode, String errString)
        {
            mView.requestOnFail(errString);
        }

    }

    private class OverAnswerIngCallback implements IStringRequestCallback
    {

        @Override
        public void onSuccess(int result, String responseString)
        {
            if (StringUtils.isEmpty(responseString))
            {
                mView.requestOnFail("系统繁忙");
                return;

            }
            JsonObject actJson;
            try
            {
                actJson = new JsonObject(responseString);
                int statusCode = actJson.optInt("code");
                // Same status handling as scoring: code 1 means the activity ended, anything else
                // is a generic failure.
                if (statusCode != 1)
                    mView.requestOnFail("服务器返回出错");
                else
                    mView.overAnswerIngSucess();
            } catch (Exception e)
            {
                mView.requestOnFail("服务器错误");
            }
        }

        @Override
        public void onFailure(int statusCode, String errString)
        {
            mView.requestOnFail(errString);
        }

    }

    private class GetAskQuestionInfoCallback implements IStringRequestCallback
    {

        @Override
        public void onSuccess(int result, String responseString)
        {
            if (StringUtils.isEmpty(responseString))
            {
                mView.requestOnFail("系统繁忙");
                return;

            }
            JsonObject actJson;
            try
            {
                actJson = new JsonObject(responseString);
                int statusCode = actJson.optInt("code");
                // Code 2 maps to the same message the create-question callback uses for it.
                if (statusCode == 2)
                    mView.requestOnFail("已没有学生可以添加了");
                else if (statusCode != 1)
                    mView.requestOnFail("服务器返回出错");
                else
                {
                    // The parsed page and hasMore are delivered together so the view can add the
                    // rows and decide whether to request another page.
                    mView.getAskQuestionInfoList(
                            parseMemberList(actJson.optJSONArray("list")),
                            actJson.optBoolean("hasMore"));
                }
            } catch (Exception e)
            {
                mView.requestOnFail("服务器错误");
            }
        }

        @Override
        public void onFailure(int statusCode, String errString)
        {
            mView.requestOnFail(errString);
        }
        
        /**
         * Same member mapping as in CreateQuestionCallback; a change to member fields must be made
         * in both copies to keep the two lists consistent.
         */
        private ArrayList<BeanStudentMemberInfo> parseMemberList(JSONArray jsonMemberList)
        {
            ArrayList<BeanStudentMemberInfo> memberList = new ArrayList<BeanStudentMemberInfo>();
            for (int i = 0; i < jsonMemberList.length(); i++)
            {
                try
                {
                    JsonObject memberJson = new JsonObject(jsonMemberList.getJSONObject(i));
                    BeanStudentMemberInfo student = new BeanStudentMemberInfo();
                    student.setUserId(memberJson.optString("userId"));
                    student.setDisplayName(memberJson.optString("displayName"));
                    student.setStudentNum(memberJson.optString("studentNum"));
                    student.setAvatorUrl(memberJson.optString("avatorUrl"));
                    student.setPerformanceFlag(memberJson.optBoolean("performanceFlag"));
                    student.setPerformanceScore(memberJson.optString("performanceScore"));
                    memberList.add(student);
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            return memberList;
        }

    }

}
