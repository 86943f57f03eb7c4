/*
 * Stand-in for the cloud server's teacher homework endpoints (part of cloud.CloudServer, teacher/assignment/...):
 * a course's homework with the counts of its students' work, deleting homework, the classes homework is given to,
 * the upload address of its photos and voice notes, saving or publishing homework, the students' and groups' work
 * with filters and sorting, stars, previous/next unmarked student and the teacher's marks; a homework as its edit
 * screen fills it and the previews of its attachments (getInfo, getPreviewPic, getPreviewDoc). It works on the homework
 * of CloudData.homework (shape in homework_seed.json's _about) that HomeworkApi serves to the students.
 */
package cloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

class TeacherHomeworkApi {

    private static final int PERSONAL = 1, GROUP = 2;
    /** The ways to group students of a new homework (the app's groupType; 0 when never chosen): none, random, offline, the last ones. */
    private static final int NO_GROUPS = 1, RANDOM_GROUPS = 2, OFFLINE_GROUPS = 3, LAST_GROUPS = 4;

    private final CloudData mData;
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private final Random mRandom = new Random();

    private TeacherHomeworkApi(CloudData data) {
        mData = data;
    }

    static void register(Map<String, CloudServer.Endpoint> routes, CloudData data) {
        TeacherHomeworkApi api = new TeacherHomeworkApi(data);
        routes.put("/teacher/assignment/getAssignmentList", CloudServer.signedIn(api::list));
        routes.put("/teacher/assignment/getMarkCount", CloudServer.signedIn(api::markCount));
        routes.put("/teacher/assignment/getCourseClass", CloudServer.signedIn(api::courseClass));
        routes.put("/teacher/assignment/deleteAssignments", CloudServer.signedIn(api::delete));
        routes.put("/teacher/assignment/getUploadUrl", CloudServer.signedIn(api::uploadUrl));
        routes.put("/teacher/assignment/saveInfo", CloudServer.signedIn(api::save));
        routes.put("/teacher/assignment/getInfo", CloudServer.signedIn(api::info));
        routes.put("/teacher/assignment/getPreviewPic", CloudServer.signedIn(api::previewPic));
        routes.put("/teacher/assignment/getPreviewDoc", CloudServer.signedIn((user, request) -> {
            JSONObject preview = HomeworkApi.preview(data, request.param("id"));
            return preview == null ? CloudServer.fail(-2, "文件不存在") : preview;
        }));
        routes.put("/teacher/assignment/getStudentList", CloudServer.signedIn(api::studentList));
        routes.put("/teacher/assignment/getAssignmentOff", CloudServer.signedIn(api::work));
        routes.put("/teacher/assignment/getLastNextUserId", CloudServer.signedIn(api::lastNext));
        routes.put("/teacher/assignment/saveAssignmentCollection", CloudServer.signedIn(api::star));
        routes.put("/teacher/assignment/saveMark", CloudServer.signedIn(api::saveMark));
        routes.put("/teacher/assignment/getMarkGroupAssignment", CloudServer.signedIn(api::groups));
    }

    private static JSONObject noHomework() throws Exception {
        return CloudServer.fail(-2, "作业不存在");
    }

