/*
 * Drives a teacher's group marking screen: loading a group's submission, stepping to the previous
 * or next group, saving a score or sending the work back, toggling the collection flag on a
 * submission, and opening an attached file for preview. Each request goes through the shared
 * teacher HTTP helper with one of four callback objects made once in the constructor and reused,
 * so replies from repeated calls land in the same place. State passes from request to reply
 * through fields: docInfo feeds the preview reply, finished picks the save message, and
 * mCurrentData holds the last group reply shown. Group results and errors go to
 * ITeacherGroupMarking, preview results to IResouseGet.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.mobile.office.teacher.BeanTeacher_OfficeInfo;
import com.iflytek.voc_edu_cloud.bean.BeanGroupDetailInfo;
import com.iflytek.voc_edu_cloud.bean.BeanHomeworkMemberInfo;
import com.iflytek.voc_edu_cloud.bean.DocInfo;
import com.iflytek.voc_edu_cloud.interfaces.IResouseGet;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import java.util.ArrayList;

import org.json.JSONArray;

public class ManagerGroupMarking {

    private Context mContext;
    private HttpHelper_Teacher mHelper;
    private AssignmentOffCallback mAssignmentOffCallback;
    private RequestPreViewCallback mRequestPreViewCallback;
    private SaveMarkingInfoCallback mSaveMarkingInfoCallback;
    private StarFlagCallback mStarFlagCallback;
    private ITeacherGroupMarking mView;
    private IResouseGet mResouseGetView;
    /**
     * Last group reply that was shown; a later reply equal to it means stepping found no other
     * group.
     */
    private String mCurrentData = "";

    /**
     * Set by requestOpenResourse and read by the preview reply for the doc id and doc type, so it
     * must be set before that reply arrives.
     */
    private DocInfo docInfo;

    /**
     * "1" marks a finished marking; the save reply reads this latest value to choose between the
     * saved and sent-back toasts.
     */
    private String finished = "";

    private boolean isNextOrPre = false;

    public ManagerGroupMarking(Context context, ITeacherGroupMarking view, IResouseGet resouseGetView) {
        this.mContext = context;
        this.mView = view;
        this.mResouseGetView = resouseGetView;
        mHelper = HttpHelper_Teacher.getInstance();
        mAssignmentOffCallback = new AssignmentOffCallback();
        mRequestPreViewCallback = new RequestPreViewCallback();
        mSaveMarkingInfoCallback = new SaveMarkingInfoCallback();
        mStarFlagCallback = new StarFlagCallback();
    }

    public void requestAssignmentOff(String courseId, String homeworkId, String groupId) {
        // Shares its callback with requestUpOrDownStudent, so the first load and stepping are
        // parsed the same way.
        mHelper.requestAssignmentOff(courseId, homeworkId, groupId, mAssignmentOffCallback);
    }

    public void requestOpenResourse(DocInfo docInfo){
        this.docInfo=docInfo;
        isNextOrPre=false;
        mHelper.getCourseHomworkPreviewInfo(docInfo.getDocId(),
                mRequestPreViewCallback);
    }
    /**
     * With finished "1" the score must parse as a float from 0 to 100 inclusive: "85" is sent,
     * while "101" and "abc" only show the invalid-score toast, because the parse exception is
     * caught. Any other finished value is sent without checking the score.
     */
    public void requestSaveMarking(String courseId, String groupId, String homeworkId, String markingScore, String otherSuggestion, String finished) {
        this.finished = finished;
        try{
            if (finished.equals("1")) {
                if (Float.parseFloat(markingScore) <= 100 && Float.parseFloat(markingScore) >= 0) {
                    mHelper.requestSaveGroupMarkingInfo(courseId, groupId, homeworkId, markingScore, otherSuggestion, finished, mSaveMarkingInfoCallback);
                } else {
                    ToastUtil.showShort(mContext, "请输入正确的分数");
                }
            } else {
                mHelper.requestSaveGroupMarkingInfo(courseId, groupId, homeworkId, markingScore, otherSuggestion, finished, mSaveMarkingInfoCallback);
            }
        }catch(Exception e){
            ToastUtil.showShort(mContext, "请输入正确的分数");
        }
    }

    /**
     * 上一个 下一个小组
     */
    public void requestUpOrDownStudent(String courseId, String homeworkId, String groupId, String orderBy, String classId, int type) {
        isNextOrPre = true;
        // Sends a fixed "1" alongside the ids, with classId and type passed through; the reply is
        // handled exactly like the first load.
        mHelper.getCurrentGroupInfo(courseId, homeworkId, groupId, "1", classId, type, mAssignmentOffCallback);
    }


    /**
     * 设置 、取消集锦
     */
    public void requestStarFlag(String courseId, String homeworkId, String submitId, boolean isStarFlag) {
        mHelper.requestStarFlag(courseId, homeworkId, submitId, isStarFlag, mStarFlagCallback);
    }


    class RequestPreViewCallback implements IStringRequestCallback {

        @Override
        public void onSuccess(int statusCode, String response) {
            // An empty reply, or a code other than -2, -3 or 1, leaves the view without any call.
            if (!StringUtils.isEmpty(response)) {
                try {
                    JsonObject respone = new JsonObject(response);
                    int code = respone.optInt("code");
                    // -2 has a fixed file-missing message, while -3 carries the server's own text.
                    if (-2 == code) {
                        mResouseGetView.getError("文件不存在");

                    } else if (code == -3) {
                        String msg = respone.optString("msg");
                        mResouseGetView.getError(msg);
                    } else if (code == 1) {
                        int status = respone.optInt("status");
                        String title = respone.optString("title");
                        boolean isHasZip = respone.optBoolean("html5state");
                        int videoStudyLength = 0;
                        videoStudyLength = respone.optInt("lengh");
                        String strUrlJson = respone.optString("url");
                        // The "url" field is itself a JSON string, so it is parsed a second time
                        // to reach the category, extension and the "urls" map of status and
                        // preview addresses.
                        JsonObject objUrl = new JsonObject(strUrlJson);
                        String resType = objUrl.optString("category");
                        String extension = objUrl.optString("extension");
                        JsonObject objUrls = objUrl.optJsonObject("urls");
                        String strUrl = objUrls.optString("status");
                        String preViewBaseUrl = objUrls.optString("preview");
                        String preViewOssOri = objUrls.optString("preview_oss_ori");
                        String preViewOssGen = objUrls.optString("preview_oss_gen");
                        if (StringUtils.isEqual("video", resType)) {
                            String videoUrl = "";
                            // The generated storage URL wins; the top-level "videoUrl" is only the
                            // fallback.
                            if (!TextUtils.isEmpty(preViewOssGen)) {
                                videoUrl = preViewOssGen;
                            } else {
                                videoUrl = respone.optString("videoUrl");
                            }

                            if (StringUtils.isEmpty(videoUrl)) {
                                mResouseGetView.getError("资源不存在！");
                                return;
                            }
                            // Without a "0p.mp4" marker the 360p file is chosen by inserting it
                            // before the query: "v?t=1" becomes "v/360p.mp4?t=1". String.replace
                            // changes every "?", and a URL with none stays as it is.
                            if(!videoUrl.contains("0p.mp4")){
                                videoUrl = videoUrl.replace("?", "/360p.mp4?");
                            }
                            mResouseGetView.requestVideoUrlSuccess(videoUrl, videoStudyLength, docInfo);
                        } else if (StringUtils.isEqual("office", resType)) {
                            String previewUrl = "";
                            // html5state true means a packaged HTML rendition, taken from the
                            // generated storage path or made by swapping "status" in the status
                            // URL for "html/html.html".
                            if (isHasZip) {
                                if (TextUtils.isEmpty(preViewOssGen)) {
                                    previewUrl = strUrl.replace("status", "html/html.html");
                                } else {
                                    previewUrl = preViewOssGen + "/html/html.html";
                                }
                                BeanTeacher_OfficeInfo officeInfo = new BeanTeacher_OfficeInfo();
                                officeInfo.setCellId(docInfo.getDocId());
                                officeInfo.setTitle(title);
                                officeInfo.setH5ZipUrl(previewUrl);
                                mResouseGetView.requestOfficeSuccess(officeInfo, isHasZip);
                            } else {
                                String[] officePreviewArray;
                                // The page template comes from the generated path, then the
                                // original path, then the status URL; "[place]" is the page slot.
                                if (!TextUtils.isEmpty(preViewOssGen)) {
                                    previewUrl = preViewOssGen + "/[place].png?";
                                } else if (!TextUtils.isEmpty(preViewOssOri)) {
                                    previewUrl = preViewOssOri + "/[place].png?";
                                } else {
                                    previewUrl = strUrl.replace("status", "[place].preview.jpg");
                                }
                                Log.e("onSuccess: ", previewUrl);
                                JsonObject arg = objUrl.optJsonObject("args");
                                int pageCount = arg.optInt("page_count");
                                if (pageCount > 0) {
                                    officePreviewArray = new String[pageCount];
                                    // Pages are numbered from 1: page_count 3 gives the template
                                    // with "[place]" set to 1, 2 and 3.
                                    for (int i = 0; i < pageCount; i++) {
                                        officePreviewArray[i] = previewUrl.replace("[place]", (i + 1) + "");
                                    }
                                    if (null != officePreviewArray && officePreviewArray.length != 0) {
                                        //保存office数据
                                        BeanTeacher_OfficeInfo officeInfo = new BeanTeacher_OfficeInfo();
                                        officeInfo.setCellId(docInfo.getDocId());
                                        officeInfo.setPreviewPath(officePreviewArray);
                                        officeInfo.setTitle(title);
                                        mResouseGetView.requestOfficeSuccess(officeInfo, isHasZip);
                                    }
                                } else {
                                    // A page count of 0 or less means there are no pages to show.
                                    mResouseGetView.getError("文件不能预览");
                                }
                            }
                        } else if (StringUtils.isEqual("img", resType)) {
                            // An image is shown through the office viewer as a single-page preview
                            // without a package.
                            String[] imgPath = new String[]{preViewBaseUrl};
                            if (null != imgPath && imgPath.length != 0) {
                                //保存office数据
                                BeanTeacher_OfficeInfo officeInfo = new BeanTeacher_OfficeInfo();
                                officeInfo.setCellId(docInfo.getDocId());
                                officeInfo.setPreviewPath(imgPath);
                                officeInfo.setTitle(title);
                                officeInfo.setHasZip(false);
                                mResouseGetView.requestOfficeSuccess(officeInfo, false);
                            }

                        } else if (StringUtils.isEqual("mp3", resType)) {
                            if (StringUtils.isEmpty(preViewBaseUrl)) {
                                mResouseGetView.getError("文件出错");
                                return;
                            }
                            // For audio not stored as mp3, the playable file is the status URL
                            // with "status" swapped for "file.mp3".
                            if (!StringUtils.isEqual(extension, "mp3")) {
                                preViewBaseUrl = strUrl.replace("status", "file.mp3");
                            }
                            // Doc type "0" goes to the music player with its doc id; every other
                            // type is treated as a recording.
                            if (docInfo.getDocType().equals("0")) {
                                mResouseGetView.requestMusicUrlSuccess(preViewBaseUrl, docInfo.getDocId());
                            } else {
                                mResouseGetView.requestRecordingUrlSuccess(preViewBaseUrl);
                            }
                        } else {
                            // Any other category reports the file as unsupported.
                            mResouseGetView.cantSupport();
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading the reply ends in the unsupported-file error.
                    e.printStackTrace();
                    io.vov.vitamio.utils.Log.d("err", e.toString());
                    mResouseGetView.getError("不支持此文件播放");
                }
            }
        }

        @Override
        public void onFailure(int errcode, String content) {
            mResouseGetView.getError(content);
        }
    }

    private class AssignmentOffCallback implements IStringRequestCallback {

        @Override
        public void onSuccess(int statusCode, String response) {
            if (StringUtils.isEmpty(response)) {
                mView.requestOnFail("系统繁忙");
            } else {
                try{
                // A reply equal to the last shown one means the step found no new group; the toast
                // is shown, but the reply is still parsed and shown again.
                if (mCurrentData.equals(response)) {
                    ToastUtil.showShort(mContext, "已经没有成员了");
                }
                JsonObject respone = new JsonObject(response);
                int code = respone.optInt("code");
                if (code == -3) {
                    // getString throws when "msg" is missing, which lands in the parse-error
                    // message.
                    String msg = respone.getString("msg");
                    mView.requestOnFail(msg);
                } else if (code != 1) {
                    mView.requestOnFail("系统繁忙");
                } else {
                    BeanGroupDetailInfo groupDeatilInfo = new BeanGroupDetailInfo();
                    groupDeatilInfo.setHomeworkTitle(respone.optString("title"));//作业标题

                    groupDeatilInfo.setScore(respone.optString("score"));//此次作业分数

                    groupDeatilInfo.setCollection(respone.optBoolean("isCollection"));//是否加入集锦

                    groupDeatilInfo.setGroupId(respone.optString("groupId"));//此组小组id

                    // The avatar array has at least 10 slots: 3 avatars give 10 entries with the
                    // last 7 null, and 12 avatars give 12.
                    groupDeatilInfo.setGroupAvator(new String[Math.max(10, respone.getJSONArray("groupAvator").length())]);
                    for (int i = 0; i < respone.getJSONArray("groupAvator").length(); i++) {
                        groupDeatilInfo.getGroupAvator()[i] = respone.getJSONArray("groupAvator").getString(i);
                    }
                    groupDeatilInfo.setGroupTitle(respone.optString("groupTitle"));//组名

                    groupDeatilInfo.setIsSubmit(respone.optString("isSubmit"));//小组的提交的状态
                    groupDeatilInfo.setTeacherComment(respone.optString("teacherComment"));//教师评语
                    groupDeatilInfo.setGroupNum(respone.optInt("number"));//小组的人数
                    groupDeatilInfo.setStudentInfo(
                            getParseMemberList(respone.getJSONArray("obj")));//成员数据
                    mView.requestGroupDetailInfo(groupDeatilInfo);
                    // Stored only after the view has the group, so a failed parse never becomes
                    // the comparison value.
                    mCurrentData = response;
                }
            } catch (Exception e) {
                mView.requestOnFail("解析出错");
            }}
        }

        /**
         * Stops at the first bad member and returns those parsed before it, never null.
         */
        private ArrayList<BeanHomeworkMemberInfo> getParseMemberList(JSONArray array) {
            ArrayList<BeanHomeworkMemberInfo> dataList = new ArrayList<BeanHomeworkMemberInfo>();
            try {
                for (int i = 0; i < array.length(); i++) {
                    BeanHomeworkMemberInfo studentInfo = new BeanHomeworkMemberInfo();
                    JsonObject memberJson = new JsonObject(array.getJSONObject(i));
                    studentInfo.setUserId(memberJson.optString("userId"));
                    studentInfo.setAvatarUrl(memberJson.optString("avatarUrl"));
                    studentInfo.setDisplayName(memberJson.optString("displayName"));
                    studentInfo.setStudentNumber(memberJson.optString("studentNum"));
                    studentInfo.setAnswerId(memberJson.optString("answerId"));
                    studentInfo.setAnswerContent(memberJson.optString("answerContent"));
                    // docList may be absent; getParseDocList then returns an empty list, since the
                    // null array throws inside its own try.
                    studentInfo.setDocInfoList(getParseDocList(memberJson.optJSONArray("docList")));
                    dataList.add(studentInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return dataList;
        }


        private ArrayList<DocInfo> getParseDocList(JSONArray jsonArray) {
            ArrayList<DocInfo> arrayList = new ArrayList<DocInfo>();
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    DocInfo docInfo = new DocInfo();
                    JsonObject docJson = new JsonObject(jsonArray.getJSONObject(i));
                    docInfo.setDocId(docJson.optString("docId"));
                    docInfo.setDocTitle(docJson.optString("docTitle"));
                    docInfo.setThumbnailUrl(docJson.optString("thumbnailUrl"));
                    docInfo.setDocType(docJson.optString("docType"));
                    docInfo.setDocAudioLength(docJson.optString("docAudioLength"));
                    docInfo.setDocSize(docJson.optString("docSize"));
                    docInfo.setDocUrl(docJson.optString("docUrl"));
                    docInfo.setDocExt(docJson.optString("docExt"));
                    docInfo.setCategory(docJson.optInt("category"));
                    arrayList.add(docInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return arrayList;
        }


        @Override
        public void onFailure(int errcode, String content) {
            // The helper's error text is replaced by a fixed network message.
            mView.requestOnFail("网络错误,请在网络正常时同步");
        }
    }

    private class SaveMarkingInfoCallback implements IStringRequestCallback {
        @Override
        public void onSuccess(int statusCode, String response) {
            if (StringUtils.isEmpty(response)) {
                mView.requestOnFail("系统繁忙");
                return;
            } else {
                try{
                    JsonObject mJsonObject = new JsonObject(response);
                    int code = mJsonObject.optInt("code");
                    String msg = mJsonObject.optString("msg");
                    // Both outcomes are shown only as toasts; the view hears only about empty or
                    // unparsable replies.
                    if (code != 1) {
                        ToastUtil.showShort(mContext, "保存失败");
                    } else {
                        // finished here is the value from the most recent requestSaveMarking call.
                        if (finished.equals("1")) {
                            ToastUtil.showShort(mContext, "保存成功");
                        } else {
                            ToastUtil.showShort(mContext, "打回成功");
                        }
                    }

                } catch (Exception e) {
                    mView.requestOnFail("错误");
                }
            }
        }

        /**
         * Network failures of a save produce no message.
         */
        @Override
        public void onFailure(int errcode, String content) {
        }
    }

    /**
     * 设置、取消集锦的回调
     */
    private class StarFlagCallback implements IStringRequestCallback {
        @Override
        public void onSuccess(int statusCode, String response) {
            if (StringUtils.isEmpty(response)) {
                mView.requestOnFail("系统繁忙");
                return;
            } else {
                try{
                    JsonObject respone = new JsonObject(response);
                    int code = respone.optInt("code");
                    String msg = respone.optString("msg");
                    // A non-1 code shows the server's own msg text, while code 1 notifies the
                    // view.
                    if (code != 1) {
                        ToastUtil.showShort(mContext, msg);
                    } else {
                        mView.requestStarFlagSucess();
                    }
                } catch (Exception e) {
                    mView.requestOnFail("错误");
                }
            }
        }

        @Override
        public void onFailure(int errcode, String content) {
        }
    }


    /**
     * Receives group details, star-flag success and error texts from the callbacks above.
     */
    public static interface ITeacherGroupMarking {
        void requestGroupDetailInfo(BeanGroupDetailInfo info);

        void requestStarFlagSucess();

        void requestOnFail(String errorMsg);
    }


}
