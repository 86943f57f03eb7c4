/*
 * Drives a teacher's interaction screen: it loads current and past activities and a sign-in detail
 * list, saves a sign-in activity, and asks whether an activity has been joined, passing each reply
 * to the IInteraction_Teacher view. The constructor creates one callback object per request kind,
 * and every call of that kind reuses it. saveSignInfo and checkActiveIsJoin store their activity
 * in mCurrentActiveInfo before sending, and their callbacks hand that stored object back to the
 * view. Errors reach the view as integer codes, and a server code of -2 is mapped differently in
 * each callback.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanActiveInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_SignDetail;
import com.iflytek.voc_edu_cloud.interfaces.IInteraction_Teacher;
import com.iflytek.voc_edu_cloud.json.JsonHelper_Interaction;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Manager_FrgInteraction {
    /**
     * Sent when saving a sign-in gets an empty body or a failing code other than -2.
     */
    public final static int ERR_SIGN = 12110415;

    //未加入该课程
    public final static int NOT_JOIN_COURSE = 2456321;

    /**
     * 已签到
     */
    public final static int ERR_SIGN_ALREADY = 123024545;

    /**
     * Sent when a save-sign-in reply cannot be parsed.
     */
    public final static int ERR_SIGN_TIME_OUT = 1211043315;

    /**
     * 活动已过期
     */
    public final static int TIME_OUT = 345641644;
    /**
     * 活动已结束
     */
    public final static int ACTIVE_IS_FINISH = 8754213;

    private IInteraction_Teacher mView;
    private HttpHelper_Teacher mHelper;
    private GetHistoryActiveCallback mHistoryCallback;
    private GetCurrentActiveCallback mCurrentCallback;
    private GetSignDetailCallback mSignDetailCallback;
    private SaveSignInfoCallback mSaveSignCallback;
    private CheckActiveIsJoinCallback mCheckActiveIsJoinCallback;

    // 当前操作的活动信息
    private BeanActiveInfo mCurrentActiveInfo;

    public Manager_FrgInteraction(IInteraction_Teacher interfaces) {
        this.mView = interfaces;
        mHelper = HttpHelper_Teacher.getInstance();
        mHistoryCallback = new GetHistoryActiveCallback();
        mCurrentCallback = new GetCurrentActiveCallback();
        mSignDetailCallback = new GetSignDetailCallback();
        mSaveSignCallback = new SaveSignInfoCallback();
        mCheckActiveIsJoinCallback = new CheckActiveIsJoinCallback();
    }

    /**
     * 根据活动信息和签到类型添加签到活动
     *
     * @param info
     * @param isGesture
     */
    public void saveSignInfo(BeanActiveInfo info, boolean isGesture) {
        // Stored before the request so SaveSignInfoCallback can return this activity. If another
        // saveSignInfo or checkActiveIsJoin call comes before the reply, the callback gets the
        // later activity.
        this.mCurrentActiveInfo = info;
        mHelper.saveSignInfoActive(info, isGesture, mSaveSignCallback);
    }

    /**
     * 获取历史活动集合
     */
    public void getHistoryActive() {
        mHelper.getHistoryActive(mHistoryCallback);
    }

    /**
     * 获取当前活动集合
     */
    public void getCurrentActive() {
        mHelper.getCurrentActive(mCurrentCallback);
    }

    /**
     * 根据课程编号和活动编号获取签到细节列表
     */
    public void getSignDetail(BeanActiveInfo info) {
        // Unlike saveSignInfo and checkActiveIsJoin, this leaves mCurrentActiveInfo unchanged.
        mHelper.getSignDetail(info.getCourseId(), info.getId(), mSignDetailCallback);
    }

    /**
     * 根据活动编号和活动类型向服务器查询是否已参与该活动
     *
     * @param info
     */
    public void checkActiveIsJoin(BeanActiveInfo info) {
        this.mCurrentActiveInfo = info;
        mHelper.activeIsJoin(info.getId(), info.getType(), mCheckActiveIsJoinCallback);
    }

    private class GetSignDetailCallback implements IStringRequestCallback {

        @Override
        public void onSuccess(int code, String data) {
            try {
                if (StringUtils.isEmpty(data)) {
                    mView.err(0);
                    return;
                }
                JsonObject obj = new JsonObject(data);
                int respCode = obj.optInt("code");
                if (1 != respCode) {
                    mView.err(0);
                    return;
                }
                // The top-level status becomes a label: 0 迟到, 1 已签到, 2 缺勤, 3 事假. Any other value
                // leaves the label empty.
                int status = obj.optInt("status");
                String strSignStatus = "";
                switch (status) {
                    case 0:
                        strSignStatus = "迟到";
                        break;
                    case 1:
                        strSignStatus = "已签到";
                        break;
                    case 2:
                        strSignStatus = "缺勤";
                        break;
                    case 3:
                        strSignStatus = "事假";
                        break;
                }
                // Each list entry keeps its raw status integer; only the top-level status is
                // turned into text.
                JSONArray array = obj.getJSONArray("list");
                List<BeanTeacher_SignDetail> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    BeanTeacher_SignDetail detail = new BeanTeacher_SignDetail();
                    JsonObject objHistory = new JsonObject(array.getJSONObject(i));
                    detail.setTime(objHistory.optString("time"));
                    detail.setStatus(objHistory.optInt("status"));
                    list.add(detail);
                }
                mView.successGetCurrentSignDetail(strSignStatus, list);

            } catch (Exception e) {
                mView.err(0);
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int code, String error) {
            mView.err(0);
        }
    }

    private class GetHistoryActiveCallback implements IStringRequestCallback {

        @Override
        public void onSuccess(int code, String data) {
            try {
                if (StringUtils.isEmpty(data)) {
                    mView.err(0);
                    return;
                }
                JsonObject obj = new JsonObject(data);
                int respCode = obj.optInt("code");
                if (1 != respCode) {
                    // Here -2 tells the view the user has not joined the course. Any other failing
                    // code gives the generic err(0).
                    if (-2 == respCode)
                        mView.err(NOT_JOIN_COURSE);
                    else
                        mView.err(0);
                    return;
                }
                JSONArray array = obj.getJSONArray("list");
                if (array == null) {
                    mView.err(0);
                    return;
                }
                // JsonHelper_Interaction parses each activity.
                List<BeanActiveInfo> list = JsonHelper_Interaction.parseActiveList(array);
                mView.successGetHistory(list);

            } catch (Exception e) {
                e.printStackTrace();
                mView.err(0);
            }
        }

        @Override
        public void onFailure(int code, String error) {
            mView.err(0);
        }

    }

    private class GetCurrentActiveCallback implements IStringRequestCallback {

        @Override
        public void onSuccess(int code, String data) {
            try {
                if (StringUtils.isEmpty(data)) {
                    mView.err(0);
                    return;
                }
                JsonObject obj = new JsonObject(data);
                int respCode = obj.optInt("code");
                // Same checks as the history callback. Only the success call differs.
                if (1 != respCode) {
                    if (-2 == respCode)
                        mView.err(NOT_JOIN_COURSE);
                    else
                        mView.err(0);
                    return;
                }
                JSONArray array = obj.getJSONArray("list");
                if (array == null) {
                    mView.err(0);
                    return;
                }
                List<BeanActiveInfo> list = JsonHelper_Interaction.parseActiveList(array);
                mView.successGetCurrent(list);

            } catch (Exception e) {
                e.printStackTrace();
                mView.err(0);
            }
        }

        @Override
        public void onFailure(int code, String error) {
            mView.err(0);
        }

    }

    /**
     * 发送签到信息回调，可根据返回消息提示用户
     */
    private class SaveSignInfoCallback implements IStringRequestCallback {

        @Override
        public void onSuccess(int code, String data) {
            if (StringUtils.isEmpty(data)) {
                mView.err(ERR_SIGN);
                return;
            }
            try {
                JsonObject obj = new JsonObject(data);
                int respCode = obj.optInt("code");
                if (1 != respCode) {
                    // Here -2 means the user has already signed in, unlike the list callbacks,
                    // where it means NOT_JOIN_COURSE.
                    if (-2 == respCode)
                        mView.err(ERR_SIGN_ALREADY);
                    else
                        mView.err(ERR_SIGN);
                    return;
                }
                // Returns the activity that saveSignInfo stored, with a fixed success message.
                mView.successSaveSignInfo("成功！", mCurrentActiveInfo);
            } catch (Exception e) {
                e.printStackTrace();
                // A body that cannot be parsed sends ERR_SIGN_TIME_OUT, not ERR_SIGN.
                mView.err(ERR_SIGN_TIME_OUT);
            }
        }

        @Override
        public void onFailure(int code, String error) {
            // A network failure sends the generic code 0, not ERR_SIGN.
            mView.err(0);
        }

    }

    private class CheckActiveIsJoinCallback implements IStringRequestCallback {

        @Override
        public void onSuccess(int code, String data) {
            if (StringUtils.isEmpty(data)) {
                mView.err(TIME_OUT);
                return;
            }
            try {
                JsonObject obj = new JsonObject(data);
                int respCode = obj.optInt("code");
                if (1 != respCode) {
                    // Here -2 is not an error: the view is told that the stored activity has
                    // finished.
                    if (-2 == respCode)
                        mView.activeFinish(mCurrentActiveInfo);
                    else
                        mView.err(TIME_OUT);
                    return;
                }
                boolean isSubmit = obj.optBoolean("submit");
                // Passes the submit flag together with the activity that checkActiveIsJoin stored.
                mView.checkActiveIsJoin(isSubmit, mCurrentActiveInfo);
            } catch (Exception e) {
                e.printStackTrace();
                mView.err(TIME_OUT);
            }
        }

        @Override
        public void onFailure(int code, String error) {
            mView.err(TIME_OUT);
        }

    }
}