    /** The homework of that id in a course of the teacher; null if none. */
    private JSONObject homework(JSONObject user, String assignmentId) {
        for (JSONObject homework : mData.homework) {
            if (homework.optString("id").equals(assignmentId) && mData.taughtCourse(user, homework.optString("courseId")) != null) {
                return homework;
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

    /** The ids of the students the homework is given to (joined, in one of its classes, or in that class only). */
    private List<String> students(JSONObject homework, String classId) {
        List<String> userIds = new ArrayList<>();
        JSONArray members = mData.course(homework.optString("courseId")).optJSONArray("members");
        for (int i = 0; members != null && i < members.length(); i++) {
            JSONObject member = members.optJSONObject(i);
            String memberClass = member.optString("classId");
            if (member.optInt("state") == 1 && contains(homework.optJSONArray("classIds"), memberClass)
                    && (classId.isEmpty() || classId.equals(memberClass))) {
                userIds.add(member.optString("userId"));
            }
        }
        return userIds;
    }

    /** A group's status: its mark's, else submitted once one member submitted. */
    private static int groupStatus(JSONObject homework, JSONObject group) {
        JSONObject mark = find(homework.optJSONArray("marks"), "groupId", group.optString("id"));
        if (mark != null) {
            return mark.optInt("status");
        }
        JSONArray userIds = group.optJSONArray("userIds");
        for (int i = 0; i < userIds.length(); i++) {
            if (HomeworkApi.submissionOf(homework, userIds.optString(i)) != null) {
                return HomeworkApi.SUBMITTED;
            }
        }
        return HomeworkApi.NOT_SUBMITTED;
    }

    private static JSONObject find(JSONArray rows, String key, String value) {
        for (int i = 0; rows != null && i < rows.length(); i++) {
            if (rows.optJSONObject(i).optString(key).equals(value)) {
                return rows.optJSONObject(i);
            }
        }
        return null;
    }

    /** How many students (groups for group homework) are not submitted, not marked, marked and starred. */
    private int[] counts(JSONObject homework, String classId) {
        int[] counts = new int[4];
        List<Integer> statuses = new ArrayList<>();
        if (homework.optInt("type") == GROUP) {
            JSONArray groups = homework.optJSONArray("groups");
            for (int i = 0; i < groups.length(); i++) {
                statuses.add(groupStatus(homework, groups.optJSONObject(i)));
            }
        } else {
            for (String userId : students(homework, classId)) {
                statuses.add(HomeworkApi.statusOf(homework, userId));
            }
        }
        for (int status : statuses) {
            counts[status == HomeworkApi.MARKED ? 2 : status == HomeworkApi.SUBMITTED || status == HomeworkApi.MARKING ? 1 : 0]++;
        }
        JSONArray marks = homework.optJSONArray("marks");
        for (int i = 0; i < marks.length(); i++) {
            if (marks.optJSONObject(i).optBoolean("isCollection")) {
                counts[3]++;
            }
        }
        return counts;
    }

    /** token, courseId, classId (may be empty): the course's homework, newest first, with the counts of the work. */
    private JSONObject list(JSONObject user, CloudServer.Request request) throws Exception {
        if (mData.taughtCourse(user, request.param("courseId")) == null) {
            return CloudServer.fail(-2, "课程不存在");
        }
        String classId = request.param("classId");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject homework : mData.homework) {
            if (homework.optString("courseId").equals(request.param("courseId"))
                    && (classId.isEmpty() || contains(homework.optJSONArray("classIds"), classId))) {
                rows.add(homework);
            }
        }
        rows.sort((a, b) -> b.optString("dateCreated").compareTo(a.optString("dateCreated")));
        JSONArray list = new JSONArray();
        for (JSONObject homework : rows) {
            int[] counts = counts(homework, classId);
            list.put(new JSONObject()
                    .put("id", homework.optString("id"))
                    .put("title", homework.optString("title"))
                    .put("content", homework.optString("content"))
                    .put("type", String.valueOf(homework.optInt("type")))
                    .put("assignmentType", String.valueOf(homework.optInt("assignmentType")))
                    .put("isPublish", homework.optBoolean("isPublish") ? "1" : "0")
                    .put("dateCreated", homework.optString("dateCreated"))
                    .put("endDate", homework.optString("endDate"))
                    .put("totalScore", String.valueOf(homework.optInt("totalScore")))
                    .put("noSubmitCount", String.valueOf(counts[0]))
                    .put("noMarkCount", String.valueOf(counts[1]))
                    .put("markCount", String.valueOf(counts[2]))
                    .put("starSignCount", String.valueOf(counts[3]))
                    .put("isHaveDoc", homework.optJSONArray("docs").length() > 0));
        }
        return CloudServer.ok().put("rows", list);
    }

    /** token, assignmentId: how many are marked, not marked and not submitted. */
    private JSONObject markCount(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject homework = homework(user, request.param("assignmentId"));
        if (homework == null) {
            return noHomework();
        }
        int[] counts = counts(homework, "");
        return CloudServer.ok()
                .put("markCount", String.valueOf(counts[2]))
                .put("noMarkCount", String.valueOf(counts[1]))
                .put("noSubmitCount", String.valueOf(counts[0]));
    }

    /** token, courseId or assignmentId: the course's classes, or those the homework is given to, classList[{id, title}]. */
    private JSONObject courseClass(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject homework = request.param("assignmentId").isEmpty() ? null : homework(user, request.param("assignmentId"));
        String courseId = homework == null ? request.param("courseId") : homework.optString("courseId");
        if (mData.taughtCourse(user, courseId) == null) {
            return CloudServer.fail(-2, "课程不存在");
        }
        JSONArray list = new JSONArray();
        for (JSONObject row : mData.classes) {
            if (row.optString("courseId").equals(courseId)
                    && (homework == null || contains(homework.optJSONArray("classIds"), row.optString("id")))) {
                list.put(new JSONObject().put("id", row.optString("id")).put("title", row.optString("name")));
            }
        }
        return CloudServer.ok().put("classList", list);
    }

    /** token, courseId, assignmentIds (comma-separated): deletes that homework of the course with its work. */
    private JSONObject delete(JSONObject user, CloudServer.Request request) throws Exception {
        List<String> ids = Arrays.asList(request.param("assignmentIds").split(","));
        List<JSONObject> doomed = new ArrayList<>();
        for (JSONObject homework : mData.homework) {
            if (ids.contains(homework.optString("id"))) {
                if (!homework.optString("courseId").equals(request.param("courseId")) || homework(user, homework.optString("id")) == null) {
                    return noHomework();
                }
                doomed.add(homework);
            }
        }
        if (doomed.size() != ids.size()) {
            return noHomework();
        }
        mData.homework.removeAll(doomed);
        return CloudServer.ok();
    }

    /** token, courseId: where the homework's photos and voice notes are uploaded. */
    private JSONObject uploadUrl(JSONObject user, CloudServer.Request request) throws Exception {
        if (mData.taughtCourse(user, request.param("courseId")) == null) {
            return CloudServer.fail(-2, "课程不存在");
        }
        return CloudServer.ok().put("uploadUrl", mData.baseUrl + "/upload");
    }

    /** The deadline as the date picker writes it (yyyy年MM月dd日  HH:mm) or as stored; null if neither. */
    private Date deadline(String text) {
        for (String pattern : new String[] {"yyyy年MM月dd日  HH:mm", "yyyy-MM-dd HH:mm"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim());
            } catch (Exception e) {
                // the other pattern
            }
        }
        return null;
    }

    /**
     * token, courseId, courseClassIds, isSubmit (publish), dataEnclosure (uploaded files: [{docUrl, docMd5, docExt,
     * docTitle, docSize, docTypeExtend (0 photo, 1 voice), docAudioLength}]), assignmentId (empty for a new one),
     * title, content, endDate, totalScore, deleteResIds, groupType, groupSize: saves the homework (offline work);
     * published, its classes' students see it. -1 without a title, a class of the course or a deadline.
     */
    private JSONObject save(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject course = mData.taughtCourse(user, request.param("courseId"));
        String assignmentId = request.param("assignmentId");
        JSONObject homework = assignmentId.isEmpty() ? null : homework(user, assignmentId);
        if (course == null || !assignmentId.isEmpty() && homework == null) {
            return noHomework();
        }
        JSONArray classIds = new JSONArray();
        for (String classId : request.param("courseClassIds").split(",")) {
            for (JSONObject row : mData.classes) {
                if (row.optString("id").equals(classId) && row.optString("courseId").equals(course.optString("id"))) {
                    classIds.put(classId);
                }
            }
        }
        Date deadline = deadline(request.param("endDate"));
        String title = request.param("title").trim();
        if (title.isEmpty() || classIds.length() == 0 || deadline == null) {
            return CloudServer.fail(-1, "请填写标题、班级和截止时间");
        }
        boolean created = homework == null;
        if (created) {
            homework = newHomework(user, course, request);
        }
        JSONArray docs = new JSONArray();
        List<String> deleted = Arrays.asList(request.param("deleteResIds").split(","));
        JSONArray kept = homework.getJSONArray("docs");
        for (int i = 0; i < kept.length(); i++) {
            if (!deleted.contains(kept.getJSONObject(i).optString("docId"))) {
                docs.put(kept.getJSONObject(i));
            }
        }
        String enclosure = request.param("dataEnclosure");
        JSONArray files = new JSONArray(enclosure.isEmpty() ? "[]" : enclosure);
        for (int i = 0; i < files.length(); i++) {
            JSONObject file = files.getJSONObject(i);
            boolean voice = "1".equals(file.optString("docTypeExtend"));
            String docId = mData.newId("doc");
            byte[] recording = HomeworkApi.uploadedFile(mData, file.optString("docUrl"));
            if (voice && !"mp3".equals(file.optString("docExt")) && recording != null) {
                // the app plays a voice note that isn't an mp3 from <docId>/file.mp3: here the recording itself, unconverted
                mData.putFile(docId + "/file.mp3", recording);
            }
            docs.put(new JSONObject()
                    .put("docId", docId)
                    .put("docTitle", file.optString("docTitle"))
                    .put("docType", voice ? "1" : "0")
                    .put("docExt", file.optString("docExt"))
                    .put("docSize", file.optString("docSize"))
                    .put("docUrl", file.optString("docUrl"))
                    .put("docMd5", file.optString("docMd5"))
                    .put("docAudioLength", file.optString("docAudioLength"))
                    .put("thumbnailUrl", voice ? "" : file.optString("docUrl"))
                    .put("category", voice ? 3 : 1)
                    .put("kind", voice ? "mp3" : "img"));
        }
        homework.put("classIds", classIds)
                .put("title", title)
                .put("content", request.param("content"))
                .put("endDate", mFormat.format(deadline))
                .put("isPublish", homework.optBoolean("isPublish") || Boolean.parseBoolean(request.param("isSubmit")))
                .put("docs", docs);
        if (created && homework.optInt("type") == GROUP) {
            makeGroups(homework, TeacherCourseApi.parseInt(request.param("groupType"), NO_GROUPS));
        }
        return CloudServer.ok().put("msg", Boolean.parseBoolean(request.param("isSubmit")) ? "发布成功" : "保存成功");
    }

    /**
     * token, courseId, assignmentId: the homework as its edit screen fills it (data: title, content, isPublish,
     * endDate, totalScore, courseClass [{id, name}], docList [{id, name, docType, docAudioLength, size, url, ext,
     * category}], groupType, groupSize).
     */
    private JSONObject info(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject homework = homework(user, request.param("assignmentId"));
        if (homework == null) {
            return noHomework();
        }
        JSONArray classes = new JSONArray();
        for (JSONObject row : mData.classes) {
            if (row.optString("courseId").equals(homework.optString("courseId")) && contains(homework.optJSONArray("classIds"), row.optString("id"))) {
                classes.put(new JSONObject().put("id", row.optString("id")).put("name", row.optString("name")));
            }
        }
        JSONArray docs = new JSONArray();
        JSONArray kept = homework.getJSONArray("docs");
        for (int i = 0; i < kept.length(); i++) {
            JSONObject doc = kept.getJSONObject(i);
            docs.put(new JSONObject().put("id", doc.optString("docId")).put("name", doc.optString("docTitle"))
                    .put("docType", doc.optString("docType")).put("docAudioLength", doc.optString("docAudioLength"))
                    .put("size", doc.optString("docSize")).put("url", doc.optString("docUrl")).put("ext", doc.optString("docExt"))
                    .put("category", doc.optInt("category")));
        }
        return CloudServer.ok().put("data", new JSONObject()
                .put("id", homework.optString("id"))
                .put("title", homework.optString("title"))
                .put("content", homework.optString("content"))
                .put("isPublish", homework.optBoolean("isPublish"))
                .put("endDate", homework.optString("endDate"))
                .put("totalScore", String.valueOf(homework.optInt("totalScore")))
                .put("courseClass", classes)
                .put("docList", docs)
                .put("groupType", homework.optInt("groupType", homework.optInt("type") == GROUP ? RANDOM_GROUPS : NO_GROUPS))
                .put("groupSize", homework.optInt("groupSize")));
    }

    /** token, courseId, url (a file uploaded from the phone): previewUrl, where it is shown whole ({"urls": {"preview"}}). */
    private JSONObject previewPic(JSONObject user, CloudServer.Request request) throws Exception {
        if (mData.taughtCourse(user, request.param("courseId")) == null || !HomeworkApi.uploaded(mData, request.param("url"))) {
            return CloudServer.fail(-1, "图片不存在");
        }
        return CloudServer.ok().put("previewUrl", new JSONObject().put("urls", new JSONObject().put("preview", request.param("url"))).toString());
    }

    /** A new homework of the course, its groups made as groupType asks. */
    private JSONObject newHomework(JSONObject user, JSONObject course, CloudServer.Request request) throws Exception {
        int groupType = TeacherCourseApi.parseInt(request.param("groupType"), NO_GROUPS);
        boolean groups = groupType == RANDOM_GROUPS || groupType == OFFLINE_GROUPS || groupType == LAST_GROUPS;
        int groupSize = Math.max(1, TeacherCourseApi.parseInt(request.param("groupSize"), 1));
        String now = mFormat.format(new Date());
        JSONObject homework = new JSONObject()
                .put("id", mData.newId("a"))
                .put("courseId", course.optString("id"))
                .put("teacherId", user.optString("userId"))
                .put("assignmentType", 2)
                .put("type", groups ? GROUP : PERSONAL)
                .put("startDate", now)
                .put("dateCreated", now)
                .put("totalScore", TeacherCourseApi.parseInt(request.param("totalScore"), 100))
                .put("scoreType", 1)
                .put("groupType", groupType)
                .put("groupSize", groups ? groupSize : 0)
                .put("docs", new JSONArray())
                .put("groups", new JSONArray())
                .put("questions", new JSONArray())
                .put("submissions", new JSONArray())
                .put("marks", new JSONArray());
        mData.homework.add(homework);
        return homework;
    }

    /** Groups of groupSize for the homework's students: filled at random, empty for offline grouping, or as last time. */
    private void makeGroups(JSONObject homework, int groupType) throws Exception {
        JSONArray groups = new JSONArray();
        List<String> students = students(homework, "");
        if (groupType == LAST_GROUPS) {
            for (JSONObject other : mData.homework) {
                if (other != homework && other.optString("courseId").equals(homework.optString("courseId")) && other.optInt("type") == GROUP) {
                    groups = new JSONArray(other.getJSONArray("groups").toString());
                }
            }
        } else {
            int size = homework.optInt("groupSize");
            if (groupType == RANDOM_GROUPS) {
                Collections.shuffle(students, mRandom);
            }
            for (int i = 0; i * size < students.size(); i++) {
                JSONArray userIds = new JSONArray();
                for (int j = i * size; groupType == RANDOM_GROUPS && j < Math.min(students.size(), (i + 1) * size); j++) {
                    userIds.put(students.get(j));
                }
                groups.put(new JSONObject().put("title", "第" + (i + 1) + "组").put("userIds", userIds));
            }
        }
        for (int i = 0; i < groups.length(); i++) {
            groups.getJSONObject(i).put("id", mData.newId("g"));
        }
        homework.put("groups", groups);
    }

    /**
     * token, assignmentId, status (the statuses to show, e.g. "1,3"; empty for all), classsId, index (from 1),
     * pageSize, orderBy (1/-1 student number down/up, 2/-2 score down/up), isCollection ("1" starred only): the
     * students the homework is given to, rows[{id, userId, displayName, studentNum, avatarUrl, score, status}].
     */
    private JSONObject studentList(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject homework = homework(user, request.param("assignmentId"));
        if (homework == null) {
            return noHomework();
        }
        List<JSONObject> rows = rows(homework, request.param("classsId"), request.param("orderBy"));
        List<String> statuses = Arrays.asList(request.param("status").split(","));
        boolean starred = "1".equals(request.param("isCollection"));
        List<JSONObject> shown = new ArrayList<>();
        for (JSONObject row : rows) {
            if ((request.param("status").isEmpty() || statuses.contains(row.optString("status"))) && (!starred || row.optBoolean("star"))) {
                shown.add(row);
            }
        }
        int pageSize = Math.max(1, TeacherCourseApi.parseInt(request.param("pageSize"), 10));
        int from = (Math.max(1, TeacherCourseApi.parseInt(request.param("index"), 1)) - 1) * pageSize;
        JSONArray list = new JSONArray();
        for (JSONObject row : shown.subList(Math.min(from, shown.size()), Math.min(from + pageSize, shown.size()))) {
            list.put(row);
        }
        return CloudServer.ok().put("rows", list).put("total", String.valueOf(shown.size())).put("hasMore", shown.size() > from + pageSize);
    }

    /** The homework's students (of that class, or all) with their status, score and star, in the order asked. */
    private List<JSONObject> rows(JSONObject homework, String classId, String orderBy) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        for (String userId : students(homework, classId)) {
            JSONObject student = mData.userById(userId);
            JSONObject mark = HomeworkApi.markOf(homework, userId);
            JSONObject submission = HomeworkApi.submissionOf(homework, userId);
            rows.add(new JSONObject()
                    .put("id", submission == null ? "" : submission.optString("id"))
                    .put("userId", userId)
                    .put("displayName", student.optString("displayName"))
                    .put("studentNum", student.optString("number"))
                    .put("avatarUrl", student.optString("avatar"))
                    .put("score", mark == null ? "" : mark.optString("score"))
                    .put("status", String.valueOf(HomeworkApi.statusOf(homework, userId)))
                    .put("star", mark != null && mark.optBoolean("isCollection")));
        }
        int order = TeacherCourseApi.parseInt(orderBy, 1);
        String key = Math.abs(order) == 2 ? "score" : "studentNum";
        rows.sort((a, b) -> Integer.signum(order) * compare(b.optString(key), a.optString(key)));
        return rows;
    }

