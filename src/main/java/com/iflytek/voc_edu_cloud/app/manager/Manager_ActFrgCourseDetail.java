/*
 * Requests one course's details by id, saves each successful response through
 * DatabaseRequestHelper together with its code, and parses it with JsonHelperCourseDetail. The
 * view always gets the result through requestCourseDetailTitleAndCoverSuccess, with a null
 * BeanCourseInfo when the body is empty, the code is not 1 or parsing throws. Transport failures
 * go to requestCourseDetailInfoErr instead.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import android.util.Log;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.interfaces.ICourseDetailOpration;
import com.iflytek.voc_edu_cloud.json.JsonHelperCourseDetail;
import com.iflytek.voc_edu_cloud.util.HttpHelper;
import com.iflytek.voc_edu_cloud.util.dbutils.DatabaseRequestHelper;

public class Manager_ActFrgCourseDetail {

	private HttpHelper mHelper;

	private ICourseDetailOpration mView;
	private RequestCourseInfoCallback mCallback;

	/**
	 * Leaves mView and mCallback null. requestCourseInfo needs an instance built with the
	 * interface constructor.
	 */
	public Manager_ActFrgCourseDetail() {
		mHelper = HttpHelper.getInstance();
	}

	public Manager_ActFrgCourseDetail(ICourseDetailOpration interfaces) {
		mHelper = HttpHelper.getInstance();
		mView = interfaces;
		mCallback = new RequestCourseInfoCallback();
	}

	/** 请求课程详情 */
	public void requestCourseInfo(String courseId) {
		// One callback is reused, so requestId always holds the id of the most recent request.
		mCallback.requestId = mHelper.getCourseDetailInfo(courseId, mCallback);
	}

	/** 课程详情回调 */
	class RequestCourseInfoCallback implements IStringRequestCallback {

		String requestId;

		@Override
		public void onSuccess(int code, String data) {
			// Runs before any check, so empty bodies and error responses are passed to saveData as
			// well.
			DatabaseRequestHelper.saveData(requestId, code, data);
			// A null value is the failure signal for every case handled inside onSuccess.
			BeanCourseInfo info = null;
			if (StringUtils.isEmpty(data)) {
				mView.requestCourseDetailTitleAndCoverSuccess(info);
			} else {
				try {
					JsonObject obj = new JsonObject(data);
					int resPonseCode = obj.optInt("code");
					if (1 != resPonseCode) {
						Log.e("courseDetailErr", "parseResponseCode:"
								+ resPonseCode);
						mView.requestCourseDetailTitleAndCoverSuccess(info);
						return;
					}
					info = JsonHelperCourseDetail.parseCourseDetail(obj);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("courseDetailErr", e.toString());
				}
				mView.requestCourseDetailTitleAndCoverSuccess(info);
			}
		}

		@Override
		public void onFailure(int code, String error) {
			Log.e("courseDetailErr", "onFailureCode:" + code + "err:"
					+ error);

			// Only the numeric code reaches the view; the error text is only logged.
			mView.requestCourseDetailInfoErr(code);
		}

	}

}
