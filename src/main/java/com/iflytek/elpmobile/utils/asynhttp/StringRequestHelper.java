/*
 * Text-response handler that sends requests through its own AsyncHttpClient and relays each result
 * to a StringRequestHandler on the main Looper. Callers set a callback with setIAsyncCallBack and
 * then call a request method; a request with no parameters goes out as GET, otherwise as POST with
 * those parameters. If no application context is available at construction, no handler exists, so
 * both request methods send nothing and setIAsyncCallBack reports a failure.
 */
package com.iflytek.elpmobile.utils.asynhttp;

import android.content.Context;
import android.util.Log;

import com.iflytek.elpmobile.utils.JSONUtils;
import com.iflytek.elpmobile.utils.NetworkUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;

public class StringRequestHelper extends TextHttpResponseHandler {
	public static final String TAG = "StringRequestHelper";
	private StringRequestHandler mHttpHandler;
	private AsyncHttpClient mClient; 
	

	public StringRequestHelper(){
		Context context = NetworkUtils.getApplicationContext();
		if(context != null){
			mHttpHandler = new StringRequestHandler(context.getMainLooper());
		}
		mClient = new AsyncHttpClient();
	}
	
	public void setConnectTimeout(int value){
		mClient.setConnectTimeout(value);
	}
	
	public void setResponseTimeout(int value){
		mClient.setResponseTimeout(value);
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		if(mHttpHandler != null){
			mHttpHandler.onFailure(statusCode, responseString);
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		if(mHttpHandler != null){
			mHttpHandler.onSuccess(statusCode, responseString);
		}
	}

	public void request(String url, RequestParams params) {
		if(mHttpHandler!= null){
			if (params == null) {
				mClient.get(url, null, this);
			} else {
				mClient.post(url, params, this);
			}
			Log.e(TAG, url + "?" + params);
		}
	}
	
	/**
	 * Headers are added to the shared client, so they stay on it for later requests through this
	 * helper; header must not be null. Unlike request, this sends even when no handler exists.
	 */
	public void requestTakeHeader(String url, RequestParams params, HashMap<String, String> header) {
		Iterator<Map.Entry<String, String>> i=header.entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry<String, String> entry = i.next();
			mClient.addHeader(entry.getKey(), entry.getValue());
		}
		
		if (params == null) {
			mClient.get(url, null, this);
		} else {
			mClient.post(url, params, this);
		}
	}

	public void request(String url, String content, String header, String value) {
		if(mHttpHandler!= null){
			// The JSON content becomes form parameters; when parsing yields no map the call falls
			// back to a GET without parameters.
			Map<String, String> map = JSONUtils.ParseJson(content);
			RequestParams params = null;
			if(map != null){
				params = new RequestParams(map);
			}
			if (header != null && header.length() > 0) {
				mClient.addHeader(header, value);
			}
			if (params == null) {
				mClient.get(url, null,this);
			} else {
				mClient.post(url, params, this);
			}
			Log.e(TAG, url + "?" + params);
		}
	}
	
	/**
	 * With no handler, reports code -100 with a fixed message at once and returns false, so the
	 * caller learns no request can be delivered.
	 */
	public boolean setIAsyncCallBack(IStringRequestCallback iAsyncCallback){
		if(mHttpHandler == null) {
			iAsyncCallback.onFailure(-100, "系统错误");
			return false;
		}else{
			mHttpHandler.setCallback(iAsyncCallback);
			return true;
		}
	}
}
