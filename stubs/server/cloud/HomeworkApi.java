/*
 * Stand-in for the cloud server's homework endpoints (part of cloud.CloudServer): the student's homework list with
 * a status per student, homework details and attachments (student/assignment/...), answers with photos, homework
 * groups, the teacher's marks as the student sees them, online quizzes scored on submission, and the wrong-question
 * book (student/wrongquestion/getCourseQuesCount). The homework of the courses of CloudData.courses comes from
 * homework_seed.json next to this class; all of it lives in CloudData.homework (shape in homework_seed.json's
 * _about), wrong answers in CloudData.wrongQuestions, where tests and the teacher's side read them.
 */
package cloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class HomeworkApi {

    /** The student's status of a homework: returned to redo, not submitted, submitted, marked, being marked. */
    static final int RETURNED = -1, NOT_SUBMITTED = 0, SUBMITTED = 1, MARKED = 2, MARKING = 3;

    private static final int ONLINE = 1, PERSONAL = 1, GROUP = 2, QA = 5;

    private final CloudData mData;
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    private HomeworkApi(CloudData data, JSONObject seed) throws Exception {
        mData = data;
        long now = System.currentTimeMillis();
        JSONArray homework = seed.getJSONArray("homework");
        for (int i = 0; i < homework.length(); i++) {
            JSONObject row = homework.getJSONObject(i);
            row.put("startDate", mFormat.format(new Date(now + TimeUnit.DAYS.toMillis(row.optInt("startDays")))));
            row.put("dateCreated", row.optString("startDate"));
            row.put("endDate", mFormat.format(new Date(now + TimeUnit.DAYS.toMillis(row.optInt("endDays")))));
            JSONArray submissions = row.getJSONArray("submissions");
            for (int j = 0; j < submissions.length(); j++) {
                JSONObject submission = submissions.getJSONObject(j);
                submission.put("time", now - TimeUnit.DAYS.toMillis(submission.optInt("daysAgo")));
            }
            data.homework.add(row);
        }
    }

    static void register(Map<String, CloudServer.Endpoint> routes, CloudData data) throws IOException {
        HomeworkApi api;
        try {
            api = new HomeworkApi(data, CloudData.readSeed("homework_seed.json"));
        } catch (Exception e) {
            throw new IOException("bad homework_seed.json", e);
        }
        routes.put("/student/assignment/getAssignmentList", CloudServer.signedIn(api::list));
        routes.put("/student/assignment/getAssignmentInfo", api.given(api::info));
        routes.put("/student/assignment/getThumbnailUrl", CloudServer.signedIn(api::thumbnailUrl));
        routes.put("/student/assignment/previewResource", CloudServer.signedIn(api::previewResource));
        routes.put("/student/assignment/saveAssignmentAnswer", api.given(api::saveAnswer));
        routes.put("/student/assignment/getGroupAssignment", api.given(api::groupAssignment));
        routes.put("/student/assignment/saveStudentGroup", api.given(api::saveStudentGroup));
        routes.put("/student/assignment/getGroupMemberInfo", api.given(api::groupMemberInfo));
        routes.put("/student/assignment/getAssignmentOff", api.given(api::assignmentOff));
        routes.put("/student/assignment/getAssignmentQuestion", api.given(api::questions));
        routes.put("/student/assignment/getUploadConfig", CloudServer.signedIn(api::uploadConfig));
        routes.put("/student/assignment/saveQuzi", api.given(api::saveQuiz));
        routes.put("/student/assignment/getAssignmentOnline", api.given(api::result));
        routes.put("/student/wrongquestion/getCourseQuesCount", CloudServer.signedIn(api::wrongQuestionCount));
    }

    private static JSONObject noHomework() throws Exception {
        return CloudServer.fail(-2, "作业不存在");
    }

    /** An endpoint about one homework: the request, its user, the homework its assignmentId names. */
    private interface HomeworkEndpoint {
        JSONObject handle(CloudServer.Request request, JSONObject user, JSONObject homework) throws Exception;
    }

    /** The endpoint behind the checks they share: the user's session, and a homework given to the user. */
    private CloudServer.Endpoint given(HomeworkEndpoint endpoint) {
        return CloudServer.signedIn((user, request) -> {
            JSONObject homework = homeworkOf(user, request.param("assignmentId"));
            return homework == null ? noHomework() : endpoint.handle(request, user, homework);
        });
    }

    /** The published homework of that id that the user's class of its course was given; null if none. */
    private JSONObject homeworkOf(JSONObject user, String assignmentId) {
        for (JSONObject homework : mData.homework) {
            if (homework.optString("id").equals(assignmentId)) {
                JSONObject course = mData.course(homework.optString("courseId"));
                JSONObject member = course == null ? null : mData.member(course, user.optString("userId"));
                boolean given = member != null && member.optInt("state") == 1
                        && contains(homework.optJSONArray("classIds"), member.optString("classId"));
                return given && homework.optBoolean("isPublish") ? homework : null;
            }
        }
        return null;
    }

    private static boolean contains(JSONArray values, String value) {
        for (int i = 0; values != null && i < values.length(); i++) {
            if (values.optString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject find(JSONArray rows, String key, String value) {
        for (int i = 0; rows != null && i < rows.length(); i++) {
            if (rows.optJSONObject(i).optString(key).equals(value)) {
                return rows.optJSONObject(i);
            }
        }
        return null;
    }

    /** The user's group of a group homework; null if the user joined none. */
    public static JSONObject groupOf(JSONObject homework, String userId) {
        JSONArray groups = homework.optJSONArray("groups");
        for (int i = 0; groups != null && i < groups.length(); i++) {
            if (contains(groups.optJSONObject(i).optJSONArray("userIds"), userId)) {
                return groups.optJSONObject(i);
            }
        }
        return null;
    }

    public static JSONObject submissionOf(JSONObject homework, String userId) {
        return find(homework.optJSONArray("submissions"), "userId", userId);
    }

    /** The teacher's mark of the user's work: the user's own, or the user's group's for group homework. */
    public static JSONObject markOf(JSONObject homework, String userId) {
        if (homework.optInt("type") == GROUP) {
            JSONObject group = groupOf(homework, userId);
            return group == null ? null : find(homework.optJSONArray("marks"), "groupId", group.optString("id"));
        }
        return find(homework.optJSONArray("marks"), "userId", userId);
    }

    /** The user's status of the homework (RETURNED ... MARKING): a mark's status, else whether the user submitted. */
    static int statusOf(JSONObject homework, String userId) {
        JSONObject mark = markOf(homework, userId);
        if (mark != null) {
            return mark.optInt("status");
        }
        return submissionOf(homework, userId) == null ? NOT_SUBMITTED : SUBMITTED;
    }

    static String statusText(int status) {
        switch (status) {
            case RETURNED:
                return "被打回";
            case SUBMITTED:
                return "已提交";
            case MARKED:
                return "已批阅";
            case MARKING:
                return "正在批阅";
            default:
                return "未提交";
        }
    }

    private boolean pastDeadline(JSONObject homework) {
        try {
            return mFormat.parse(homework.optString("endDate")).getTime() < System.currentTimeMillis();
        } catch (Exception e) {
            return false;
        }
    }

    /** token, courseId: the homework given to the user's class, newest first, each with the user's status. */
    private JSONObject list(JSONObject user, CloudServer.Request request) throws Exception {
        String userId = user.optString("userId");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject homework : mData.homework) {
            if (homework.optString("courseId").equals(request.param("courseId"))
                    && homeworkOf(user, homework.optString("id")) != null) {
                rows.add(homework);
            }
        }
        rows.sort((a, b) -> b.optString("startDate").compareTo(a.optString("startDate")));
        JSONArray list = new JSONArray();
        for (JSONObject homework : rows) {
            int status = statusOf(homework, userId);
            JSONObject mark = markOf(homework, userId);
            list.put(new JSONObject()
                    .put("id", homework.optString("id"))
                    .put("title", homework.optString("title"))
                    .put("content", homework.optString("content"))
                    .put("startDate", homework.optString("startDate"))
                    .put("endDate", homework.optString("endDate"))
                    .put("isView", submissionOf(homework, userId) != null)
                    .put("score", mark == null ? "" : mark.optString("score"))
                    .put("status", statusText(status))
                    .put("statusInt", status)
                    .put("type", homework.optInt("type"))
                    .put("assignmentType", homework.optInt("assignmentType"))
                    .put("assignmentStatus", pastDeadline(homework))
                    .put("isHaveDoc", homework.optJSONArray("docs").length() > 0)
                    .put("isJoin", groupOf(homework, userId) != null));
        }
        return CloudServer.ok().put("assignmentList", list);
    }

    private JSONObject student(String userId) throws Exception {
        JSONObject user = mData.userById(userId);
        return new JSONObject()
                .put("userId", userId)
                .put("displayName", user == null ? "" : user.optString("displayName"))
                .put("avatorUrl", user == null ? "" : user.optString("avatar"));
    }

    /** A group as the app lists it: id, title, number (members), score, students. */
    private JSONObject group(JSONObject homework, JSONObject group) throws Exception {
        JSONArray students = new JSONArray();
        JSONArray userIds = group.optJSONArray("userIds");
        for (int i = 0; i < userIds.length(); i++) {
            students.put(student(userIds.optString(i)));
        }
        JSONObject mark = find(homework.optJSONArray("marks"), "groupId", group.optString("id"));
        return new JSONObject()
                .put("id", group.optString("id"))
                .put("title", group.optString("title"))
                .put("number", String.valueOf(userIds.length()))
                .put("score", mark == null ? "" : mark.optString("score"))
                .put("students", students);
    }

    /** The homework's attachments as the app reads them (docList). */
    static JSONArray docList(JSONArray docs) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; docs != null && i < docs.length(); i++) {
            JSONObject doc = docs.optJSONObject(i);
            list.put(new JSONObject()
                    .put("docId", doc.optString("docId"))
                    .put("docTitle", doc.optString("docTitle"))
                    .put("thumbnailUrl", doc.optString("thumbnailUrl"))
                    .put("docType", doc.optString("docType"))
                    .put("docAudioLength", doc.optString("docAudioLength"))
                    .put("docSize", doc.optString("docSize"))
                    .put("docUrl", doc.optString("docUrl"))
                    .put("docExt", doc.optString("docExt"))
                    .put("docMd5", doc.optString("docMd5"))
                    .put("category", doc.optInt("category")));
        }
        return list;
    }

    /** token, courseId, assignmentId: the homework, the user's answer and photos, the teacher's comment, the group. */
    private JSONObject info(CloudServer.Request request, JSONObject user, JSONObject homework) throws Exception {
        String userId = user.optString("userId");
        JSONObject submission = submissionOf(homework, userId);
        JSONObject mark = markOf(homework, userId);
        JSONObject group = groupOf(homework, userId);
        JSONObject data = new JSONObject()
                .put("title", homework.optString("title"))
                .put("content", homework.optString("content"))
                .put("answer", submission == null ? "" : submission.optString("answerContent"))
                .put("teacherComment", mark == null ? "" : mark.optString("teacherComment"))
                .put("docList", docList(homework.optJSONArray("docs")))
                .put("uploadDocList", docList(submission == null ? null : submission.optJSONArray("docs")))
                .put("uploadUrl", mData.baseUrl + "/upload")
                .put("questionCount", homework.optJSONArray("questions").length())
                .put("scoreEndDate", homework.optString("scoreEndDate"))
                .put("scoreType", homework.optInt("scoreType"))
                .put("status", homework.optInt("type"))
                .put("obj", group == null ? new JSONObject() : group(homework, group));
        return CloudServer.ok().put("data", data);
    }

    /** token, courseId, url (an uploaded photo): the address of its thumbnail. */
    private JSONObject thumbnailUrl(JSONObject user, CloudServer.Request request) throws Exception {
        String url = request.param("url");
        if (!uploaded(mData, url)) {
            return CloudServer.fail(-1, "图片不存在");
        }
        return CloudServer.ok().put("thumbnailUrl", url);
    }

    /** Whether the address is of a file uploaded to the stand-in. */
    static boolean uploaded(CloudData data, String url) {
        return uploadedFile(data, url) != null;
    }

    /** The bytes of the file uploaded to the stand-in at that address; null if none. */
    static byte[] uploadedFile(CloudData data, String url) {
        String files = data.baseUrl + CloudData.FILES_PATH;
        return url.startsWith(files) ? data.file(url.substring(files.length())) : null;
    }

    /** The attachment or submitted photo of that id, in any homework; null if none. */
    private static JSONObject doc(CloudData data, String docId) {
        for (JSONObject homework : data.homework) {
            JSONObject doc = find(homework.optJSONArray("docs"), "docId", docId);
            JSONArray submissions = homework.optJSONArray("submissions");
            for (int i = 0; doc == null && i < submissions.length(); i++) {
                doc = find(submissions.optJSONObject(i).optJSONArray("docs"), "docId", docId);
            }
            if (doc != null) {
                return doc;
            }
        }
        return null;
    }

    /** docId, token: how to show the file; -4 if none. */
    private JSONObject previewResource(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject preview = preview(mData, request.param("docId"));
        return preview == null ? CloudServer.fail(-4, "文件不存在") : preview;
    }

    /** How the app shows an attachment or submitted photo: its kind (office, img, video, mp3), pages and addresses; null if none. */
    static JSONObject preview(CloudData data, String docId) throws Exception {
        JSONObject doc = doc(data, docId);
        if (doc == null) {
            return null;
        }
        String base = data.baseUrl + CloudData.FILES_PATH + doc.optString("docId") + "/";
        String preview = doc.has("docUrl") ? doc.optString("docUrl") : base + "preview.png";
        JSONObject url = new JSONObject()
                .put("category", doc.optString("kind", "img"))
                .put("extension", doc.optString("docExt", "jpg"))
                .put("urls", new JSONObject().put("status", base + "status").put("preview", preview)
                        .put("preview_oss_ori", "").put("preview_oss_gen", ""))
                .put("args", new JSONObject().put("page_count", doc.optInt("pages", 1)));
        return CloudServer.ok()
                .put("title", doc.optString("docTitle"))
                .put("hasZip", false)
                .put("lengh", 0)
                .put("url", url.toString());
    }

    /**
     * token, courseId, assignmentId, answerContent, data (the photos: [{docUrl, docMd5, docType, docTitle, docSize}]):
     * keeps the user's answer, which counts as submitted; a returned homework is submitted anew. Refused past the
     * deadline (unless returned), once marked, and when both answer and photos are empty.
     */
    private JSONObject saveAnswer(CloudServer.Request request, JSONObject user, JSONObject homework) throws Exception {
        String userId = user.optString("userId");
        JSONObject refusal = refusal(homework, userId);
        if (refusal != null) {
            return refusal;
        }
        if (homework.optInt("type") == GROUP && groupOf(homework, userId) == null) {
            return CloudServer.fail(-7, "请先加入小组");
        }
        String answer = request.param("answerContent").trim();
        JSONArray photos = new JSONArray(request.param("data").isEmpty() ? "[]" : request.param("data"));
        if (answer.isEmpty() && photos.length() == 0) {
            return CloudServer.fail(-8, "请填写作答内容或上传图片");
        }
        JSONArray docs = new JSONArray();
        for (int i = 0; i < photos.length(); i++) {
            JSONObject photo = photos.getJSONObject(i);
            docs.put(new JSONObject(photo.toString())
                    .put("docId", mData.newId("doc"))
                    .put("thumbnailUrl", photo.optString("docUrl"))
                    .put("docExt", "jpg")
                    .put("category", 1)
                    .put("kind", "img"));
        }
        JSONObject submission = newSubmission(homework, userId);
        submission.put("answerContent", answer).put("docs", docs).put("time", System.currentTimeMillis());
        removeMark(homework, markOf(homework, userId));
        return CloudServer.ok().put("msg", "提交成功");
    }

    /** Why the user may not submit (anew): marked already, or past the deadline unless returned; null if they may. */
    private JSONObject refusal(JSONObject homework, String userId) throws Exception {
        int status = statusOf(homework, userId);
        if (status == MARKED || status == MARKING) {
            return CloudServer.fail(-5, "作业已批阅，不能再提交");
        }
        return status != RETURNED && pastDeadline(homework) ? CloudServer.fail(-6, "作业已截止") : null;
    }

    /** The user's submission of the homework, a new one if there is none yet. */
    private JSONObject newSubmission(JSONObject homework, String userId) throws Exception {
        JSONObject submission = submissionOf(homework, userId);
        if (submission == null) {
            submission = new JSONObject().put("id", mData.newId("ans")).put("userId", userId);
            homework.getJSONArray("submissions").put(submission);
        }
        return submission;
    }

    /** Takes the mark off the homework (a returned one when the work is submitted anew); nothing for null. */
    private static void removeMark(JSONObject homework, JSONObject mark) {
        JSONArray marks = homework.optJSONArray("marks");
        for (int i = 0; i < marks.length(); i++) {
            if (marks.optJSONObject(i) == mark) {
                marks.remove(i);
                return;
            }
        }
    }

    /** token, courseId, assignmentId: the group homework with its groups and their members. */
    private JSONObject groupAssignment(CloudServer.Request request, JSONObject user, JSONObject homework) throws Exception {
        if (homework.optInt("type") != GROUP) {
            return noHomework();
        }
        JSONArray groups = new JSONArray();
        JSONArray rows = homework.optJSONArray("groups");
        for (int i = 0; i < rows.length(); i++) {
            groups.put(group(homework, rows.optJSONObject(i)));
        }
        return CloudServer.ok()
                .put("assignmentTitle", homework.optString("title"))
                .put("assignmentContent", homework.optString("content"))
                .put("questionCount", homework.optJSONArray("questions").length())
                .put("scoreEndDate", homework.optString("scoreEndDate"))
                .put("scoreType", homework.optInt("scoreType"))
                .put("docList", docList(homework.optJSONArray("docs")))
                .put("data", groups);
    }

    /** token, courseId, assignmentId, groupId: the user joins the group; refused when already in one, past the deadline or full. */
    private JSONObject saveStudentGroup(CloudServer.Request request, JSONObject user, JSONObject homework) throws Exception {
        JSONObject group = find(homework.optJSONArray("groups"), "id", request.param("groupId"));
        if (group == null) {
            return CloudServer.fail(-2, "小组不存在");
        }
        if (groupOf(homework, user.optString("userId")) != null) {
            return CloudServer.fail(-4, "已加入小组");
        }
        if (pastDeadline(homework)) {
            return CloudServer.fail(-6, "作业已截止");
        }
        if (group.getJSONArray("userIds").length() >= homework.optInt("groupSize")) {
            return CloudServer.fail(-5, "小组人数已满");
        }
        group.getJSONArray("userIds").put(user.optString("userId"));
        return CloudServer.ok();
    }

    /** token, courseId, assignmentId, userId (a member of the user's group): that member's answer; -3 if none yet. */
    private JSONObject groupMemberInfo(CloudServer.Request request, JSONObject user, JSONObject homework) throws Exception {
        JSONObject group = groupOf(homework, user.optString("userId"));
        if (group == null || !contains(group.optJSONArray("userIds"), request.param("userId"))) {
            return CloudServer.fail(-2, "不是本组成员");
        }
        JSONObject submission = submissionOf(homework, request.param("userId"));
        if (submission == null) {
            return CloudServer.fail(-3, "该学生暂未提交");
        }
        return CloudServer.ok()
                .put("answerContent", submission.optString("answerContent"))
                .put("uploadDocList", docList(submission.optJSONArray("docs")));
    }

    /** A student's answer as the marking screens read it (an element of obj). */
    private JSONObject answerOf(JSONObject homework, String userId) throws Exception {
        JSONObject user = mData.userById(userId);
        JSONObject submission = submissionOf(homework, userId);
        return new JSONObject()
                .put("userId", userId)
                .put("avatarUrl", user == null ? "" : user.optString("avatar"))
                .put("displayName", user == null ? "" : user.optString("displayName"))
                .put("studentNum", user == null ? "" : user.optString("number"))
                .put("answerId", submission == null ? "" : submission.optString("id"))
                .put("answerContent", submission == null ? "" : submission.optString("answerContent"))
                .put("docList", docList(submission == null ? null : submission.optJSONArray("docs")));
    }

    /**
     * token, courseId, assignmentId: the user's work with the teacher's score and comment; for group homework the
     * group's, with each member's answer. -3 when there is nothing to show.
     */
    private JSONObject assignmentOff(CloudServer.Request request, JSONObject user, JSONObject homework) throws Exception {
        String userId = user.optString("userId");
        JSONObject mark = markOf(homework, userId);
        JSONObject reply = CloudServer.ok()
                .put("title", homework.optString("title"))
                .put("score", mark == null ? "" : mark.optString("score"))
                .put("isCollection", mark != null && mark.optBoolean("isCollection"))
                .put("isSubmit", statusText(statusOf(homework, userId)))
                .put("teacherComment", mark == null ? "" : mark.optString("teacherComment"));
        JSONArray answers = new JSONArray();
        if (homework.optInt("type") == GROUP) {
            JSONObject group = groupOf(homework, userId);
            if (group == null) {
                return CloudServer.fail(-3, "你没有加入小组");
            }
            JSONArray avatars = new JSONArray();
            JSONArray userIds = group.optJSONArray("userIds");
            for (int i = 0; i < userIds.length(); i++) {
                JSONObject answer = answerOf(homework, userIds.optString(i));
                avatars.put(answer.optString("avatarUrl"));
                answers.put(answer);
            }
            reply.put("groupAvator", avatars).put("groupTitle", group.optString("title")).put("number", userIds.length());
        } else {
            if (submissionOf(homework, userId) == null) {
                return CloudServer.fail(-3, "你没有提交这份作业");
            }
            answers.put(answerOf(homework, userId));
        }
        return reply.put("obj", answers);
    }

    /** token, courseId, assignmentId: the quiz's questions with the user's answers and scores so far. */
    private JSONObject questions(CloudServer.Request request, JSONObject user, JSONObject homework) throws Exception {
        JSONObject submission = submissionOf(homework, user.optString("userId"));
        JSONArray list = new JSONArray();
        JSONArray questions = homework.optJSONArray("questions");
        for (int i = 0; i < questions.length(); i++) {
            JSONObject question = questions.optJSONObject(i);
            JSONObject answer = submission == null ? null
                    : find(submission.optJSONArray("answers"), "id", question.optString("id"));
            list.put(new JSONObject()
                    .put("id", question.optString("id"))
                    .put("title", question.optString("title"))
                    .put("type", question.optInt("type"))
                    .put("fullScore", question.optString("fullScore"))
                    .put("score", answer == null ? "" : answer.optString("score"))
                    .put("analysis", question.optString("analysis"))
                    .put("content", String.valueOf(question.opt("content")))
                    .put("userAnswer", answer == null ? "" : answer.optString("answer")));
        }
        return CloudServer.ok().put("list", list);
    }

    /** token: where the quiz's photos go (AccountApi's upload, whose answers are whole URLs). */
    private JSONObject uploadConfig(JSONObject user, CloudServer.Request request) throws Exception {
        return CloudServer.ok().put("uploadUrl", mData.baseUrl + "/upload").put("prefixUrl", "");
    }

    /** The answers of a choice question that are right: the contents of the options marked isAnswer. */
    private static Set<String> rightOptions(JSONArray options) {
        Set<String> right = new HashSet<>();
        for (int i = 0; i < options.length(); i++) {
            if (options.optJSONObject(i).optBoolean("isAnswer")) {
                right.add(options.optJSONObject(i).optString("content"));
            }
        }
        return right;
    }

    /** Whether an answer (in the app's wire format) is right; null for a question that the teacher marks. */
    static Boolean isRight(JSONObject question, String answer) {
        Object content = question.opt("content");
        switch (question.optInt("type")) {
            case 1:
            case 2:
                return new HashSet<>(Arrays.asList(answer.split("；"))).equals(rightOptions((JSONArray) content));
            case 3:
                JSONArray blanks = (JSONArray) content;
                String[] filled = answer.split("；", -1);
                boolean right = filled.length == blanks.length();
                for (int i = 0; right && i < filled.length; i++) {
                    right = filled[i].trim().equals(blanks.optJSONObject(i).optString("content"));
                }
                return right;
            case 4:
                return String.valueOf(content).equals(answer);
            default:
                return null;
        }
    }

    /**
     * token, value ([{id, answer}]), time (seconds), assignmentId: stores and scores the user's answers. A wrong answer
     * goes to the wrong-question book, a right one leaves it. With no question for the teacher to mark the quiz is
     * marked at once with the sum of the scores.
     */
    private JSONObject saveQuiz(CloudServer.Request request, JSONObject user, JSONObject homework) throws Exception {
        if (homework.optInt("assignmentType") != ONLINE) {
            return noHomework();
        }
        String userId = user.optString("userId");
        JSONObject refusal = refusal(homework, userId);
        if (refusal != null) {
            return refusal;
        }
        JSONArray values = new JSONArray(request.param("value"));
        JSONArray answers = new JSONArray();
        double total = 0;
        boolean allScored = true;
        JSONArray questions = homework.optJSONArray("questions");
        for (int i = 0; i < questions.length(); i++) {
            JSONObject question = questions.optJSONObject(i);
            JSONObject value = find(values, "id", question.optString("id"));
            String answer = value == null ? "" : value.optString("answer");
            Boolean right = question.optInt("type") == QA ? null : !answer.isEmpty() && isRight(question, answer);
            JSONObject stored = new JSONObject().put("id", question.optString("id")).put("answer", answer);
            if (right == null) {
                allScored = false;
            } else {
                double score = right ? Double.parseDouble(question.optString("fullScore", "0")) : 0;
                total += score;
                stored.put("right", right).put("score", format(score));
                noteWrong(homework, question, userId, !right);
            }
            answers.put(stored);
        }
        JSONObject submission = newSubmission(homework, userId);
        submission.put("answers", answers).put("useTime", request.param("time")).put("time", System.currentTimeMillis());
        removeMark(homework, markOf(homework, userId));
        if (allScored) {
            homework.getJSONArray("marks").put(new JSONObject().put("userId", userId).put("score", format(total))
                    .put("teacherComment", "").put("status", MARKED).put("isCollection", false));
        }
        return CloudServer.ok();
    }

    private static String format(double score) {
        return score == Math.rint(score) ? String.valueOf((long) score) : String.valueOf(score);
    }

    /** Puts the question into the user's wrong-question book, or takes it out. */
    private void noteWrong(JSONObject homework, JSONObject question, String userId, boolean wrong) throws Exception {
        for (int i = 0; i < mData.wrongQuestions.size(); i++) {
            JSONObject row = mData.wrongQuestions.get(i);
            if (row.optString("userId").equals(userId) && row.optString("questionId").equals(question.optString("id"))) {
                if (!wrong) {
                    mData.wrongQuestions.remove(i);
                }
                return;
            }
        }
        if (wrong) {
            mData.wrongQuestions.add(new JSONObject()
                    .put("userId", userId)
                    .put("courseId", homework.optString("courseId"))
                    .put("assignmentId", homework.optString("id"))
                    .put("questionId", question.optString("id")));
        }
    }

    /** token, courseId, assignmentId: the user's quiz result: score of the total, submitted, the teacher's comment, the user or the group's members. */
    private JSONObject result(CloudServer.Request request, JSONObject user, JSONObject homework) throws Exception {
        String userId = user.optString("userId");
        JSONObject mark = markOf(homework, userId);
        JSONObject reply = CloudServer.ok()
                .put("title", homework.optString("title"))
                .put("content", homework.optString("content"))
                .put("score", mark == null ? "" : mark.optString("score"))
                .put("totalScore", homework.optString("totalScore"))
                .put("isSubmit", submissionOf(homework, userId) != null)
                .put("teacherComment", mark == null ? "" : mark.optString("teacherComment"));
        JSONObject group = groupOf(homework, userId);
        JSONArray userIds = group == null ? new JSONArray().put(userId) : group.optJSONArray("userIds");
        JSONArray avatars = new JSONArray();
        JSONArray members = new JSONArray();
        for (int i = 0; i < userIds.length(); i++) {
            JSONObject answer = answerOf(homework, userIds.optString(i));
            avatars.put(answer.optString("avatarUrl"));
            members.put(answer);
        }
        return reply.put("groupAvator", group == null ? new JSONArray() : avatars).put("obj", members);
    }

    /** token: the user's wrong questions counted per course. */
    private JSONObject wrongQuestionCount(JSONObject user, CloudServer.Request request) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject course : mData.courses) {
            int count = 0;
            for (JSONObject row : mData.wrongQuestions) {
                if (row.optString("userId").equals(user.optString("userId"))
                        && row.optString("courseId").equals(course.optString("id"))) {
                    count++;
                }
            }
            if (count > 0) {
                list.put(new JSONObject().put("courseId", course.optString("id"))
                        .put("courseName", course.optString("title")).put("count", count));
            }
        }
        return CloudServer.ok().put("list", list);
    }
}
