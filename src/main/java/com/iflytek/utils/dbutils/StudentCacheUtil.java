/*
 * Caches class or course member lists in student_info. addStudents replaces the cached list inside
 * one transaction by calling deleteStudents and then inserting each student. The scoped reads
 * choose a by-class query when classId is non-empty and a by-course query otherwise, and every
 * read maps rows through getStudent. When both ids are empty, the scoped reads return an empty
 * list or 0 and deleteStudents returns false.
 */
package com.iflytek.utils.dbutils;

import android.database.Cursor;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.iclasssx.BeanTeacher_MemberInfo;

import java.util.ArrayList;
import java.util.List;

public class StudentCacheUtil extends DbUtilBase{
	public void addStudents(List<BeanTeacher_MemberInfo> students, String courseId, String classId) {

		// Null or empty input keeps the old rows; nothing is deleted.
		if (students == null || students.size() == 0)
			return;
		db.beginTransaction();
		// If both ids are empty, nothing is deleted or inserted and the transaction ends without
		// success.
		if (deleteStudents(courseId, classId)) {
			for (BeanTeacher_MemberInfo student : students) {
				// Each row takes the student's own courseId and classId, not the arguments, so
				// later lookups find it only when these agree.
				db.execSQL("insert into student_info (id,name,studyNum,avator,percent,courseId,classId) values(?,?,?,?,?,?,?)", new Object[] {
						student.getId(), student.getName(), student.getStudyNum(), student.getAvator(),
						student.getPercent(), student.getCourseId(), student.getClassId() });
			}
			db.setTransactionSuccessful();
		}
		db.endTransaction();
	}

	public boolean deleteStudents(String courseId, String classId) {
		boolean result = false;
		if (!StringUtils.isEmpty(courseId) || !StringUtils.isEmpty(classId)) {
			String sqlCommand = Database_Sql.DELETE_STUDENTS_BY_COURSEID;
			String id = courseId;
			// A non-empty classId wins: courseId "c1" with classId "k2" deletes by k2 alone, while
			// "c1" with an empty classId deletes by course.
			if (!StringUtils.isEmpty(classId)) {
				sqlCommand = Database_Sql.DELETE_STUDENTS_BY_CLASSID;
				id = classId;
			}
			db.execSQL(sqlCommand, new String[] { id });
			result = true;
		}
		return result;
	}

	public ArrayList<BeanTeacher_MemberInfo> getStudents(String courseId, String classId) {
		ArrayList<BeanTeacher_MemberInfo> students = new ArrayList<BeanTeacher_MemberInfo>();
		if (!StringUtils.isEmpty(courseId) || !StringUtils.isEmpty(classId)) {
			Cursor cursor = null;
			// By-class reads bind both ids, so they return only that class's rows within that
			// course.
			if (!StringUtils.isEmpty(classId))
				cursor = db.rawQuery(Database_Sql.GET_STUDENTS_BY_CLASSID, new String[] { courseId,
						classId });
			else
				cursor = db.rawQuery(Database_Sql.GET_STUDENTS_BY_COURSEID, new String[] { courseId });
			while (cursor.moveToNext()) {
				BeanTeacher_MemberInfo student = getStudent(cursor);
				students.add(student);
			}
			cursor.close();
		}
		return students;
	}

	public int getStudentCount(String courseId, String classId) {
		int count = 0;
		if (!StringUtils.isEmpty(courseId) || !StringUtils.isEmpty(classId)) {
			Cursor cursor = null;
			if (!StringUtils.isEmpty(classId))
				cursor = db.rawQuery(Database_Sql.GET_STUDENTS_COUNT_BY_CLASSID, new String[] {
						courseId, classId });
			else
				cursor = db.rawQuery(Database_Sql.GET_STUDENTS_COUNT_BY_COURSEID, new String[] { courseId });
			// A count query always yields one row, so the result of moveToFirst is not checked.
			cursor.moveToFirst();
			count = cursor.getInt(0);
			cursor.close();
		}
		return count;
	}

	public List<String> getStudentsId(String courseId, String classId) {
		List<String> ids = new ArrayList<String>();
		if (!StringUtils.isEmpty(courseId) || !StringUtils.isEmpty(classId)) {
			Cursor cursor = null;
			if (!StringUtils.isEmpty(classId))
				cursor = db.rawQuery(Database_Sql.GET_STUDENTS_ID_BY_CLASSID, new String[] { courseId,
						classId });
			else
				cursor = db.rawQuery(Database_Sql.GET_STUDENTS_ID_BY_COURSEID, new String[] { courseId });
			while (cursor.moveToNext()) {
				ids.add(cursor.getString(0));
			}
			cursor.close();
		}
		return ids;
	}

	public BeanTeacher_MemberInfo getStudentById(String userId) {
		// Null when no row matches; if several rows share the userId, only the first is returned.
		BeanTeacher_MemberInfo student = null;
		Cursor cursor = db.rawQuery(Database_Sql.GET_STUDENTS_BY_USERID, new String[] { userId });
		if (cursor.moveToFirst()) {
			student = getStudent(cursor);
		}
		cursor.close();
		return student;
	}

	public ArrayList<BeanTeacher_MemberInfo> getStudentsByUserIds(List<String> ids) {
		ArrayList<BeanTeacher_MemberInfo> students = new ArrayList<BeanTeacher_MemberInfo>();
		// A null list becomes zero arguments; SQLite accepts the resulting "in ()" and returns no
		// rows.
		String[] args = ids == null ? new String[0] : ids.toArray(new String[ids.size()]);
		StringBuilder placeholders = new StringBuilder();
		// One ? per id, comma-separated, e.g. ids a, b, c give "?,?,?", which String.format places
		// in the in list.
		for (int i = 0; i < args.length; i++) {
			if (i > 0)
				placeholders.append(",");
			placeholders.append("?");
		}
		String sql = String.format(Database_Sql.GET_STUDENTS_BY_USERIDS, placeholders.toString());
		Cursor cursor = db.rawQuery(sql, args);
		while (cursor.moveToNext()) {
			BeanTeacher_MemberInfo student = getStudent(cursor);
			students.add(student);
		}
		cursor.close();
		return students;
	}

	/**
	 * Indexes follow the select order id, name, studyNum, avator, percent, courseId, classId.
	 */
	private BeanTeacher_MemberInfo getStudent(Cursor cursor) {
		BeanTeacher_MemberInfo student = new BeanTeacher_MemberInfo();
		student.setId(cursor.getString(0));
		student.setName(cursor.getString(1));
		student.setStudyNum(cursor.getString(2));
		student.setAvator(cursor.getString(3));
		student.setPercent(cursor.getString(4));
		student.setCourseId(cursor.getString(5));
		student.setClassId(cursor.getString(6));
		return student;
	}

}
