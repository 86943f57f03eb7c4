/*
 * Drives a teacher's class discussion screen: loading a topic and its replies, posting and
 * deleting replies or comments, changing a student's performance score, and uploading images
 * embedded in a message. Each action goes through the HttpHelper_Teacher singleton with its own
 * callback, which parses the JSON reply, treats code 1 as success and sends errors to the view as
 * text. Successful posts and deletes are also announced as a MessageTeacherEvent on the default
 * EventBus. Image upload is a chain: a cached upload URL, refreshed when older than 30 seconds, is
 * used to send each path in turn. Each returned URL is spliced into the message text before the
 * view receives it.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.elpmobile.utils.asynhttp.IUploadRequestCallback;
import com.iflytek.elpmobile.utils.asynhttp.UploadWrapper;
import com.iflytek.iclasssx.BeanReplyInfo;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Resource;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_TopicInfo;
import com.iflytek.voc_edu_cloud.bean.MessageTeacherEvent;
import com.iflytek.voc_edu_cloud.interfaces.ICourseDiscussTeacherOpration;
import com.iflytek.voc_edu_cloud.interfaces.ICourseMarkScore;
import com.iflytek.voc_edu_cloud.json.JsonHelper_CourseDiscuss;
import com.iflytek.voc_edu_cloud.json.JsonHelper_CourseDiscuss_Teacher;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.json.JSONException;

public class Manager_ActCourseDiscuss {
	private ICourseDiscussTeacherOpration	mView;

	private HttpHelper_Teacher			mHttpHelper;
	private RequestTopicCallback		mTopicCallback;
	private SendDiscussMsgCallback		mSendMsgCallback;
	private GetReplyInfoCallback		mGetReplyCallback;
	private	DeleteReplyOrCommentCallback mDeleteReplyOrCommentCallback;
	private	MarkScoreCallback			mMarkScoreCallback;


	/**
	 * uploadUrl and prefixUrl come from the last successful getUploadUrl reply. uploadDate is the
	 * time that pair was fetched, and it is initialised at construction alongside the request the
	 * constructor starts.
	 */
	private String 					uploadUrl;
	private String					prefixUrl;
	private Date					uploadDate;
	/**
	 * content and paths hold the state of the single upload batch in progress: the message text
	 * being rewritten and the paths still waiting to be sent. A second uploadImage call replaces
	 * both.
	 */
	private String					content;
	private List<String>			paths;
	private UploadWrapper			mUploadWrapper;
	
	/**
	 * Set by requestNewReplyInfo and copied onto the parsed reply by GetReplyInfoCallback, so when
	 * requests overlap it reflects the most recent one.
	 */
	private boolean	isActive = false;
	
	//课堂讨论更改绩点
	private String score;
	/**
	 * score, mBrinfo and mIMarkScoreView are kept from requestMarkScore so MarkScoreCallback can
	 * write the new score into the same reply object and notify the same view.
	 */
	private BeanReplyInfo mBrinfo;
	private ICourseMarkScore mIMarkScoreView;
	
	
	public Manager_ActCourseDiscuss(ICourseDiscussTeacherOpration iDiscuss) {
		uploadDate = new Date();
		this.mView = iDiscuss;
		mHttpHelper	= HttpHelper_Teacher.getInstance();
		mTopicCallback		= new RequestTopicCallback();
		mSendMsgCallback	= new SendDiscussMsgCallback();
		mGetReplyCallback	= new GetReplyInfoCallback();
		mDeleteReplyOrCommentCallback	= new DeleteReplyOrCommentCallback();
		mUploadWrapper	= new UploadWrapper();
		
		mMarkScoreCallback = new MarkScoreCallback();
		
		// Passing null prefetches the upload URL silently: with no callback, nothing is uploaded
		// afterwards and failures are not reported to the view.
		getUploadUrl(null);
	}

	/**
	 * 学生修改绩点
	 * @param mIMarkScoreView 显示
	 * @param mResInfo 资源数据
	 * @param score 分数
	 * @param mBrinfo 学生回复数据
	 */
	public void requestMarkScore(ICourseMarkScore mIMarkScoreView,BeanTeacher_Resource mResInfo,String score,BeanReplyInfo mBrinfo) {
		this.mIMarkScoreView=mIMarkScoreView;
		this.mBrinfo=mBrinfo;
		this.score=score;
		// The boolean argument is true when the reply already has a positive performance score.
		// parseInt throws NumberFormatException before any request is sent if that score is not a
		// whole number, for example "" or "2.5".
		mHttpHelper.getBbsMarkScore(mBrinfo.getId(), score,"1", mResInfo.getCourseId(), mResInfo.getClassId(),
				mBrinfo.getUserId(), (Integer.parseInt(mBrinfo.getPerformanceScore())>0)?true:false, mResInfo.getActId(),mMarkScoreCallback);
	}

	/**
	 * 删除回复或评论
	 * @param id
	 * @param actId
	 * @param isActive
	 */
	public void deleteReplyOrComment(String id, String actId, boolean isActive) {
		mHttpHelper.deleteReplyOrComment(id, actId, isActive, mDeleteReplyOrCommentCallback);
	}
	
	/**
	 * 请求回复详情
	 * @param info
	 */
	public void requestNewReplyInfo(BeanReplyInfo info) {
		this.isActive = info.isActive();
		mHttpHelper.getDiscussReplyInfo(info.getId(), info.isActive(), mGetReplyCallback);
	}
	
	public void requestTopicList(BeanTeacher_Resource resourceInfo, int page) {
		mHttpHelper.getDiscussTopicList(resourceInfo.getTopicId(), page, resourceInfo.isActive(), mTopicCallback);
	}
	
	public void sendDiscussMsg(String msgContent, int topicFloor, String topicId, String topipReplyId, String actId, boolean isActive) {
		mHttpHelper.sendDiscussMsg(msgContent, topicFloor, topicId, topipReplyId, actId, isActive, mSendMsgCallback);
	}
	
	/**
	 * Requests a fresh upload URL pair. When ic is given, a code-1 reply continues that pending
	 * upload through ic.upload(), and a network error or an unparseable reply is reported to the
	 * view.
	 */
	public void getUploadUrl(final UploadImageCallback ic){
		mHttpHelper.getDiscussUploadUrl(new IStringRequestCallback() {
			@Override
			public void onSuccess(int stateCode, String result) {
				if (!StringUtils.isEmpty(result)) {
					try {
						JsonObject obj = new JsonObject(result);
						int code = obj.optInt("code");
						if(code == 1){
							uploadUrl = obj.optString("uploadUrl");
							prefixUrl = obj.optString("prefixUrl");
							// Refreshing the timestamp here lets uploads in the next 30 seconds
							// skip the URL request.
							uploadDate = new Date();
							if (ic != null) {
								ic.upload();
							}
						}
					} catch (Exception e) {
						if (ic != null) {
							mView.operateErr("服务器错误");
						}
					}      
				}
			}
			
			@Override
			public void onFailure(int stateCode, String msg) {
				if (ic != null) {
					mView.operateErr("网络错误");
				}
			}
		});
	}
	
	public void uploadImage(String content,List<String> paths) {
		this.content = content;
		// A copy is taken so that removing paths as they upload does not alter the caller's list.
		// paths must hold at least one entry, because remove(0) on an empty ArrayList throws
		// IndexOutOfBoundsException.
		this.paths = new ArrayList<String>();
		Manager_ActCourseDiscuss.this.paths.addAll(paths);
		// The UploadImageCallback constructor starts the upload itself, so the new instance does
		// not need to be kept.
		new UploadImageCallback(Manager_ActCourseDiscuss.this.paths.remove(0));
	}

	// ------------------------------------- InnerClass ------------------------

    //课堂讨论修改绩点
	private class MarkScoreCallback implements IStringRequestCallback{

		@Override
		public void onFailure(int stateCode, String msg) {
			 mIMarkScoreView.markScoreFail(msg);
		}

		@Override
		public void onSuccess(int stateCode, String result) {

			if(StringUtils.isEmpty(result)){
				mIMarkScoreView.markScoreFail("请求数据为空!");
				return;
			}
			try{
				JsonObject obj= new JsonObject(result);
				int code = obj.optInt("code");
				String msg = obj.optString("msg");
				if(code == 1){
					// The local reply object takes the new score only after the server confirms
					// it, so the view receives the reply already updated.
					mBrinfo.setPerformanceScore(score);
					mIMarkScoreView.markScoreSucess(code, mBrinfo);
				}else{
					mIMarkScoreView.markScoreFail(msg);
				}
			}catch(Exception e){
				e.printStackTrace();
				mIMarkScoreView.markScoreFail("请求数据失败!");
			}		
		}			
	}
	
	
	private class RequestTopicCallback implements IStringRequestCallback {
		
		@Override
		public void onFailure(int stateCode, String msg) {
			mView.requestDiscussErr("网络错误");
		}
		
		@Override
		public void onSuccess(int stateCode, String result) {
			if(StringUtils.isEmpty(result)) {
				mView.requestDiscussErr("系统错误");
			}else {
				try {
					JsonObject obj = new JsonObject(result);
					int code = obj.optInt("code");
					String msg = obj.optString("msg");
					if(code != 1) {
						if(StringUtils.isEmpty(msg))
							msg = "参数错误";
						mView.requestDiscussErr(msg);
					}else {
						obj.optInt("page");
						// currUser is read as a boolean and stored as the topic's praise flag once
						// the topic has been parsed.
						boolean isPraise = obj.optBoolean("currUser");
						BeanTeacher_TopicInfo info = JsonHelper_CourseDiscuss_Teacher.parseTopicInfo(obj);
						if(info == null) {
							mView.requestDiscussErr("获取信息失败");
							return;
						}
						info.setPraise(isPraise);
						mView.requestDiscussTopicSuccess(info);
					}
				}catch(Exception e) {
					mView.requestDiscussErr("服务器错误");
					e.printStackTrace();
				}
			}
		}
	}
	
	private class SendDiscussMsgCallback implements IStringRequestCallback {

		@Override
		public void onFailure(int stateCode, String msg) {
			mView.operateErr("网络错误");
		}

		@Override
		public void onSuccess(int stateCode, String result) {
			if(StringUtils.isEmpty(result)) {
				mView.operateErr("系统错误");
			}else {
				try {
					JsonObject obj = new JsonObject(result);
					int code = obj.optInt("code");
					String msg = obj.optString("msg");
					if(code != 1) {
						if(StringUtils.isEmpty(msg))
							msg = "参数错误";
						mView.operateErr(msg);
					}else {
						obj.optString("id");
						
						// On success the view is not called directly; listeners learn of the new
						// reply or comment through this EventBus event, which uses the same key
						// the delete callback posts.
						MessageTeacherEvent 	event	= new MessageTeacherEvent();
				    	event.setKey("zhijiaoyunReplyOrCommentSuccess");
				    	EventBus.getDefault().post(event);	
					}
				}catch(Exception e) {
					e.printStackTrace();
					mView.operateErr("服务器错误");
				}
			}
		}
	}
	
	private class GetReplyInfoCallback implements IStringRequestCallback{
			
		@Override
		public void onFailure(int stateCode, String msg) {
			mView.requestDiscussErr("网络错误");
		}
			
		@Override
		public void onSuccess(int stateCode, String result) {
			if(StringUtils.isEmpty(result)) {
				mView.requestDiscussErr("系统错误");
			}else {
				try {
					JsonObject obj = new JsonObject(result);
					int code = obj.optInt("code");
					String msg = obj.optString("msg");
					if(code != 1) {
						if(StringUtils.isEmpty(msg))
							msg = "参数错误";
						mView.requestDiscussErr(msg);
					}else {
						// The reply detail sits under "list"; if it is absent, the view is told
						// the reply does not exist.
						JsonObject objReply = obj.getJsonObject("list");
						if(objReply == null) {
							mView.requestDiscussErr("回复不存在");
							return;
						}
						BeanReplyInfo info = JsonHelper_CourseDiscuss.parsePreplyInfo(objReply, true, true);
						info.setActive(isActive);
						mView.requestDiscussReplySuccess(info);
					}
				}catch(Exception e) {
					e.printStackTrace();
					mView.requestDiscussErr("服务器错误");
				}
			}
		}
	}
	
	private class DeleteReplyOrCommentCallback implements IStringRequestCallback{
			
		@Override
		public void onFailure(int stateCode, String msg) {
			mView.operateErr("网络错误");
		}
			
		@Override
		public void onSuccess(int stateCode, String result) {
			if(StringUtils.isEmpty(result)){
				mView.operateErr("系统错误");
			}else{
				try{
					JsonObject obj= new JsonObject(result);
					int code = obj.optInt("code");
					String msg = obj.optString("msg");
					if(code != 1){
						if(StringUtils.isEmpty(msg))
							msg = "参数错误";
						mView.operateErr(msg);
						return;
					}
					
					MessageTeacherEvent 	event	= new MessageTeacherEvent();
			    	event.setKey("zhijiaoyunReplyOrCommentSuccess");
			    	EventBus.getDefault().post(event);	
			    	
					mView.deleteSuccess();
				}catch(Exception e){
					e.printStackTrace();
					mView.operateErr("服务器错误");
				}
			}			
		}			
	}
	private class UploadImageCallback implements IUploadRequestCallback{
			
		private String	path;
		public  UploadImageCallback(String path) {
			this.path	= path;
			// Example: if uploadDate is 40 seconds old, 40000 > 30000, so getUploadUrl(this)
			// fetches a new URL and calls upload() from its reply. At 10 seconds old, the cached
			// uploadUrl is used at once.
			Date currentDate = new Date();
			// 上传地址超过30秒则重新获取
			if (currentDate.getTime() - uploadDate.getTime() > 30 * 1000) {
				getUploadUrl(this);
			}else {
				upload();
			}
		}
		
		public void upload() {
			mUploadWrapper.upload(uploadUrl, path, this);	
		}
			
		@Override
		public void getResponse(HttpResponse response) {
			HttpEntity en = response.getEntity();
			String responseString = null;
			try {
				responseString = StringUtils.changeInputStream(en.getContent(), "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If the body cannot be read or parsed, the local path stays in content unchanged and
			// the chain still moves on to the next path.
			if (!StringUtils.isEmpty(responseString)) {
				try {
					JsonObject obj = new JsonObject(responseString);
					String url = prefixUrl + obj.optString("url");
					// Every occurrence of the local path in the message text is replaced by
					// prefixUrl followed by the url returned for this image.
					content = content.replace(path, url);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			// Each response starts the next upload, so images are sent one at a time in list
			// order, and the view receives the rewritten text only after the last one.
			if (paths.size() > 0) {
				new UploadImageCallback(paths.remove(0));
			} else  {
				// 数据上传完成
				mView.uploadSuccess(content);
			}
		}
			
		@Override
		public void onProgress(int percentDone) {
		}

		@Override
		public void onUploadFinish() {
		}

		@Override
		public void onFailure(int stateCode, String msg) {
			// A failed upload reports a network error and stops the chain, leaving any remaining
			// paths in the paths field.
			mView.operateErr("网络错误");
		}
	}	
	
	
}
