/*
 * Fetches a teacher's paged course list and recent courses and passes the parsed
 * BeanTeacher_CourseInfo lists to an ITeacherMyCourseOpration view. request issues both calls
 * together, each with its own callback, so the two results arrive and are reported independently.
 * Both callbacks treat response code -1 as not logged in and switch the view's page state. Other
 * codes go on to parse the "list" array.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import android.util.Log;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.interfaces.ITeacherMyCourseOpration;
import com.iflytek.voc_edu_cloud.json.JsonHelper_Mycourse_Teacher;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import java.util.List;

import org.json.JSONArray;

public class Manager_FrgTabMain_My {

	private ITeacherMyCourseOpration mViewInterface;
	private HttpHelper_Teacher mHelper;
	RefreshListAsyncRequest mCallback;
	
	private RequestRecentCourseCallback mRecentCallback;
	
	public enum DataLoadType {
		reload,
		refresh,
		loadMore
	}
	
	public Manager_FrgTabMain_My(ITeacherMyCourseOpration mViewInterface) {
		this.mViewInterface = mViewInterface;
		mHelper = HttpHelper_Teacher.getInstance();
		mCallback = new RefreshListAsyncRequest();
		mRecentCallback = new RequestRecentCourseCallback();
	}
	
	/**
	 * curIndex selects the page for the course list only; the recent-course request takes no
	 * paging argument.
	 */
	public void request(int curIndex) {
		mHelper.getMyCourse(curIndex, mCallback);
		mHelper.getRecentCourse(mRecentCallback);
	}
	
	class RefreshListAsyncRequest implements IStringRequestCallback {

		@Override
		public void onSuccess(int code, String result) {
			
			// An empty body is only logged, and the view gets no callback.
			if (StringUtils.isEmpty(result)) {
				Log.e("", "code:" + code);
			} else {
				try {
					JsonObject obj = new JsonObject(result);
					int respCode = obj.getInt("code");
					
					// Any code other than -1, including error codes, goes on to parse the list.
					if (-1 == respCode) {
						mViewInterface.setCurrentPageSwitch(PageSwitchType.notLogin);
					} else {
					
						JSONArray array = obj.getJSONArray("list");
						
						if (array != null) {
							List<BeanTeacher_CourseInfo> list = JsonHelper_Mycourse_Teacher.parseMyCourse(array);
							
							mViewInterface.successViewOpration(list);
						}
					}
					
				} catch (Exception e) {
					// Parse errors are printed and reported to the view as a failure.
					e.printStackTrace();
					mViewInterface.failueViewOpration();
				}
			}
		}

		@Override
		public void onFailure(int code, String errorMsg) {
			mViewInterface.failueViewOpration();
		}
		
		
	}
	
	class RequestRecentCourseCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int code, String result) {
			// As in the course-list callback, an empty body is only logged.
			if (StringUtils.isEmpty(result)) {
				Log.e("", "code:" + code);
			} else {
				try {
					JsonObject obj = new JsonObject(result);
					int respCode = obj.getInt("code");
					
					// -1 switches the page to notLogin without reporting any recent-course result
					// or error.
					if (-1 == respCode) {
						mViewInterface.setCurrentPageSwitch(PageSwitchType.notLogin);
					} else {
						JSONArray topArray = obj.getJSONArray("list");
						
						if (topArray != null) {
							List<BeanTeacher_CourseInfo> list = JsonHelper_Mycourse_Teacher.parseCircleViewList(topArray);
							mViewInterface.recentCourseSuccess(list);
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					// Parse failures and network failures both report the numeric code passed to
					// the callback.
					mViewInterface.recentCourseErr(code);
				}
			}
		}

		@Override
		public void onFailure(int code, String errorMsg) {
			mViewInterface.recentCourseErr(code);
		}
		
	}

}
