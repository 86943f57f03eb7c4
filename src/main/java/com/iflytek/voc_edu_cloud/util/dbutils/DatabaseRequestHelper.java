/*
 * Turns a lookup in the `request_cache` table into a callback. `getData` reads the cached string
 * into the shared `data` field and posts `MSG_GET_DATA`. `handleMessage` then picks `onSuccess` or
 * `onFailure` from that field. `saveData` is the static write side and shares one
 * `RequestCacheUtil` with every instance.
 */
package com.iflytek.voc_edu_cloud.util.dbutils;

import android.os.Handler;
import android.os.Message;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;

public class DatabaseRequestHelper extends Handler {

    public static final int MSG_GET_DATA = 200;
    private IStringRequestCallback callback;
    /**
     * Written by `getData` and read later by `handleMessage`. A second `getData` made before the
     * first message is handled overwrites it.
     */
    private String data;
    private static RequestCacheUtil dbRequestUtil = new RequestCacheUtil();
    public final static int DATA_FROM_DATABASE = 10089;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_GET_DATA:
                // `getRequest` returns "" when there is no usable row, so a cache miss is reported
                // as a 404 failure.
                if (StringUtils.isEmpty(data)) {
                    callback.onFailure(404, "网络错误");
                } else {
                    // `DATA_FROM_DATABASE` as the status tells the callback that the data came
                    // from the cache. If it is passed back into `saveData`, it is not written
                    // again.
                    callback.onSuccess(DATA_FROM_DATABASE, data);
                }
                break;
        }
    }

    public static void saveData(String requestId, int status, String data) {
        if (!StringUtils.isEmpty(data) && status != DATA_FROM_DATABASE) {
            dbRequestUtil.addRequest(requestId, data);
        }
    }

    public void getData(String requestId) {
        data = dbRequestUtil.getRequest(requestId);
        // Delivery goes through the message queue, so the callback runs later on this handler's
        // looper. `setCallback` must have been called before then.
        sendEmptyMessage(MSG_GET_DATA);
    }

    public IStringRequestCallback getCallback() {
        return callback;
    }

    public void setCallback(IStringRequestCallback callback) {
        this.callback = callback;
    }
}
