/*
 * Stand-in for the cloud server's student classroom-activity endpoints (part of cloud.CloudServer): the course's
 * activity list, sign-in (student/sign/...), in-class test, posed question, brainstorm, evaluation and grab-answer.
 * Activities and what students did in them are CloudData.activities / activityResults, which the teacher side's
 * endpoints read and write too; activity_seed.json next to this class holds activities that teachers started.
 * A student sees the activities of the courses he joined that were started for his teaching class.
 */
package cloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

class ActivityApi {

    /** Activities in a page of the list. */
    private static final int PAGE_SIZE = 10;
    static final int SIGN = 0;

    private final CloudData mData;

    private ActivityApi(CloudData data, JSONObject seed) throws Exception {
        mData = data;
        long now = System.currentTimeMillis();
        for (String list : new String[]{"activities", "results"}) {
            JSONArray rows = seed.getJSONArray(list);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                row.put("time", now - TimeUnit.MINUTES.toMillis(row.optLong("minutesAgo")));
                (list.equals("activities") ? data.activities : data.activityResults).add(row);
            }
        }
    }

    static void register(Map<String, CloudServer.Endpoint> routes, CloudData data) throws IOException {
        ActivityApi api;
        try {
            api = new ActivityApi(data, CloudData.readSeed("activity_seed.json"));
        } catch (Exception e) {
            throw new IOException("bad activity_seed.json", e);
        }
        routes.put("/student/activity/list", api::list);
        routes.put("/student/sign/historySign", api::historySign);
        routes.put("/student/sign/signStatus", api::signStatus);
        routes.put("/student/sign/joinSign", api::joinSign);
    }

    private static JSONObject notLoggedIn() throws Exception {
        return CloudServer.fail(-3, "登录已失效，请重新登录");
    }

    /** The student's joined membership of the activity's course, when the activity was started for his class. */
    private boolean sees(JSONObject activity, String userId) {
        JSONObject course = mData.course(activity.optString("courseId"));
        JSONObject member = course == null ? null : mData.member(course, userId);
        if (member == null || member.optInt("state") != 1) {
            return false;
        }
        JSONArray classIds = activity.optJSONArray("classIds");
        for (int i = 0; classIds != null && i < classIds.length(); i++) {
            if (classIds.optString(i).equals(member.optString("classId"))) {
                return true;
            }
        }
        return false;
    }

    /** The activity of that id the user sees; null if none. */
    private JSONObject activity(String id, String userId) {
        for (JSONObject activity : mData.activities) {
            if (activity.optString("id").equals(id) && sees(activity, userId)) {
                return activity;
            }
        }
        return null;
    }

    /** The user's result in the activity; null if he has none. */
    JSONObject result(String activityId, String userId) {
        for (JSONObject result : mData.activityResults) {
            if (result.optString("activityId").equals(activityId) && result.optString("userId").equals(userId)) {
                return result;
            }
        }
        return null;
    }

    private List<JSONObject> results(String activityId) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject result : mData.activityResults) {
            if (result.optString("activityId").equals(activityId)) {
                rows.add(result);
            }
        }
        return rows;
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /** An activity as the student's list shows it; status there is 1 while it runs, 0 once over. */
    private JSONObject row(JSONObject activity) throws Exception {
        JSONObject course = mData.course(activity.optString("courseId"));
        return new JSONObject()
                .put("id", activity.optString("id"))
                .put("courseid", activity.optString("courseId"))
                .put("cellid", activity.optString("cellId"))
                .put("teacherId", activity.optString("teacherId"))
                .put("coursetitle", course == null ? "" : course.optString("title"))
                .put("time", time(activity.optLong("time")))
                .put("partcount", results(activity.optString("id")).size())
                .put("acttitle", activity.optString("title"))
                .put("signtype", activity.optInt("signtype"))
                .put("topicId", activity.optString("topicId"))
                .put("posture", activity.optString("posture"))
                .put("type", activity.optInt("type"))
                .put("status", activity.optInt("status") == 0 ? 1 : 0);
    }

    /** token, courseId, page: the course's activities for the user's class, newest first; -2 for no member. */
    private JSONObject list(CloudServer.Request request) throws Exception {
        JSONObject user = mData.userByToken(request.param("token"));
        if (user == null) {
            return notLoggedIn();
        }
        String userId = user.optString("userId");
        JSONObject course = mData.course(request.param("courseId"));
        JSONObject member = course == null ? null : mData.member(course, userId);
        if (member == null || member.optInt("state") != 1) {
            return CloudServer.fail(-2, "未加入该课程");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject activity : mData.activities) {
            if (activity.optString("courseId").equals(course.optString("id")) && sees(activity, userId)) {
                rows.add(activity);
            }
        }
        rows.sort((a, b) -> Long.compare(b.optLong("time"), a.optLong("time")));
        int page = Math.max(1, parseInt(request.param("page"), 1));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < rows.size() && i < page * PAGE_SIZE; i++) {
            list.put(row(rows.get(i)));
        }
        return CloudServer.ok().put("list", list);
    }

    private static int parseInt(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** token: the ended sign-ins of the user's courses, newest first. */
    private JSONObject historySign(CloudServer.Request request) throws Exception {
        JSONObject user = mData.userByToken(request.param("token"));
        if (user == null) {
            return notLoggedIn();
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject activity : mData.activities) {
            if (activity.optInt("type") == SIGN && activity.optInt("status") == 1 && sees(activity, user.optString("userId"))) {
                rows.add(activity);
            }
        }
        rows.sort((a, b) -> Long.compare(b.optLong("time"), a.optLong("time")));
        JSONArray list = new JSONArray();
        for (JSONObject activity : rows) {
            list.put(row(activity));
        }
        return CloudServer.ok().put("list", list);
    }

    /**
     * signId: whether the user signed in (isParticipate); or signTeacherId (the sign-in's id): his sign-in status
     * (0 late, 1 signed, 2 absent, ...), absent while he has none. -1 for a sign-in he doesn't see.
     */
    private JSONObject signStatus(CloudServer.Request request) throws Exception {
        JSONObject user = mData.userByToken(request.param("token"));
        if (user == null) {
            return notLoggedIn();
        }
        String signId = request.params.containsKey("signId") ? request.param("signId") : request.param("signTeacherId");
        JSONObject sign = activity(signId, user.optString("userId"));
        if (sign == null || sign.optInt("type") != SIGN) {
            return CloudServer.fail(-1, "签到不存在");
        }
        JSONObject result = result(signId, user.optString("userId"));
        return CloudServer.ok().put("isParticipate", result != null).put("status", result == null ? 2 : result.optInt("status"));
    }

    /**
     * token, signId, courseId: signs the user in once while the sign-in runs (status 1, isSendNews true); a second
     * time is refused (-2). Once it is over it gives his status (absent without a sign-in), recording nothing.
     */
    private JSONObject joinSign(CloudServer.Request request) throws Exception {
        JSONObject user = mData.userByToken(request.param("token"));
        if (user == null) {
            return notLoggedIn();
        }
        String userId = user.optString("userId");
        JSONObject sign = activity(request.param("signId"), userId);
        if (sign == null || sign.optInt("type") != SIGN) {
            return CloudServer.fail(-1, "签到不存在");
        }
        JSONObject result = result(sign.optString("id"), userId);
        if (sign.optInt("status") != 0) {
            return CloudServer.ok().put("status", result == null ? 2 : result.optInt("status")).put("isSendNews", false);
        }
        if (result != null) {
            return CloudServer.fail(-2, "已签到");
        }
        mData.activityResults.add(new JSONObject()
                .put("activityId", sign.optString("id"))
                .put("userId", userId)
                .put("time", System.currentTimeMillis())
                .put("status", 1));
        return CloudServer.ok().put("status", 1).put("isSendNews", true);
    }
}
