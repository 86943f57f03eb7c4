/*
 * Requests courseware of one type for a course and turns the response into a
 * BeanTeacher_CoursewareInfo list for the view. requestCourseware sends the request with a single
 * reusable callback. Each successful transport response goes straight to result without caching or
 * comparison. Each response therefore produces at most one view callback.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import android.content.Context;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CoursewareInfo;
import com.iflytek.voc_edu_cloud.interfaces.ICoursewareOpration_Teacher;
import com.iflytek.voc_edu_cloud.json.JsonHelper_CoursewareTeacher;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import java.util.List;

import org.json.JSONArray;

public class ManagerChooseCourseware
{

	private ICoursewareOpration_Teacher mView;

	private HttpHelper_Teacher mHelper = HttpHelper_Teacher.getInstance();

	private RequestCoursewareCallback mCallback;

	public ManagerChooseCourseware(ICoursewareOpration_Teacher view, Context context)
	{
		mView = view;
		mCallback = new RequestCoursewareCallback();
	}
	
	public void requestCourseware(String courseId,String type)
	{
		mHelper.getCoursewareInfoByType(courseId, type, mCallback);
	}

	class RequestCoursewareCallback implements IStringRequestCallback
	{
		String requestId = "";

		String data = "";

		@Override
		public void onSuccess(int result, String responseString)
		{
				// Unlike the PPT manager, no cache or duplicate check happens here; the body is
				// parsed on every response.
				result(responseString);

		}

		@Override
		public void onFailure(int statusCode, String errString)
		{
		}

		public void result(String data)
		{
			if (StringUtils.isEmpty(data))
			{
				mView.requestCoursewareFilure(404);
			}
			else
			{
				List<BeanTeacher_CoursewareInfo> mList = null;
				try
				{
					JsonObject joTemp = new JsonObject(data);
					int beanCode = joTemp.optInt("code");
					// Codes other than 1 end silently without notifying the view.
					if (beanCode != 1)
					{
						return;
					}
					JsonObject config = null;
                    try
                    {
                        // A missing or unreadable config is logged, and parsing continues with
                        // null.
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
					// Errors from reading the list or from the courseware helper are all reported
					// as 404.
					mView.requestCoursewareFilure(404);
					return;
				}
				// Reached only after parsing completed without an exception.
				mView.requestCoursewareSuccess(mList);
			}
		}
	}
}
