/*
 * On each received broadcast, asks NetUtil for the current state (0 none, 1 wifi, 2 mobile) and
 * passes it to every registered handler in list order.
 */
package com.iflytek.mobile.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iflytek.mobile.util.NetUtil;

import java.util.ArrayList;

/**
 * 网络变化广播：把当前网络状态（NetUtil.getNetworkState）通知给每个监听者
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
    /**
     * A static list shared by every receiver instance. Callers add and remove handlers directly.
     */
    public static ArrayList<NetEventHandler> mListeners = new ArrayList<NetEventHandler>();

    @Override
    public void onReceive(Context context, Intent intent) {
        int netState = NetUtil.getNetworkState(context);
        for (NetEventHandler handler : mListeners) {
            handler.onNetChange(netState);
        }
    }

    public interface NetEventHandler {
        void onNetChange(int netState);
    }
}
