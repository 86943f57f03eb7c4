/*
 * Converts course-list and carousel JSON arrays into BeanCourseInfo objects. Course items read id,
 * title, url, schedule, total and completed as required fields, and score, teacher and class name
 * as optional ones. Carousel items read only id, name and url. Both methods catch their own
 * exceptions and return whatever list they have built.
 */
package com.iflytek.voc_edu_cloud.json;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.iclasssx.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class JsonHelper_Mycourse 
{
	public static final String NAME = "name";
	public static final String LIST = "list";
	public static final String CODE = "code";
	public static final String COURSE_LIST = "list";
	public static final String TOP_LIST = "toplist";
	
	private static final String COURSE_SCORE = "courseScore";
	private static final String ID = "id";
	private static final String TITLE = "title";
	private static final String SCHEDULE = "schedule";
	private static final String TOTAL = "total";
	private static final String COMPLETED = "completed";
	private static final String URL = "url";
	
	private static final String TEACHER_NAME = "teacherName";
	private static final String CLASS_NAME = "className";
	//根据接口解析数据
	
	//学生的课程列表
	public static List<BeanCourseInfo>parseMyCourse(JSONArray array)
	{
		// Each item has its own try. A failing item is skipped and the rest are still parsed,
		// so this never throws.
		List<BeanCourseInfo> list = new ArrayList<BeanCourseInfo>();
		try 
		{
			for (int i = 0; i < array.length(); i++)
			{
				try
				{
				BeanCourseInfo info = new BeanCourseInfo();
				JsonObject obj = new JsonObject(array.getJSONObject(i));
				info.setCourseId(obj.getString(ID));
				info.setTitle(obj.getString(TITLE));
				// The url is trimmed, and the literal text null becomes an empty cover path.
				info.setCourseCover("null".equals(obj.getString(URL).trim()) ?"":obj.getString(URL).trim());
				// A missing score defaults to the string 0.
				info.setCourseScore(obj.optString(COURSE_SCORE, "0"));
				// The marker 非数字 (not a number) maps to progress 0. Otherwise the double is
				// truncated, so 66.7 gives progress 66.
				if(StringUtils.isEqual("非数字", obj.getString(SCHEDULE)))
				{
					info.setProgress(0);
				}
				else
				{
					info.setProgress((int)obj.getDouble(SCHEDULE));
				}
				// If total or completed cannot be read as an int, the info built so far is never
				// added.
				info.setCourseTotal(obj.getInt(TOTAL));
				info.setCourseCompleted(obj.getInt(COMPLETED));
				info.setTeacherName(obj.optString(TEACHER_NAME));
				info.setClassName(obj.optString(CLASS_NAME));
				list.add(info);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 圆形轮播列表
	 * @param array
	 * @return
	 */
	public static List<BeanCourseInfo>parseCircleViewList(JSONArray array)
	{
		// Carousel entries take their title from name, not title. Here the first bad item
		// ends the list.
		List<BeanCourseInfo> list = new ArrayList<BeanCourseInfo>();
		try 
		{
			for (int i = 0; i < array.length(); i++)
			{
				BeanCourseInfo info = new BeanCourseInfo();
				JsonObject obj = new JsonObject(array.getJSONObject(i));
				info.setCourseId(obj.getString(ID));
				info.setTitle(obj.getString(NAME));
				info.setCourseCover("null".equals(obj.getString(URL).trim()) ?"":obj.getString(URL).trim());
				list.add(info);
			}
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		return list;
	}
}
