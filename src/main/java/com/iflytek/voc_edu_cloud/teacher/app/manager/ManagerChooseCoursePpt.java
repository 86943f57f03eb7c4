/*
 * Loads a course's PPT courseware list and keeps server responses in a request cache so a cached
 * copy can be shown when the network fails. getCoursewarePptInfo starts the request and records
 * the request id the helper returns. The callback uses that id both to save fresh responses and to
 * read the cached one on failure. Either path ends in result, which parses the JSON and reports a
 * list, or failure code 404, to the view.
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

public class ManagerChooseCoursePpt
{

	private ICoursewareOpration_Teacher mView;

	private HttpHelper_Teacher mHelper = HttpHelper_Teacher.getInstance();

	private RequestCoursewareCallback mCallback;
	
	private RequestCacheUtil dbHelper;
	
	/**
	 * Leaves the view, cache and callback null, so such an instance cannot serve
	 * getCoursewarePptInfo.
	 */
	public ManagerChooseCoursePpt()
	{
		
	}

	public ManagerChooseCoursePpt(ICoursewareOpration_Teacher view, Context context)
	{
		mView = view;
		dbHelper = new RequestCacheUtil();
		mCallback = new RequestCoursewareCallback();
	}

	public void getCoursewarePptInfo(BeanTeacher_CourseInfo course)
	{
		String courseId = course.getCourseId();
		// The id must be stored here, because saving in onSuccess and the cache lookup in
		// onFailure both key on it.
		mCallback.requestId = mHelper.getCoursewarePptInfo(courseId, mCallback);
	}

	class RequestCoursewareCallback implements IStringRequestCallback
	{
		String requestId = "";

		String data = "";

		@Override
		public void onSuccess(int result, String responseString)
		{
			if (StringUtils.isEmpty(responseString))
			{
				// An empty body is not cached; result reports it as failure.
				result(responseString);
			}
			else if (!StringUtils.isEqual(responseString, data))
			{
				// The body is saved before parsing, so even a body with a non-1 code is cached and
				// can be replayed on a later failure. A body equal to data is neither saved nor
				// reported.
				DatabaseRequestHelper.saveData(requestId, result, responseString);
				result(responseString);
			}

		}

		@Override
		public void onFailure(int statusCode, String errString)
		{
			// Fall back to the cached response
			String temp = dbHelper.getRequest(requestId);
			result(temp);
		}

		public void result(String data)
		{
			if (StringUtils.isEmpty(data))
			{
				// 404 is the single failure code, used for both a missing body and a parse
				// exception.
				mView.requestCoursewareFilure(404);
			}
			else
			{
				List<BeanTeacher_CoursewareInfo> mList = null;
				try
				{
					JsonObject joTemp = new JsonObject(data);
					int beanCode = joTemp.optInt("code");
					if (beanCode != 1)
					{
						// A non-1 code, or a null list below, returns without any view callback.
						return;
					}
					JsonObject config = null;
                    try
                    {
                        // config is optional: failing to read it is logged, and the list is parsed
                        // with config null.
                        config = joTemp.optJsonObject("config");
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
					JSONArray ja = joTemp.getJSONArray("list");
					if (ja == null)
					{
						return;
					}
					mList = JsonHelper_CoursewareTeacher.parseCourseWare(ja, config);
				} catch (Exception e)
				{
					e.printStackTrace();
					mView.requestCoursewareFilure(404);
					return;
				}
				// Reached only when parsing succeeded.
				mView.requestCoursewareSuccess(mList);
			}
		}
	}
	
}
