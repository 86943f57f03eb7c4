/*
 * Sends a token request and upload-progress reports as JSON strings through one shared instance;
 * both public calls build the JSON string by hand and pass it, with the caller's callback, to a
 * private request method that hands it to a new StringRequestHelper.
 */
package com.iflytek.utils;

import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.elpmobile.utils.asynhttp.StringRequestHelper;
import com.iflytek.iclasssx.IClassX_Url;
import com.iflytek.iclasssx.Socket_key;

public class HttpHelper {
	
	private static HttpHelper mHttpHelper = null;
	
	
	private HttpHelper() {
		
	}
	
	
	/**
	 * Creates the instance on the first call and returns that same one afterward.
	 */
	public static HttpHelper getInstance() {
		if (mHttpHelper == null) {
			mHttpHelper = new HttpHelper();
		}
		return mHttpHelper;
	}
	
	/**
	 * 获取图片上传地址
	 * @param callback
	 */
	public void getActivityUploadUrl(IStringRequestCallback callback) {
		String token = Socket_key.getToken();
		String url = IClassX_Url.ACTIVITY_UPLOAD_URL;
		String param = "{\"token\":\"" + token + "\"}";
		request(url, param, callback);
	}
	
	/**
	 * 上传进度到服务器
	 * @param uploadProgress
	 * @param cellId
	 * @param userId
	 * @param uploadUrl
	 * @param callback
	 */
	public void uploadeProgress(int uploadProgress, String cellId,
			String userId, String uploadUrl, IStringRequestCallback callback) {
		// 发送给服务器的数据
		String reqStr = "{\"length\":\"" + uploadProgress / 1000
				+ "\",\"cellId\":\"" + cellId + "\",\"userId\":\"" + userId
				+ "\"}";
		// The length field is uploadProgress divided by 1000 with integer division, so 2500 is
		// sent as "2".
		request(uploadUrl, reqStr, callback);
	}
	
	/**
	 * 请求方法
	 * @param httpUrl
	 * @param reqStr
	 * @param callback
	 */
	private void request(String httpUrl, String reqStr, 
			IStringRequestCallback callback) {
		// A fresh helper per call keeps each callback tied to its own request.
		StringRequestHelper httpHelper = new StringRequestHelper();
		httpHelper.setIAsyncCallBack(callback);
		httpHelper.request(httpUrl, reqStr, "", "");
	}
	
	
}
