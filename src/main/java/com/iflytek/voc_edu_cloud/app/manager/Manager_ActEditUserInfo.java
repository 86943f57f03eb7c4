/*
 * Updates the signed-in user's display name and avatar over HTTP, and reports progress and results
 * to an IUpdatePersonInfoOpration view. Changing the avatar takes three calls in order:
 * getUploadUrl delivers an upload address to the view, upload sends a local file to that address,
 * and the url in the upload reply is stored and passed to updateAvator. After a successful avatar
 * or display-name update, mLoginManager.getUserInfo() is called. Each callback is created once in
 * the constructor and reused for every request.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import android.os.Handler;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.elpmobile.utils.asynhttp.IUploadRequestCallback;
import com.iflytek.elpmobile.utils.asynhttp.UploadWrapper;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.interfaces.IGetUserInfoOpration;
import com.iflytek.voc_edu_cloud.interfaces.IUpdatePersonInfoOpration;
import com.iflytek.voc_edu_cloud.util.HttpHelper;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.json.JSONException;

public class Manager_ActEditUserInfo {
	
	private HttpHelper mHttpHelper;
	private IUpdatePersonInfoOpration mView;
	
	private UpdateDisplayNameCallback mDisplayNameCallback;
	/**
	 * Holds the last avatar URL returned by an upload; it is empty until an upload succeeds.
	 */
	private String mAvatorPath = "";
	private UpdateAvatorCallback mAvatorCallback;
	private GetUploadAvatorUrlCallback mGetUrlCallback;
	private UploadAvatorFileCallback mUploadCallback;
	private UploadWrapper mWrapper;
	
	private ManagerActLogin mLoginManager;
	
	public Manager_ActEditUserInfo(IUpdatePersonInfoOpration interfaces,IGetUserInfoOpration getUserInfoInterfaces)
	{
		mView = interfaces;
		mHttpHelper = HttpHelper.getInstance();
		mAvatorCallback = new UpdateAvatorCallback();
		mDisplayNameCallback = new UpdateDisplayNameCallback();
		mGetUrlCallback = new GetUploadAvatorUrlCallback();
		mUploadCallback = new UploadAvatorFileCallback();
		mWrapper = new UploadWrapper();
		// Built with the second constructor argument; its getUserInfo is called after each
		// successful update.
		mLoginManager = new ManagerActLogin(getUserInfoInterfaces);
	}
	
	public void updateDisplayName(String displayName)
	{
		mHttpHelper.updateDisplayName(displayName, mDisplayNameCallback);
	}
	
	public void updateAvator(String avatorPath)
	{
		mHttpHelper.updateAvator(avatorPath, mAvatorCallback);
	}
	
	public void upload(String url, String filePath)
	{
		mWrapper.upload(url, filePath, mUploadCallback);
	}
	
	public void cancelUpload()
	{
		// Acts on the same UploadWrapper that upload uses, so it stops the upload that upload
		// started.
		mWrapper.cancelUpload();
	}
	
	public void getUploadUrl()
	{
		mHttpHelper.getUploadUrl(mGetUrlCallback);
	}
	
	/**
	 * 上传头像回调
	 *
	 */
	class UploadAvatorFileCallback implements IUploadRequestCallback
	{
		@Override
		public void onProgress(int progress) {
			mView.uploadFileProgress(progress);
			
		}

		@Override
		public void onUploadFinish() {
		}

		@Override
		public void onFailure(int statusCode, String result) {
			mView.uploadFileErr(statusCode, result);
		}

		@Override
		public void getResponse(HttpResponse response) {
			final HttpResponse res = response;
			// new Handler() binds to the Looper of the thread running getResponse, so that thread
			// must have a Looper or the constructor throws RuntimeException. The body is then read
			// and parsed on a later turn of that loop.
			new Handler().post(new Runnable()
			{
				@Override
				public void run()
				{
					// Stays empty if reading the body fails; it is still parsed below.
					String responseJson = "";
					HttpEntity en = res.getEntity();
					try {
						responseJson = StringUtils.changeInputStream(en.getContent(), "utf-8");
						
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

					try {
						String avator = new JsonObject(
								responseJson).optString("url");
						// An empty "url" in the upload reply is reported as an upload error;
						// otherwise it is stored and sent to updateAvator.
						if (StringUtils.isEmpty(avator)) {
							mView.uploadFileErr(res.getStatusLine().getStatusCode(), responseJson);
							return;
						}
						mAvatorPath = avator;
						updateAvator(mAvatorPath);
						
					} catch (JSONException e1) {
						e1.printStackTrace();
						mView.uploadFileErr(res.getStatusLine().getStatusCode(), responseJson);
					}
				}
			});
		}
	}
	
	/**
	 * 修改头像回调
	 *
	 */
	class UpdateAvatorCallback implements IStringRequestCallback
	{
		@Override
		public void onSuccess(int code, String data) {
			// Every onSuccess counts as success: unlike the display-name callback, this one does
			// not check the body.
			mView.updateAvatorSuccess();
			mLoginManager.getUserInfo();
		}

		@Override
		public void onFailure(int code, String error) {
			mView.updateAvatorErr(code);
		}
		
	}
	
	/**
	 * 获取上传头像的url回调
	 *
	 */
	class GetUploadAvatorUrlCallback implements IStringRequestCallback
	{
		@Override
		public void onSuccess(int code, String data) {
			// An empty body, a code other than 1 or a parse error is reported through
			// getUploadUrlErr, as is onFailure.
			if(!StringUtils.isEmpty(data))
			{
				try{
					JsonObject obj = new JsonObject(data);
					int respCode = obj.optInt("code");
					if(1 == respCode)
					{
						String url = obj.optString("url");
						mView.getUploadUrlSuccess(url);
					}
					else
					{
						// The transport's code is passed here, not the server's respCode.
						mView.getUploadUrlErr(code);
					}
				}catch(Exception e)
				{
					mView.getUploadUrlErr(code);
				}
				
			}
			else
			{
				mView.getUploadUrlErr(code);
			}
		}

		@Override
		public void onFailure(int code, String error) {
			mView.getUploadUrlErr(code);
		}
		
	}
	
	/**
	 * 更新昵称回调
	 *
	 */
	class UpdateDisplayNameCallback implements IStringRequestCallback
	{
		@Override
		public void onSuccess(int code, String data) {
			// Display-name failures are reported through updateAvatorErr, the same view method the
			// avatar update uses, always with the transport's code.
			if(StringUtils.isEmpty(data))
			{
				mView.updateAvatorErr(code);
			}
			else{
				try{
					JsonObject obj = new JsonObject(data);
					int respCode = obj.optInt("code");
					if(1 != respCode)
					{
						mView.updateAvatorErr(code);
					}
					else
					{
						mView.updateDisplayNameSuccess();
						// User info is reloaded only after the server confirms code 1.
						mLoginManager.getUserInfo();
					}
				}catch(Exception e)
				{
					mView.updateAvatorErr(code);
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(int code, String error) {
			mView.updateAvatorErr(code);
		}
	}
}
