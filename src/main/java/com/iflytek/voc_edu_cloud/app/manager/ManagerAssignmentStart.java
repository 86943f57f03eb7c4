/*
 * Fetches an assignment's details and its student groups over HTTP, records a student's group
 * choice, and turns each JSON reply into beans for an IAssignmentStart view. Each public method
 * passes its arguments to the shared HttpHelper together with one of three callback objects built
 * once in the constructor. Replies therefore arrive asynchronously on those callbacks rather than
 * as return values. Every callback treats a reply whose code field is 1 as success. An empty body,
 * any other code, a parse exception or a transport failure ends in mView.error instead of the
 * success method.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanAssignmentRelevantInfo;
import com.iflytek.voc_edu_cloud.bean.BeanFrgAssignment;
import com.iflytek.voc_edu_cloud.bean.BeanGroupInfo;
import com.iflytek.voc_edu_cloud.bean.BeanGroupStudent;
import com.iflytek.voc_edu_cloud.util.HttpHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ManagerAssignmentStart {
	/**
	 * One reusable callback per request kind, so repeated calls to the same method share its
	 * instance.
	 */
	private GetGroupAssignmentCallback mGroupAssignmentCallback;
	private SaveStudentGroupCallback mSaveStudentGroupCallback;
	private GetAssignmentInfoCallback mGetAssignmentInfoCallback;
	/**
	 * Receives every result and error; it is assigned only in the constructor.
	 */
	private IAssignmentStart mView;
	private HttpHelper mHttpHelper = HttpHelper.getInstance();

	public ManagerAssignmentStart(IAssignmentStart interfaces) {
		mView = interfaces;
		mGroupAssignmentCallback = new GetGroupAssignmentCallback();
		mSaveStudentGroupCallback = new SaveStudentGroupCallback();
		mGetAssignmentInfoCallback = new GetAssignmentInfoCallback();
	}

	/**
	 * The result arrives in GetGroupAssignmentCallback, which calls mView.getGroupAssignmentInfo
	 * with the full group list.
	 */
	public void getGroupAssignment(String courseId, String assignmentId) {
		mHttpHelper.getGroupAssignment(courseId, assignmentId,
				mGroupAssignmentCallback);
	}
	
	/**
	 * The result arrives in GetAssignmentInfoCallback as the assignment plus a single group and a
	 * status.
	 */
	public void getAssignmentInfo(String courseId, String assignmentId) {
		mHttpHelper.getAssignmentInfo(courseId, assignmentId,
				mGetAssignmentInfoCallback);
	}

	/**
	 * Only success or failure comes back, through mView.joinGroupSucess or mView.error; no data
	 * from the reply is passed on.
	 */
	public void requestSaveStudentGroup(String courseId, String assignmentId,
			String groupId) {
		mHttpHelper.requestSaveStudentGroup(courseId, assignmentId, groupId,
				mSaveStudentGroupCallback);
	}

	/**
	 * Reads the assignment fields from the nested data object under keys such as title, whereas
	 * GetGroupAssignmentCallback reads them from the top level under keys such as assignmentTitle.
	 */
	private class GetAssignmentInfoCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int code, String data) {

			if (StringUtils.isEmpty(data)) {
				mView.error("服务器返回数据为空");
			} else {
				
				try {
					BeanAssignmentRelevantInfo  bean= new BeanAssignmentRelevantInfo();
					JsonObject mobj = new JsonObject(data);
					int resPonseCode = mobj.optInt("code");
					if (resPonseCode != 1) {
			            String msg=mobj.optString("msg");
						mView.error(msg);
					} else {
						BeanFrgAssignment info = new BeanFrgAssignment();
						JsonObject obj= mobj.optJsonObject("data");
						info.setAssignmentTitle(obj.optString("title"));
						info.setAssignmentContent(obj.optString("content"));
						info.setQuestionCount(obj.optInt("questionCount"));
						info.setScoreEndDate((obj.optString("scoreEndDate")));
						info.setScoreType((obj.optInt("scoreType")));

						// 1 is passed as the fallback value for a reply without a status field.
						int status = obj.optInt("status", 1);
						
						// The group sits under the key obj inside data. Parse errors in it are
						// swallowed by getParseGroupInfo, so a broken group still reaches the view
						// with whatever fields were set before the error.
						BeanGroupInfo groupInfo =getParseGroupInfo(obj.optJsonObject("obj"));
						
						mView.getAssignmentInfo(info,groupInfo,status);
						}
				} catch (Exception e) {
					e.printStackTrace();
					mView.error("服务器返回数据异常");
				}
			}
		
			
		}
		
		/**
		 * Fills the fields in order and stops at the first exception, returning the partly filled
		 * bean rather than null.
		 */
		private BeanGroupInfo getParseGroupInfo(
				JsonObject response) {
			BeanGroupInfo groupInfo = new BeanGroupInfo();

			try {
				groupInfo.setGroupId(response.optString("id"));
				groupInfo.setTitle(response.optString("title"));
				groupInfo.setNumber(response.optString("number"));
				groupInfo.setScore(response.optString("score"));
				JSONArray stuArray = response.optJSONArray("students");
				groupInfo.setStudentList(getParseStudentList(stuArray));
			} catch (Exception e) {
				e.printStackTrace();
			}

			return groupInfo;
		}
		/**
		 * Returns null rather than an empty list when any entry throws JSONException; an empty
		 * array yields an empty list.
		 */
		private ArrayList<BeanGroupStudent> getParseStudentList(
				JSONArray array) {

			ArrayList<BeanGroupStudent> infoList = new ArrayList<BeanGroupStudent>();
			try {
				for (int i = 0; i < array.length(); i++) {
					JsonObject obj = new JsonObject(array.getJSONObject(i));
					BeanGroupStudent info = new BeanGroupStudent();
					info.setUserId(obj.optString("userId"));
					info.setDisplayName(obj.optString("displayName"));
					info.setAvatorUrl(obj.optString("avatorUrl"));
					infoList.add(info);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				infoList = null;
			}
			return infoList;

		}

		@Override
		public void onFailure(int code, String error) {
			mView.error("网络错误");
		}
	}


	/**
	 * Expects the assignment fields at the top level of the reply and the groups as an array under
	 * data.
	 */
	private class GetGroupAssignmentCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int code, String data) {
			result(data);

		}

		@Override
		public void onFailure(int code, String error) {
			mView.error(error);
		}

		/**
		 * onSuccess ignores the HTTP code and passes only the body here.
		 */
		public void result(String data) {
			if (StringUtils.isEmpty(data)) {
				mView.error("data字符串为空");
			} else {
				try {
					JsonObject obj = new JsonObject(data);
					int respCode = obj.optInt("code");
					if (1 != respCode) {
						mView.error(obj.optString("msg"));
					} else {
						BeanFrgAssignment info = new BeanFrgAssignment();
						info.setAssignmentTitle(obj.optString("assignmentTitle"));
						info.setAssignmentContent(obj.optString("assignmentContent"));
						info.setQuestionCount(obj.optInt("questionCount"));
						info.setScoreEndDate((obj.optString("scoreEndDate")));
						info.setScoreType((obj.optInt("scoreType")));
						info.setGroupInfoList(getParseGroupList(obj.optJSONArray("data")));
						mView.getGroupAssignmentInfo(info);
					}
				} catch (Exception e) {
					// Parse failures are logged and reported to the view as an error.
					e.printStackTrace();
					mView.error("服务器返回数据异常");
				}
			}
		}

		/**
		 * Groups parsed here get no score, unlike getParseGroupInfo. A JSONException in any entry
		 * discards the whole list and returns null.
		 */
		private ArrayList<BeanGroupInfo> getParseGroupList(JSONArray array) {

			ArrayList<BeanGroupInfo> infoList = new ArrayList<BeanGroupInfo>();
			try {
				for (int i = 0; i < array.length(); i++) {
					JsonObject response = new JsonObject(array.getJSONObject(i));
					BeanGroupInfo groupInfo = new BeanGroupInfo();

					groupInfo.setGroupId(response.optString("id"));
					groupInfo.setTitle(response.optString("title"));
					groupInfo.setNumber(response.optString("number"));
					JSONArray stuArray = response.optJSONArray("students");
					groupInfo.setStudentList(getParseStudentList(stuArray));
					infoList.add(groupInfo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				infoList = null;
			}
			return infoList;
		}

		/**
		 * Reads only displayName and avatorUrl, so userId stays unset on these beans; errors are
		 * handled as in getParseGroupList.
		 */
		private ArrayList<BeanGroupStudent> getParseStudentList(JSONArray array) {

			ArrayList<BeanGroupStudent> infoList = new ArrayList<BeanGroupStudent>();
			try {
				for (int i = 0; i < array.length(); i++) {
					JsonObject obj = new JsonObject(array.getJSONObject(i));
					BeanGroupStudent info = new BeanGroupStudent();

					info.setDisplayName(obj.optString("displayName"));
					info.setAvatorUrl(obj.optString("avatorUrl"));
					infoList.add(info);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				infoList = null;
			}
			return infoList;

		}
	}

	private class SaveStudentGroupCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int code, String data) {

			result(data);
		}

		@Override
		public void onFailure(int code, String error) {
			mView.error(error);
		}

		/**
		 * Any code other than 1 gives a fixed message, because the server's msg field is not read
		 * here, unlike the other two callbacks.
		 */
		public void result(String data) {
			if (StringUtils.isEmpty(data)) {
				mView.error("data字符串为空");
			} else {
				try {
					JsonObject obj = new JsonObject(data);
					int respCode = obj.optInt("code");
					if (1 != respCode) {
						mView.error("请求数据失败");
					} else {
						mView.joinGroupSucess();
					}
				} catch (Exception e) {
					// Parse failures are logged and reported to the view, and joinGroupSucess is not called.
					e.printStackTrace();
					mView.error("服务器返回数据异常");
				}
			}
		}

	}

	/**
	 * Callbacks from all three requests land on this one view, and error serves every failure
	 * path.
	 */
	public interface IAssignmentStart {
		void getGroupAssignmentInfo(BeanFrgAssignment info);

		void joinGroupSucess();

		void error(String msg);
		
		void getAssignmentInfo(BeanFrgAssignment  info,BeanGroupInfo  groupInfo,int status);
	}
}
