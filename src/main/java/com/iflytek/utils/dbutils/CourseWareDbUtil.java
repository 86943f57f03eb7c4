/*
 * Tracks each user's last viewed page and animation step per course cell in course_ware_info.
 * getStudyLastPage reads the page and, on the first visit, inserts a zero row;
 * updateCourseWareInfo only updates, so it changes nothing until that row exists.
 */
package com.iflytek.utils.dbutils;

import android.database.Cursor;

import com.iflytek.elpmobile.utils.StringUtils;

public class CourseWareDbUtil extends DbUtilBase {

	/***
	 * 获取课件上次学习到的位置
	 * 
	 * @param userId
	 * @param courseId
	 * @param cellId
	 * @return
	 */
	public int getStudyLastPage(String userId, String courseId, String cellId) {
		// Any blank id skips the lookup and yields page 0.
		int page = 0;
		if (!StringUtils.isEmpty(userId) && !StringUtils.isEmpty(courseId)
				&& !StringUtils.isEmpty(cellId)) {
			Cursor cursor = db
					.rawQuery(
							"select page,anim from course_ware_info where userId =? and courseId = ? and cellId = ?",
							new String[] { userId, courseId, cellId });
			if (cursor.moveToFirst()) {
				page = cursor.getInt(0);
			} else {
				// Creates the row so later saves have something to update; page stays 0 for this
				// call.
				db.execSQL(
						"insert into course_ware_info(userId,courseId,cellId,page,anim) values(?,?,?,0,0)",
						new Object[] { userId, courseId, cellId });
			}
			cursor.close();
		}
		return page;
	}

	/*****
	 * 保存课件信息
	 * 
	 * @param page
	 * @param anim
	 * @param userId
	 * @param courseId
	 * @param cellId
	 */
	public void updateCourseWareInfo(int page, int anim, String info,
			String userId, String courseId, String cellId) {
		if (!StringUtils.isEmpty(userId) && !StringUtils.isEmpty(courseId)
				&& !StringUtils.isEmpty(cellId)) {
			db.execSQL(
					"update course_ware_info set page=?,anim=?,info=? where userId = ? and courseId = ? and cellId = ?",
					new Object[] { page, anim, info, userId, courseId, cellId });
		}
	}
}
