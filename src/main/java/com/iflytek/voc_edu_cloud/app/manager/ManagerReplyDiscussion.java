/*
 * Posts a reply to a discussion and, before that, uploads the local images that the reply text
 * refers to. uploadImage queues only paths not starting with "http" and uploads them one at a
 * time. Each UploadImageCallback gets or reuses an upload url, sends its file, replaces its local
 * path in content with prefixUrl plus the returned url, and then starts the next one. When the
 * queue is empty, the rewritten content goes to uploadSuccess. All of this works through shared
 * fields, and cancelSave clears isSaving so that the chain stops at its next progress event or
 * response.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.elpmobile.utils.asynhttp.IUploadRequestCallback;
import com.iflytek.elpmobile.utils.asynhttp.UploadWrapper;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanReplyParams;
import com.iflytek.voc_edu_cloud.util.HttpHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.json.JSONException;

public class ManagerReplyDiscussion {
	
	private HttpHelper mHelper;
	private ReplyDiscussionCallback replyDiscussionCallback;
	private IReplyDisscussionOperation mView;
	private UploadWrapper mUploadWrapper;
	private List<String> paths;
	private String uploadUrl;
	private String prefixUrl;
	private String content;
	private Date uploadDate;
	/**
	 * Set by uploadImage and cleared by cancelSave; onProgress, getResponse and onFailure all
	 * check it.
	 */
	private boolean isSaving=false;
	
	public  ManagerReplyDiscussion(IReplyDisscussionOperation view){
		mHelper=HttpHelper.getInstance();
		mUploadWrapper=new UploadWrapper();
		mView=view;
		replyDiscussionCallback=new ReplyDiscussionCallback();
		
	}	
	
	public interface IReplyDisscussionOperation{
		void  uploadSuccess(String content);
		void replyDiscussionSuccess();
		void err(String errMsg);
	}
	
	public void replyDisscussion(BeanReplyParams params,String content){
		// The ids and the active flag come from params, the second argument is fixed at 0, and the
		// shared callback reports the result.
		mHelper.sendDiscussMsg(content, 0, params.getTopicId(), params.getParentId(),
				params.isActive(),params.getActId(),params.getCellId(),replyDiscussionCallback);
	}
	
	private class ReplyDiscussionCallback implements IStringRequestCallback{
		@Override
		public void onSuccess(int statusCode, String result) {
			if(StringUtils.isEmpty(result)){
				mView.err("系统错误");
			}
			else{
				try{
					JsonObject obj = new JsonObject(result);
					// A non-1 code shows the server's "msg" to the user; an exception while
					// parsing shows a generic server error.
					if(obj.optInt("code")!=1){
						String msg=obj.optString("msg");
						mView.err(msg);
					}
					else{
						mView.replyDiscussionSuccess();
					}
				}
				catch(Exception e){
					mView.err("服务器错误");
				}
			}
			
		}
		
		@Override
		public void onFailure(int statusCode, String error) {
			mView.err("网络错误");
		}
		
	}
	
	public void cancelSave(){
		// This only sets a flag: an upload already running is cancelled on its next onProgress,
		// and the chain ends at the next response.
		isSaving=false;
	}
	
	public void uploadImage(String content, List<String> paths) {
		isSaving = true;
		this.content = content;
		this.paths = new ArrayList<String>();
		for (String path : paths) {
			// Paths that already start with "http" are left as they are in content. Given one such
			// path and one local file, only the local file is queued, so one upload runs.
			if (!path.startsWith("http")) {
				this.paths.add(path);
			}
		}
		if (this.paths.size() > 0) {
			// The constructor starts the work itself, and remove(0) keeps uploads in the order the
			// paths were given.
			new UploadImageCallback(this.paths.remove(0));
		} else {
			// With no local images, the content is passed back unchanged and no request is made.
			mView.uploadSuccess(content);
		}
	}
	
	/**
	 * When callback is null, only uploadUrl, prefixUrl and uploadDate are refreshed and no upload
	 * starts.
	 */
	public void getUploadUrl(final UploadImageCallback callback) {
		mHelper.getDiscussUploadUrl(new IStringRequestCallback() {
			@Override
			public void onSuccess(int statusCode, String result) {

				// The url, prefix and timestamp are set only when code is 1. On any other result,
				// or on failure, upload() is never called, the chain stops and the view receives
				// an error.
				if (!StringUtils.isEmpty(result)) {
					JsonObject obj;
					try {
						obj = new JsonObject(result);
						if (obj.optInt("code") == 1) {
							uploadUrl = obj.optString("uploadUrl");
							prefixUrl = obj.optString("prefixUrl");
							uploadDate = new Date();
							if (callback != null)
								callback.upload();
						} else {
							mView.err(obj.optString("msg"));
						}
					} catch (Exception e) {
						mView.err("服务器错误");
					}
				} else {
					mView.err("系统错误");
				}
			}

			@Override
			public void onFailure(int statusCode, String error) {
				mView.err("网络错误");
			}
		});
	}
	/**
	 * One instance exists per image, and each one creates the next when its response arrives, so
	 * only one upload runs at a time.
	 */
	private class UploadImageCallback implements IUploadRequestCallback{
		private String path;
		public UploadImageCallback(String path) {
			this.path = path;
			// The upload url is reused for up to 30 seconds, after that a new one is requested
			if (uploadDate == null || (new Date().getTime() - uploadDate.getTime() > 30000)) {
				getUploadUrl(this);
			} else {
				upload();
			}
		}
		@Override
		public void onProgress(int progress) {
			
			// Cancelling happens only here, so an upload that reports no progress is not stopped
			// early.
			if (!isSaving) mUploadWrapper.cancelUpload();
		}

		@Override
		public void onUploadFinish() {
			
			
		}

		@Override
		public void getResponse(HttpResponse response) {
			HttpEntity en = response.getEntity();
			String data = null;
			try {
				// The body is read as UTF-8 text. A read failure reports an error and ends the
				// chain, so later images are not uploaded.
				data = StringUtils.changeInputStream(en.getContent(), "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
				mView.err("服务器错误");
				return;
			}
			// An empty body leaves this path unreplaced in content, but the chain still goes on to
			// the next image.
			if (!StringUtils.isEmpty(data)) {
				try {
					JsonObject obj = new JsonObject(data);
					// With prefixUrl "p/" and a returned url "a.jpg", every occurrence of the
					// local path becomes "p/a.jpg", since String.replace replaces all matches.
					String url = prefixUrl + obj.optString("url");
					content = content.replace(path, url);
				} catch (JSONException e) {
					e.printStackTrace();
					mView.err("服务器错误");
					return;
				}
			}
			
			// After cancelSave the chain ends silently here: no further upload and no
			// uploadSuccess.
			if (isSaving) {
				if (paths.size() > 0) {
					new UploadImageCallback(paths.remove(0));
				} else {
					mView.uploadSuccess(content);
				}
			}
			
		}

		@Override
		public void onFailure(int statusCode, String result) {
			// A failed upload never continues the chain, and the error is shown only while saving
			// is still active.
			if (isSaving) mView.err("网络错误");
			
		}
		
		public void upload(){
			// This uses whichever uploadUrl is currently stored, which may have been fetched for
			// an earlier image.
			mUploadWrapper.upload(uploadUrl, path, this);
		}
		
	}
	
	
	
}
