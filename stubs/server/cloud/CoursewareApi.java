/*
 * Stand-in for the cloud server's student courseware endpoints (part of cloud.CloudServer): a course's outline with
 * the user's study state and its chapters' open rules (student/study/getDirectory), whether the chapter before one is
 * studied (student/study/studyOver), a cell's preview (student/study/getPrivew: a video, an audio, pictures, a
 * document's pages, an H5 deck or rich text, the media served by this stand-in from the small files under media/),
 * marking a cell studied (student/study/updateStatus), the watched length of a video, given back as the resume
 * position (student/study/updateVideoLen), and where to download a video, an audio or an H5 deck
 * (student/study/getDownloadUrl; CloudServer serves files with Range, so a paused download goes on where it stopped).
 * A section test (questions/getQuestions, saveQuzi, study/getRedoTest, tiku/getCorrect, tiku/errorAalysis) is
 * marked by ActivityApi's rules. The outline is the course row's (course_api_seed.json); what the cells hold comes
 * from courseware_seed.json, a test's questions from the question bank (CloudData.questions); the study state lives
 * on the member rows: studied [cellId], videoLen {cellId: seconds}, tests {cellId: hand-in}.
 */
package cloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class CoursewareApi {

    /** How many times a student may hand a section test in again. */
    private static final int REDOS = 1;

    private final CloudData mData;
    /** cellId -> what the cell holds: file, pictures [file], content. */
    private final JSONObject mCells;
    /** cellId -> the URL of its media (a video's folder, an audio's file, the pictures' first, a document's status). */
    private final JSONObject mUrls = new JSONObject();
    /** cellId -> what study/getDownloadUrl hands out: {downloadUrl, extension (the app's realType)}. */
    private final JSONObject mDownloads = new JSONObject();
    /** How the app numbers the outline levels (course_api_seed.json). */
    private final JSONObject mConfig;

    CoursewareApi(CloudData data, JSONObject seed) throws Exception {
        mData = data;
        mCells = seed.getJSONObject("cells");
        mConfig = CloudData.readSeed("course_api_seed.json").getJSONObject("config");
        for (Iterator<String> ids = mCells.keys(); ids.hasNext(); ) {
            String id = ids.next();
            JSONObject cell = mCells.getJSONObject(id);
            JSONArray pictures = cell.optJSONArray("pictures");
            for (int i = 0; pictures != null && i < pictures.length(); i++) {
                data.putFile(id + "/" + (i + 1) + ".png", media(pictures.getString(i)));
            }
            JSONArray pages = cell.optJSONArray("pages");
            for (int i = 0; pages != null && i < pages.length(); i++) {
                data.putFile(id + "/" + (i + 1) + ".preview.jpg", media(pages.getString(i)));
            }
            if (pictures != null) {
                mUrls.put(id, data.baseUrl + CloudData.FILES_PATH + id + "/1.png");
            } else if (pages != null) {
                mUrls.put(id, data.baseUrl + CloudData.FILES_PATH + id + "/status");
            } else if (cell.has("deck")) {
                // an H5 deck: its page online, and the zip the app downloads and unpacks
                byte[] deck = media(cell.getString("deck"));
                mUrls.put(id, data.putFile(id + "/html/html.html", deck).replace("html/html.html", "status"));
                mDownloads.put(id, new JSONObject().put("extension", 2)
                        .put("downloadUrl", data.putFile(id + "/html5.zip/download", zip("html/html.html", deck))));
            } else if (cell.optString("file").endsWith(".mp4")) {
                mUrls.put(id, data.baseUrl + CloudData.FILES_PATH + id);
                mDownloads.put(id, new JSONObject().put("extension", 1)
                        .put("downloadUrl", data.putFile(id + "/360p.mp4", media(cell.getString("file")))));
            } else if (cell.has("file")) {
                mUrls.put(id, data.putFile(id + "/file.mp3", media(cell.getString("file"))));
                mDownloads.put(id, new JSONObject().put("extension", 9).put("downloadUrl", mUrls.getString(id)));
            }
        }
    }

    static void register(Map<String, CloudServer.Endpoint> routes, CloudData data) throws IOException {
        CoursewareApi api;
        try {
            api = new CoursewareApi(data, CloudData.readSeed("courseware_seed.json"));
        } catch (Exception e) {
            throw new IOException("bad courseware_seed.json", e);
        }
        routes.put("/student/study/getDirectory", api::directory);
        routes.put("/student/study/studyOver", api::studyOver);
        routes.put("/student/study/getPrivew", api::preview);
        routes.put("/student/study/updateStatus", CloudServer.signedIn(api::updateStatus));
        routes.put("/student/study/updateVideoLen", api::updateVideoLength);
        routes.put("/student/study/getDownloadUrl", api::downloadUrl);
        routes.put("/student/questions/getQuestions", api::testQuestions);
        routes.put("/student/questions/saveQuzi", api::saveTest);
        routes.put("/student/study/getRedoTest", api::redoTest);
        routes.put("/student/tiku/getCorrect", api::testReport);
        routes.put("/student/tiku/errorAalysis", api::testAnalysis);
    }

    /** A file of media/ next to this class. */
    private static byte[] media(String name) throws IOException {
        try (InputStream in = CoursewareApi.class.getResourceAsStream("media/" + name)) {
            return CloudServer.readAll(in);
        }
    }

    /** A zip holding one file under that name. */
    private static byte[] zip(String name, byte[] content) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(content);
        }
        return bytes.toByteArray();
    }

    private static JSONObject notLoggedIn() throws Exception {
        return CloudServer.fail(-3, "登录已失效，请重新登录");
    }

    /** Why a request about a course is refused: -3 without a session, -2 for a course the user did not join. */
    private JSONObject refusal(CloudServer.Request request) throws Exception {
        return mData.userByToken(request.param("token")) == null ? notLoggedIn() : CloudServer.fail(-2, "未加入该课程");
    }

    /** The user's joined membership of the course; null if none (or no user). */
    private JSONObject joined(JSONObject course, JSONObject user) {
        JSONObject member = course == null || user == null ? null : mData.member(course, user.optString("userId"));
        return member != null && member.optInt("state") == 1 ? member : null;
    }

    private static boolean holds(JSONArray list, String value) {
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.optString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** The cells below an outline node, in order (the node itself if it is one). */
    private static void cells(JSONObject node, JSONArray into) {
        JSONArray children = node.optJSONArray("children");
        if (children == null) {
            into.put(node);
        }
        for (int i = 0; children != null && i < children.length(); i++) {
            cells(children.optJSONObject(i), into);
        }
    }

    /** Whether the member studied every cell of the chapter. */
    private static boolean studied(JSONObject chapter, JSONObject member) {
        JSONArray cells = new JSONArray();
        cells(chapter, cells);
        for (int i = 0; i < cells.length(); i++) {
            if (!holds(member.optJSONArray("studied"), cells.optJSONObject(i).optString("id"))) {
                return false;
            }
        }
        return true;
    }

    /** The course and the chapter that hold the cell: {course, chapter}; null if no outline has it. */
    private JSONObject[] find(String cellId) {
        for (JSONObject course : mData.courses) {
            JSONArray chapters = course.optJSONArray("outline");
            for (int i = 0; chapters != null && i < chapters.length(); i++) {
                JSONArray cells = new JSONArray();
                cells(chapters.optJSONObject(i), cells);
                for (int j = 0; j < cells.length(); j++) {
                    if (cells.optJSONObject(j).optString("id").equals(cellId)) {
                        return new JSONObject[] {course, chapters.optJSONObject(i)};
                    }
                }
            }
        }
        return null;
    }

    /** A copy of an outline node for the app: the member's study state on its cells. */
    private JSONObject node(JSONObject node, JSONObject member) throws Exception {
        JSONObject copy = new JSONObject(node.toString());
        JSONArray children = node.optJSONArray("children");
        if (children == null) {
            return copy.put("isstudy", holds(member.optJSONArray("studied"), node.optString("id")))
                    .put("topicId", "")
                    .put("downloadFlag", mDownloads.has(node.optString("id")))
                    .put("isMission", false)
                    .put("isTrySee", false);
        }
        JSONArray copies = new JSONArray();
        for (int i = 0; i < children.length(); i++) {
            copies.put(node(children.getJSONObject(i), member));
        }
        return copy.put("children", copies);
    }

    /**
     * token, courseId: the outline of a course the user joined, chapters with their open rule (openStudyType,
     * openTime) and cells with the user's study state; chapterId is the chapter the user is at (the first one with a
     * cell left to study). -2 for a course the user did not join.
     */
    private JSONObject directory(CloudServer.Request request) throws Exception {
        JSONObject course = mData.course(request.param("courseId"));
        JSONObject member = joined(course, mData.userByToken(request.param("token")));
        if (member == null) {
            return refusal(request);
        }
        JSONArray chapters = course.optJSONArray("outline") == null ? new JSONArray() : course.getJSONArray("outline");
        JSONArray list = new JSONArray();
        String at = "";
        for (int i = 0; i < chapters.length(); i++) {
            JSONObject chapter = chapters.getJSONObject(i);
            list.put(node(chapter, member).put("openStudyType", chapter.optString("openStudyType", "1")));
            if (at.isEmpty() && !studied(chapter, member)) {
                at = chapter.optString("id");
            }
        }
        return CloudServer.ok()
                .put("chapterId", at)
                .put("config", mConfig)
                .put("list", list);
    }

    /** token, courseId, chapterId: canStudy, whether the user studied every cell of the chapter before that one. */
    private JSONObject studyOver(CloudServer.Request request) throws Exception {
        JSONObject course = mData.course(request.param("courseId"));
        JSONObject member = joined(course, mData.userByToken(request.param("token")));
        if (member == null) {
            return refusal(request);
        }
        JSONArray chapters = course.optJSONArray("outline");
        for (int i = 0; chapters != null && i < chapters.length(); i++) {
            if (chapters.getJSONObject(i).optString("id").equals(request.param("chapterId"))) {
                return CloudServer.ok().put("canStudy", i == 0 || studied(chapters.getJSONObject(i - 1), member));
            }
        }
        return CloudServer.fail(-2, "章节不存在");
    }

    /** The "url" field of a preview: the JSON text the app parses again (pages: a document's page count). */
    private static String urlJson(String category, String extension, String preview, String status, int pages) throws Exception {
        return new JSONObject()
                .put("category", category)
                .put("extension", extension)
                .put("urls", new JSONObject().put("status", status).put("preview", preview)
                        .put("preview_oss_ori", "").put("preview_oss_gen", ""))
                .put("args", new JSONObject().put("page_count", pages))
                .toString();
    }

    /**
     * token, cellId: how the app shows a cell of a course the user joined: a video (videoUrl, allUrl of its
     * qualities, lengh = the watched seconds to resume at), an audio (mp3), pictures (img), a document's pages or an
     * H5 deck (office; hasZip for a deck) or rich text (content).
     * -2 for a cell that is no one's or has nothing to show.
     */
    private JSONObject preview(CloudServer.Request request) throws Exception {
        JSONObject user = mData.userByToken(request.param("token"));
        if (user == null) {
            return notLoggedIn();
        }
        String cellId = request.param("cellId");
        JSONObject[] where = find(cellId);
        JSONObject cell = mCells.optJSONObject(cellId);
        JSONObject member = where == null ? null : joined(where[0], user);
        if (member == null || cell == null) {
            return CloudServer.fail(-2, "资源不存在");
        }
        JSONArray cells = new JSONArray();
        cells(where[1], cells);
        String title = "";
        for (int i = 0; i < cells.length(); i++) {
            if (cells.getJSONObject(i).optString("id").equals(cellId)) {
                title = cells.getJSONObject(i).optString("title");
            }
        }
        JSONObject lengths = member.optJSONObject("videoLen");
        return shown(cellId, title, lengths == null ? 0 : lengths.optInt(cellId));
    }

    /** How the app shows a cell of that title (the preview's fields); a video resumes at resumeAt seconds. */
    JSONObject shown(String cellId, String title, int resumeAt) throws Exception {
        JSONObject cell = mCells.getJSONObject(cellId);
        JSONObject reply = CloudServer.ok().put("status", 3).put("title", title);
        String url = mUrls.optString(cellId);
        if (cell.has("content")) {
            return reply.put("content", cell.getString("content"));
        } else if (cell.has("pictures")) {
            return reply.put("url", urlJson("img", "png", url, url, 0));
        } else if (cell.has("pages") || cell.has("deck")) {
            // the app reads a document's pages as <status>/N.preview.jpg, a deck's zip as <status>/html5.zip/download
            return reply.put("url", urlJson("office", cell.has("deck") ? "pptx" : "docx", "", url, cell.has("deck") ? 0 : cell.getJSONArray("pages").length()))
                    .put("hasZip", cell.has("deck"));
        } else if (cell.optString("file").endsWith(".mp4")) {
            return reply.put("url", urlJson("video", "mp4", "", url + "/status", 0))
                    .put("videoUrl", url)
                    .put("allUrl", new JSONObject().put("_360p", url + "/360p.mp4").toString())
                    .put("lengh", resumeAt);
        }
        return reply.put("url", urlJson("mp3", "mp3", url, url.replace("file.mp3", "status"), 0));
    }

    /** token, cellId: marks the cell studied by the user; -2 for a cell of no course the user joined. */
    private JSONObject updateStatus(JSONObject user, CloudServer.Request request) throws Exception {
        String cellId = request.param("cellId");
        JSONObject[] where = find(cellId);
        JSONObject member = where == null ? null : joined(where[0], user);
        if (member == null) {
            return CloudServer.fail(-2, "资源不存在");
        }
        if (!holds(member.optJSONArray("studied"), cellId)) {
            member.append("studied", cellId);
        }
        return CloudServer.ok();
    }

    /** userId, cellId, length (seconds; the player sends no token): keeps how far the user watched the video. */
    private JSONObject updateVideoLength(CloudServer.Request request) throws Exception {
        JSONObject user = mData.userById(request.param("userId"));
        JSONObject[] where = find(request.param("cellId"));
        JSONObject member = user == null || where == null ? null : joined(where[0], user);
        if (member == null) {
            return CloudServer.fail(-2, "资源不存在");
        }
        int length;
        try {
            length = Integer.parseInt(request.param("length").trim());
        } catch (NumberFormatException e) {
            return CloudServer.fail(-1, "时长错误");
        }
        if (member.optJSONObject("videoLen") == null) {
            member.put("videoLen", new JSONObject());
        }
        member.getJSONObject("videoLen").put(request.param("cellId"), length);
        return CloudServer.ok();
    }

    /**
     * token, cellId (the outline node that holds the cell), resId (the cell): where to download a cell of a course the
     * user joined or teaches: id and title of the node, list {id, title, downloadUrl (served with Range), length, extension}.
     * -2 for a cell that has nothing to download.
     */
    private JSONObject downloadUrl(CloudServer.Request request) throws Exception {
        JSONObject user = mData.userByToken(request.param("token"));
        if (user == null) {
            return notLoggedIn();
        }
        String resId = request.param("resId");
        JSONObject[] where = find(resId);
        JSONObject download = mDownloads.optJSONObject(resId);
        // the course's teacher downloads its videos by this student path too
        if (where == null || download == null || joined(where[0], user) == null
                && !where[0].optString("teacherId").equals(user.optString("userId"))) {
            return CloudServer.fail(-2, "资源不可下载");
        }
        JSONObject parent = node(where[1], request.param("cellId"));
        JSONObject cell = node(where[1], resId);
        if (parent == null) {
            return CloudServer.fail(-2, "资源不可下载");
        }
        return CloudServer.ok().put("id", parent.optString("id")).put("title", parent.optString("title"))
                .put("list", new JSONObject(download.toString()).put("id", resId).put("title", cell.optString("title"))
                        .put("length", mCells.getJSONObject(resId).optInt("seconds")));
    }

    /** The node of that id under an outline node (itself included); null if none. */
    private static JSONObject node(JSONObject under, String id) {
        if (under.optString("id").equals(id)) {
            return under;
        }
        JSONArray children = under.optJSONArray("children");
        for (int i = 0; children != null && i < children.length(); i++) {
            JSONObject found = node(children.optJSONObject(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A question of the bank (CloudData.questions) as ActivityApi marks it: id, title, type, options or answer, analysis. */
    static JSONObject asked(JSONObject bank) throws Exception {
        JSONObject question = new JSONObject().put("id", bank.optString("id")).put("title", bank.optString("content"))
                .put("type", bank.optInt("questionType")).put("analysis", bank.optString("analyze"));
        return bank.optInt("questionType") == 4 ? question.put("answer", "true".equals(bank.optString("selectContent")))
                : question.put("options", new JSONArray(bank.optString("selectContent")));
    }

    /**
     * A section test of a course the user joined: {member, the test cell, its questions (questionIds of the cell)};
     * [refusal] instead for no session (-3) or no such test (-2).
     */
    private Object[] test(CloudServer.Request request, String cellId) throws Exception {
        JSONObject user = mData.userByToken(request.param("token"));
        JSONObject[] where = find(cellId);
        JSONObject member = where == null ? null : joined(where[0], user);
        JSONObject cell = where == null ? null : node(where[1], cellId);
        if (member == null || cell.optInt("cellType") != 2) {
            return new Object[] {user == null ? notLoggedIn() : CloudServer.fail(-2, "测验不存在")};
        }
        JSONArray questions = new JSONArray();
        for (String id : cell.optString("questionIds").split(",")) {
            for (JSONObject question : mData.questions) {
                if (question.optString("id").equals(id)) {
                    questions.put(asked(question));
                }
            }
        }
        return new Object[] {member, cell, questions};
    }

    /** The member's hand-in of that test: {answers {questionId: answer}, time (seconds), score, handedIn, redone}; null if none. */
    private static JSONObject handedIn(JSONObject member, String cellId) {
        JSONObject tests = member.optJSONObject("tests");
        return tests == null ? null : tests.optJSONObject(cellId);
    }

    /** The stored answers marked again: [{id, answer, Correct}]. */
    static JSONArray marked(JSONArray questions, JSONObject handedIn) throws Exception {
        JSONArray given = new JSONArray();
        JSONObject answers = handedIn.getJSONObject("answers");
        for (Iterator<String> ids = answers.keys(); ids.hasNext(); ) {
            String id = ids.next();
            given.put(new JSONObject().put("id", id).put("answer", answers.get(id)));
        }
        return ActivityApi.mark(questions, given);
    }

    /** token, cellid: a section test's title and questions as the app reads them (ActivityApi.questionList). */
    private JSONObject testQuestions(CloudServer.Request request) throws Exception {
        Object[] test = test(request, request.param("cellid"));
        if (test.length == 1) {
            return (JSONObject) test[0];
        }
        return CloudServer.ok().put("title", ((JSONObject) test[1]).optString("title"))
                .put("list", ActivityApi.questionList((JSONArray) test[2]));
    }

    /**
     * token, cellId, value ([{id, answer}]), time (seconds used): hands a section test in, marked by ActivityApi's
     * rules and scored 0-100; handing it in again (a redo) replaces it, at most REDOS times (then -2).
     */
    private JSONObject saveTest(CloudServer.Request request) throws Exception {
        String cellId = request.param("cellId");
        Object[] test = test(request, cellId);
        if (test.length == 1) {
            return (JSONObject) test[0];
        }
        JSONObject member = (JSONObject) test[0];
        JSONObject before = handedIn(member, cellId);
        if (before != null && before.optInt("redone") >= REDOS) {
            return CloudServer.fail(-2, "已无重做次数");
        }
        JSONArray marked = ActivityApi.mark((JSONArray) test[2], new JSONArray(request.param("value")));
        JSONObject answers = new JSONObject();
        int right = 0;
        for (int i = 0; i < marked.length(); i++) {
            answers.put(marked.getJSONObject(i).getString("id"), marked.getJSONObject(i).get("answer"));
            right += marked.getJSONObject(i).optBoolean("Correct") ? 1 : 0;
        }
        if (member.optJSONObject("tests") == null) {
            member.put("tests", new JSONObject());
        }
        member.getJSONObject("tests").put(cellId, new JSONObject().put("answers", answers)
                .put("time", Integer.parseInt(request.param("time").trim()))
                .put("score", Math.round(100f * right / Math.max(1, marked.length())))
                .put("handedIn", System.currentTimeMillis())
                .put("redone", before == null ? 0 : before.optInt("redone") + 1));
        return CloudServer.ok();
    }

    /** token, cellId: isSubmit, whether the user handed the test in, and redoCount, the redos he has left. */
    private JSONObject redoTest(CloudServer.Request request) throws Exception {
        Object[] test = test(request, request.param("cellId"));
        if (test.length == 1) {
            return (JSONObject) test[0];
        }
        JSONObject handedIn = handedIn((JSONObject) test[0], request.param("cellId"));
        return CloudServer.ok().put("isSubmit", handedIn != null)
                .put("redoCount", REDOS - (handedIn == null ? 0 : handedIn.optInt("redone")));
    }

    /** token, cellId: the report of the user's hand-in (ActivityApi.report) with its title and time; -2 before it. */
    private JSONObject testReport(CloudServer.Request request) throws Exception {
        Object[] test = test(request, request.param("cellId"));
        JSONObject handedIn = test.length == 1 ? null : handedIn((JSONObject) test[0], request.param("cellId"));
        if (handedIn == null) {
            return test.length == 1 ? (JSONObject) test[0] : CloudServer.fail(-2, "未交卷");
        }
        return ActivityApi.report(CloudServer.ok().put("title", ((JSONObject) test[1]).optString("title"))
                .put("time", ActivityApi.time(handedIn.optLong("handedIn"))), marked((JSONArray) test[2], handedIn));
    }

    /**
     * token, cellId: every question of the user's hand-in with its right answer (correctAnswer; "true"/"false" for
     * true/false, the right options' texts otherwise), his answer (userAnswer) and the explanation (analysis); -2
     * before he handed it in.
     */
    private JSONObject testAnalysis(CloudServer.Request request) throws Exception {
        Object[] test = test(request, request.param("cellId"));
        JSONObject handedIn = test.length == 1 ? null : handedIn((JSONObject) test[0], request.param("cellId"));
        if (handedIn == null) {
            return test.length == 1 ? (JSONObject) test[0] : CloudServer.fail(-2, "未交卷");
        }
        JSONArray questions = (JSONArray) test[2];
        JSONArray list = ActivityApi.questionList(questions);
        JSONArray marked = marked(questions, handedIn);
        for (int i = 0; i < list.length(); i++) {
            JSONObject question = questions.getJSONObject(i);
            StringBuilder right = new StringBuilder();
            JSONArray options = question.optJSONArray("options");
            for (int j = 0; options != null && j < options.length(); j++) {
                if (options.getJSONObject(j).optBoolean("isAnswer")) {
                    right.append(right.length() == 0 ? "" : "；").append(options.getJSONObject(j).optString("content"));
                }
            }
            list.getJSONObject(i).put("correctAnswer", options == null ? String.valueOf(question.optBoolean("answer")) : right.toString())
                    .put("userAnswer", String.valueOf(marked.getJSONObject(i).opt("answer")))
                    .put("analysis", question.optString("analysis"));
        }
        return CloudServer.ok().put("title", ((JSONObject) test[1]).optString("title")).put("list", list);
    }
}
