/*
 * Builds and sends the teacher app's HTTP calls through one shared instance. Most methods read the
 * session token from a global store and pack their arguments in one of two ways: loopj
 * RequestParams sent as form values, or a hand-built JSON string. Each call hands these to a new
 * StringRequestHelper with the caller's IStringRequestCallback, so results arrive only through
 * that callback. Form calls go either straight to StringRequestHelper or through request(url,
 * params, callback), which answers from DatabaseRequestHelper when VocApplication reports no
 * connection. JSON calls use the private request(url, content, callback), which always goes
 * online. Methods that both send and return a String return getRequestId, the same url-plus-query
 * key the offline branch looks up.
 */
package com.iflytek.voc_edu_cloud.util;

import android.content.Context;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.iflytek.application.VocApplication;
import com.iflytek.elpmobile.utils.NetworkUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.elpmobile.utils.asynhttp.StringRequestHelper;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.voc_edu_cloud.bean.BeanActiveInfo;
import com.iflytek.voc_edu_cloud.bean.BeanClassQuestionInfo;
import com.iflytek.voc_edu_cloud.bean.BeanRegisterInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher_Url;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Url;
import com.iflytek.voc_edu_cloud.util.dbutils.DatabaseRequestHelper;
import com.loopj.android.http.RequestParams;

public class HttpHelper_Teacher {
	/**
	 * The single shared instance, created lazily by getInstance and never reset here. It is the
	 * class's only field, so each call reads tokens, user ids and class ids fresh from the global
	 * stores rather than from anything cached in this object.
	 */
	private static HttpHelper_Teacher mHttpHelper = null;

	/**
	 * Private so that callers obtain the helper through getInstance, which also performs the
	 * NetworkUtils setup every request here depends on.
	 */
	private HttpHelper_Teacher() {

	}

	/**
	 * Returns the shared instance, creating it on the first call. The NetworkUtils check runs on
	 * every call, not only the first. Whenever NetworkUtils reports it is not initialised, it is
	 * given the application context from VocApplication before the caller can issue a request.
	 */
	public static HttpHelper_Teacher getInstance() {
		if (mHttpHelper == null) {
			mHttpHelper = new HttpHelper_Teacher();
		}

		if (!NetworkUtils.isInit()) {
			NetworkUtils.onInitContext(VocApplication.getAppContext());
		}

		return mHttpHelper;
	}

