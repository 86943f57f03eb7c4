/*
 * Caches per-student activity records in activity_student_info_cache. saveOneActivity calls
 * activityIsExisted first and inserts only when no row holds the same info text for that student.
 * Readers build beans through getStudentActivityInfo, which maps columns by position. Records are
 * looked up by course, by id or as the newest unread one, and are marked read or deleted by id or
 * by actId text inside info.
 */
package com.iflytek.utils.dbutils;

import android.database.Cursor;

import com.iflytek.iclasssx.BeanStudentActivityInfo;

import java.util.ArrayList;
import java.util.Date;

public class StudentActivityUtil extends DbUtilBase{
	public void saveOneActivity(BeanStudentActivityInfo studentActivityInfo) {
		if (!activityIsExisted(studentActivityInfo)) {
			db.execSQL(Database_Sql.ADD_STUDENT_ACTIVITY_INFO, new Object[] { studentActivityInfo.getId(),
					studentActivityInfo.getStudentId(), studentActivityInfo.getCourseId(),
					studentActivityInfo.getInfo(), studentActivityInfo.getTime().getTime(),
					studentActivityInfo.isReaded(),studentActivityInfo.getCourseName() });
		}
	}

	public boolean activityIsExisted(BeanStudentActivityInfo studentActivityInfo) {
		boolean result = false;
		Cursor cursor = db.rawQuery(Database_Sql.STUDENT_ACTIVITY_INFO_IS_EXISTED, new String[] {
				studentActivityInfo.getInfo(), studentActivityInfo.getStudentId() });
		// count(1) returns one row; any count above zero means a duplicate.
		if (cursor.moveToFirst()) {
			if (cursor.getInt(0) > 0)
				result = true;
		}
		cursor.close();
		return result;
	}

	public ArrayList<BeanStudentActivityInfo> getCourseActivity(String courseId, String studentId) {
		ArrayList<BeanStudentActivityInfo> studentActivityInfos = new ArrayList<BeanStudentActivityInfo>();
		Cursor cursor = db.rawQuery(Database_Sql.GET_STUDENT_ACTIVITY_INFO_BY_COURSEID, new String[] { courseId,
				studentId });
		while (cursor.moveToNext()) {
			studentActivityInfos.add(getStudentActivityInfo(cursor));
		}
		cursor.close();
		return studentActivityInfos;
	}

	public BeanStudentActivityInfo getLastActivity(String studentId) {
		BeanStudentActivityInfo studentActivityInfo = null;
		Cursor cursor = db.rawQuery(Database_Sql.GET_LAST_STUDENT_ACTIVITY_INFO, new String[] { studentId });
		// Null when the student has no unread rows.
		if (cursor.moveToFirst()) {
			studentActivityInfo = getStudentActivityInfo(cursor);
		}
		cursor.close();
		return studentActivityInfo;
	}

	public BeanStudentActivityInfo getActivityById(String id) {
		BeanStudentActivityInfo studentActivityInfo = null;
		Cursor cursor = db.rawQuery(Database_Sql.GET_STUDENT_ACTIVITY_INFO_BY_ID, new String[] { id });
		if (cursor.moveToFirst())
			studentActivityInfo = getStudentActivityInfo(cursor);
		cursor.close();
		return studentActivityInfo;
	}

	public void deleteActivityById(String id) {
		db.execSQL(Database_Sql.DELETE_STUDENT_ACTIVITY_INFO_BY_ID, new Object[] { id });
	}

	public void deleteActivityByActId(String actId) {
		// Wrapping actId in % makes any info containing it match, e.g. actId 12 also removes rows
		// whose info contains 123.
		db.execSQL(Database_Sql.DELETE_STUDENT_ACTIVITY_INFO_BY_ACTID, new Object[] { "%" + actId + "%" });
	}

	public void updateActivityReaded(String id) {
		db.execSQL(Database_Sql.UPDATE_STUDENT_ACTIVITY_INFO_READED, new Object[] { id });
	}

	/**
	 * Indexes 0 to 6 follow the select order id, studentId, courseId, info, time, readed,
	 * courseName; time is stored as epoch milliseconds.
	 */
	public BeanStudentActivityInfo getStudentActivityInfo(Cursor cursor) {
		BeanStudentActivityInfo studentActivityInfo = new BeanStudentActivityInfo();
		studentActivityInfo.setId(cursor.getString(0));
		studentActivityInfo.setStudentId(cursor.getString(1));
		studentActivityInfo.setCourseId(cursor.getString(2));
		studentActivityInfo.setInfo(cursor.getString(3));
		studentActivityInfo.setTime(new Date(cursor.getLong(4)));
		// Any nonzero readed value reads back as true.
		studentActivityInfo.setReaded(!(cursor.getInt(5) == 0));
		studentActivityInfo.setCourseName(cursor.getString(6));

		return studentActivityInfo;
	}
}
