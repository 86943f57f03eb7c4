/*
 * Fetches the details of one course notice for the teacher and passes the result to an
 * ICourseNoticeOpration view. The request uses one callback built in the one-argument constructor.
 * The callback parses the response, adds the list of class names and reports through
 * loadeDataSuccess, which may receive null, or through loadeDataFailure with an error code.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import android.util.Log;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanCourseNoticeInfo;
import com.iflytek.voc_edu_cloud.interfaces.ICourseNoticeOpration;
import com.iflytek.voc_edu_cloud.json.JsonHelper_CourseNotice;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 课程通知教师manager
 * 
 */
public class ManagerActCourseNotice {

	/***************** error statue ****************************************/
	public static final int ERR_NOTICE_NOT_FOUND = 1;

	/****************************** mumbers ********************************/
	private HttpHelper_Teacher mHelper;
	/**
	 * Only the one-argument constructor sets the view and the callback; the no-argument
	 * constructor leaves both null, so requestCourseDetailInfo needs an instance that was built
	 * with a view.
	 */
	private ICourseNoticeOpration mView;
	private RequestCourseNoticeDetailCallback mCallback;

	public ManagerActCourseNotice() {
		mHelper = HttpHelper_Teacher.getInstance();
	}

	public ManagerActCourseNotice(ICourseNoticeOpration opts) {
		mHelper = HttpHelper_Teacher.getInstance();
		mView = opts;
		mCallback = this.new RequestCourseNoticeDetailCallback();
	}

	/**
	 * 获取课程通知详情
	 * 
	 * @param notice
	 */
	public void requestCourseDetailInfo(BeanCourseNoticeInfo notice) {
		// Only the notice id is sent; the result arrives later through mCallback.
		mHelper.getCourseNoticeInfo(notice.getNoticeId(), mCallback);
	}

	/************************ http callback **********************************/
	class RequestCourseNoticeDetailCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int statusCode, String result) {
			// Stays null unless parsing succeeds, so an empty body, a code other than 1 and a
			// missing list object all report success with null rather than failure.
			BeanCourseNoticeInfo info = null;
			if (StringUtils.isEmpty(result)) {
				Log.e("noticeErr", "err:data is empty!");
				mView.loadeDataSuccess(info);
				return;
			}
			JsonObject obj;
			int pCode;
			try {
				obj = new JsonObject(result);
				pCode = obj.optInt("code");
			} catch (Exception e) {
				mView.loadeDataFailure(ERR_NOTICE_NOT_FOUND);
				e.printStackTrace();
				return;
			}
			try {
				if (1 != pCode) {
					Log.e("noticeErr", "parseResponseCode:"+pCode);
					mView.loadeDataSuccess(info);
					return;
				}
				JsonObject gObj = obj.getJsonObject("list");
				if (null == gObj) {
					mView.loadeDataSuccess(info);
					Log.e("noticeErr", "err:array is empty !");
					return;
				}
				info = JsonHelper_CourseNotice
						.parseCourseNoticeDetailInfo(gObj);
				ArrayList<String> classNameList = new ArrayList<String>();
				JSONArray array = gObj.optJSONArray("classNames");
				for (int i = 0; i < array.length(); i++) {
					classNameList.add(array.getString(i));
				}
				info.setClassNameList(classNameList);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("noticeErr", "noticeDetail:" +e.toString());
			}
			Log.d("noticeSuccess", "success!");
			mView.loadeDataSuccess(info);

		}

		@Override
		public void onFailure(int errCode, String errString) {
			Log.e("noticeErr", "onFailureCode:" + errCode + "noticeDetail:" + errString);
			// Network or HTTP failures pass the library's error code straight to the view.
			mView.loadeDataFailure(errCode);

		}
	}

}
