/*
 * Reads app facts through the application context stored in NetworkUtils, so
 * NetworkUtils.onInitContext or onInitActivity must run before either method is called.
 */
package com.iflytek.elpmobile.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息工具类，使用 NetworkUtils 保存的应用 Context
 */
public class AppInfoUtils {

    /**
     * 应用的版本名（清单里的 versionName），取不到时返回 ""
     */
    public static String getAppVersionName() {
        Context context = NetworkUtils.getApplicationContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A manifest without versionName gives "", the same as a package that cannot be found.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 是否处于锁屏状态
     */
    public static boolean isScreenLocked() {
        Context context = NetworkUtils.getApplicationContext();
        KeyguardManager manager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // True while the keyguard restricts input, which is the case while the lock screen is
        // shown.
        return manager.inKeyguardRestrictedInputMode();
    }
}
