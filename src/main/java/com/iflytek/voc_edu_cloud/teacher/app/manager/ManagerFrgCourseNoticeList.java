/*
 * Loads one page of a course's notice list, keeps the raw reply in a request cache and delivers
 * the parsed notices to a view. requestNoticeList starts a request and stores the id the helper
 * returns on that request's own callback. The callback later uses that id as the cache key. It
 * parses the "news" array with JsonHelper_CourseNotice and ends in requestNoticeSuccess on each
 * path. It passes null when the reply is empty, its code is not 1, the array is missing or parsing
 * throws. Only a network failure goes to requestErr.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import android.util.Log;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanCourseNoticeInfo;
import com.iflytek.voc_edu_cloud.interfaces.ICourseNoticeListOpration;
import com.iflytek.voc_edu_cloud.json.JsonHelper_CourseNotice;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;
import com.iflytek.voc_edu_cloud.util.dbutils.DatabaseRequestHelper;
import com.iflytek.voc_edu_cloud.util.dbutils.RequestCacheUtil;

import java.util.List;

import org.json.JSONArray;

public class ManagerFrgCourseNoticeList {

    private HttpHelper_Teacher mHelper;
    private ICourseNoticeListOpration mView;
    private RequestNoticeListCallback mCallback;
    private RequestCacheUtil dbRequestUtil;

    public ManagerFrgCourseNoticeList() {
        mHelper = HttpHelper_Teacher.getInstance();
    }

    /**
     * Use this constructor for requests, because the callback reads the view and the cache util
     * set up here.
     */
    public ManagerFrgCourseNoticeList(ICourseNoticeListOpration iCourseNoticeListOpration) {
        mHelper = HttpHelper_Teacher.getInstance();
        mView = iCourseNoticeListOpration;
        mCallback = new RequestNoticeListCallback();
        dbRequestUtil = new RequestCacheUtil();
    }

    /**
     * startItem and itemCount are passed to the helper unchanged as the page window.
     */
    public void requestNoticeList(String coutseId, int startItem, int itemCount) {
        RequestNoticeListCallback callback = new RequestNoticeListCallback();
        // Each request gets its own callback, so concurrent pages keep separate cache keys.
        callback.requestId = mHelper.getCourseNoticeList(coutseId, startItem, itemCount, callback);
    }

    class RequestNoticeListCallback implements IStringRequestCallback {
        String requestId;

        @Override
        public void onSuccess(int statusCode, String response) {
            // A non-empty response is cached unless the status is DATA_FROM_DATABASE. The write
            // happens before parsing, so responses with a non-1 code are stored too.
            if (!StringUtils.isEmpty(response) && DatabaseRequestHelper.DATA_FROM_DATABASE != statusCode) {
                dbRequestUtil.addRequest(requestId, response);
            }
            List<BeanCourseNoticeInfo> lstNoticeInfo = null;
            if (StringUtils.isEmpty(response)) {
                Log.e("noticeErr", "err:data is empty!");
                mView.requestNoticeSuccess(lstNoticeInfo);
            } else {
                try {
                    JsonObject resp = new JsonObject(response);
                    int parseResponseCode = resp.optInt("code");
                    if (1 != parseResponseCode) {
                        Log.e("noticeErr", "parseResponseCode:" + parseResponseCode);
                        mView.requestNoticeSuccess(lstNoticeInfo);
                        return;
                    }
                    JSONArray array = resp.optJSONArray("news");
                    if (null == array) {
                        mView.requestNoticeSuccess(lstNoticeInfo);
                        Log.e("noticeErr", "err:array is empty !");
                        return;
                    }
                    // If parsing throws, lstNoticeInfo keeps null and the view receives null
                    // below.
                    lstNoticeInfo = JsonHelper_CourseNotice.parseCourseDetailNoticeListInfo(array);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("noticeErr", "noticeList:" + e.toString());
                }
                mView.requestNoticeSuccess(lstNoticeInfo);
            }
        }

        @Override
        public void onFailure(int errcode, String content) {
            // Only the error code reaches the view; the content text is dropped.
            mView.requestErr(errcode);
        }
    }
}
