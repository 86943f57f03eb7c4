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
    static final int TEST = 1;
    static final int QUESTION = 4;
    static final int BRAINSTORM = 5;
    static final int EVALUATION = 6;
    static final int GRAB = 7;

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
        routes.put("/student/activity/list", CloudServer.signedIn(api::list));
        routes.put("/student/sign/historySign", CloudServer.signedIn(api::historySign));
        routes.put("/student/sign/signStatus", CloudServer.signedIn(api::signStatus));
        routes.put("/student/sign/joinSign", CloudServer.signedIn(api::joinSign));
        routes.put("/student/questions/questionStatus", api::testStatus);
        routes.put("/student/questions/getActQuestions", api::testQuestions);
        routes.put("/student/tiku/saveQuzi", api::answerTest);
        routes.put("/student/tiku/actCoorect", api::testReport);
        routes.put("/student/putquestion/getQuestion", api::question);
        routes.put("/student/putquestion/answerInfo", api::answerInfo);
        routes.put("/student/putquestion/savePutQeestion", api::answerQuestion);
        routes.put("/student/brainstorming/getBrainstorTitle", api::brainstormTitle);
        routes.put("/student/brainstorming/savaBrainstor", api::brainstorm);
        routes.put("/student/brainstorming/getBarinstor", api::brainstormWall);
        routes.put("/student/brainstorming/parise", CloudServer.signedIn(api::like));
        routes.put("/student/appraise/appraiseInfo", api::appraiseInfo);
        routes.put("/student/appraise/answer", api::appraise);
        routes.put("/student/askquestion/involvementAskQuestion", api::grab);
        routes.put("/student/askquestion/getInvolvementStudents", api::grabbers);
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

    /** The user's result in the activity, a new one added if he had none. */
    private JSONObject ownResult(JSONObject activity, String userId) throws Exception {
        JSONObject result = result(activity.optString("id"), userId);
        if (result == null) {
            result = new JSONObject().put("activityId", activity.optString("id")).put("userId", userId);
            mData.activityResults.add(result);
        }
        return result;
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
    private JSONObject list(JSONObject user, CloudServer.Request request) throws Exception {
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
    private JSONObject historySign(JSONObject user, CloudServer.Request request) throws Exception {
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
    private JSONObject signStatus(JSONObject user, CloudServer.Request request) throws Exception {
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
    private JSONObject joinSign(JSONObject user, CloudServer.Request request) throws Exception {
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

    /** The user and the activity of that kind named by the request's field, or the refusal to send instead. */
    private Object[] userAndActivity(CloudServer.Request request, String field, int type) throws Exception {
        JSONObject user = mData.userByToken(request.param("token"));
        if (user == null) {
            return new Object[]{CloudServer.fail(-1, "登录已失效，请重新登录")};
        }
        JSONObject activity = activity(request.param(field), user.optString("userId"));
        if (activity == null || activity.optInt("type") != type) {
            return new Object[]{CloudServer.fail(-2, "活动不存在")};
        }
        return new Object[]{null, user.optString("userId"), activity};
    }

    /** token, actId: the user's evaluation (appraiseInfo: starCount, content, isAnonymity), none while he gave none. */
    private JSONObject appraiseInfo(CloudServer.Request request) throws Exception {
        Object[] found = userAndActivity(request, "actId", EVALUATION);
        if (found[0] != null) {
            return (JSONObject) found[0];
        }
        JSONObject result = result(((JSONObject) found[2]).optString("id"), (String) found[1]);
        JSONObject reply = CloudServer.ok();
        if (result != null) {
            reply.put("appraiseInfo", new JSONObject().put("starCount", result.optInt("starCount"))
                    .put("content", result.optString("content")).put("isAnonymity", result.optBoolean("isAnonymity")));
        }
        return reply;
    }

    /** token, actId, starCount (1-5), content, isAnonymity: keeps the user's evaluation, a new one replacing his last; -3 once over. */
    private JSONObject appraise(CloudServer.Request request) throws Exception {
        Object[] found = userAndActivity(request, "actId", EVALUATION);
        if (found[0] != null) {
            return (JSONObject) found[0];
        }
        JSONObject evaluation = (JSONObject) found[2];
        int stars = parseInt(request.param("starCount"), 0);
        if (stars < 1 || stars > 5 || request.param("content").trim().isEmpty()) {
            return CloudServer.fail(-1, "参数错误");
        }
        if (evaluation.optInt("status") != 0) {
            return CloudServer.fail(-3, "活动已经结束");
        }
        ownResult(evaluation, (String) found[1]).put("time", System.currentTimeMillis()).put("starCount", stars)
                .put("content", request.param("content").trim())
                .put("isAnonymity", Boolean.parseBoolean(request.param("isAnonymity")));
        return CloudServer.ok();
    }

    /**
     * token, activityId: grabs the chance to answer. While the round runs the first ones to grab (as many as its
     * number, 1 if unset) get it (code 1, isFirst for the very first); one who has it is told so again; later ones
     * are refused (-4). A round that is over answers code 0.
     */
    private JSONObject grab(CloudServer.Request request) throws Exception {
        Object[] found = userAndActivity(request, "activityId", GRAB);
        if (found[0] != null) {
            return (JSONObject) found[0];
        }
        JSONObject round = (JSONObject) found[2];
        if (round.optInt("status") != 0) {
            return CloudServer.fail(0, "抢答已结束");
        }
        List<JSONObject> grabbed = results(round.optString("id"));
        if (result(round.optString("id"), (String) found[1]) != null) {
            return CloudServer.ok().put("isFirst", false);
        }
        if (grabbed.size() >= Math.max(1, round.optInt("number"))) {
            return CloudServer.fail(-4, "已被其他同学抢到了");
        }
        mData.activityResults.add(new JSONObject().put("activityId", round.optString("id")).put("userId", found[1])
                .put("time", System.currentTimeMillis()));
        return CloudServer.ok().put("isFirst", grabbed.isEmpty());
    }

    /** token, activityId, index (from 1), pageSize: who grabbed, in order, with the score the teacher gave (performanceScore). */
    private JSONObject grabbers(CloudServer.Request request) throws Exception {
        Object[] found = userAndActivity(request, "activityId", GRAB);
        if (found[0] != null) {
            return (JSONObject) found[0];
        }
        List<JSONObject> grabbed = results(((JSONObject) found[2]).optString("id"));
        grabbed.sort((a, b) -> Long.compare(a.optLong("time"), b.optLong("time")));
        int size = Math.max(1, parseInt(request.param("pageSize"), 15));
        int from = (Math.max(1, parseInt(request.param("index"), 1)) - 1) * size;
        JSONArray list = new JSONArray();
        for (int i = from; i < grabbed.size() && i < from + size; i++) {
            JSONObject result = grabbed.get(i);
            JSONObject student = mData.userById(result.optString("userId"));
            list.put(new JSONObject()
                    .put("userId", result.optString("userId"))
                    .put("displayName", student == null ? "" : student.optString("displayName"))
                    .put("studentNum", student == null ? "" : student.optString("number"))
                    .put("avatorUrl", student == null ? "" : student.optString("avatar"))
                    .put("performanceFlag", result.has("score"))
                    .put("performanceScore", result.optString("score")));
        }
        return CloudServer.ok().put("list", list).put("hasMore", from + size < grabbed.size());
    }

    /** token, actId: the posed question: id (questionId), title, url (its picture), questionCount, type (0 choice, 1 true/false, 2 photo). */
    private JSONObject question(CloudServer.Request request) throws Exception {
        Object[] found = userAndActivity(request, "actId", QUESTION);
        if (found[0] != null) {
            return (JSONObject) found[0];
        }
        JSONObject question = (JSONObject) found[2];
        return CloudServer.ok()
                .put("id", question.optString("questionId"))
                .put("title", question.optString("title"))
                .put("url", question.optString("questionUrl"))
                .put("questionCount", question.optInt("questionCount"))
                .put("type", question.optInt("questionType"));
    }

    /**
     * token, actId: the right answers (correctAnswer, one a sub-question, ";" between) and the user's answers (arr:
     * the chosen options of each sub-question, "1,3"; for a photo question {url, sortUrl} a photo), none before he answered.
     */
    private JSONObject answerInfo(CloudServer.Request request) throws Exception {
        Object[] found = userAndActivity(request, "actId", QUESTION);
        if (found[0] != null) {
            return (JSONObject) found[0];
        }
        JSONObject question = (JSONObject) found[2];
        JSONObject result = result(question.optString("id"), (String) found[1]);
        JSONArray answers = new JSONArray();
        for (String answer : result == null ? new String[0] : result.optString("value").split(";", -1)) {
            answers.put(question.optInt("questionType") == 2 ? new JSONObject().put("url", answer).put("sortUrl", answer) : answer);
        }
        return CloudServer.ok().put("type", question.optInt("questionType"))
                .put("correctAnswer", question.optString("correctAnswer")).put("arr", answers);
    }

    /** token, actId, questionId, value (the answers as answerInfo gives them), timeSum (s): keeps the user's answers while the question runs; -3 once over. */
    private JSONObject answerQuestion(CloudServer.Request request) throws Exception {
        Object[] found = userAndActivity(request, "actId", QUESTION);
        if (found[0] != null) {
            return (JSONObject) found[0];
        }
        JSONObject question = (JSONObject) found[2];
        if (request.param("value").isEmpty() || !request.param("questionId").equals(question.optString("questionId"))) {
            return CloudServer.fail(-1, "参数错误");
        }
        if (question.optInt("status") != 0) {
            return CloudServer.fail(-3, "提问已结束");
        }
        ownResult(question, (String) found[1]).put("time", System.currentTimeMillis()).put("value", request.param("value"))
                .put("timeSum", parseInt(request.param("timeSum"), 0));
        return CloudServer.ok();
    }

    /** token, id (the brainstorm's): its title and content, and the user's entry (id, studentContent), empty before he wrote one. */
    private JSONObject brainstormTitle(CloudServer.Request request) throws Exception {
        Object[] found = userAndActivity(request, "id", BRAINSTORM);
        if (found[0] != null) {
            return (JSONObject) found[0];
        }
        JSONObject brainstorm = (JSONObject) found[2];
        JSONObject entry = result(brainstorm.optString("id"), (String) found[1]);
        return CloudServer.ok().put("title", brainstorm.optString("title")).put("content", brainstorm.optString("content"))
                .put("id", entry == null ? "" : entry.optString("id"))
                .put("studentContent", entry == null ? "" : entry.optString("content"));
    }

    /** token, actId, content, id (his entry's, empty for a first one): writes or rewrites the user's entry while the brainstorm runs; -3 once over. */
    private JSONObject brainstorm(CloudServer.Request request) throws Exception {
        Object[] found = userAndActivity(request, "actId", BRAINSTORM);
        if (found[0] != null) {
            return (JSONObject) found[0];
        }
        JSONObject brainstorm = (JSONObject) found[2];
        if (request.param("content").trim().isEmpty()) {
            return CloudServer.fail(-1, "参数错误");
        }
        if (brainstorm.optInt("status") != 0) {
            return CloudServer.fail(-3, "头脑风暴已结束");
        }
        JSONObject entry = ownResult(brainstorm, (String) found[1]);
        if (!entry.has("id")) {
            entry.put("id", mData.newId("bs")).put("likes", new JSONArray());
        }
        entry.put("time", System.currentTimeMillis()).put("content", request.param("content").trim());
        return CloudServer.ok();
    }

    /** token, actId: the brainstorm's wall: title, content and the entries, oldest first, with their likes (performanceScore). */
    private JSONObject brainstormWall(CloudServer.Request request) throws Exception {
        Object[] found = userAndActivity(request, "actId", BRAINSTORM);
        if (found[0] != null) {
            return (JSONObject) found[0];
        }
        JSONObject brainstorm = (JSONObject) found[2];
        List<JSONObject> entries = results(brainstorm.optString("id"));
        entries.sort((a, b) -> Long.compare(a.optLong("time"), b.optLong("time")));
        JSONArray list = new JSONArray();
        for (JSONObject entry : entries) {
            JSONObject student = mData.userById(entry.optString("userId"));
            list.put(new JSONObject().put("id", entry.optString("id")).put("content", entry.optString("content"))
                    .put("performanceScore", entry.optJSONArray("likes").length())
                    .put("userName", student == null ? "" : student.optString("displayName"))
                    .put("avatorUrl", student == null ? "" : student.optString("avatar")));
        }
        return CloudServer.ok().put("title", brainstorm.optString("title")).put("content", brainstorm.optString("content"))
                .put("list", list);
    }

    /** token, barId (an entry of a brainstorm the user sees): one like a user; a second is refused (-3). */
    private JSONObject like(JSONObject user, CloudServer.Request request) throws Exception {
        for (JSONObject entry : mData.activityResults) {
            if (entry.optString("id").equals(request.param("barId")) && entry.has("likes")
                    && activity(entry.optString("activityId"), user.optString("userId")) != null) {
                JSONArray likes = entry.getJSONArray("likes");
                for (int i = 0; i < likes.length(); i++) {
                    if (likes.optString(i).equals(user.optString("userId"))) {
                        return CloudServer.fail(-3, "您已赞过");
                    }
                }
                likes.put(user.optString("userId"));
                return CloudServer.ok();
            }
        }
        return CloudServer.fail(-2, "活动不存在");
    }

    /** questionId (the test's id): whether the user handed it in (isParticipate). */
    private JSONObject testStatus(CloudServer.Request request) throws Exception {
        Object[] found = userAndActivity(request, "questionId", TEST);
        if (found[0] != null) {
            return (JSONObject) found[0];
        }
        return CloudServer.ok().put("isParticipate", result(((JSONObject) found[2]).optString("id"), (String) found[1]) != null);
    }

    /**
     * token, activityId: the test's title and questions: id, title, type (1 single, 2 multiple choice, 4 true/false)
     * and content, the options as JSON text [{content, isAnswer}] (for true/false whether the statement is true).
     */
    private JSONObject testQuestions(CloudServer.Request request) throws Exception {
        Object[] found = userAndActivity(request, "activityId", TEST);
        if (found[0] != null) {
            return (JSONObject) found[0];
        }
        JSONObject test = (JSONObject) found[2];
        return CloudServer.ok().put("title", test.optString("title")).put("list", questionList(test.getJSONArray("questions")));
    }

    /** Questions ({id, title, type, options [{content, isAnswer}] or answer}) as the app reads them. */
    static JSONArray questionList(JSONArray questions) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < questions.length(); i++) {
            JSONObject question = questions.getJSONObject(i);
            list.put(new JSONObject().put("id", question.optString("id")).put("title", question.optString("title"))
                    .put("type", question.optInt("type"))
                    .put("content", question.optInt("type") == 4 ? question.opt("answer") : question.optJSONArray("options").toString()));
        }
        return list;
    }

    /** Whether an answer (the option's text, several joined by "；", or true/false) is the question's right one. */
    private static boolean right(JSONObject question, Object answer) {
        if (question.optInt("type") == 4) {
            return String.valueOf(question.optBoolean("answer")).equals(String.valueOf(answer));
        }
        List<String> rightOnes = new ArrayList<>();
        JSONArray options = question.optJSONArray("options");
        for (int i = 0; i < options.length(); i++) {
            if (options.optJSONObject(i).optBoolean("isAnswer")) {
                rightOnes.add(options.optJSONObject(i).optString("content"));
            }
        }
        List<String> given = new ArrayList<>(java.util.Arrays.asList(String.valueOf(answer).split("；")));
        return given.size() == rightOnes.size() && given.containsAll(rightOnes);
    }

    /**
     * token, actid, value ([{id, answer}]), time (seconds used): hands the test in once while it runs, marking each
     * answer; a second time is refused (-2), and so is a test that is over (-3).
     */
    private JSONObject answerTest(CloudServer.Request request) throws Exception {
        Object[] found = userAndActivity(request, "actid", TEST);
        if (found[0] != null) {
            return (JSONObject) found[0];
        }
        JSONObject test = (JSONObject) found[2];
        if (test.optInt("status") != 0) {
            return CloudServer.fail(-3, "测试已结束");
        }
        if (result(test.optString("id"), (String) found[1]) != null) {
            return CloudServer.fail(-2, "已交卷");
        }
        ownResult(test, (String) found[1]).put("time", System.currentTimeMillis())
                .put("answers", mark(test.getJSONArray("questions"), new JSONArray(request.param("value"))))
                .put("timeUsed", parseInt(request.param("time"), 0));
        return CloudServer.ok();
    }

    /** Each question's answer among those given ([{id, answer}]; "" if none) marked: [{id, answer, Correct}]. */
    static JSONArray mark(JSONArray questions, JSONArray given) throws Exception {
        JSONArray marked = new JSONArray();
        for (int i = 0; i < questions.length(); i++) {
            JSONObject question = questions.getJSONObject(i);
            Object answer = "";
            for (int j = 0; j < given.length(); j++) {
                if (given.getJSONObject(j).optString("id").equals(question.optString("id"))) {
                    answer = given.getJSONObject(j).opt("answer");
                }
            }
            marked.put(new JSONObject().put("id", question.optString("id")).put("answer", answer).put("Correct", right(question, answer)));
        }
        return marked;
    }

    /** token, actId: the user's marked test: title, time handed in, Correct (how many right), count, list [{id, Correct}]; -2 before he handed it in. */
    private JSONObject testReport(CloudServer.Request request) throws Exception {
        Object[] found = userAndActivity(request, "actId", TEST);
        if (found[0] != null) {
            return (JSONObject) found[0];
        }
        JSONObject test = (JSONObject) found[2];
        JSONObject result = result(test.optString("id"), (String) found[1]);
        if (result == null) {
            return CloudServer.fail(-2, "未交卷");
        }
        return report(CloudServer.ok().put("title", test.optString("title")).put("time", time(result.optLong("time"))),
                result.getJSONArray("answers"));
    }

    /** A marked test's report on the reply: Correct (how many right), count, list [{id, Correct}]. */
    static JSONObject report(JSONObject reply, JSONArray marked) throws Exception {
        JSONArray list = new JSONArray();
        int right = 0;
        for (int i = 0; i < marked.length(); i++) {
            boolean correct = marked.getJSONObject(i).optBoolean("Correct");
            right += correct ? 1 : 0;
            list.put(new JSONObject().put("id", marked.getJSONObject(i).optString("id")).put("Correct", correct));
        }
        return reply.put("Correct", String.valueOf(right)).put("count", String.valueOf(marked.length())).put("list", list);
    }
}