	/**
	 * 重置密码-获取用户信息
	 * 
	 * @param account
	 * @param callback
	 */
	public void reset_GetResetAccountInfo(String account,
			IStringRequestCallback callback) {
		// First step of the password reset. Whatever the user typed as account is sent under the
		// key inputInfo, and no token is attached, unlike most calls in this class.
		String url = GlobalVariables_Teacher_Url.RESET_ACCOUNT_INFO;
		RequestParams requestParams = new RequestParams();
		requestParams.put("inputInfo", account);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	/**
	 * 重置密码-获取验证码
	 * 
	 * @param isMobile
	 * @param value
	 * @param callback
	 */
	public void reset_GetConfirmCode(boolean isMobile, String value,
			IStringRequestCallback callback) {
		String url;
		// isMobile only selects the endpoint: true targets the SMS code URL, false the email code
		// URL. The userId and validate_code parameters are identical for both.
		if (isMobile) {
			url = GlobalVariables_Teacher_Url.RESET_GET_SMS_CODE;
		} else {
			url = GlobalVariables_Teacher_Url.RESET_GET_EMAIL_CODE;
		}
		RequestParams requestParams = new RequestParams();
		// userId is read at call time from GlobalVariables_Teacher.getLocalUserInfo(), so that
		// local user info must already be set. A null there throws NullPointerException before any
		// request is made.
		requestParams.put("userId", GlobalVariables_Teacher.getLocalUserInfo()
				.getUserId());
		requestParams.put("validate_code", value);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	/*
	 * 重置密码-验证验证码
	 */
	public void reset_CheckConfirmCode(String code,
			IStringRequestCallback callback) {
		String url = GlobalVariables_Teacher_Url.RESET_CHECK_CODE;
		RequestParams requestParams = new RequestParams();
		// Sends the code the user typed, together with the stored userId read the same way as in
		// reset_GetConfirmCode.
		requestParams.put("code", code);
		requestParams.put("userId", GlobalVariables_Teacher.getLocalUserInfo()
				.getUserId());
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	/**
	 * 重置密码-提交新密码
	 * 
	 * @param pwd
	 * @param code
	 * @param callback
	 */
	public void reset_ResetPwd(String pwd, String code,
			IStringRequestCallback callback) {
		String url = GlobalVariables_Teacher_Url.RESET_RESET_PWD;
		RequestParams requestParams = new RequestParams();
		// The new password goes out with the stored userId and the code again, so the caller must
		// keep the code it checked in reset_CheckConfirmCode until this step.
		requestParams.put("pwd", pwd);
		requestParams.put("userId", GlobalVariables_Teacher.getLocalUserInfo()
				.getUserId());
		requestParams.put("code", code);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	public void getLoginInfo(String userName, String password,
			IStringRequestCallback callback, Context context) {
		// The login body is hand-built JSON. Both fields pass through escapeJson, so a password
		// a"b is sent as "pwd":"a\"b" and stays inside its string. The body goes out through the
		// always-online string overload of request.
		String url = GlobalVariables_Teacher_Url.LOGIN_URL;
		String content = "{\"username\":\"" + escapeJson(userName) + "\",\"pwd\":\""
				+ escapeJson(password) + "\"}";
		request(url, content, callback);
	}

	/**
	 * 获取用户信息
	 * 
	 * @param callback
	 */
	public void getUserInfo(IStringRequestCallback callback) {
		// The token-only JSON body {"token":"..."} is posted through the private request overload,
		// so user info is fetched online only, with no database fallback.
		String url = GlobalVariables_Teacher_Url.GET_USER_INFO;
		String token = GlobalVariables_Teacher.getToken();
		String content = "{\"token\":\"" + token + "\"}";
		request(url, content, callback);
	}

	/**
	 * 退出登录
	 */
	public void exitLogin(IStringRequestCallback callback) {
		// Logs out by posting the current token as JSON. The locally stored token is not touched
		// by this method.
		String url = GlobalVariables_Teacher_Url.EXIT_LOGIN;
		String token = GlobalVariables_Teacher.getToken();
		String content = "{\"token\":\"" + token + "\"}";
		request(url, content, callback);
	}

	/**
	 * 获取课程列表
	 * 
	 * @param pageNum
	 * @param callback
	 */
	public String getMyCourse(int pageNum, IStringRequestCallback callback) {
		// Paged course list through the offline-capable request overload. The id is built after
		// the call because getRequestId overwrites the token entry in the same params object.
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.MYCOURSE_URL;
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", token);
		// page is put as an int, and RequestParams serialises it into the query, e.g. page=2 for
		// the second page.
		requestParams.put("page", pageNum);
		request(url, requestParams, callback);
		return getRequestId(url, requestParams);
	}

	public void getCourseMember(String courseid, IStringRequestCallback callback) {
		// Goes through request(url, params, callback), so it is answered from the local database
		// when offline. Unlike getMyCourse it returns no request id for the caller to match.
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.MEMBER_LIST;
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", token);
		requestParams.put("courseId", courseid);
		request(url, requestParams, callback);
	}

	/**
	 * 保存意见反馈
	 */
	public void saveFeedBack(String content, String ContactWay,
			IStringRequestCallback callback) {
		// Sent straight to a new StringRequestHelper, so feedback never takes the offline database
		// path. The key ContactWay keeps its capital C exactly as written.
		String url = GlobalVariables_Teacher_Url.SAVE_FEED_BACK_URL;
		RequestParams requestParams = new RequestParams();
		requestParams.put("content", content);
		requestParams.put("ContactWay", ContactWay);
		requestParams.put("token", GlobalVariables_Teacher.getToken());
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	/**
	 * 判断是否已经签到
	 * 
	 * @param path
	 * @param type
	 *            0 为签到，1为评测
	 */
	public void activeIsJoin(String path, int type,
			IStringRequestCallback callback) {
		String url = GlobalVariables_Teacher_Url.ACTIVE_IS_JOIN;
		RequestParams requestParams = new RequestParams();
		requestParams.put("actId", path);
		// Only 0 maps to "sign"; every other value maps to "test". For example, type 1 and type 2
		// both send type=test.
		requestParams.put("type", type == 0 ? "sign" : "test");
		requestParams.put("token", GlobalVariables_Teacher.getToken());
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	/**
	 * 获取学校
	 * 
	 * @param callback
	 */
	public void getSchoolList(IStringRequestCallback callback) {
		// An empty RequestParams is sent, so the school list request carries no token and no
		// filter.
		String url = GlobalVariables_Teacher_Url.REGIST_GET_SCHOOL_LIST;
		RequestParams requestParams = new RequestParams();
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	/**
	 * 获取验证码
	 * 
	 * @param verifyInfo
	 * @param callback
	 */
	public void getConfirmCodeInfo(String verifyInfo,
			IStringRequestCallback callback) {
		// verifyInfo is sent unchanged under the same key. Unlike reset_GetConfirmCode, there is
		// no separate endpoint for phone or email here.
		String url = GlobalVariables_Teacher_Url.REGIST_GET_CONFIRM_CODE;
		RequestParams requestParams = new RequestParams();
		requestParams.put("verifyInfo", verifyInfo);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	/**
	 * 根据请求码加课
	 * 
	 * @param code
	 * @param callback
	 */
	public void addCourseByRequestCode(String code,
			IStringRequestCallback callback) {
		// Joins a course by its request code for the current token, sending both as form values
		// directly without the offline branch.
		String url = GlobalVariables_Teacher_Url.ADD_COURSE_BY_REQUEST_CODE;
		String token = GlobalVariables_Teacher.getToken();
		RequestParams requestParams = new RequestParams();
		requestParams.put("code", code);
		requestParams.put("token", token);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	/**
	 * 保存注册信息
	 * 
	 * @param clientId
	 * @param info
	 * @param callback
	 */
	public void saveRegisterInfo(String clientId, BeanRegisterInfo info,
			IStringRequestCallback callback) {
		String url = GlobalVariables_Teacher_Url.REGIST_SAVE_REGISTER;
		RequestParams requestParams = new RequestParams();
		// clientId is sent under the key code. The remaining fields come straight from the bean's
		// getters, including the MD5 of the verification code under verificationCodeMd5, so the
		// bean must be fully filled before this call.
		requestParams.put("code", clientId);
		requestParams.put("loginInfo", info.getLoginInfo());
		requestParams.put("nickName", info.getNickName());
		requestParams.put("password", info.getPassword());
		requestParams.put("fillCode", info.getFillCode());
		requestParams.put("verificationCodeMd5", info.getVerificationMd5());
		requestParams.put("schoolId", info.getSchoolId());
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	public void getFoundList(int pageNum, IStringRequestCallback callback) {
		// Paged found-course list sent directly. It has no offline fallback and returns no request
		// id, unlike getFoundAllList.
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.FOUND_COURSE_LIST;
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", token);
		requestParams.put("page", pageNum);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	/**
	 * 发现课程列表
	 * 
	 * @param callback
	 */
	public String getFoundAllList(IStringRequestCallback callback) {
		// Unpaged variant of getFoundList. It uses the offline-capable request overload and
		// returns the matching request id so the caller can pair responses with this call.
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.FOUND_COURSE_LIST_ALL;
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", token);
		request(url, requestParams, callback);
		return getRequestId(url, requestParams);
	}

	/**
	 * 发现课程详情
	 * 
	 * @param courseId
	 * @param callback
	 */
	public void getFoundCourseDetail(String courseId,
			IStringRequestCallback callback) {
		// Detail of one course from the found list, keyed by courseId plus the current token.
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.FOUND_COURSE_DETAIL;
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", token);
		requestParams.put("courseId", courseId);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	public void joinStudy(String courseId, IStringRequestCallback callback) {
		// Asks for the current user to be added to courseId, sent directly as form values.
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.FOUND_COURSE_JOIN;
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", token);
		requestParams.put("courseId", courseId);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	/**
	 * 获取历史活动
	 * 
	 * @param callback
	 */
	public void getHistoryActive(IStringRequestCallback callback) {
		// Activity history for the current token only, with no course, class or paging filter.
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.ACTIVE_HISTORY;
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", token);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	public void saveSignInfoActive(BeanActiveInfo info, boolean isGesture,
			IStringRequestCallback callback) {
		// isGesture is sent under the key type as a boolean, so the query carries type=true or
		// type=false. signId and courseId are read from the bean's getId and getCourseId.
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.ACTIVE_SIGN_SAVE;
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", token);
		requestParams.put("signId", info.getId());
		requestParams.put("courseId", info.getCourseId());
		requestParams.put("type", isGesture);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	/**
	 * 获取当前活动
	 * 
	 * @param callback
	 */
	public void getCurrentActive(IStringRequestCallback callback) {
		// Currently running activity for the logged-in user; only the token is sent.
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.ACTIVE_CURRENT;
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", token);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	/**
	 * 获取签到详情
	 * 
	 * @param courseId
	 * @param signId
	 * @param callback
	 */
	public void getSignDetail(String courseId, String signId,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.ACTIVE_SIGN_DETAIL;
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", token);
		requestParams.put("courseId", courseId);
		// signId is sent under the key signTeacherId, with courseId alongside.
		requestParams.put("signTeacherId", signId);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	public void getRecentCourse(IStringRequestCallback callback) {
		// Recent courses via a JSON body holding only the token, sent online only.
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.RECENT_COURSE_URL;
		String content = "{\"token\":\"" + token + "\"}";
		request(url, content, callback);
	}

	public void getScanSignOrTestInfo(String cellid, String type, String signId,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.SCAN_URL;
		// The four values are concatenated into the JSON body in the order cellid, token, type,
		// signId. Only the token is supplied by this class; the rest are the caller's strings.
		String content = "{\"cellid\":\"" + cellid + "\",\"token\":\"" + token
				+ "\",\"type\":\"" + type + "\",\"signId\":\"" + signId + "\"}";
		request(url, content, callback);
	}

	public void saveSign(String courseId, String signId,
			IStringRequestCallback callback) {
		// Posts the sign for courseId and signId as a JSON body through the always-online
		// overload.
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.SAVE_SIGN_URL;
		String content = "{\"courseId\":\"" + courseId + "\",\"token\":\""
				+ token + "\",\"signId\":\"" + signId + "\"}";
		request(url, content, callback);
	}

	public void getDiscussTopicList(String topicId, int pageNum,
			boolean isActive, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Url.BBS_TOPIC;
		// isActive switches from the course forum endpoint BBS_TOPIC to the in-class
		// DISCUSSION_TOPIC. Both come from the shared GlobalVariables_Url table rather than the
		// teacher table, and the parameters are the same either way.
		if (isActive) {
			url = GlobalVariables_Url.DISCUSSION_TOPIC;
		}
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("topicId", topicId);
		params.put("page", pageNum);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	public void getDiscussReplyInfo(String replyId, boolean isActive,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Url.BBS_REPLY;
		// Same isActive switch as getDiscussTopicList, here choosing between the forum and
		// discussion reply endpoints for one replyId.
		if (isActive) {
			url = GlobalVariables_Url.DISCUSSION_REPLY;
		}
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("replyId", replyId);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	public void getBbsMarkScore(String replyId, String score, String type,
			String courseId, String classId, String studentId, boolean isEdit,
			String actId, IStringRequestCallback callback) {
		// Scores a forum reply. score and type are sent as the caller's strings and isEdit as a
		// boolean, so a change to an existing score sends isEdit=true.
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.BBS_MARKSCORE;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("replyId", replyId);
		params.put("score", score);
		params.put("type", type);
		params.put("courseId", courseId);
		params.put("classId", classId);
		params.put("studentId", studentId);
		params.put("isEdit", isEdit);
		params.put("actId", actId);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	public void praiseOrCancelPraise(boolean isPraise, String topicId,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url;
		// isPraise chooses between the praise and cancel endpoints; both send only token and
		// topicId.
		if (isPraise) {
			url = GlobalVariables_Teacher_Url.BBS_PRAISE;
		} else {
			url = GlobalVariables_Teacher_Url.BBS_CANCEL_PRAISE;
		}
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("topicId", topicId);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	public void deleteReplyOrComment(String replyId, String actId,
			boolean isActive, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Url.BBS_DELETE_REPLY_OR_COMMENT;
		// Same isActive switch as the other discussion calls, here picking the delete endpoint.
		// actId is sent in both cases.
		if (isActive) {
			url = GlobalVariables_Url.DISCUSSION_DELETE_REPLY_OR_COMMENT;
		}
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("replyId", replyId);
		params.put("actId", actId);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	public void sendDiscussMsg(String value, int type, String topicId,
			String parrentId, String actId, boolean isActive,
			IStringRequestCallback callback) {
		// Picks the forum or discussion send endpoint by isActive. type is sent as an int next to
		// the text in value.
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Url.BBS_SEND_REPLY_OR_COMMENT;
		if (isActive) {
			url = GlobalVariables_Url.DISCUSSION_SEND_REPLY_OR_COMMENT;
		}
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("value", value);
		params.put("type", type);
		params.put("topicId", topicId);
		params.put("actId", actId);
		// parentId is added only when parrentId is non-empty, so a call with null or "" omits the
		// key entirely instead of sending an empty value.
		if (!StringUtils.isEmpty(parrentId)) {
			params.put("parentId", parrentId);
		}
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	public void saveTestAnswer(String answer, String topicId, String actId,
			String time, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.SAVE_TEST_ANSWER;
		RequestParams params = new RequestParams();
		params.put("token", token);
		// topicId is sent under the key cellId and answer under the key value.
		params.put("cellId", topicId);
		params.put("value", answer);
		// actid, lowercase, is added only when actId is non-empty, so an answer without an
		// activity sends no activity key at all.
		if (!StringUtils.isEmpty(actId)) {
			params.put("actid", actId);
		}
		params.put("time", time);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	public void getTestCorrect(String cellId, IStringRequestCallback callback) {
		// JSON body with token and cellId only. getTestActiveCorrect is the same call with an
		// activity id added.
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.TEST_CORRECT;
		String content = "{\"token\":\"" + token + "\"" + ",\"cellId\":\""
				+ cellId + "\"}";
		request(url, content, callback);
	}

	public void getTestActiveCorrect(String test_activity_id, String cellId,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.TEST_ACTIVE_CORRECT;
		// test_activity_id goes into the body under actId; the field order is token, cellId,
		// actId.
		String content = "{\"token\":\"" + token + "\"" + ",\"cellId\":\""
				+ cellId + "\"," + "\"actId\":\"" + test_activity_id + "\"}";
		request(url, content, callback);
	}

	public void getTestParse(String cellId, IStringRequestCallback callback) {
		// Test analysis for one cell; the body has the same shape as getTestCorrect.
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.TEST_PARSE;
		String content = "{\"token\":\"" + token + "\"" + ",\"cellId\":\""
				+ cellId + "\"}";
		request(url, content, callback);
	}

	public void getTestParseActive(String actid, String cellId,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.TEST_PARSE_ACTIVE;
		// Activity variant of getTestParse: actid is appended to the body under actId.
		String content = "{\"token\":\"" + token + "\"" + ",\"cellId\":\""
				+ cellId + "\"," + "\"actId\":\"" + actid + "\"}";
		request(url, content, callback);
	}

	/**
	 * 获取消息列表
	 * 
	 * @param pageNum
	 * @param callback
	 */
	public void getMsgList(int pageNum, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.MSG_PAGE_URL;
		// The page number is quoted, so pageNum 3 yields "page":"3", a JSON string rather than a
		// number.
		String content = "{\"token\":\"" + token + "\"" + ",\"page\":\""
				+ pageNum + "\"}";
		request(url, content, callback);
	}

	/**
	 * 获取课程通知列表
	 * 
	 * @param courseId
	 * @param index
	 * @param pageSize
	 * @param callback
	 */
	public String getCourseNoticeList(String courseId, int index, int pageSize,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.COURSE_NOTICE_LIST_MSG_URL;
		// index and pageSize are both sent so the caller controls paging. The returned id matches
		// the key the offline branch uses for these same params.
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", token);
		requestParams.put("courseId", courseId);
		requestParams.put("index", index);
		requestParams.put("pageSize", pageSize);
		request(url, requestParams, callback);
		return getRequestId(url, requestParams);
	}

	/**
	 * 获取课程详情
	 * 
	 * @param courseId
	 * @param callback
	 */
	public void getCourseDetailInfo(String courseId,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.COURSE_DETAIL_URL;
		// JSON body with courseId first, then token.
		String content = "{\"courseId\":\"" + courseId + "\",\"token\":\""
				+ token + "\"}";
		request(url, content, callback);
	}

	/**
	 * 获取课程课件
	 * 
	 * @param courseId
	 * @param callback
	 */
	public String getCoursewareInfo(String courseId,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.COURSE_WARE_URL;
		RequestParams requestParams = new RequestParams();
		requestParams.put("courseId", courseId);
		requestParams.put("token", token);
		// Logs the endpoint at error level before issuing the offline-capable request.
		Log.e("获取课件", url);
		request(url, requestParams, callback);
		return getRequestId(url, requestParams);
	}

	/**
	 * 获取教师视频下载地址
	 * 
	 * @param cellId
	 * @param resId
	 * @param callback
	 */
	public void getVideoDownloadUrl(String cellId, String resId,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// The endpoint comes from the shared GlobalVariables_Url table, not the teacher table. The
		// resource is identified by the pair cellId and resId.
		String url = GlobalVariables_Url.DOWNLOAD_RESOURCE_URL;
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", token);
		requestParams.put("cellId", cellId);
		requestParams.put("resId", resId);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
		Log.e("教师视频下载的地址", url);
	}

	public String getZipDownloadUrl(String cellId) {
		String token = GlobalVariables_Teacher.getToken();
		// Sends nothing. It builds the full download URL by appending the RequestParams query to
		// the endpoint, with cellId sent under docId, e.g. ENDPOINT?token=...&docId=42, with the
		// key order RequestParams emits.
		String url = GlobalVariables_Teacher_Url.GET_ZIP_DOWNLOAD_URL;
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", token);
		requestParams.put("docId", cellId);
		Log.e("图片压缩包下载地址", url);
		return url + "?" + requestParams.toString();
	}

	/**
	 * 获取课件预览地址
	 * 
	 * @param cellId
	 * @param callback
	 */
	public void getCoursewarePreviewInfo(String cellId,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.COURSE_WARE_PREVIEW_URL;
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", token);
		requestParams.put("cellId", cellId);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		// Goes through request(url, params, callback), so the preview lookup can be answered from
		// the local database when offline.
		request(url, requestParams, callback);
	}

	/**
	 * 获取课程作业预览地址
	 * 
	 * @param docId
	 * @param callback
	 */
	public void getCourseHomworkPreviewInfo(String docId,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.COURSE_HOMEWORK_URL;
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", token);
		// docId is sent under the generic key id.
		requestParams.put("id", docId);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	/**
	 * 获取课程简要信息
	 * 
	 * @param courseId
	 * @param callback
	 */
	public void getCourseInfo(String courseId,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.COURSE_INFO_URL;
		// Same JSON shape as getCourseDetailInfo, but aimed at the brief course-info endpoint.
		String content = "{\"courseId\":\"" + courseId + "\",\"token\":\""
				+ token + "\"}";
		request(url, content, callback);
	}

	/**
	 * 结束课程
	 * 
	 * @param courseid
	 * @param callback
	 */
	public void endCourse(String courseid, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.COURSE_END_URL;
		// Ends the course named by courseid with a JSON body sent online only.
		String content = "{\"courseId\":\"" + courseid + "\",\"token\":\""
				+ token + "\"}";
		request(url, content, callback);
	}

	/**
	 * 修改课程入课方式
	 * 
	 * @param courseid
	 * @param joinType
	 * @param callback
	 */
	public void updateCourseJoinWay(String courseid, int joinType,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.COURSE_UPDATE_JOIN_TYPE_URL;
		// type is inserted unquoted, so it is a JSON number: joinType 2 with course c1 gives
		// {"courseId":"c1","type":2,"token":"t"}.
		String content = "{\"courseId\":\"" + courseid + "\",\"type\":"
				+ joinType + ",\"token\":\"" + token + "\"}";
		request(url, content, callback);
	}

	/**
	 * 保存修改课程
	 * 
	 * @param info
	 * @param callback
	 */
	public void saveEditCourse(BeanTeacher_CourseInfo info,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.COURSE_EDIT_SAVE_URL;
		JsonObject jsonObj = new JsonObject();
		String content = "";
		try {
			jsonObj.put("title", info.getTitle());
			// The cover URL is reduced with url2dfs before it is stored. If that throws (null
			// cover, or no "/a@" in it), the catch leaves content empty and the isEmpty check
			// below sends nothing, so the callback is never called.
			jsonObj.put("cover", url2dfs(info.getCourseCover()));
			jsonObj.put("content", info.getCourseContent());
			jsonObj.put("courseId", info.getCourseId());
			jsonObj.put("token", token);
			content = jsonObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!StringUtils.isEmpty(content)) {
			request(url, content, callback);
		}
	}

	/**
	 * 保存新建课程
	 * 
	 * @param info
	 * @param callback
	 */
	public void saveAddCourse(BeanTeacher_CourseInfo info,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// Same body as saveEditCourse but without courseId. A cover that url2dfs cannot parse
		// likewise leaves content empty, so no request goes out.
		String url = GlobalVariables_Teacher_Url.COURSE_ADD_SAVE_URL;
		JsonObject jsonObj = new JsonObject();
		String content = "";
		try {
			jsonObj.put("title", info.getTitle());
			jsonObj.put("cover", url2dfs(info.getCourseCover()));
			jsonObj.put("content", info.getCourseContent());
			jsonObj.put("token", token);
			content = jsonObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!StringUtils.isEmpty(content)) {
			request(url, content, callback);
		}
	}

	/**
	 * 获取课程默认封面
	 * 
	 * @param callback
	 */
	public void getCourseDefaultCover(IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.COURSE_COVER_DEFAULT_URL;
		// Token-only JSON body for the default cover list.
		String content = "{\"token\":\"" + token + "\"}";
		request(url, content, callback);
	}

	/**
	 * 请求文档预览图片列表
	 * 
	 * @param url
	 * @param callback
	 */
	public void requestOfficePreviewImgArray(String url,
			IStringRequestCallback callback) {
		// Fetches the caller's preview URL as is, with no body and no token. The empty content is
		// turned into null by request before sending.
		request(url, "", callback);
	}

	/**
	 * 获取课程通知消息
	 * 
	 * @param postId
	 * @param callback
	 */
	public void getCourseNoticeInfo(String postId,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.COURSE_MSG_INFO_URL;
		// postId goes into the body under the key id.
		String content = "{\"id\":\"" + postId + "\",\"token\":\"" + token
				+ "\"}";
		request(url, content, callback);
	}

	/**
	 * 保存课程通知
	 * 
	 * @param courseId
	 * @param title
	 * @param content
	 * @param courseClassIds
	 * @param callback
	 */
	public void saveCourseNotice(String courseId, String title, String content,
			String courseClassIds, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.SAVE_COURSE_NEWS_URL;
		// The body is built with JsonObject. If any put or toString throws, requestContent stays
		// empty and the guard below skips the request.
		JsonObject jsonObj = new JsonObject();
		String requestContent = "";
		try {
			jsonObj.put("title", title);
			jsonObj.put("content", content);
			jsonObj.put("courseId", courseId);
			jsonObj.put("token", token);
			jsonObj.put("courseClassIds", courseClassIds);
			requestContent = jsonObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!StringUtils.isEmpty(requestContent)) {
			request(url, requestContent, callback);
		}
	}

	/**
	 * 编辑昵称
	 * 
	 * @param displayName
	 * @param callback
	 */
	public void updateDisplayName(String displayName,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.UPDATE_DISPLAYNAME_URL;
		// displayName passes through escapeJson, so a name containing a quote or a newline still
		// yields a well-formed JSON string. The token is inserted unchanged.
		String content = "{\"displayName\":\"" + escapeJson(displayName) + "\",\"token\":\""
				+ token + "\"}";
		request(url, content, callback);
	}

	/**
	 * 更新学习状态
	 * 
	 * @param cellId
	 * @param callback
	 */
	public void updateStudyStatus(String cellId, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// userId comes from the stored local user info alongside the token, so that info must be
		// set before the call.
		String userId = GlobalVariables_Teacher.getLocalUserInfo().getUserId();
		String url = GlobalVariables_Teacher_Url.UPDATE_STUDY_STATUS;
		String content = "{\"cellId\":\"" + cellId + "\",\"token\":\"" + token
				+ "\",\"userId\":\"" + userId + "\"}";
		request(url, content, callback);
	}

	/**
	 * 获取头像上传地址
	 * 
	 * @param callback
	 */
	public void getUploadUrl(IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.GET_UPLOAD_AVATOR_URL;
		// Token-only JSON body; the response is expected to carry the avatar upload address.
		String content = "{\"token\":\"" + token + "\"}";
		request(url, content, callback);
	}

	/**
	 * 修改头像
	 * 
	 * @param path
	 * @param callback
	 */
	public void updateAvator(String path, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.UPLOAD_AVATOR_URL;
		// path, the avatar location, goes into the body under the key avator, followed by the
		// token.
		String content = "{\"avator\":\"" + path + "\",\"token\":\"" + token
				+ "\"}";
		request(url, content, callback);
	}

	/**
	 * 通用请求封装
	 * 
	 * @param url
	 * @param content
	 * @param callback
	 */
	private void request(String url, String content, IStringRequestCallback callback) {
		if (StringUtils.isEmpty(content)) {
			content = null;
		}
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, content, "", "");
	}

	private static String escapeJson(String s) {
		String v = String.valueOf(s);
		StringBuilder sb = new StringBuilder();
		for (char c : v.toCharArray()) {
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * URL-encodes one query value as UTF-8 with form encoding, so a space becomes + and 中 becomes
	 * %E4%B8%AD; null stays null. Every Java platform must support UTF-8, so the catch only
	 * returns the raw value as a formality.
	 */
	private static String encodeQueryValue(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * 从完整地址中截取"/a@"段之前的目录名到其后第一个"/"之间的部分
	 */
	public String url2dfs(String url) {
		String dfsUrl = url.substring(0, url.indexOf("/", url.indexOf("/a@") + 1));
		String prefix = url.substring(0, url.indexOf("/a@") - 1);
		return dfsUrl.substring(prefix.lastIndexOf("/") + 1);
	}

	/**
	 * 获取签到历史
	 * 
	 * @param courseId
	 * @param classId
	 * @param index
	 * @param callback
	 */
	public void getSignHistorys(String courseId, String classId, int index,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.ACTIVITY_SIGN_HISTORYS;
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", token);
		requestParams.put("courseId", courseId);
		// The classId sent is the shared current class id from getCurrentClassId. courseId and the
		// page index come from the arguments.
		requestParams.put("classId", getCurrentClassId());
		requestParams.put("page", index);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	/**
	 * 发起新签到
	 * 
	 * @param type
	 * @param courseId
	 * @param posture
	 * @param classId
	 * @param activityTitle
	 * @param callback
	 */
	public void createActivitSign(String courseId, int type, String posture,
			String classId, String activityTitle, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.ACTIVITY_SIGN_CREATE;
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", token);
		requestParams.put("courseId", courseId);
		requestParams.put("classId", classId);
		// type is sent as an int and posture as the caller's string, together with the course,
		// class and title of the new sign.
		requestParams.put("type", type);
		requestParams.put("posture", posture);
		requestParams.put("activityTitle", activityTitle);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	/**
	 * 结束签到
	 * 
	 * @param mSignId
	 * @param callback
	 */
	public void overSign(String mSignId, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// End, cancel and delete of a sign differ only in the endpoint; each sends just the token
		// and signId.
		String url = GlobalVariables_Teacher_Url.ACTIVITY_SIGN_FINISH;
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", token);
		requestParams.put("signId", mSignId);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	/**
	 * 取消签到
	 * 
	 * @param mSignId
	 * @param callback
	 */
	public void cancelSign(String mSignId, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// Same two parameters as overSign, sent to the cancel endpoint.
		String url = GlobalVariables_Teacher_Url.ACTIVITY_SIGN_CANCEL;
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", token);
		requestParams.put("signId", mSignId);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	/**
	 * 删除签到
	 * 
	 * @param mSignId
	 * @param callback
	 */
	public void deleteSign(String mSignId, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// Same two parameters as overSign, sent to the delete endpoint.
		String url = GlobalVariables_Teacher_Url.ACTIVITY_SIGN_DELETE;
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", token);
		requestParams.put("signId", mSignId);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	/*
	 * 结束摇一摇
	 */
	public void deleteShake(String activityId, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// Sends activityId to the shake endpoint, sent directly without the offline branch.
		String url = GlobalVariables_Teacher_Url.ACTIVITY_SIGN_SHAKE;
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", token);
		requestParams.put("activityId", activityId);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	/**
	 * 获取活动历史
	 * 
	 * @param info
	 * @param callback
	 */
	public void activeHistroy(BeanActiveInfo_Teacher info, int pageNum,
			String classId, String state, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = "";
		RequestParams requestParams = new RequestParams();
		// The bean's act type picks the history endpoint. token, courseId, classId, status and
		// page are then added for every type after the switch.
		switch (info.getActType()) {
		case sign:// 签到
			url = GlobalVariables_Teacher_Url.ACTIVITY_SIGN_HISTORYS;
			break;
		case headerStorm:// 头脑风暴
			url = GlobalVariables_Teacher_Url.ACTIVITY_HEADER_STORM_HISTORY;
			break;
		case evaluate:// 评测
			url = GlobalVariables_Teacher_Url.APPRAISE_HISTORY;
			break;
		case bbs:// 讨论
			url = GlobalVariables_Teacher_Url.ACTIVITY_BBS_HISTORY;
			break;
		case question:// 提问
			url = GlobalVariables_Teacher_Url.ACTIVITY_QUESTION_HISTORY;
			break;
		case exam:// 考试
			url = GlobalVariables_Teacher_Url.ACTIVITY_EXAM_HISTORY;
			break;
		case askquestion:// 摇一摇
			url = GlobalVariables_Teacher_Url.ACTIVITY_SHAKE_HISTORYS;
			// The shake case also sends pageNum as index, so its query carries both index and page
			// with the same value.
			requestParams.put("index", pageNum);
			break;
		default:
			break;
		}
		requestParams.put("token", token);
		requestParams.put("courseId", info.getCourseId());
		requestParams.put("classId", classId);
		requestParams.put("status", state);
		requestParams.put("page", pageNum);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	/**
	 * 考试列表
	 * 
	 * @param callback
	 */
	public void examSelect(String courseId, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// Exam list for one course, sent directly with token and courseId.
		String url = GlobalVariables_Teacher_Url.ACTIVITY_EXAM_SELECT;
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", token);
		requestParams.put("courseId", courseId);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	/**
	 * 发起新讨论中选择
	 * 
	 * @param callback
	 */
	public void bbsSelect(String courseId, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// Discussion choices for a new discussion in one course.
		String url = GlobalVariables_Teacher_Url.ACTIVITY_BBS_SELECT;
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", token);
		requestParams.put("courseId", courseId);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	/**
	 * 新建讨论
	 * 
	 * @param callback
	 */
	public String bbsCourseSelect(String courseId, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// Sent directly without the offline branch, yet it still returns an id built from the same
		// params, with token replaced by the user id.
		String url = GlobalVariables_Teacher_Url.ACTIVITY_BBS_COURSE_SELECT;
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", token);
		requestParams.put("courseId", courseId);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
		return getRequestId(url, requestParams);
	}

	public String testCourseSelect(String courseId, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// Same pattern as bbsCourseSelect against the question-fetch endpoint: direct send plus a
		// returned request id.
		String url = GlobalVariables_Teacher_Url.ACTIVITY_BBS_HELLTEST_GETQUESTION;
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", token);
		requestParams.put("courseId", courseId);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
		return getRequestId(url, requestParams);
	}

	/**
	 * 取消考试
	 * 
	 * @param callback
	 */
	public void examCancel(String actId, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// Cancels the exam activity actId.
		String url = GlobalVariables_Teacher_Url.ACTIVITY_EXAM_CANCEL;
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", token);
		requestParams.put("actId", actId);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	/**
	 * 结束考试
	 * 
	 * @param callback
	 */
	public void examOver(String actId, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// Ends the exam activity actId; same parameters as examCancel.
		String url = GlobalVariables_Teacher_Url.ACTIVITY_EXAM_OVER;
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", token);
		requestParams.put("actId", actId);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	/*
	 * 结束当前活动
	 * @param type 活动类型 
	 * @param actId 活动Id
	 */
	public void interactionOver(BeanActiveInfo_Teacher.ActType type, String actId,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = "";
		// Only bbs and headerStorm have an end endpoint here. The activity id is then sent under
		// the generic key id.
		switch (type) {
		case bbs:
			url = GlobalVariables_Teacher_Url.ACTIVITY_DISCUSSION_OVER;
			break;
		case headerStorm:
			url = GlobalVariables_Teacher_Url.ACTIVITY_HEADSTORMING_OVER;
			break;

		default:
			break;
		}
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", token);
		requestParams.put("id", actId);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	/**
	 * 获取考试结果
	 * 
	 * @param callback
	 */
	public void examResult(String actId, String courseId, String cellId,
			String classId, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// Exam result for one activity, narrowed by course, cell and class.
		String url = GlobalVariables_Teacher_Url.ACTIVITY_EXAM_RESULT;
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", token);
		requestParams.put("actId", actId);
		requestParams.put("courseId", courseId);
		requestParams.put("cellId", cellId);
		requestParams.put("classId", classId);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}
	
	/**
	 * 获取签到结果
	 * 
	 * @param callback
	 */
	public void signResult(String actId,String courseId, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.ACTIVITY_SIGN_RESULT;
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", token);
		// actId is sent under the key signId, with courseId alongside.
		requestParams.put("signId", actId);
		requestParams.put("courseId", courseId);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	/**
	 * 发起新考试
	 * 
	 * @param callback
	 */
	public void examCreate(String activityId, String activityTitle,
			String courseId, String cellId, String classId, boolean isPublish,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.ACTIVITY_CELL_EXAM_CREATE;
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", token);
		requestParams.put("activityId", activityId);
		requestParams.put("isPublish", isPublish);
		requestParams.put("classId", classId);
		requestParams.put("activityTitle", activityTitle);
		requestParams.put("courseId", courseId);
		requestParams.put("cellId", cellId);
		// activityId is sent twice, once as activityId and again as examId.
		requestParams.put("examId", activityId);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	public void questionExamCreate(String courseId, String examId,
			String classIds, String activityTitle, String strQuestionIds,
			String strQuestionIdsDel, boolean isPublish,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.ACTIVITY_QUESTION_EXAM_CREATE;
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", token);
		requestParams.put("isPublish", isPublish);
		requestParams.put("activityTitle", activityTitle);
		requestParams.put("courseId", courseId);
		requestParams.put("examId", examId);
		// classIds goes under the singular key classId. questionIds and deleteQuesIds carry the
		// added and removed question lists as the caller's strings.
		requestParams.put("classId", classIds);
		requestParams.put("questionIds", strQuestionIds);
		requestParams.put("deleteQuesIds", strQuestionIdsDel);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	/**
	 * 发起新讨论
	 * 
	 * @param callback
	 */
	public void bbsCreat(String actId, String title, String courseId,
			String cellId, String classId, boolean isPublish,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// isPublish is a boolean form value, and cellId ties the discussion to a courseware cell.
		String url = GlobalVariables_Teacher_Url.ACTIVITY_BBS_CREATE;
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", token);
		requestParams.put("activityId", actId);
		requestParams.put("isPublish", isPublish);
		requestParams.put("classId", classId);
		requestParams.put("title", title);
		requestParams.put("courseId", courseId);
		requestParams.put("cellId", cellId);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	/**
	 * 发起新讨论，新接口
	 * 
	 * @param actId
	 * @param courseId
	 * @param classId
	 * @param title
	 * @param content
	 * @param isPublish
	 * @param callback
	 */
	public void bbsNewCreat(String actId, String courseId, String classId,
			String title, String content, boolean isPublish,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// Differs from bbsCreat in its endpoint and in sending free content instead of a cellId.
		String url = GlobalVariables_Teacher_Url.ACTIVITY_BBS_NEW_CREATE;
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", token);
		requestParams.put("activityId", actId);
		requestParams.put("classId", classId);
		requestParams.put("title", title);
		requestParams.put("isPublish", isPublish);
		requestParams.put("courseId", courseId);
		requestParams.put("content", content);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	/**
	 * 发起新头脑风暴
	 * 
	 * @param activityId
	 * @param title
	 * @param content
	 * @param courseId
	 * @param classId
	 * @param callback
	 */
	public void headerStormCreat(String activityId, String title,
			String content, String courseId, String classId, boolean isPublish,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// Creates a brainstorm with title and content, published or not by isPublish.
		String url = GlobalVariables_Teacher_Url.ACTIVITY_HEADERSTORM_CREATE;
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", token);
		requestParams.put("activityId", activityId);
		requestParams.put("title", title);
		requestParams.put("content", content);
		requestParams.put("isPublish", isPublish);
		requestParams.put("courseId", courseId);
		requestParams.put("classId", classId);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	/**
	 * 头脑风暴广播
	 * 
	 * @param actId
	 * @param callback
	 */
	public void headerStormShow(String actId, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// Triggers the brainstorm broadcast for actId.
		String url = GlobalVariables_Teacher_Url.ACTIVITY_HEADERSTORM_SHOW;
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", token);
		requestParams.put("actId", actId);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	/* 获取未收齐人数 */
	public void headerStormNoJoinPersonNum(String actId, String courseId,
			String classId, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// Asks how many students have not yet joined the brainstorm in the given course and class.
		String url = GlobalVariables_Teacher_Url.ACTIVITY_HEADERSTORM_NO_JOIN_PERSON_NUM;
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", token);
		requestParams.put("actId", actId);
		requestParams.put("courseId", courseId);
		requestParams.put("classId", classId);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	/**
	 * 摇一摇人存储到后台
	 * 
	 * @param courseId
	 * @param classId
	 * @param userIds
	 * @param callback
	 */
	public void shakePeopleRequest(String courseId, String classId,
			String userIds, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.ACTIVITY_SHAKE_PEOPLE;
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", token);
		requestParams.put("courseId", courseId);
		// classId comes from getCurrentClassId. userIds is one string holding the chosen students.
		requestParams.put("classId", getCurrentClassId());
		requestParams.put("userIds", userIds);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	/**
	 * 给摇一摇评分
	 * 
	 * @param userId
	 * @param score
	 * @param callback
	 */
	public void shakeMarkScoreRequest(String userId, String score,
			String courseId, String classId, String type, boolean isEdit,
			String performanceId, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.ACTIVITY_SHAKE_MARK_SCORE;
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", token);
		// userId is sent under the key studentId. isEdit is a boolean and performanceId is passed
		// through unchanged.
		requestParams.put("studentId", userId);
		requestParams.put("score", score);
		requestParams.put("courseId", courseId);
		requestParams.put("classId", classId);
		requestParams.put("type", type);
		requestParams.put("isEdit", isEdit);
		requestParams.put("performanceId", performanceId);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, requestParams);
	}

	/**
	 * 获取新的签到或者摇一摇上传地址
	 * 
	 * @param callback
	 */
	public void getActivityUploadUrl(IStringRequestCallback callback) {
		// This and many of the activity and statistics calls below read the token from
		// GlobalVariables rather than GlobalVariables_Teacher.
		String token = GlobalVariables.getToken();
		String url = GlobalVariables_Teacher_Url.ACTIVITY_UPLOAD_URL;
		String content = "{\"token\":\"" + token + "\"}";
		request(url, content, callback);
	}

	/**
	 * 获取新的签到上传图片地址
	 * 
	 * @param path
	 *            图片地址
	 * @param callback
	 */
	public void getActivityImagePreviewUrl(String path,
			IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		String url = GlobalVariables_Teacher_Url.ACTIVITY_IMAGE_PREVIEW_URL;
		// path goes into the body under the key url, so the server returns a preview address for
		// that uploaded image.
		String content = "{\"url\":\"" + path + "\",\"token\":\"" + token
				+ "\"}";
		request(url, content, callback);
	}

	/**
	 * 保存摇一摇教师端
	 * 
	 * @param info
	 * @param callback
	 */
	public void saveActivityQuestion(BeanClassQuestionInfo info,
			IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		String url = GlobalVariables_Teacher_Url.ACTIVITY_SAVE_QUESTION;
		// Every question field comes from the bean's getters. The form value types follow whatever
		// types those getters return.
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("questionType", info.getType());
		params.put("questionUrl", info.getUrl());
		params.put("title", info.getTitle());
		params.put("correctAnswer", info.getAnswerString());
		params.put("questionCount", info.getCount());
		params.put("courseId", info.getCourseId());
		params.put("classId", info.getClassId());
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 结束当前提问
	 * 
	 * @param mActId
	 * @param mCouserId
	 * @param callback
	 */
	public void endQuestion(String mActId, String mCouserId,
			IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		// Ends the question activity mActId within course mCouserId.
		String url = GlobalVariables_Teacher_Url.ACTIVITY_END_QUESTION;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("actId", mActId);
		params.put("courseId", mCouserId);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 取消当前提问
	 * 
	 * @param mActId
	 * @param mQuesttion
	 * @param callback
	 */
	public void cancelQuestion(String mActId, String mQuesttion,
			IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		// mQuesttion is sent under questionId alongside the activity id.
		String url = GlobalVariables_Teacher_Url.ACTIVITY_CANCEL_QUESTION;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("actId", mActId);
		params.put("questionId", mQuesttion);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}
	
	public String getQuestionResult(String actId, IStringRequestCallback callback){
		// Offline-capable fetch of a question activity's result; it returns the matching request
		// id.
		String token = GlobalVariables.getToken();
		String url = GlobalVariables_Teacher_Url.ACTIVITY_GET_QUESTION_RESULT;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("actId", actId);
		request(url, params, callback);
		return getRequestId(url, params);
	}

	/**
	 * 批量获取评测
	 * 
	 * @param actId
	 * @param currentClassId
	 * @param callback
	 */
	public void getEvaluate(String actId, String currentClassId,
			IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		// Batch evaluation fetch sent with only token and actId.
		String url = GlobalVariables_Teacher_Url.APPRAISE_GET_LIST;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("actId", actId);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 保存评测
	 */
	public void evaluateCreate(String courseId, String classId,
			IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		String url = GlobalVariables_Teacher_Url.APPRAISE_CREATE;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("courseId", courseId);
		// classId comes from the shared current class id, as in getSignHistorys.
		params.put("classId", getCurrentClassId());
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 结束评测
	 */
	public void evaluateOver(String actId, IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		// Ends the evaluation actId.
		String url = GlobalVariables_Teacher_Url.APPRAISE_OVER;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("actId", actId);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	public void evaluateDel(String actId, IStringRequestCallback callback) {
		// Deletes the evaluation actId; same parameters as evaluateOver.
		String token = GlobalVariables.getToken();
		String url = GlobalVariables_Teacher_Url.APPRAISE_DELETE;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("actId", actId);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	public String getTeachClass(String courseId, IStringRequestCallback callback) {
		// Teaching classes of a course through the offline-capable overload, returning the request
		// id.
		String token = GlobalVariables.getToken();
		String url = GlobalVariables_Teacher_Url.GET_TEACHING_CLASS;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("courseId", courseId);
		request(url, params, callback);
		return getRequestId(url, params);
	}

	public String getMemberClass(String courseId,
			IStringRequestCallback callback) {
		// Same shape as getTeachClass, aimed at the member-class endpoint.
		String token = GlobalVariables.getToken();
		String url = GlobalVariables_Teacher_Url.GET_MEMBER_CLASS;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("courseId", courseId);
		request(url, params, callback);
		return getRequestId(url, params);
	}

	public String getCurrentClassId() {
		// Delegates to the GlobalVariables in the com.iflytek.mobile.model package. That is a
		// different class from the GlobalVariables imported at the top.
		return com.iflytek.mobile.model.GlobalVariables.getCurrentClassId();
	}

	public void syncActivity(String courseId, String json,
			IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		String url = GlobalVariables_Teacher_Url.SYNCHRONIZE_OFFLINE_ACTIVITY;
		RequestParams params = new RequestParams();
		// offlineData carries the caller's JSON string as a single form value. It is sent
		// directly, with no offline fallback.
		params.put("token", token);
		params.put("courseId", courseId);
		params.put("offlineData", json);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 修改签到结果
	 * 
	 * @param id
	 * @param to
	 * @param callback
	 */
	public void updateSignResult(String id, int to,
			IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		String url = GlobalVariables_Teacher_Url.ACTIVITY_UPDATE_SIGN_RESULT;
		RequestParams params = new RequestParams();
		params.put("token", token);
		// id is sent under actUserId and to as the int type.
		params.put("actUserId", id);
		params.put("type", to);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	public String getSignStatisticsData(String courseId, String classId, IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		String url = GlobalVariables_Teacher_Url.ACTIVITY_SIGN_STATISTICS_DATA;
		// Sign statistics for one course and class, offline-capable, returning the request id.
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("courseId", courseId);
		params.put("classId", classId);
		request(url, params, callback);
		return getRequestId(url, params);
	}
	
	public String getSignStatisticsMember(String courseId ,String classId,int index, IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		String url = GlobalVariables_Teacher_Url.ACTIVITY_SIGN_STATISTICS_MEMBER;
		// Paged member list of the sign statistics; index is sent as page.
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("courseId", courseId);
		params.put("classId", classId);
		params.put("page", index);
		request(url, params, callback);
		return getRequestId(url, params);
	}
	
	/**
	 * Chooses transport by VocApplication.isConnected. Online, params go to StringRequestHelper
	 * unchanged. Offline, token is replaced by GlobalVariables.getUserId() and the full url?query
	 * string goes to DatabaseRequestHelper, which answers through the same callback. The offline
	 * key therefore equals what getRequestId returns for the same params.
	 */
	public void request(String url, RequestParams params,
			IStringRequestCallback callback) {
		if (VocApplication.isConnected) {
			StringRequestHelper requestHelper = new StringRequestHelper();
			requestHelper.setIAsyncCallBack(callback);
			requestHelper.request(url, params);
		} else {
			DatabaseRequestHelper dbRequestHelper = new DatabaseRequestHelper();
			dbRequestHelper.setCallback(callback);
			// Overwriting token changes the caller's params object itself. getRequestId writes the
			// same user id value into it afterwards.
			params.put("token", GlobalVariables.getUserId());
			dbRequestHelper.getData(url + "?" + params.toString());
		}
	}

	/**
	 * Builds the cache key for a request by replacing token with the user id, e.g.
	 * URL?courseId=7&token=u123, with the key order RequestParams emits. It changes params, so
	 * callers run request first and this second; reversed, the online request would carry the user
	 * id as its token.
	 */
	public String getRequestId(String url, RequestParams params) {
		params.put("token", GlobalVariables.getUserId());
		return url + "?" + params.toString();
	}

	/**
	 * 获取服务器上该文件是否存在
	 * 
	 * @param filename
	 * @param size
	 * @param callback
	 */
	public void checkFileExist(String filename, String size,
			IStringRequestCallback callback) {
		// The server base comes from Socket_key.currentServerIp. The filename is URL-encoded, so
		// "my file.ppt" becomes my+file.ppt, while size is inserted verbatim. A null filename
		// prints as the text null.
		String url = Socket_key.currentServerIp
				+ String.format("/fileIsExisted?name=%s&size=%s", encodeQueryValue(filename), size);
		// Empty content means the helper receives a null body, and no token is sent for this
		// check.
		request(url, "", callback);
	}

	/**
	 * 获取学生答案
	 * 
	 * @param actId
	 * @param userId
	 * @param questionId
	 * @param callback
	 * @return
	 */
	public String getStudentQuestionAnswer(String actId, String userId,
			String questionId, IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		// Answer of one student to one question of an activity, offline-capable, with the request
		// id returned.
		String url = GlobalVariables_Teacher_Url.ACTIVITY_GET_STUDENT_ANSWER_RESULT;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("actId", actId);
		params.put("questionId", questionId);
		params.put("userId", userId);
		request(url, params, callback);
		return getRequestId(url, params);
	}

	/**
	 * 获取提问统计
	 * 
	 * @param actId
	 *            提问ID
	 * @param questionId
	 *            提问的题目ID
	 * @param callback
	 * @return
	 */
	public String getQuestionStatisticsData(String actId, String questionId,
			IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		// Statistics for one question of an activity.
		String url = GlobalVariables_Teacher_Url.ACTIVITY_GET_QUESTION_STATISTICS;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("actId", actId);
		params.put("questionId", questionId);
		request(url, params, callback);
		return getRequestId(url, params);
	}
	
	/**
	 * 获取提问统计列表
	 * 
	 * @param actId
	 *            提问ID
	 * @param questionId
	 *            提问的题目ID
	 * @param callback
	 * @return
	 */
	public String getQuestionStatisticsList(String actId, String questionId,
			IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		// Same parameters as getQuestionStatisticsData, aimed at the list endpoint.
		String url = GlobalVariables_Teacher_Url.ACTIVITY_GET_QUESTION_STATISTICS_LIST;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("actId", actId);
		params.put("questionId", questionId);
		request(url, params, callback);
		return getRequestId(url, params);
	}

	/**
	 * 获取摇一摇统计第一页
	 * 
	 * @param actId
	 *            提问的ID
	 * @param questionId
	 *            问题的ID
	 * @param index
	 *            滚动的题编号
	 * @param callback
	 * @return
	 */
	public String getSingleQuestionStatistic(String actId, String questionId,
			int index, IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		String url = GlobalVariables_Teacher_Url.ACTIVITY_GET_SINGLE_QUESTION_STATISTICS;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("actId", actId);
		params.put("questionId", questionId);
		// index is sent under the key num.
		params.put("num", index);
		request(url, params, callback);
		return getRequestId(url, params);
	}

	/**
	 * 获取考试统计数据
	 * 
	 * @param examId
	 * @param couserId
	 * @param classId
	 * @param cellId
	 * @param callback
	 * @return
	 */
	public String getExamStatisticsData(String examId, String couserId,
			String classId, String cellId, IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		String url = GlobalVariables_Teacher_Url.ACTIVITY_EXAM_STATISTICS_DATA;
		RequestParams params = new RequestParams();
		params.put("token", token);
		// examId is sent under actId, together with courseId and classId.
		params.put("actId", examId);
		params.put("courseId", couserId);
		params.put("classId", classId);
		request(url, params, callback);
		return getRequestId(url, params);
	}

	public String getExamStatisticsRightPercent(String examId, int index,
			IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		String url = GlobalVariables_Teacher_Url.ACTIVITY_EXAM_STATISTICS_RIGHT_PRECENT;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("actId", examId);
		// Paged right-answer percentages for the exam; index goes out as page.
		params.put("page", index);
		request(url, params, callback);
		return getRequestId(url, params);
	}

	public String getExamSingleStatistics(String examId, int index,
			IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		String url = GlobalVariables_Teacher_Url.ACTIVITY_EXAM_SINGLE_STATISTICS;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("actId", examId);
		// index is sent as seq, picking one question of the exam.
		params.put("seq", index);
		request(url, params, callback);
		return getRequestId(url, params);
	}

	public String getExamSingleCoursewareStatistics(String cellId, int index,
			IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		String url = GlobalVariables_Teacher_Url.ACTIVITY_EXAM_SINGLE_COURSEWARE_STATICTICS;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("cellId", cellId);
		// Same as getExamSingleStatistics but keyed by cellId instead of an activity.
		params.put("seq", index);
		request(url, params, callback);
		return getRequestId(url, params);
	}

	/**
	 * 获取学生列表信息
	 * 
	 * @param courseId
	 * @param cellId
	 * @param classId
	 * @param isNoClass
	 * @param callback
	 * @return
	 */
	public String getStudentStatisticsList(String courseId, String cellId,
			String classId, String isNoClass, IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		String url = GlobalVariables_Teacher_Url.ACTIVITY_GET_STUDENT_STATISTICS_LIST;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("courseId", courseId);
		params.put("cellId", cellId);
		params.put("classId", classId);
		// isNoClass is added only when non-empty, so callers that pass null or "" send no such
		// key.
		if (!StringUtils.isEmpty(isNoClass)) {
			params.put("isNoClass", isNoClass);
		}
		request(url, params, callback);
		return getRequestId(url, params);
	}

	/**
	 * 获取学生答案列表
	 * 
	 * @param actId
	 * @param questionId
	 * @param num
	 * @param callback
	 * @return
	 */
	public String getStudentAnswerList(String actId, String questionId,
			String num, IStringRequestCallback callback) {
		String token = GlobalVariables.getToken();
		String url = GlobalVariables_Teacher_Url.ACTIVITY_GET_STUDENT_ANSWER_LIST;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("actId", actId);
		params.put("questionId", questionId);
		// num is passed as the caller's string, next to actId and questionId.
		params.put("num", num);
		request(url, params, callback);
		return getRequestId(url, params);
	}

	/**
	 * 头脑风暴评分
	 * 
	 * @param brainstormId
	 * @param score
	 * @param type
	 * @param courseId
	 * @param classId
	 * @param isEdit
	 * @param actId
	 * @param studentId
	 * @param callback
	 */
	public void markBrainStormScore(String brainstormId, int score, int type,
			String courseId, String classId, boolean isEdit, String actId,
			String studentId, IStringRequestCallback callback) {
		// The token comes from GlobalVariables_Teacher again. studentId is sent under userId, and
		// score and type are ints.
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.BRAINSOTRM_MARKSCORE;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("brainstormId", brainstormId);
		params.put("score", score);
		params.put("type", type);
		params.put("courseId", courseId);
		params.put("classId", classId);
		params.put("isEdit", isEdit);
		params.put("actId", actId);
		params.put("userId", studentId);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 提问评分
	 * 
	 * @param questionId
	 * @param score
	 * @param type
	 * @param courseId
	 * @param classId
	 * @param studentId
	 * @param isEdit
	 * @param callback
	 */
	public void markQuestionScore(String questionId, int score, int type,
			String courseId, String classId, String studentId, boolean isEdit,
			IStringRequestCallback callback) {
		// Like markBrainStormScore, but keyed by questionId, with studentId under its own name.
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.QUESTION_MARKSCORE;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("questionId", questionId);
		params.put("score", score);
		params.put("type", type);
		params.put("courseId", courseId);
		params.put("classId", classId);
		params.put("studentId", studentId);
		params.put("isEdit", isEdit);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 删除讨论
	 * 
	 * @param activityId
	 * @param callback
	 */
	public void bbsDelete(String activityId, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// Deletes the discussion activity sent as actId.
		String url = GlobalVariables_Teacher_Url.BBS_DELETE;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("actId", activityId);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	public void stormDelete(String activityId, IStringRequestCallback callback) {
		// Same parameters as bbsDelete, aimed at the brainstorm delete endpoint.
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.STORM_DELETE;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("actId", activityId);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	public void requesetHomeworkList(String courseId, String classId,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// Homework list for one course and class.
		String url = GlobalVariables_Teacher_Url.HOMEWORK_LIST;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("courseId", courseId);
		params.put("classId", classId);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 请求作业内所有学生数据
	 * 
	 * @param courseId
	 *            课程ID
	 * @param assignmentId
	 *            作业ID
	 * @param status
	 *            0:未提交,1已提交
	 * @param classs
	 *            班级
	 * @param page
	 *            页数第一页为0
	 * @param orderBy
	 *            排序，0：时间不排序;1：时间升序，2时间降序;3：批阅升序,4：批阅降序
	 * @param callback
	 */
	public void requesetHomeworkAllStudent(String courseId,
			String assignmentId, String status, String classs, String page,
			String orderBy, String pageSize, String isCollection,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.HOMEWORK_ALL_STUDENT;

		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("courseId", courseId);
		params.put("assignmentId", assignmentId);
		params.put("status", status);
		// The class goes under the key classsId, the page under index, and orderBy, pageSize and
		// isCollection go as the caller's strings.
		params.put("classsId", classs);
		params.put("index", page);
		params.put("orderBy", orderBy);
		params.put("pageSize", pageSize);
		params.put("isCollection", isCollection);

		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 获取填写申请理由的被拒绝学生信息
	 */
	public void requestHomeworkMemberInfo(String courseId, String assignmentId,
			String userId, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// Shares its endpoint with requestAssignmentOff; this one identifies the student by userId
		// instead of groupId.
		String url = GlobalVariables_Teacher_Url.HOMEWORK_GET_ASSIGNMENT_OFF;

		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("courseId", courseId);
		params.put("assignmentId", assignmentId);
		params.put("userId", userId);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 查看申请理由
	 * 
	 * @param courseId
	 * @param assignmentId
	 * @param groupId
	 * @param callback
	 */
	public void requestAssignmentOff(String courseId, String assignmentId,
			String groupId, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// Group counterpart of requestHomeworkMemberInfo on the same endpoint, keyed by groupId.
		String url = GlobalVariables_Teacher_Url.HOMEWORK_GET_ASSIGNMENT_OFF;

		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("courseId", courseId);
		params.put("assignmentId", assignmentId);
		params.put("groupId", groupId);

		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 批阅分组作业
	 * 
	 * @param courseId
	 * @param groupId
	 * @param assignmentId
	 * @param score
	 * @param comment
	 * @param finished
	 * @param callback
	 */
	public void requestSaveGroupMarkingInfo(String courseId, String groupId,
			String assignmentId, String score, String comment,
			String finished, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// Shares SAVE_TEACHER_MARKING with requestSaveMarkingInfo and differs only by sending
		// groupId instead of userId. finished is a string.
		String url = GlobalVariables_Teacher_Url.SAVE_TEACHER_MARKING;

		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("courseId", courseId);
		params.put("assignmentId", assignmentId);
		params.put("groupId", groupId);
		params.put("score", score);
		params.put("comment", comment);
		params.put("finished", finished);

		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 批阅作业
	 * 
	 * @param courseId
	 * @param userId
	 * @param assignmentId
	 * @param score
	 * @param comment
	 * @param finished
	 * @param callback
	 */
	public void requestSaveMarkingInfo(String courseId, String userId,
			String assignmentId, String score, String comment,
			String finished, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// Individual counterpart of requestSaveGroupMarkingInfo, keyed by userId.
		String url = GlobalVariables_Teacher_Url.SAVE_TEACHER_MARKING;

		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("courseId", courseId);
		params.put("assignmentId", assignmentId);
		params.put("userId", userId);
		params.put("score", score);
		params.put("comment", comment);
		params.put("finished", finished);

		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 根据当前位置信息获取学生信息
	 * 
	 * @param courseId
	 * @param userId
	 * @param assignmentId
	 * @param orderBy
	 * @param classId
	 * @param type
	 * @param callback
	 */
	public void getCurrentStudentInfo(String courseId, String userId,
			String assignmentId, String orderBy, String classId, int type,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// Locates a student's position in the marking list, with type sent as an int.
		String url = GlobalVariables_Teacher_Url.REQUEST_CURRENT_STUDENT_INFO;

		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("courseId", courseId);
		params.put("assignmentId", assignmentId);
		params.put("userId", userId);
		params.put("orderBy", orderBy);
		params.put("classId", classId);
		params.put("type", type);

		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	public void getCurrentGroupInfo(String courseId, String groupId,
			String assignmentId, String index, String classId, int type,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.REQUEST_CURRENT_STUDENT_INFO;

		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("courseId", courseId);
		params.put("assignmentId", assignmentId);
		params.put("groupId", groupId);
		// index is sent under the key orderBy, unlike getCurrentStudentInfo, which passes a real
		// orderBy value.
		params.put("orderBy", index);
		params.put("classId", classId);
		params.put("type", type);

		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 得到未提交原因申请的人数和上传布置状态
	 * 
	 * @param assignmentId
	 * @param callback
	 */
	public void requestMarkNmberInfo(String assignmentId,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// Only token and assignmentId are sent.
		String url = GlobalVariables_Teacher_Url.REQUEST_MARKING_NUMBER;

		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("assignmentId", assignmentId);

		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 获取作业详情
	 * 
	 * @param courseId
	 * @param assignmentId
	 * @param callback
	 */
	public void requestHomeworkDetails(String courseId, String assignmentId,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// Homework detail for one assignment of a course.
		String url = GlobalVariables_Teacher_Url.REQUEST_HOMEWORK_DETAILS;

		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("assignmentId", assignmentId);
		params.put("courseId", courseId);

		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 移动端作业附件上传地址
	 * 
	 * @param callback
	 */
	public void requesUpLoadUrl(String courseId, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// Upload address for homework attachments in the given course.
		String url = GlobalVariables_Teacher_Url.REQUEST_UPLOAD_URL;

		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("courseId", courseId);

		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 移动端作业获取图片原图
	 * 
	 * @param docUrl
	 * @param callback
	 */
	public void requestReadUpLoadImgUrl(String courseId, String docUrl,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.REQUEST_ORIGINAL_URL;

		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("courseId", courseId);
		// docUrl is sent under the key url.
		params.put("url", docUrl);

		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 保存或发布作业
	 * 
	 * @param courseId
	 * @param courseClassIds
	 * @param isSubmit
	 * @param dataEnclosure
	 * @param assignmentId
	 * @param assignmentId2
	 *            未使用
	 * @param title
	 * @param content
	 * @param endDate
	 * @param totalScore
	 * @param deleteResIds
	 * @param groupType
	 * @param groupSize
	 * @param callback
	 */
	public void requestSaveOrReleaseHomework(String courseId,
			String courseClassIds, boolean isSubmit, String dataEnclosure,
			String assignmentId, String assignmentId2, String title,
			String content, String endDate, String totalScore, String deleteResIds,
			int groupType, int groupSize, IStringRequestCallback callback) {

		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.REQUEST_SAVE_OR_RELESE_HOMEWORK;

		RequestParams params = new RequestParams();
		// isSubmit is sent as a boolean, and groupType and groupSize as ints. All other fields,
		// including dataEnclosure and deleteResIds, go as plain form strings.
		params.put("token", token);
		params.put("courseId", courseId);
		params.put("courseClassIds", courseClassIds);
		params.put("isSubmit", isSubmit);
		params.put("dataEnclosure", dataEnclosure);
		params.put("assignmentId", assignmentId);
		params.put("title", title);
		params.put("content", content);
		params.put("endDate", endDate);
		params.put("totalScore", totalScore);
		params.put("deleteResIds", deleteResIds);
		params.put("groupType", groupType);
		params.put("groupSize", groupSize);

		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 获取新建编辑中班级列表
	 * 
	 * @param courseId
	 * @param isCousrseId
	 * @param callback
	 */
	public void requestClassList(String courseId, boolean isCousrseId,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.REQUEST_GET_COURSE_CLASS;

		RequestParams params = new RequestParams();
		params.put("token", token);
		// isCousrseId chooses the key: true sends the value as courseId, false sends the same
		// value as assignmentId.
		if (isCousrseId) {
			params.put("courseId", courseId);
		} else {
			params.put("assignmentId", courseId);
		}

		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 获取新建编课堂通知中班级列表
	 * 
	 * @param courseId
	 * @param newsId
	 * @param callback
	 */
	public void requestNewsClassList(String courseId, String newsId,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// Class list for a news item, sent with both courseId and newsId.
		String url = GlobalVariables_Teacher_Url.REQUEST_GET_NEWS_CLASS;

		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("courseId", courseId);
		params.put("newsId", newsId);

		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 获取手动组队选择组员列表
	 * 
	 * @param courseId
	 * @param classId
	 * @param order
	 * @param studentIds
	 * @param serachKey
	 * @param pageIndex
	 * @param pageSize
	 * @param callback
	 */
	public void requestStudentList(String courseId, String classId, int order,
			String studentIds, String serachKey, int pageIndex, int pageSize,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.REQUEST_GET_SELECTION_MANUAL_STUDENTS;

		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("courseId", courseId);
		params.put("classId", classId);
		params.put("order", order);
		params.put("studentIds", studentIds);
		// serachKey is sent under key and pageIndex under index.
		params.put("key", serachKey);
		params.put("index", pageIndex);
		params.put("pageSize", pageSize);

		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 新建随机或手动分组
	 * 
	 * @param activityId
	 * @param courseId
	 * @param classId
	 * @param title
	 * @param number
	 * @param type
	 * @param studentIds
	 * @param usedStudentIds
	 * @param callback
	 */
	public void requestCreateQuestion(String activityId, String courseId,
			String classId, String title, String number, int type,
			String studentIds, String usedStudentIds,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.REQUEST_CREATE_QUESTION;

		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("activityId", activityId);
		params.put("courseId", courseId);
		params.put("classId", classId);
		params.put("type", type);
		params.put("activityTitle", title);
		// For type 3 the number and the two student-id lists are left out of the request. Any
		// other type sends all three, even when they are empty.
		if (type != 3) {
			params.put("number", number);
			params.put("studentIds", studentIds);
			params.put("usedStudentIds", usedStudentIds);
		}

		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 给新摇一摇学生打分
	 * 
	 * @param score
	 * @param activityId
	 * @param studentIds
	 * @param callback
	 */
	public void requestShakeMarkingScore(String score, String activityId,
			String studentIds, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// score and studentIds are the caller's strings, sent with the activity id.
		String url = GlobalVariables_Teacher_Url.REQUEST_NEW_QUESTION_MARKING_SCORE;

		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("activityId", activityId);
		params.put("score", score);
		params.put("studentIds", studentIds);

		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 结束当前随机或手动提问
	 * 
	 * @param questionId
	 * @param callback
	 */
	public void requestOverAnswerIng(String questionId,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.REQUEST_OVER_ANSWERING;
		RequestParams params = new RequestParams();
		params.put("token", token);
		// questionId is sent under the key activityId.
		params.put("activityId", questionId);

		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 获取当前进行中随机或手动的相关设置
	 * 
	 * @param activityId
	 * @param index
	 * @param pageSize
	 * @param callback
	 */
	public void getAskQuestionInfo(String activityId, int index,
			int pageSize, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.REQUEST_GET_QUESTIONINFO;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("activityId", activityId);
		// Paging uses index and pageSize on the running question activity.
		params.put("index", index);
		params.put("pageSize", pageSize);

		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 获取新的讨论上传地址
	 * 
	 * @param callback
	 */
	public void getDiscussUploadUrl(IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// Token-only JSON body; the endpoint comes from the shared GlobalVariables_Url table.
		String url = GlobalVariables_Url.DISCUSSION_UPLOAD_URL;
		String content = "{\"token\":\"" + token + "\"}";
		request(url, content, callback);
	}

	/**
	 * 创建新班级
	 * 
	 * @param courseid
	 * @param className
	 * @param invitationCode
	 * @param callback
	 */
	public void createClass(String courseid, String className,
			String invitationCode, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.REQUEST_CREATE_CLASS;

		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("courseId", courseid);
		params.put("className", className);
		// invitationCode is sent under classCode.
		params.put("classCode", invitationCode);

		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 教学班的学生列表
	 * 
	 * @param classId
	 * @param key
	 * @param pageSize
	 * @param index
	 * @param order
	 * @param callback
	 */
	public void requestGetClassStudents(String classId, String key,
			int pageSize, int index, int order, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.REQUEST_GET_CLASS_MEMBER;

		RequestParams params = new RequestParams();
		// Search key, paging and order for one class's members.
		params.put("token", token);
		params.put("classId", classId);
		params.put("key", key);
		params.put("pageSize", pageSize);
		params.put("index", index);
		params.put("order", order);

		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 点击设置按钮进入页面时请求后台
	 * 
	 * @param classId
	 * @param callback
	 */
	public void requestSetClass(String classId, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.REQUEST_GET_MANAGERMENT_MAMBER_PAGE_INFO;

		RequestParams params = new RequestParams();
		// Only token and classId are sent.
		params.put("token", token);
		params.put("classId", classId);

		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 禁止或开启加入班级
	 * 
	 * @param classId
	 * @param isforbidjoin
	 * @param callback
	 */
	public void requestSetClassJoin(String classId, boolean isforbidjoin,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.REQUEST_SET_CLASS_JOIN;

		RequestParams params = new RequestParams();
		params.put("token", token);
		// The key IsForbidJoin starts with a capital I, and the flag is sent as a boolean.
		params.put("IsForbidJoin", isforbidjoin);
		params.put("classId", classId);

		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 禁止或开启退出班级
	 * 
	 * @param classId
	 * @param isforbidexit
	 * @param callback
	 */
	public void requsetSetClassExit(String classId, boolean isforbidexit,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.REQUEST_SET_CLASS_EXIT;

		RequestParams params = new RequestParams();
		params.put("token", token);
		// Same shape as requestSetClassJoin, with the key IsForbidExit.
		params.put("IsForbidExit", isforbidexit);
		params.put("classId", classId);

		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 修改班级名称
	 * 
	 * @param classId
	 * @param name
	 * @param callback
	 */
	public void requestAlterClassName(String classId, String name,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.REQUEST_ALTER_CLASSNAME;

		RequestParams params = new RequestParams();
		// name is sent under className.
		params.put("token", token);
		params.put("className", name);
		params.put("classId", classId);

		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 重置邀请码
	 * 
	 * @param classId
	 * @param code
	 * @param callback
	 */
	public void requestAlterClassCode(String classId, String code,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.REQUEST_ALTER_CLASSCODE;

		RequestParams params = new RequestParams();
		params.put("token", token);
		// code is sent under classCode.
		params.put("classCode", code);
		params.put("classId", classId);

		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 获取课程成员列表
	 * 
	 * @param classId
	 * @param courseId
	 * @param key
	 *            搜索关键字添加学生生成页面
	 * @param pageSize
	 * @param pageIndex
	 * @param callback
	 */
	public void requestAddStudentList(String classId, String courseId,
			String key, int pageSize, int pageIndex,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.REQUEST_GET_STUDENTLIST;

		RequestParams params = new RequestParams();
		params.put("token", token);
		// Paged, key-filtered student list for adding to classId within courseId.
		params.put("classId", classId);
		params.put("courseId", courseId);
		params.put("key", key);
		params.put("pageSize", pageSize);
		params.put("index", pageIndex);

		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 搜索课程成员
	 * 
	 * @param courseId
	 * @param key
	 * @param pageSize
	 * @param pageIndex
	 * @param callback
	 */
	public void requestSerchStudentList(String courseId, String key,
			int pageSize, int pageIndex, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.REQUEST_GET_SERCH_STUDENTLIST;

		RequestParams params = new RequestParams();
		// Search within the course members; pageIndex goes out as index.
		params.put("token", token);
		params.put("courseId", courseId);
		params.put("key", key);
		params.put("pageSize", pageSize);
		params.put("index", pageIndex);

		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 调班
	 * 
	 * @param courseId
	 * @param newClassId
	 * @param studentIds
	 * @param callback
	 */
	public void requestAddClass(String courseId, String newClassId,
			String studentIds, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.REQUEST_MEMBER_PLACEMENT;

		RequestParams params = new RequestParams();
		params.put("token", token);
		// Moves the students listed in studentIds to newClassId.
		params.put("courseId", courseId);
		params.put("newClassId", newClassId);
		params.put("studentIds", studentIds);

		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 删除课程成员
	 * 
	 * @param courseId
	 * @param studentIds
	 * @param callback
	 */
	public void requestDeleteMember(String courseId, String studentIds,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.REQUEST_DELETE_MEMBER;

		RequestParams params = new RequestParams();
		params.put("token", token);
		// Removes the students listed in studentIds from the course.
		params.put("courseId", courseId);
		params.put("studentIds", studentIds);

		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 获取课程班级列表
	 * 
	 * @param courseId
	 * @param callback
	 */
	public void requestGetClassList(String courseId,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.REQUEST_GET_CLASSLIST;

		RequestParams params = new RequestParams();
		// Class list of one course, sent directly.
		params.put("token", token);
		params.put("courseId", courseId);

		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 搜索联系人
	 * 
	 * @param displayName
	 * @param page
	 * @param pageSize
	 * @param callback
	 */
	public void searchContacts(String displayName, int page,
			int pageSize, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.SEARCH_CONTACTS_URL;

		RequestParams params = new RequestParams();
		// page is sent under index.
		params.put("token", token);
		params.put("displayName", displayName);
		params.put("pageSize", pageSize);
		params.put("index", page);

		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 获取作业管理信息
	 * 
	 * @param courseId
	 * @param assignmentId
	 * @param status
	 * @param callback
	 */
	public void requestGetMarkGroupAssignment(String courseId,
			String assignmentId, String status, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.REQUEST_GET_MARKGROUPASSIGNMENT;

		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("courseId", courseId);
		params.put("assignmentId", assignmentId);
		params.put("status", status);
		// Logs the endpoint at error level before sending.
		Log.e("requestGetMarkGroupAssignment", url);
		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 点击收藏
	 * 
	 * @param courseId
	 * @param assignmentId
	 * @param groupId
	 * @param isStarFlag
	 * @param callback
	 */
	public void requestStarFlag(String courseId, String assignmentId,
			String groupId, boolean isStarFlag, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.REQUEST_STARFLAG;

		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("courseId", courseId);
		params.put("assignmentId", assignmentId);
		params.put("groupId", groupId);
		// isStarFlag goes out under isCollection. This group form pairs with requestGeStarFlag on
		// the same endpoint.
		params.put("isCollection", isStarFlag);

		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	public void requestGeStarFlag(String courseId, String assignmentId,
			String userId, boolean isStarFlag, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.REQUEST_STARFLAG;

		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("courseId", courseId);
		params.put("assignmentId", assignmentId);
		params.put("userId", userId);
		params.put("isCollection", isStarFlag);

		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 获取用户积分和排名
	 * 
	 * @param callback
	 */
	public void requestGetUserScore(IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// Score and rank of the current token's user; only the token is sent.
		String url = GlobalVariables_Teacher_Url.REQUEST_GET_USERSCORE;

		RequestParams params = new RequestParams();
		params.put("token", token);

		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 获取积分获得和消费的详细信息
	 * 
	 * @param type
	 * @param callback
	 */
	public void requestGetScoreInfo(String type, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// type picks which score records are returned.
		String url = GlobalVariables_Teacher_Url.REQUEST_GET_SCOREINFO;

		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("type", type);

		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 获取获得积分的规则
	 * 
	 * @param type
	 * @param callback
	 */
	public void requestGetRule(String type, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// type picks which rule set is returned.
		String url = GlobalVariables_Teacher_Url.REQUEST_GET_RULE;

		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("type", type);

		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 获取获得积分下拉列表的详细信息
	 * 
	 * @param type
	 * @param pageIndex
	 * @param callback
	 */
	public void requestGetDetailScore(String type, int pageIndex,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// Paged score detail; pageIndex goes out as index.
		String url = GlobalVariables_Teacher_Url.REQUEST_DETAIL_SCORE;

		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("type", type);
		params.put("index", pageIndex);

		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 删除班级
	 * 
	 * @param courseId
	 * @param classId
	 * @param callback
	 */
	public void requestDeleteClass(String courseId, String classId,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// Deletes classId from courseId.
		String url = GlobalVariables_Teacher_Url.REQUEST_DELETE_CLASS;

		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("courseId", courseId);
		params.put("classId", classId);

		StringRequestHelper requestHelper = new StringRequestHelper();
		requestHelper.setIAsyncCallBack(callback);
		requestHelper.request(url, params);
	}

	/**
	 * 获取课件列表信息
	 * 
	 * @param courseId
	 * @param type
	 * @param callback
	 */
	public String getCoursewareInfoByType(String courseId, String type,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// Offline-capable courseware list filtered by type, returning the request id.
		String url = GlobalVariables_Teacher_Url.GET_COURSE_WARE_BY_TYPE;
		RequestParams params = new RequestParams();
		params.put("courseId", courseId);
		params.put("token", token);
		params.put("type", type);
		request(url, params, callback);
		return getRequestId(url, params);
	}

	/**
	 * 学习数据概况
	 * 
	 * @param courseId
	 * @param cellId
	 * @param callback
	 */
	public void requestGetStudyCount(String courseId, String cellId,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// From here, several calls go through the offline-capable request overload without
		// returning an id.
		String url = GlobalVariables_Teacher_Url.GET_STUDY_COUNT;
		RequestParams params = new RequestParams();
		params.put("courseId", courseId);
		params.put("token", token);
		params.put("cellId", cellId);
		request(url, params, callback);
	}

	/**
	 * 学习数据概况页面-提问
	 * 
	 * @param courseId
	 * @param cellId
	 * @param index
	 * @param callback
	 */
	public void requestStatQuestion(String courseId, String cellId,
			int index, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.GET_STAT_QUESTION;
		RequestParams params = new RequestParams();
		params.put("courseId", courseId);
		params.put("token", token);
		params.put("cellId", cellId);
		// index is the page of questions for the course and cell.
		params.put("index", index);
		request(url, params, callback);
	}

	/**
	 * 获取已读通知信息
	 * 
	 * @param courseId
	 * @param newsId
	 * @param readStatus
	 * @param classIds
	 * @param index
	 * @param isFirst
	 * @param callback
	 */
	public void requestReadNewsInfo(String courseId, String newsId,
			String readStatus, String classIds, int index, boolean isFirst,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.GET_READ_NEWS_INFO;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("courseId", courseId);
		params.put("newsId", newsId);
		params.put("readStatus", readStatus);
		params.put("classIds", classIds);
		params.put("index", index);
		// isFirst is sent as a boolean alongside the read status and class ids.
		params.put("isFirst", isFirst);
		request(url, params, callback);
	}

	/**
	 * 获取活动显示信息
	 * 
	 * @param activityId
	 * @param type
	 * @param callback
	 */
	public void requestGetActivityInfo(String activityId, String type,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.GET_ACTIVITY_INFO;
		RequestParams params = new RequestParams();
		params.put("token", token);
		// activityId and type pick the activity to display.
		params.put("activityId", activityId);
		params.put("type", type);
		request(url, params, callback);
	}

	/**
	 * 获取课程章节节点列表
	 * 
	 * @param courseId
	 * @param chapterId
	 * @param sectionId
	 * @param callback
	 */
	public void requestGetQuestionChapter(String courseId, String chapterId,
			String sectionId, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.GET_QUESTION_CHAPTER;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("courseId", courseId);
		params.put("chapterId", chapterId);
		// sectionId is sent under the lowercase key sectionid.
		params.put("sectionid", sectionId);
		request(url, params, callback);
	}

	/**
	 * 获取云题库的章节的题目列表
	 * 
	 * @param courseId
	 * @param chapterId
	 * @param sectionId
	 * @param knowledgeId
	 * @param type
	 * @param difficulty
	 * @param page
	 * @param callback
	 */
	public void GetChapterQuestion(String courseId, String chapterId,
			String sectionId, String knowledgeId, String type,
			String difficulty, int page, IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.GET_CHAPTER_QUESTION;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("courseId", courseId);
		params.put("chapterId", chapterId);
		// Same lowercase sectionid key as requestGetQuestionChapter; type, difficulty and page
		// narrow the bank.
		params.put("sectionid", sectionId);
		params.put("knowledgeId", knowledgeId);
		params.put("type", type);
		params.put("difficulty", difficulty);
		params.put("page", page);
		request(url, params, callback);
	}

	/**
	 * 根据题目ID批量获取题目
	 * 
	 * @param questionIds
	 * @param callback
	 */
	public void GetQuestionsByIds(String questionIds,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.GET_QUESTIONS_BY_IDS;
		RequestParams params = new RequestParams();
		params.put("token", token);
		// questionIds is sent as a single string.
		params.put("questionIds", questionIds);
		request(url, params, callback);
	}

	/*
	 * 删除作业
	 */
	public void requestDeleteHomework(String courseId, String assignmentIds,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		String url = GlobalVariables_Teacher_Url.DELETE_HOMEWORK;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("courseId", courseId);
		// assignmentIds is sent as a single string for batch deletion.
		params.put("assignmentIds", assignmentIds);
		request(url, params, callback);
	}

	/**
	 * 课程信息统计
	 * 
	 * @param courseid
	 * @param callback
	 */
	public void requestGetCourseInfoCount(String courseid,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// Statistics for one course, offline-capable.
		String url = GlobalVariables_Teacher_Url.GET_COURSE_INFO_COUNT;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("courseId", courseid);
		request(url, params, callback);
	}

	/**
	 * 获取课程课件
	 * 
	 * @param courseId
	 * @param callback
	 */
	public String getCoursewarePptInfo(String courseId,
			IStringRequestCallback callback) {
		String token = GlobalVariables_Teacher.getToken();
		// Same parameters as getCoursewareInfo but aimed at the COURSE_PPT endpoint, returning the
		// request id.
		String url = GlobalVariables_Teacher_Url.COURSE_PPT;
		RequestParams requestParams = new RequestParams();
		requestParams.put("courseId", courseId);
		requestParams.put("token", token);
		request(url, requestParams, callback);
		return getRequestId(url, requestParams);
	}

}
