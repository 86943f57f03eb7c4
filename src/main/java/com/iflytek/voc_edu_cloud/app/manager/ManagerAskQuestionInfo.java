/*
 * Requests one page of students for an activity, starting at fromIndex and asking for count
 * entries, and passes the parsed list with the server's hasMore flag to the view. One
 * GetAskQuestionInfoCallback instance handles every response and sorts it by code into either a
 * list result or an error message.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import android.content.Context;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanStudentMemberInfo;
import com.iflytek.voc_edu_cloud.util.HttpHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ManagerAskQuestionInfo {
	private HttpHelper mHttpHelper;
	private Context mContext;
	private ManagerAskQuestionInfo.IGetMemberInfo mView;
	private GetAskQuestionInfoCallback mGetAskQuestionInfoCallback;

	public ManagerAskQuestionInfo(Context context,
			ManagerAskQuestionInfo.IGetMemberInfo interfaces) {
		mHttpHelper = HttpHelper.getInstance();
		mContext = context;
		mView = interfaces;
		mGetAskQuestionInfoCallback = new GetAskQuestionInfoCallback();
	}

	public void requestGetInvolvementStudents(String actId, int fromIndex,
			int count) {
		mHttpHelper.requestGetInvolvementStudents(actId, fromIndex, count,
				mGetAskQuestionInfoCallback);
	}

	public interface IGetMemberInfo {
		void getAskQuestionInfoList(
				ArrayList<BeanStudentMemberInfo> mBeanStudentMemberInfoList,
				boolean hasMore);

		void requestOnFail(String error);
	}

	private class GetAskQuestionInfoCallback implements IStringRequestCallback {
		@Override
		public void onSuccess(int code, String data) {
			if (StringUtils.isEmpty(data)) {
				mView.requestOnFail("系统繁忙");
			} else {
				int resPonseCode = -1;
				String msg = "";
				// A parse error here is reported to the view as an error.
				try {
					JsonObject response = new JsonObject(data);
					resPonseCode = response.optInt("code");

					// Code 2 means no students are left to add and is reported through
					// requestOnFail like an error; code 1 carries the list.
					if (resPonseCode == 2) {
						msg = "已没有学生可以添加了";
						mView.requestOnFail(msg);
					} else if (resPonseCode == 1) {
						ArrayList<BeanStudentMemberInfo> getAskQuestionInfoList = parseMemberList(response
								.optJSONArray("list"));
						boolean hasMore = response.optBoolean("hasMore");
						mView.getAskQuestionInfoList(getAskQuestionInfoList,
								hasMore);
					} else {
						msg = "服务器返回出错";
						mView.requestOnFail(msg);
					}
				} catch (Exception e) {
					mView.requestOnFail("服务器返回出错");
				}
			}
		}

		// 获取数据
		private ArrayList<BeanStudentMemberInfo> parseMemberList(JSONArray array) {
			ArrayList<BeanStudentMemberInfo> infoList = new ArrayList<BeanStudentMemberInfo>();
			// An element that fails to parse is skipped and the loop goes on, so the returned list
			// can be shorter than the array.
			for (int i = 0; i < array.length(); i++) {
				try {
					JsonObject obj = new JsonObject(array.getJSONObject(i));
					BeanStudentMemberInfo info = new BeanStudentMemberInfo();
					info.setUserId(obj.optString("userId"));
					info.setDisplayName(obj.optString("displayName"));
					info.setStudentNum(obj.optString("studentNum"));
					info.setAvatorUrl(obj.optString("avatorUrl"));
					info.setPerformanceFlag(obj.optBoolean("performanceFlag"));
					info.setPerformanceScore(obj.optString("performanceScore"));
					infoList.add(info);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return infoList;
		}

		@Override
		public void onFailure(int code, String error) {
			// The view gets the literal text "error" rather than the failure's code or message.
			mView.requestOnFail("error");
		}
	}

}
