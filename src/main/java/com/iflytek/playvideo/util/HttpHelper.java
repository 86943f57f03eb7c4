/*
 * A lazily created shared instance that sends JSON string bodies through StringRequestHelper.
 * uploadeProgress builds the progress body by hand and hands it to request.
 */
package com.iflytek.playvideo.util;

import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.elpmobile.utils.asynhttp.StringRequestHelper;

/**
 * 网络请求
 */
public class HttpHelper {
    private static HttpHelper mHttpHelper = null;
    private HttpHelper(){

    }
    public static HttpHelper getInstance(){
        if(mHttpHelper == null){
            mHttpHelper = new HttpHelper();
        }
        return mHttpHelper;
    }
    private void request(String url, String jsonString, IStringRequestCallback callback){
        // A new helper for each call, so each request holds only its own callback.
        StringRequestHelper mStringRequestHelper = new StringRequestHelper();
        mStringRequestHelper.setIAsyncCallBack(callback);
        mStringRequestHelper.request(url, jsonString, "", "");
    }
    
    /**
     * 上传视频观看进度
     * @param length 视频观看时长（毫秒）
     * @param cellId
     * @param userId
     * @param url
     * @param callback
     */
    public void uploadeProgress(int length,String cellId ,String userId ,String url ,IStringRequestCallback callback){
    	StringBuilder builder = new StringBuilder();
        // Milliseconds become whole seconds by integer division, and every value is quoted. For
        // example, 90500, "c1" and "u1" give {"length":"90","cellId":"c1","userId":"u1"}.
        builder.append("{\"length\":").append("\"").append(length/1000).append("\",");
        builder.append("\"cellId\":").append("\"").append(cellId).append("\",");
        builder.append("\"userId\":").append("\"").append(userId).append("\"}");
        request(url, builder.toString(), callback);
    }
}
