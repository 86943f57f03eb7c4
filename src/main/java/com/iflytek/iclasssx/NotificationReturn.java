/*
 * Carries a built notification and its flag; notify is null when nothing was built.
 */
package com.iflytek.iclasssx;

import android.app.Notification;

/**
 * 通知返回值
 *
 */
public class NotificationReturn {
    public Notification notify;
    public int flag;
}
