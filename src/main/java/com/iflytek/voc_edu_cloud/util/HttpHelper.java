/*
 * Builds and sends every request the app makes to its server. Each public method picks an endpoint
 * constant, adds the session token from GlobalVariables to its arguments, and passes them to a new
 * StringRequestHelper, whose callback receives the reply as a string. Bodies take one of two
 * forms: form-style RequestParams, or a JSON string built by hand and sent through the private
 * request(url, content, callback). The public request(url, params, callback) adds an offline path
 * that reads from DatabaseRequestHelper under a key of URL plus parameters, with the user id in
 * place of the token. getRequestId builds that same key, and the list-style methods return it to
 * their caller.
 */
package com.iflytek.voc_edu_cloud.util;

import android.content.Context;
import android.util.Log;

import com.iflytek.application.VocApplication;
import com.iflytek.elpmobile.utils.NetworkUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.elpmobile.utils.asynhttp.StringRequestHelper;
import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.iclasssx.BeanEvaluate;
import com.iflytek.voc_edu_cloud.bean.BeanClassQuestionInfo;
import com.iflytek.voc_edu_cloud.bean.BeanRegisterInfo;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher_Url;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Url;
import com.iflytek.voc_edu_cloud.util.dbutils.DatabaseRequestHelper;
import com.igexin.sdk.PushManager;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * The only field is the shared instance, and every call creates its own StringRequestHelper or
 * DatabaseRequestHelper, so requests running at the same time never share a callback.
 */
public class HttpHelper {
    /**
     * Assigned only inside getInstance and never cleared, so once created every caller gets the
     * same object.
     */
    private static HttpHelper mHttpHelper;

    /**
     * Private, so instances come only from getInstance.
     */
    private HttpHelper() {
    }

    /**
     * 获取单例实例
     *
     * @return
     */
    public static HttpHelper getInstance() {
        // Created on the first call; after that the null check skips creation and the same object
        // is returned.
        if (mHttpHelper == null) {
            mHttpHelper = new HttpHelper();
        }
        // 判断网络异步请求工具类是否初始化,若未初始化，初始化必要信息
        if (!NetworkUtils.isInit()) {
            // This check runs on every call, not only when the instance is created, so
            // NetworkUtils has the application context before any method of this class sends a
            // request.
            NetworkUtils.onInitContext(VocApplication.getAppContext());
        }
        return mHttpHelper;
    }

    /**
     * 忘记密码 获取确认帐号信息
     *
     * @param callback
     */
    public void reset_GetResetAccountInfo(String account, IStringRequestCallback callback) {
        // No token is sent; the account text typed by the user is the only parameter.
        String url = GlobalVariables_Url.RESET_ACCOUNT_INFO;
        RequestParams params = new RequestParams();
        params.put("inputInfo", account);
        StringRequestHelper requestHelper = new StringRequestHelper();
        requestHelper.setIAsyncCallBack(callback);
        requestHelper.request(url, params);
    }

    /**
     * 获取验证码 true:短信验证码 false：邮箱验证码
     *
     * @param isSMS    是否是短信
     * @param callback
     */
    public void reset_GetConfirmCode(boolean isSMS, String validateCode, IStringRequestCallback callback) {
        String url;
        // The flag changes only the endpoint. Both branches send the same userId and validate_code
        // parameters.
        if (isSMS)
            url = GlobalVariables_Url.RESET_GET_SMS_CODE;
        else
            url = GlobalVariables_Url.RESET_GET_EMAIL_CODE;
        RequestParams params = new RequestParams();
        // The user id comes from the stored local user info, not from an argument;
        // reset_CheckConfirmCode and reset_ResetPwd read it the same way, so all three steps act
        // on whatever account is stored there.
        params.put("userId", GlobalVariables.getLocalUserInfo().getUserId());
        params.put("validate_code", validateCode);
        StringRequestHelper requestHelper = new StringRequestHelper();
        requestHelper.setIAsyncCallBack(callback);
        requestHelper.request(url, params);
    }

    /**
     * 提交服务器验证验证码 code 验证码
     *
     * @param callback
     */
    public void reset_CheckConfirmCode(String code, IStringRequestCallback callback) {
        String url = GlobalVariables_Url.RESET_CHECK_CODE;
        RequestParams params = new RequestParams();
        params.put("code", code);
        // Sends the code to be checked together with the stored user id from the local user info.
        params.put("userId", GlobalVariables.getLocalUserInfo().getUserId());
        StringRequestHelper requestHelper = new StringRequestHelper();
        requestHelper.setIAsyncCallBack(callback);
        requestHelper.request(url, params);
    }

    /**
     * Sends actId, content and id with the token as form parameters. The reply goes straight to
     * callback, with no offline fallback.
     */
    public void headerStormSaveContent(String actid, String content, String id, IStringRequestCallback callback) {
        String url = GlobalVariables_Url.HEADER_STORM_SAVE_CONETNT;
        RequestParams params = new RequestParams();
        params.put("actId", actid);
        params.put("content", content);
        params.put("id", id);
        params.put("token", GlobalVariables.getToken());
        StringRequestHelper requestHelper = new StringRequestHelper();
        requestHelper.setIAsyncCallBack(callback);
        requestHelper.request(url, params);
    }

    /**
     * Sends the item id under the key barId with the token. The reply reaches callback directly
     * from the network.
     */
    public void headerStormParise(String barid, IStringRequestCallback callback) {
        String url = GlobalVariables_Url.HEADER_STORM_PRAISE;
        RequestParams params = new RequestParams();
        params.put("barId", barid);
        params.put("token", GlobalVariables.getToken());
        StringRequestHelper requestHelper = new StringRequestHelper();
        requestHelper.setIAsyncCallBack(callback);
        requestHelper.request(url, params);
    }

    /**
     * Sends only actId and the token. The reply reaches callback directly from the network.
     */
    public void showStorm(String actId, IStringRequestCallback callback) {
        String url = GlobalVariables_Url.HEADER_STORM_SHOW;
        RequestParams params = new RequestParams();
        params.put("actId", actId);
        params.put("token", GlobalVariables.getToken());
        StringRequestHelper requestHelper = new StringRequestHelper();
        requestHelper.setIAsyncCallBack(callback);
        requestHelper.request(url, params);
    }


    /**
     * 标记已读
     *
     * @param callback
     */
    public void setMsgRead(String ids, IStringRequestCallback callback) {
        String url = GlobalVariables_Url.MSG_SET_READ;
        String token = GlobalVariables.getToken();
        RequestParams params = new RequestParams();
        // ids travels as a single string value. If several messages are to be marked, the caller
        // must join their ids into that one string.
        params.put("ids", ids);
        params.put("token", token);
        StringRequestHelper requestHelper = new StringRequestHelper();
        requestHelper.setIAsyncCallBack(callback);
        requestHelper.request(url, params);
    }


    public void reset_ResetPwd(String pwd, String code, IStringRequestCallback callback) {
        String url = GlobalVariables_Url.RESET_RESET_PWD;
        RequestParams params = new RequestParams();
        params.put("pwd", pwd);
        // Pairs the new password and a confirmation code with the stored local user id, as the
        // earlier reset steps do.
        params.put("userId", GlobalVariables.getLocalUserInfo().getUserId());
        params.put("code", code);
        StringRequestHelper requestHelper = new StringRequestHelper();
        requestHelper.setIAsyncCallBack(callback);
        requestHelper.request(url, params);
    }

    /**
     * 登陆
     *
     * @param username       用户名
     * @param password       密码
     * @param iStringRequest 请求回调
     * @param context        上下文
     */
    public void getLoginInfo(String username, String password, IStringRequestCallback iStringRequest, Context context) {
        String url = GlobalVariables_Url.LOGIN_URL;

        // The push client id that PushManager reports for this context is sent as code, next to
        // the credentials.
        String code = PushManager.getInstance().getClientid(context);

        // Username, password and display name have double quotes and backslashes escaped. Other
        // values in the hand-built JSON bodies of this class are spliced in without JSON escaping,
        // so those bodies are valid JSON only when none of them contains a double quote or
        // backslash.
        String content = "{" +
                "\"username\":\"" + escapeJson(username) + "\"," +
                "\"pwd\":\"" + escapeJson(password) + "\"," +
                "\"code\":\"" + code + "\"}";

        // 发送请求
        request(url, content, iStringRequest);

        // Logs only the endpoint URL, not the body that holds the password.
        Log.e("tag", url);
    }

