/*
 * Loads teacher course lists and handles joining a course, reporting to an
 * IMyCourseOpration_Teacher view. request and requestAllCourse share FoundListCallback, so both
 * responses are compared against the same last-shown text and parsed the same way. Only request
 * replays the cached reply, and only on its first call. A reply that differs from the last one is
 * parsed first and is saved to the request cache only when parsing succeeded. joinStudy uses a
 * separate callback that maps server codes to the constants declared here.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import android.content.Context;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.interfaces.IMyCourseOpration_Teacher;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;
import com.iflytek.voc_edu_cloud.util.dbutils.DatabaseRequestHelper;
import com.iflytek.voc_edu_cloud.util.dbutils.RequestCacheUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Manager_MyCourse {
	
	private IMyCourseOpration_Teacher mView;
	private HttpHelper_Teacher mHttpHelper;
	private RequestCacheUtil dbHelper;
	private boolean isFirst = true;
	
	/**
	 * These are error codes passed to requestErr for join results. They are distinct from the
	 * server codes and from the 404, -1 and -2 used for list errors.
	 */
	public static final int COURSE_HAS_NOT = 23456;
	public static final int COURSE_JOIN_TIMEOUT = 223345;
	public static final int COURSE_TEACHER_CAN_NOT_JOIN = 6523;
	
	private FoundListCallback mGetFoundListCallback;
	private JoinStudyCallback mJoinStudyCallback;
	
	public Manager_MyCourse(IMyCourseOpration_Teacher interfaces, Context context) {
		mView = interfaces;
		mHttpHelper = HttpHelper_Teacher.getInstance();
		dbHelper = new RequestCacheUtil();
		mGetFoundListCallback = new FoundListCallback();
		mJoinStudyCallback = new JoinStudyCallback();
	}

	public void request(int curIndex) {
		mGetFoundListCallback.requestId = mHttpHelper.getMyCourse(curIndex, mGetFoundListCallback);		
		// On the first request, show the cached response right away
		if (isFirst) {
			final String data = dbHelper.getRequest(mGetFoundListCallback.requestId);
			if (!StringUtils.isEmpty(data)) {
				mGetFoundListCallback.data = data;
				// Replaying the cache ignores result's return value, so data is set even if the
				// cached text fails to parse.
				mGetFoundListCallback.result(data);
			}
			isFirst = false;
		}
	}
	
	
	public void requestAllCourse() {
		String request = mHttpHelper.getFoundAllList(mGetFoundListCallback);
		// The id is stored after the call returns and replaces the id of any earlier request, so a
		// later save goes under the all-course key.
		mGetFoundListCallback.requestId = request;
	}
	
	public void joinStudy(String CourseId) {
		mHttpHelper.joinStudy(CourseId, mJoinStudyCallback);
	}
	
	private class FoundListCallback implements IStringRequestCallback {
		
		public String requestId = "";
		public String data = "";
		
		@Override
		public void onSuccess(int code, final String result) {
			if (StringUtils.isEqual(result, data)) {
				mView.onChange();
			} else {
				// A failed parse leaves data unchanged and nothing is cached, so the same bad
				// reply is parsed and reported again next time.
				if (result(result))	 {
					DatabaseRequestHelper.saveData(requestId, code, result);
					data = result;
				}
			}
			
		}

		@Override
		public void onFailure(int code, String errorMsg) {
			mView.requestErr(404);
		}
		
		public boolean result(final String result) {
			boolean success = false;
			// Error codes are -2 for an empty body or a parse exception and -1 for a null course
			// array; any server code other than 1 is passed through unchanged.
			if (StringUtils.isEmpty(result)) {
				mView.requestErr(-2);
			} else {
				try {
					JsonObject obj = new JsonObject(result);
					int respCode = obj.optInt("code");
					
					if (1 != respCode) {
						mView.requestErr(respCode);
					} else {
						JSONArray array = obj.getJSONArray("course");
						if (array == null) {
							mView.requestErr(-1);
						} else {
							List<BeanTeacher_CourseInfo> list = new ArrayList<BeanTeacher_CourseInfo>();
							for (int i = 0; i < array.length(); i++) {
								BeanTeacher_CourseInfo info = new BeanTeacher_CourseInfo();
								JsonObject courseObj = new JsonObject(array.getJSONObject(i));
								info.setCourseCover(courseObj.optString("url"));
								info.setTitle(courseObj.optString("title"));
								info.setCourseId(courseObj.optString("id"));
								info.setStudyPersonNum(courseObj.optInt("studycount"));
								info.setInvitationCode(courseObj.optString("invitationCode"));
								list.add(info);
							}							
							mView.successFoundList(list);
							success = true;
						}
					}
				} catch (Exception e) {
					mView.requestErr(-2);
				}
			}
			return success;
		}
		
	}
	
	private class JoinStudyCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int code, final String result) {
			if (StringUtils.isEmpty(result)) {
				mView.requestErr(COURSE_JOIN_TIMEOUT);
			} else {
				
				try {
					int respCode = new JsonObject(result).optInt("code");
					// -2 maps to COURSE_HAS_NOT and -3 to COURSE_TEACHER_CAN_NOT_JOIN. Every other
					// non-1 code, an empty body and a parse exception all report
					// COURSE_JOIN_TIMEOUT.
					if (1 != respCode) {
						if (-2 == respCode) {
							mView.requestErr(COURSE_HAS_NOT);
						} else if (-3 == respCode) {
							mView.requestErr(COURSE_TEACHER_CAN_NOT_JOIN);
						} else {
							mView.requestErr(COURSE_JOIN_TIMEOUT);	
						}
					} else {
						mView.successFoundJoinStudy();
					}
				} catch (Exception e) {
					e.printStackTrace();

					mView.requestErr(COURSE_JOIN_TIMEOUT);
				}
			}
		}

		@Override
		public void onFailure(int code, String errorMsg) {
			// Network failures report 404, separate from the join constants.
			mView.requestErr(404);
		}
		
	}
	
}
