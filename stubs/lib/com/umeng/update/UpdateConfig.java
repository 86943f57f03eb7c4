/*
 * Stand-in for Umeng's UpdateConfig (com.umeng.update, not served by any registry): keeps the md5 of
 * the update the user chose to ignore (in the app's preferences) and the force flag that
 * UmengUpdateAgent.showUpdateDialog reads.
 */
package com.umeng.update;

import android.content.Context;

public class UpdateConfig {

    private static final String PREFERENCES = "umeng_update";
    private static final String KEY_IGNORE_MD5 = "ignore_md5";

    private static boolean sUpdateForce;

    public static String getIgnoreMd5(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY_IGNORE_MD5, null);
    }

    static void setIgnoreMd5(Context context, String md5) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(KEY_IGNORE_MD5, md5).commit();
    }

    public static void setUpdateForce(boolean updateForce) {
        sUpdateForce = updateForce;
    }

    static boolean isUpdateForce() {
        return sUpdateForce;
    }
}
