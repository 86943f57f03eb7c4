/*
 * Uploads a teacher's offline classroom activities for one course and, once the server accepts
 * them, removes them from the local caches. beginSync can first wait for local question images to
 * upload. imageUploaded then has getResult read cached activities and sign-ins, turn each activity
 * into a JSON record and send the array through HttpHelper_Teacher. getResult also fills
 * deleteActIds, the state shared with SyncActivityCallback. When the reply code is 1, the view is
 * told of success, and deleteCourseActivity deletes exactly those ids and posts an EventBus
 * refresh event.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import android.os.Handler;
import android.os.Message;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanTeacher_SignResult;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.utils.QuestionImageUtil;
import com.iflytek.utils.dbutils.ActivityCacheUtil;
import com.iflytek.utils.dbutils.SignStudentUtil;
import com.iflytek.voc_edu_cloud.bean.MessageTeacherEvent;
import com.iflytek.voc_edu_cloud.interfaces.IActivitySynchronize;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @类描述 课程同步模块数据管理类
 */
public class ManagerActivitySynchronize {
    private HttpHelper_Teacher mHelper = HttpHelper_Teacher.getInstance();
    private ActivityCacheUtil dbActivityUtil;
    private SignStudentUtil dbSignUtil;
    private IActivitySynchronize iSyncView;
    /**
     * One callback instance handles every sync reply.
     */
    private SyncActivityCallback syncActivityCallback;
    /**
     * 删除离线活动id列表
     */
    List<String> deleteActIds;

    public ManagerActivitySynchronize(IActivitySynchronize view) {
        iSyncView = view;
        dbActivityUtil = new ActivityCacheUtil();
        dbSignUtil = new SignStudentUtil();
        syncActivityCallback = new SyncActivityCallback();
    }

    /**
     * 提交成功后，删除数据，并刷新历史列表
     */
    public void deleteCourseActivity() {

        // Null when no record list has been built since the last deletion; then nothing is
        // deleted, but the refresh event is still posted.
        if (deleteActIds != null) {
            //删除数据库中已上传的记录
            String deleteIds = StringUtils.getListCommand(deleteActIds, ",", "'");
            // Both caches are cleared with the same id string, so activity rows and their sign-in
            // rows go together.
            dbActivityUtil.deleteActivityByActIds(deleteIds);
            dbSignUtil.deleteSignStudentsByActIds(deleteIds);
        }
        // Reset so that a later call without a new sync deletes nothing.
        deleteActIds = null;
        //发送消息通知刷新页面
        sendMsgToRefreshHistoryList();
    }

    private void sendMsgToRefreshHistoryList() {
        MessageTeacherEvent event = new MessageTeacherEvent();
        // A subscriber on the default EventBus that receives MessageTeacherEvent can match this
        // key to reload the history list.
        event.setKey("key_msg_refresh_active_list");
        EventBus.getDefault().post(event);
    }

