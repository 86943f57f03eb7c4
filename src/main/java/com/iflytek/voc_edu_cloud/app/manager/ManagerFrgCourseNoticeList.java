/*
 * Requests a course's notice list, stores the raw reply under its request id, and hands the parsed
 * list to an ICourseNoticeListOpration view. Every reply that reaches onSuccess ends in
 * requestNoticeSuccess. A null list stands for an empty body, a code other than 1, a missing list
 * or a parse failure. Only transport failures call requestErr.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanCourseNoticeInfo;
import com.iflytek.voc_edu_cloud.interfaces.ICourseNoticeListOpration;
import com.iflytek.voc_edu_cloud.json.JsonHelper_CourseNotice;
import com.iflytek.voc_edu_cloud.util.HttpHelper;
import com.iflytek.voc_edu_cloud.util.dbutils.DatabaseRequestHelper;

import io.vov.vitamio.utils.Log;

import java.util.List;

import org.json.JSONArray;

public class ManagerFrgCourseNoticeList {
	private ICourseNoticeListOpration mView;
	private HttpHelper mHelper = HttpHelper.getInstance();
	private RequestNoticeListCallback mCallback;

	/**
	 * Leaves mView and mCallback unset, so requestNoticeList needs the other constructor.
	 */
	public ManagerFrgCourseNoticeList() {

	}

	public ManagerFrgCourseNoticeList(ICourseNoticeListOpration interfaces) {
		mView = interfaces;
		mCallback = new RequestNoticeListCallback();
	}

	public void requestNoticeList(String courseId) {
		// The id returned by the helper is kept on the callback so that onSuccess can save the
		// reply under it.
		mCallback.requestId = mHelper.getCourseNoticeList(courseId, mCallback);
	}

	class RequestNoticeListCallback implements IStringRequestCallback {
		String requestId;

		@Override
		public void onSuccess(int code, String data) {
			List<BeanCourseNoticeInfo> list = null;
			if (StringUtils.isEmpty(data)) {
				Log.e("noticeErr", "err:data is empty!");
				mView.requestNoticeSuccess(list);
				return;
			}
			// Runs before the code check, so replies whose code is not 1 are stored too.
			DatabaseRequestHelper.saveData(requestId, code, data);
			try {
				JsonObject obj = new JsonObject(data);
				int resPonseCode = obj.optInt("code");
				if (1 != resPonseCode) {
					Log.e("noticeErr", "parseResponseCode:" + resPonseCode);
					mView.requestNoticeSuccess(list);
					return;
				}

				// 获取通知列表

				JSONArray array = obj.optJSONArray("list");
				if (array == null) {
					mView.requestNoticeSuccess(list);
					Log.e("noticeErr", "err:array is empty !");
					return;
				}
				list = JsonHelper_CourseNotice
						.parseCourseDetailNoticeListInfo(array);

			} catch (Exception e) {
				e.printStackTrace();
				Log.e("noticeErr", "noticeList:" + e.toString());
			}
			// Also reached after an exception, in which case list is still null.
			mView.requestNoticeSuccess(list);
		}

		@Override
		public void onFailure(int code, String error) {
			Log.e("noticeErr", "onFailureCode:" + code + "errDetail:" + error);
			mView.requestErr(code);
		}

	}
}