    /**
     * Escapes only backslash and double quote, which is enough to keep a value inside one JSON
     * string literal. Other control characters pass through unchanged.
     */
    private static String escapeJson(String value) {
        // A null input returns null. When that is concatenated into a body, Java renders it as the
        // four letters null inside the quotes, so the server receives the text "null" rather than
        // a JSON null.
        if (value == null) {
            return null;
        }
        // Backslashes must be doubled before quotes are escaped. Example: a"b\c becomes a\"b\\c.
        // If the order were reversed, the backslash added in front of each quote would itself be
        // doubled, giving a\\"b, which ends the string early.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * 获取用户信息
     *
     * @param callback 网络请求请求回调
     */
    public void getUserInfo(IStringRequestCallback callback) {

        String url = GlobalVariables_Url.GET_USER_INFO;
        String token = GlobalVariables.getToken();

        // Sends the one-field body {"token":"…"}. exitLogin, getRecentCourse, getUploadUrl,
        // getActivityUploadUrl and getAssignmentUploadUrl send this same shape to their own
        // endpoints.
        String content = "{" + "\"token\":\"" + token + "\"}";

        // 发送请求
        request(url, content, callback);
    }

    /**
     * 退出登陆
     *
     * @param callback 网络请求请求回调
     */
    public void exitLogin(IStringRequestCallback callback) {

        // Sends the same token-only JSON body as getUserInfo, to the logout endpoint.
        String url = GlobalVariables_Url.EXIT_LOGIN;
        String token = GlobalVariables.getToken();

        String content = "{" + "\"token\":\"" + token + "\"}";

        // 发送请求
        request(url, content, callback);
    }

    /**
     * 获取我的课程
     *
     * @param pageNum  页码
     * @param type     状态
     * @param callback 网络请求请求回调
     */
    public String getMyCourse(int pageNum, int type, IStringRequestCallback callback) {

        // Goes through the public request overload. With no connection, the reply comes from
        // DatabaseRequestHelper instead of the server.
        String token = GlobalVariables.getToken();

        String url = GlobalVariables_Url.MYCOURSE_URL;

        RequestParams params = new RequestParams();
        params.put("state", type);
        params.put("page", pageNum);
        params.put("token", token);
        // Sends through the overload that checks VocApplication.isConnected, so offline the
        // callback is fed from the local database.
        request(url, params, callback);
        // The returned key is built from this same params object with the user id put under token.
        // After this call the params object holds the user id, not the session token.
        return getRequestId(url, params);
    }

    /**
     * 撤销课程
     *
     * @param course
     * @param callback
     */
    public void courseCancel(BeanCourseInfo course, IStringRequestCallback callback) {
        String url = GlobalVariables_Url.MYCOURSE_CANCEL;

        RequestParams params = new RequestParams();
        // Only the course id is read from course. A null course throws before any request is made.
        params.put("courseId", course.getCourseId());
        params.put("token", GlobalVariables.getToken());
        StringRequestHelper requestHelper = new StringRequestHelper();
        requestHelper.setIAsyncCallBack(callback);
        requestHelper.request(url, params);
    }

    /**
     * 意见反馈保存接口
     *
     * @param tv_FeedBack_Content 意见内容
     * @param ed_Email_Input      答复方式（邮箱或者电话号）
     * @param callback
     */
    public void saveFeedBack(String tv_FeedBack_Content,
                             String ed_Email_Input, IStringRequestCallback callback) {

        String url = GlobalVariables_Url.SAVE_FEED_BACK_URL;

        RequestParams params = new RequestParams();
        params.put("content", tv_FeedBack_Content);
        // The reply contact (email or phone) goes under the key ContactWay exactly as the user
        // typed it.
        params.put("ContactWay", ed_Email_Input);
        params.put("token", GlobalVariables.getToken());
        StringRequestHelper requestHelper = new StringRequestHelper();
        requestHelper.setIAsyncCallBack(callback);
        requestHelper.request(url, params);

    }

    /**
     * 判断签到是否已经被参与
     *
     * @param actId
     * @param callback
     */
    public void signIsJoin(String actId, IStringRequestCallback callback) {
        String url = GlobalVariables_Url.SIGN_IS_JOIN;
        RequestParams params = new RequestParams();
        // The activity id is sent under signId. testIsJoin sends its id under questionId; the
        // server sees the key, not the argument name.
        params.put("signId", actId);
        params.put("token", GlobalVariables.getToken());
        StringRequestHelper requestHelper = new StringRequestHelper();
        requestHelper.setIAsyncCallBack(callback);
        requestHelper.request(url, params);
    }

    /**
     * 判断测试是否已被参与
     *
     * @param actId
     * @param callback
     */
    public void testIsJoin(String actId, IStringRequestCallback callback) {
        String url = GlobalVariables_Url.TEST_IS_JOIN;
        RequestParams params = new RequestParams();
        // The same kind of id as in signIsJoin, but sent under questionId for the test endpoint.
        params.put("questionId", actId);
        params.put("token", GlobalVariables.getToken());
        StringRequestHelper requestHelper = new StringRequestHelper();
        requestHelper.setIAsyncCallBack(callback);
        requestHelper.request(url, params);
    }

    /**
     * 注册-请求学校列表
     *
     * @param callback
     */
    public void getSchoolList(IStringRequestCallback callback) {
        String url = GlobalVariables_Url.REGIST_GET_SCHOOL_LIST;
        // An empty parameter set with no token, so this request depends on no stored session.
        RequestParams params = new RequestParams();
        StringRequestHelper requestHelper = new StringRequestHelper();
        requestHelper.setIAsyncCallBack(callback);
        requestHelper.request(url, params);
    }

    /**
     * 注册-根据填入的信息获取确认码
     *
     * @param loginInfo
     * @param callback
     */
    public void getConfirmCodeInfo(String loginInfo, IStringRequestCallback callback) {
        // Sends only the typed login info under verifyInfo; no token is included.
        String url = GlobalVariables_Url.REGIST_GET_CONFIRM_CODE;
        RequestParams params = new RequestParams();
        params.put("verifyInfo", loginInfo);
        StringRequestHelper requestHelper = new StringRequestHelper();
        requestHelper.setIAsyncCallBack(callback);
        requestHelper.request(url, params);
    }

    /**
     * 发送扫码请求
     *
     * @param code
     * @param callback
     */
    public void addCourseByRequestCode(String code, IStringRequestCallback callback) {
        // Sends the scanned or typed join code under code, together with the session token.
        String url = GlobalVariables_Url.ADD_COURSE_BY_REQUEST_CODE;
        String token = GlobalVariables.getToken();
        RequestParams params = new RequestParams();
        params.put("code", code);
        params.put("token", token);
        StringRequestHelper requestHelper = new StringRequestHelper();
        requestHelper.setIAsyncCallBack(callback);
        requestHelper.request(url, params);
    }

    /**
     * 注册-保存注册信息(最后点击完成后调用)
     *
     * @param simCardNum
     * @param beanRegisterInfo
     * @param callback
     */
    public void saveRegisterInfo(String simCardNum, BeanRegisterInfo beanRegisterInfo, IStringRequestCallback callback) {
        String url = GlobalVariables_Url.REGIST_SAVE_REGISTER;
        RequestParams params = new RequestParams();
        // simCardNum is sent under code. The remaining six values come from beanRegisterInfo, and
        // no token is sent.
        params.put("code", simCardNum);
        params.put("loginInfo", beanRegisterInfo.getLoginInfo());
        params.put("nickName", beanRegisterInfo.getNickName());
        params.put("password", beanRegisterInfo.getPassword());
        params.put("fillCode", beanRegisterInfo.getFillCode());
        params.put("verificationCodeMd5", beanRegisterInfo.getVerificationMd5());
        params.put("schoolId", beanRegisterInfo.getSchoolId());
        StringRequestHelper requestHelper = new StringRequestHelper();
        requestHelper.setIAsyncCallBack(callback);
        requestHelper.request(url, params);
    }


    /**
     * 发现页课程列表
     *
     * @param index
     * @param callback
     * @return
     */
    public String getFoundList(int index, IStringRequestCallback callback) {
        // Uses the offline-aware request, and returns the key that the offline path would look up
        // for these parameters.
        String token = GlobalVariables.getToken();

        String url = GlobalVariables_Url.FOUND_COURSE_LIST;

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("page", index);
        request(url, params, callback);
        return getRequestId(url, params);
    }


    /**
     * 发现页-全部课程接口
     *
     * @param pageNum
     * @param callback
     */
    public String getFoundAllList(int pageNum, IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();

        String url = GlobalVariables_Url.FOUND_COURSE_LIST_ALL;

        RequestParams params = new RequestParams();
        params.put("token", token);
        // The page number is added as text here, while getFoundList adds it as an int; both go out
        // as parameter text.
        params.put("page", String.valueOf(pageNum));
        request(url, params, callback);

        return getRequestId(url, params);
    }

    /**
     * 发现页-点击课程请求接口
     *
     * @param courseId
     * @param callback
     */
    public void getFoundCourseDetail(String courseId, IStringRequestCallback callback) {
        // Always sent to the network; there is no offline path and no key is returned.
        String token = GlobalVariables.getToken();
        String url = GlobalVariables_Url.FOUND_COURSE_DETAIL;
        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("courseId", courseId);
        StringRequestHelper requestHelper = new StringRequestHelper();
        requestHelper.setIAsyncCallBack(callback);
        requestHelper.request(url, params);
    }

    /**
     * 发现页-点击参加学习按钮的接口
     *
     * @param courseId
     * @param callback
     */
    public void joinStudy(String courseId, IStringRequestCallback callback) {
        // Sends the course id with the token to enroll in that course. The reply goes straight to
        // callback.
        String token = GlobalVariables.getToken();
        String url = GlobalVariables_Url.FOUND_COURSE_JOIN;
        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("courseId", courseId);
        StringRequestHelper requestHelper = new StringRequestHelper();
        requestHelper.setIAsyncCallBack(callback);
        requestHelper.request(url, params);
    }

    /**
     * 历史接龙活动
     *
     * @param callback 回调
     */
    public void getHistoryActive(IStringRequestCallback callback) {
        // Token is the only parameter.
        String token = GlobalVariables.getToken();
        String url = GlobalVariables_Url.ACTIVE_HISTORY;
        RequestParams params = new RequestParams();
        params.put("token", token);
        StringRequestHelper requestHelper = new StringRequestHelper();
        requestHelper.setIAsyncCallBack(callback);
        requestHelper.request(url, params);
    }

    /**
     * 历史签到活动存储
     *
     * @param callback   回调
     * @param courseId   课程id
     * @param activityId 活动id
     */
    public void saveSignInfoActive(String activityId, String courseId, IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();
        String url = GlobalVariables_Url.ACTIVE_SIGN_SAVE;
        RequestParams params = new RequestParams();
        params.put("token", token);
        // activityId is sent under signId. The parameter order in the signature is activityId,
        // then courseId.
        params.put("signId", activityId);
        params.put("courseId", courseId);
        StringRequestHelper requestHelper = new StringRequestHelper();
        requestHelper.setIAsyncCallBack(callback);
        requestHelper.request(url, params);
    }

    /**
     * 当前接龙活动
     *
     * @param courseId 课程id
     * @param page     页码
     * @param callback
     */
    public String getCurrentActive(String courseId, int page, IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();
        String url = GlobalVariables_Url.ACTIVE_CURRENT;
        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("courseId", courseId);
        params.put("page", page);
        // Goes through the offline-aware overload. The key returned below identifies this course
        // and page.
        request(url, params, callback);
        return getRequestId(url, params);
    }


    /**
     * 签到活动详情
     * @param courseId 课程id
     * @param signId 签到id
     * @param callback
     */
    public void getSignDetail(String courseId, String signId, IStringRequestCallback callback){
        String token = GlobalVariables.getToken();
        String url = GlobalVariables_Url.ACTIVE_SIGN_DETAIL;
        RequestParams params = new RequestParams();
        params.put("token",token);
        params.put("courseId",courseId);
        // The signId argument goes out under the key signTeacherId.
        params.put("signTeacherId",signId);
        StringRequestHelper requestHelper =  new StringRequestHelper();
        requestHelper.setIAsyncCallBack(callback);
        requestHelper.request(url,params);
    }

    /**
     * 请求最近与我相关的课程
     *
     * @param callback 网络请求请求回调
     */
    public void getRecentCourse(IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();

        String url = GlobalVariables_Url.RECENT_COURSE_URL;

        // Token-only JSON body, sent straight to the network.
        String content = "{" + "\"token\":\"" + token + "\"}";

        // 发送请求
        request(url, content, callback);
    }

    /**
     * 获取测试题目
     *
     * @param cellId   阶段id
     * @param callback 网络请求请求回调
     */
    public void getTestQuestionInfo(String cellId, String actId, IStringRequestCallback callback) {

        String token = GlobalVariables.getToken();
        // 接口地址
        String url = GlobalVariables_Url.GET_EXAM_CELL_QUESTIONS;

        // Uses params.add rather than put, then sends through the offline-aware request overload.
        // No key is returned.
        RequestParams params = new RequestParams();
        params.add("token", token);
        // Example: with an empty cellId, the request goes to the active-questions endpoint with
        // activityId=actId. With cellId "c1", it stays on the cell endpoint and sends cellid=c1,
        // lowercase, and actId is not sent.
        if (StringUtils.isEmpty(cellId)) {
            url = GlobalVariables_Url.GET_EXAM_ACTIVE_QUESTIONS;
            params.add("activityId", actId);
        } else
            params.add("cellid", cellId);

        // 发送请求
        request(url, params, callback);
    }

    /**
     * 获取讨论主题的列表
     *
     * @param topicId  主题的id号
     * @param pageNum  页数
     * @param callback 网络请求请求回调
     */
    public void getDiscussTopicList(String topicId, int pageNum, boolean isAct, String cellId, IStringRequestCallback callback) {

        String token = GlobalVariables.getToken();

        // DISCUSSION_TOPIC is the default; it is replaced below when isAct is false.
        String url = GlobalVariables_Url.DISCUSSION_TOPIC;
        RequestParams params = new RequestParams();

        //讨论主题的列表
        if (!isAct) {
            // Only the BBS endpoint gets cellId. For activity topics, cellId is ignored even if
            // given.
            url = GlobalVariables_Url.BBS_TOPIC;
            params.put("cellId", cellId);
        }

        params.put("token", token);
        params.put("topicId", topicId);
        params.put("page", pageNum);

        // Sent directly, so this list has no offline fallback even though other lists do.
        StringRequestHelper httpHelper = new StringRequestHelper();
        httpHelper.setIAsyncCallBack(callback);

        // 发送请求
        httpHelper.request(url, params);
    }

    /**
     * 获取讨论中的回复列表
     *
     * @param replyId  回复id号
     * @param callback 网络请求请求回调
     * @param isActive 是否是接龙活动
     */
    public void getDiscussReplyInfo(String replyId, boolean isActive, IStringRequestCallback callback) {

        String token = GlobalVariables.getToken();

        // BBS_REPLY unless isActive, in which case the activity discussion endpoint is used. The
        // parameters are the same for both.
        String url = GlobalVariables_Url.BBS_REPLY;

        if (isActive)
            url = GlobalVariables_Url.DISCUSSION_REPLY;

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("replyId", replyId);

        StringRequestHelper httpHelper = new StringRequestHelper();
        httpHelper.setIAsyncCallBack(callback);


        // 发送请求
        httpHelper.request(url, params);
    }

    /**
     * 删除讨论中的回复或评论
     *
     * @param replyId  回复id号
     * @param topicId  主题id号
     * @param callback 网络请求请求回调
     * @param isActive 是否是接龙活动
     */
    public void deleteReplyOrComment(String replyId, String topicId, boolean isActive, IStringRequestCallback callback) {

        String token = GlobalVariables.getToken();

        String url = GlobalVariables_Url.BBS_DELETE_REPLY_OR_COMMENT;

        if (isActive)
            url = GlobalVariables_Url.DISCUSSION_DELETE_REPLY_OR_COMMENT;

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("replyId", replyId);
        // topicId is sent under actId for both endpoints.
        params.put("actId", topicId);

        StringRequestHelper httpHelper = new StringRequestHelper();
        httpHelper.setIAsyncCallBack(callback);


        // 发送请求
        httpHelper.request(url, params);
    }


    /**
     * 发表复信息 或 评论信息到讨论区中
     *
     * @param content  发表的信息内容
     * @param type     类型(1- >回复  2- >评论)
     * @param id       主题id 或回复id d
     * @param parentId 回复Id或评论Id
     * @param callback 网络请求请求回调
     */
    public void sendDiscussMsg(String content, int type, String id, String parentId, boolean isActive, String actId, String cellId, IStringRequestCallback callback) {

        // token, value, type, topicId and actId are always sent. parentId and cellId are added
        // only when not empty, and the endpoint is chosen by isActive.
        String token = GlobalVariables.getToken();
        RequestParams params = new RequestParams();
        //  接口地址
        params.put("token", token);
        params.put("value", content);
        params.put("type", type);
        params.put("topicId", id);
        // actId is included even when the BBS endpoint is chosen.
        params.put("actId", actId);

        String url;

        if (isActive)
            url = GlobalVariables_Url.ACTIVE_SAVE_PREPLY;
        else
            url = GlobalVariables_Url.BBS_SEND_REPLY_OR_COMMENT;

        // Example: parentId "" and cellId "c2" sends cellId=c2 and no parentId key at all, rather
        // than an empty one.
        if (!StringUtils.isEmpty(parentId))
            params.put("parentId", parentId);
        if (!StringUtils.isEmpty(cellId))
            params.put("cellId", cellId);

        StringRequestHelper httpHelper = new StringRequestHelper();
        httpHelper.setIAsyncCallBack(callback);
        // 发送请求
        httpHelper.request(url, params);
    }

    /**
     * 保存测试答案
     *
     * @param content  答案内容
     * @param cellId   阶段id
     * @param callback 网络请求请求回调
     */
    public void saveTestAnswer(String content, String cellId, String actid, String time, IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();
        String url = GlobalVariables_Url.SAVE_TEST_ANSWER;
        RequestParams params = new RequestParams();
        //  接口地址
        params.put("token", token);
        params.put("cellId", cellId);
        params.put("value", content);
        // A non-empty actid keeps SAVE_TEST_ANSWER and adds actid. An empty one switches to the
        // courseware endpoint and sends no actid.
        if (!StringUtils.isEmpty(actid)) {
            params.put("actid", actid);
        } else {
            url = GlobalVariables_Url.SAVE_COURSEWARE_TEST_ANSWER;
        }
        // time is sent in both cases, exactly as the caller formatted it.
        params.put("time", time);

        StringRequestHelper httpHelper = new StringRequestHelper();
        httpHelper.setIAsyncCallBack(callback);

        // 发送请求
        httpHelper.request(url, params);
    }

    /**
     * 请求测试正确答案
     *
     * @param cellId   阶段id
     * @param callback 网络请求请求回调
     */
    public void getTestCorrect(String cellId, IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();
        String url = GlobalVariables_Url.TEST_CORRECT;

        // JSON body with token and cellId. getTestParse sends the same shape to its own endpoint,
        // and the Active variants add actId.
        String content = "{" + "\"token\":\"" + token + "\","
                + "\"cellId\":\"" + cellId + "\"}";

        // 发送请求
        request(url, content, callback);
    }

    /**
     * 接龙请求测试正确答案
     *
     * @param actId    接龙id
     * @param cellId   阶段id
     * @param callback 网络请求请求回调
     */
    public void getTestActiveCorrect(String actId, String cellId, IStringRequestCallback callback) {
        // Same as getTestCorrect, with actId added as a third JSON field.
        String token = GlobalVariables.getToken();
        String url = GlobalVariables_Url.TEST_ACTIVE_CORRECT;

        String content = "{" + "\"token\":\"" + token + "\","
                + "\"cellId\":\"" + cellId + "\","
                + "\"actId\":\"" + actId + "\"}";

        // 发送请求
        request(url, content, callback);
    }

    /**
     * 请求测试答案解析
     *
     * @param cellId   阶段id
     * @param callback 网络请求请求回调
     */
    public void getTestParse(String cellId, IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();
        String url = GlobalVariables_Url.TEST_PARSE;

        String content = "{" + "\"token\":\"" + token + "\","
                + "\"cellId\":\"" + cellId + "\"}";

        // 发送请求
        request(url, content, callback);
    }

    /**
     * 接龙请求测试答案解析
     *
     * @param actId    接龙id
     * @param cellId   阶段id
     * @param callback 网络请求请求回调
     */
    public void getTestParseActive(String actId, String cellId, IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();
        String url = GlobalVariables_Url.TEST_PARSE_ACTIVE;

        String content = "{" + "\"token\":\"" + token + "\","
                + "\"cellId\":\"" + cellId + "\","
                + "\"actId\":\"" + actId + "\"}";

        // 发送请求
        request(url, content, callback);
    }

    /**
     * 消息列表获取
     *
     * @param pageNum  页码
     * @param callback 网络请求回调
     */
    public String getMsgList(int pageNum, IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();
        String url = GlobalVariables_Url.MSG_PAGE_URL;

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("page", pageNum);
        // Offline-aware, and returns the key for this page.
        request(url, params, callback);
        return getRequestId(url, params);
    }

    /**
     * 获取课程公告消息列表
     *
     * @param courseId 课程id
     * @param callback 网络请求回调
     */
    public String getCourseNoticeList(String courseId, IStringRequestCallback callback) {

        // Offline-aware course notice list; the return value is the key for this course id.
        String token = GlobalVariables.getToken();

        String url = GlobalVariables_Url.COURSE_NOTICE_LIST_MSG_URL;

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("courseId", courseId);
        request(url, params, callback);
        return getRequestId(url, params);
    }

    /**
     * 作业列表获取
     *
     * @param courseId
     * @param callback
     * @return
     */
    public String getAssignmentList(String courseId, IStringRequestCallback callback) {
        // Offline-aware assignment list for one course, returning its key.
        String token = GlobalVariables.getToken();
        String url = GlobalVariables_Url.COURSE_GET_ASSIGNMENT_LIST;

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("courseId", courseId);
        request(url, params, callback);
        return getRequestId(url, params);

    }

    /**
     * 获取作业详情
     *
     * @param courseId
     * @param assignmentId
     * @param callback
     * @return
     */
    public String getAssignmentInfo(String courseId, String assignmentId, IStringRequestCallback callback) {
        // Offline-aware. The key includes both courseId and assignmentId, so each assignment has
        // its own entry.
        String token = GlobalVariables.getToken();
        String url = GlobalVariables_Url.COURSE_GET_ASSIGNMENT_INFO;
        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("courseId", courseId);
        params.put("assignmentId", assignmentId);
        request(url, params, callback);
        return getRequestId(url, params);
    }

    /**
     * 获取缩略图下载链接
     *
     * @param courseId
     * @param callback
     */
    public String getGetThumbnailUrl(String courseId, String url, IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();
        // The endpoint is held in a separate variable because the name url is already taken by the
        // argument.
        String getThumbailUrl = GlobalVariables_Url.COURSE_GET_THUMBNAIL_URL;

        RequestParams params = new RequestParams();

        params.put("token", token);
        params.put("courseId", courseId);
        // The caller's url is the resource whose thumbnail is wanted; it is sent as a parameter,
        // not used as the request address.
        params.put("url", url);

        // 发送请求
        request(getThumbailUrl, params, callback);
        // The key is built on the thumbnail endpoint, not on the caller's url.
        return getRequestId(getThumbailUrl, params);
    }

    /**
     * 获取课程详情
     *
     * @param courseId 课程ID
     * @param callback 网络POST请求回调
     */
    public String getCourseDetailInfo(String courseId, IStringRequestCallback callback) {

        // Offline-aware course detail request that returns its key.
        String token = GlobalVariables.getToken();
        String url = GlobalVariables_Url.COURSE_DETAIL_URL;

        RequestParams params = new RequestParams();

        params.put("courseId", courseId);
        params.put("token", token);

        // 发送请求
        request(url, params, callback);
        return getRequestId(url, params);
    }

    /**
     * 获取课件信息
     *
     * @param courseId 课程ID
     * @param callback 网络POST请求回调
     */
    public String getCoursewareInfo(String courseId, IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();
        String url = GlobalVariables_Url.COURSE_WARE_URL;

        RequestParams params = new RequestParams();
        params.put("courseId", courseId);
        params.put("token", token);

        // 发送请求
        request(url, params, callback);

        // Logs the endpoint only, at error level.
        Log.e("获取课件", url);

        return getRequestId(url, params);
    }

    /**
     * 获取文档类型的课件的预览url或下载的url
     *
     * @param cellid   课件ID
     * @param resId    响应ID
     * @param callback 网络回调
     */
    public void getDownloadUrl(String cellid, String resId, IStringRequestCallback callback) {
        // 课件文档预览目前用这个接口
        String token = GlobalVariables.getToken();
        // Always online; the reply carries the preview or download address for cellId and resId.
        String url = GlobalVariables_Url.DOWNLOAD_RESOURCE_URL;

        RequestParams params = new RequestParams();

        params.put("token", token);
        params.put("cellId", cellid);
        params.put("resId", resId);

        // Sent directly; no offline fallback.
        StringRequestHelper helper = new StringRequestHelper();
        helper.setIAsyncCallBack(callback);
        // 发送请求
        helper.request(url, params);

        Log.e("获取下载地址", url);
    }

    /**
     * 检查课程是否已经学完
     *
     * @param chapterId 章节id
     * @param CourseId  课程id
     * @param callback  回调参数
     */
    public void checkIsStudyFinish(String chapterId, String CourseId, IStringRequestCallback callback) {
        // Sends chapterId and courseId. Note the argument is spelled CourseId but goes out as
        // courseId.
        String token = GlobalVariables.getToken();
        String url = GlobalVariables_Url.STUDY_STUDYOVER;
        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("chapterId", chapterId);
        params.put("courseId", CourseId);
        StringRequestHelper helper = new StringRequestHelper();
        helper.setIAsyncCallBack(callback);
        helper.request(url, params);
    }

    /**
     * 获取课件预览url地址
     *
     * @param cellId
     * @param callback
     */
    public void getCoursewarePreviewInfo(String cellId, IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();
        String url = GlobalVariables_Url.COURSE_WARE_PREVIEW_URL;

        // The JSON field order does not matter to a JSON reader. cellId is not escaped, like most
        // values in these hand-built bodies.
        String content = "{"
                + "\"cellId\":\"" + cellId + "\","
                + "\"token\":\"" + token + "\"}";

        // 发送请求
        request(url, content, callback);

        Log.e("获取预览地址", url);
    }

    /**
     * 获取作业附件预览url地址
     *
     * @param docId
     * @param callback
     */
    public void getHomeworkwarePreviewInfo(String docId, IStringRequestCallback callback) {

        String token = GlobalVariables.getToken();
        String url = GlobalVariables_Url.HOMEWORK_WARE_PREVIEW_URL;

        // Same pattern as the courseware preview, keyed by docId.
        String content = "{"
                + "\"docId\":\"" + docId + "\","
                + "\"token\":\"" + token + "\"}";
        // 发送请求
        request(url, content, callback);
    }

    /**
     * 保存作业
     *
     * @param courseId
     * @param assignmentId
     * @param answerContent
     * @param fileContent
     * @param callback
     */
    public void saveHomeworkWare(String courseId, String assignmentId, String answerContent, String fileContent, IStringRequestCallback callback) {
        // Sends the typed answer as answerContent and the attached-file description as data, each
        // as a form value.
        String token = GlobalVariables.getToken();
        String url = GlobalVariables_Url.SAVE_HOMEWORK_URL;

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("courseId", courseId);
        params.put("assignmentId", assignmentId);
        params.put("answerContent", answerContent);
        // fileContent goes under data as one string; the caller builds its format.
        params.put("data", fileContent);
        StringRequestHelper httpHelper = new StringRequestHelper();
        httpHelper.setIAsyncCallBack(callback);

        // 发送请求
        httpHelper.request(url, params);
    }


    /**
     * Unlike the other methods, the address comes from the caller and the body is empty. This
     * makes it a plain fetch of a URL returned by an earlier reply.
     */
    public void requestOfficePreviewImgArray(String url, IStringRequestCallback callback) {
        request(url, "", callback);
    }

    /**
     * 获取课程公告/消息信息
     *
     * @param id       收件人id
     * @param callback 网络请求回调
     */
    public void getCourseNoticeInfo(String id, IStringRequestCallback callback) {

        String token = GlobalVariables.getToken();

        String url = GlobalVariables_Url.COURSE_MSG_INFO_URL;

        // Two-field JSON body: the recipient id, then the token.
        String content = "{\"id\":\"" + id + "\",\"token\":\"" + token + "\"}";
        // 发送请求
        request(url, content, callback);
    }

    /**
     * 学号修改
     */
    public void updateDisplayName(String content, IStringRequestCallback callback) {

        String token = GlobalVariables.getToken();

        String url = GlobalVariables_Url.UPDATE_DISPLAYNAME_URL;

        // The new display name is escaped; the token spliced after it is not.
        String requestContent = "{\"displayName\":\"" + escapeJson(content) + "\"," + "\"token\":\"" + token + "\"}";

        // 发送请求
        request(url, requestContent, callback);
    }

    /**
     * 更新学习状态
     *
     * @param cellId
     * @param callback 网络请求回调
     */
    public void updateStudyStatus(String cellId, IStringRequestCallback callback) {

        String token = GlobalVariables.getToken();

        // The user id comes from the stored local user info. The body sends it with the token and
        // cellId.
        String userId = GlobalVariables.getLocalUserInfo().getUserId();

        String url = GlobalVariables_Url.UPDATE_STUDY_STATUS;

        // Three-field JSON body: cellId, token, userId.
        String requestContent = "{\"cellId\":\"" + cellId + "\"," + "\"token\":\"" + token + "\"," + "\"userId\":\"" + userId + "\"}";

        // 发送请求
        request(url, requestContent, callback);
    }

    /**
     * 获取头像上传地址，通过此地址接着上传头像
     *
     * @param callback 网络请求回调
     */
    public void getUploadUrl(IStringRequestCallback callback) {

        String token = GlobalVariables.getToken();

        // The first of two avatar steps: this asks for an upload address, and updateAvator later
        // sends the resulting name.
        String url = GlobalVariables_Url.GET_UPLOAD_AVATOR_URL;

        String content = "{" + "\"token\":\"" + token + "\"}";

        // 发送请求
        request(url, content, callback);
    }


    /**
     * 更新头像
     *
     * @param name     头像名称(由上传地址的接口返回)
     * @param callback 网络请求回调
     */
    public void updateAvator(String name, IStringRequestCallback callback) {

        String token = GlobalVariables.getToken();

        String url = GlobalVariables_Url.UPLOAD_AVATOR_URL;

        String content = "{\"avator\":\"" + name + "\"," + "\"token\":\"" + token + "\"}";
        // 发送请求
        request(url, content, callback);
    }

    /**
     * 网络请求(此请求可取消)
     *
     * @param url
     * @param content
     * @param iStringRequestCallback
     */
    private void request(String url, String content, IStringRequestCallback iStringRequestCallback) {
        // The JSON-body path has no connectivity check. These requests always go to the network,
        // and offline the result depends on StringRequestHelper.
        StringRequestHelper httpHelper = new StringRequestHelper();
        httpHelper.setIAsyncCallBack(iStringRequestCallback);
        // The content string is passed as the body. The two trailing empty strings are the
        // remaining arguments StringRequestHelper.request takes for this form.
        httpHelper.request(url, content, "", "");
    }


    /**
     * 获取课堂问题列表
     *
     * @param actId    接龙活动id
     * @param callback 回调
     */
    public void getStudentQuestionInfo(String actId, IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();

        String url = GlobalVariables_Url.ACTIVITY_STUDENT_QUESTION_INFO;

        // JSON body with actId and token. getStudentQuestionAnswerInfo sends the same shape to the
        // answer endpoint.
        String content = "{" +
                "\"actId\":\"" + actId + "\"," +
                "\"token\":\"" + token + "\"}";

        // 发送请求
        request(url, content, callback);
    }

    /**
     * 获取课堂问题答案
     *
     * @param actId    接龙活动id
     * @param callback 回调
     */

    public void getStudentQuestionAnswerInfo(String actId, IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();

        String url = GlobalVariables_Url.ACTIVITY_STUDENT_QUESTION_ANSWER_INFO;

        // Identical body to getStudentQuestionInfo; only the endpoint differs.
        String content = "{" +
                "\"actId\":\"" + actId + "\"," +
                "\"token\":\"" + token + "\"}";

        // 发送请求
        request(url, content, callback);
    }

    /**
     * 将学生所答内容保存到服务器
     *
     * @param info     学生作答内容
     * @param callback 网络请求回调
     */
    public void saveStudentQuestionInfo(BeanClassQuestionInfo info, IStringRequestCallback callback) {
        // Reads seven values from info; getStartTime and getSubmitTime must both be non-null, or
        // the time calculations below throw.
        String token = GlobalVariables.getToken();

        String url = GlobalVariables_Url.ACTIVITY_STUDENT_SAVE_QUESTION_ANSWER_INFO;

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("actId", info.getActId());
        params.put("value", info.getAnswerString());
        params.put("type", info.getType());
        params.put("questionId", info.getId());
        // Both times are formatted as yyyy-MM-dd HH:mm:ss. The submit time goes under the key
        // submitData.
        params.put("startTime", DateTimeFormatUtil.dateToString(info.getStartTime(), "yyyy-MM-dd HH:mm:ss"));
        params.put("submitData", DateTimeFormatUtil.dateToString(info.getSubmitTime(), "yyyy-MM-dd HH:mm:ss"));
        // Elapsed seconds, with the remainder dropped by long division. Example: start
        // 10:00:00.000 and submit 10:01:30.999 give 90999 ms, then 90. A submit time earlier than
        // the start gives a negative value.
        params.put("timeSum", (info.getSubmitTime().getTime() - info.getStartTime().getTime()) / 1000);
        StringRequestHelper helper = new StringRequestHelper();
        helper.setIAsyncCallBack(callback);
        // 发送请求
        helper.request(url, params);
    }

    /**
     * 获取接龙课堂文件上传地址
     *
     * @param callback 网络请求回调
     */
    public void getActivityUploadUrl(IStringRequestCallback callback) {

        String token = GlobalVariables.getToken();

        String url = GlobalVariables_Url.ACTIVITY_UPLOAD_URL;

        String content = "{" +
                "\"token\":\"" + token + "\"}";
        // 发送请求
        request(url, content, callback);
    }

    /**
     * 获取接龙课堂图片预览地址
     *
     * @param previewUrl 图片预览地址
     * @param callback   网络请求回调
     */
    public void getActivityImagePreviewUrl(String previewUrl, IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();

        String url = GlobalVariables_Url.ACTIVITY_IMAGE_PREVIEW_URL;

        // The preview address is sent as a JSON field, not requested directly.
        String content = "{" +
                "\"url\":\"" + previewUrl + "\"," +
                "\"token\":\"" + token + "\"}";
        // 发送请求
        request(url, content, callback);
    }

    /**
     * Sends the star count, activity id, text and anonymity flag with the token. The reply goes
     * straight to callback.
     */
    public void submitEvaluate(BeanEvaluate info, IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();

        String url = GlobalVariables_Url.EVALUATE_STU_SUBMIT;

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("starCount", info.getStarNum());
        params.put("actId", info.getActId());
        params.put("content", info.getContent());
        // The boolean from isAnonymous is sent under isAnonymity.
        params.put("isAnonymity", info.isAnonymous());

        StringRequestHelper helper = new StringRequestHelper();
        helper.setIAsyncCallBack(callback);
        // 发送请求
        helper.request(url, params);
    }


    /**
     * Fetches the current user's own evaluation for actId; token and actId are the only
     * parameters.
     */
    public void getMyEvaluate(String actId, IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();

        String url = GlobalVariables_Url.EVALUATE_STU_MY;

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("actId", actId);

        StringRequestHelper helper = new StringRequestHelper();
        helper.setIAsyncCallBack(callback);
        // 发送请求
        helper.request(url, params);
    }

    //=====================以下为发现页接口==========================

    /**
     * 推荐课程列表
     *
     * @param pageNum
     * @param recommend 是否是推荐课程列表，true为推荐课程列表
     * @param callback
     */
    public String getRecommendList(int pageNum, boolean recommend, IStringRequestCallback callback) {
        // Sent directly, with no offline path, yet it still returns the key built from these
        // parameters.
        String token = GlobalVariables.getToken();

        String url = GlobalVariables_Url.FOUND_RECOMMEND_LIST;

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("index", pageNum);
        // The recommend flag goes out under isFirst. requestAllCourse and requestGetAllTopics use
        // the same key for their flags.
        params.put("isFirst", recommend);

        StringRequestHelper helper = new StringRequestHelper();
        helper.setIAsyncCallBack(callback);
        // 发送请求
        helper.request(url, params);

        // The key is built after sending. From here on, params holds the user id under token.
        return getRequestId(url, params);
    }

    /**
     * 请求课程详情
     *
     * @param recommendId
     * @param callback
     * @return
     */
    public String getRecommendDetails(String recommendId, IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();

        String url = GlobalVariables_Url.FOUND_RECOMMEND_DETAILS;

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("id", recommendId);
        // type is always 2 for this call; only the id varies.
        params.put("type", 2);

        StringRequestHelper helper = new StringRequestHelper();
        helper.setIAsyncCallBack(callback);
        // 发送请求
        helper.request(url, params);

        return getRequestId(url, params);
    }

    /**
     * 请求选择的学校数据
     *
     * @param callback
     * @return
     */
    public String getChooseSchoolData(IStringRequestCallback callback) {
        // Token-only request sent directly. Its key consists of the endpoint and the user id.
        String token = GlobalVariables.getToken();

        String url = GlobalVariables_Url.CHOOSE_SCHOOL_LIST;

        RequestParams params = new RequestParams();
        params.put("token", token);

        StringRequestHelper helper = new StringRequestHelper();
        helper.setIAsyncCallBack(callback);
        // 发送请求
        helper.request(url, params);

        return getRequestId(url, params);
    }

    /**
     * 提交认证信息
     *
     * @param dataList
     * @param callback
     * @return
     */
    public String submitAutentication(ArrayList<String> dataList, IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();

        // The endpoint constant comes from the teacher URL set, while the token comes from
        // GlobalVariables.
        String url = GlobalVariables_Teacher_Url.SUBMIT_PERSONAL_AUTENTICATION;

        RequestParams params = new RequestParams();
        params.put("token", token);
        // dataList is read by position: 0 school id, 1 name, 2 number, 3 type. A list with fewer
        // than four entries throws IndexOutOfBoundsException before anything is sent.
        params.put("schoolId", dataList.get(0));
        params.put("username", dataList.get(1));
        params.put("number", dataList.get(2));
        params.put("type", dataList.get(3));

        StringRequestHelper helper = new StringRequestHelper();
        helper.setIAsyncCallBack(callback);
        // 发送请求
        helper.request(url, params);

        return getRequestId(url, params);
    }


    /**
     * 获取课程成绩
     *
     * @param courseId
     * @param userId
     * @return
     */
    public String getCourseScore(String courseId, String userId, IStringRequestCallback callback) {
        // The userId is taken from the argument, so the score of a user other than the stored one
        // can be requested.
        String token = GlobalVariables.getToken();

        String url = GlobalVariables_Url.GET_COURSE_SCORE;

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("courseId", courseId);
        params.put("userId", userId);

        StringRequestHelper helper = new StringRequestHelper();
        helper.setIAsyncCallBack(callback);
        // 发送请求
        helper.request(url, params);

        return getRequestId(url, params);
    }

    /**
     * 接龙课堂参与问
     *
     * @param activityId 活动id
     * @param callback   网络请求回调
     */
    public void requestAnswerIng(String activityId, IStringRequestCallback callback) {
        // Sends activityId and the token; the reply goes straight to callback.
        String token = GlobalVariables.getToken();

        String url = GlobalVariables_Url.CLICK_JOIN_ASKQUESTION;

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("activityId", activityId);

        StringRequestHelper helper = new StringRequestHelper();
        helper.setIAsyncCallBack(callback);
        // 发送请求
        helper.request(url, params);
    }

    /**
     * 头脑风暴-获取标题内容
     *
     * @param actid
     * @param callback
     */
    public void headerStormGetTitleContent(String actid, IStringRequestCallback callback) {
        String url = GlobalVariables_Url.HEADER_STORM_GET_TITLE_CONTENT;
        RequestParams params = new RequestParams();
        // actid is sent under id, unlike the other brainstorm calls, which use actId.
        params.put("id", actid);
        params.put("token", GlobalVariables.getToken());
        StringRequestHelper requestHelper = new StringRequestHelper();
        requestHelper.setIAsyncCallBack(callback);
        requestHelper.request(url, params);
    }

    /**
     * 请求答题学生信息
     *
     * @param actId     活动id
     * @param index     页码
     * @param pageCount 每页数量
     * @param callback  回调
     */
    public void requestGetInvolvementStudents(String actId, int index, int pageCount, IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();

        String url = GlobalVariables_Url.GET_JOIN_ASKQUESTION_MEMBER_INFO;

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("activityId", actId);
        // index is the page number and pageSize the number of entries per page.
        params.put("index", index);
        params.put("pageSize", pageCount);

        StringRequestHelper helper = new StringRequestHelper();
        helper.setIAsyncCallBack(callback);
        // 发送请求
        helper.request(url, params);
    }


    /**
     * 获取当前班级ID
     *
     * @return
     */
    public String getCurrentClassId() {
        // Delegates to GlobalVariables in com.iflytek.mobile.model, which is a separate class from
        // the GlobalVariables imported above.
        return com.iflytek.mobile.model.GlobalVariables.getCurrentClassId();
    }


    /**
     * 网络请求，无网络时从本地数据库读取数据
     *
     * @param url
     * @param params
     * @param callback
     */
    public void request(String url, RequestParams params, IStringRequestCallback callback) {

        // Online or offline is decided only by the VocApplication.isConnected flag at the moment
        // of the call.
        if (VocApplication.isConnected) {
            StringRequestHelper httpHelper = new StringRequestHelper();
            httpHelper.setIAsyncCallBack(callback);
            // 发送请求
            httpHelper.request(url, params);
        } else {
            // Offline branch: the same callback is handed to the database helper, so the caller
            // handles both sources the same way.
            DatabaseRequestHelper helper = new DatabaseRequestHelper();
            helper.setCallback(callback);
            // Replaces the token with the user id, so the lookup key matches the one getRequestId
            // produced for the same parameters. The caller's params object is changed by this.
            params.put("token", GlobalVariables.getUserId());
            // Example: an endpoint E with page 2 gives the key E followed by ?, then the params
            // text with token set to the user id and page=2, in the order RequestParams.toString
            // lists them.
            helper.getData(url + "?" + params.toString());
        }
    }

    /**
     * 获取请求id（以用户id代替token拼接请求地址）
     *
     * @param url
     * @param params
     * @return
     */
    public String getRequestId(String url, RequestParams params) {
        // put replaces the existing token entry, so the key never contains the session token. This
        // keeps the key stable across logins of the same user.
        params.put("token", GlobalVariables.getUserId());
        // The same string the offline branch of request looks up. A list method's return value
        // therefore names the stored data for that query.
        return url + "?" + params.toString();
    }

    /**
     * 获取讨论版块上传文件地址
     *
     * @param callback
     */
    public void getDiscussUploadUrl(IStringRequestCallback callback) {
        // The token here is read from GlobalVariables_Teacher, not GlobalVariables;
        // getMessageCountInfo does the same.
        String token = GlobalVariables_Teacher.getToken();

        String url = GlobalVariables_Url.DISCUSSION_UPLOAD_URL;

        String content = "{\"token\":\"" + token + "\"}";
        // 发送请求
        request(url, content, callback);
    }

    /**
     * 请求分组数组
     *
     * @param courseId
     * @param assignmentId
     * @param callback
     * @return
     */
    public String getGroupAssignment(String courseId, String assignmentId, IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();
        String url = GlobalVariables_Url.GET_GROUP_ASSIGNMENT;

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("courseId", courseId);
        params.put("assignmentId", assignmentId);
        StringRequestHelper helper = new StringRequestHelper();
        helper.setIAsyncCallBack(callback);
        // 发送请求
        helper.request(url, params);
        // The key is built after a direct send; this call has no offline path.
        return getRequestId(url, params);
    }

    /**
     * 保存学生分组信息
     *
     * @param courseId
     * @param assignmentId
     * @param groupId
     * @param callback
     */
    public void requestSaveStudentGroup(String courseId, String assignmentId, String groupId, IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();
        String url = GlobalVariables_Url.SAVE_STUDENT_GROUP;

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("courseId", courseId);
        params.put("assignmentId", assignmentId);
        // Saves the chosen group for this course and assignment; the group id is the only value
        // beyond those two ids.
        params.put("groupId", groupId);

        StringRequestHelper helper = new StringRequestHelper();
        helper.setIAsyncCallBack(callback);
        // 发送请求
        helper.request(url, params);
    }

    /**
     * 获取分组小组成员信息
     *
     * @param courseId
     * @param assignmentId
     * @param userId
     * @param callback
     */
    public void getGroupMemberInfo(String courseId, String assignmentId, String userId, IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();
        // The userId argument selects whose group members are returned.
        String url = GlobalVariables_Url.GET_GROUP_MEMBERINFO;

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("courseId", courseId);
        params.put("assignmentId", assignmentId);
        params.put("userId", userId);

        StringRequestHelper helper = new StringRequestHelper();
        helper.setIAsyncCallBack(callback);
        // 发送请求
        helper.request(url, params);
    }


    /**
     * 请求作业状态
     */
    public void requestAssignmentOff(String courseId, String assignmentId, IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();
        String url = GlobalVariables_Url.GET_ASSIGNMENTOFF;

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("courseId", courseId);
        params.put("assignmentId", assignmentId);
        StringRequestHelper helper = new StringRequestHelper();
        helper.setIAsyncCallBack(callback);
        // 发送请求
        helper.request(url, params);
    }

    /**
     * 作业成员提交信息
     *
     * @param courseId
     * @param assignmentId
     * @param callback
     */
    public void requestHomeworkMemberInfo(String courseId, String assignmentId, IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();
        // Uses the same endpoint and parameters as requestAssignmentOff, so both methods send
        // identical requests.
        String url = GlobalVariables_Url.GET_ASSIGNMENTOFF;

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("courseId", courseId);
        params.put("assignmentId", assignmentId);
        StringRequestHelper helper = new StringRequestHelper();
        helper.setIAsyncCallBack(callback);
        // 发送请求
        helper.request(url, params);
    }

    /**
     * 获取消息数量信息
     *
     * @param callback
     */
    public void getMessageCountInfo(IStringRequestCallback callback) {
        // Token-only JSON body, with the token read from GlobalVariables_Teacher.
        String token = GlobalVariables_Teacher.getToken();

        String url = GlobalVariables_Url.MESSAGE_COUNT_INFO;

        String content = "{\"token\":\"" + token + "\"}";
        // 发送请求
        request(url, content, callback);
    }

    /**
     * 获取消息列表中相应类型的具体列表
     *
     * @param type
     * @param page
     * @param callback
     */
    public void getMessageList(int type, int page, IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();
        String url = GlobalVariables_Url.MESSAGE_LIST;

        RequestParams params = new RequestParams();
        params.put("token", token);
        // type selects which message list is returned; page is the page number within it.
        params.put("type", type);
        params.put("page", page);
        StringRequestHelper helper = new StringRequestHelper();
        helper.setIAsyncCallBack(callback);
        // 发送请求
        helper.request(url, params);
    }

    /**
     * 将消息标记为已读
     *
     * @param readId
     * @param type
     * @param callback
     */
    public void setOneMessageReaded(String readId, int type, IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();
        String url = GlobalVariables_Url.SET_ONE_MESSAGE_READED;

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("type", type);
        // Marks one message, identified by type and readId.
        params.put("readId", readId);
        StringRequestHelper helper = new StringRequestHelper();
        helper.setIAsyncCallBack(callback);
        // 发送请求
        helper.request(url, params);
    }

    /**
     * 将消息标记为已读
     *
     * @param type
     * @param callback
     */
    public void setAllMessageReaded(int type, IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();
        String url = GlobalVariables_Url.SET_ALL_MESSAGE_READED;

        RequestParams params = new RequestParams();
        params.put("token", token);
        // Without a readId, the whole list of the given type is marked.
        params.put("type", type);
        StringRequestHelper helper = new StringRequestHelper();
        helper.setIAsyncCallBack(callback);
        // 发送请求
        helper.request(url, params);
    }

    /**
     * 发现页-点赞
     *
     * @param recommendId
     * @param callback
     */
    public void requestClickLike(String recommendId, IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();
        // Sends only the recommendation id with the token.
        String url = GlobalVariables_Url.FOUND_CLICK_LIKE;

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("recommendId", recommendId);

        StringRequestHelper helper = new StringRequestHelper();
        helper.setIAsyncCallBack(callback);
        // 发送请求
        helper.request(url, params);
    }

    /**
     * 校内课程
     *
     * @param pageNum
     * @param order
     * @param key
     * @param majorId
     * @param callback
     * @return
     */
    public String requestInSchoolCourse(int pageNum, String order, String key, String majorId, IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();
        String url = GlobalVariables_Url.FOUND_GET_IN_SCHOOL_COURSE;

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("index", pageNum);
        // order is sent under sortOrder; key and majorId narrow the search, and each is sent as
        // given.
        params.put("sortOrder", order);
        params.put("key", key);
        params.put("majorId", majorId);

        StringRequestHelper helper = new StringRequestHelper();
        helper.setIAsyncCallBack(callback);
        // 发送请求
        helper.request(url, params);
        // The key covers all five parameters, so each combination of page, sort, search text and
        // major has its own key.
        return getRequestId(url, params);
    }

    /**
     * 全部课程
     *
     * @param pageNum
     * @param hasRecommend
     * @param key
     * @param sort
     * @param callback
     * @return
     */
    public String requestAllCourse(int pageNum, boolean hasRecommend, String key, String sort, IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();
        String url = GlobalVariables_Url.FOUND_GET_ALL_COURSE;

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("index", pageNum);
        // hasRecommend is sent under isFirst, like the flag in getRecommendList.
        params.put("isFirst", hasRecommend);
        params.put("key", key);
        // The sort argument goes out under type.
        params.put("type", sort);

        StringRequestHelper helper = new StringRequestHelper();
        helper.setIAsyncCallBack(callback);
        // 发送请求
        helper.request(url, params);
        return getRequestId(url, params);
    }

    /**
     * 学校专业
     *
     * @param callback
     */
    public void requestSchoolMajor(IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();
        // Token-only request for the school's list of majors.
        String url = GlobalVariables_Url.FOUND_GET_SCHOOL_MAJOR;

        RequestParams params = new RequestParams();
        params.put("token", token);

        StringRequestHelper helper = new StringRequestHelper();
        helper.setIAsyncCallBack(callback);
        // 发送请求
        helper.request(url, params);
    }

    /**
     * 获取讨论板块
     *
     * @param courseId
     * @param callback
     * @return
     */
    public String getDiscussionPlate(String courseId, IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();
        String url = GlobalVariables_Url.GET_DISCUSSION_PLATES;

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("courseId", courseId);

        // Offline-aware. The returned key identifies the plates of this course.
        request(url, params, callback);
        return getRequestId(url, params);
    }

    /**
     * 获取板块或阶段讨论主题
     *
     * @param courseId
     * @param id
     * @param cycle    下拉刷新的次数
     * @param isCell   是否是阶段
     * @param callback
     */
    public void getDiscussionTopics(String courseId, String id, int cycle, boolean isCell, IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();
        String url = GlobalVariables_Url.GET_DISCUSSION_TOPICS;

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("courseId", courseId);
        // Exactly one of cellId or plateId is sent, chosen by isCell. The id argument fills
        // whichever key is chosen.
        if (isCell)
            params.put("cellId", id);
        else
            params.put("plateId", id);
        // cycle, the refresh count, is sent as the index parameter.
        params.put("index", cycle);

        // Offline-aware, but no key is returned to the caller.
        request(url, params, callback);
    }

    /**
     * 发起主题讨论
     *
     * @param courseId 所属课程id
     * @param plateId  所属版块id
     * @param cellId   所属阶段id
     * @param title    标题
     * @param content  内容
     * @param callback
     */
    public void addDiscussionTopics(String courseId, String plateId, String title, String content, String cellId, IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();
        String url = GlobalVariables_Url.ADD_DISCUSSION_TOPICS;

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("courseId", courseId);
        params.put("plateId", plateId);
        // All three ids are sent even when some are empty.
        params.put("cellId", cellId);
        params.put("title", title);
        params.put("content", content);

        // Goes through the offline-aware overload. When isConnected is false, this call is passed
        // to DatabaseRequestHelper like the read requests are.
        request(url, params, callback);
    }

    /**
     * 获取所有主题
     *
     * @param courseId
     * @param plateId  板块id
     * @param cellId   阶段id
     * @param pageNum
     * @param callback
     */
    public void requestGetAllTopics(String courseId, String plateId, String cellId, int pageNum, boolean isHotTopic, IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();
        String url = GlobalVariables_Url.GET_ALL_TOPICS;

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("courseId", courseId);
        params.put("plateId", plateId);
        params.put("cellId", cellId);
        params.put("index", pageNum);
        // isHotTopic is sent under isFirst.
        params.put("isFirst", isHotTopic);

        StringRequestHelper helper = new StringRequestHelper();
        helper.setIAsyncCallBack(callback);
        // 发送请求
        helper.request(url, params);
    }

    /**
     * 请求邀请码
     *
     * @param callback
     */
    public void getInvitationInfo(IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();
        // The endpoint constant comes from the teacher URL set.
        String url = GlobalVariables_Teacher_Url.GET_INVITATION_INFO;

        RequestParams params = new RequestParams();
        params.put("token", token);

        StringRequestHelper helper = new StringRequestHelper();
        helper.setIAsyncCallBack(callback);
        // 发送请求
        helper.request(url, params);
    }

    /**
     * 判断是否可以重做
     *
     * @param cellId
     * @param callback
     */
    public void checkRedoTest(String cellId, IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();
        String url = GlobalVariables_Url.GET_REDO_TEST;

        RequestParams params = new RequestParams();
        params.put("token", token);
        // Sends only the token and cellId; the reply reports whether the test can be redone.
        params.put("cellId", cellId);

        StringRequestHelper helper = new StringRequestHelper();
        helper.setIAsyncCallBack(callback);
        // 发送请求
        helper.request(url, params);
    }

    public void requestErrorBook(IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();
        // Token is the only parameter.
        String url = GlobalVariables_Url.GET_COURSEQUES_COUNT;

        RequestParams params = new RequestParams();
        params.put("token", token);

        StringRequestHelper helper = new StringRequestHelper();
        helper.setIAsyncCallBack(callback);
        // 发送请求
        helper.request(url, params);
    }

    /**
     * 获取作业题目
     *
     * @param courseId
     * @param assignmentId
     * @param callback
     */
    public void getAssignmentQuestion(String courseId, String assignmentId, IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();
        String url = GlobalVariables_Url.ASSIGNMENT_QUESTION;

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("courseId", courseId);
        // Sends course and assignment ids with the token; the reply goes straight to callback.
        params.put("assignmentId", assignmentId);

        StringRequestHelper helper = new StringRequestHelper();
        helper.setIAsyncCallBack(callback);
        // 发送请求
        helper.request(url, params);
    }

    /**
     * Sends the answer text, the time string and the assignment id with the token. No course id is
     * sent here.
     */
    public void saveAssignmentAnswer(String value, String time, String assignmentId, IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();
        String url = GlobalVariables_Url.SAVE_ASSIGNMENT_ANSWER;

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("value", value);
        // time is sent as the caller formatted it, as in saveTestAnswer.
        params.put("time", time);
        params.put("assignmentId", assignmentId);

        StringRequestHelper helper = new StringRequestHelper();
        helper.setIAsyncCallBack(callback);
        // 发送请求
        helper.request(url, params);
    }

    /**
     * 获取上传地址
     *
     * @param callback
     */
    public void getAssignmentUploadUrl(IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();

        String url = GlobalVariables_Url.GET_ASSIGNMENT_UPLOAD_URL;

        // Token-only JSON body, like the other upload-address requests.
        String content = "{" +
                "\"token\":\"" + token + "\"}";

        // 发送请求
        request(url, content, callback);
    }

    /**
     * 获取作业结果
     *
     * @param courseId
     * @param assignmentId
     * @param callback
     */
    public void getAssignmentResult(String courseId, String assignmentId, IStringRequestCallback callback) {
        String token = GlobalVariables.getToken();
        // Same course and assignment parameters as getAssignmentQuestion, sent to the result
        // endpoint.
        String url = GlobalVariables_Url.GET_ASSIGNMENT_RESULT;

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("courseId", courseId);
        params.put("assignmentId", assignmentId);

        StringRequestHelper helper = new StringRequestHelper();
        helper.setIAsyncCallBack(callback);
        // 发送请求
        helper.request(url, params);
    }

}