    public void beginSync(final String courseId, final boolean syncQuestion) {
        if (syncQuestion) {
            //查看是否有本地活动图片,上传
            QuestionImageUtil.uploadQuestionImage(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Only the success message continues the sync; any other message ends it
                    // without reaching the view.
                    if (msg.what == QuestionImageUtil.UPLOAD_IMAGE_SUCCESS) {
                        imageUploaded(courseId, syncQuestion);
                    }
                }

            });
        } else {
            imageUploaded(courseId, syncQuestion);
        }

    }

    public void imageUploaded(String courseId, boolean syncQuestion) {
        // getResult fills this array in place and also replaces deleteActIds.
        JSONArray result = new JSONArray();
        try {
            getResult(courseId, result, syncQuestion);
        } catch (Exception e) {
            iSyncView.syncError("发生未知错误");
            return;
        }
        // An empty array, for example when every cached activity is still in progress, is reported
        // as an error and no request is made.
        if (result.length() > 0) {
            mHelper.syncActivity(courseId, result.toString(),
                    syncActivityCallback);
        } else {
            iSyncView.syncError("没有离线活动记录，不需要同步");
        }
    }

    /**
     * 转化离线记录的结果
     */
    private void getResult(String courseId, JSONArray result, boolean syncQuestion)
            throws JSONException {
        //获取离线记录
        String userId = GlobalVariables.getLocalUserInfo().getUserId();
        List<BeanActiveInfo_Teacher> list = dbActivityUtil.getActivityList(courseId, "", null,
                true);

        // Rebuilt on every sync, so it lists only the ids sent in this request.
        deleteActIds = new ArrayList<>();

        for (BeanActiveInfo_Teacher info : list) {
            // Activities whose isIng is true are left out of both the upload and the deletion
            // list, so they stay in the cache.
            if (info.isIng()) continue;
            // With syncQuestion false, question activities are skipped the same way and stay
            // cached for a later sync.
            if (info.getActType() == BeanActiveInfo_Teacher.ActType.question && !syncQuestion) {
                continue;
            }
            deleteActIds.add(info.getActId());
            JsonObject objInfo = new JsonObject();
            objInfo.put("id", info.getActId());
            objInfo.put("userId", userId);
            objInfo.put("title", info.getTitle());
            objInfo.put("parentId", info.getClassId());
            objInfo.put("status", info.getStatus());
            objInfo.put("type", getTypeName(info.getActType()));
            objInfo.put("dateEnd", info.getTime());
            // The creation time is sent as text in the pattern yyyy-MM-dd HH:mm:ss.
            objInfo.put("dateCreated", StringUtils.date2String(
                    info.getDateCreated(), "yyyy-MM-dd HH:mm:ss"));
            JsonObject content = new JsonObject();
            switch (info.getActType()) {
                case exam:
                    setExamContent(info, content);
                    break;
                case bbs:
                    setDiscussContent(info, content);
                    break;
                case sign:
                    // Only sign activities carry a member field, which holds their students'
                    // sign-ins serialized as a JSON string.
                    objInfo.put("member",
                            getSignedStudent(info.getActId(), info.getClassId()).toString());
                    setSignContent(info, content);
                    break;
                case headerStorm:
                    setStormContent(info, content);
                    break;
                case question:
                    setQuestionContent(info, content);
                    break;
                case evaluate:
                    setEvaluateContent(info, content);
                    break;
                // A type without a case sends a content object holding only noJoinIds.
                default:
                    break;
            }
            // Every record, whatever its type, gets the not-joined students joined with ';'.
            content.put("noJoinIds", StringUtils.join(info.getNoJoinStudents(), ";"));
            // content, like member, is sent as a string of JSON nested inside the record rather
            // than as an object.
            objInfo.put("content", content.toString());

            result.put(objInfo);
        }
    }

    /**
     * Maps activity types to server type names; any type without a case, such as exam or bbs,
     * gives an empty string.
     */
    private String getTypeName(BeanActiveInfo_Teacher.ActType type) {
        String name = "";
        switch (type) {
            case headerStorm:
                name = "brainstorm";
                break;
            case evaluate:
                name = "appraise";
                break;
            case sign:
                name = "sign";
                break;
            case question:
                name = "question";
                break;
            default:
                break;
        }
        return name;
    }

    private void setSignContent(BeanActiveInfo_Teacher info, JsonObject content)
            throws JSONException {
        content.put("posture", info.getNumbers());
        content.put("signStudent", info.getJoinedNum());
        content.put("total", info.getTotalNum());
        content.put("signType", info.getSignType());
    }

    /**
     * Sign-ins from getStudents(actId, true) come first, followed by those from getStudents(actId,
     * false); addAll needs the first list to be modifiable.
     */
    private JSONArray getSignedStudent(String actId, String classId) throws JSONException {
        JSONArray students = new JSONArray();
        List<BeanTeacher_SignResult> signStudents = dbSignUtil.getStudents(actId, true);
        signStudents.addAll(dbSignUtil.getStudents(actId, false));
        for (BeanTeacher_SignResult oneSign : signStudents) {
            JsonObject oneStudent = new JsonObject();
            oneStudent.put("id", oneSign.getUserId());
            oneStudent.put("dateCreated", StringUtils.date2String(
                    oneSign.getTime(), "yyyy-MM-dd HH:mm:ss"));
            oneStudent.put("signType", oneSign.getType());
            students.put(oneStudent);
        }

        return students;
    }

    private void setExamContent(BeanActiveInfo_Teacher info, JsonObject content) {

    }

    private void setDiscussContent(BeanActiveInfo_Teacher info, JsonObject content) {

    }

    private void setStormContent(BeanActiveInfo_Teacher info, JsonObject content)
            throws JSONException {
        content.put("total", info.getTotalNum());
        content.put("joinCount", info.getJoinedNum());
        content.put("content", info.getContent());
        content.put("title", info.getTitle());
        JSONArray list = new JSONArray();
        if (!StringUtils.isEmpty(info.getInfo())) {
            // info holds one object per student, keyed by user id, and each becomes one entry of
            // the list.
            JsonObject objInfo = new JsonObject(info.getInfo());
            Iterator<String> iterator = objInfo.keys();
            while (iterator.hasNext()) {
                String userId = iterator.next();
                JsonObject oneReply = objInfo.optJsonObject(userId);
                // Each stored reply is given its key as id and its prise value as score before it
                // is added.
                oneReply.put("id", userId);
                oneReply.put("content", oneReply.optString("content"));
                oneReply.put("time", oneReply.optString("time"));
                oneReply.put("score", oneReply.optInt("prise"));
                list.put(oneReply);
            }
        }
        content.put("list", list.toString());
    }

    private void setQuestionContent(BeanActiveInfo_Teacher info, JsonObject content)
            throws JSONException {
        // Any exception here, including from parsing the stored content, propagates out of
        // getResult, and imageUploaded then reports an error for the whole sync.
        JsonObject infoContent = new JsonObject(info.getContent());
        content.put("studentCount", info.getTotalNum());
        content.put("joinCount", info.getJoinedNum());
        content.put("correctAnswer", infoContent.optString("correctAnswer"));
        // The server's questionCount is taken from the locally stored subjectCount.
        content.put("questionCount", infoContent.optInt("subjectCount"));
        // A missing question URL is sent as an empty string rather than null.
        content.put("questionUrl", info.getQuestionUrl() == null ? "" : info.getQuestionUrl());
        content.put("questionType", info.getQuestionType());
        JSONArray list = new JSONArray();
        if (!StringUtils.isEmpty(info.getInfo())) {
            JsonObject objInfo = new JsonObject(info.getInfo());
            Iterator<String> iterator = objInfo.keys();
            while (iterator.hasNext()) {
                String userId = iterator.next();
                JsonObject oneReply = objInfo.optJsonObject(userId);
                // Unlike the storm and evaluate entries, a fresh object is built here, so only the
                // listed fields are sent.
                JsonObject obj = new JsonObject();
                obj.put("studentId", userId);
                obj.put("useTime", oneReply.optInt("timeSum"));
                obj.put("timeCreated", oneReply.optString("startTime"));
                obj.put("timeSubmit", oneReply.optString("submitTime"));
                obj.put("score", oneReply.optInt("score"));
                // Question type 2 sends the stored picAnswerList as answers; every other type
                // sends the answer field.
                if (info.getQuestionType() == 2) {
                    obj.put("answers", oneReply.optString("picAnswerList"));
                } else {
                    obj.put("answers", oneReply.optString("answer"));
                }
                list.put(obj);
            }
        }
        content.put("list", list.toString());

    }

    private void setEvaluateContent(BeanActiveInfo_Teacher info, JsonObject content)
            throws JSONException {
        content.put("joinCount", info.getJoinedNum());
        content.put("studentCount", info.getTotalNum());
        JSONArray list = new JSONArray();
        if (!StringUtils.isEmpty(info.getInfo())) {
            JsonObject objInfo = new JsonObject(info.getInfo());
            Iterator<String> iterator = objInfo.keys();
            while (iterator.hasNext()) {
                String userId = iterator.next();
                JsonObject one = objInfo.optJsonObject(userId);
                one.put("id", userId);
                one.put("content", one.optString("content"));
                one.put("time", one.optString("time"));
                one.put("starNum", one.optString("starNum"));
                // The stored isAnonymous value is sent under the key isAnonymity.
                one.put("isAnonymity", one.optBoolean("isAnonymous"));
                list.put(one);
            }
        }
        content.put("list", list.toString());
    }

    private class SyncActivityCallback implements IStringRequestCallback {

        @Override
        public void onSuccess(int status, String content) {
            if (StringUtils.isEmpty(content)) {
                iSyncView.syncError("系统繁忙");
            } else {
                try {
                    JsonObject json = new JsonObject(content);
                    int responseCode = json.optInt("code");
                    // Decoding and dispatch both run inside the try, so an exception from the
                    // view's success handler or from the local deletion is also reported as a
                    // server error.
                    parseResponseCode(responseCode);
                } catch (Exception e) {
                    iSyncView.syncError("服务器错误");
                }
            }
        }

        @Override
        public void onFailure(int code, String content) {
            iSyncView.syncError("网络错误,请在网络正常时同步");
        }

        private void parseResponseCode(int code) {
            // Codes -1 to -4 map to specific errors; any other code except 1 produces no callback
            // to the view.
            switch (code) {
                case -1:
                    iSyncView.syncError("课程Id为空");
                    break;
                case -2:
                    iSyncView.syncError("没有离线数据");
                    break;
                case -3:
                    iSyncView.syncError("课程不存在");
                    break;
                case -4:
                    iSyncView.syncError("数据格式不正确");
                    break;
                case 1:
                    // The view hears of success before the local records are deleted and the
                    // refresh event is posted.
                    iSyncView.syncSuccess();
                    //清空离线记录
                    deleteCourseActivity();
                    break;
                default:
                    break;
            }
        }
    }
}
