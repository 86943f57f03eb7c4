/*
 * Maps course-notice JSON into BeanCourseNoticeInfo objects for three shapes: a single notice
 * detail, a course's notice list, and a message list that carries course titles. The two list
 * parsers catch any exception, log it, and return the items parsed before the failure. Callers can
 * therefore receive a partial list rather than an error. The detail parser has no such catch.
 */
package com.iflytek.voc_edu_cloud.json;

import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanCourseNoticeInfo;

import io.vov.vitamio.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class JsonHelper_CourseNotice {

	public static final String CODE = "code";

	public static final String COURSE_DETAIL_NOTICE_LIST = "list";
	public static final String COURSE_DETAIL_NOTICE_LIST_TITLE = "title";

	public static final String COURSE_DETAIL_NOTICE_LIST_ID = "id";

	public static final String COURSE_DETAIL_NOTICE_LIST_TIME = "dateCreated";


	public static final String COURSE_DETAIL_NOTICE_LIST_NOREADCOUNT = "noReadCount";
	public static final String LIST = "list";
	public static final String NOTICE_DETAIL_ID = "id";
	public static final String NOTICE_DETAIL_TIME = "time";
	public static final String NOTICE_DETAIL_CONTENT = "content";
	public static final String NOTICE_DETAIL_TITLE = "title";
	
	public static final String MSG_LIST = "list";
	public static final String MSG_LIST_ID = "id";
	public static final String MSG_LIST_COURSE_TITLE = "title";
	public static final String MSG_LIST_TITLE = "newTitle";
	public static final String MSG_LIST_TIME = "DateCreated";
	public static final String MSG_LIST_DATECREATEDS = "DateCreateds";
	public static final String MSG_LIST_AVATORURL = "avatorurl";
	public static final String MSG_LIST_ISREADY = "isread";
	

	/**
	 * Detail responses carry the publish time under "time".
	 */
	public static BeanCourseNoticeInfo parseCourseNoticeDetailInfo(JsonObject obj) {
		BeanCourseNoticeInfo info = new BeanCourseNoticeInfo();
		info.setNoticeId(obj.optString(NOTICE_DETAIL_ID));
		info.setContent(obj.optString(NOTICE_DETAIL_CONTENT));
		info.setPublishTime(obj.optString(NOTICE_DETAIL_TIME));
		info.setTitle(obj.optString(NOTICE_DETAIL_TITLE));
		return info;
	}

	/**
	 * Reads dateCreated and time into separate fields, plus the unread count. If the third element
	 * is not an object, for example, the returned list holds only the first two items.
	 */
	public static List<BeanCourseNoticeInfo> parseCourseDetailNoticeListInfo(JSONArray jsonMsg) {
		List<BeanCourseNoticeInfo> list = new ArrayList<BeanCourseNoticeInfo>();
		try {
			for (int i = 0; i < jsonMsg.length(); i++) {
				BeanCourseNoticeInfo info = new BeanCourseNoticeInfo();
				JsonObject obj = new JsonObject(jsonMsg.getJSONObject(i));
				info.setNoticeId(obj.optString(COURSE_DETAIL_NOTICE_LIST_ID));
				info.setTitle(obj.optString(COURSE_DETAIL_NOTICE_LIST_TITLE));

				info.setDateCreated(obj.optString(COURSE_DETAIL_NOTICE_LIST_TIME));

				info.setPublishTime(obj.optString(NOTICE_DETAIL_TIME));
				info.setNoReadCount(obj.optInt(COURSE_DETAIL_NOTICE_LIST_NOREADCOUNT));
				list.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("noticeErr",e.toString());
		}
		return list;
	}
	
	/**
	 * Message items use different keys from notice items: newTitle for the title, title for the
	 * course name, DateCreated with a capital D for the publish time, avatorurl for the avatar,
	 * and isread as an int.
	 */
	public static List<BeanCourseNoticeInfo> parseMsgListInfo(JSONArray jsonMsg) {
		List<BeanCourseNoticeInfo> list = new ArrayList<BeanCourseNoticeInfo>();
		try {
			for (int i = 0; i < jsonMsg.length(); i++) {
				BeanCourseNoticeInfo info = new BeanCourseNoticeInfo();
				JsonObject obj = new JsonObject(jsonMsg.getJSONObject(i));
				info.setNoticeId(obj.optString(MSG_LIST_ID));
				info.setTitle(obj.optString(MSG_LIST_TITLE));
				info.setPublishTime(obj.optString(MSG_LIST_TIME));
				info.setAvator(obj.optString(MSG_LIST_AVATORURL));
				info.setCourseTitle(obj.optString(MSG_LIST_COURSE_TITLE));
				info.setIsready(obj.optInt(MSG_LIST_ISREADY));
				list.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("noticeErr",e.toString());
		}
		return list;
	}

}
