/*
 * Converts teacher course-list and carousel JSON arrays into BeanTeacher_CourseInfo objects.
 * parseMyCourse reads id, title, url, schedule, total and completed for each course, while
 * parseCircleViewList reads id, name and url. Neither method throws: exceptions are printed and
 * the list built so far is returned.
 */
package com.iflytek.voc_edu_cloud.json;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class JsonHelper_Mycourse_Teacher {
	public static final String NAME = "name";
	public static final String LIST = "list";
	public static final String CODE = "code";
	public static final String COURSE_LIST = "list";
	public static final String TOP_LIST = "toplist";

	private static final String ID = "id";
	private static final String TITLE = "title";
	private static final String SCHEDULE = "schedule";
	private static final String TOTAL = "total";
	private static final String COMPLETED = "completed";
	
	private static final String URL = "url";

	// 根据接口解析数据

	// 教师的课程列表
	public static List<BeanTeacher_CourseInfo> parseMyCourse(JSONArray array) {
		// Each item has its own try. A failing item is skipped and the rest are still parsed.
		// It reads no score, teacher or class name.
		List<BeanTeacher_CourseInfo> list = new ArrayList<BeanTeacher_CourseInfo>();
		try {
			for (int i = 0; i < array.length(); i++) {
				try {
				BeanTeacher_CourseInfo info = new BeanTeacher_CourseInfo();
				JsonObject obj = new JsonObject(array.getJSONObject(i));
				info.setCourseId(obj.getString(ID));
				info.setTitle(obj.getString(TITLE));
				// The url is trimmed, and the literal text null is turned into an empty cover.
				info.setCourseCover("null".equals(obj.getString(URL).trim()) ? "" : obj.getString(URL).trim());
				// The 非数字 marker gives progress 0; any numeric schedule is cast down to an int, so
				// 99.9 becomes 99.
				if (StringUtils.isEqual("非数字", obj.getString(SCHEDULE))) {
					info.setProgress(0);
				} else {
					info.setProgress((int) obj.getDouble(SCHEDULE));
				}
				// Both counts are required; a failure here discards this course even though its
				// other fields were already set.
				info.setCourseTotal(obj.getInt(TOTAL));
				info.setCourseCompleted(obj.getInt(COMPLETED));
				list.add(info);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 圆形轮播列表
	 * @param array
	 * @return
	 */
	public static List<BeanTeacher_CourseInfo>parseCircleViewList(JSONArray array)
	{
		// Carousel items take their title from name. One try wraps the whole loop, so an item that
		// fails ends parsing and only the items before it are returned.
		List<BeanTeacher_CourseInfo> list = new ArrayList<BeanTeacher_CourseInfo>();
		try 
		{
			for (int i = 0; i < array.length(); i++)
			{
				BeanTeacher_CourseInfo info = new BeanTeacher_CourseInfo();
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
