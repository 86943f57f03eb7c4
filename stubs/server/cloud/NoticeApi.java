/*
 * Stand-in for the cloud server's course notice endpoints (part of cloud.CloudServer): the teacher publishes a
 * notice to some of a course's teaching classes (teacher/news/newAddNews; TeacherActivityApi answers the class
 * choice, news/getCourseClass), lists them with their unread counts (newsList, newsInfo) and sees who has read one (getReadNewsInfo); a student lists the notices of
 * the classes it is in (student/study/courseNews), opens one (news/newsInfo) and marks it read (news/readNews).
 * Notices live in CloudData.notices over the shared course store (CloudData.courses / classes).
 */
package cloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class NoticeApi {

    /** Students in a page of the reader list. */
    private static final int READERS_PAGE = 20;

    private final CloudData mData;

    private NoticeApi(CloudData data) {
        mData = data;
    }

    static void register(Map<String, CloudServer.Endpoint> routes, CloudData data) {
        NoticeApi api = new NoticeApi(data);
        routes.put("/student/study/courseNews", CloudServer.signedIn(api::studentList));
        routes.put("/student/news/newsInfo", CloudServer.signedIn(api::info));
        routes.put("/student/news/readNews", api::read);
        routes.put("/teacher/news/newsList", CloudServer.signedIn(api::teacherList));
        routes.put("/teacher/news/newsInfo", CloudServer.signedIn(api::info));
        routes.put("/teacher/news/newAddNews", CloudServer.signedIn(api::publish));
        routes.put("/teacher/news/getReadNewsInfo", CloudServer.signedIn(api::readers));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static JSONObject notLoggedIn() throws Exception {
        return CloudServer.fail(-3, "登录已失效，请重新登录");
    }

    private JSONObject notice(String id) {
        for (JSONObject notice : mData.notices) {
            if (notice.optString("id").equals(id)) {
                return notice;
            }
        }
        return null;
    }

    /** The joined students of the course in the notice's classes (or in the given ones, when classIds is not empty). */
    private List<JSONObject> recipients(JSONObject notice, String classIds) {
        List<JSONObject> students = new ArrayList<>();
        JSONArray members = mData.course(notice.optString("courseId")).optJSONArray("members");
        List<String> filter = Arrays.asList(classIds.split(","));
        for (int i = 0; members != null && i < members.length(); i++) {
            JSONObject member = members.optJSONObject(i);
            String classId = member.optString("classId");
            if (member.optInt("state") == 1 && contains(notice.optJSONArray("classIds"), classId)
                    && (classIds.isEmpty() || filter.contains(classId))) {
                students.add(mData.userById(member.optString("userId")));
            }
        }
        return students;
    }

    private static boolean contains(JSONArray array, String value) {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.optString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private int unread(JSONObject notice) {
        int count = 0;
        for (JSONObject student : recipients(notice, "")) {
            if (!contains(notice.optJSONArray("readers"), student.optString("userId"))) {
                count++;
            }
        }
        return count;
    }

    private static JSONObject row(JSONObject notice) throws Exception {
        return new JSONObject()
                .put("id", notice.optString("id"))
                .put("title", notice.optString("title"))
                .put("dateCreated", notice.optString("time"))
                .put("time", notice.optString("time"));
    }

    /** token, courseId: the notices sent to the student's class of the course, newest first; -2 for no member. */
    private JSONObject studentList(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject course = mData.course(request.param("courseId"));
        JSONObject member = course == null ? null : mData.member(course, user.optString("userId"));
        if (member == null || member.optInt("state") != 1) {
            return CloudServer.fail(-2, "未加入该课程");
        }
        JSONArray list = new JSONArray();
        for (int i = mData.notices.size() - 1; i >= 0; i--) {
            JSONObject notice = mData.notices.get(i);
            if (notice.optString("courseId").equals(course.optString("id"))
                    && contains(notice.optJSONArray("classIds"), member.optString("classId"))) {
                boolean read = contains(notice.optJSONArray("readers"), user.optString("userId"));
                list.put(row(notice).put("noReadCount", read ? 0 : 1));
            }
        }
        return CloudServer.ok().put("list", list);
    }

    /** id, token: the notice with its content and the names of the classes it went to; -1 for an unknown one. */
    private JSONObject info(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject notice = notice(request.param("id"));
        if (notice == null) {
            return CloudServer.fail(-1, "公告不存在");
        }
        JSONArray classNames = new JSONArray();
        for (JSONObject teachingClass : mData.classes) {
            if (contains(notice.optJSONArray("classIds"), teachingClass.optString("id"))) {
                classNames.put(teachingClass.optString("name"));
            }
        }
        return CloudServer.ok().put("list", row(notice).put("content", notice.optString("content")).put("classNames", classNames));
    }

    /** ids (comma-separated), token: marks those notices read by the user. */
    private JSONObject read(CloudServer.Request request) throws Exception {
        JSONObject user = mData.userByToken(request.param("token"));
        if (user == null) {
            return notLoggedIn();
        }
        for (String id : request.param("ids").split(",")) {
            JSONObject notice = notice(id);
            if (notice != null && !contains(notice.optJSONArray("readers"), user.optString("userId"))) {
                notice.getJSONArray("readers").put(user.optString("userId"));
            }
        }
        return CloudServer.ok();
    }

    /** token, courseId, index (page from 1), pageSize: the course's notices, newest first, with their unread counts. */
    private JSONObject teacherList(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject course = mData.taughtCourse(user, request.param("courseId"));
        if (course == null) {
            return CloudServer.fail(-1, "课程不存在");
        }
        int page = Math.max(1, Integer.parseInt(request.param("index")));
        int size = Integer.parseInt(request.param("pageSize"));
        JSONArray news = new JSONArray();
        int skipped = 0;
        for (int i = mData.notices.size() - 1; i >= 0 && news.length() < size; i--) {
            JSONObject notice = mData.notices.get(i);
            if (notice.optString("courseId").equals(course.optString("id")) && skipped++ >= (page - 1) * size) {
                news.put(row(notice).put("noReadCount", unread(notice)));
            }
        }
        return CloudServer.ok().put("news", news);
    }

    /** title, content, courseId, courseClassIds (comma-separated), token: publishes a notice to those classes of the teacher's course. */
    private JSONObject publish(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject course = mData.taughtCourse(user, request.param("courseId"));
        String title = request.param("title").trim();
        if (course == null || title.isEmpty() || request.param("content").trim().isEmpty()) {
            return CloudServer.fail(-1, "参数错误");
        }
        JSONArray classIds = new JSONArray();
        for (String classId : request.param("courseClassIds").split(",")) {
            for (JSONObject teachingClass : mData.classes) {
                if (teachingClass.optString("id").equals(classId) && teachingClass.optString("courseId").equals(course.optString("id"))) {
                    classIds.put(classId);
                }
            }
        }
        if (classIds.length() == 0) {
            return CloudServer.fail(-1, "参数错误");
        }
        mData.notices.add(new JSONObject()
                .put("id", mData.newId("n"))
                .put("courseId", course.optString("id"))
                .put("teacherId", user.optString("userId"))
                .put("title", title)
                .put("content", request.param("content"))
                .put("time", now())
                .put("classIds", classIds)
                .put("readers", new JSONArray()));
        return CloudServer.ok();
    }

    /**
     * token, courseId, newsId, readStatus (1 read, 0 not yet), classIds (comma-separated filter, "" all), index (page
     * from 1): a page of the notice's recipients in that state, with both counts.
     */
    private JSONObject readers(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject notice = notice(request.param("newsId"));
        if (notice == null || mData.taughtCourse(user, notice.optString("courseId")) == null) {
            return CloudServer.fail(-1, "公告不存在");
        }
        List<JSONObject> read = new ArrayList<>();
        List<JSONObject> unread = new ArrayList<>();
        for (JSONObject student : recipients(notice, request.param("classIds"))) {
            (contains(notice.optJSONArray("readers"), student.optString("userId")) ? read : unread).add(student);
        }
        List<JSONObject> wanted = "1".equals(request.param("readStatus")) ? read : unread;
        int page = Math.max(1, Integer.parseInt(request.param("index")));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * READERS_PAGE; i < Math.min(wanted.size(), page * READERS_PAGE); i++) {
            JSONObject student = wanted.get(i);
            list.put(new JSONObject()
                    .put("userId", student.optString("userId"))
                    .put("studentNum", student.optString("number"))
                    .put("avatorUrl", student.optString("avatar"))
                    .put("displayName", student.optString("displayName")));
        }
        return CloudServer.ok()
                .put("list", list)
                .put("hasMore", wanted.size() > page * READERS_PAGE)
                .put("readCount", read.size())
                .put("noReadCount", unread.size());
    }
}
