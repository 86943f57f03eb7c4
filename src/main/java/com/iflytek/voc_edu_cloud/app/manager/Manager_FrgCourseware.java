/*
 * Fetches a course's courseware list for the student view through HttpHelper, caching good
 * responses under the request id and replaying the cached response when the request fails.
 * requestCourseware creates a callback that stores the id returned by getCoursewareInfo. onSuccess
 * caches replies whose code is 1 and passes every non-empty reply to result. result parses
 * chapterId, an optional config and the list into BeanCoursewareInfo items for the
 * ICoursewareOpration view. onFailure parses the cached reply for the same id the same way.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanCoursewareInfo;
import com.iflytek.voc_edu_cloud.interfaces.ICoursewareOpration;
import com.iflytek.voc_edu_cloud.json.JsonHelper_CoursewareStudent;
import com.iflytek.voc_edu_cloud.util.HttpHelper;
import com.iflytek.voc_edu_cloud.util.dbutils.DatabaseRequestHelper;
import com.iflytek.voc_edu_cloud.util.dbutils.RequestCacheUtil;

import java.util.List;

import org.json.JSONArray;

/**
 * 学生端课件列表
 * 
 */
public class Manager_FrgCourseware {

	private HttpHelper mHelper = HttpHelper.getInstance();

	/**
	 * Receives the parsed list or a failure code; only the one-argument constructor sets it.
	 */
	private ICoursewareOpration mView;
	/**
	 * Points at the callback of the most recent request; each requestCourseware call replaces it.
	 */
	private RequestCoursewareCallback mCallback;
	/**
	 * Reads cached replies by request id when a request fails.
	 */
	private RequestCacheUtil dbRequestUtil;
	private boolean isFirst = true;

	public Manager_FrgCourseware() {
	}

	public Manager_FrgCourseware(ICoursewareOpration interfaces) {
		mView = interfaces;
		mCallback = new RequestCoursewareCallback();
		dbRequestUtil = new RequestCacheUtil();
	}

	public void requestCourseware(BeanCourseInfo info) {
		// Each request gets its own callback, which keeps that request's id. Both the cache write
		// and the cache read on failure use that id.
		RequestCoursewareCallback callback = new RequestCoursewareCallback();
		mCallback = callback;
		callback.requestId = mHelper.getCoursewareInfo(info.getCourseId(),
				callback);
	}

	class RequestCoursewareCallback implements IStringRequestCallback {

		String data = "";
		/**
		 * Id returned by getCoursewareInfo, used as the cache key for this request's reply.
		 */
		String requestId;

		@Override
		public void onSuccess(int code, String data) {
			if (StringUtils.isEmpty(data)) {
				// empty json
				mView.requestCoursewareFilure(code);
			} else {
			    if (!StringUtils.isEqual(data, this.data)) {
			        if (isOkResponse(data)) {
			            // Only code-1 replies are saved, so this code never stores an error reply
			            // for this request id.
			            DatabaseRequestHelper.saveData(requestId, code, data);
			        }
			        // result still runs for other codes and reports them to the view as failures.
			        result(data);
			    }
			}
		}

		/**
		 * True only when the reply parses and its code field is 1; unparseable JSON yields false
		 * instead of throwing.
		 */
		private boolean isOkResponse(String data) {
			try {
				return 1 == new JsonObject(data).optInt("code");
			} catch (Exception e) {
				return false;
			}
		}

		/**
		 * Shared by fresh and cached replies; empty data returns without telling the view
		 * anything.
		 */
		public void result(String data) {
			if (!StringUtils.isEmpty(data)) {
				String chapterId = "";
				List<BeanCoursewareInfo> mList = null;
				// 解析data
				try {
					JsonObject obj = new JsonObject(data);
					int code = obj.optInt("code");
					if (1 != code) {
						mView.requestCoursewareFilure(code);
						return;
					}
					// 正确数据
					chapterId = obj.getString("chapterId");
					JsonObject objConfig = null;
					// config is optional: if reading it throws, objConfig stays null and parsing
					// goes on.
					try {
						objConfig = obj.getJsonObject("config");
					} catch (Exception e) {
					}

					JSONArray array = obj.getJSONArray("list");
					if (array == null) {
						//no data
						return;
					}
					mList = JsonHelper_CoursewareStudent.parseCourseWare(array,objConfig,"","");
				} catch (Exception e) {
					// Any exception in parsing, including a missing chapterId or list, ends here
					// and the view is not notified.
					e.printStackTrace();
					return;
				}

				// A parse error, a code other than 1, or a missing list returns before it.
				mView.requestCoursewareSuccess(mList, chapterId);
			}
		}

		@Override
		public void onFailure(int code, String error) {
			// If the cache is empty, the view is told of the failure.
			String cached = dbRequestUtil.getRequest(requestId);
			if (StringUtils.isEmpty(cached)) {
				mView.requestCoursewareFilure(code);
			} else {
				result(cached);
			}
		}
	}

}
