/*
 * Acts as a key–value cache over the `request_cache` table, with `id` as the key and `result` as
 * the value. It uses the `db` handle inherited from `DbUtilBase`. `addRequest` either inserts or
 * updates, depending on `isRequestExists`. Both read paths treat more than one row for a key as
 * corrupt and delete them all.
 */
package com.iflytek.voc_edu_cloud.util.dbutils;

import android.database.Cursor;

import com.iflytek.utils.dbutils.DbUtilBase;

public class RequestCacheUtil extends DbUtilBase {

    public void addRequest(String key, String result) {
        String sql = "insert into request_cache(result,id) values(?,?)";
        // Choosing between insert and update keeps one row per key. Both statements take `result`
        // first and `key` second, so one argument array fits either.
        if (isRequestExists(key)) {
            sql = "update request_cache set result = ? where id = ?";
        }
        db.execSQL(sql, new Object[]{result, key});
    }

    public String getRequest(String key) {
        String result = "";
        Cursor cursor = db.rawQuery("select result from request_cache where id = ?", new String[]{key});
        int count = cursor.getCount();
        // Only exactly one row counts as a hit. With no rows, "" is returned. With duplicates,
        // every row for the key is deleted and "" is returned as well.
        if (count == 1) {
            cursor.moveToFirst();
            result = cursor.getString(0);
        } else if (count > 1) {
            deleteRequest(key);
        }
        cursor.close();
        return result;
    }

    public boolean isRequestExists(String key) {
        boolean isExists = false;
        Cursor cursor = db.rawQuery("select count(*) from request_cache where id = ?", new String[]{key});
        cursor.moveToFirst();
        int result = cursor.getInt(0);
        // A count above one deletes all rows for the key and reports false. The caller's insert
        // then leaves exactly one row.
        if (result == 1) {
            isExists = true;
        } else if (result > 1) {
            deleteRequest(key);
        }
        cursor.close();
        return isExists;
    }

    public void deleteRequest(String key) {
        db.execSQL("delete from request_cache where id = ?", new String[]{key});
    }
}
