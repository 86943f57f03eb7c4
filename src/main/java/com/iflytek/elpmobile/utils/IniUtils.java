/*
 * Static wrapper over a single SharedPreferences file opened by createFile. Until createFile runs,
 * every put and clear returns false without storing anything, and every get returns the caller's
 * default. Each write builds its own editor and commits it, so the boolean result reports whether
 * the write reached storage.
 */
package com.iflytek.elpmobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class IniUtils {
    private static SharedPreferences mShare = null;

    /**
     * Only the first call opens a file. Example: createFile("a") then createFile("b") keeps every
     * read and write on "a".
     */
    public static void createFile(String proName) {
        Context ctx = NetworkUtils.getApplicationContext();
        if (mShare == null) {
            mShare = ctx.getSharedPreferences(proName, Context.MODE_PRIVATE);
        }
    }

    public static boolean putString(String key, String value) {
        if (mShare == null) {
            return false;
        }
        SharedPreferences.Editor editor = mShare.edit();
        editor.putString(key, value);
        // commit blocks the calling thread until the value is written, unlike apply, and returns
        // false if writing fails.
        return editor.commit();
    }

    public static boolean putBoolean(String key, boolean value) {
        if (mShare == null) {
            return false;
        }
        SharedPreferences.Editor editor = mShare.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static boolean putInt(String key, int value) {
        if (mShare == null) {
            return false;
        }
        SharedPreferences.Editor editor = mShare.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static boolean putLong(String key, long value) {
        if (mShare == null) {
            return false;
        }
        SharedPreferences.Editor editor = mShare.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static boolean putFloat(String key, float value) {
        if (mShare == null) {
            return false;
        }
        SharedPreferences.Editor editor = mShare.edit();
        editor.putFloat(key, value);
        return editor.commit();
    }


    public static String getString(String key, String defaultValue) {
        // If a key holds a value of another type, SharedPreferences throws ClassCastException
        // instead of returning the default.
        return (mShare == null) ? defaultValue : mShare.getString(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return (mShare == null) ? defaultValue : mShare.getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return (mShare == null) ? defaultValue : mShare.getLong(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return (mShare == null) ? defaultValue : mShare.getBoolean(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return (mShare == null) ? defaultValue : mShare.getFloat(key, defaultValue);
    }

    public static boolean clear(String key) {
        if (mShare != null) {
            SharedPreferences.Editor editor = mShare.edit();
            // Returns false both when no file is open and when the commit fails.
            return editor.remove(key).commit();
        }
        return false;
    }
}
