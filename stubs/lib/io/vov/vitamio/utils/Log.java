/*
 * Stand-in for Vitamio's io.vov.vitamio.utils.Log (not served by any registry): hands on to
 * android.util.Log.
 */
package io.vov.vitamio.utils;

public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
