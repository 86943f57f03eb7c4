/*
 * Stand-in for the cloud server's teacher courseware endpoints (part of cloud.CloudServer): a taught course's
 * outline (teacher/directory/getDirectory, or only the cells of one kind: getNewDirectory, and the documents and PPT
 * the classroom PC presents: course/getPPTDirectory), a cell's preview
 * (directory/getPrivew: rich text, pictures, a document's pages, a video, an audio), a courseware test's questions
 * with their answers (question/getQuestions of type Test) and what the students did: who studied a cell
 * (directory/statistics), a test's takers, average score, time and score bands (directory/getStudyCount), each
 * question's share of right answers (directory/statQuestion) and the choices made on one question
 * (directory/getAnswer). The outline is the course row's (course_api_seed.json), what a cell holds comes from
 * courseware_seed.json, a test cell's questions (its questionIds) are rows of the question bank (CloudData.questions,
 * question_seed.json), the study state lives on the member rows as CoursewareApi keeps it: studied [cellId] and the
 * tests handed in {cellId: {answers {questionId: answer}, time, score, ...}}.
 */
package cloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class TeacherCoursewareApi {

    /** Questions in a page of directory/statQuestion. */
    private static final int PAGE_SIZE = 10;
    /** getNewDirectory's type -> the cellTypes it keeps (0 all; 1 pictures, 2 audio, 3 video, 4 documents and PPT). */
    private static final String[] KINDS = {"", ",6,", ",9,", ",1,", ",4,7,"};

    private final CloudData mData;
    /** cellId -> what the cell holds (courseware_seed.json). */
    private final JSONObject mCells;
    /** Shows a cell as the student's preview does. */
    private final CoursewareApi mCourseware;
    /** How the app numbers the outline levels (course_api_seed.json). */
    private final JSONObject mConfig;

    private TeacherCoursewareApi(CloudData data) throws Exception {
        mData = data;
        JSONObject seed = CloudData.readSeed("courseware_seed.json");
        mCells = seed.getJSONObject("cells");
        mCourseware = new CoursewareApi(data, seed);
        mConfig = CloudData.readSeed("course_api_seed.json").getJSONObject("config");
    }

    static void register(Map<String, CloudServer.Endpoint> routes, CloudData data) throws IOException {
        TeacherCoursewareApi api;
        try {
            api = new TeacherCoursewareApi(data);
        } catch (Exception e) {
            throw new IOException("bad courseware_seed.json", e);
        }
        routes.put("/teacher/directory/getDirectory", request -> api.directory(request, KINDS[0]));
        routes.put("/teacher/directory/getNewDirectory", request -> api.directory(request, KINDS[Integer.parseInt(request.param("type"))]));
        // the cells the classroom PC presents: documents and PPT
        routes.put("/teacher/course/getPPTDirectory", request -> api.directory(request, KINDS[4]));
        routes.put("/teacher/directory/getPrivew", api::preview);
        routes.put("/teacher/directory/getStudyCount", api::studyCount);
        routes.put("/teacher/directory/statQuestion", api::statQuestion);
        routes.put("/teacher/directory/statistics", api::statistics);
        routes.put("/teacher/directory/getAnswer", api::answers);
        // question/getQuestions of type Sign stays TeacherActivityApi's; type Test is a courseware test here
        CloudServer.Endpoint signs = routes.get("/teacher/question/getQuestions");
        routes.put("/teacher/question/getQuestions", request -> "Test".equals(request.param("type")) ? api.questions(request) : signs.handle(request));
    }

    private static JSONObject notLoggedIn() throws Exception {
        return CloudServer.fail(-3, "登录已失效，请重新登录");
    }

    /** The cells below an outline node, in order (the node itself if it is one). */
    static void cells(JSONObject node, List<JSONObject> into) {
        JSONArray children = node.optJSONArray("children");
        if (children == null) {
            into.add(node);
        }
        for (int i = 0; children != null && i < children.length(); i++) {
            cells(children.optJSONObject(i), into);
        }
    }

    /** The course of the request's courseId when the token's user teaches it; null otherwise. */
    private JSONObject taught(CloudServer.Request request) {
        JSONObject user = mData.userByToken(request.param("token"));
        JSONObject course = mData.course(request.param("courseId"));
        return user == null || course == null || !course.optString("teacherId").equals(user.optString("userId")) ? null : course;
    }

    /** {course, cell} of the cell of that id in a course's outline; null if none. */
    private JSONObject[] cell(String cellId) {
        for (JSONObject course : mData.courses) {
            List<JSONObject> cells = new ArrayList<>();
            JSONArray chapters = course.optJSONArray("outline");
            for (int i = 0; chapters != null && i < chapters.length(); i++) {
                cells(chapters.optJSONObject(i), cells);
            }
            for (JSONObject cell : cells) {
                if (cell.optString("id").equals(cellId)) {
                    return new JSONObject[] {course, cell};
                }
            }
        }
        return null;
    }

    /** {course, cell} of a cell in a course the token's user teaches; null if none. */
    private JSONObject[] taughtCell(CloudServer.Request request, String cellId) {
        JSONObject user = mData.userByToken(request.param("token"));
        JSONObject[] where = cell(cellId);
        return user == null || where == null || !where[0].optString("teacherId").equals(user.optString("userId")) ? null : where;
    }

    /** The member's stored test of that cell ({answers, time, score}); null if the member did not take it. */
    private static JSONObject test(JSONObject member, String cellId) {
        JSONObject tests = member.optJSONObject("tests");
        return tests == null ? null : tests.optJSONObject(cellId);
    }

    /** Whether the member studied the cell (read it, or handed its test in). */
    static boolean studied(JSONObject member, String cellId) {
        JSONArray studied = member.optJSONArray("studied");
        for (int i = 0; studied != null && i < studied.length(); i++) {
            if (studied.optString(i).equals(cellId)) {
                return true;
            }
        }
        return test(member, cellId) != null;
    }

    /** A copy of an outline node with only the cells whose cellType the kinds hold ("" all); null if none is left. */
    private JSONObject node(JSONObject node, String kinds) throws Exception {
        JSONArray children = node.optJSONArray("children");
        if (children == null) {
            if (!kinds.isEmpty() && !kinds.contains("," + node.optInt("cellType") + ",")) {
                return null;
            }
            return new JSONObject(node.toString()).put("topicId", "").put("isstudy", false);
        }
        JSONArray copies = new JSONArray();
        for (int i = 0; i < children.length(); i++) {
            JSONObject copy = node(children.getJSONObject(i), kinds);
            if (copy != null) {
                copies.put(copy);
            }
        }
        return copies.length() == 0 && !kinds.isEmpty() ? null : new JSONObject(node.toString()).put("children", copies);
    }

    /** token, courseId (type for getNewDirectory): the outline of a course the user teaches, its cells of those kinds. */
    private JSONObject directory(CloudServer.Request request, String kinds) throws Exception {
        if (mData.userByToken(request.param("token")) == null) {
            return notLoggedIn();
        }
        JSONObject course = taught(request);
        if (course == null) {
            return CloudServer.fail(-2, "该课程不存在");
        }
        JSONArray chapters = course.optJSONArray("outline");
        JSONArray list = new JSONArray();
        for (int i = 0; chapters != null && i < chapters.length(); i++) {
            JSONObject copy = node(chapters.getJSONObject(i), kinds);
            if (copy != null) {
                list.put(copy);
            }
        }
        return CloudServer.ok().put("config", mConfig).put("list", list);
    }

    /**
     * token, cellId: how the app shows a cell of a course the user teaches, as the student's preview does.
     * -2 for a cell that is no one's or holds nothing.
     */
    private JSONObject preview(CloudServer.Request request) throws Exception {
        if (mData.userByToken(request.param("token")) == null) {
            return notLoggedIn();
        }
        String cellId = request.param("cellId");
        JSONObject[] where = taughtCell(request, cellId);
        JSONObject cell = mCells.optJSONObject(cellId);
        if (where == null || cell == null) {
            return CloudServer.fail(-2, "资源不存在");
        }
        return mCourseware.shown(cellId, where[1].optString("title"), 0);
    }

    /** The questions of a test cell (the bank's rows its questionIds name, as CoursewareApi asks them); null if the cell is no test. */
    private JSONArray questionsOf(String cellId) throws Exception {
        JSONObject[] where = cell(cellId);
        if (where == null || where[1].optInt("cellType") != 2) {
            return null;
        }
        JSONArray questions = new JSONArray();
        for (String id : where[1].optString("questionIds").split(",")) {
            for (JSONObject question : mData.questions) {
                if (question.optString("id").equals(id)) {
                    questions.put(CoursewareApi.asked(question));
                }
            }
        }
        return questions;
    }

    /** cellid, token, type Test: a test cell of a course the user teaches, its questions with their answers marked. */
    private JSONObject questions(CloudServer.Request request) throws Exception {
        if (mData.userByToken(request.param("token")) == null) {
            return notLoggedIn();
        }
        JSONObject[] where = taughtCell(request, request.param("cellid"));
        JSONArray questions = questionsOf(request.param("cellid"));
        if (where == null || questions == null) {
            return CloudServer.fail(-1, "参数错误");
        }
        return CloudServer.ok().put("title", where[1].optString("title")).put("list", ActivityApi.questionList(questions));
    }

    /**
     * token, courseId, cellId: a test's takers among the course's students (studyedCount of totalCount), its number
     * of questions (quesTotal) and test: the takers' average score and seconds, and list: how many scored in each
     * fifth of 100 (percent "0" below 20 ... "5" for 100).
     */
    private JSONObject studyCount(CloudServer.Request request) throws Exception {
        JSONObject course = taught(request);
        JSONArray questions = questionsOf(request.param("cellId"));
        if (course == null || questions == null) {
            return CloudServer.fail(-2, "资源不存在");
        }
        int taken = 0;
        int scores = 0;
        int seconds = 0;
        int[] bands = new int[6];
        List<JSONObject> students = TeacherCourseApi.joined(course);
        for (JSONObject student : students) {
            JSONObject test = test(student, request.param("cellId"));
            if (test != null) {
                taken++;
                scores += test.optInt("score");
                seconds += test.optInt("time");
                bands[test.optInt("score") / 20]++;
            }
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < bands.length; i++) {
            list.put(new JSONObject().put("percent", String.valueOf(i)).put("count", bands[i]));
        }
        return CloudServer.ok()
                .put("studyedCount", taken)
                .put("totalCount", students.size())
                .put("quesTotal", questions.length())
                .put("test", new JSONObject()
                        .put("score", taken == 0 ? 0 : scores / taken)
                        .put("usetime", taken == 0 ? 0 : seconds / taken)
                        .put("list", list));
    }

    /** token, courseId, cellId, index (page from 1): the test's questions (seq from 1), each with the takers' share of right answers. */
    private JSONObject statQuestion(CloudServer.Request request) throws Exception {
        JSONObject course = taught(request);
        JSONArray questions = questionsOf(request.param("cellId"));
        if (course == null || questions == null) {
            return CloudServer.fail(-2, "资源不存在");
        }
        int page = Math.max(1, Integer.parseInt(request.param("index")));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(questions.length(), page * PAGE_SIZE); i++) {
            JSONObject question = questions.getJSONObject(i);
            int taken = 0;
            int right = 0;
            for (JSONObject student : TeacherCourseApi.joined(course)) {
                JSONObject test = test(student, request.param("cellId"));
                if (test != null) {
                    taken++;
                    right += CoursewareApi.marked(questions, test).getJSONObject(i).optBoolean("Correct") ? 1 : 0;
                }
            }
            list.put(new JSONObject()
                    .put("seq", String.valueOf(i + 1))
                    .put("title", question.optString("title"))
                    .put("percent", taken == 0 ? "0%" : Math.round(100f * right / taken) + "%"));
        }
        return CloudServer.ok().put("list", list).put("hasMore", questions.length() > page * PAGE_SIZE);
    }

    /**
     * token, courseId, cellId, classId ("" all), isNoClass ("true": the students in no class): the students who
     * studied the cell (joinList; for a test: who took it, with score and useTime) and who did not (noJoinList);
     * type 2 for a test, 1 otherwise.
     */
    private JSONObject statistics(CloudServer.Request request) throws Exception {
        JSONObject course = taught(request);
        String cellId = request.param("cellId");
        JSONObject[] where = taughtCell(request, cellId);
        if (course == null || where == null) {
            return CloudServer.fail(-2, "资源不存在");
        }
        JSONArray joined = new JSONArray();
        JSONArray notJoined = new JSONArray();
        for (JSONObject student : TeacherCourseApi.joined(course)) {
            String classId = student.optString("classId");
            if ("true".equals(request.param("isNoClass")) ? !classId.isEmpty()
                    : !request.param("classId").isEmpty() && !request.param("classId").equals(classId)) {
                continue;
            }
            JSONObject user = mData.userById(student.optString("userId"));
            JSONObject test = test(student, cellId);
            JSONObject row = new JSONObject()
                    .put("userId", user.optString("userId"))
                    .put("name", user.optString("displayName"))
                    .put("studentNum", user.optString("number"))
                    .put("avatorurl", user.optString("avatar"))
                    .put("score", test == null ? "" : String.valueOf(test.optInt("score")))
                    .put("useTime", test == null ? 0 : test.optInt("time"));
            (studied(student, cellId) ? joined : notJoined).put(row);
        }
        return CloudServer.ok().put("type", where[1].optInt("cellType") == 2 ? 2 : 1).put("joinList", joined).put("noJoinList", notJoined);
    }

    /**
     * token, cellId, seq (from 1): one question of a test in a course the user teaches: content (its title), select
     * (its options [{content, isAnswer}], or true/false for a true-false question), list: how many takers chose
     * each option (option: the chosen options' indexes joined by ","; true-false: 0 true, 1 false).
     */
    private JSONObject answers(CloudServer.Request request) throws Exception {
        if (mData.userByToken(request.param("token")) == null) {
            return notLoggedIn();
        }
        String cellId = request.param("cellId");
        JSONObject[] where = taughtCell(request, cellId);
        JSONArray questions = questionsOf(cellId);
        int seq = Integer.parseInt(request.param("seq"));
        if (where == null || questions == null || seq < 1 || seq > questions.length()) {
            return CloudServer.fail(-2, "题目不存在");
        }
        JSONObject question = questions.getJSONObject(seq - 1);
        JSONArray options = question.optJSONArray("options");
        JSONObject counts = new JSONObject();
        for (JSONObject student : TeacherCourseApi.joined(where[0])) {
            JSONObject test = test(student, cellId);
            Object answer = test == null ? null : test.getJSONObject("answers").opt(question.optString("id"));
            if (answer == null || "".equals(answer)) {
                continue;
            }
            StringBuilder chosen = new StringBuilder();
            if (options == null) {
                chosen.append(Boolean.TRUE.equals(answer) || "true".equals(answer) ? 0 : 1);
            }
            for (int i = 0; options != null && i < options.length(); i++) {
                if (java.util.Arrays.asList(String.valueOf(answer).split("；")).contains(options.getJSONObject(i).optString("content"))) {
                    chosen.append(chosen.length() == 0 ? "" : ",").append(i);
                }
            }
            counts.put(chosen.toString(), counts.optInt(chosen.toString()) + 1);
        }
        JSONArray list = new JSONArray();
        for (Iterator<String> chosen = counts.keys(); chosen.hasNext(); ) {
            String option = chosen.next();
            list.put(new JSONObject().put("option", option).put("count", counts.getInt(option)));
        }
        return CloudServer.ok()
                .put("content", question.optString("title"))
                .put("select", options == null ? String.valueOf(question.opt("answer")) : options.toString())
                .put("option", "")
                .put("list", list);
    }
}
