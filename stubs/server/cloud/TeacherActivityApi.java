/*
 * Stand-in for the cloud server's teacher classroom-activity endpoints (part of cloud.CloudServer): the course's
 * teaching classes (teachingclass/getCourseClass, news/getCourseClass), offline activity data synced from the app
 * (offlinetoonline/saveOfflineData), the history lists of each activity kind with their class and status filters,
 * deleting an activity, an unreleased one to edit (common/getActivityInfo), and sign-in: create, end, cancel, the
 * result (who signed, from the students' sign/joinSign) and a teacher's correction (sign/updateSign); what a
 * student's scanned sign-in code shows (question/getQuestions of type Sign: its course). Activities and what students did in them are the shared
 * CloudData.activities / activityResults (status stored 0 running, 1 over, 2 not released; the app's lists read
 * 1 running, 0 over). A teacher reaches only the activities of his own courses.
 */
package cloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class TeacherActivityApi {

    /** Activities in a page of a history list. */
    private static final int PAGE_SIZE = 10;
    /** The app's activity type codes (as the student side's lists read them). */
    static final int SIGN = 0, TEST = 1, DISCUSSION = 2, QUESTION = 4, BRAINSTORM = 5, EVALUATION = 6, ASK = 7;
    /** The type names of offline data (ManagerActivitySynchronize.getTypeName) and their codes. */
    private static final List<String> OFFLINE_NAMES = Arrays.asList("sign", "", "", "", "question", "brainstorm", "appraise");

    private final CloudData mData;

    private TeacherActivityApi(CloudData data) {
        mData = data;
    }

    static void register(Map<String, CloudServer.Endpoint> routes, CloudData data) {
        TeacherActivityApi api = new TeacherActivityApi(data);
        routes.put("/teacher/teachingclass/getCourseClass", api::courseClasses);
        routes.put("/teacher/news/getCourseClass", api::classChoices);
        routes.put("/teacher/offlinetoonline/saveOfflineData", api::saveOfflineData);
        routes.put("/teacher/sign/historySign", request -> api.history(request, SIGN));
        routes.put("/teacher/halltest/historyTest", request -> api.history(request, TEST));
        routes.put("/teacher/discussion/historyDiscuss", request -> api.history(request, DISCUSSION));
        routes.put("/teacher/brainstorming/historyBrainstor", request -> api.history(request, BRAINSTORM));
        routes.put("/teacher/appraise/list", request -> api.history(request, EVALUATION));
        routes.put("/teacher/askquestion/getHistoryAskQuestionList", request -> api.history(request, ASK));
        routes.put("/teacher/sign/delSign", request -> api.delete(request, SIGN, "signId"));
        routes.put("/teacher/sign/cancelSign", request -> api.delete(request, SIGN, "signId"));
        routes.put("/teacher/discussion/delDiscussion", request -> api.delete(request, DISCUSSION, "actId"));
        routes.put("/teacher/brainstorming/delBrainstorm", request -> api.delete(request, BRAINSTORM, "actId"));
        routes.put("/teacher/askquestion/deleteAskQuestion", request -> api.delete(request, ASK, "activityId"));
        routes.put("/teacher/appraise/delete", request -> api.delete(request, EVALUATION, "actId"));
        routes.put("/teacher/sign/createSign", api::createSign);
        routes.put("/teacher/sign/overSign", request -> api.over(request, SIGN, "signId"));
        routes.put("/teacher/sign/signResult", api::signResult);
        routes.put("/teacher/sign/updateSign", api::updateSign);
        routes.put("/teacher/askquestion/createdAskQuestion", api::createAsk);
        routes.put("/teacher/askquestion/handSelection", api::handSelection);
        routes.put("/teacher/askquestion/batchScore", api::batchScore);
        routes.put("/teacher/askquestion/endAnswer", request -> api.over(request, ASK, "activityId"));
        routes.put("/teacher/askquestion/getAskQuestionInfo", api::askInfo);
        routes.put("/teacher/brainstorming/saveBrainstor", api::saveBrainstorm);
        routes.put("/teacher/brainstorming/getBarinstor", api::brainstormWall);
        routes.put("/teacher/common/getActivityInfo", api::activityInfo);
        routes.put("/teacher/brainstorming/getNoPart", api::notContributed);
        routes.put("/teacher/brainstorming/overBrainstorming", request -> api.over(request, BRAINSTORM, "id"));
        routes.put("/teacher/performance/brainstormPerformance", api::scoreEntry);
        routes.put("/teacher/putquestion/historyQuestion", request -> api.history(request, QUESTION));
        routes.put("/teacher/putquestion/overQuiz", request -> api.over(request, QUESTION, "actId"));
        routes.put("/teacher/putquestion/canleQuestion", request -> api.delete(request, QUESTION, "actId"));
        routes.put("/teacher/putquestion/questionStat", api::questionAnswers);
        routes.put("/teacher/putquestion/answerForUser", api::questionAnswer);
        routes.put("/teacher/performance/questionPerformance", api::scoreAnswer);
        routes.put("/teacher/discussion/createSelfDiscu", api::saveDiscussion);
        routes.put("/teacher/discussion/createDiscu", api::saveDiscussion);
        routes.put("/teacher/appraise/create", api::createEvaluation);
        routes.put("/teacher/appraise/getAppraises", api::evaluations);
        routes.put("/teacher/appraise/over", request -> api.over(request, EVALUATION, "actId"));
        routes.put("/teacher/question/getQuestions", api::scanInfo);
        routes.put("/teacher/sign/statSign", api::signStatistics);
        routes.put("/teacher/sign/memStat", api::signMembers);
    }

    /** The course of the request's courseId when the token's user teaches it; null otherwise. */
    private JSONObject teachersCourse(CloudServer.Request request) {
        JSONObject user = mData.userByToken(request.param("token"));
        return user == null ? null : mData.taughtCourse(user, request.param("courseId"));
    }

    /** The activity of that id and type in a course the token's user teaches; null otherwise. */
    private JSONObject teachersActivity(CloudServer.Request request, String id, int type) {
        JSONObject user = mData.userByToken(request.param("token"));
        for (JSONObject activity : mData.activities) {
            JSONObject course = mData.course(activity.optString("courseId"));
            if (user != null && activity.optString("id").equals(id) && activity.optInt("type") == type && course != null
                    && course.optString("teacherId").equals(user.optString("userId"))) {
                return activity;
            }
        }
        return null;
    }

    private List<JSONObject> classesOf(String courseId) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject teachingClass : mData.classes) {
            if (teachingClass.optString("courseId").equals(courseId)) {
                rows.add(teachingClass);
            }
        }
        return rows;
    }

    private boolean ofCourse(JSONObject course, String classId) {
        for (JSONObject teachingClass : classesOf(course.optString("id"))) {
            if (teachingClass.optString("id").equals(classId)) {
                return true;
            }
        }
        return false;
    }

    /** The classes of a comma-separated list, all of the course; null if one is not. */
    private JSONArray chosenClasses(JSONObject course, String commaSeparated) {
        JSONArray classIds = new JSONArray();
        for (String classId : ids(commaSeparated)) {
            if (!ofCourse(course, classId)) {
                return null;
            }
            classIds.put(classId);
        }
        return classIds;
    }

    /** The course's classes among a comma-separated list ("" for all of them). */
    private JSONArray classesNamed(JSONObject course, String commaSeparated) {
        JSONArray classIds = new JSONArray();
        for (JSONObject teachingClass : classesOf(course.optString("id"))) {
            if (commaSeparated.isEmpty() || ids(commaSeparated).contains(teachingClass.optString("id"))) {
                classIds.put(teachingClass.optString("id"));
            }
        }
        return classIds;
    }

    /** The joined members of the course in one of the classes. */
    private List<JSONObject> students(JSONObject course, JSONArray classIds) {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray members = course.optJSONArray("members");
        for (int i = 0; members != null && i < members.length(); i++) {
            JSONObject member = members.optJSONObject(i);
            if (member.optInt("state") == 1 && contains(classIds, member.optString("classId"))) {
                rows.add(member);
            }
        }
        return rows;
    }

    private static boolean contains(JSONArray values, String value) {
        for (int i = 0; values != null && i < values.length(); i++) {
            if (values.optString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private JSONObject result(String activityId, String userId) {
        for (JSONObject result : mData.activityResults) {
            if (result.optString("activityId").equals(activityId) && result.optString("userId").equals(userId)) {
                return result;
            }
        }
        return null;
    }

    /**
     * How many students took part: for a sign-in those signed (status 1), for a discussion those who posted on its
     * topic, else everyone with a result.
     */
    private int joined(JSONObject activity) {
        if (activity.optInt("type") == DISCUSSION) {
            java.util.Set<String> posters = new java.util.HashSet<>();
            for (JSONObject reply : mData.replies) {
                if (reply.optString("topicId").equals(activity.optString("topicId"))
                        && !reply.optString("userId").equals(activity.optString("teacherId"))) {
                    posters.add(reply.optString("userId"));
                }
            }
            return posters.size();
        }
        int count = 0;
        for (JSONObject result : mData.activityResults) {
            if (result.optString("activityId").equals(activity.optString("id"))
                    && (activity.optInt("type") != SIGN || result.optInt("status") == 1)) {
                count++;
            }
        }
        return count;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /** The status as the app's lists read it: 1 running, 0 over, 2 not released. */
    private static int listStatus(JSONObject activity) {
        int status = activity.optInt("status");
        return status == 0 ? 1 : status == 1 ? 0 : status;
    }

    /** token, courseId: the course's classes with their joined members (classList), -1 without a session, -2 for a course not his. */
    private JSONObject courseClasses(CloudServer.Request request) throws Exception {
        if (mData.userByToken(request.param("token")) == null) {
            return CloudServer.fail(-1, "请登录");
        }
        JSONObject course = teachersCourse(request);
        if (course == null) {
            return CloudServer.fail(-2, "该课程不存在");
        }
        JSONArray list = new JSONArray();
        for (JSONObject teachingClass : classesOf(course.optString("id"))) {
            list.put(new JSONObject().put("id", teachingClass.optString("id")).put("name", teachingClass.optString("name"))
                    .put("memberNum", String.valueOf(students(course, new JSONArray().put(teachingClass.optString("id"))).size())));
        }
        return CloudServer.ok().put("classList", list);
    }

    /** token, courseId: the classes an activity or notice can be given to (list of id, name). */
    private JSONObject classChoices(CloudServer.Request request) throws Exception {
        JSONObject course = teachersCourse(request);
        if (course == null) {
            return CloudServer.fail(-2, "该课程不存在");
        }
        JSONArray list = new JSONArray();
        for (JSONObject teachingClass : classesOf(course.optString("id"))) {
            list.put(new JSONObject().put("id", teachingClass.optString("id")).put("name", teachingClass.optString("name")));
        }
        return CloudServer.ok().put("list", list);
    }

    /**
     * token, courseId, offlineData (a JSON array of activities held in the app while offline: id, title, parentId
     * (the class), status, type name, dateCreated, content; a sign-in's member list): each becomes an activity of
     * the course with its results. -1 without courseId, -2 without data, -3 for a course not his, -4 for data that
     * does not parse; nothing is kept then.
     */
    private JSONObject saveOfflineData(CloudServer.Request request) throws Exception {
        if (request.param("courseId").isEmpty()) {
            return CloudServer.fail(-1, "课程Id为空");
        }
        JSONArray offline;
        try {
            offline = new JSONArray(request.param("offlineData"));
        } catch (Exception e) {
            return CloudServer.fail(request.param("offlineData").isEmpty() ? -2 : -4, "数据格式不正确");
        }
        if (offline.length() == 0) {
            return CloudServer.fail(-2, "没有离线数据");
        }
        JSONObject course = teachersCourse(request);
        if (course == null) {
            return CloudServer.fail(-3, "课程不存在");
        }
        List<JSONObject> activities = new ArrayList<>();
        List<JSONObject> results = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            for (int i = 0; i < offline.length(); i++) {
                JSONObject one = offline.getJSONObject(i);
                int type = OFFLINE_NAMES.indexOf(one.getString("type"));
                if (type < 0 || one.getString("type").isEmpty()) {
                    return CloudServer.fail(-4, "数据格式不正确");
                }
                JSONObject content = new JSONObject(one.optString("content", "{}"));
                String id = one.getString("id");
                activities.add(new JSONObject().put("id", id).put("courseId", course.optString("id")).put("cellId", "")
                        .put("teacherId", one.optString("userId")).put("type", type).put("title", one.optString("title"))
                        .put("time", format.parse(one.getString("dateCreated")).getTime())
                        .put("status", one.optInt("status") == 1 ? 0 : 1)
                        .put("classIds", new JSONArray().put(one.optString("parentId")))
                        .put("signtype", content.optInt("signType")).put("posture", content.optString("posture")));
                JSONArray done = new JSONArray(type == SIGN ? one.optString("member", "[]") : content.optString("list", "[]"));
                for (int j = 0; j < done.length(); j++) {
                    JSONObject result = new JSONObject(done.getJSONObject(j).toString());
                    String userId = result.has("studentId") ? result.optString("studentId") : result.optString("id");
                    String created = result.optString("dateCreated", result.optString("timeCreated"));
                    result.put("activityId", id).put("userId", userId)
                            .put("time", created.isEmpty() ? System.currentTimeMillis() : format.parse(created).getTime());
                    if (type == SIGN) {
                        result.put("status", result.optInt("signType"));
                    }
                    results.add(result);
                }
            }
        } catch (ParseException | org.json.JSONException e) {
            return CloudServer.fail(-4, "数据格式不正确");
        }
        for (JSONObject activity : activities) {
            removeActivity(activity.optString("id"));
        }
        mData.activities.addAll(activities);
        mData.activityResults.addAll(results);
        return CloudServer.ok();
    }

    /**
     * token, courseId, classId and status (each "" for any; status 0 over, 1 running, 2 not released), page (from
     * 1): the course's activities of one type, newest first, ten a page, with hasMore.
     */
    private JSONObject history(CloudServer.Request request, int type) throws Exception {
        JSONObject course = teachersCourse(request);
        if (course == null) {
            return CloudServer.fail(-1, "参数错误");
        }
        String classId = request.param("classId");
        String status = request.param("status");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject activity : mData.activities) {
            if (activity.optString("courseId").equals(course.optString("id")) && activity.optInt("type") == type
                    && (classId.isEmpty() || contains(activity.optJSONArray("classIds"), classId))
                    && (status.isEmpty() || status.equals(String.valueOf(listStatus(activity))))) {
                rows.add(activity);
            }
        }
        rows.sort((a, b) -> Long.compare(b.optLong("time"), a.optLong("time")));
        int page;
        try {
            page = Math.max(1, Integer.parseInt(request.param("page").trim()));
        } catch (NumberFormatException e) {
            page = 1;
        }
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < rows.size() && i < page * PAGE_SIZE; i++) {
            list.put(historyRow(course, rows.get(i)));
        }
        return CloudServer.ok().put("list", list).put("hasMore", rows.size() > page * PAGE_SIZE);
    }

    /** One activity of a history list, under the names each kind's list reads. */
    private JSONObject historyRow(JSONObject course, JSONObject activity) throws Exception {
        JSONArray classNames = new JSONArray();
        for (JSONObject teachingClass : classesOf(course.optString("id"))) {
            if (contains(activity.optJSONArray("classIds"), teachingClass.optString("id"))) {
                classNames.put(teachingClass.optString("name"));
            }
        }
        String id = activity.optString("id");
        String time = time(activity.optLong("time"));
        int joined = joined(activity);
        int total = students(course, activity.optJSONArray("classIds")).size();
        return new JSONObject().put("id", id).put("signid", id).put("actId", id).put("activityId", id)
                .put("title", activity.optString("title")).put("activityTitle", activity.optString("title"))
                .put("status", listStatus(activity)).put("classNames", classNames)
                .put("cellId", activity.optString("cellId")).put("cellid", activity.optString("cellId"))
                .put("topicId", activity.optString("topicId")).put("time", time).put("dateCreated", time)
                .put("signType", activity.optInt("signtype")).put("posture", activity.optString("posture"))
                .put("putquestionType", activity.optInt("askType")).put("partStudent", joined)
                .put("questionId", activity.optString("questionId")).put("questionType", activity.optInt("questionType"))
                .put("answer", activity.optString("correctAnswer"))
                .put("docount", joined).put("signStudent", joined).put("studyStudent", joined).put("partCount", joined)
                .put("studycount", total).put("total", total).put("studyCount", total);
    }

    private void removeActivity(String id) {
        mData.activities.removeIf(activity -> activity.optString("id").equals(id));
        mData.activityResults.removeIf(result -> result.optString("activityId").equals(id));
    }

    /** token and the activity's id under the kind's name: removes it with its results; -2 for none of his. */
    private JSONObject delete(CloudServer.Request request, int type, String idName) throws Exception {
        JSONObject activity = teachersActivity(request, request.param(idName), type);
        if (activity == null) {
            return CloudServer.fail(-2, "活动不存在");
        }
        removeActivity(activity.optString("id"));
        return CloudServer.ok();
    }

    /**
     * token, courseId, classId (the chosen classes, comma-separated; none: all the course's classes, as the older
     * sign-in screen Activity_Teacher_ActiveSign sends), type (1 one-key, 2 gesture), posture (the
     * gesture's points), activityTitle: starts a sign-in for those classes; signId and studycount (students who
     * can sign); the students are pushed the sign-in (CloudData.start). -2 for no class or one not of the course,
     * or a gesture sign-in without a gesture; -3 for a course not his.
     */
    private JSONObject createSign(CloudServer.Request request) throws Exception {
        JSONObject course = teachersCourse(request);
        if (course == null) {
            return CloudServer.fail(-3, "课程不存在");
        }
        JSONArray classIds = new JSONArray();
        String chosen = request.param("classId");
        if (chosen.isEmpty()) {
            for (JSONObject teachingClass : classesOf(course.optString("id"))) {
                chosen += teachingClass.optString("id") + ",";
            }
        }
        for (String classId : chosen.split(",")) {
            if (!ofCourse(course, classId.trim())) {
                return CloudServer.fail(-2, "请选择班级");
            }
            classIds.put(classId.trim());
        }
        int signType = "2".equals(request.param("type")) ? 2 : 1;
        if (signType == 2 && request.param("posture").isEmpty()) {
            return CloudServer.fail(-2, "请绘制手势");
        }
        JSONObject sign = new JSONObject().put("id", mData.newId("a")).put("courseId", course.optString("id"))
                .put("cellId", "").put("teacherId", course.optString("teacherId")).put("type", SIGN)
                .put("title", request.param("activityTitle")).put("time", System.currentTimeMillis()).put("status", 0)
                .put("classIds", classIds).put("signtype", signType).put("posture", request.param("posture"));
        mData.start(sign);
        return CloudServer.ok().put("signId", sign.optString("id")).put("studycount", students(course, classIds).size());
    }

    /**
     * token and the activity's id under the kind's name: ends the running activity (a sign-in, grab-answer round,
     * evaluation); with how many took part and did not (partCount, noPartCount). -2 for none of his, -3 when it
     * is already over.
     */
    private JSONObject over(CloudServer.Request request, int type, String idName) throws Exception {
        JSONObject activity = teachersActivity(request, request.param(idName), type);
        if (activity == null) {
            return CloudServer.fail(-2, "活动不存在");
        }
        if (activity.optInt("status") != 0) {
            return CloudServer.fail(-3, "活动已结束");
        }
        activity.put("status", 1);
        int joined = results(activity.optString("id")).size();
        int total = students(mData.course(activity.optString("courseId")), activity.optJSONArray("classIds")).size();
        return CloudServer.ok().put("partCount", joined).put("noPartCount", Math.max(0, total - joined));
    }

    /**
     * token, signId: the sign-in's students, signed (status 1) and the others (late 0, absent 2, leave 3; absent
     * without a sign-in), each with actUserId, the id sign/updateSign changes; -2 for none of his.
     */
    private JSONObject signResult(CloudServer.Request request) throws Exception {
        JSONObject sign = teachersActivity(request, request.param("signId"), SIGN);
        if (sign == null) {
            return CloudServer.fail(-2, "签到不存在");
        }
        JSONArray signed = new JSONArray();
        JSONArray notSigned = new JSONArray();
        for (JSONObject member : students(mData.course(sign.optString("courseId")), sign.optJSONArray("classIds"))) {
            JSONObject user = mData.userById(member.optString("userId"));
            JSONObject result = result(sign.optString("id"), member.optString("userId"));
            int type = result == null ? 2 : result.optInt("status");
            (type == 1 ? signed : notSigned).put(new JSONObject().put("id", member.optString("userId"))
                    .put("name", user == null ? "" : user.optString("displayName"))
                    .put("avator", user == null ? "" : user.optString("avatar")).put("type", type)
                    .put("actUserId", sign.optString("id") + ":" + member.optString("userId"))
                    .put("signid", sign.optString("id")));
        }
        return CloudServer.ok().put("signCount", signed.length()).put("notSignCount", notSigned.length())
                .put("signUser", signed).put("notSignUser", notSigned);
    }

    /** token, actUserId (from sign/signResult), type (0 late, 1 signed, 2 absent, 3 leave, ...): keeps the student's status. */
    private JSONObject updateSign(CloudServer.Request request) throws Exception {
        String actUserId = request.param("actUserId");
        int at = actUserId.lastIndexOf(':');
        JSONObject sign = at < 0 ? null : teachersActivity(request, actUserId.substring(0, at), SIGN);
        String userId = actUserId.substring(at + 1);
        if (sign == null || !contains(sign.optJSONArray("classIds"), memberClass(sign, userId))) {
            return CloudServer.fail(-2, "参数错误");
        }
        int type;
        try {
            type = Integer.parseInt(request.param("type").trim());
        } catch (NumberFormatException e) {
            return CloudServer.fail(-2, "参数错误");
        }
        JSONObject result = result(sign.optString("id"), userId);
        if (result == null) {
            result = new JSONObject().put("activityId", sign.optString("id")).put("userId", userId)
                    .put("time", System.currentTimeMillis());
            mData.activityResults.add(result);
        }
        result.put("status", type);
        return CloudServer.ok();
    }

    /** The teaching class of a joined member of the activity's course, "" if he is none. */
    private String memberClass(JSONObject activity, String userId) {
        JSONObject member = mData.member(mData.course(activity.optString("courseId")), userId);
        return member == null || member.optInt("state") != 1 ? "" : member.optString("classId");
    }

    /**
     * cellid, token, type, signId: for a scanned sign-in (type Sign) its course as list[0] (id, cover, title, displayname
     * of the teacher); code -5 when the user has signed in already, -1 for another type or an unknown sign-in.
     */
    private JSONObject scanInfo(CloudServer.Request request) throws Exception {
        JSONObject user = mData.userByToken(request.param("token"));
        if (user == null) {
            return CloudServer.fail(-3, "登录已失效，请重新登录");
        }
        for (JSONObject sign : mData.activities) {
            if ("Sign".equals(request.param("type")) && sign.optInt("type") == SIGN && sign.optString("id").equals(request.param("signId"))) {
                JSONObject course = mData.course(sign.optString("courseId"));
                JSONObject teacher = mData.userById(course.optString("teacherId"));
                JSONArray list = new JSONArray().put(new JSONObject().put("id", course.optString("id")).put("cover", course.optString("url"))
                        .put("title", course.optString("title")).put("displayname", teacher == null ? "" : teacher.optString("displayName")));
                boolean signed = result(sign.optString("id"), user.optString("userId")) != null;
                return (signed ? CloudServer.fail(-5, "已签到") : CloudServer.ok()).put("list", list);
            }
        }
        return CloudServer.fail(-1, "参数错误");
    }

    /** The ended sign-ins of the course (of the class when one is given), oldest first. */
    private List<JSONObject> endedSigns(JSONObject course, String classId) {
        List<JSONObject> signs = new ArrayList<>();
        for (JSONObject activity : mData.activities) {
            if (activity.optString("courseId").equals(course.optString("id")) && activity.optInt("type") == SIGN
                    && activity.optInt("status") == 1 && (classId.isEmpty() || contains(activity.optJSONArray("classIds"), classId))) {
                signs.add(activity);
            }
        }
        signs.sort((a, b) -> Long.compare(a.optLong("time"), b.optLong("time")));
        return signs;
    }

    /** Whether the student came to the sign-in: signed (1) or late (0). */
    private boolean present(JSONObject sign, String userId) {
        JSONObject result = result(sign.optString("id"), userId);
        return result != null && (result.optInt("status") == 1 || result.optInt("status") == 0);
    }

    /**
     * token, courseId, classId ("" for all): the attendance of the ended sign-ins: totalNum (how many), percent (of the
     * students expected, those who came, signed or late, as "n%"), list [{id, title, time, signCount, total, percent}].
     */
    private JSONObject signStatistics(CloudServer.Request request) throws Exception {
        JSONObject course = teachersCourse(request);
        if (course == null) {
            return CloudServer.fail(-1, "参数错误");
        }
        JSONArray list = new JSONArray();
        int came = 0;
        int expected = 0;
        for (JSONObject sign : endedSigns(course, request.param("classId"))) {
            List<JSONObject> students = students(course, sign.optJSONArray("classIds"));
            int signed = 0;
            for (JSONObject student : students) {
                signed += present(sign, student.optString("userId")) ? 1 : 0;
            }
            came += signed;
            expected += students.size();
            list.put(new JSONObject().put("id", sign.optString("id")).put("title", sign.optString("title"))
                    .put("time", time(sign.optLong("time"))).put("signCount", signed).put("total", students.size())
                    .put("percent", students.isEmpty() ? 0 : signed * 100 / students.size()));
        }
        return CloudServer.ok().put("totalNum", list.length()).put("percent", (expected == 0 ? 0 : came * 100 / expected) + "%")
                .put("list", list);
    }

    /**
     * token, courseId, classId ("" for all), page (from 1): each student's ended sign-ins of his class: comp (signed),
     * late, abs (the others), attendance (signed or late, in % as text), name, avator, studentnum; ten a page.
     */
    private JSONObject signMembers(CloudServer.Request request) throws Exception {
        JSONObject course = teachersCourse(request);
        if (course == null) {
            return CloudServer.fail(-1, "参数错误");
        }
        JSONArray classIds = new JSONArray();
        for (JSONObject teachingClass : classesOf(course.optString("id"))) {
            if (request.param("classId").isEmpty() || teachingClass.optString("id").equals(request.param("classId"))) {
                classIds.put(teachingClass.optString("id"));
            }
        }
        List<JSONObject> students = students(course, classIds);
        int page;
        try {
            page = Math.max(1, Integer.parseInt(request.param("page").trim()));
        } catch (NumberFormatException e) {
            page = 1;
        }
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < students.size() && i < page * PAGE_SIZE; i++) {
            String userId = students.get(i).optString("userId");
            int comp = 0;
            int late = 0;
            List<JSONObject> signs = endedSigns(course, students.get(i).optString("classId"));
            for (JSONObject sign : signs) {
                JSONObject result = result(sign.optString("id"), userId);
                comp += result != null && result.optInt("status") == 1 ? 1 : 0;
                late += result != null && result.optInt("status") == 0 ? 1 : 0;
            }
            JSONObject user = mData.userById(userId);
            list.put(new JSONObject().put("name", user == null ? "" : user.optString("displayName"))
                    .put("avator", user == null ? "" : user.optString("avatar")).put("studentnum", user == null ? "" : user.optString("number"))
                    .put("comp", comp).put("late", late).put("abs", signs.size() - comp - late)
                    .put("attendance", String.valueOf(signs.isEmpty() ? 0 : (comp + late) * 100 / signs.size())));
        }
        return CloudServer.ok().put("list", list);
    }

    private List<JSONObject> results(String activityId) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject result : mData.activityResults) {
            if (result.optString("activityId").equals(activityId)) {
                rows.add(result);
            }
        }
        rows.sort((a, b) -> Long.compare(a.optLong("time"), b.optLong("time")));
        return rows;
    }

    /** A student as the picking and scoring lists show him, with the score he got in the activity (if any). */
    private JSONObject studentRow(String userId, JSONObject result) throws Exception {
        JSONObject user = mData.userById(userId);
        String score = result == null ? "" : result.optString("score");
        return new JSONObject().put("userId", userId).put("displayName", user == null ? "" : user.optString("displayName"))
                .put("studentNum", user == null ? "" : user.optString("number")).put("avatorUrl", user == null ? "" : user.optString("avatar"))
                .put("performanceFlag", !score.isEmpty() && !score.equals("0")).put("performanceScore", score);
    }

    private static List<String> ids(String commaSeparated) {
        List<String> ids = new ArrayList<>();
        for (String id : commaSeparated.replace("[", "").replace("]", "").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /**
     * token, activityId ("" for a new one), courseId, classId (comma-separated), type (1 shake: number students
     * drawn at random, not those in usedStudentIds; 2 hand-picked: studentIds; 3 grab-answer: every student of
     * the classes may grab, ranked by time), activityTitle: starts the activity, or adds the picks to the running one; activityId, the
     * picked studentIds and students. -2 for a class not of the course, -3 for a course not his.
     */
    private JSONObject createAsk(CloudServer.Request request) throws Exception {
        JSONObject course = teachersCourse(request);
        if (course == null) {
            return CloudServer.fail(-3, "课程不存在");
        }
        JSONObject ask = teachersActivity(request, request.param("activityId"), ASK);
        if (ask == null) {
            JSONArray classIds = chosenClasses(course, request.param("classId"));
            if (classIds == null) {
                return CloudServer.fail(-2, "请选择班级");
            }
            int type = "3".equals(request.param("type")) ? 3 : "2".equals(request.param("type")) ? 2 : 1;
            ask = new JSONObject().put("id", mData.newId("a")).put("courseId", course.optString("id")).put("cellId", "")
                    .put("teacherId", course.optString("teacherId")).put("type", ASK).put("askType", type)
                    .put("title", request.param("activityTitle")).put("time", System.currentTimeMillis()).put("status", 0)
                    .put("classIds", classIds).put("number", type == 3 ? students(course, classIds).size() : 0);
            mData.start(ask);
        }
        List<String> picked = new ArrayList<>();
        if (ask.optInt("askType") == 2) {
            picked.addAll(ids(request.param("studentIds")));
        } else if (ask.optInt("askType") == 1) {
            List<String> used = ids(request.param("usedStudentIds"));
            List<String> left = new ArrayList<>();
            for (JSONObject member : students(course, ask.optJSONArray("classIds"))) {
                if (!used.contains(member.optString("userId"))) {
                    left.add(member.optString("userId"));
                }
            }
            java.util.Collections.shuffle(left);
            int number;
            try {
                number = Integer.parseInt(request.param("number").trim());
            } catch (NumberFormatException e) {
                number = 1;
            }
            picked.addAll(left.subList(0, Math.min(Math.max(1, number), left.size())));
        }
        JSONArray students = new JSONArray();
        for (String userId : picked) {
            JSONObject result = result(ask.optString("id"), userId);
            if (result == null) {
                result = new JSONObject().put("activityId", ask.optString("id")).put("userId", userId)
                        .put("time", System.currentTimeMillis());
                mData.activityResults.add(result);
            }
            students.put(studentRow(userId, result));
        }
        return CloudServer.ok().put("activityId", ask.optString("id")).put("studentIds", new JSONArray(picked).toString())
                .put("students", students);
    }

    /**
     * token, courseId, classId ("" for all), key (part of a name or student number), studentIds (already picked,
     * left out), order (1/-1 by student number, 2/-2 by times picked, 3/-3 by score, up/down), index (from 1),
     * pageSize: the course's students to pick from, with how often they were picked (count) and their total score.
     */
    private JSONObject handSelection(CloudServer.Request request) throws Exception {
        JSONObject course = teachersCourse(request);
        if (course == null) {
            return CloudServer.fail(-3, "课程不存在");
        }
        JSONArray classIds = classesNamed(course, request.param("classId"));
        List<String> left = ids(request.param("studentIds"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject member : students(course, classIds)) {
            JSONObject user = mData.userById(member.optString("userId"));
            String key = request.param("key").trim();
            if (user == null || left.contains(member.optString("userId"))
                    || !(user.optString("displayName").contains(key) || user.optString("number").contains(key))) {
                continue;
            }
            int count = 0;
            int score = 0;
            for (JSONObject ask : mData.activities) {
                JSONObject result = ask.optInt("type") == ASK && ask.optString("courseId").equals(course.optString("id"))
                        ? result(ask.optString("id"), user.optString("userId")) : null;
                if (result != null) {
                    count++;
                    score += result.optInt("score");
                }
            }
            rows.add(new JSONObject().put("userId", user.optString("userId")).put("displayName", user.optString("displayName"))
                    .put("studentNum", user.optString("number")).put("avatorUrl", user.optString("avatar"))
                    .put("count", count).put("score", score));
        }
        int order = parse(request.param("order"), 1);
        String field = Math.abs(order) == 2 ? "count" : Math.abs(order) == 3 ? "score" : "studentNum";
        rows.sort((a, b) -> (order < 0 ? -1 : 1) * (field.equals("studentNum")
                ? a.optString(field).compareTo(b.optString(field)) : Integer.compare(a.optInt(field), b.optInt(field))));
        int size = Math.max(1, parse(request.param("pageSize"), 20));
        int from = (Math.max(1, parse(request.param("index"), 1)) - 1) * size;
        JSONArray list = new JSONArray();
        for (int i = from; i < rows.size() && i < from + size; i++) {
            list.put(rows.get(i));
        }
        return CloudServer.ok().put("list", list).put("total", rows.size()).put("hasMore", rows.size() > from + size);
    }

    private static int parse(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** token, activityId, score, studentIds (comma-separated): gives those students of the activity the score ("0" takes it back). */
    private JSONObject batchScore(CloudServer.Request request) throws Exception {
        JSONObject ask = teachersActivity(request, request.param("activityId"), ASK);
        if (ask == null) {
            return CloudServer.fail(-2, "活动不存在");
        }
        for (String userId : ids(request.param("studentIds"))) {
            JSONObject result = result(ask.optString("id"), userId);
            if (result == null) {
                return CloudServer.fail(-1, "参数错误");
            }
            result.put("score", request.param("score").equals("0") ? "" : request.param("score"));
        }
        return CloudServer.ok();
    }

    /** token, activityId, index (from 1), pageSize: the students picked or who grabbed, first first, with their scores. */
    private JSONObject askInfo(CloudServer.Request request) throws Exception {
        JSONObject ask = teachersActivity(request, request.param("activityId"), ASK);
        if (ask == null) {
            return CloudServer.fail(-2, "活动不存在");
        }
        List<JSONObject> rows = results(ask.optString("id"));
        int size = Math.max(1, parse(request.param("pageSize"), 15));
        int from = (Math.max(1, parse(request.param("index"), 1)) - 1) * size;
        JSONArray list = new JSONArray();
        for (int i = from; i < rows.size() && i < from + size; i++) {
            list.put(studentRow(rows.get(i).optString("userId"), rows.get(i)));
        }
        return CloudServer.ok().put("list", list).put("hasMore", rows.size() > from + size);
    }

    /** token, courseId, classId (comma-separated, "" for all the course's): starts an evaluation; actId, studyCount. -2 for a course not his. */
    private JSONObject createEvaluation(CloudServer.Request request) throws Exception {
        JSONObject course = teachersCourse(request);
        if (course == null) {
            return CloudServer.fail(-2, "课程不存在");
        }
        JSONArray classIds = classesNamed(course, request.param("classId"));
        JSONObject evaluation = new JSONObject().put("id", mData.newId("a")).put("courseId", course.optString("id"))
                .put("cellId", "").put("teacherId", course.optString("teacherId")).put("type", EVALUATION)
                .put("title", time(System.currentTimeMillis()).substring(0, 16) + "的评价")
                .put("time", System.currentTimeMillis()).put("status", 0).put("classIds", classIds);
        mData.start(evaluation);
        return CloudServer.ok().put("actId", evaluation.optString("id")).put("studyCount", students(course, classIds).size());
    }

    /** token, actId: the students' ratings, newest first; an anonymous one without name or picture. -2 for none of his. */
    private JSONObject evaluations(CloudServer.Request request) throws Exception {
        JSONObject evaluation = teachersActivity(request, request.param("actId"), EVALUATION);
        if (evaluation == null) {
            return CloudServer.fail(-2, "活动不存在");
        }
        List<JSONObject> rows = results(evaluation.optString("id"));
        JSONArray list = new JSONArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            JSONObject result = rows.get(i);
            JSONObject user = result.optBoolean("isAnonymity") ? null : mData.userById(result.optString("userId"));
            list.put(new JSONObject().put("actId", evaluation.optString("id") + ":" + result.optString("userId"))
                    .put("name", user == null ? "匿名" : user.optString("displayName")).put("url", user == null ? "" : user.optString("avatar"))
                    .put("starCount", result.optInt("starCount")).put("content", result.optString("content"))
                    .put("dateTime", time(result.optLong("time"))));
        }
        return CloudServer.ok().put("list", list);
    }

    /**
     * token, activityId ("" for a new one), title, content, isPublish, courseId, classId (comma-separated): saves
     * the brainstorm, started at once when published (else kept unreleased); id and studyCount. -2 for a class
     * not of the course, -3 for a course not his.
     */
    private JSONObject saveBrainstorm(CloudServer.Request request) throws Exception {
        JSONObject course = teachersCourse(request);
        if (course == null) {
            return CloudServer.fail(-3, "课程不存在");
        }
        JSONArray classIds = chosenClasses(course, request.param("classId"));
        if (classIds == null) {
            return CloudServer.fail(-2, "请选择班级");
        }
        boolean publish = Boolean.parseBoolean(request.param("isPublish"));
        JSONObject brainstorm = teachersActivity(request, request.param("activityId"), BRAINSTORM);
        if (brainstorm == null) {
            brainstorm = new JSONObject().put("id", mData.newId("a")).put("courseId", course.optString("id")).put("cellId", "")
                    .put("teacherId", course.optString("teacherId")).put("type", BRAINSTORM).put("time", System.currentTimeMillis());
            mData.activities.add(brainstorm);
        }
        brainstorm.put("title", request.param("title")).put("content", request.param("content")).put("classIds", classIds)
                .put("status", publish ? 0 : 2);
        if (publish) {
            mData.activities.remove(brainstorm);
            mData.start(brainstorm);
        }
        return CloudServer.ok().put("id", brainstorm.optString("id")).put("studyCount", students(course, classIds).size());
    }

    /**
     * token, activityId, type (the app's type code): an activity to edit, as an unreleased one reopens: its title,
     * text (a discussion's is its topic's), cell, classes (list: id, name) and a test's questionIds. -2 for none of his.
     */
    private JSONObject activityInfo(CloudServer.Request request) throws Exception {
        String type = request.param("type");
        JSONObject activity = type.matches("\\d+") ? teachersActivity(request, request.param("activityId"), Integer.parseInt(type)) : null;
        if (activity == null) {
            return CloudServer.fail(-2, "活动不存在");
        }
        String content = activity.optString("content");
        for (JSONObject topic : mData.topics) {
            if (topic.optString("id").equals(activity.optString("topicId"))) {
                content = topic.optString("content");
            }
        }
        JSONArray classes = new JSONArray();
        for (JSONObject teachingClass : classesOf(activity.optString("courseId"))) {
            if (contains(activity.optJSONArray("classIds"), teachingClass.optString("id"))) {
                classes.put(new JSONObject().put("id", teachingClass.optString("id")).put("name", teachingClass.optString("name")));
            }
        }
        JSONArray questionIds = new JSONArray();
        JSONArray questions = activity.optJSONArray("questions");
        for (int i = 0; questions != null && i < questions.length(); i++) {
            questionIds.put(questions.getJSONObject(i).optString("id"));
        }
        return CloudServer.ok().put("activityTitle", activity.optString("title")).put("content", content)
                .put("cellId", activity.optString("cellId")).put("list", classes).put("questionIds", questionIds);
    }

    /** token, actId: the brainstorm, its entries (oldest first, with the teacher's score and the likes) and counts. */
    private JSONObject brainstormWall(CloudServer.Request request) throws Exception {
        JSONObject brainstorm = teachersActivity(request, request.param("actId"), BRAINSTORM);
        if (brainstorm == null) {
            return CloudServer.fail(-2, "活动不存在");
        }
        JSONArray list = new JSONArray();
        for (JSONObject entry : results(brainstorm.optString("id"))) {
            JSONObject row = studentRow(entry.optString("userId"), entry);
            JSONArray likes = entry.optJSONArray("likes");
            list.put(new JSONObject().put("id", entry.optString("id")).put("userId", row.optString("userId"))
                    .put("userName", row.optString("displayName")).put("avatorUrl", row.optString("avatorUrl"))
                    .put("content", entry.optString("content")).put("pariseCount", likes == null ? 0 : likes.length())
                    .put("performanceScore", entry.optInt("score")));
        }
        int total = students(mData.course(brainstorm.optString("courseId")), brainstorm.optJSONArray("classIds")).size();
        return CloudServer.ok().put("title", brainstorm.optString("title")).put("content", brainstorm.optString("content"))
                .put("userCount", String.valueOf(list.length())).put("studyCount", String.valueOf(total)).put("list", list);
    }

    /** token, actId: the brainstorm's students who wrote no entry (arr of id, displayName, avator; arrCount). */
    private JSONObject notContributed(CloudServer.Request request) throws Exception {
        JSONObject brainstorm = teachersActivity(request, request.param("actId"), BRAINSTORM);
        if (brainstorm == null) {
            return CloudServer.fail(-2, "活动不存在");
        }
        JSONArray arr = new JSONArray();
        for (JSONObject member : students(mData.course(brainstorm.optString("courseId")), brainstorm.optJSONArray("classIds"))) {
            if (result(brainstorm.optString("id"), member.optString("userId")) == null) {
                JSONObject row = studentRow(member.optString("userId"), null);
                arr.put(new JSONObject().put("id", row.optString("userId")).put("displayName", row.optString("displayName"))
                        .put("avator", row.optString("avatorUrl")));
            }
        }
        return CloudServer.ok().put("arr", arr).put("arrCount", arr.length());
    }

    /** token, actId, brainstormId (the entry's id), score: the teacher's score of the entry (0 takes it back). */
    private JSONObject scoreEntry(CloudServer.Request request) throws Exception {
        JSONObject brainstorm = teachersActivity(request, request.param("actId"), BRAINSTORM);
        for (JSONObject entry : brainstorm == null ? new ArrayList<JSONObject>() : results(brainstorm.optString("id"))) {
            if (entry.optString("id").equals(request.param("brainstormId"))) {
                entry.put("score", parse(request.param("score"), 0));
                return CloudServer.ok();
            }
        }
        return CloudServer.fail(-2, "参数错误");
    }

    /** token, actId: the question's students who answered (putList, with the teacher's score and time used) and the others (notPutList). */
    private JSONObject questionAnswers(CloudServer.Request request) throws Exception {
        JSONObject question = teachersActivity(request, request.param("actId"), QUESTION);
        if (question == null) {
            return CloudServer.fail(-2, "活动不存在");
        }
        JSONArray answered = new JSONArray();
        JSONArray others = new JSONArray();
        for (JSONObject member : students(mData.course(question.optString("courseId")), question.optJSONArray("classIds"))) {
            JSONObject result = result(question.optString("id"), member.optString("userId"));
            JSONObject row = studentRow(member.optString("userId"), result);
            (result == null ? others : answered).put(new JSONObject().put("actId", question.optString("id"))
                    .put("userId", row.optString("userId")).put("displayName", row.optString("displayName"))
                    .put("avator", row.optString("avatorUrl")).put("score", result == null ? 0 : result.optInt("score"))
                    .put("useTime", result == null ? 0 : result.optInt("timeSum")));
        }
        return CloudServer.ok().put("putList", answered).put("notPutList", others);
    }

    /** token, actId, userId: one student's answer (arr: the options chosen for each sub-question), the teacher's score. */
    private JSONObject questionAnswer(CloudServer.Request request) throws Exception {
        JSONObject question = teachersActivity(request, request.param("actId"), QUESTION);
        JSONObject result = question == null ? null : result(question.optString("id"), request.param("userId"));
        if (result == null) {
            return CloudServer.fail(-3, "该学生未作答");
        }
        JSONArray arr = new JSONArray();
        for (String options : result.optString("value").split(";")) {
            arr.put(question.optInt("questionType") == 2 ? options : new JSONObject().put("option", options));
        }
        return CloudServer.ok().put("type", question.optInt("questionType")).put("url", question.optString("questionUrl"))
                .put("arr", arr).put("performanceScore", result.optInt("score"));
    }

    /** token, questionId, studentId, score: the teacher's score of the student's answer to his question. */
    private JSONObject scoreAnswer(CloudServer.Request request) throws Exception {
        JSONObject user = mData.userByToken(request.param("token"));
        for (JSONObject question : mData.activities) {
            JSONObject course = mData.course(question.optString("courseId"));
            JSONObject result = result(question.optString("id"), request.param("studentId"));
            if (user != null && question.optInt("type") == QUESTION && question.optString("questionId").equals(request.param("questionId"))
                    && course != null && course.optString("teacherId").equals(user.optString("userId")) && result != null) {
                result.put("score", parse(request.param("score"), 0));
                return CloudServer.ok();
            }
        }
        return CloudServer.fail(-2, "参数错误");
    }

    /**
     * token, activityId ("" for a new one), courseId, classId (comma-separated), title, content (createSelfDiscu) or
     * cellId (createDiscu: a discussion cell of the courseware), isPublish: the discussion, its topic (CloudData.topics,
     * actId) taking the students' posts; started at once when published, else kept unreleased. actId, topicId,
     * studyCount. -2 for a class not of the course, -3 for a course not his.
     */
    private JSONObject saveDiscussion(CloudServer.Request request) throws Exception {
        JSONObject course = teachersCourse(request);
        if (course == null) {
            return CloudServer.fail(-3, "课程不存在");
        }
        JSONArray classIds = chosenClasses(course, request.param("classId"));
        if (classIds == null) {
            return CloudServer.fail(-2, "请选择班级");
        }
        JSONObject discussion = teachersActivity(request, request.param("activityId"), DISCUSSION);
        JSONObject topic = null;
        if (discussion == null) {
            long now = System.currentTimeMillis();
            discussion = new JSONObject().put("id", mData.newId("a")).put("courseId", course.optString("id"))
                    .put("cellId", request.param("cellId"))
                    .put("teacherId", course.optString("teacherId")).put("type", DISCUSSION).put("time", now)
                    .put("topicId", mData.newId("tp"));
            topic = new JSONObject().put("id", discussion.optString("topicId")).put("courseId", course.optString("id"))
                    .put("plateId", "").put("cellId", request.param("cellId")).put("actId", discussion.optString("id"))
                    .put("userId", course.optString("teacherId")).put("time", time(now));
            mData.activities.add(discussion);
            mData.topics.add(topic);
        }
        for (JSONObject one : mData.topics) {
            if (one.optString("id").equals(discussion.optString("topicId"))) {
                topic = one;
            }
        }
        topic.put("title", request.param("title")).put("content", request.param("content"));
        boolean publish = Boolean.parseBoolean(request.param("isPublish"));
        discussion.put("title", request.param("title")).put("classIds", classIds).put("status", publish ? 0 : 2);
        if (publish) {
            mData.activities.remove(discussion);
            mData.start(discussion);
        }
        int students = students(course, classIds).size();
        return CloudServer.ok().put("actId", discussion.optString("id")).put("topicId", discussion.optString("topicId"))
                .put("studyCount", students).put("studycount", students);
    }
}
