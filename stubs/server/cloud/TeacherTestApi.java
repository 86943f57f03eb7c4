/*
 * Stand-in for the cloud server's in-class test endpoints of the teacher side (part of cloud.CloudServer,
 * teacher/halltest/...): the course's courseware with its test cells (getQuestion), the question bank by chapter and
 * section (list, questionList filtered by type and difficulty, getQuestionList by ids), starting or saving a test from a
 * cell or from bank questions (createCellTest, createQuestionBankTest), ending and cancelling it, who handed it in
 * (questionResult) and the statistics of the answers (testResult, statQuestion, getAnswer). The courseware is the
 * course row's outline (course_api_seed.json), the bank CloudData.questions from question_seed.json; a test is a CloudData.activities row of type 1 whose questions
 * the students answer through ActivityApi (getActQuestions, saveQuzi: results with answers [{id, answer, Correct}] and
 * timeUsed in seconds). The statistics of a posed question (putquestion/...) come from its answers the same way
 * (ActivityApi's savePutQeestion: value, the options chosen per sub-question, and timeSum).
 */
package cloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class TeacherTestApi {

    /** Rows in a page of the bank's questions and of the per-question statistics. */
    private static final int PAGE_SIZE = 10;
    /** The activity types of an in-class test and of a posed question. */
    private static final int TEST = 1, QUESTION = 4;

    private final CloudData mData;
    /** How the app numbers the outline levels (course_api_seed.json). */
    private final JSONObject mConfig;

    private TeacherTestApi(CloudData data, JSONObject seed) throws Exception {
        mData = data;
        mConfig = CloudData.readSeed("course_api_seed.json").getJSONObject("config");
        JSONArray questions = seed.getJSONArray("questions");
        for (int i = 0; i < questions.length(); i++) {
            data.questions.add(questions.getJSONObject(i));
        }
    }

    static void register(Map<String, CloudServer.Endpoint> routes, CloudData data) throws IOException {
        TeacherTestApi api;
        try {
            api = new TeacherTestApi(data, CloudData.readSeed("question_seed.json"));
        } catch (Exception e) {
            throw new IOException("bad question_seed.json", e);
        }
        routes.put("/teacher/halltest/getQuestion", request -> api.cellsOfType(request, 2));
        routes.put("/teacher/discussion/getDiscu", request -> api.cellsOfType(request, 3));
        routes.put("/teacher/halltest/list", api::chapters);
        routes.put("/teacher/halltest/questionList", api::bankQuestions);
        routes.put("/teacher/halltest/getQuestionList", api::questionsByIds);
        routes.put("/teacher/halltest/createCellTest", request -> api.createTest(request, true));
        routes.put("/teacher/halltest/createQuestionBankTest", request -> api.createTest(request, false));
        routes.put("/teacher/halltest/overQuestion", api::over);
        routes.put("/teacher/halltest/cancelQuestion", api::cancel);
        routes.put("/teacher/halltest/questionResult", api::submitted);
        routes.put("/teacher/halltest/testResult", api::scores);
        routes.put("/teacher/halltest/statQuestion", api::rightPercents);
        routes.put("/teacher/halltest/getAnswer", api::optionCounts);
        routes.put("/teacher/putquestion/putQuestionScore", api::questionScores);
        routes.put("/teacher/putquestion/singerScore", api::questionRightPercents);
        routes.put("/teacher/putquestion/putQuestionOption", api::questionOptionCounts);
        routes.put("/teacher/putquestion/answerWrong", api::questionAnswerers);
    }

    /** The course of the request's courseId when the token's user teaches it; null otherwise. */
    private JSONObject teachersCourse(CloudServer.Request request, String courseId) {
        JSONObject user = mData.userByToken(request.param("token"));
        return user == null ? null : mData.taughtCourse(user, courseId);
    }

    /** The test of the request's actId in a course the token's user teaches; null otherwise. */
    private JSONObject teachersTest(CloudServer.Request request) {
        for (JSONObject activity : mData.activities) {
            if (activity.optString("id").equals(request.param("actId")) && activity.optInt("type") == TEST
                    && teachersCourse(request, activity.optString("courseId")) != null) {
                return activity;
            }
        }
        return null;
    }

    /** The course's outline (its chapters), empty if it has none. */
    private static JSONArray outline(JSONObject course) {
        return course.optJSONArray("outline") == null ? new JSONArray() : course.optJSONArray("outline");
    }

    /** The cells of an outline's tree (nodes of childType 2 hold cells). */
    private static void cells(JSONArray nodes, List<JSONObject> into) {
        for (int i = 0; nodes != null && i < nodes.length(); i++) {
            JSONObject node = nodes.optJSONObject(i);
            if (node.has("childType")) {
                cells(node.optJSONArray("children"), into);
            } else {
                into.add(node);
            }
        }
    }

    private JSONObject bankQuestion(String id) {
        for (JSONObject question : mData.questions) {
            if (question.optString("id").equals(id)) {
                return question;
            }
        }
        return null;
    }

    private static int parsePage(String text) {
        try {
            return Math.max(1, Integer.parseInt(text.trim()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** A bank question as the app lists it. */
    private static JSONObject bankRow(JSONObject question) throws Exception {
        return new JSONObject().put("id", question.optString("id")).put("bankQuestionId", question.optString("id"))
                .put("content", question.optString("content")).put("questionType", question.optInt("questionType"))
                .put("difficulty", question.optInt("difficulty")).put("analyze", question.optString("analyze"))
                .put("selectContent", question.optString("selectContent"));
    }

    /**
     * token, courseId: the course's courseware tree (config, list) with the cells of one type only (2 tests, 3
     * discussions); -1 for a course not his.
     */
    private JSONObject cellsOfType(CloudServer.Request request, int cellType) throws Exception {
        JSONObject course = teachersCourse(request, request.param("courseId"));
        if (course == null) {
            return CloudServer.fail(-1, "参数错误");
        }
        JSONArray list = new JSONArray(outline(course).toString());
        List<JSONObject> cells = new ArrayList<>();
        cells(list, cells);
        for (JSONObject cell : cells) {
            cell.put("drop", cell.optInt("cellType") != cellType);
        }
        dropMarked(list);
        return CloudServer.ok().put("config", mConfig).put("list", list);
    }

    private static void dropMarked(JSONArray nodes) {
        for (int i = nodes.length() - 1; i >= 0; i--) {
            JSONObject node = nodes.optJSONObject(i);
            if (node.has("childType")) {
                dropMarked(node.optJSONArray("children"));
            }
            if (node.optBoolean("drop") || node.has("childType") && node.optJSONArray("children").length() == 0) {
                nodes.remove(i);
            }
        }
    }

    /** The node of that id among the nodes, its children; the nodes themselves for no id. */
    private static JSONArray below(JSONArray nodes, String id) {
        for (int i = 0; !id.isEmpty() && i < nodes.length(); i++) {
            if (nodes.optJSONObject(i).optString("id").equals(id)) {
                return nodes.optJSONObject(i).optJSONArray("children");
            }
        }
        return id.isEmpty() ? nodes : new JSONArray();
    }

    /**
     * token, courseId, chapterId, sectionid: the outline's chapters, a chapter's sections, or a section's knowledge points;
     * each with the count of its bank questions and isHasDir (more levels below).
     */
    private JSONObject chapters(CloudServer.Request request) throws Exception {
        JSONObject course = teachersCourse(request, request.param("courseId"));
        if (course == null) {
            return CloudServer.fail(-1, "参数错误");
        }
        String chapterId = request.param("chapterId");
        String sectionId = request.param("sectionid");
        JSONArray nodes = below(below(outline(course), chapterId), sectionId);
        String level = chapterId.isEmpty() ? "chapterId" : sectionId.isEmpty() ? "sectionId" : "knowledgeId";
        JSONArray list = new JSONArray();
        for (int i = 0; i < nodes.length(); i++) {
            JSONObject node = nodes.getJSONObject(i);
            int count = 0;
            for (JSONObject question : mData.questions) {
                count += node.optString("id").equals(question.optString(level)) ? 1 : 0;
            }
            list.put(new JSONObject().put("id", node.optString("id")).put("title", node.optString("title")).put("count", count)
                    .put("isHasDir", node.optInt("childType") == 1));
        }
        return CloudServer.ok().put("list", list);
    }

    /** token, courseId, chapterId, sectionid, knowledgeId, type, difficulty ("" for any), page: the bank's questions, ten a page, hasMore. */
    private JSONObject bankQuestions(CloudServer.Request request) throws Exception {
        if (teachersCourse(request, request.param("courseId")) == null) {
            return CloudServer.fail(-1, "参数错误");
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject question : mData.questions) {
            if (question.optString("courseId").equals(request.param("courseId"))
                    && (request.param("chapterId").isEmpty() || request.param("chapterId").equals(question.optString("chapterId")))
                    && (request.param("sectionid").isEmpty() || request.param("sectionid").equals(question.optString("sectionId")))
                    && (request.param("knowledgeId").isEmpty() || request.param("knowledgeId").equals(question.optString("knowledgeId")))
                    && (request.param("type").isEmpty() || request.param("type").equals(question.optString("questionType")))
                    && (request.param("difficulty").isEmpty() || request.param("difficulty").equals(question.optString("difficulty")))) {
                found.add(question);
            }
        }
        int page = parsePage(request.param("page"));
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < found.size() && i < page * PAGE_SIZE; i++) {
            rows.put(bankRow(found.get(i)));
        }
        return CloudServer.ok().put("rows", rows).put("hasMore", found.size() > page * PAGE_SIZE);
    }

    /** token, questionIds (comma-separated): those bank questions, in that order. */
    private JSONObject questionsByIds(CloudServer.Request request) throws Exception {
        if (mData.userByToken(request.param("token")) == null) {
            return CloudServer.fail(-3, "登录已失效，请重新登录");
        }
        JSONArray rows = new JSONArray();
        for (String id : request.param("questionIds").split(",")) {
            JSONObject question = bankQuestion(id.trim());
            if (question != null) {
                rows.put(bankRow(question));
            }
        }
        return CloudServer.ok().put("rows", rows);
    }

    /**
     * token, courseId, classId (comma-separated), activityTitle, isPublish; from a cell: cellId (its questions); from the
     * bank: questionIds (deleteQuesIds leave an edited test). activityId or examId names a test to edit. A published test
     * runs (status 0) and is pushed to the students, a saved one waits unreleased (2). id, studycount (its students);
     * -1 for a course not his, a class not of it, or no question.
     */
    private JSONObject createTest(CloudServer.Request request, boolean fromCell) throws Exception {
        JSONObject course = teachersCourse(request, request.param("courseId"));
        if (course == null) {
            return CloudServer.fail(-1, "参数错误");
        }
        JSONArray classIds = new JSONArray();
        List<String> courseClasses = new ArrayList<>();
        for (JSONObject teachingClass : mData.classes) {
            if (teachingClass.optString("courseId").equals(course.optString("id"))) {
                courseClasses.add(teachingClass.optString("id"));
            }
        }
        for (String classId : request.param("classId").split(",")) {
            if (!courseClasses.contains(classId.trim())) {
                return CloudServer.fail(-1, "请选择班级");
            }
            classIds.put(classId.trim());
        }
        String editId = request.param("activityId").isEmpty() ? request.param("examId") : request.param("activityId");
        JSONObject test = null;
        for (JSONObject activity : mData.activities) {
            if (!editId.isEmpty() && activity.optString("id").equals(editId) && activity.optInt("type") == TEST) {
                test = activity;
            }
        }
        List<String> ids = new ArrayList<>();
        if (fromCell) {
            List<JSONObject> cells = new ArrayList<>();
            cells(outline(course), cells);
            for (JSONObject cell : cells) {
                if (cell.optString("id").equals(request.param("cellId")) && !cell.optString("questionIds").isEmpty()) {
                    ids.addAll(Arrays.asList(cell.optString("questionIds").split(",")));
                }
            }
        } else {
            List<String> dropped = Arrays.asList(request.param("deleteQuesIds").split(","));
            JSONArray kept = test == null ? new JSONArray() : test.getJSONArray("questions");
            for (int i = 0; i < kept.length(); i++) {
                if (!dropped.contains(kept.getJSONObject(i).optString("id"))) {
                    ids.add(kept.getJSONObject(i).optString("id"));
                }
            }
            for (String id : request.param("questionIds").split(",")) {
                if (!id.trim().isEmpty() && !ids.contains(id.trim())) {
                    ids.add(id.trim());
                }
            }
        }
        JSONArray questions = new JSONArray();
        for (String id : ids) {
            JSONObject question = bankQuestion(id.trim());
            if (question != null) {
                JSONObject asked = new JSONObject().put("id", question.optString("id")).put("title", question.optString("content"))
                        .put("type", question.optInt("questionType"));
                if (question.optInt("questionType") == 4) {
                    asked.put("answer", "true".equals(question.optString("selectContent")));
                } else {
                    asked.put("options", new JSONArray(question.optString("selectContent")));
                }
                questions.put(asked);
            }
        }
        if (questions.length() == 0) {
            return CloudServer.fail(-1, "请选择题目");
        }
        boolean publish = "true".equals(request.param("isPublish"));
        if (test == null) {
            test = new JSONObject().put("id", mData.newId("t")).put("courseId", course.optString("id"))
                    .put("teacherId", course.optString("teacherId")).put("type", TEST).put("status", 2);
            mData.activities.add(test);
        }
        test.put("cellId", fromCell ? request.param("cellId") : "").put("title", request.param("activityTitle"))
                .put("time", System.currentTimeMillis()).put("classIds", classIds).put("questions", questions);
        if (publish && test.optInt("status") == 2) {
            mData.activities.remove(test);
            mData.start(test.put("status", 0));
        }
        return CloudServer.ok().put("id", test.optString("id")).put("studycount", students(test).size());
    }

    /** token, actId: ends the running test; -2 for none of his, -3 when it is not running. */
    private JSONObject over(CloudServer.Request request) throws Exception {
        JSONObject test = teachersTest(request);
        if (test == null) {
            return CloudServer.fail(-2, "测验不存在");
        }
        if (test.optInt("status") != 0) {
            return CloudServer.fail(-3, "测验已结束");
        }
        test.put("status", 1);
        return CloudServer.ok();
    }

    /** token, actId: removes the test with its answers; -2 for none of his. */
    private JSONObject cancel(CloudServer.Request request) throws Exception {
        JSONObject test = teachersTest(request);
        if (test == null) {
            return CloudServer.fail(-2, "测验不存在");
        }
        mData.activities.remove(test);
        mData.activityResults.removeIf(result -> result.optString("activityId").equals(test.optString("id")));
        return CloudServer.ok();
    }

    /** The joined students of the test's classes. */
    private List<JSONObject> students(JSONObject test) {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray members = mData.course(test.optString("courseId")).optJSONArray("members");
        String classIds = String.valueOf(test.optJSONArray("classIds"));
        for (int i = 0; members != null && i < members.length(); i++) {
            JSONObject member = members.optJSONObject(i);
            if (member.optInt("state") == 1 && classIds.contains("\"" + member.optString("classId") + "\"")) {
                rows.add(member);
            }
        }
        return rows;
    }

    /** The student's handed-in answers, null if he has none. */
    private JSONObject resultOf(JSONObject test, String userId) {
        for (JSONObject result : mData.activityResults) {
            if (result.optString("activityId").equals(test.optString("id")) && result.optString("userId").equals(userId)
                    && result.has("answers")) {
                return result;
            }
        }
        return null;
    }

    /** The handed-in answers of the test's students in the class ("" for all). */
    private List<JSONObject> resultsIn(JSONObject test, String classId) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject member : students(test)) {
            JSONObject result = resultOf(test, member.optString("userId"));
            if (result != null && (classId.isEmpty() || classId.equals(member.optString("classId")))) {
                rows.add(result);
            }
        }
        return rows;
    }

    /** The score of handed-in answers: the share of right ones, out of 100. */
    private static int score(JSONObject result) {
        JSONArray answers = result.optJSONArray("answers");
        int right = 0;
        for (int i = 0; i < answers.length(); i++) {
            right += answers.optJSONObject(i).optBoolean("Correct") ? 1 : 0;
        }
        return answers.length() == 0 ? 0 : right * 100 / answers.length();
    }

    /**
     * token, actId, courseId, cellId, classId ("" for all): the test's students who handed it in (submit: displayname,
     * score, usetime in seconds, avatorUrl, studentNum) and those who did not (notsubmit, usetime 0); -2 for none of his.
     */
    private JSONObject submitted(CloudServer.Request request) throws Exception {
        JSONObject test = teachersTest(request);
        if (test == null) {
            return CloudServer.fail(-2, "测验不存在");
        }
        JSONArray submit = new JSONArray();
        JSONArray notSubmit = new JSONArray();
        for (JSONObject member : students(test)) {
            if (!request.param("classId").isEmpty() && !request.param("classId").equals(member.optString("classId"))) {
                continue;
            }
            JSONObject user = mData.userById(member.optString("userId"));
            JSONObject result = resultOf(test, member.optString("userId"));
            JSONObject row = new JSONObject().put("id", member.optString("userId"))
                    .put("displayname", user == null ? "" : user.optString("displayName"))
                    .put("avatorUrl", user == null ? "" : user.optString("avatar")).put("studentNum", user == null ? "" : user.optString("number"));
            if (result == null) {
                notSubmit.put(row.put("usetime", "0"));
            } else {
                submit.put(row.put("score", String.valueOf(score(result))).put("usetime", String.valueOf(result.optInt("timeUsed"))));
            }
        }
        return CloudServer.ok().put("submit", submit).put("notsubmit", notSubmit).put("studentNum", submit.length() + notSubmit.length());
    }

    /**
     * token, actId, courseId, classId ("" for all): the average score and time (usetime, seconds) of the handed-in
     * tests and how many fall in each band (list [{scoreRank, count}]: 1 below 20, 2 below 40, ... 5 from 80 up).
     */
    private JSONObject scores(CloudServer.Request request) throws Exception {
        JSONObject test = teachersTest(request);
        if (test == null) {
            return CloudServer.fail(-2, "测验不存在");
        }
        List<Integer> scores = new ArrayList<>();
        int time = 0;
        for (JSONObject result : resultsIn(test, request.param("classId"))) {
            scores.add(score(result));
            time += result.optInt("timeUsed");
        }
        return CloudServer.ok().put("score", average(scores)).put("usetime", time / Math.max(1, scores.size())).put("list", bands(scores));
    }

    /** The average of the scores, 0 for none. */
    private static int average(List<Integer> scores) {
        int sum = 0;
        for (int score : scores) {
            sum += score;
        }
        return sum / Math.max(1, scores.size());
    }

    /** How many scores fall in each band: [{scoreRank, count}], 1 below 20, 2 below 40, ... 5 from 80 up. */
    private static JSONArray bands(List<Integer> scores) throws Exception {
        int[] bands = new int[6];
        for (int score : scores) {
            bands[Math.min(5, score / 20 + 1)]++;
        }
        JSONArray list = new JSONArray();
        for (int rank = 1; rank < bands.length; rank++) {
            if (bands[rank] > 0) {
                list.put(new JSONObject().put("scoreRank", rank).put("count", bands[rank]));
            }
        }
        return list;
    }

    /** token, actId, page: each question's share of right answers among the handed-in tests (list [{seq from 1, percent}]). */
    private JSONObject rightPercents(CloudServer.Request request) throws Exception {
        JSONObject test = teachersTest(request);
        if (test == null) {
            return CloudServer.fail(-1, "参数错误");
        }
        List<JSONObject> results = resultsIn(test, "");
        JSONArray questions = test.getJSONArray("questions");
        int page = parsePage(request.param("page"));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < questions.length() && i < page * PAGE_SIZE; i++) {
            int right = 0;
            for (JSONObject result : results) {
                right += answer(result, questions.getJSONObject(i).optString("id")).optBoolean("Correct") ? 1 : 0;
            }
            list.put(new JSONObject().put("seq", i + 1).put("percent", results.isEmpty() ? 0 : right * 100 / results.size()));
        }
        return CloudServer.ok().put("list", list);
    }

    private static JSONObject answer(JSONObject result, String questionId) {
        JSONArray answers = result.optJSONArray("answers");
        for (int i = 0; i < answers.length(); i++) {
            if (answers.optJSONObject(i).optString("id").equals(questionId)) {
                return answers.optJSONObject(i);
            }
        }
        return new JSONObject();
    }

    /**
     * token, actId, seq (from 1): the question (content; select: its options as JSON text, or true/false) and how many
     * students chose what (list [{option: the chosen options' indexes from 0, comma-separated, count}]; for true/false
     * 0 true, 1 false).
     */
    private JSONObject optionCounts(CloudServer.Request request) throws Exception {
        JSONObject test = teachersTest(request);
        JSONArray questions = test == null ? null : test.getJSONArray("questions");
        int seq = parsePage(request.param("seq"));
        if (questions == null || seq > questions.length()) {
            return CloudServer.fail(-1, "参数错误");
        }
        JSONObject question = questions.getJSONObject(seq - 1);
        JSONArray options = question.optJSONArray("options");
        JSONObject counts = new JSONObject();
        for (JSONObject result : resultsIn(test, "")) {
            String given = answer(result, question.optString("id")).optString("answer");
            List<String> chosen = new ArrayList<>();
            if (options == null) {
                chosen.add(given.isEmpty() ? "" : "true".equals(given) ? "0" : "1");
            } else {
                List<String> texts = Arrays.asList(given.split("；"));
                for (int i = 0; i < options.length(); i++) {
                    if (texts.contains(options.getJSONObject(i).optString("content"))) {
                        chosen.add(String.valueOf(i));
                    }
                }
            }
            String key = String.join(",", chosen);
            if (!key.isEmpty()) {
                counts.put(key, counts.optInt(key) + 1);
            }
        }
        JSONArray list = new JSONArray();
        for (java.util.Iterator<String> keys = counts.keys(); keys.hasNext(); ) {
            String key = keys.next();
            list.put(new JSONObject().put("option", key).put("count", counts.getInt(key)));
        }
        return CloudServer.ok().put("content", question.optString("title")).put("option", "")
                .put("select", options == null ? String.valueOf(question.optBoolean("answer")) : options.toString()).put("list", list);
    }

    /** The posed question of the request's actId in a course the token's user teaches; null otherwise. */
    private JSONObject teachersQuestion(CloudServer.Request request) {
        for (JSONObject activity : mData.activities) {
            if (activity.optString("id").equals(request.param("actId")) && activity.optInt("type") == QUESTION
                    && teachersCourse(request, activity.optString("courseId")) != null) {
                return activity;
            }
        }
        return null;
    }

    /** The answers to a posed question ({userId, value: options per sub-question, ";" between, timeSum}). */
    private List<JSONObject> answers(JSONObject question) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject result : mData.activityResults) {
            if (result.optString("activityId").equals(question.optString("id")) && result.has("value")) {
                rows.add(result);
            }
        }
        return rows;
    }

    /** The options chosen for sub-question num (from 0) of an answer, "" if none. */
    private static String chosen(String value, int num) {
        String[] parts = value.split(";", -1);
        return num < parts.length ? parts[num] : "";
    }

    /** The share of right sub-questions of an answer, out of 100. */
    private static int questionScore(JSONObject question, JSONObject answer) {
        int count = Math.max(1, question.optInt("questionCount", 1));
        int right = 0;
        for (int num = 0; num < count; num++) {
            right += chosen(question.optString("correctAnswer"), num).equals(chosen(answer.optString("value"), num)) ? 1 : 0;
        }
        return right * 100 / count;
    }

    /**
     * token, actId, questionId: the average score (the share of right sub-questions) and time of the answers to a posed
     * question and how many fall in each band (arr [{scoreRank, count}] as testResult's); -2 for none of his.
     */
    private JSONObject questionScores(CloudServer.Request request) throws Exception {
        JSONObject question = teachersQuestion(request);
        if (question == null) {
            return CloudServer.fail(-2, "活动不存在");
        }
        List<Integer> scores = new ArrayList<>();
        int time = 0;
        for (JSONObject answer : answers(question)) {
            scores.add(questionScore(question, answer));
            time += answer.optInt("timeSum");
        }
        return CloudServer.ok().put("avgScore", average(scores)).put("avgTime", time / Math.max(1, scores.size())).put("arr", bands(scores));
    }

    /** token, actId, questionId: each sub-question's share of right answers (arr [{id, num from 0, percent}]). */
    private JSONObject questionRightPercents(CloudServer.Request request) throws Exception {
        JSONObject question = teachersQuestion(request);
        if (question == null) {
            return CloudServer.fail(-1, "参数错误");
        }
        List<JSONObject> answers = answers(question);
        JSONArray arr = new JSONArray();
        for (int num = 0; num < question.optInt("questionCount", 1); num++) {
            int right = 0;
            for (JSONObject answer : answers) {
                right += chosen(question.optString("correctAnswer"), num).equals(chosen(answer.optString("value"), num)) ? 1 : 0;
            }
            arr.put(new JSONObject().put("id", question.optString("questionId")).put("num", num)
                    .put("percent", answers.isEmpty() ? 0 : right * 100 / answers.size()));
        }
        return CloudServer.ok().put("arr", arr);
    }

    /**
     * token, actId, questionId, num (from 0): the sub-question's right options (correctAnswer, e.g. "1,3"), the question's
     * type (0 choice, 1 true/false) and how many students chose each option (list [{option, count}]).
     */
    private JSONObject questionOptionCounts(CloudServer.Request request) throws Exception {
        JSONObject question = teachersQuestion(request);
        if (question == null) {
            return CloudServer.fail(-1, "参数错误");
        }
        int num = request.param("num").isEmpty() ? 0 : Integer.parseInt(request.param("num").trim());
        JSONObject counts = new JSONObject();
        for (JSONObject answer : answers(question)) {
            for (String option : chosen(answer.optString("value"), num).split(",")) {
                if (!option.isEmpty()) {
                    counts.put(option, counts.optInt(option) + 1);
                }
            }
        }
        JSONArray list = new JSONArray();
        for (java.util.Iterator<String> keys = counts.keys(); keys.hasNext(); ) {
            String key = keys.next();
            list.put(new JSONObject().put("option", key).put("count", counts.getInt(key)));
        }
        return CloudServer.ok().put("correctAnswer", chosen(question.optString("correctAnswer"), num))
                .put("type", question.optInt("questionType")).put("list", list);
    }

    /** token, actId, questionId, num (from 0): the students who answered the sub-question right (trueArr) and wrong (falseArr). */
    private JSONObject questionAnswerers(CloudServer.Request request) throws Exception {
        JSONObject question = teachersQuestion(request);
        if (question == null) {
            return CloudServer.fail(-1, "参数错误");
        }
        int num = request.param("num").isEmpty() ? 0 : Integer.parseInt(request.param("num").trim());
        JSONArray right = new JSONArray();
        JSONArray wrong = new JSONArray();
        for (JSONObject answer : answers(question)) {
            JSONObject user = mData.userById(answer.optString("userId"));
            String given = chosen(answer.optString("value"), num);
            (given.equals(chosen(question.optString("correctAnswer"), num)) ? right : wrong).put(new JSONObject()
                    .put("id", answer.optString("userId")).put("userName", user == null ? "" : user.optString("displayName"))
                    .put("avator", user == null ? "" : user.optString("avatar")).put("answer", given));
        }
        return CloudServer.ok().put("trueArr", right).put("falseArr", wrong);
    }
}
