/*
 * Looks up a resource id in the local beandownloadinfo table with raw SQL through LitePal and
 * reports the match as a string. When nothing usable matches, it returns NOT_FIND instead. Two
 * queries return "urlstring;type", and only one of them limits the rows to finished downloads. The
 * third returns the text of the isfinish column.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import android.database.Cursor;

import com.iflytek.elpmobile.utils.StringUtils;

import org.litepal.crud.DataSupport;

public class LocalResourceManager {
    /**
     * Sentinel that all three queries return when no matching row supplies a value.
     */
    public static final String NOT_FIND = "false";

    public static String queryHasH5File(String resid) {
        String result = NOT_FIND;
        String sql = "select urlstring,type from beandownloadinfo where resid=? and isfinish=?";
        // isfinish is bound as the string "1", so only rows recorded as finished are read.
        Cursor cursor = DataSupport.findBySQL(sql, resid, String.valueOf(1));
        // Each row with a non-empty urlstring overwrites the result, so the last one wins; for
        // example, rows ("a", 2) then ("", 3) give "a;2".
        while (cursor.moveToNext()) {
            String urlstring = cursor.getString(cursor.getColumnIndex("urlstring"));
            int resType = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
            if (!StringUtils.isEmpty(urlstring)) {
                result = urlstring + ";" + resType;
            }
        }
        cursor.close();
        return result;
    }

    public static String checkIsDownload(String resid) {
        String result = NOT_FIND;
        // Same lookup as queryHasH5File but with no isfinish condition, so unfinished downloads
        // match too.
        String sql = "select urlstring,type from beandownloadinfo where resid=?";
        Cursor cursor = DataSupport.findBySQL(sql, resid);
        while (cursor.moveToNext()) {
            String urlstring = cursor.getString(cursor.getColumnIndex("urlstring"));
            int resType = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
            if (!StringUtils.isEmpty(urlstring)) {
                result = urlstring + ";" + resType;
            }
        }
        cursor.close();
        return result;
    }

    public static String queryHasFileStatus(String resid) {
        String result = NOT_FIND;
        String sql = "select isfinish from beandownloadinfo where resid=?";
        Cursor cursor = DataSupport.findBySQL(sql, resid);
        while (cursor.moveToNext()) {
            // The isfinish text of the last matching row wins; a null or empty value is turned
            // back into NOT_FIND below.
            result = cursor.getString(cursor.getColumnIndex("isfinish"));
        }
        cursor.close();
        if (StringUtils.isEmpty(result)) {
            result = NOT_FIND;
        }
        return result;
    }
}
