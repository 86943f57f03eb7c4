/*
 * Sends a reading-progress report as a JSON string body through a shared singleton;
 * uploadeProgress builds the body and hands it to request, which delivers the outcome to the
 * caller's IStringRequestCallback.
 */
package com.iflytek.mobile.util;

import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.elpmobile.utils.asynhttp.StringRequestHelper;

public class HttpHelper {
	private static HttpHelper mHttpHelper;

	private HttpHelper() {

	}

	/**
	 * Created on the first call, and each later call returns that same instance.
	 */
	public static HttpHelper getInstance() {
		if (mHttpHelper == null) {
			mHttpHelper = new HttpHelper();
		}
		return mHttpHelper;
	}

	private void request(String url, String jsonString,
			IStringRequestCallback callback) {
		// Each request gets its own helper, so each caller's callback stays separate.
		StringRequestHelper helper = new StringRequestHelper();
		helper.setIAsyncCallBack(callback);
		helper.request(url, jsonString, "", "");
	}

	public void uploadeProgress(int time, String resId, String userId,
			String url, IStringRequestCallback callback) {
		// Integer division truncates, so 2500 becomes 2 and 999 becomes 0.
		time = time / 1000;
		// The JSON is built by hand, and every value, including the number, is sent as a quoted
		// string, e.g. "length":"2".
		String st = "{\"length\":\"" + time + "\",\"cellId\":\"" + resId
				+ "\",\"userId\":\"" + userId + "\"}";
		request(url, st, callback);
	}

}
