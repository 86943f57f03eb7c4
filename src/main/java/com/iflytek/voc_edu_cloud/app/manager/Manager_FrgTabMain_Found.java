/*
 * Loads the course discovery list and a course's details, and joins a course, reporting each
 * outcome to an IFoundOpration view. request picks between the model list and the full course
 * list; both reuse one FoundListCallback whose requestId each call overwrites, and non-empty
 * network replies are cached through RequestCacheUtil under that id. Replies are JSON where code 1
 * means success: list items become BeanCourseInfo, details are parsed by JsonHelper_Found, and
 * join failure codes map to this class's constants.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanFoundDetailInfo;
import com.iflytek.voc_edu_cloud.interfaces.IFoundOpration;
import com.iflytek.voc_edu_cloud.json.JsonHelper_Found;
import com.iflytek.voc_edu_cloud.util.HttpHelper;
import com.iflytek.voc_edu_cloud.util.dbutils.DatabaseRequestHelper;
import com.iflytek.voc_edu_cloud.util.dbutils.RequestCacheUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Manager_FrgTabMain_Found {

	private IFoundOpration mView;
	
	/**
	 * Codes passed to requestErr; 0 stands for a generic failure in every callback.
	 */
	public static final int ERR_REQUEST_CODE_ADD = 23456;
	// 课程开放时间之外
	public static final int COURSE_JOIN_TIMEOUT = 223345;
	public static final int COURSE_JOIN_NOT = 223346;
	// 老师教的课程，老师不能加入
	public static final int COURSE_TEACHER_CAN_NOT_JOIN = 6523;
	private HttpHelper mHttpHelper;
	
	private FoundListCallback mGetFoundListCallback;
	private FoundDetailCallback mGetFoundDetailCallback;
	private JoinStudyCallback mJoinStudyCallback;
	
	public Manager_FrgTabMain_Found(IFoundOpration manager) {
		this.mView = manager;
		mHttpHelper = HttpHelper.getInstance();
		mGetFoundListCallback = new FoundListCallback();
		mGetFoundDetailCallback = new FoundDetailCallback();
		mJoinStudyCallback = new JoinStudyCallback();
		dbRequestUtil = new RequestCacheUtil();
	}
	
	/**
	 * isModel true asks getFoundList; false asks getFoundAllList through requestAllCourse. The
	 * same callback handles both.
	 */
	public void request(int requestType,boolean isModel) {
		if (isModel) {
			mGetFoundListCallback.requestId = mHttpHelper.getFoundList(requestType, mGetFoundListCallback);
		} else {
			requestAllCourse(requestType);
		}
	}
	
	public void requestAllCourse(int requestType) {
		mGetFoundListCallback.requestId = mHttpHelper.getFoundAllList(requestType, mGetFoundListCallback);
	}
	
	public void requestFoundDetail(String CourseId) {
		mHttpHelper.getFoundCourseDetail(CourseId, mGetFoundDetailCallback);
	}
	
	public void joinStudy(String CourseId) {
		mHttpHelper.joinStudy(CourseId, mJoinStudyCallback);
	}
	
	private RequestCacheUtil dbRequestUtil;
	
	private class FoundListCallback implements IStringRequestCallback {
		/**
		 * Empty until the first request assigns the id that HttpHelper returns.
		 */
		String requestId = "";
		@Override
		public void onSuccess(int statusCode, String result) {
			
			// A non-empty reply is cached under the request id unless statusCode is
			// DATA_FROM_DATABASE. The reply is parsed in either case.
			if(!StringUtils.isEmpty(result)&&statusCode!=DatabaseRequestHelper.DATA_FROM_DATABASE){//保存缓存
				
				dbRequestUtil.addRequest(requestId, result);
			
			}
			
			result(result);
		}

		@Override
		public void onFailure(int statusCode, String result) {
			mView.requestErr(0);
		}
		
		
		/**
		 * Shared parser for network and cached replies: an empty reply, a code other than 1 or a
		 * missing "list" all become requestErr(0).
		 */
		public void result(String result){
			if (StringUtils.isEmpty(result)) {
				mView.requestErr(0);
			} else {
				try {
					JsonObject obj = new JsonObject(result);
					
					int code = obj.optInt("code");
					
					if (1 != code) {
						mView.requestErr(0);
					} else {
						JSONArray  array = obj.getJSONArray("list");
						if (null == array) {
							mView.requestErr(0);
							return;
						}
						// Each element's fields are copied into a BeanCourseInfo; an empty array
						// yields an empty list on the success path, not an error.
						List<BeanCourseInfo> list = new ArrayList<BeanCourseInfo>();
						for (int i = 0; i < array.length(); i++) {
							BeanCourseInfo info = new BeanCourseInfo();
							JsonObject courseObj = new JsonObject(array.getJSONObject(i));
							info.setCourseCover(courseObj.optString("cover"));
							info.setTeacherName(courseObj.optString("teachername"));
							info.setSchoolName(courseObj.optString("schoolname"));
							info.setTitle(courseObj.optString("coursename"));
							info.setCourseId(courseObj.optString("id"));
							info.setStudyPersonNum(courseObj.optInt("studycount"));
							info.setJoinType(courseObj.optInt("jointype"));
							list.add(info);
						}
						mView.successFoundList(list);
					}
				}catch (Exception e) {
					e.printStackTrace();
					mView.requestErr(0);
				}
			}
		}
	}
	
	private class FoundDetailCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int statusCode, String result) {
			if (StringUtils.isEmpty(result)) {
				mView.requestErr(0);
			} else {
				try {
					JsonObject obj = new JsonObject(result);
					
					int code = obj.optInt("code");
					
					if (1 != code) {
						mView.requestErr(0);
					} else {
						BeanFoundDetailInfo info = JsonHelper_Found.parseFoundDetailInfo(obj);
						// A null result from the detail parser is treated as a failure.
						if (null == info) {
							mView.requestErr(0);
						} else {
							mView.successFoundDetail(info);
						}
					}
				}catch (Exception e) {
					e.printStackTrace();
					mView.requestErr(0);
				}
			}
		}

		@Override
		public void onFailure(int statusCode, String result) {
			mView.requestErr(0);
		}
		
	}
	
	private class JoinStudyCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int statusCode, String result) {
			if (StringUtils.isEmpty(result)) {
				mView.requestErr(COURSE_JOIN_TIMEOUT);
			} else {
				try {
					JsonObject obj = new JsonObject(result);
					
					int code = obj.optInt("code");
					
					// Maps join codes: -2 gives ERR_REQUEST_CODE_ADD, -4
					// COURSE_TEACHER_CAN_NOT_JOIN, -3 COURSE_JOIN_NOT, -5 is passed on as -5
					// itself, and any other non-1 code becomes COURSE_JOIN_TIMEOUT.
					if (1 != code) {
						if (-2 == code) {
							mView.requestErr(ERR_REQUEST_CODE_ADD);
						} else if (-4 == code) {
							mView.requestErr(COURSE_TEACHER_CAN_NOT_JOIN);
						} else if (-3 == code) {
							mView.requestErr(COURSE_JOIN_NOT);
						} else if(-5 == code){
							mView.requestErr(code);
						} else {
							mView.requestErr(COURSE_JOIN_TIMEOUT);
						}
					} else {
						mView.successFoundJoinStudy();
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Parse errors and empty replies report COURSE_JOIN_TIMEOUT, but a transport
					// failure reports 0.
					mView.requestErr(COURSE_JOIN_TIMEOUT);
				}
			}
		}

		@Override
		public void onFailure(int statusCode, String result) {
			mView.requestErr(0);
		}
		
	}
}
