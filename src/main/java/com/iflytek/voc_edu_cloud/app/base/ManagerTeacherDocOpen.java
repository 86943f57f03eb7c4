/*
 * Turns a teacher-side document id into something the UI can open: video URL, office page or HTML
 * preview, image, or audio. A single shared instance sends the preview request through
 * HttpHelper_Teacher with one reusable callback. That callback parses the JSON reply, chooses a
 * branch by the "category" field, and reports each result or error to the current IResouseGet.
 * requestOpenResourse must run before the reply arrives, because the callback reads the stored
 * docInfo to fill in ids and the audio doc type.
 */
package com.iflytek.voc_edu_cloud.app.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.mobile.office.teacher.BeanTeacher_OfficeInfo;
import com.iflytek.voc_edu_cloud.bean.DocInfo;
import com.iflytek.voc_edu_cloud.interfaces.IResouseGet;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

public class ManagerTeacherDocOpen {
    /**
     * Static instance that getInstance creates on first use and keeps afterwards.
     */
    private static ManagerTeacherDocOpen mManagerDocOpen;
    private HttpHelper_Teacher mHelper = HttpHelper_Teacher.getInstance();
    private Context mContext;
    private IResouseGet mResouseGetView;
    /**
     * The document from the latest requestOpenResourse call. Replies read it, so overlapping
     * requests all see whichever document was set last.
     */
    private DocInfo docInfo;

    /**
     * Created once per instance and passed to every preview request, so all replies go through the
     * same parsing path.
     */
    private ManagerTeacherDocOpen.RequestPreViewCallback mRequestPreViewCallback;


    /**
     * Each call stores its context and callback on the shared instance, so later calls return the
     * same instance reporting to the latest callback.
     */
    public static ManagerTeacherDocOpen getInstance(Context context, IResouseGet callback) {
        if (mManagerDocOpen == null) {
            mManagerDocOpen = new ManagerTeacherDocOpen(context, callback);
        } else {
            mManagerDocOpen.mContext = context;
            mManagerDocOpen.mResouseGetView = callback;
        }
        return mManagerDocOpen;
    }

    /**
     * Public, so callers can also create instances outside the shared one. Each instance gets its
     * own callback object.
     */
    public ManagerTeacherDocOpen(Context context, IResouseGet callback) {
        mContext = context;
        mResouseGetView = callback;
        mRequestPreViewCallback = new ManagerTeacherDocOpen.RequestPreViewCallback();
    }

    /**
     * Stores the document before starting the request so the callback can use its id and type.
     * Results come back later through mResouseGetView.
     */
    public void requestOpenResourse(DocInfo info) {
        this.docInfo = info;
        mHelper.getCourseHomworkPreviewInfo(info.getDocId(), mRequestPreViewCallback);
    }

