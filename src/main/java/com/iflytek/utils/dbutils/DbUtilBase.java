/*
 * Gives each subclass instance the shared helper's writable database at construction.
 */
package com.iflytek.utils.dbutils;

import android.database.sqlite.SQLiteDatabase;

public class DbUtilBase {
	protected SQLiteDatabase db;
	
	public DbUtilBase(){
		db = DatabaseHelper.getDbHelper().getWritableDatabase();
	}
}
