/*
 * Turns the JSON array returned after a scan into one course bean, filling id, cover, title and
 * teacher display name from the first element only; parseCourseTestInfo is an empty stub.
 */
package com.iflytek.voc_edu_cloud.json;

import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.iclasssx.JsonObject;

import org.json.JSONArray;

public class JsonHelper_Scan
{
	public static BeanCourseInfo parseSignCourseInfo(JSONArray jsonArray)
	{
		BeanCourseInfo bean = new BeanCourseInfo();
		
		// Runs once, for index 0 only, so any later elements of the array are ignored.
		for(int i = 0; i < 1; i++)
		{
			try
			{
				JsonObject jo = new JsonObject(jsonArray.getJSONObject(i));
				
				bean.setCourseId(jo.optString(AFER_SCAN_COURSE_ID));
				bean.setCourseCover(jo.optString(AFER_SCAN_COURSE_COVER));
				bean.setTitle(jo.optString(AFER_SCAN_COURSE_TITLE));
				bean.setTeacherName(jo.optString(AFER_SCAN_COURSE_DIPSLAYNAME));
			} catch (Exception e)
			{
				// A null or empty array, or a first element that is not an object, ends up here,
				// and the bean is returned with no fields set.
				e.printStackTrace();
				
				break;
			}
		}
		
		return bean;
	}
	
	public static void parseCourseTestInfo(String str)
	{
		
	}
	
	public final static String SCAN_COURSE_ID = "courseId";
	public final static String SCAN_TYPE = "type"; 
	public final static String SCAN_TEACHER_SIGNID = "teacherSignId";
	
	public final static String AFER_SCAN_COURSE_ID = "id";
	public final static String AFER_SCAN_COURSE_COVER = "cover";
	public final static String AFER_SCAN_COURSE_TITLE = "title";
	public final static String AFER_SCAN_COURSE_DIPSLAYNAME = "displayname";
	
	
}
