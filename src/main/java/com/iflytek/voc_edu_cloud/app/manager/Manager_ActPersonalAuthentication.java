/*
 * Submits a personal authentication request and reports the outcome to an ISubmitAuthentication
 * view. request() stores HttpHelper's id on a single reused callback. On success the callback
 * caches a non-empty body that did not come from the database cache, then parses it. A code of 1
 * passes the response's type to submitSucess. Any other code passes the server's msg to
 * submitFail, while empty bodies, parse errors and transport failures use fixed messages.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import android.content.Context;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.interfaces.ISubmitAuthentication;
import com.iflytek.voc_edu_cloud.util.HttpHelper;
import com.iflytek.voc_edu_cloud.util.dbutils.DatabaseRequestHelper;
import com.iflytek.voc_edu_cloud.util.dbutils.RequestCacheUtil;

import java.util.ArrayList;

public class Manager_ActPersonalAuthentication {
	/** 上下文 */
	private Context mContext;

	private ISubmitAuthentication mView;

	private HttpHelper mHttpHelper;
	private SubmitCallback mSubmitCallback;
	private RequestCacheUtil dbRequestUtil;

	public Manager_ActPersonalAuthentication(Context context,
			ISubmitAuthentication interfaces) {
		mContext = context;
		mView = interfaces;
		mHttpHelper = HttpHelper.getInstance();
		dbRequestUtil = new RequestCacheUtil();
		mSubmitCallback = new SubmitCallback();

	}

	/**
	 * Opens school selection with the context stored at construction.
	 */
	public void jumpActivityChooseSchool() {
		JumpManager.jump2ActivityChooseSchool(mContext);
	}

	/**
	 * The list is passed through unchanged; HttpHelper.submitAutentication decides how its entries
	 * are used.
	 */
	public void request(ArrayList<String> infoList) {
		mSubmitCallback.requestId = mHttpHelper.submitAutentication(infoList,
				mSubmitCallback);
	}

	private class SubmitCallback implements IStringRequestCallback {

		String requestId = "";

		@Override
		public void onSuccess(int code, String data) {
			// Writes every response body to standard output before caching.
			System.out.println("GetChooseSchoolDataCallback:" + data);
			// Cached only when the body is non-empty and the code is not DATA_FROM_DATABASE;
			// result() runs regardless.
			if (!StringUtils.isEmpty(data) && code != DatabaseRequestHelper.DATA_FROM_DATABASE) {
				dbRequestUtil.addRequest(requestId, data);
			}
			result(data);

		}

		@Override
		public void onFailure(final int code, final String error) {
			// Every transport failure shows the same timeout message, whatever the code or error
			// text.
			mView.submitFail("服务器访问超时");

		}

		/**
		 * For example, {"code":1,"type":"..."} calls submitSucess with that type, and
		 * {"code":0,"msg":"..."} calls submitFail with the server's msg.
		 */
		public void result(String data) {
			if (StringUtils.isEmpty(data)) {
				mView.submitFail("认证失败");
			} else {
				try {
					JsonObject obj = new JsonObject(data);
					int responseCode = obj.optInt("code");
					if (responseCode == 1) {
						String type = obj.optString("type");
						mView.submitSucess(type);
					} else {
						String errorMsg = obj.optString("msg");
						mView.submitFail(errorMsg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					mView.submitFail("异常出错");
				}
			}

		}

	}

}
