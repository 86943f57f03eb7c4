/*
 * Loads the user's paged course list and cancels courses, passing results to an IMyCourseOpration
 * view. The first list request also shows any reply already cached under the same request id. The
 * one shared list callback remembers the last shown text, so an identical network reply only
 * triggers onChange, while a different one is parsed, shown and saved. Cancelling builds a fresh
 * callback per call that reports either the cancelled course or one of the ERR_ codes.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import android.content.Context;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.interfaces.IMyCourseOpration;
import com.iflytek.voc_edu_cloud.json.JsonHelper_Mycourse;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.util.HttpHelper;
import com.iflytek.voc_edu_cloud.util.dbutils.DatabaseRequestHelper;
import com.iflytek.voc_edu_cloud.util.dbutils.RequestCacheUtil;

import java.util.List;

import org.json.JSONArray;

public class Manager_FrgTabMain_My {
	/**
	 * Codes passed to the view's err: request failures give the time-out code, a cancel code -2
	 * gives the plan-course code, other bad cancel replies give the busy code, and list parse
	 * exceptions give ERR_SYSTEM.
	 */
	public static final int ERR_TIME_OUT = 0; //请求超时
	public static final int ERR_SYSTEM_BUSY = 1; //系统错误
	public static final int ERR_CAN_NOT_CANCEL_PLAN_COURSE = 2; //用户课表中的课程不能取消
	public static final int ERR_SYSTEM = 3;
	private HttpHelper mHelper = null;
	private IMyCourseOpration mViewInterface = null;
	private BeanCourseInfo mCourseInfo = null;
	/**
	 * True until the first request has tried the cache, so cached data is shown at most once per
	 * manager.
	 */
	private boolean isFirst = true;
	private RequestCacheUtil dbHelper;
	
	RefreshListAsyncRequest mCallback = null;
	private CourseCancelCallback mCourseCancelCallback;
	
	
	public Manager_FrgTabMain_My(IMyCourseOpration interfaces , Context context){
		mViewInterface = interfaces;
		mHelper = HttpHelper.getInstance();
		dbHelper = new RequestCacheUtil();
		mCallback = new RefreshListAsyncRequest();
		mCourseCancelCallback = new CourseCancelCallback();
	}
	/**
	 * Each request keeps its own info, so a success reports the course that request cancelled.
	 */
	public void cancelCourse(BeanCourseInfo info){
		mCourseInfo = info;
		CourseCancelCallback callback = new CourseCancelCallback();
		callback.info = info;
		mHelper.courseCancel(info, callback);
	}
	
	public void request(int page , int state){
		// The id is taken first because the cache lookup below is keyed by it; mCallback is
		// shared, so each call replaces the id of the previous request.
		mCallback.requestId = mHelper.getMyCourse(page, state, mCallback);
		if(isFirst){
			String data = dbHelper.getRequest(mCallback.requestId);
			if(!StringUtils.isEmpty(data)){
				// Storing the cached text lets onSuccess recognise an unchanged network reply and
				// skip parsing it again.
				mCallback.data = data;
				mCallback.result(data);
			}
			isFirst = false;
		}
	}
	
	
	class RefreshListAsyncRequest implements IStringRequestCallback{
		public String requestId = "";
		public String data = "";
		@Override
		public void onSuccess(int code, String data){
			// Example: if the cached page text equals the fresh reply, only onChange runs and
			// nothing is saved again.
			if(StringUtils.isEqual(data, this.data)){
				mViewInterface.onChange();
			}else{
				// Only a reply that was actually shown is saved and remembered, so error replies
				// do not replace the stored text.
				if(result(data)){
					DatabaseRequestHelper.saveData(requestId, code, data);
					this.data = data;
				}
			}
			
			
		}

		@Override
		public void onFailure(int code, String error) {
			mViewInterface.err(ERR_TIME_OUT);
		}
		
		
		/**
		 * Returns true only when code is 1 and a list was parsed and passed to
		 * successViewOpration. Code -10 switches the page to the not-logged-in state, while other
		 * codes or empty data call failueViewOpration, and exceptions report ERR_SYSTEM.
		 */
		public boolean result(String data){
			boolean isShown = false;
			if(StringUtils.isEmpty(data)){
				mViewInterface.failueViewOpration();
			}else{
				try {
					JsonObject obj = new JsonObject(data);
					int respCode = obj.getInt("code");
					
					if(1 != respCode){
						if(-10 == respCode){
							mViewInterface.setCurrentPageSwitch(PageSwitchType.notLogin);
						}else{
							mViewInterface.failueViewOpration();
						}
					}
					else{//解析数据
						JSONArray array = obj.getJSONArray("list");
						
						if(null != array){
							
							List<BeanCourseInfo> courseList = JsonHelper_Mycourse.parseMyCourse(array);
							mViewInterface.successViewOpration(courseList);
							
							isShown = true;
						}
						
					}
				} catch (Exception e) {
					mViewInterface.err(ERR_SYSTEM);
				}
			}
			return isShown;
		}
	}
	
	private class CourseCancelCallback implements IStringRequestCallback{
		private BeanCourseInfo info = null;
		@Override
		public void onSuccess(int code, String data) {
			if(StringUtils.isEmpty(data)){
				mViewInterface.err(ERR_SYSTEM_BUSY);
			}else{
				try {
					JsonObject obj = new JsonObject(data);
					int respCode = obj.optInt("code");
					// Code -2 is the only non-1 code with its own error; every other non-1 code
					// counts as busy.
					if(1 != respCode){
						if(-2 == respCode){
							mViewInterface.err(ERR_CAN_NOT_CANCEL_PLAN_COURSE);
						}else{
							mViewInterface.err(ERR_SYSTEM_BUSY);
						}
					}
					else{
						mViewInterface.courseCancelSuccess(info);
					}
				} catch (Exception e) {
					e.printStackTrace();
					mViewInterface.err(ERR_SYSTEM_BUSY);
				}
			}
		}

		@Override
		public void onFailure(int code, String error) {
			mViewInterface.err(ERR_TIME_OUT);
		}
	}
	
}
