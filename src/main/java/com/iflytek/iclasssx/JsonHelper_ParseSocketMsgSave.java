/*
 * Handles JSON messages pushed over the socket service. parseJsonMessage reacts to control
 * messages. saveJsonOrder sends each action, by its actionType, to helpers that write it into
 * local cache tables through four shared static database helpers. For brainStorming, question_ing
 * and evaluating it saves the raw message as an ongoing activity, builds a system notification and
 * sends an orderReceived acknowledgement, in that order. Student submissions and joins are stored
 * and then reported to SocketOrderManager.activitySuccess. Failures are caught and printed, so
 * callers only see a null or partly filled return.
 */
package com.iflytek.iclasssx;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.Html;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.playvideo.R;
import com.iflytek.receiver.NotificationReceiver;
import com.iflytek.service.ISocketService;
import com.iflytek.service.SocketService;
import com.iflytek.utils.dbutils.ActivityCacheUtil;
import com.iflytek.utils.dbutils.SignStudentUtil;
import com.iflytek.utils.dbutils.StudentActivityUtil;
import com.iflytek.utils.dbutils.StudentCacheUtil;

import java.util.Date;

/**
 * 解析接受到的活动值，并保存到本地缓存
 *
 */
public class JsonHelper_ParseSocketMsgSave {

    /**
     * 通知
     */
    public static final int NOTIFICATION_FLAG = 1048;

    /**
     * Created once when the class loads and shared by every static call, so all messages write
     * through the same helper instances.
     */
    private static ActivityCacheUtil dbActivityHelper = new ActivityCacheUtil();
    private static StudentCacheUtil dbStudentHelper = new StudentCacheUtil();
    private static SignStudentUtil dbSignHelper = new SignStudentUtil();
    private static StudentActivityUtil dbStudentActivityHelper = new StudentActivityUtil();


