/*
 * Maps the connectivity manager's active network to a code: 0 when there is none or it is not
 * connected, 2 for a mobile network, and 1 otherwise.
 */
package com.iflytek.mobile.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {
    /** 没有网络 */
    private static final int NETWORK_NONE = 0;
    /** wifi网络 */
    private static final int NETWORK_WIFI = 1;
    /** 移动网络 */
    private static final int NETWORK_MOBILE = 2;

    /**
     * 当前网络状态：0没有网络，1 wifi，2移动网络
     */
    public static int getNetworkState(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_MOBILE;
        }
        // Every connected type other than mobile, such as ethernet, is reported as 1.
        return NETWORK_WIFI;
    }
}
