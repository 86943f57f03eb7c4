/*
 * Opens the SQLite file request_cache.db at schema version 3 through one lazily created static
 * helper. It runs the same six table-creation statements on first creation and on every upgrade.
 * Because each statement uses "create table if not exists", an upgrade only adds missing tables
 * and leaves existing tables and rows unchanged.
 */
package com.iflytek.utils.dbutils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.iflytek.application.VocApplication;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Volatile, so a thread that skips the lock in getDbHelper sees a fully built helper.
	 */
	private static volatile DatabaseHelper dbHelper;
	
	private static final int version = 3;
	private static final String databaseName = "request_cache.db";
	
	private DatabaseHelper(Context context) {
		super(context, databaseName, null, version);
	}
	
	public static DatabaseHelper getDbHelper(){
		if (dbHelper == null) {
			synchronized (DatabaseHelper.class) {
				if (dbHelper == null) {
					dbHelper = new DatabaseHelper(VocApplication.getContext());
				}
			}
		}
		return dbHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		createTable(db);
	}

	// 创建数据库表
	public void createTable(SQLiteDatabase db) {
		db.execSQL(Database_Sql.CREATE_REQUEST_CACHE_TABLE);
		db.execSQL(Database_Sql.CREATE_STUDENT_INFO_TABLE);
		db.execSQL(Database_Sql.CREATE_SIGN_STUDENT_TABLE);
		db.execSQL(Database_Sql.CREATE_ACTIVITY_INFO_TABLE);
		db.execSQL(Database_Sql.CREATE_STUDENT_ACTIVITY_INFO_TABLE);
		db.execSQL(Database_Sql.CREATE_COURSE_WARE_INFO_TABLE);
	}
}
