/*
 * Loads the assignment list of the course given at construction. Each call to request() reuses one
 * callback and overwrites its requestId. On success, a non-empty body that did not come from the
 * database cache is stored through RequestCacheUtil. The body is then parsed from its
 * assignmentList array into BeanAssignmentInfo objects for the IGetAssignmentList view. Transport
 * failures pass the error text straight to the view.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import android.content.Context;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanAssignmentInfo;
import com.iflytek.voc_edu_cloud.util.HttpHelper;
import com.iflytek.voc_edu_cloud.util.dbutils.DatabaseRequestHelper;
import com.iflytek.voc_edu_cloud.util.dbutils.RequestCacheUtil;

import io.vov.vitamio.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Manager_ActFrgHomework {

	private HttpHelper mHelper;
	/**
	 * Supplies the course id for every request.
	 */
	private BeanCourseInfo info;
	private IGetAssignmentList mView;
	private RequestAssignmentListCallback mAssignmentListCallback;

	private RequestCacheUtil dbRequestUtil;

	public Manager_ActFrgHomework(Context context, BeanCourseInfo info,
			IGetAssignmentList interfaces) {
		mHelper = HttpHelper.getInstance();
		this.info = info;
		mView = interfaces;
		mAssignmentListCallback = new RequestAssignmentListCallback();
		dbRequestUtil = new RequestCacheUtil();
	}

	/**
	 * A second call before the first returns overwrites requestId, so the earlier response is
	 * cached under the newer id.
	 */
	public void request() {
		mAssignmentListCallback.requestId = mHelper.getAssignmentList(
				info.getCourseId(), mAssignmentListCallback);
	}

	/**
	 * Stops at the first element that fails and returns the entries parsed so far. For example,
	 * with three elements where the second is not an object, getJSONObject throws and the list has
	 * one entry.
	 */
	public List<BeanAssignmentInfo> parseAssignmentListInfo(JSONArray array) {
		List<BeanAssignmentInfo> list = new ArrayList<BeanAssignmentInfo>();
		try {
			for (int i = 0; i < array.length(); i++) {
				BeanAssignmentInfo info = new BeanAssignmentInfo();
				JsonObject obj = new JsonObject(array.getJSONObject(i));
				info.setId(obj.optString("id"));
				info.setTitle(obj.optString("title"));
				info.setContent(obj.optString("content"));
				info.setStartDate(obj.optString("startDate"));
				info.setEndDate(obj.optString("endDate"));
				info.setView(obj.optBoolean("isView"));
				info.setScore(obj.optString("score"));
				info.setStatus(obj.optString("status"));
				info.setStatusInt(obj.optInt("statusInt"));
				info.setType(obj.optInt("type"));
				info.setAssignmentType(obj.optInt("assignmentType"));
				info.setAssignmentStatus(obj.optBoolean("assignmentStatus"));
				info.setHaveDoc(obj.optBoolean("isHaveDoc"));
				info.setJoin(obj.optBoolean("isJoin"));
				list.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("noticeErr", e.toString());
		}
		return list;
	}

	/** 作业列表回调 */
	class RequestAssignmentListCallback implements IStringRequestCallback {

		/**
		 * Empty until request() assigns the id that HttpHelper returns.
		 */
		String requestId = "";

		@Override
		public void onSuccess(int code, String data) {
			// 保存数据至数据库
			if (!StringUtils.isEmpty(data) && code != DatabaseRequestHelper.DATA_FROM_DATABASE) {
				dbRequestUtil.addRequest(requestId, data);
			}
			result(data);
		}

		public void result(String data) {
			if (StringUtils.isEmpty(data)) {
				Log.e("AssignmentListErr", "err:data is empty!");
				mView.getAssignmentListFail("服务器返回数据为空");
			} else {
				List<BeanAssignmentInfo> list = null;// 保存的数据信息
				try {
					JsonObject obj = new JsonObject(data);// json解析的类
					// 解析json字符串 提取信息
					int resPonseCode = obj.optInt("code");
					// Any code other than 1 shows a fixed network-error message instead of the
					// server's text.
					if (resPonseCode != 1) {
						String msg = obj.optString("msg");
						mView.getAssignmentListFail("网络错误");
						return;
					}
					JSONArray array = obj.optJSONArray("assignmentList");
					// A missing or non-array assignmentList is only logged, and neither view
					// method is called for this response.
					if (array == null) {
						Log.e("AssignmentListErr", "err:array is empty !");
						return;
					}
					// Per-element errors are caught inside parseAssignmentListInfo, so this catch
					// block only sees failures from the outer parse.
					list = parseAssignmentListInfo(array);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("AssignmentListErr", "msgList:" + e.toString());
					mView.getAssignmentListFail("服务器返回数据异常");
					return;
				}
				// The list may be empty or partial. It is only null when an earlier branch has
				// already returned.
				mView.getAssignmentListSucess(list);
			}

		}

		@Override
		public void onFailure(int code, String error) {
			Log.e("AssignmentListErr", "onFailureCode:" + code + "errDetail:"
					+ error);
			// Unlike the other failure paths in this class, the raw error text is shown to the
			// user.
			mView.getAssignmentListFail(error);

		}

	}

	// 回调接口
	public interface IGetAssignmentList {
		void getAssignmentListSucess(List<BeanAssignmentInfo> list);

		void getAssignmentListFail(String message);

	}

}
