/*
 * Loads a student's assignment through HttpHelper, parses the JSON replies into beans and reports
 * every outcome to the IGetAssignmentInfo view. It also opens attached documents for preview by
 * media category, uploads an image file and submits the homework answer. Each public request
 * method hands the server reply to one of the inner callback objects built once in the
 * constructor. Those callbacks share the outer fields: barInfo supplies the upload URL, docId and
 * docInfo are remembered by the open methods for the preview callback, and filePath and fileName
 * are remembered by uploadImage for the upload callback. So an assignment request must succeed
 * before uploadImage can send anything.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.elpmobile.utils.asynhttp.IUploadRequestCallback;
import com.iflytek.elpmobile.utils.asynhttp.UploadWrapper;
import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.mobile.office.student.BeanOfficeInfo;
import com.iflytek.voc_edu_cloud.bean.BeanAssignmentInfo;
import com.iflytek.voc_edu_cloud.bean.BeanAssignmentRelevantInfo;
import com.iflytek.voc_edu_cloud.bean.BeanGroupInfo;
import com.iflytek.voc_edu_cloud.bean.BeanGroupStudent;
import com.iflytek.voc_edu_cloud.bean.BeanUpLoadInfo;
import com.iflytek.voc_edu_cloud.bean.DocInfo;
import com.iflytek.voc_edu_cloud.bean.UploadDocInfo;
import com.iflytek.voc_edu_cloud.util.HttpHelper;
import com.iflytek.voc_edu_cloud.util.dbutils.DatabaseRequestHelper;
import com.iflytek.voc_edu_cloud.util.dbutils.RequestCacheUtil;

import io.vov.vitamio.utils.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;

public class Manager_ActStudentHomework {
    private Context mContext;
    /**
     * Every server request in this class goes through this one shared instance from getInstance.
     */
    private HttpHelper mHelper = HttpHelper.getInstance();
    /**
     * Used only by uploadImage, to send the file to the upload URL taken from barInfo.
     */
    private UploadWrapper mWrapper;
    /**
     * Stores raw reply strings keyed by a callback's requestId; the string callbacks write to it
     * before parsing.
     */
    private RequestCacheUtil dbRequestUtil;
    /**
     * Id of the document last opened by requestOpenResourse or requestOpenGridViewImgResourse;
     * RequestPreViewCallback copies it into each BeanOfficeInfo as the cell id.
     */
    private String docId = "";
    private String uploadUrl = "";
    /**
     * filePath and fileName are one pair shared by all uploads, so they always describe the most
     * recent uploadImage call when UploadFileCallback reads them.
     */
    private String filePath = "";
    private String fileName = "";
    /**
     * Receives every result; failures of all request kinds arrive through getAssignmentInfoFail.
     */
    private IGetAssignmentInfo mView;
    private BeanAssignmentInfo info;
    private BeanCourseInfo courseInfo;

    /**
     * One instance of each callback is created in the constructor and reused for every request of
     * its kind, so a callback's requestId holds the id of its latest request.
     */
    private GetAssignmentInfoCallback mGetAssignmentInfoCallback;
    private GetThumbnailUrlCallback mGetThumbnailUrlCallback;
    private RequestPreViewCallback mCallback;
    private UploadFileCallback uploadFileCallback;
    private SaveHomeworkCallback mSaveHomeworkCallback;
    /**
     * Replaced by the assignment or group callback after a successful parse; uploadImage reads its
     * upload URL.
     */
    private BeanAssignmentRelevantInfo barInfo;
    /**
     * Set only by requestOpenResourse; the video and mp3 branches of the preview callback read it.
     */
    private DocInfo docInfo;
    private GetGroupAssInfoCallback mGetGroupAssInfoCallback;

    /**
     * Stores the caller's beans and view, then builds the upload wrapper, cache helper, the
     * callbacks and a fresh barInfo.
     */
    public Manager_ActStudentHomework(Context mContext, BeanAssignmentInfo info, BeanCourseInfo courseInfo, IGetAssignmentInfo mView) {
        this.info = info;
        this.courseInfo = courseInfo;
        this.mContext = mContext;
        this.mView = mView;
        mWrapper = new UploadWrapper();
        dbRequestUtil=new RequestCacheUtil();

        uploadFileCallback = new UploadFileCallback();
        mGetAssignmentInfoCallback = new GetAssignmentInfoCallback();
        mGetThumbnailUrlCallback = new GetThumbnailUrlCallback();
        mSaveHomeworkCallback = new SaveHomeworkCallback();
        mCallback = new RequestPreViewCallback();
        barInfo = new BeanAssignmentRelevantInfo();
        mGetGroupAssInfoCallback = new GetGroupAssInfoCallback();
    }

    public void requestGetAssignmentInfo() {
        // The id returned by getAssignmentInfo is kept on the callback so its onSuccess can cache
        // the reply under that key.
        mGetAssignmentInfoCallback.requestId = mHelper.getAssignmentInfo(courseInfo.getCourseId(), info.getId(), mGetAssignmentInfoCallback);
    }

    public void requestGetGroupAssignmentInfo() {
        // Sends the same getAssignmentInfo request as requestGetAssignmentInfo but routes the
        // reply to the group callback, which also parses the group block under obj.
        mGetGroupAssInfoCallback.requestId = mHelper.getAssignmentInfo(courseInfo.getCourseId(), info.getId(), mGetGroupAssInfoCallback);
    }

    public void requesetGetThumbnailUrl(String docId) {
        // The docId argument is sent as given; the docId field is left unchanged, so it keeps the
        // value set by the last open call.
        mGetThumbnailUrlCallback.requestId = mHelper.getGetThumbnailUrl(courseInfo.getCourseId(), docId, mGetThumbnailUrlCallback);
    }

    public void requestOpenResourse(DocInfo docInfo) {
        // docInfo is stored before the request so the preview callback can choose music or
        // recording for an mp3 and hand it to the video result.
        this.docInfo=docInfo;
        mHelper.getHomeworkwarePreviewInfo(docInfo.getDocId(), mCallback);
        docId = docInfo.getDocId();
    }

    public void requestOpenGridViewImgResourse(UploadDocInfo uploadDocInfo) {
        // docInfo is left untouched here, so a video or mp3 result for this request uses the
        // DocInfo from the last requestOpenResourse call, or null if there was none.
        mHelper.getHomeworkwarePreviewInfo(uploadDocInfo.getDocId(), mCallback);
        docId = uploadDocInfo.getDocId();
    }


    public void requestSaveHomework(String imgList, String answerContent) {
        // imgList and answerContent are passed through unchanged; the reply goes to
        // SaveHomeworkCallback, whose requestId is not assigned in this class, so while it stays
        // empty its cache step is skipped.
        mHelper.saveHomeworkWare(courseInfo.getCourseId(), info.getId(), imgList,answerContent,mSaveHomeworkCallback);
    }

    public void uploadImage(String filePath, String fileName) {
        // Remembered for UploadFileCallback, which deletes the file at this path and labels the
        // result with this name once the server answers.
        this.filePath = filePath;
        this.fileName = fileName;
        // barInfo starts as an empty bean from the constructor. It is replaced only after
        // assignment info parses successfully, so an earlier call has no upload URL and fails.
        if(barInfo!= null && !StringUtils.isEmpty(barInfo.getUploadUrl())){
            uploadUrl =barInfo.getUploadUrl();
            mWrapper.upload(uploadUrl, filePath, uploadFileCallback);
        } else {
            // No request is sent and the view gets no callback; the user sees only a short toast.
            ToastUtil.showShort(mContext, "上传失败");
        }
    }

    /**
     * Builds one DocInfo per array element from the opt getters, with category read as an int. Any
     * exception ends the loop and the list keeps the entries added before it; a null array throws
     * at length(), which is caught, so an empty list is returned.
     */
    private ArrayList<DocInfo> parseDocList(JSONArray docList) {
        ArrayList<DocInfo> docInfoList = new ArrayList<DocInfo>();
        try {
            for (int i = 0; i < docList.length(); i++) {
                DocInfo docInfo = new DocInfo();
                JsonObject obj=new JsonObject(docList.getJSONObject(i));
                docInfo.setDocId(obj.optString("docId"));
                docInfo.setDocTitle(obj.optString("docTitle"));
                docInfo.setThumbnailUrl(obj.optString("thumbnailUrl"));
                docInfo.setDocType(obj.optString("docType"));
                docInfo.setDocAudioLength(obj.optString("docAudioLength"));
                docInfo.setDocSize(obj.optString("docSize"));
                docInfo.setDocUrl(obj.optString("docUrl"));
                docInfo.setDocExt(obj.optString("docExt"));
                docInfo.setCategory(obj.optInt("category"));
                docInfoList.add(docInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return docInfoList;
    }

    /**
     * Same pattern as parseDocList, but thumbnailUrl and docTitle use getString rather than an opt
     * getter, and category is kept as a string. If an element throws, the returned list holds only
     * the elements before it.
     */
    private ArrayList<UploadDocInfo> parseUploadDocList(JSONArray uploadDocList) {
        ArrayList<UploadDocInfo> docInfoList = new ArrayList<UploadDocInfo>();
        try {
            for (int i = 0; i < uploadDocList.length(); i++) {
                UploadDocInfo uploadDocInfo = new UploadDocInfo();
                JsonObject obj=new JsonObject(uploadDocList.getJSONObject(i));
                uploadDocInfo.setDocId(obj.optString("docId"));
                uploadDocInfo.setThumbnailUrl(obj.getString("thumbnailUrl"));
                uploadDocInfo.setDocTitle(obj.getString("docTitle"));
                uploadDocInfo.setDocSize(obj.optString("docSize"));
                uploadDocInfo.setDocType(obj.optString("docType"));
                uploadDocInfo.setDocUrl(obj.optString("docUrl"));
                uploadDocInfo.setDocMd5(obj.optString("docMd5"));
                uploadDocInfo.setCategory(obj.optString("category"));
                docInfoList.add(uploadDocInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return docInfoList;
    }

    /**
     * Fields set before an exception stay set. A null obj throws at the first lookup, and the
     * catch returns an empty BeanGroupInfo.
     */
    private BeanGroupInfo getParseGroupInfo(JsonObject obj){
        BeanGroupInfo groupInfo = new BeanGroupInfo();
        try {
            groupInfo.setGroupId(obj.optString("id"));
            groupInfo.setTitle(obj.optString("title"));
            groupInfo.setNumber(obj.optString("number"));
            groupInfo.setScore(obj.optString("score"));
            JSONArray stuArray = obj.optJSONArray("students");
            groupInfo.setStudentList(getParseStudentList(stuArray));
        }catch (Exception e){
            e.printStackTrace();
        }
        return groupInfo;
    }

    /**
     * Only JSONException is caught here; it makes the method return null. A null stuArray throws
     * NullPointerException at length(), which propagates to getParseGroupInfo, whose catch leaves
     * the student list unset.
     */
    private ArrayList<BeanGroupStudent> getParseStudentList(JSONArray stuArray){
        ArrayList<BeanGroupStudent> infoList = new ArrayList<BeanGroupStudent>();
          try{
              for (int i = 0; i < stuArray.length(); i++) {
                  JsonObject obj=new JsonObject(stuArray.getJSONObject(i));
                  BeanGroupStudent info = new BeanGroupStudent();
                  info.setUserId(obj.optString("userId"));
                  info.setDisplayName(obj.optString("displayName"));
                  info.setAvatorUrl(obj.optString("avatorUrl"));
                  infoList.add(info);
              }
          }catch (JSONException e){
              e.printStackTrace();
              infoList = null;
          }
          return infoList;
    }

    /**
     * Parses the same assignment reply as GetAssignmentInfoCallback and adds the group, with its
     * students, from data.obj.
     */
    class GetGroupAssInfoCallback implements IStringRequestCallback {
        /**
         * Assigned by requestGetGroupAssignmentInfo and used as the cache key in onSuccess.
         */
        String requestId = "";

        @Override
        public void onSuccess(int code, String data) {
            // Non-empty responses are cached under requestId unless the code is DATA_FROM_DATABASE.
            // result runs either way.
            if (!StringUtils.isEmpty(data)&&code!=DatabaseRequestHelper.DATA_FROM_DATABASE) {
                dbRequestUtil.addRequest(requestId, data);
            }
            result(data);
        }
        /**
         * Success requires code 1; any other code sends the reply's msg to the view. The reply is
         * built into a local bean, so a failure part-way through leaves the manager's barInfo as
         * it was.
         */
        public void result(String data){
            if (StringUtils.isEmpty(data)) {
                mView.getAssignmentInfoFail("服务器返回数据为空");
            } else {
                try {
                    BeanAssignmentRelevantInfo barInfo = new BeanAssignmentRelevantInfo();
                    JsonObject mobj=new JsonObject(data);
                    int code=mobj.optInt("code");
                    if (code != 1) {
                        String msg = mobj.optString("msg");
                        mView.getAssignmentInfoFail(msg);
                    } else {
                        // If data is missing and this yields null, the next call throws and the
                        // catch reports the generic data error.
                        JsonObject obj=mobj.optJsonObject("data");
                        barInfo.setTitle(obj.optString("title"));
                        barInfo.setContent(obj.optString("content"));
                        barInfo.setAnswer(obj.optString("answer"));
                        barInfo.setTeacherComment(obj.optString("teacherComment"));

                        // A missing docList gives a null array, which parseDocList turns into an
                        // empty list; the same holds for uploadDocList.
                        JSONArray docArray = obj.optJSONArray("docList");
                        barInfo.setDocList(parseDocList(docArray));

                        JSONArray upLoadDocArray = obj.optJSONArray("uploadDocList");
                        barInfo.setUploadDocList(parseUploadDocList(upLoadDocArray));

                        barInfo.setUploadUrl(obj.optString("uploadUrl"));

                        // If this lookup throws, the catch reports a data error and barInfo keeps
                        // its old value; if it returns null, getParseGroupInfo returns an empty
                        // group.
                        JsonObject groupObj = obj.getJsonObject("obj");
                        barInfo.setGroupInfo(getParseGroupInfo(groupObj));

                        mView.getAssignmentInfoSucess(barInfo);
                        // Stored only after the view call returns, so an exception thrown by the
                        // view also lands in the catch and barInfo is not replaced.
                        Manager_ActStudentHomework.this.barInfo=barInfo;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.getAssignmentInfoFail("服务器返回数据异常");
                }
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            // Transport failures pass their message straight to the view.
            mView.getAssignmentInfoFail(msg);
        }

    }

    /**
     * Same parse as the group callback minus the obj block, so a reply without group data still
     * succeeds here.
     */
    class GetAssignmentInfoCallback implements IStringRequestCallback {
        String requestId = "";

        @Override
        public void onSuccess(int code, String data) {
            // A reply delivered with code DATA_FROM_DATABASE is not written back to the cache; any
            // other non-empty reply is.
            if (!StringUtils.isEmpty(data)&&code!=DatabaseRequestHelper.DATA_FROM_DATABASE) {
                dbRequestUtil.addRequest(requestId, data);
            }
            result(data);
        }
        /**
         * Code 1 means success; otherwise msg is shown. data must be present, as a null data
         * object ends in the catch.
         */
        public void result(String data){
            if (StringUtils.isEmpty(data)) {
                mView.getAssignmentInfoFail("服务器返回数据为空");
            } else {
                try {
                    BeanAssignmentRelevantInfo barInfo = new BeanAssignmentRelevantInfo();
                    JsonObject mobj=new JsonObject(data);
                    int code=mobj.optInt("code");
                    if (code != 1) {
                        String msg = mobj.optString("msg");
                        mView.getAssignmentInfoFail(msg);
                    } else {
                        JsonObject obj=mobj.optJsonObject("data");
                        barInfo.setTitle(obj.optString("title"));
                        barInfo.setContent(obj.optString("content"));
                        barInfo.setAnswer(obj.optString("answer"));
                        barInfo.setTeacherComment(obj.optString("teacherComment"));

                        JSONArray docArray = obj.optJSONArray("docList");
                        barInfo.setDocList(parseDocList(docArray));

                        JSONArray upLoadDocArray = obj.optJSONArray("uploadDocList");
                        barInfo.setUploadDocList(parseUploadDocList(upLoadDocArray));

                        barInfo.setUploadUrl(obj.optString("uploadUrl"));

                        mView.getAssignmentInfoSucess(barInfo);
                        // Set last, so uploadImage only ever sees an upload URL from a fully
                        // parsed reply.
                        Manager_ActStudentHomework.this.barInfo=barInfo;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.getAssignmentInfoFail("服务器返回数据异常");
                }
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            mView.getAssignmentInfoFail(msg);
        }

    }

    /**
     * Reads thumbnailUrl from the top level of the reply, not from a data object, and passes it to
     * getThumbnailUrl; parse errors are reported through getAssignmentInfoFail.
     */
    class GetThumbnailUrlCallback implements IStringRequestCallback {
        String requestId = "";

        @Override
        public void onSuccess(int code, String data) {
            if (!StringUtils.isEmpty(data)&&code!=DatabaseRequestHelper.DATA_FROM_DATABASE) {
                dbRequestUtil.addRequest(requestId, data);
            }
            result(data);
        }
        public void result(String data){
            if (StringUtils.isEmpty(data)) {
                mView.getAssignmentInfoFail("服务器返回数据为空");
            } else {
                try {
                    JsonObject obj=new JsonObject(data);
                    int code=obj.optInt("code");
                    if (code != 1) {
                        String msg = obj.optString("msg");
                        mView.getAssignmentInfoFail(msg);
                    } else {
                        String thumbnailUrl = obj.optString("thumbnailUrl");
                        mView.getThumbnailUrl(thumbnailUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.getAssignmentInfoFail("服务器返回数据异常");
                }
            }
        }

        /**
         * A transport failure is ignored: the view gets no callback, unlike with the other string
         * callbacks.
         */
        @Override
        public void onFailure(int code, String msg) {
        }

    }

    /**
     * Turns a preview reply into one view call, chosen by the category inside the nested url JSON:
     * office, video, img or mp3, and cantSupport for anything else.
     */
    class RequestPreViewCallback implements IStringRequestCallback {

        @Override
        public void onSuccess(int errorNo, String data) {
            // An empty reply produces no view callback at all.
            if (!StringUtils.isEmpty(data)) {
                try {
                    JsonObject obj=new JsonObject(data);
                    int responseCode = obj.optInt("code");
                    // Codes -2 and -4 report a missing file; codes other than these and 1 produce
                    // no callback.
                    if (-2 == responseCode || -4 == responseCode)
                        mView.getAssignmentInfoFail("文件不存在");
                    else if (responseCode == 1) {
                        String title = obj.optString("title");//文件标题
                        boolean hasZip = obj.optBoolean("hasZip");
                        // videoStudyLength is passed on only by the video branch.
                        int videoStudyLength=obj.optInt("lengh");
                        // The url field holds JSON encoded as a string, so it is parsed a second
                        // time here.
                        String strUrlJson = obj.optString("url");
                        JsonObject objUrl = new JsonObject(strUrlJson);
                        String resType = objUrl.optString("category");//文件类型
                        String extension = objUrl.optString("extension");//文件类型扩展名
                        // If urls is absent and this yields null, the next lookup throws and the
                        // catch reports an unsupported file.
                        JsonObject objUrls = objUrl.optJsonObject("urls");
                        String statusUrl = objUrls.optString("status");//文件真实地址
                        String preview = objUrls.optString("preview");//预览图资源
                        String preview_oss_ori = objUrls.optString("preview_oss_ori");//oss源系列图片地址
                        String preview_oss_gen = objUrls.optString("preview_oss_gen");//oss生成系列图片地址
                        if (StringUtils.isEqual("office", resType)) {//如果是PPT,WORD,EXCEL文件
                            if (hasZip) { //支持H5方式
                                // String.replace swaps every occurrence: a status URL ending in
                                // a/b/status becomes a/b/html5.zip/download.
                                String h5DownloadUrl = statusUrl.replace("status", "html5.zip/download");
                                BeanOfficeInfo info=new BeanOfficeInfo();
                                info.setH5ZipUrl(h5DownloadUrl);
                                // docId is set by both requestOpenResourse and
                                // requestOpenGridViewImgResourse.
                                info.setCellId(docId);
                                info.setTitle(title);
                                mView.requestOfficeSuccess(info, hasZip);
                            }else{
                                // previewUrl is a template whose [place] marker is filled with a
                                // page number below.
                                String previewUrl="";
                                if(TextUtils.isEmpty(preview_oss_gen)){
                                    previewUrl=statusUrl.replace("status", "[place].preview.png");//不支持H5方式
                                }else{
                                    previewUrl=preview_oss_gen + "/[place].png?";//不支持H5方式
                                }
                                JsonObject args=objUrl.optJsonObject("args");
                                // A missing args object makes this throw into the catch; a
                                // page_count of 0 or less goes to the not-found branch.
                                int count=args.optInt("page_count");
                                if(count>0){
                                    String officePreviewArray[]=new String[count];
                                    // Pages are numbered from 1: with page_count 3 and
                                    // preview_oss_gen g, the array is g/1.png?, g/2.png?,
                                    // g/3.png?.
                                    for(int i=0;i<count;i++){
                                        officePreviewArray[i]=previewUrl.replace("[place]", (i+1)+"");
                                    }
                                    if (officePreviewArray != null && officePreviewArray.length != 0) {
                                        BeanOfficeInfo info=new BeanOfficeInfo();
                                        info.setCellId(docId);
                                        info.setPreviewPath(officePreviewArray);
                                        info.setTitle(title);
                                        mView.requestOfficeSuccess(info,hasZip);
                                    }
                                }else{
                                    mView.getAssignmentInfoFail("资源不存在！");
                                }
                            }
                        } else if (StringUtils.isEqual("video", resType)) {
                            String videoUrl="";
                            // The stream URL is built by swapping status for 360p.mp4 in
                            // statusUrl, for example a/status becomes a/360p.mp4, or by appending
                            // /360p.mp4 to preview_oss_gen.
                            if (TextUtils.isEmpty(preview_oss_gen))
                                videoUrl = statusUrl.replace("status", "360p.mp4"); //播放流地址
                            else
                                videoUrl = preview_oss_gen + "/360p.mp4"; //播放流地址

                            // The URL can be empty only when preview_oss_gen is empty and
                            // statusUrl is empty too.
                            if(StringUtils.isEmpty(videoUrl)){
                                mView.getAssignmentInfoFail("资源不存在！");
                            }else{
                                mView.requestVideoUrlSuccess(videoUrl, videoStudyLength, docInfo);
                            }
                        } else if (StringUtils.isEqual("img", resType)) {
                            // An image is shown as a one-page preview of its preview URL, and
                            // hasZip is always reported as false.
                            statusUrl=objUrls.optString("preview");
                            String[] officePreviewArray = new String[]{
                                    statusUrl
                            };
                            if (officePreviewArray != null && officePreviewArray.length != 0) {
                                BeanOfficeInfo info=new BeanOfficeInfo();
                                info.setCellId(docId);
                                info.setPreviewPath(officePreviewArray);
                                info.setTitle(title);
                                mView.requestOfficeSuccess(info,false);
                            }
                        } else if (StringUtils.isEqual("mp3", resType)) {
                            // An mp3 reply needs a non-empty preview URL; otherwise the view gets
                            // the file error.
                            String preViewBaseUrl=objUrls.optString("preview");
                            if (StringUtils.isEmpty(preViewBaseUrl)) {
                                mView.getAssignmentInfoFail("文件出错");
                            } else {
                                if(!StringUtils.isEqual(extension, "mp3")){
                                    // For other audio extensions the playable URL comes from
                                    // statusUrl instead, for example a/status becomes a/file.mp3.
                                    preViewBaseUrl = statusUrl.replace("status", "file.mp3");//扩展名不是MP3的播放真实地址
                                }
                                // docType "0" selects music playback with the document id, and any
                                // other type selects recording playback. A null docInfo makes this
                                // throw into the catch.
                                if(docInfo.getDocType().equals("0")) {
                                    mView.requestMusicUrlSuccess(preViewBaseUrl, docInfo.getDocId());
                                }else{
                                    mView.requestRecordingUrlSuccess(preViewBaseUrl);
                                }
                            }
                        } else {
                            mView.cantSupport();
                        }
                    }
                } catch (Exception e) {
                    // Any exception while parsing is logged and reported with the same
                    // unsupported-file message.
                    e.printStackTrace();
                    Log.d("err", e.toString());
                    mView.getAssignmentInfoFail("不支持此文件播放");
                }
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            // Transport failures pass their message straight to the view.
            mView.getAssignmentInfoFail(strMsg);
        }

    }

    /**
     * Only getResponse acts; the progress, finish and failure hooks are empty, so a failed upload
     * reaches neither the view nor a toast.
     */
    class UploadFileCallback implements IUploadRequestCallback {
        @Override
        public void getResponse(HttpResponse response) {
            // The local file is deleted before the body is read, so it is removed whether or not
            // the reply parses.
            new File(filePath).delete();
            String responseJson = "";
            HttpEntity en = response.getEntity();
            try {
                // If reading the body fails, responseJson stays empty and that empty string still
                // goes to the JSON parse below.
                responseJson = StringUtils.changeInputStream(en.getContent(), "utf-8");
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                BeanUpLoadInfo buLInfo = new BeanUpLoadInfo();
                JsonObject obj=new JsonObject(responseJson);
                buLInfo.setUrl(obj.optString("url"));
                buLInfo.setMd5(obj.optString("md5"));
                buLInfo.setSize(obj.optString("size"));
                // The name comes from the last uploadImage call, and the type is always JPG
                // whatever the file is.
                buLInfo.setImgName(fileName);
                buLInfo.setImgType("JPG");
                mView.saveResult(buLInfo);
            } catch (JSONException e) {
                e.printStackTrace();
                mView.getAssignmentInfoFail("服务器返回数据异常");
            }
        }

        @Override
        public void onProgress(int i) {
        }

        @Override
        public void onUploadFinish() {
        }

        @Override
        public void onFailure(int i, String s) {
        }

    }

    /**
     * Reports the save result; a reply with code 1 calls sumbitHomeworkSucess and any other code
     * passes msg to the view.
     */
    class SaveHomeworkCallback implements IStringRequestCallback {
        String requestId = "";

        @Override
        public void onSuccess(int code, String data) {
            // Caching here additionally requires a non-empty requestId.
            if (!StringUtils.isEmpty(data)&&code!=DatabaseRequestHelper.DATA_FROM_DATABASE&&!StringUtils.isEmpty(requestId)) {
                dbRequestUtil.addRequest(requestId, data);
            }
            result(data);
        }
        public void result(String data){
            if (StringUtils.isEmpty(data)) {
                mView.getAssignmentInfoFail("服务器返回数据为空");
            } else {
                try {
                    JsonObject obj=new JsonObject(data);
                    int resPonseCode=obj.optInt("code");
                    // msg is read with getString before the code is checked; if that lookup
                    // throws, even a code-1 reply ends in the data error.
                    String msg = obj.getString("msg");
                    if (resPonseCode != 1){
                        mView.getAssignmentInfoFail(msg);
                    } else {
                        mView.sumbitHomeworkSucess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.getAssignmentInfoFail("服务器返回数据异常");
                }
            }
        }
        @Override
        public void onFailure(int code, String msg) {
            mView.getAssignmentInfoFail(msg);
        }

    }

    /**
     * Sole sink for results. getAssignmentInfoFail also carries preview, thumbnail, save and
     * upload-parse failures, not only assignment-loading ones.
     */
    public interface IGetAssignmentInfo {
        public void getAssignmentInfoSucess(BeanAssignmentRelevantInfo bariInfo);
        public void getAssignmentInfoFail(String msg);
        public void requestOfficeSuccess(BeanOfficeInfo officeinfo,boolean hasZip);
        public void getThumbnailUrl(String url);
        public void cantSupport();
        public void saveResult(BeanUpLoadInfo info);
        public void sumbitHomeworkSucess();
        /**
         * The docId comes from the DocInfo stored by requestOpenResourse.
         */
        public void requestMusicUrlSuccess(String url,String docId);
        public void requestRecordingUrlSuccess(String url);
        /**
         * docInfo may be null when the document was opened through requestOpenGridViewImgResourse
         * without an earlier requestOpenResourse.
         */
        public void requestVideoUrlSuccess(String videoUrl, int videoStudyLength,DocInfo docInfo);
    }
}
