/*
 * Runs the course discussion screen's network work: loading a topic page, loading one reply,
 * posting and deleting replies or comments, and uploading the images a message refers to. Each
 * request goes through the HttpHelper singleton to a callback. The callback checks for a non-empty
 * body with "code" 1, then reports success, or an error code and message, to the
 * ICourseDiscussOpration view. A successful post or delete also posts a MessageEvent keyed
 * zhijiaoyunReplyOrCommentSuccess on the default EventBus. Image upload is a chain: each
 * UploadImageCallback uploads one path, swaps that path in content for the returned URL, then
 * starts the next one.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.elpmobile.utils.asynhttp.IUploadRequestCallback;
import com.iflytek.elpmobile.utils.asynhttp.UploadWrapper;
import com.iflytek.iclasssx.BeanReplyInfo;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanResource;
import com.iflytek.voc_edu_cloud.bean.BeanTopicInfo;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.interfaces.ICourseDiscussOpration;
import com.iflytek.voc_edu_cloud.json.JsonHelper_CourseDiscuss;
import com.iflytek.voc_edu_cloud.util.HttpHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.json.JSONException;

public class Manager_ActCourseDiscuss {
	
	private HttpHelper mHttpHelper;
	
	private ICourseDiscussOpration mView;
	
	private RequestTopicCallback mTopicCallback;
	
	private SendDiscussMsgCallback mSendMsgCallback;
	
	private GetReplyInfoCallback mGetReplyCallback;
	
	private DeleteReplyOrCommentCallback mDeleteReplyOrCommentCallback;
	
	/**
	 * Set by requestNewReplyInfo and copied onto the parsed reply in GetReplyInfoCallback, so the
	 * reply gets the value of the most recent request when it arrives.
	 */
	private boolean isActive = false;
	
	private UploadWrapper mUploadWrapper = new UploadWrapper();
	/**
	 * State shared along the upload chain: getUploadUrl fills uploadUrl and prefixUrl, uploadDate
	 * records when they were fetched, paths holds the images not yet started, and content is
	 * rewritten after each upload.
	 */
	private String prefixUrl;
	private List<String> paths;
	private String content;
	private Date uploadDate;
	private String uploadUrl;
	
	public Manager_ActCourseDiscuss(ICourseDiscussOpration interfaces)
	{
		mView = interfaces;
		mHttpHelper = HttpHelper.getInstance();
		mTopicCallback = new RequestTopicCallback();
		mSendMsgCallback = new SendDiscussMsgCallback();
		mGetReplyCallback = new GetReplyInfoCallback();
		mDeleteReplyOrCommentCallback = new DeleteReplyOrCommentCallback();
	}
	
	public void deleteReplyOrComment(String id, String type, boolean isActive)
	{
		mHttpHelper.deleteReplyOrComment(id, type, isActive, mDeleteReplyOrCommentCallback);
	}
	
	public void requestNewReplyInfo(BeanReplyInfo info)
	{
		isActive = info.isActive();
		mHttpHelper.getDiscussReplyInfo(info.getId(), info.isActive(), mGetReplyCallback);
	}
	
	public void requestTopicList(int page, boolean isAct, BeanResource info)
	{
		mHttpHelper.getDiscussTopicList(info.getTopicId(), page, isAct, info.getId(), mTopicCallback);
	}
	
	public void sendDiscussMsg(String content, int type, String elementId, String referId, boolean isAct, String activeId, String cellId)
	{
		mHttpHelper.sendDiscussMsg(content, type, elementId, referId, isAct, activeId, cellId, mSendMsgCallback);
	}
	
	public void uploadImage(String content, List<String> paths){
		this.content = content;
		// A copy, so removing entries as uploads go on leaves the caller's list unchanged.
		this.paths = new ArrayList<String>();
		this.paths.addAll(paths);
		// paths must hold at least one entry, since remove(0) on an empty list throws
		// IndexOutOfBoundsException. Building the callback starts the first upload; getResponse
		// starts each later one, so images go up one at a time in list order.
		new UploadImageCallback(this.paths.remove(0));
	}
	
	/**
	 * On code 1, stores the upload and prefix URLs, stamps the fetch time, then starts the pending
	 * upload. A malformed reply or a failed request with a pending upload is reported to the view;
	 * any other outcome stops the chain without telling it.
	 */
	public void getUploadUrl(final UploadImageCallback callback){
		mHttpHelper.getDiscussUploadUrl(new IStringRequestCallback(){

			@Override
			public void onSuccess(int code, String data) {
				if(!StringUtils.isEmpty(data)){
					try{
						JsonObject obj = new JsonObject(data);
						int respCode = obj.optInt("code");
						if(1 == respCode){
							uploadUrl = obj.optString("uploadUrl");
							prefixUrl = obj.optString("prefixUrl");
							uploadDate = new Date();
							if(callback != null){
								callback.upload();
							}
						}
					}catch(Exception e){
						if(callback != null){
							mView.operateErr(0, "服务器错误");
						}
					}
				}
			}

			@Override
			public void onFailure(int code, String error) {
				if(callback != null){
					mView.operateErr(0, "网络错误");
				}
			}
		});
	}
	
	private class UploadImageCallback implements IUploadRequestCallback {
		
		private String path;
		
		public UploadImageCallback(String path){
			this.path = path;
			// The cached URL is reused if it was fetched at most 30000 ms ago. If it was fetched
			// at 10000 ms, a callback built at 35000 ms (25 s later) uploads at once. One built at
			// 41000 ms (31 s later) fetches a new URL first and uploads when that reply arrives.
			if(uploadDate != null && new Date().getTime() - uploadDate.getTime() <= 30000){
				upload();
			}
			else{
				getUploadUrl(UploadImageCallback.this);
			}
		}

		@Override
		public void onProgress(int progress) {}

		public void upload(){
			// uploadUrl is read when this runs, so a fetch made by an earlier link of the chain is
			// used if it is still fresh.
			mUploadWrapper.upload(uploadUrl, path, UploadImageCallback.this);
		}

		@Override
		public void onUploadFinish() {}

		@Override
		public void onFailure(int statusCode, String result) {
			// A failed upload ends the chain: the remaining paths are not started and
			// uploadSuccess is never called.
			mView.operateErr(statusCode, "网络错误");
		}

		@Override
		public void getResponse(HttpResponse response) {
			HttpEntity en = response.getEntity();
			String data = null;
			try{
				// If reading fails, data stays null, which skips the rewrite below but still moves
				// on to the next path.
				data = StringUtils.changeInputStream(en.getContent(), "utf-8");
			}catch(Exception e){
				e.printStackTrace();
			}
			if(!StringUtils.isEmpty(data)){
				try {
					JsonObject obj = new JsonObject(data);
					// Every occurrence of the local path in content becomes prefixUrl followed by
					// the reply's url. With prefix "P" and url "img/1.jpg", the path is replaced
					// by "Pimg/1.jpg".
					String url = prefixUrl + obj.optString("url");
					content = content.replace(path, url);
				} catch (JSONException e) {
					// An unparseable reply leaves the local path in content, and the chain still
					// goes on.
					e.printStackTrace();
				}
			}
			// Once paths is empty, the rewritten content goes to the view. With three images,
			// uploadSuccess fires once, after the third reply.
			if(paths.size() > 0){
				new UploadImageCallback(paths.remove(0));
			}
			else{
				mView.uploadSuccess(content);
			}
		}
		
	}
	
	private class RequestTopicCallback implements IStringRequestCallback
	{

		@Override
		public void onSuccess(int code, String data) {
			if(StringUtils.isEmpty(data))
			{
				mView.requestDiscussErr(0, "系统错误");
			}
			else{
				try{
					JsonObject obj = new JsonObject(data);
					int respCode = obj.optInt("code");
					String msg = obj.optString("msg");
					// A server code other than 1 is reported with the server's msg, or with a
					// fixed fallback message when msg is empty.
					if(1 != respCode)
					{
						if(StringUtils.isEmpty(msg))
						{
							msg = "参数错误";
						}
						mView.requestDiscussErr(respCode, msg);
					}
					else
					{
						// A null result from parseTopicInfo is reported as its own error instead
						// of being passed on as a topic.
						BeanTopicInfo info = JsonHelper_CourseDiscuss.parseTopicInfo(obj, false);
						if(null == info)
						{
							mView.requestDiscussErr(0, "帖子不存在");
						}
						else
						{
							mView.requestDiscussTopicSuccess(info);
						}
					}
				}catch(Exception e)
				{
					mView.requestDiscussErr(0, "服务器错误");
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(int code, String error) {
			mView.requestDiscussErr(code, "网络错误");
		}
		
	}
	
	private class SendDiscussMsgCallback implements IStringRequestCallback
	{

		@Override
		public void onSuccess(int code, String data) {
			if(StringUtils.isEmpty(data))
			{
				mView.operateErr(0, "系统错误");
			}
			else{
				try{
					JsonObject obj = new JsonObject(data);
					int respCode = obj.optInt("code");
					String msg = obj.optString("msg");
					if(1 != respCode)
					{
						if(StringUtils.isEmpty(msg))
						{
							msg = "参数错误";
						}
						mView.operateErr(respCode, msg);
					}
					else
					{
						obj.optString("id");
						// Success is announced only through EventBus; unlike the delete path, the
						// view gets no direct success call here.
						MessageEvent event = new MessageEvent();
						event.setKey ("zhijiaoyunReplyOrCommentSuccess");
						EventBus.getDefault().post(event);
					}
				}catch(Exception e)
				{
					e.printStackTrace();
					// Unlike the other catch blocks in this file, this one passes the transport
					// code instead of 0.
					mView.operateErr(code, "服务器错误");
				}
			}
		}

		@Override
		public void onFailure(int code, String error) {
			mView.operateErr(code, "网络错误");
		}
		
	}
	
	private class GetReplyInfoCallback implements IStringRequestCallback
	{
		@Override
		public void onSuccess(int code, String data) {
			if(StringUtils.isEmpty(data))
			{
				mView.requestDiscussErr(0, "系统错误");
			}
			else{
				try{
					JsonObject obj = new JsonObject(data);
					int respCode = obj.optInt("code");
					String msg = obj.optString("msg");
					if(1 != respCode)
					{
						if(StringUtils.isEmpty(msg))
						{
							msg = "参数错误";
						}
						mView.requestDiscussErr(respCode, msg);
					}
					else
					{
						// The reply is expected as an object under "list"; if it is missing, a
						// distinct error is reported.
						JsonObject objReply = obj.getJsonObject("list");
						if(null == objReply)
						{
							mView.requestDiscussErr(0, "获取信息失败");
						}
						else
						{
							BeanReplyInfo info = JsonHelper_CourseDiscuss.parsePreplyInfo(objReply,true, false);
							// The active flag comes from the request that was sent, not from the
							// reply body.
							info.setActive(isActive);
							mView.requestDiscussReplySuccess(info);
						}
					}
				}catch(Exception e)
				{
					e.printStackTrace();
					mView.requestDiscussErr(0, "服务器错误");
				}
			}
		}

		@Override
		public void onFailure(int code, String error) {
			// The transport code is dropped, so the view always gets 0 on this path.
			mView.requestDiscussErr(0, "网络错误");
		}
		
	}
	
	private class DeleteReplyOrCommentCallback implements IStringRequestCallback
	{

		@Override
		public void onSuccess(int code, String data) {
			if(StringUtils.isEmpty(data))
			{
				mView.operateErr(0, "系统错误");
			}
			else{
				try{
					JsonObject obj = new JsonObject(data);
					int respCode = obj.optInt("code");
					String msg = obj.optString("msg");
					if(1 != respCode)
					{
						if(StringUtils.isEmpty(msg))
						{
							msg = "参数错误";
						}
						mView.operateErr(respCode, msg);
					}
					else
					{
						MessageEvent event = new MessageEvent();
						event.setKey("zhijiaoyunReplyOrCommentSuccess");
						EventBus.getDefault().post(event);
						mView.deleteReplySuccess();
					}
				}catch(Exception e)
				{
					e.printStackTrace();
					mView.operateErr(0, "服务器错误");
				}
			}
		}

		@Override
		public void onFailure(int code, String error) {
			mView.operateErr(0, "网络错误");
		}
		
	}

}
