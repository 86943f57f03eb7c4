/*
 * Holds one process-wide application Context, which AppInfoUtils reads, and answers two network
 * questions. onInitContext or onInitActivity must be called first; until then
 * getApplicationContext returns null and isWiFiActive returns false.
 */
package com.iflytek.elpmobile.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类，保存应用的 Context 供网络请求等使用
 */
public class NetworkUtils {

    private static Context sContext = null;

    public static void onInitContext(Context context) {
        // The application context is kept instead of the one passed in, so a passed Activity is
        // not held after it ends.
        sContext = context.getApplicationContext();
    }

    /**
     * 在 Activity 里初始化（视频播放页等单独进入的页面）
     */
    public static void onInitActivity(Activity activity) {
        onInitContext(activity);
    }

    public static boolean isInit() {
        return sContext != null;
    }

    public static Context getApplicationContext() {
        return sContext;
    }

    /**
     * 当前连接的网络是否为 WiFi
     */
    public static boolean isWiFiActive() {
        if (sContext == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) sContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // True only for a connected active network of WiFi type; mobile data, a connection still
        // forming, or no network all give false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 点分 IP 转成整数，字节顺序与 DhcpInfo 相同（第一段在最低字节），
     * 例如 "192.168.1.2" 得到 0x0201A8C0
     */
    public static long ip2int(String ip) {
        // Four numeric parts are expected; fewer throw ArrayIndexOutOfBoundsException, non-numbers
        // throw NumberFormatException, and extra parts are ignored.
        String[] parts = ip.trim().split("\\.");
        long result = 0;
        for (int i = 0; i < 4; i++) {
            // Part i is masked to its low 8 bits and placed at bit 8*i, so a part over 255 wraps
            // (256 becomes 0) and the result always fits in 32 bits.
            result |= (Long.parseLong(parts[i].trim()) & 0xff) << (8 * i);
        }
        return result;
    }
}
