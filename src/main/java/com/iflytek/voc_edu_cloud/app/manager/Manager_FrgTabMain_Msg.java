/*
 * Loads the paged message list and marks messages read through the shared HttpHelper, turning each
 * server JSON reply into a call on the IMsgViewOpration view. A list request returns an id that
 * its callback keeps. A non-empty reply not flagged as coming from the database is cached under
 * that id before it is parsed. Server code 1 means success; other codes, empty replies and parse
 * errors map to separate view calls.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanCourseNoticeInfo;
import com.iflytek.voc_edu_cloud.interfaces.IMsgViewOpration;
import com.iflytek.voc_edu_cloud.json.JsonHelper_CourseNotice;
import com.iflytek.voc_edu_cloud.util.HttpHelper;
import com.iflytek.voc_edu_cloud.util.dbutils.DatabaseRequestHelper;
import com.iflytek.voc_edu_cloud.util.dbutils.RequestCacheUtil;

import io.vov.vitamio.utils.Log;

import java.util.List;

import org.json.JSONArray;

public class Manager_FrgTabMain_Msg {
	private HttpHelper mHelper = HttpHelper.getInstance();
	private IMsgViewOpration mView;
	private RequestMsgListCallback mCallback;
	private SetMsgReadCallback mSetMsgReadCallback;
	private RequestCacheUtil dbRequestUtil;

	public Manager_FrgTabMain_Msg() {

	}
	
	public Manager_FrgTabMain_Msg(IMsgViewOpration interfaces){
		mView = interfaces;
		mCallback = new RequestMsgListCallback();
		dbRequestUtil = new RequestCacheUtil();
	}
	
	public void requestMsgList(int page){
		// Each request gets its own callback holding its id, so each reply is cached under the id
		// of its own request.
		RequestMsgListCallback callback = new RequestMsgListCallback();
		mCallback = callback;
		callback.requestId = mHelper.getMsgList(page, callback);
	}
	
	public void setIsReady(String type, String ids){
		mHelper.setMsgRead(type, new SetMsgReadCallback(ids));
	}
	
	
	class RequestMsgListCallback implements IStringRequestCallback{
		String requestId = "";
		@Override
		public void onSuccess(int code, String data) {
			if(!StringUtils.isEmpty(data)){
				// Non-empty data is cached unless the callback code is DATA_FROM_DATABASE; result
				// runs in every case.
				if(DatabaseRequestHelper.DATA_FROM_DATABASE != code)
				dbRequestUtil.addRequest(requestId, data);  //缓存数据
			}
			result(data);
		}

		@Override
		public void onFailure(int code, String error) {
			Log.e("noticeErr", "onFailureCode:" + code + "errDetail:" + error);
			mView.loadeDataFailure(code);
		}
		
		/**
		 * Empty data gives loadeNoticeSuccess(null), and code -2 gives loadeNoticeErr(0). Any
		 * other non-1 code, a missing list or a parse exception gives loadeNoticeSuccess with a
		 * null list, because msgList is still null at that point.
		 */
		public void result(String data){
			if(StringUtils.isEmpty(data)){
				Log.e("noticeErr", "err:data is empty!");
				mView.loadeNoticeSuccess(null);
			}
			else{
				List<BeanCourseNoticeInfo> msgList = null;
				try {
					JsonObject obj = new JsonObject(data);
					int resPonseCode = obj.optInt("code");
					if(1 != resPonseCode){
						if(-2 == resPonseCode){
							mView.loadeNoticeErr(0);
						}else{
							Log.e("noticeErr", "parseResponseCode:" + resPonseCode);
							mView.loadeNoticeSuccess(msgList);
						}
						// Returning here skips the final loadeNoticeSuccess below, so the view is
						// not notified a second time for the same reply.
						return;
					}
					
					JSONArray array = obj.optJSONArray("list");
					if(null == array){
						mView.loadeNoticeSuccess(msgList);
						Log.e("noticeErr", "err:array is empty !");
						return;
					}
					
					msgList = JsonHelper_CourseNotice.parseMsgListInfo(array);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("noticeErr", "msgList:" + e.toString());
				}
				
				// Also reached after a caught exception, so a failed parse still reports to the
				// view, with whatever msgList held, normally null.
				mView.loadeNoticeSuccess(msgList);
			}
		}
	}
	
	/**
	 * Holds the ids being marked, since setMsgRead is sent only the type; the ids are handed back
	 * to the view when the server answers with code 1.
	 */
	private class SetMsgReadCallback implements IStringRequestCallback{
		String ids = "";
		
		public SetMsgReadCallback(String ids){
			this.ids = ids;
		}
		
		@Override
		public void onSuccess(int code, String data) {
			// An empty reply, a code other than 1 and a parse exception all give err(0); err(1) is
			// kept for request failures in onFailure.
			if(StringUtils.isEmpty(data)){
				mView.err(0);
			}else{
				try {
					JsonObject jobj = new JsonObject(data);
					int respCode = jobj.optInt("code");
					if(1 != respCode){
						mView.err(0);
					}
					else{
						mView.setMsgReadSuccess(ids); //设置已读状态
					}
				} catch (Exception e) {
					e.printStackTrace();
					mView.err(0);
				}
			}
		}

		@Override
		public void onFailure(int code, String error) {
			mView.err(1);
		}
		
	}
}
