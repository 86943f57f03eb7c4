/*
 * Loads the courseware list of a course and shows it on an ICoursewareOpration_Teacher view, with
 * a local request cache as a fallback. requestCourseware creates a fresh callback whose request id
 * is the cache key. A successful reply with code 1 is saved, and a failed request replays any
 * cached reply through the same result parser.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import android.content.Context;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CoursewareInfo;
import com.iflytek.voc_edu_cloud.interfaces.ICoursewareOpration_Teacher;
import com.iflytek.voc_edu_cloud.json.JsonHelper_CoursewareTeacher;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;
import com.iflytek.voc_edu_cloud.util.dbutils.DatabaseRequestHelper;
import com.iflytek.voc_edu_cloud.util.dbutils.RequestCacheUtil;

import java.util.List;

import org.json.JSONArray;

public class Manager_FrgCourseware {

	private HttpHelper_Teacher mHelper = HttpHelper_Teacher.getInstance();
	private RequestCoursewareCallback mCallback;

	private RequestCacheUtil dbHelper; // 请求数据库工具

	private ICoursewareOpration_Teacher mView;

	/**
	 * This constructor sets neither a view nor a cache helper, so requests need the two-argument
	 * constructor.
	 */
	public Manager_FrgCourseware() {

	}

	public Manager_FrgCourseware(ICoursewareOpration_Teacher interfaces,
			Context context) {
		this.mView = interfaces;
		dbHelper = new RequestCacheUtil();
		mCallback = new RequestCoursewareCallback();
	}

	public void requestCourseware(BeanTeacher_CourseInfo info) {
		// A new callback for each request keeps each request id paired with its own reply.
		mCallback = new RequestCoursewareCallback();
		mCallback.requestId = mHelper.getCoursewareInfo(info.getCourseId(),mCallback);
	}

	class RequestCoursewareCallback implements IStringRequestCallback {

		String requestId = "";
		String data = "";

		@Override
		public void onSuccess(int code, String data) {
			// Each reply is shown, and cached under requestId when its code is 1.
			if (isOkResponse(data)) {
				DatabaseRequestHelper.saveData(requestId, code, data);
			}
			result(data);
		}

		private boolean isOkResponse(String data) {
			try {
				return 1 == new JsonObject(data).optInt("code");
			} catch (Exception e) {
				return false;
			}
		}


		@Override
		public void onFailure(int code, String error) {
           // Falls back to the last cached reply for this request id; with none cached, result
           // reports 404.
           result(dbHelper.getRequest(requestId));
		}
		
		public void result(String data) {
			if (StringUtils.isEmpty(data)) {
				mView.requestCoursewareFilure(404);
			} else {
				// If parsing throws, mList stays null and the view still receives
				// requestCoursewareSuccess with null.
				List<BeanTeacher_CoursewareInfo> mList = null;
				try {
					JsonObject obj = new JsonObject(data);
					// A code other than 1 is reported to the view as a failure.
					if (obj.optInt("code") != 1) {
						mView.requestCoursewareFilure(obj.optInt("code"));
						return;
					}
					JsonObject objConfig = null;
					// config is optional: an error while reading it only leaves objConfig null for
					// the parser.
					try {
						objConfig = obj
								.optJsonObject("config");
					} catch (Exception e) {
						e.printStackTrace();
					}
					JSONArray array = obj.getJSONArray("list");
					if (array == null) {
						return;
					}
					// 解析JsonArray
					mList = JsonHelper_CoursewareTeacher.parseCourseWare(array,
							objConfig);

				} catch (Exception e) {
					e.printStackTrace();
				}
				mView.requestCoursewareSuccess(mList);
			}
		}
	}
}