    /** Scores as numbers (an empty one lowest), numbers as text. */
    private static int compare(String a, String b) {
        try {
            return Double.compare(a.isEmpty() ? -1 : Double.parseDouble(a), b.isEmpty() ? -1 : Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    /** token, assignmentId, userId or groupId: the student's (or group's) work with the teacher's score and comment. */
    private JSONObject work(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject homework = homework(user, request.param("assignmentId"));
        if (homework == null) {
            return noHomework();
        }
        if (!request.param("groupId").isEmpty()) {
            JSONObject group = find(homework.optJSONArray("groups"), "id", request.param("groupId"));
            return group == null ? CloudServer.fail(-3, "小组不存在") : groupWork(homework, group);
        }
        String userId = request.param("userId");
        if (!students(homework, "").contains(userId)) {
            return CloudServer.fail(-3, "该学生不在作业的班级中");
        }
        return studentWork(homework, userId);
    }

    private JSONObject studentWork(JSONObject homework, String userId) throws Exception {
        JSONObject mark = HomeworkApi.markOf(homework, userId);
        return CloudServer.ok()
                .put("title", homework.optString("title"))
                .put("score", mark == null ? "" : mark.optString("score"))
                .put("isSubmit", String.valueOf(HomeworkApi.statusOf(homework, userId)))
                .put("teacherComment", mark == null ? "" : mark.optString("teacherComment"))
                .put("isCollection", mark != null && mark.optBoolean("isCollection"))
                .put("obj", answer(homework, userId));
    }

    /** A student's answer as the marking screens read it. */
    private JSONObject answer(JSONObject homework, String userId) throws Exception {
        JSONObject student = mData.userById(userId);
        JSONObject submission = HomeworkApi.submissionOf(homework, userId);
        return new JSONObject()
                .put("userId", userId)
                .put("avatarUrl", student.optString("avatar"))
                .put("displayName", student.optString("displayName"))
                .put("studentNum", student.optString("number"))
                .put("answerId", submission == null ? "" : submission.optString("id"))
                .put("answerContent", submission == null ? "" : submission.optString("answerContent"))
                .put("docList", HomeworkApi.docList(submission == null ? null : submission.optJSONArray("docs")));
    }

    private JSONObject groupWork(JSONObject homework, JSONObject group) throws Exception {
        JSONObject mark = find(homework.optJSONArray("marks"), "groupId", group.optString("id"));
        JSONArray avatars = new JSONArray();
        JSONArray answers = new JSONArray();
        JSONArray userIds = group.optJSONArray("userIds");
        for (int i = 0; i < userIds.length(); i++) {
            JSONObject answer = answer(homework, userIds.optString(i));
            avatars.put(answer.optString("avatarUrl"));
            answers.put(answer);
        }
        return CloudServer.ok()
                .put("title", homework.optString("title"))
                .put("score", mark == null ? "" : mark.optString("score"))
                .put("isCollection", mark != null && mark.optBoolean("isCollection"))
                .put("groupId", group.optString("id"))
                .put("groupAvator", avatars)
                .put("groupTitle", group.optString("title"))
                .put("isSubmit", String.valueOf(groupStatus(homework, group)))
                .put("teacherComment", mark == null ? "" : mark.optString("teacherComment"))
                .put("number", userIds.length())
                .put("obj", answers);
    }

    /**
     * token, assignmentId, userId (or groupId), orderBy, classId, type (1 previous, 2 next): the work of the previous
     * or next student (group) whose work waits for marking, in the list's order; -3 when there is none.
     */
    private JSONObject lastNext(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject homework = homework(user, request.param("assignmentId"));
        if (homework == null) {
            return noHomework();
        }
        boolean groups = !request.param("groupId").isEmpty();
        List<String> ids = new ArrayList<>();
        List<Integer> statuses = new ArrayList<>();
        if (groups) {
            JSONArray rows = homework.optJSONArray("groups");
            for (int i = 0; i < rows.length(); i++) {
                ids.add(rows.optJSONObject(i).optString("id"));
                statuses.add(groupStatus(homework, rows.optJSONObject(i)));
            }
        } else {
            for (JSONObject row : rows(homework, request.param("classId"), request.param("orderBy"))) {
                ids.add(row.optString("userId"));
                statuses.add(Integer.parseInt(row.optString("status")));
            }
        }
        int step = "1".equals(request.param("type")) ? -1 : 1;
        for (int i = ids.indexOf(request.param(groups ? "groupId" : "userId")) + step; i >= 0 && i < ids.size(); i += step) {
            if (statuses.get(i) == HomeworkApi.SUBMITTED || statuses.get(i) == HomeworkApi.MARKING) {
                return groups ? groupWork(homework, find(homework.optJSONArray("groups"), "id", ids.get(i)))
                        : studentWork(homework, ids.get(i));
            }
        }
        return CloudServer.fail(-3, "暂无未批阅学生");
    }

    /** The mark of the student (userId) or group (groupId) of the request, made (status as now) if there is none. */
    private JSONObject mark(JSONObject homework, CloudServer.Request request) throws Exception {
        String groupId = request.param("groupId");
        String userId = request.param("userId");
        JSONObject mark = groupId.isEmpty() ? find(homework.optJSONArray("marks"), "userId", userId)
                : find(homework.optJSONArray("marks"), "groupId", groupId);
        if (mark == null) {
            JSONObject group = find(homework.optJSONArray("groups"), "id", groupId);
            if (groupId.isEmpty() ? !students(homework, "").contains(userId) : group == null) {
                return null;
            }
            mark = new JSONObject()
                    .put(groupId.isEmpty() ? "userId" : "groupId", groupId.isEmpty() ? userId : groupId)
                    .put("status", groupId.isEmpty() ? HomeworkApi.statusOf(homework, userId) : groupStatus(homework, group))
                    .put("score", "")
                    .put("teacherComment", "");
            homework.getJSONArray("marks").put(mark);
        }
        return mark;
    }

    /** token, assignmentId, userId or groupId, isCollection: stars the work (or takes the star off). */
    private JSONObject star(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject homework = homework(user, request.param("assignmentId"));
        JSONObject mark = homework == null ? null : mark(homework, request);
        if (mark == null) {
            return noHomework();
        }
        mark.put("isCollection", Boolean.parseBoolean(request.param("isCollection")));
        return CloudServer.ok();
    }

    /**
     * token, assignmentId, userId or groupId, score, comment, finished ("1" marked; else returned to be redone):
     * -1 for a score out of 0..100 when marking, -4 when there is no work to mark.
     */
    private JSONObject saveMark(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject homework = homework(user, request.param("assignmentId"));
        JSONObject mark = homework == null ? null : mark(homework, request);
        if (mark == null) {
            return noHomework();
        }
        if (mark.optInt("status") == HomeworkApi.NOT_SUBMITTED || mark.optInt("status") == HomeworkApi.RETURNED) {
            return CloudServer.fail(-4, "作业未提交，不能批阅");
        }
        boolean finished = "1".equals(request.param("finished"));
        double score;
        try {
            score = Double.parseDouble(request.param("score"));
        } catch (NumberFormatException e) {
            score = -1;
        }
        if (finished && (score < 0 || score > 100)) {
            return CloudServer.fail(-1, "分数应在0到100之间");
        }
        mark.put("status", finished ? HomeworkApi.MARKED : HomeworkApi.RETURNED)
                .put("score", finished ? request.param("score").trim() : "")
                .put("teacherComment", request.param("comment"));
        return CloudServer.ok();
    }

    /**
     * token, assignmentId, status (1 marked, 2 not marked, 3 not submitted, 4 starred): the groups of a group homework
     * in that state, data[{id, title, number, score, students[{displayName, avatorUrl}]}].
     */
    private JSONObject groups(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject homework = homework(user, request.param("assignmentId"));
        if (homework == null || homework.optInt("type") != GROUP) {
            return noHomework();
        }
        JSONArray data = new JSONArray();
        JSONArray groups = homework.optJSONArray("groups");
        for (int i = 0; i < groups.length(); i++) {
            JSONObject group = groups.optJSONObject(i);
            int status = groupStatus(homework, group);
            JSONObject mark = find(homework.optJSONArray("marks"), "groupId", group.optString("id"));
            boolean shown;
            switch (request.param("status")) {
                case "1":
                    shown = status == HomeworkApi.MARKED;
                    break;
                case "2":
                    shown = status == HomeworkApi.SUBMITTED || status == HomeworkApi.MARKING;
                    break;
                case "3":
                    shown = status == HomeworkApi.NOT_SUBMITTED || status == HomeworkApi.RETURNED;
                    break;
                default:
                    shown = mark != null && mark.optBoolean("isCollection");
            }
            if (!shown) {
                continue;
            }
            JSONArray students = new JSONArray();
            JSONArray userIds = group.optJSONArray("userIds");
            for (int j = 0; j < userIds.length(); j++) {
                JSONObject student = mData.userById(userIds.optString(j));
                students.put(new JSONObject().put("displayName", student.optString("displayName")).put("avatorUrl", student.optString("avatar")));
            }
            data.put(new JSONObject()
                    .put("id", group.optString("id"))
                    .put("title", group.optString("title"))
                    .put("number", String.valueOf(userIds.length()))
                    .put("score", mark == null ? "" : mark.optString("score"))
                    .put("students", students));
        }
        return CloudServer.ok().put("data", data);
    }
}