    /**
     * Inner class, so it reads the outer mResouseGetView and docInfo when a reply arrives rather
     * than when the request was sent.
     */
    class RequestPreViewCallback implements IStringRequestCallback {
        /**
         * Any code other than -2, -3 or 1 returns without notifying the view. Any exception while
         * parsing, including malformed nested JSON, goes to the catch block and is reported as an
         * unsupported-file error.
         */
        @Override
        public void onSuccess(int rescode, String response) {
            // An empty response does nothing, so the view gets no success or error call in that
            // case.
            if (!StringUtils.isEmpty(response)) {

                try {
                    JsonObject jsonResponse = new JsonObject(response);
                    int code = jsonResponse.optInt("code");
                    // -2 reports a fixed missing-file message, while -3 passes on the server's own
                    // "msg" text.
                    if (-2 == code) {
                        mResouseGetView.getError("文件不存在");
                        return;
                    } else if (code == -3) {
                        String msg = jsonResponse.optString("msg");
                        mResouseGetView.getError(msg);
                        return;
                    } else if (code == 1) {
                        jsonResponse.optInt("status");
                        String title = jsonResponse.optString("title");
                        boolean hasZip = jsonResponse.optBoolean("html5state");// 是否打包
                        int videoStudyLength = 0;
                        String type = "";
                        String statusUrl = "";
                        String preViewBaseUrl = "";
                        String videoUrl = "";
                        String[] officePreviewArray;
                        // The key is spelled "lengh" as the server sends it. A missing key yields
                        // 0.
                        videoStudyLength = jsonResponse.optInt("lengh");

                        String strUrl = jsonResponse.optString("url");
                        // The "url" field holds JSON text, not an object, so it is parsed a second
                        // time to reach category, extension, urls and args.
                        JsonObject jsonUrl = new JsonObject(strUrl);

                        type = jsonUrl.optString("category");
                        String extension = jsonUrl.optString("extension");

                        JsonObject prevewUrls = jsonUrl.optJsonObject("urls");
                        statusUrl = prevewUrls.optString("status");
                        preViewBaseUrl = prevewUrls.optString("preview");

                        String preview_oss_ori = prevewUrls.optString("preview_oss_ori");
                        String preview_oss_gen = prevewUrls.optString("preview_oss_gen");
                        // 视频资源
                        if (StringUtils.isEqual("video", type)) {
                            if (!TextUtils.isEmpty(preview_oss_gen)) {
                                videoUrl = preview_oss_gen;
                            } else {
                                videoUrl = jsonResponse.optString("videoUrl");
                            }
                            if (StringUtils.isEmpty(videoUrl)) {
                                mResouseGetView.getError("资源不存在！");
                                return;
                            }
                            // Any URL already containing "0p.mp4" (such as "360p.mp4" or
                            // "720p.mp4") is kept. Otherwise every "?" becomes "/360p.mp4?", so
                            // "a/b?x" turns into "a/b/360p.mp4?x". A URL without "?" is left
                            // unchanged.
                            if (!videoUrl.contains("0p.mp4")) {
                                videoUrl = videoUrl.replace("?", "/360p.mp4?");
                            }
                            mResouseGetView.requestVideoUrlSuccess(videoUrl, videoStudyLength, docInfo);

                        }
                        // 文档资源
                        else if (StringUtils.isEqual("office", type)) {
                            // Packaged (html5state true) documents open as one HTML page. Example:
                            // a status URL "x/status" becomes "x/html/html.html". With
                            // preview_oss_gen "g", the page is "g/html/html.html".
                            if (hasZip) {
                                String url;
                                if (TextUtils.isEmpty(preview_oss_gen)) {
                                    url = statusUrl.replace("status", "html/html.html");
                                } else {
                                    url = preview_oss_gen + "/html/html.html";
                                }
                                BeanTeacher_OfficeInfo info = new BeanTeacher_OfficeInfo();
                                info.setCellId(docInfo.getDocId());
                                info.setTitle(title);
                                info.setH5ZipUrl(url);
                                mResouseGetView.requestOfficeSuccess(info, hasZip);
                            } else {
                                // Page image template, in order of preference: preview_oss_gen +
                                // "/[place].png?", then preview_oss_ori, then the status URL with
                                // every "status" replaced by "[place].preview.jpg".
                                if (!TextUtils.isEmpty(preview_oss_gen)) {
                                    preViewBaseUrl = preview_oss_gen + "/[place].png?";
                                } else if (!TextUtils.isEmpty(preview_oss_ori)){
                                    preViewBaseUrl = preview_oss_ori + "/[place].png?";
                                } else {
                                    preViewBaseUrl = statusUrl.replace("status", "[place].preview.jpg");
                                }

                                Log.e("onSuccess: ", preViewBaseUrl);
                                JsonObject previewArgs = jsonUrl.optJsonObject("args");
                                int count = previewArgs.optInt("page_count");
                                // With page_count 3 and template "g/[place].png?", the pages are
                                // "g/1.png?", "g/2.png?" and "g/3.png?". Numbering starts at 1. A
                                // zero or missing count reports that the file cannot be previewed.
                                if (count > 0) {
                                    officePreviewArray = new String[count];
                                    for (int i = 0; i <count; i ++) {
                                        officePreviewArray[i] = preViewBaseUrl.replace("[place]", "" + (i + 1));
                                    }
                                } else {
                                    mResouseGetView.getError("文件不能预览");
                                    return;
                                }

                                if (officePreviewArray == null || officePreviewArray.length == 0) {
                                    return;
                                }
                                BeanTeacher_OfficeInfo info = new BeanTeacher_OfficeInfo();
                                info.setCellId(docInfo.getDocId());
                                info.setPreviewPath(officePreviewArray);
                                info.setTitle(title);
                                mResouseGetView.requestOfficeSuccess(info, hasZip);

                            }
                        }
                        // 图片资源
                        else if (StringUtils.isEqual("img", type)) {
                            officePreviewArray = new String[1];
                            officePreviewArray[0] = preViewBaseUrl;
                            if (officePreviewArray == null || officePreviewArray.length == 0) {
                                return;
                            }
                            BeanTeacher_OfficeInfo info = new BeanTeacher_OfficeInfo();
                            info.setCellId(docInfo.getDocId());
                            info.setPreviewPath(officePreviewArray);
                            info.setTitle(title);
                            info.setHasZip(false);
                            mResouseGetView.requestOfficeSuccess(info, false);
                        }
                        // 音频资源
                        else if (StringUtils.isEqual("mp3", type)) {
                            if (StringUtils.isEmpty(preViewBaseUrl)) {
                                mResouseGetView.getError("文件出错");
                                return;
                            }
                            if (!StringUtils.isEqual(extension, "mp3")) {
                                preViewBaseUrl = statusUrl.replace("status", "file.mp3");
                            }
                            // Doc type "0" is treated as music and gets the doc id; any other type
                            // goes to the recording callback with the URL only.
                            if (docInfo.getDocType().equals("0")) {
                                mResouseGetView.requestMusicUrlSuccess(preViewBaseUrl, docInfo.getDocId());
                            } else {
                                mResouseGetView.requestRecordingUrlSuccess(preViewBaseUrl);
                            }
                        } else {

                            // Any other category, including an empty one, is reported as
                            // unsupported.
                            mResouseGetView.cantSupport();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    io.vov.vitamio.utils.Log.d("err", e.toString());
                    mResouseGetView.getError("不支持此文件播放");
                }
            }
        }

        @Override
        public void onFailure(int rescode, String error) {
            mResouseGetView.getError(error);
        }
    }
}
