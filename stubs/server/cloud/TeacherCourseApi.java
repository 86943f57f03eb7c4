/*
 * Stand-in for the cloud server's teacher course and class endpoints (part of cloud.CloudServer): the teacher's
 * courses and a course's counts (teacher/course/...: list, info, create, edit, covers, join type, archive) and the
 * course's teaching classes and members (teacher/class/...: list, members, create, settings, rename, new code,
 * dissolve, move and remove students, search). Everything lives in the shared store CloudData.courses / classes.
 */
package cloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class TeacherCourseApi {

    /** Courses in a page of the teacher's course list. */
    private static final int PAGE_SIZE = 10;
    /** The covers a new course can take: DFS addresses (group/a@id) the app shortens the cover URLs to. */
    private static final String[] COVERS = {"cover/a@c01", "cover/a@c02", "cover/a@c03"};
    /** The kinds of a member's course score the class member list shows, in its order. */
    private static final String[] SCORE_TYPES = {"sign", "participation", "activity", "performance", "test", "assignment", "exam"};

    private final CloudData mData;

    private TeacherCourseApi(CloudData data) {
        mData = data;
    }

    static void register(Map<String, CloudServer.Endpoint> routes, CloudData data) {
        TeacherCourseApi api = new TeacherCourseApi(data);
        routes.put("/teacher/course/myCourse", CloudServer.signedIn(api::myCourse));
        routes.put("/teacher/course/getCourseInfoCount", CloudServer.signedIn(api::courseInfoCount));
        routes.put("/teacher/course/courseInfo", CloudServer.signedIn(api::courseInfo));
        routes.put("/teacher/course/courseImg", CloudServer.signedIn(api::courseImg));
        routes.put("/teacher/course/createCourse", CloudServer.signedIn(api::createCourse));
        routes.put("/teacher/course/updateCourse", CloudServer.signedIn(api::updateCourse));
        routes.put("/teacher/course/updateJoinType", CloudServer.signedIn(api::updateJoinType));
        routes.put("/teacher/course/voerCourse", CloudServer.signedIn(api::archiveCourse));
        routes.put("/teacher/class/classList", CloudServer.signedIn(api::classList));
        routes.put("/teacher/class/classStudents", CloudServer.signedIn(api::classStudents));
        routes.put("/teacher/class/addClass", CloudServer.signedIn(api::addClass));
        routes.put("/teacher/class/setClass", CloudServer.signedIn(api::setClass));
        routes.put("/teacher/class/setClassJoin", CloudServer.signedIn((user, request) -> api.forbid(user, request, "IsForbidJoin", "isForbidJoin")));
        routes.put("/teacher/class/setClassExit", CloudServer.signedIn((user, request) -> api.forbid(user, request, "IsForbidExit", "isForbidExit")));
        routes.put("/teacher/class/editClassName", CloudServer.signedIn((user, request) -> api.editClass(user, request, "className", "name", "该班级名称已存在")));
        routes.put("/teacher/class/editClassCode", CloudServer.signedIn((user, request) -> api.editClass(user, request, "classCode", "code", "该班级邀请码已存在")));
        routes.put("/teacher/class/deleteClass", CloudServer.signedIn(api::deleteClass));
        routes.put("/teacher/class/studentList", CloudServer.signedIn(api::studentList));
        routes.put("/teacher/class/searchCourseStu", CloudServer.signedIn(api::searchCourseStudents));
        routes.put("/teacher/class/removeStudents", CloudServer.signedIn(api::moveStudents));
        routes.put("/teacher/class/delStudentss", CloudServer.signedIn(api::deleteStudents));
    }

    /** The class of that id; null if none. */
    private JSONObject teachingClass(String classId) {
        for (JSONObject row : mData.classes) {
            if (row.optString("id").equals(classId)) {
                return row;
            }
        }
        return null;
    }

    /** The joined members (state 1) of a course. */
    static List<JSONObject> joined(JSONObject course) {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray members = course.optJSONArray("members");
        for (int i = 0; members != null && i < members.length(); i++) {
            if (members.optJSONObject(i).optInt("state") == 1) {
                rows.add(members.optJSONObject(i));
            }
        }
        return rows;
    }

    private static String coverUrl(CloudData data, String dfs) {
        return data.baseUrl + CloudData.FILES_PATH + dfs + "/cover.png";
    }

    /** token, page (from 1): the teacher's courses that are not archived, course[{id, title, url, studycount, invitationCode}]. */
    private JSONObject myCourse(JSONObject user, CloudServer.Request request) throws Exception {
        int page = Math.max(1, parseInt(request.param("page"), 1));
        JSONArray list = new JSONArray();
        int index = 0;
        for (JSONObject course : mData.courses) {
            if (mData.taughtCourse(user, course.optString("id")) == null || course.optBoolean("archived")) {
                continue;
            }
            if (index >= (page - 1) * PAGE_SIZE && index < page * PAGE_SIZE) {
                list.put(new JSONObject()
                        .put("id", course.optString("id"))
                        .put("title", course.optString("title"))
                        .put("url", course.optString("url"))
                        .put("studycount", joined(course).size())
                        .put("invitationCode", course.optString("code")));
            }
            index++;
        }
        return CloudServer.ok().put("course", list);
    }

    /**
     * token, courseId: the counts of the course dashboard's tiles, counted from the stored items (cells of the
     * course's outline, students who joined, classroom activities, homework, notices, forum topics), with the
     * course's cover and name. -2 when the course is not the teacher's.
     */
    private JSONObject courseInfoCount(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject course = mData.taughtCourse(user, request.param("courseId"));
        if (course == null) {
            return CloudServer.fail(-2, "课程不存在");
        }
        String courseId = course.optString("id");
        List<JSONObject> cells = new ArrayList<>();
        JSONArray chapters = course.optJSONArray("outline");
        for (int i = 0; chapters != null && i < chapters.length(); i++) {
            TeacherCoursewareApi.cells(chapters.optJSONObject(i), cells);
        }
        return CloudServer.ok()
                .put("cellCountTotal", cells.size())
                .put("studyCount", joined(course).size())
                .put("newsCount", countOf(mData.notices, courseId))
                .put("activityCount", countOf(mData.activities, courseId))
                .put("assignmentCount", countOf(mData.homework, courseId))
                .put("topicCount", countOf(mData.topics, courseId))
                .put("cover", course.optString("url"))
                .put("courseName", course.optString("title"));
    }

    private static int countOf(List<JSONObject> rows, String courseId) {
        int count = 0;
        for (JSONObject row : rows) {
            if (row.optString("courseId").equals(courseId)) {
                count++;
            }
        }
        return count;
    }

    /**
     * token, courseId: info{id, cover, name, invitationcode, joinmethod, content}, whether the user is the course's
     * main teacher (manager) and that teacher's name (displayname). -2 for no such course.
     */
    private JSONObject courseInfo(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject course = mData.course(request.param("courseId"));
        if (course == null) {
            return CloudServer.fail(-2, "课程不存在");
        }
        JSONObject teacher = mData.userById(course.optString("teacherId"));
        return CloudServer.ok()
                .put("info", new JSONObject()
                        .put("id", course.optString("id"))
                        .put("cover", course.optString("url"))
                        .put("name", course.optString("title"))
                        .put("invitationcode", course.optString("code"))
                        .put("joinmethod", course.optInt("joinType"))
                        .put("content", course.optString("description")))
                .put("manager", course.optString("teacherId").equals(user.optString("userId")))
                .put("displayname", teacher == null ? "" : teacher.optString("displayName"));
    }

    /** token: the addresses of the covers a course can take, list[url]. */
    private JSONObject courseImg(JSONObject user, CloudServer.Request request) throws Exception {
        JSONArray list = new JSONArray();
        for (String cover : COVERS) {
            list.put(coverUrl(mData, cover));
        }
        return CloudServer.ok().put("list", list);
    }

    /** The cover's URL for the DFS address the app sends; null for one that names no cover. */
    private String cover(String dfs) {
        return Arrays.asList(COVERS).contains(dfs) ? coverUrl(mData, dfs) : null;
    }

    /**
     * token, title, cover (DFS address), content: a new course of the teacher (school of the teacher, a new
     * invitation code, joined by invitation code); -1 for an empty title or an unknown cover.
     */
    private JSONObject createCourse(JSONObject user, CloudServer.Request request) throws Exception {
        String title = request.param("title").trim();
        String cover = cover(request.param("cover"));
        if (title.isEmpty() || cover == null) {
            return CloudServer.fail(-1, "参数错误");
        }
        String id = mData.newId("c");
        mData.courses.add(new JSONObject()
                .put("id", id)
                .put("title", title)
                .put("url", cover)
                .put("teacherId", user.optString("userId"))
                .put("schoolId", user.optString("schoolId"))
                .put("majorId", "")
                .put("code", "K" + id.substring(1))
                .put("joinType", 2)
                .put("archived", false)
                .put("description", request.param("content"))
                .put("members", new JSONArray()));
        return CloudServer.ok().put("courseId", id);
    }

    /** token, courseId, title, cover, content: edits the course; -1 as for a new one, -2 not the teacher's, -3 no course. */
    private JSONObject updateCourse(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject course = mData.course(request.param("courseId"));
        if (course == null) {
            return CloudServer.fail(-3, "课程不存在");
        }
        if (mData.taughtCourse(user, course.optString("id")) == null) {
            return CloudServer.fail(-2, "权限不足");
        }
        String title = request.param("title").trim();
        String cover = cover(request.param("cover"));
        if (title.isEmpty() || cover == null) {
            return CloudServer.fail(-1, "参数错误");
        }
        course.put("title", title).put("url", cover).put("description", request.param("content"));
        return CloudServer.ok();
    }

    /** token, courseId, type (0 free, 1 free within the school, 2 by invitation code, 3 closed); -1 for another type. */
    private JSONObject updateJoinType(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject course = mData.taughtCourse(user, request.param("courseId"));
        int type = parseInt(request.param("type"), -1);
        if (course == null || type < 0 || type > 3) {
            return CloudServer.fail(-1, "参数错误");
        }
        course.put("joinType", type);
        return CloudServer.ok();
    }

    /** token, courseId: archives the course (it leaves the teacher's list); -2 no course, -3 not the teacher's. */
    private JSONObject archiveCourse(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject course = mData.course(request.param("courseId"));
        if (course == null) {
            return CloudServer.fail(-2, "课程不存在");
        }
        if (mData.taughtCourse(user, course.optString("id")) == null) {
            return CloudServer.fail(-3, "没有权限");
        }
        course.put("archived", true);
        return CloudServer.ok();
    }

    /** token, courseId: the course's classes list[{id, name, memberNum}] and the joined students in none (noClaCount). */
    private JSONObject classList(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject course = mData.taughtCourse(user, request.param("courseId"));
        if (course == null) {
            return CloudServer.fail(-2, "课程不存在");
        }
        JSONArray list = new JSONArray();
        for (JSONObject row : mData.classes) {
            if (row.optString("courseId").equals(course.optString("id"))) {
                list.put(new JSONObject()
                        .put("id", row.optString("id"))
                        .put("name", row.optString("name"))
                        .put("memberNum", inClass(course, row.optString("id")).size()));
            }
        }
        return CloudServer.ok().put("list", list).put("noClaCount", inClass(course, "").size());
    }

    /** The joined members of the course in that class ("" for those in none). */
    private List<JSONObject> inClass(JSONObject course, String classId) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject member : joined(course)) {
            if (member.optString("classId").equals(classId)) {
                rows.add(member);
            }
        }
        return rows;
    }

    /** The class of the id and its course, when the course is the user's; null otherwise. */
    private JSONObject[] ownClass(JSONObject user, String classId) {
        JSONObject row = teachingClass(classId);
        JSONObject course = row == null ? null : mData.taughtCourse(user, row.optString("courseId"));
        return course == null ? null : new JSONObject[] {row, course};
    }

    /**
     * token, classId, key, pageSize, index (from 1), order (0 as joined, 1 name up, -1 name down): the class's
     * students whose name or number holds the key, each with the parts of their course score.
     */
    private JSONObject classStudents(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject[] own = ownClass(user, request.param("classId"));
        if (own == null) {
            return CloudServer.fail(-2, "班级不存在");
        }
        List<JSONObject> students = students(inClass(own[1], own[0].optString("id")), request.param("key"));
        int order = parseInt(request.param("order"), 0);
        if (order != 0) {
            students.sort((a, b) -> order * a.optString("displayName").compareTo(b.optString("displayName")));
        }
        JSONArray list = new JSONArray();
        for (JSONObject student : page(students, request)) {
            JSONObject row = new JSONObject()
                    .put("studentId", student.optString("userId"))
                    .put("displayName", student.optString("displayName"))
                    .put("studentNum", student.optString("number"))
                    .put("avatorUrl", student.optString("avatar"))
                    .put("courseScore", "0");
            for (String type : SCORE_TYPES) {
                row.put(type, new JSONObject().put("score", 0).put("weight", "0").put("weightScore", 0));
            }
            int[] activities = activities(own[1].optString("id"), own[0].optString("id"), student.optString("userId"));
            row.getJSONObject("activity").put("activityCount", activities[0]).put("activityTotalCount", activities[1]);
            list.put(row);
        }
        return CloudServer.ok().put("list", list).put("hasMore", students.size() > pageEnd(request));
    }

    /** The classroom activities of the course held for that class: how many the student took part in, and all. */
    private int[] activities(String courseId, String classId, String userId) {
        int[] counts = new int[2];
        for (JSONObject activity : mData.activities) {
            JSONArray classIds = activity.optJSONArray("classIds");
            if (!activity.optString("courseId").equals(courseId) || classIds != null && !classIds.toString().contains("\"" + classId + "\"")) {
                continue;
            }
            counts[1]++;
            for (JSONObject result : mData.activityResults) {
                if (result.optString("activityId").equals(activity.optString("id")) && result.optString("userId").equals(userId)) {
                    counts[0]++;
                    break;
                }
            }
        }
        return counts;
    }

    /** The users of the members whose display name or number holds the key. */
    private List<JSONObject> students(List<JSONObject> members, String key) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject member : members) {
            JSONObject student = mData.userById(member.optString("userId"));
            if (student != null && (student.optString("displayName").contains(key) || student.optString("number").contains(key))) {
                rows.add(student);
            }
        }
        return rows;
    }

    private static int pageEnd(CloudServer.Request request) {
        return Math.max(1, parseInt(request.param("index"), 1)) * Math.max(1, parseInt(request.param("pageSize"), 15));
    }

    /** The rows of the page that index (from 1) and pageSize name. */
    private static List<JSONObject> page(List<JSONObject> rows, CloudServer.Request request) {
        int end = pageEnd(request);
        int from = end - Math.max(1, parseInt(request.param("pageSize"), 15));
        return rows.subList(Math.min(from, rows.size()), Math.min(end, rows.size()));
    }

    /**
     * token, courseId, className, classCode: a new class of the course; -1 for an empty name or code, -4 for a
     * name and -5 for a code another class of the course has.
     */
    private JSONObject addClass(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject course = mData.taughtCourse(user, request.param("courseId"));
        String name = request.param("className").trim();
        String code = request.param("classCode").trim();
        if (course == null || name.isEmpty() || code.isEmpty()) {
            return CloudServer.fail(-1, "参数错误");
        }
        if (taken(course.optString("id"), "name", name, null)) {
            return CloudServer.fail(-4, "该班级名称已存在");
        }
        if (taken(course.optString("id"), "code", code, null)) {
            return CloudServer.fail(-5, "该班级邀请码已存在");
        }
        String id = mData.newId("cl");
        mData.classes.add(new JSONObject().put("id", id).put("courseId", course.optString("id")).put("name", name).put("code", code));
        return CloudServer.ok().put("classId", id).put("classCode", code);
    }

    /** Whether another class of the course than the given one has that value in that field. */
    private boolean taken(String courseId, String field, String value, JSONObject except) {
        for (JSONObject row : mData.classes) {
            if (row != except && row.optString("courseId").equals(courseId) && row.optString(field).equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** token, classId: classInfo{id, name, code, isForbidJoin, isForbidExit}, its students (count) and the course's code. */
    private JSONObject setClass(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject[] own = ownClass(user, request.param("classId"));
        if (own == null) {
            return CloudServer.fail(-2, "班级不存在");
        }
        return CloudServer.ok()
                .put("classInfo", new JSONObject()
                        .put("id", own[0].optString("id"))
                        .put("name", own[0].optString("name"))
                        .put("code", own[0].optString("code"))
                        .put("isForbidJoin", own[0].optBoolean("isForbidJoin"))
                        .put("isForbidExit", own[0].optBoolean("isForbidExit")))
                .put("count", inClass(own[1], own[0].optString("id")).size())
                .put("courseCode", own[1].optString("code"));
    }

    /** token, classId, the switch (true/false): whether students may no longer join or leave the class. */
    private JSONObject forbid(JSONObject user, CloudServer.Request request, String param, String field) throws Exception {
        JSONObject[] own = ownClass(user, request.param("classId"));
        if (own == null) {
            return CloudServer.fail(-2, "班级不存在");
        }
        own[0].put(field, Boolean.parseBoolean(request.param(param)));
        return CloudServer.ok();
    }

    /** token, classId, the new name or code: -1 when empty, -5 when another class of the course has it. */
    private JSONObject editClass(JSONObject user, CloudServer.Request request, String param, String field, String takenMsg) throws Exception {
        JSONObject[] own = ownClass(user, request.param("classId"));
        String value = request.param(param).trim();
        if (own == null || value.isEmpty()) {
            return CloudServer.fail(-1, "参数错误");
        }
        if (taken(own[1].optString("id"), field, value, own[0])) {
            return CloudServer.fail(-5, takenMsg);
        }
        own[0].put(field, value);
        return CloudServer.ok();
    }

    /** token, courseId, classId: dissolves the class; its students stay in the course, in no class. */
    private JSONObject deleteClass(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject[] own = ownClass(user, request.param("classId"));
        if (own == null || !own[1].optString("id").equals(request.param("courseId"))) {
            return CloudServer.fail(-2, "班级不存在");
        }
        for (JSONObject member : inClass(own[1], own[0].optString("id"))) {
            member.put("classId", "");
        }
        mData.classes.remove(own[0]);
        return CloudServer.ok();
    }

    /**
     * token, classId or courseId, key, pageSize, index: the students of that class, or (by course) the course's
     * students in no class, list[{id, displayName, stuNum, avatorUrl, className}].
     */
    private JSONObject studentList(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject course;
        String classId = request.param("classId");
        if (classId.isEmpty()) {
            course = mData.taughtCourse(user, request.param("courseId"));
        } else {
            JSONObject[] own = ownClass(user, classId);
            course = own == null ? null : own[1];
        }
        if (course == null) {
            return CloudServer.fail(-2, "课程不存在");
        }
        return studentPage(course, students(inClass(course, classId), request.param("key")), request);
    }

    /** token, courseId, key, pageSize, index: the course's students whose name or number holds the key. */
    private JSONObject searchCourseStudents(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject course = mData.taughtCourse(user, request.param("courseId"));
        if (course == null) {
            return CloudServer.fail(-2, "课程不存在");
        }
        return studentPage(course, students(joined(course), request.param("key")), request);
    }

    private JSONObject studentPage(JSONObject course, List<JSONObject> students, CloudServer.Request request) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject student : page(students, request)) {
            JSONObject row = teachingClass(mData.member(course, student.optString("userId")).optString("classId"));
            list.put(new JSONObject()
                    .put("id", student.optString("userId"))
                    .put("displayName", student.optString("displayName"))
                    .put("stuNum", student.optString("number"))
                    .put("avatorUrl", student.optString("avatar"))
                    .put("className", row == null ? "" : row.optString("name")));
        }
        return CloudServer.ok().put("list", list).put("hasMore", students.size() > pageEnd(request));
    }

    /** The course's members named by the comma-separated studentIds; null when one is no member. */
    private List<JSONObject> members(JSONObject course, String studentIds) {
        List<JSONObject> rows = new ArrayList<>();
        for (String id : studentIds.split(",")) {
            JSONObject member = mData.member(course, id.trim());
            if (member == null) {
                return null;
            }
            rows.add(member);
        }
        return rows;
    }

    /** token, courseId, newClassId, studentIds: puts those students into that class of the course. */
    private JSONObject moveStudents(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject course = mData.taughtCourse(user, request.param("courseId"));
        JSONObject row = teachingClass(request.param("newClassId"));
        List<JSONObject> members = course == null ? null : members(course, request.param("studentIds"));
        if (members == null || row == null || !row.optString("courseId").equals(course.optString("id"))) {
            return CloudServer.fail(-1, "参数错误");
        }
        for (JSONObject member : members) {
            member.put("classId", row.optString("id"));
        }
        return CloudServer.ok();
    }

    /** token, courseId, studentIds: takes those students out of the course. */
    private JSONObject deleteStudents(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject course = mData.taughtCourse(user, request.param("courseId"));
        List<JSONObject> members = course == null ? null : members(course, request.param("studentIds"));
        if (members == null) {
            return CloudServer.fail(-1, "参数错误");
        }
        JSONArray kept = new JSONArray();
        JSONArray all = course.getJSONArray("members");
        for (int i = 0; i < all.length(); i++) {
            if (!members.contains(all.getJSONObject(i))) {
                kept.put(all.getJSONObject(i));
            }
        }
        course.put("members", kept);
        return CloudServer.ok();
    }

    static int parseInt(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
