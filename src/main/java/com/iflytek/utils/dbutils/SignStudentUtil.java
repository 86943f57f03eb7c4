/*
 * Caches sign records for an activity in sign_student, keyed by actId. Rows arrive in three ways:
 * one per student as they sign (type 1), a batch when a sign ends (type 2), or a full replacement
 * from fetched results, which deletes the actId's rows and reinserts them in one transaction.
 * Reads split the rows by whether type equals 1.
 */
package com.iflytek.utils.dbutils;

import android.database.Cursor;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.iclasssx.BeanTeacher_MemberInfo;
import com.iflytek.iclasssx.BeanTeacher_SignResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 签到学生数据库操作
 * 
 */
public class SignStudentUtil extends DbUtilBase{

	/**
	 * 学生签到时，将学生和签到状态加入到数据库
	 * 
	 * @param student
	 * @param actId
	 */
	public void addOneSignStudent(BeanTeacher_MemberInfo student, String actId) {
		// Stores a newly generated id, the current time in milliseconds and type 1.
		db.execSQL(Database_Sql.INSERT_INTO_SIGN_STUDENT,
				new Object[] { StringUtils.uniqueId(), student.getId(), actId, new Date().getTime(), 1,
						student.getName(), student.getAvator() });
	}

	/**
	 * 结束签到时使用
	 * 
	 * @param students
	 * @param ids
	 * @param actId
	 */
	public void endOneSign(List<BeanTeacher_MemberInfo> students, List<String> ids, String actId) {
		db.beginTransaction();
		for (BeanTeacher_MemberInfo student : students) {
			// Only students whose id appears in ids get a type 2 row; the rest are skipped.
			if (ids.contains(student.getId())) {
				db.execSQL(
						Database_Sql.INSERT_INTO_SIGN_STUDENT,
						new Object[] { StringUtils.uniqueId(), student.getId(), actId, new Date().getTime(), 2,
								student.getName(), student.getAvator() });
			}
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * 更新数据库中一条签到记录的状态
	 * 
	 * @param student
	 */
	public void updateOneSign(BeanTeacher_SignResult student) {
		db.execSQL(Database_Sql.UPDATE_SIGN_STUDENT, new Object[] { student.getType(), student.getId() });
	}

	/**
	 * 获取数据时添加到数据里面
	 * 
	 * @param signStudents
	 * @param actId
	 */
	public void addSignStudent(ArrayList<BeanTeacher_SignResult> signStudents, String actId) {
		// Null or empty input returns early and leaves the cached rows untouched rather than
		// clearing them.
		if (signStudents != null && signStudents.size() != 0) {
			db.beginTransaction();
			try {
			// The delete and the inserts share one transaction, so a failing insert rolls back the
			// delete too; an empty actId skips both, and the transaction ends without being marked
			// successful.
			if (deleteSignStudents(actId)) {
				for (BeanTeacher_SignResult student : signStudents) {
					// Keeps each result's own id and time, unlike the sign-time inserts, which
					// generate them.
					db.execSQL("insert into sign_student (id,userId,actId,time,type,name,avator) values(?,?,?,?,?,?,?)", new Object[] {
							student.getId(), student.getUserId(), actId, student.getTime().getTime(),
							student.getType(), student.getName(), student.getAvator() });
				}
				db.setTransactionSuccessful();
			}
			} finally {
				db.endTransaction();
			}
		}
	}

	/**
	 * 获取数据库中已签到或未签到的学生
	 * 
	 * @param actId
	 * @param isSign
	 * @return
	 */
	public ArrayList<BeanTeacher_SignResult> getStudents(String actId, boolean isSign) {
		ArrayList<BeanTeacher_SignResult> signResults = new ArrayList<BeanTeacher_SignResult>();
		if (!StringUtils.isEmpty(actId)) {
			String sqlCommand = Database_Sql.GET_SIGN_STUDENTS_BY_ACTID;
			// Type 1 selects signed students; any other type, including 2, counts as not signed.
			if (isSign)
				sqlCommand += " and type = 1";
			else
				sqlCommand += " and type != 1";
			Cursor cursor = db.rawQuery(sqlCommand, new String[] { actId });
			while (cursor.moveToNext()) {
				BeanTeacher_SignResult signResult = new BeanTeacher_SignResult();
				signResult.setId(cursor.getString(0));
				signResult.setUserId(cursor.getString(1));
				// The third column is actId, stored here as the sign id.
				signResult.setSignId(cursor.getString(2));
				signResult.setTime(new Date(cursor.getLong(3)));
				signResult.setType(cursor.getInt(4));
				signResult.setName(cursor.getString(5));
				signResult.setAvator(cursor.getString(6));

				signResults.add(signResult);
			}
			cursor.close();
		}
		return signResults;
	}

	/**
	 * 删除数据库中的老的数据
	 * 
	 * @param actId
	 */
	public boolean deleteSignStudents(String actId) {
		boolean result = false;
		if (!StringUtils.isEmpty(actId)) {
			db.execSQL(Database_Sql.DELETE_SIGN_STUDENT_BY_ACTID, new Object[] { actId });
			result = true;
		}
		return result;
	}

	public void deleteSignStudentsByActIds(String actIds) {
		// The string goes into the SQL as is, so the caller must already quote and comma-separate
		// the ids.
		String sql = String.format(Database_Sql.DELETE_SIGN_STUDENT_BY_ACTIDS, actIds);
		db.execSQL(sql);
	}
}
