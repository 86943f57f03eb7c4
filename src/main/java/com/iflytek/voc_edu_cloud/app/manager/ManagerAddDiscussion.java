/*
 * Uploads the local images named in a discussion's text one at a time and rewrites each local path
 * to its uploaded address, then hands the finished text to the view. Posting the discussion itself
 * is a separate call through saveDisscussion. uploadImage starts the chain. Each
 * UploadImageCallback gets a fresh upload address through getUploadUrl when needed, uploads its
 * file and, on response, starts the next file. The isSaving flag ties these together: cancelSave
 * clears it, which stops the chain, aborts an upload in progress and silences later errors.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.elpmobile.utils.asynhttp.IUploadRequestCallback;
import com.iflytek.elpmobile.utils.asynhttp.UploadWrapper;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.util.HttpHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.json.JSONException;

public class ManagerAddDiscussion {

	private IAddDisscussionOperation mView;
	private HttpHelper mHelper = HttpHelper.getInstance();
	private AddDiscussionCallback addDiscussionCallback;
	
	public ManagerAddDiscussion(IAddDisscussionOperation view){
		mView = view;
		addDiscussionCallback = new AddDiscussionCallback();
	}

	public void saveDisscussion(String courseId, String plateId, String cellId,
			String title, String content) {
		mHelper.addDiscussionTopics(courseId, plateId, title, content, cellId,
				addDiscussionCallback);
	}
	
	/**
	 * The upload address and URL prefix come from the same reply; uploadDate marks when they were
	 * fetched so that later images can reuse them.
	 */
	private String uploadUrl;
 	private String prefixUrl;
 	private Date uploadDate;
	private String content;
	private List<String> paths;
	private UploadWrapper mUploadWrapper = new UploadWrapper();
	private boolean isSaving = false;
	
 	public void cancelSave(){
 		isSaving = false;
 	}
 	
 	/**
 	 * Reports only while a save is running and clears the flag first, so a chain produces at most
 	 * one error and none after a cancel.
 	 */
 	private void uploadFailed(String msg){
 		if(isSaving){
 			isSaving = false;
 			mView.err(msg);
 		}
 	}
 	
 	/**
 	 * paths must be non-empty, since its first entry is removed straight away; the copy leaves the
 	 * caller's list untouched while entries are consumed.
 	 */
 	public void uploadImage(String content, List<String> paths){
 		isSaving = true;
 		this.content = content;
 		this.paths = new ArrayList<String>();
 		this.paths.addAll(paths);
 		new UploadImageCallback(this.paths.remove(0));
 	}
 	
 	public void getUploadUrl(final UploadImageCallback callback){
 		mHelper.getDiscussUploadUrl(new IStringRequestCallback(){

			@Override
			public void onSuccess(int code, String data) {
				if(!StringUtils.isEmpty(data)){
					try {
						JsonObject obj = new JsonObject(data);
						// Only code 1 stores an address and starts the waiting upload. Other codes
						// and network failures report an error instead.
						if(obj.optInt("code")==1){
							uploadUrl = obj.optString("uploadUrl");
			 				prefixUrl = obj.optString("prefixUrl");
			 				uploadDate = new Date();
			 				if(callback != null){
			 					callback.upload();
			 				}
						}else{
							uploadFailed("服务器错误");
						}
					} catch (Exception e) {
						uploadFailed("服务器错误");
					}
				}else{
					uploadFailed("系统错误");
				}
			}

			@Override
			public void onFailure(int code, String error) {
				uploadFailed("网络错误");
			}
 			
 		});
 	}
 	
 	private class AddDiscussionCallback implements IStringRequestCallback {//添加讨论回调

		@Override
		public void onSuccess(int code, String data) {
			if (StringUtils.isEmpty(data)) {
				mView.err("系统错误");
			} else {
				try {
					JsonObject obj = new JsonObject(data);
					if (obj.optInt("code") == 1) {
						mView.addDiscussionSuccess();
					} else {
						String msg = obj.optString("msg");
						mView.err(msg);
					}
				} catch (Exception e) {
					mView.err("服务器错误");
				}
			}
		}

		@Override
		public void onFailure(int code, String error) {
			mView.err("网络错误");
		}

	}
	
 	private class UploadImageCallback implements IUploadRequestCallback{
 		private String path;
 		
 		/**
 		 * Creating an instance starts its work at once, either fetching an address first or
 		 * uploading directly.
 		 */
 		public UploadImageCallback(String path){
 			this.path = path;
 			// the upload address is reused for 30 seconds before a new one is requested
 			if(uploadDate == null ||new Date().getTime()-uploadDate.getTime()>1000*30){
 				getUploadUrl(UploadImageCallback.this);
 			}else{
 				upload();
 			}
 		}
 		
 		public void upload(){
 			mUploadWrapper.upload(uploadUrl,path,this);
 		}

		@Override
		public void onProgress(int progress) {
			// A cancel is noticed only at the next progress report.
			if(!isSaving){
	 			mUploadWrapper.cancelUpload();
			}
		}

		@Override
		public void onUploadFinish() {
		}

		@Override
		public void onFailure(int statusCode, String result) {
			uploadFailed("网络错误");
		}

		@Override
		public void getResponse(HttpResponse response) {
			HttpEntity en = response.getEntity();
			String data = null;
			try {
				data = StringUtils.changeInputStream(
						en.getContent(), "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
				uploadFailed("网络错误");
				return;
			}
			if(!StringUtils.isEmpty(data)){
				try {
					JsonObject obj = new JsonObject(data);
					String url = prefixUrl+obj.optString("url");
					// Every occurrence of the local path in the text becomes prefixUrl plus the
					// returned url, so with prefix "P" and url "u" the path turns into "Pu".
					content = content.replace(path, url);
				} catch (JSONException e) {
					e.printStackTrace();
					uploadFailed("服务器错误");
					return;
				}
			}else{
				uploadFailed("服务器错误");
				return;
			}
			
			// After a cancel the text is still rewritten but the chain stops quietly; otherwise
			// the next path starts or, once none remain, the view gets the finished text.
			if(isSaving){
				if(paths.size()>0){
					new UploadImageCallback(paths.remove(0));
				}else{
					mView.uploadSuccess(content);
				}
			}
		}
 		
 	}
	
 	public interface IAddDisscussionOperation{
 		void uploadSuccess(String content);
 		void addDiscussionSuccess();
 		void err(String errMsg);
 	}
}
