/*
 * Fetches the classes a teacher teaches for a course, showing a cached copy first and then the
 * live result. getClass starts the network request, then reads the cache under the returned
 * request id. If the cache holds a code-1 response, getClass delivers it through the callback's
 * result and remembers it in data. When the live response arrives, it is saved to the cache and
 * passed to result. result skips the response if it matches data, so an unchanged list is not
 * delivered twice.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import android.content.Context;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.iclasssx.BeanTeacher_MemberInfo;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.utils.dbutils.StudentCacheUtil;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;
import com.iflytek.voc_edu_cloud.util.dbutils.DatabaseRequestHelper;
import com.iflytek.voc_edu_cloud.util.dbutils.RequestCacheUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 班级相关请求管理
 * 
 */
public class ManagerClass
{
	public static final int							CLASS_NOT_LOGIN				= -1;

	public static final int							CLASS_COURSE_NOT_FOUND		= -2;

	private HttpHelper_Teacher						mHelper = HttpHelper_Teacher.getInstance();
	
	private GetClassCallback						mGetClassCallback;

	private IClassOpration							mClassView;
	
	/**
	 * Set on each getClass call and copied into every member that parseJsonMemberList builds.
	 */
	private String 			mCurrentCourseId ;
	
	private StudentCacheUtil dbStudentUtil;
	
	public ManagerClass(IClassOpration classOpration, Context context)
	{
		mClassView = classOpration;
		mGetClassCallback = new GetClassCallback();
		dbStudentUtil = new StudentCacheUtil();
	}

	public void getClass(String courseId)
	{
		mCurrentCourseId = courseId;
		// The cache read below keys on this id, so the request must be started first.
		mGetClassCallback.requestId = mHelper.getTeachClass(courseId, mGetClassCallback);
		// Show the cached response first, if any
		String temp = new RequestCacheUtil().getRequest(mGetClassCallback.requestId);
		if(!StringUtils.isEmpty(temp))
		{
			try
			{
				JsonObject actJson = new JsonObject(temp);
				int statusCode = actJson.optInt("code");
				if (statusCode == 1)
				{
					// result runs before data is set so the cached copy is not compared with
					// itself. Setting data afterwards lets result skip an identical live response.
					mGetClassCallback.result(temp);
					mGetClassCallback.data = temp;
				}
			} catch (Exception e)
			{

			}
		}
	}

	private class GetClassCallback implements IStringRequestCallback
	{
		String	requestId, data;

		@Override
		public void onSuccess(int result, String responseString)
		{
			// Every response is saved, including empty or error ones, before result filters it.
			DatabaseRequestHelper.saveData(requestId, result, responseString);
			result(responseString);
		}

		@Override
		public void onFailure(int statusCode, String errString)
		{
		}

		private void result(String responseString)
		{
			if(StringUtils.isEmpty(responseString))//判空
				return;
			if(!StringUtils.isEqual(responseString, data))//对比数据
			{
				int statusCode = 0;
				try
				{
					JsonObject actJson = new JsonObject(responseString);
					statusCode = actJson.optInt("code");
					if (1 == statusCode)
					{
						JSONArray etsObjs = actJson.getJSONArray("classList");
						List<BeanClassInfo> mClassInfoList = parseClassList(etsObjs);
						// An empty list is sent as one null element: zero classes gives [null].
						// The view therefore always gets a non-empty list and must handle a null
						// entry.
						if(mClassInfoList.size() == 0)
						{
							mClassInfoList.add(null);
						}
						mClassView.successGetClass(mClassInfoList);
					}
				} catch (Exception e)
				{
					// statusCode is 0 if the body failed to parse. Otherwise it is the code
					// already read; for example, it is 1 when reading classList throws.
					mClassView.getClassErr(statusCode);
					
				}
			}
		}
		
		private List<BeanClassInfo> parseClassList(JSONArray etsObjs) throws Exception
		{
			List<BeanClassInfo> mClassList = new ArrayList<BeanClassInfo>();
			for (int i = 0; i < etsObjs.length(); i++)
			{
				JsonObject classObj = new JsonObject(etsObjs.getJSONObject(i));
				BeanClassInfo mBean = new BeanClassInfo();
				mBean.setClassId(classObj.optString("id"));
				mBean.setName(classObj.optString("name"));
				mBean.setMemberNum(classObj.optString("memberNum"));
				mClassList.add(mBean);
			}
			return mClassList;
		}
	}
	
	/**
	 * Each member is stamped with mCurrentCourseId, so getClass must have run for the course
	 * first.
	 */
	private ArrayList<BeanTeacher_MemberInfo> parseJsonMemberList(
			JSONArray jsonMemberList) throws Exception
	{
		ArrayList<BeanTeacher_MemberInfo> memberList = new ArrayList<BeanTeacher_MemberInfo>();
		for (int i = 0; i < jsonMemberList.length(); i++)
		{
			JsonObject memberJson = new JsonObject(jsonMemberList.getJSONObject(i));
			BeanTeacher_MemberInfo student = new BeanTeacher_MemberInfo();
			student.setId(memberJson.optString("id"));
			student.setName(memberJson.optString("name"));
			String temp = memberJson.optString("studynum");
			// The literal text "null" in studynum becomes "0", while an empty teachingClassId
			// becomes the text "null". The two fields therefore mark absence in opposite ways.
			if(StringUtils.isEqual(temp, "null"))
				temp = "0";
			
			student.setStudyNum(temp);
			student.setAvator(memberJson.optString("avator"));
			student.setPercent(memberJson.optString("percent"));
			String tempStr = memberJson.optString("teachingClassId");
			if(StringUtils.isEmpty(tempStr))
			{
				tempStr = "null";
			}
			student.setClassId(tempStr);
			student.setCourseId(mCurrentCourseId);
			memberList.add(student);
		}
		return memberList;
	}
	
	public interface IClassOpration
	{
		public void successGetClass(List<BeanClassInfo> classList);
		public void getClassErr(int resultSouse);
	}
}