    /**
     * 解析需要特殊处理的类型
     * @param jsonContent
     */
    public static void parseJsonMessage(String jsonContent, ISocketService iService) {
        // Malformed JSON or any exception from clearUserInfo is caught and printed here, not
        // thrown back to the socket caller.
        try {
            JsonObject objJson = new JsonObject(jsonContent);
            // The overridden optString returns an empty string when type is missing or JSON null,
            // which matches no branch.
            String orderType = objJson.optString("type");

            //若重复登陆，清空登陆信息
            if("otherLogin".equals(orderType)) {
                iService.clearUserInfo();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a NotificationReturn only for the three notifying action types; other types, and a
     * failure before the notification is built, return null. info becomes the id of a saved
     * ongoing activity, and jsonContent is stored whole as its content.
     */
    public static NotificationReturn saveJsonOrder(String info, String jsonContent, Context context, ISocketService iService) {
        NotificationReturn notifyReturn = null;
        try {
            // getJsonObject below throws when the message has no action object, which ends the
            // method with null.
            JsonObject objJson = new JsonObject(jsonContent);

            //解析活动数据
            JsonObject objAction = objJson.getJsonObject("action");
            String strType = objAction.optString("actionType");

            // valueOf needs actionType to match an OrderType constant name exactly; an unknown or
            // empty value throws IllegalArgumentException, which the catch absorbs, so the message
            // is dropped and null is returned.
            JsonHelper_ParseSocketMsg.OrderType type = JsonHelper_ParseSocketMsg.OrderType.valueOf(strType);
            if (type != null) {
                String actId = JsonHelper_ParseSocketMsg.paraseActId(objAction);
                // sendId is the sender of the message; it is passed on as the student id or, for
                // evaluations, as the teacher id.
                String sendId = objJson.optString("sendId");
                int typeInt = objAction.optInt("type");
                switch (type) {
                    case responding:
                        //告知服务器收到了相关的命令
                        iService.sendData("orderReceived", actId);
                        break;
                    case brainStorming:
                        // Saving comes first, then the notification, then the acknowledgement; if
                        // sendData throws, the activity is already cached and the built
                        // notification is still returned after the catch.
                        activityIng(info, jsonContent, objAction);
                        //通知
                        notifyReturn = getNotifycation(type, context, objAction);
                        //告知服务器收到了相关的命令
                        iService.sendData("orderReceived", actId);
                        break;
                    case examed:
                    case putquestion_student:
                        // Only the join is recorded here; no notification and no acknowledgement
                        // are sent.
                        activityed(actId, sendId, typeInt);
                        break;
                    case question_ing:
                    case evaluating:
                        activityIng(info, jsonContent, objAction);
                        //通知
                        notifyReturn = getNotifycation(type, context, objAction);
                        //告知服务器收到了相关的命令
                        iService.sendData("orderReceived", actId);
                        break;
                    case questionSubmit:
                        questionSubmit(objAction, sendId);
                        break;
                    case evaluateSubmit:
                        parseEvaluateSubmit(objAction, sendId);
                        break;
                    // Action types without a case are parsed but neither stored nor acknowledged.
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notifyReturn;
    }

    /**
     * 处理评价活动
     * @param objAction
     */
    private static void parseEvaluateSubmit(JsonObject objAction, String teacherId) {
        // Copies the evaluation fields into a BeanEvaluate, taking the action id from key id;
        // teacherId is the message's sendId.
        BeanEvaluate info = new BeanEvaluate();
        info.setActId(objAction.optString("id"));
        info.setAnonymous(objAction.optBoolean("isAnonymous"));
        info.setAvator(objAction.optString("avator"));
        info.setContent(objAction.optString("content"));
        info.setStarNum(objAction.optInt("starNum"));
        info.setStuName(objAction.optString("userName"));
        info.setUserId(objAction.optString("userId"));
        info.setTeacherId(teacherId);
        info.setFirst(objAction.optBoolean("isFirst"));
        // The error string from the insert goes to activitySuccess with the evaluate type number
        // and the evaluating user's id, whether the insert failed or not.
        String errStr = dbActivityHelper.addEvaluate2Table(info);
        SocketOrderManager.activitySuccess(errStr, info.getUserId(), BeanActiveInfo_Teacher.ActType.evaluate.getTypeInt());
    }

    /**
     * 保存提问的数据,学生
     * @param objAction
     * @param sendId
     */
    private static void questionSubmit(JsonObject objAction, String sendId) {
        BeanActiveInfo_Teacher info = new BeanActiveInfo_Teacher();
        info.setInfo(objAction.optString("answerInfo"));
        info.setStudentId(sendId);
        info.setActId(objAction.optString("actId"));
        // The answer is stored under the sender as student, with the action id read from key
        // actId, not id as for evaluations.
        String errStr = dbActivityHelper.addQuestion2Table(info);
        SocketOrderManager.activitySuccess(errStr, sendId, BeanActiveInfo_Teacher.ActType.question.getTypeInt());
    }

    /**
     * 学生进入头脑风暴
     * @param objAction
     * @param sendId
     */
    private static void stormed(JsonObject objAction, String sendId) {
        String stuName = objAction.optString("name");
        String url = objAction.optString("content");
        String id = objAction.optString("id");
        //保存头脑风暴
        String errStr = dbActivityHelper.addOneActivityStorm(id, sendId, url, stuName, 0);
        SocketOrderManager.activitySuccess(errStr, sendId, BeanActiveInfo_Teacher.ActType.headerStorm.getTypeInt());
    }

    /**
     * 学生参加活动、签到时，记录
     * @param actId
     * @param studentId
     */
    private static void activityed(String actId, String studentId, int type) {
        // The join is recorded for every type. The student's cached member record is also added to
        // the sign table only when the join succeeds (empty error string) and the type number
        // equals the sign type. activitySuccess then gets the raw type number in every case.
        String errStr = dbActivityHelper.addOneActivityJoinedStudent(actId, studentId);
        //插入签到缓存表
        if(StringUtils.isEmpty(errStr) && type == BeanActiveInfo_Teacher.ActType.sign.getTypeInt()) {
            BeanTeacher_MemberInfo member = dbStudentHelper.getStudentById(studentId);
            dbSignHelper.addOneSignStudent(member, actId);
        }
        SocketOrderManager.activitySuccess(errStr, studentId, type);
    }

    /**
     * 正在参与的活动
     * @param info
     * @param jsonContent
     * @param objAction
     */
    private static BeanStudentActivityInfo activityIng(String info, String jsonContent, JsonObject objAction) {
        // The activity id is the caller's info value, and the student is the logged-in user held
        // in SocketService.userId.
        BeanStudentActivityInfo activity = new BeanStudentActivityInfo();
        activity.setId(info);
        activity.setStudentId(SocketService.userId);
        activity.setCourseId(objAction.optString("courseId"));
        activity.setInfo(jsonContent);
        long date = objAction.optLong("dateCreated");
        // optLong gives 0 when dateCreated is missing or not numeric, so such messages, like any
        // value up to 1000, are stamped with the current time instead of a time near the epoch.
        if(date > 1000) {
            activity.setTime(new Date(date));
        } else {
            activity.setTime(new Date());
        }
        activity.setCourseName(objAction.optString("courseName"));
        dbStudentActivityHelper.saveOneActivity(activity);
        return activity;
    }

    /**
     * 获取通知
     * @param type
     * @return
     */
    private static NotificationReturn getNotifycation(JsonHelper_ParseSocketMsg.OrderType type, Context context, JsonObject objAction) {
        // Never returns null: when no text is built or a step fails, notify stays null and flag 0,
        // so the caller must check notify.
        NotificationReturn notifyReturn = new NotificationReturn();
        try {
            String courseId = objAction.optString("courseId");
            String courseName = objAction.optString("courseName");
            String str = "";
            String title = "";
            String strTop = "";
            int iconSource = R.drawable.app;
            //着色
            courseName = String.format("<font color='#04AD84'>%s</font>", courseName);
            strTop = String.format(strTop, courseName);
            //点击通知时发出的广播
            Intent intent = new Intent(context, NotificationReceiver.class);
            intent.putExtra("notification_broadcast_courseid", courseId);

            switch (type) {
                case question_ing:
                    str = "一条来自%s的提问消息！";
                    title = "提问";
                    iconSource = R.drawable.s_active_question;
                    break;
                case signing:
                    str = "一条来自%s签到消息！";
                    title = "签到";
                    iconSource = R.drawable.s_active_sign;
                    intent.putExtra("notification_broadcast_is_open_course", true);
                    break;
                case brainStorming:
                    str = "一条来自%s的头脑风暴消息！";
                    title = "头脑风暴";
                    iconSource = R.drawable.s_active_header_storm;
                    break;
                case evaluating:
                    str = "一条来自%s的评价消息！";
                    title = "评价";
                    iconSource = R.drawable.s_active_evaluate;
                    break;
                default:
                    break;
            }
            // A type without a case leaves str empty, so formatting yields an empty string and the
            // check below returns the empty result.
            str = String.format(str, courseName);
            if (StringUtils.isEmpty(title) || StringUtils.isEmpty(str)) {
                return notifyReturn;
            }
            Notification.Builder builder = new Notification.Builder(context);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each new
            // notification replaces the extras of an earlier one still shown, and tapping the
            // older one delivers the latest course id.
            PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notify = builder.setSmallIcon(iconSource).setTicker(strTop)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setTicker(Html.fromHtml(str)).setContentTitle(title)
                    .setContentIntent(pi).setContentText(Html.fromHtml(str)).getNotification();
            // FLAG_AUTO_CANCEL removes the notification once the user taps it.
            notify.flags |= Notification.FLAG_AUTO_CANCEL;
            notifyReturn.notify = notify;
            // A built notification is always paired with NOTIFICATION_FLAG as its flag.
            notifyReturn.flag = NOTIFICATION_FLAG;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notifyReturn;
    }
}
