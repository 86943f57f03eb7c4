/*
 * Drives registration: it asks for a confirmation code, saves the registration info, and uploads
 * an avatar and then sets it. Each public method hands a reused callback to HttpHelper or
 * UploadWrapper. The string callbacks parse JSON, where only a code of 1 counts as success, and
 * report to IRegisterOpration; avatar updates report to IUpdateImg. The avatar path has a fixed
 * order: upload clears mAvatorPath, getResponse stores the returned url, onUploadFinish passes it
 * to updateAvator, and on success the user info is reloaded through ManagerActLogin. A successful
 * registration also posts a MessageEvent on the default EventBus.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import android.util.Log;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.elpmobile.utils.asynhttp.IUploadRequestCallback;
import com.iflytek.elpmobile.utils.asynhttp.UploadWrapper;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanRegisterInfo;
import com.iflytek.voc_edu_cloud.bean.BeanUserInfo;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.interfaces.IGetUserInfoOpration;
import com.iflytek.voc_edu_cloud.interfaces.IRegisterOpration;
import com.iflytek.voc_edu_cloud.util.HttpHelper;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.json.JSONException;

public class Manager_ActRegister {
	/**
	 * Passed to mView.err so the view can tell a confirmation-code failure from a registration
	 * failure.
	 */
	public static final int GET_CONFIRM_CODE_ERR = 889966;
	public static final int REGISTER_ERR = 4565645;
	private IRegisterOpration mView;
	private IUpdateImg mImgGetView;
	private HttpHelper mHttpHelper;
	private GetConfirmCodeCallback mConfirmCodeCallback;
	private RegisterCallback mRegisterCallback;
	private UploadAvatorFileCallback mUploadCallback;
	private UploadWrapper mWrapper;
	private UpdateAvatorCallback mAvatorCallback;
	/**
	 * Written by the upload response and read in onUploadFinish. It is cleared when an upload
	 * starts and stays "" if that response cannot be read or parsed.
	 */
	private String mAvatorPath = "";
	/**
	 * Used only after an avatar update succeeds, to reload the user info through the view given to
	 * the constructor.
	 */
	private ManagerActLogin mLoginManager;
	
	public Manager_ActRegister(IRegisterOpration interfaces, IUpdateImg imgGetView, IGetUserInfoOpration getUserInfoInterfaces) {
		mView = interfaces;
		mImgGetView = imgGetView;
		mHttpHelper = HttpHelper.getInstance();
		mConfirmCodeCallback = new GetConfirmCodeCallback();
		mRegisterCallback = new RegisterCallback();
		mUploadCallback = new UploadAvatorFileCallback();
		mWrapper = new UploadWrapper();
		mAvatorCallback = new UpdateAvatorCallback();
		mLoginManager = new ManagerActLogin(getUserInfoInterfaces);
	}
	
	public void getConfirmCode(BeanRegisterInfo info) {
		// Only the login info from the bean is sent for the code request.
		mHttpHelper.getConfirmCodeInfo(info.getLoginInfo(), mConfirmCodeCallback);
	}
	
	public void register(String clientId, BeanRegisterInfo info) {
		mHttpHelper.saveRegisterInfo(clientId, info, mRegisterCallback);
	}
	
	public void upload(String url, String filePath){
		// Cleared first so that a path from an earlier upload cannot be sent again when this
		// upload's response gives no url.
		mAvatorPath = "";
		mWrapper.upload(url, filePath, mUploadCallback);
	}
	
	public void updateAvator(String avatorPath){		
		mHttpHelper.updateAvator(avatorPath, mAvatorCallback);
	}
	
	class UploadAvatorFileCallback implements IUploadRequestCallback {

		@Override
		public void getResponse(HttpResponse response) {
			String responseJson = "";
			HttpEntity entity = response.getEntity();
			try {
				// If reading the entity throws, responseJson stays "", and the parse below then
				// fails without setting mAvatorPath.
				responseJson = StringUtils.changeInputStream(entity.getContent(), "utf-8");
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			try {
			    JsonObject obj = new JsonObject(responseJson);
				String avator = obj.optString("url");
				obj.optString("md5");
				obj.optString("size");
			    mAvatorPath = avator;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void onProgress(int progress) {
			Log.d("uploadProgress", progress+"");
			mView.uploadFileProgress(progress);
		}
		
		@Override
		public void onUploadFinish() {
			Log.d("uploadSuccess", "uploadFinish");
	        // This sends mAvatorPath only if getResponse set it for this upload; otherwise the
	        // upload is reported as failed.
	        if (!StringUtils.isEmpty(mAvatorPath)) {
	        	updateAvator(mAvatorPath);
	        } else {
	        	// Code 0 and an empty message mark a missing url, not an HTTP status.
	        	mView.uploadFileErr(0, "");
	        }
			// Runs after either branch, so the view gets this call even right after uploadFileErr.
			mView.upLoadFileFinish();
		}
		
		@Override
		public void onFailure(int statusCode, String result) {
			mView.uploadFileErr(statusCode, result);
		}
	}
	
	class UpdateAvatorCallback implements IStringRequestCallback {
        @Override
        public void onSuccess(int code, String data) { 
        	// The response body is not checked; any success from the transport counts as an
        	// updated avatar.
        	mImgGetView.updateAvatorSuccess();
        	mLoginManager.getUserInfo();
        }

        @Override
        public void onFailure(int code, String error) {
        	// Only the code is forwarded; the error text is dropped.
        	mImgGetView.updateAvatorErr(code);
        }
    }

	private class RegisterCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int code, String data) {
			try {
				if(StringUtils.isEmpty(data)){
					// An empty body is reported with the one-argument err, which carries no
					// message.
					mView.err(REGISTER_ERR);
				} else {
					JsonObject obj = new JsonObject(data);
					System.out.println("RegisterCallback/data:"+data);
					int respCode = obj.optInt("code");
					String msg = obj.optString("msg");
					if(1 != respCode){
						mView.err(REGISTER_ERR, msg);
						return;
					} else {				
						String token = obj.optString("token");
						String url = obj.optString("url");
						String displayName = obj.optString("displayName");
						String userId = obj.optString("userId");
						BeanUserInfo info = new BeanUserInfo();
						info.setToken(token);
						info.setUrl(url);
						info.setDisPlayName(displayName);
						info.setUserId(userId);
						// The role is set to -1 here, not read from the response.
						info.setRole(-1);
						mView.successSaveRegistInfo(info);
						MessageEvent event = new MessageEvent();
						event.setKey("zhijiaoyunregisterSuccessclosepage");
						// Posted only after the view has been given the new user info; any
						// subscriber to MessageEvent on the default bus gets it with this key.
						EventBus.getDefault().post(event);
					}
				}			
				
			} catch (Exception e) {
				e.printStackTrace();
				mView.err(REGISTER_ERR, "服务器错误");
			}
		}

		@Override
		public void onFailure(int code, String error) {
			// A network failure is reported as err(0), not as REGISTER_ERR.
			mView.err(0);
		}
		
	}
	
	private class GetConfirmCodeCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int code, String data) {
			try {
				if(StringUtils.isEmpty(data)){
					mView.err(GET_CONFIRM_CODE_ERR);
				} else {
					JsonObject obj = new JsonObject(data);					
					int respCode = obj.optInt("code");
					String msg = obj.optString("msg");
					if(1 != respCode){
						mView.err(GET_CONFIRM_CODE_ERR, msg);
						return;
					} else {
						String verifyCode = obj.optString("verifyCode");
						String uploadUrl = obj.optString("uploadUrl");
						// On success the server's msg goes to the view together with verifyCode
						// and uploadUrl.
						mView.successGetConfirmInfo(msg, verifyCode, uploadUrl);
					}
				}			
				
			} catch (Exception e) {
				e.printStackTrace();
				mView.err(GET_CONFIRM_CODE_ERR, "服务器错误");
			}
		}

		@Override
		public void onFailure(int code, String error) {
			// A transport failure is reported with no message, the same as an empty body.
			mView.err(GET_CONFIRM_CODE_ERR);
		}
		
	}
}
