/*
 * Stand-in for the cloud server's student course and discovery endpoints (part of cloud.CloudServer): the user's
 * courses (student/course/mycourse, cancelCourse, codeJoin; student/study/courseInfo), the Discover recommendations
 * (student/newfound/getFoundList, getFoundInfo, clickLike), the course lists and their search (newfound/getAllCourse,
 * schoolCourse, schoolMajor), a course's introduction and joining it (student/found/courseInfo, joinStudy) and a
 * student's score in a course (student/course/course_score). Courses and members are CloudData's shared store; the
 * articles, stored category scores and what this adds to the course rows (outline, weights, ...) come from
 * course_api_seed.json next to this class.
 */
package cloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class CourseApi {

    /** Rows of a page of the lists. */
    private static final int PAGE_SIZE = 10;
    /** The score categories, as the app reads them. */
    private static final String[] CATEGORIES = {"sign", "participation", "activity", "performance", "test", "assignment", "exam"};

    private final CloudData mData;
    /** How the app numbers the outline levels. */
    private final JSONObject mConfig;
    /** userId -> job title of the teacher. */
    private final JSONObject mTeachers;
    /** The Discover recommendations: id, title, content, coverUrl, courseId, type, banner, likes [userId]. */
    private final List<JSONObject> mArticles = new ArrayList<>();
    /** Stored category scores: userId, courseId, one object per category (score and its counts). */
    private final List<JSONObject> mScores = new ArrayList<>();

    private CourseApi(CloudData data, JSONObject seed) throws Exception {
        mData = data;
        mConfig = seed.getJSONObject("config");
        mTeachers = seed.getJSONObject("teachers");
        JSONObject extras = seed.getJSONObject("courses");
        for (Iterator<String> ids = extras.keys(); ids.hasNext(); ) {
            String id = ids.next();
            JSONObject course = data.course(id);
            JSONObject extra = extras.getJSONObject(id);
            for (Iterator<String> keys = extra.keys(); course != null && keys.hasNext(); ) {
                String key = keys.next();
                course.put(key, extra.get(key));
            }
        }
        JSONArray articles = seed.getJSONArray("articles");
        for (int i = 0; i < articles.length(); i++) {
            mArticles.add(articles.getJSONObject(i));
        }
        JSONArray scores = seed.getJSONArray("scores");
        for (int i = 0; i < scores.length(); i++) {
            mScores.add(scores.getJSONObject(i));
        }
    }

    static void register(Map<String, CloudServer.Endpoint> routes, CloudData data) throws IOException {
        CourseApi api;
        try {
            api = new CourseApi(data, CloudData.readSeed("course_api_seed.json"));
        } catch (Exception e) {
            throw new IOException("bad course_api_seed.json", e);
        }
        routes.put("/student/course/mycourse", api::myCourse);
        routes.put("/student/study/courseInfo", CloudServer.signedIn(api::courseInfo));
        routes.put("/student/course/codeJoin", CloudServer.signedIn(api::codeJoin));
        routes.put("/student/course/cancelCourse", CloudServer.signedIn(api::cancelCourse));
        routes.put("/student/newfound/getFoundList", api::foundList);
        routes.put("/student/newfound/getFoundInfo", CloudServer.signedIn(api::foundInfo));
        routes.put("/student/newfound/clickLike", CloudServer.signedIn(api::clickLike));
        routes.put("/student/newfound/getAllCourse", CloudServer.signedIn(api::allCourse));
        routes.put("/student/newfound/schoolCourse", CloudServer.signedIn(api::schoolCourse));
        routes.put("/student/newfound/schoolMajor", CloudServer.signedIn(api::schoolMajor));
        routes.put("/student/found/courseInfo", CloudServer.signedIn(api::foundCourseInfo));
        routes.put("/student/found/joinStudy", CloudServer.signedIn(api::joinStudy));
        routes.put("/student/course/course_score", CloudServer.signedIn(api::courseScore));
    }

    private static int page(CloudServer.Request request, String name) {
        try {
            return Math.max(1, Integer.parseInt(request.param(name).trim()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** The rows of one page of the list. */
    private static <T> List<T> pageOf(List<T> all, int page) {
        return all.subList(Math.min(all.size(), (page - 1) * PAGE_SIZE), Math.min(all.size(), page * PAGE_SIZE));
    }

    /** The cells (leaves) of an outline, counted. */
    private static int cellCount(JSONArray nodes) {
        int count = 0;
        for (int i = 0; nodes != null && i < nodes.length(); i++) {
            JSONArray children = nodes.optJSONObject(i).optJSONArray("children");
            count += children == null ? 1 : cellCount(children);
        }
        return count;
    }

    private String teacherName(JSONObject course) {
        JSONObject teacher = mData.userById(course.optString("teacherId"));
        return teacher == null ? "" : teacher.optString("displayName");
    }

    /** The members who joined (state 1). */
    private static int studyCount(JSONObject course) {
        int count = 0;
        JSONArray members = course.optJSONArray("members");
        for (int i = 0; members != null && i < members.length(); i++) {
            if (members.optJSONObject(i).optInt("state") == 1) {
                count++;
            }
        }
        return count;
    }

    private String className(String classId) {
        for (JSONObject teachingClass : mData.classes) {
            if (teachingClass.optString("id").equals(classId)) {
                return teachingClass.optString("name");
            }
        }
        return "";
    }

    /** The weighted sum of the user's stored category scores in the course: total, and per category. */
    private JSONObject score(JSONObject course, String userId) throws Exception {
        JSONObject stored = new JSONObject();
        for (JSONObject row : mScores) {
            if (row.optString("userId").equals(userId) && row.optString("courseId").equals(course.optString("id"))) {
                stored = row;
            }
        }
        JSONObject weights = course.optJSONObject("weights");
        JSONObject result = new JSONObject();
        double total = 0;
        for (String category : CATEGORIES) {
            JSONObject part = new JSONObject(stored.optJSONObject(category) == null ? "{}" : stored.getJSONObject(category).toString());
            int weight = weights == null ? 0 : weights.optInt(category);
            double weighted = Math.round(part.optDouble("score", 0) * weight) / 100.0;
            total += weighted;
            result.put(category, part.put("score", part.optDouble("score", 0)).put("weight", weight + "%").put("weightScore", weighted));
        }
        return result.put("courseScore", String.format(Locale.ROOT, "%.1f", total));
    }

    /** token, state (1 going on, 2 finished), page: the user's courses (joined or applied for) in that state. */
    private JSONObject myCourse(CloudServer.Request request) throws Exception {
        JSONObject user = mData.userByToken(request.param("token"));
        if (user == null) {
            return CloudServer.fail(-10, "未登录");
        }
        boolean finished = "2".equals(request.param("state"));
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject course : mData.courses) {
            if (mData.member(course, user.optString("userId")) != null && course.optBoolean("archived") == finished) {
                mine.add(course);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject course : pageOf(mine, page(request, "page"))) {
            JSONObject member = mData.member(course, user.optString("userId"));
            int total = cellCount(course.optJSONArray("outline"));
            JSONArray studied = member.optJSONArray("studied");
            int completed = studied == null ? 0 : studied.length();
            list.put(new JSONObject()
                    .put("id", course.optString("id"))
                    .put("title", course.optString("title"))
                    .put("url", course.optString("url"))
                    .put("courseScore", score(course, user.optString("userId")).optString("courseScore"))
                    .put("schedule", total == 0 ? "非数字" : String.valueOf(completed * 100.0 / total))
                    .put("total", total)
                    .put("completed", completed)
                    .put("teacherName", teacherName(course))
                    .put("className", className(member.optString("classId"))));
        }
        return CloudServer.ok().put("list", list);
    }

    /** token, courseId: the course's title and cover; -2 for an unknown course. */
    private JSONObject courseInfo(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject course = mData.course(request.param("courseId"));
        if (course == null) {
            return CloudServer.fail(-2, "课程不存在");
        }
        return CloudServer.ok().put("title", course.optString("title")).put("url", course.optString("url"));
    }

    /**
     * token, code: the invitation code of a course (or of one of its teaching classes) makes the user a joined
     * member (in that class); courseId of the course. -3 for a code that is no course's, -2 for the course's teacher.
     */
    private JSONObject codeJoin(JSONObject user, CloudServer.Request request) throws Exception {
        String code = request.param("code").trim();
        JSONObject course = null;
        String classId = "";
        for (JSONObject row : mData.courses) {
            if (!code.isEmpty() && code.equalsIgnoreCase(row.optString("code"))) {
                course = row;
            }
        }
        for (JSONObject teachingClass : mData.classes) {
            if (course == null && !code.isEmpty() && code.equalsIgnoreCase(teachingClass.optString("code"))) {
                course = mData.course(teachingClass.optString("courseId"));
                classId = teachingClass.optString("id");
            }
        }
        if (course == null) {
            return CloudServer.fail(-3, "该邀请码不可用");
        }
        String userId = user.optString("userId");
        if (userId.equals(course.optString("teacherId"))) {
            return CloudServer.fail(-2, "主持教师不允许加入！");
        }
        JSONObject member = mData.member(course, userId);
        if (member == null) {
            member = new JSONObject().put("userId", userId).put("classId", classId);
            course.getJSONArray("members").put(member);
        } else if (!classId.isEmpty()) {
            member.put("classId", classId);
        }
        member.put("state", 1);
        return CloudServer.ok().put("courseId", course.optString("id"));
    }

    /** token, courseId: removes the user's membership or application; -1 when the user has none. */
    private JSONObject cancelCourse(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject course = mData.course(request.param("courseId"));
        JSONObject member = course == null ? null : mData.member(course, user.optString("userId"));
        if (member == null) {
            return CloudServer.fail(-1, "未加入该课程");
        }
        JSONArray members = course.getJSONArray("members");
        for (int i = members.length() - 1; i >= 0; i--) {
            if (members.getJSONObject(i) == member) {
                members.remove(i);
            }
        }
        return CloudServer.ok();
    }

    private JSONObject article(String id) {
        for (JSONObject article : mArticles) {
            if (article.optString("id").equals(id)) {
                return article;
            }
        }
        return null;
    }

    private static boolean liked(JSONObject article, String userId) {
        JSONArray likes = article.optJSONArray("likes");
        for (int i = 0; likes != null && i < likes.length(); i++) {
            if (likes.optString(i).equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /** token, index (page), isFirst: a page of the recommendations, and on the first the carousel's. Code 0 without a session. */
    private JSONObject foundList(CloudServer.Request request) throws Exception {
        if (mData.userByToken(request.param("token")) == null) {
            return CloudServer.fail(0, "未登录");
        }
        int page = page(request, "index");
        JSONArray list = new JSONArray();
        for (JSONObject article : pageOf(mArticles, page)) {
            list.put(new JSONObject()
                    .put("id", article.optString("id"))
                    .put("title", article.optString("title"))
                    .put("coverUrl", article.optString("coverUrl"))
                    .put("likeCount", article.getJSONArray("likes").length()));
        }
        JSONArray covers = new JSONArray();
        for (JSONObject article : mArticles) {
            if (page == 1 && article.optBoolean("banner")) {
                covers.put(new JSONObject().put("id", article.optString("id")).put("coverUrl", article.optString("coverUrl")));
            }
        }
        return CloudServer.ok().put("list", list).put("coverUrlList", covers).put("hasMore", page * PAGE_SIZE < mArticles.size());
    }

    /** token, id: the article, its likes and whether the user liked it; -2 for an unknown one. */
    private JSONObject foundInfo(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject article = article(request.param("id"));
        if (article == null) {
            return CloudServer.fail(-2, "内容不存在");
        }
        return CloudServer.ok()
                .put("id", article.optString("id"))
                .put("title", article.optString("title"))
                .put("content", article.optString("content"))
                .put("coverUrl", article.optString("coverUrl"))
                .put("likeCount", article.getJSONArray("likes").length())
                .put("courseId", article.optString("courseId"))
                .put("type", article.optInt("type"))
                .put("isLike", liked(article, user.optString("userId")));
    }

    /** token, recommendId: the user likes the article, once; -2 for a second like or an unknown article. */
    private JSONObject clickLike(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject article = article(request.param("recommendId"));
        if (article == null || liked(article, user.optString("userId"))) {
            return CloudServer.fail(-2, "已经点过赞了");
        }
        article.getJSONArray("likes").put(user.optString("userId"));
        return CloudServer.ok();
    }

    /** The courses whose title or teacher holds the key, hottest (most students) first for order 1, newest first for 2. */
    private List<JSONObject> search(List<JSONObject> courses, String key, String order) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject course : courses) {
            if (course.optString("title").contains(key) || teacherName(course).contains(key)) {
                found.add(course);
            }
        }
        if ("2".equals(order)) {
            found.sort((a, b) -> b.optString("created").compareTo(a.optString("created")));
        } else {
            found.sort((a, b) -> studyCount(b) - studyCount(a));
        }
        return found;
    }

    /** The rows of the course lists, the id and cover under the names that list's caller reads. */
    private JSONArray rows(List<JSONObject> courses, String idKey, String coverKey) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject course : courses) {
            list.put(new JSONObject()
                    .put(idKey, course.optString("id"))
                    .put(coverKey, course.optString("url"))
                    .put("courseName", course.optString("title"))
                    .put("teacherName", teacherName(course))
                    .put("schoolName", mData.schoolName(course.optString("schoolId")))
                    .put("studyCount", studyCount(course))
                    .put("jointype", course.optInt("joinType")));
        }
        return list;
    }

    /** token, index (page), isFirst, key, type (1 hottest, 2 newest first): every course that is not archived. */
    private JSONObject allCourse(JSONObject user, CloudServer.Request request) throws Exception {
        List<JSONObject> open = new ArrayList<>();
        for (JSONObject course : mData.courses) {
            if (!course.optBoolean("archived")) {
                open.add(course);
            }
        }
        List<JSONObject> found = search(open, request.param("key"), request.param("type"));
        int page = page(request, "index");
        JSONArray list = rows(pageOf(found, page), "id", "cover");
        JSONArray covers = new JSONArray();
        for (JSONObject course : open) {
            if ("true".equals(request.param("isFirst")) && course.optBoolean("hot")) {
                covers.put(new JSONObject().put("id", course.optString("id")).put("coverUrl", course.optString("url")));
            }
        }
        return CloudServer.ok().put("list", list).put("coverUrlList", covers).put("hasMore", page * PAGE_SIZE < found.size());
    }

    /** The authenticated user's school id; "" for a user not (yet) of a school. */
    private static String schoolOf(JSONObject user) {
        return user.optBoolean("isAuthen") ? user.optString("schoolId") : "";
    }

    /** token, index (page), sortOrder (1 hottest, 2 newest), key, majorId ("" all): the courses of the user's school. -1 without a school. */
    private JSONObject schoolCourse(JSONObject user, CloudServer.Request request) throws Exception {
        String schoolId = schoolOf(user);
        if (mData.schoolName(schoolId).isEmpty()) {
            return CloudServer.fail(-1, "此学校不存在");
        }
        String majorId = request.param("majorId");
        List<JSONObject> ours = new ArrayList<>();
        for (JSONObject course : mData.courses) {
            if (schoolId.equals(course.optString("schoolId")) && !course.optBoolean("archived")
                    && (majorId.isEmpty() || majorId.equals(course.optString("majorId")))) {
                ours.add(course);
            }
        }
        List<JSONObject> found = search(ours, request.param("key"), request.param("sortOrder"));
        int page = page(request, "index");
        JSONArray list = rows(pageOf(found, page), "courseId", "courseCover");
        return CloudServer.ok().put("schoolCourse", list).put("hasMore", page * PAGE_SIZE < found.size());
    }

    /** token: the majors of the user's school, each with its count of courses. -1 without a school. */
    private JSONObject schoolMajor(JSONObject user, CloudServer.Request request) throws Exception {
        String schoolId = schoolOf(user);
        for (int i = 0; i < mData.provinces.length(); i++) {
            JSONArray schools = mData.provinces.getJSONObject(i).getJSONArray("schools");
            for (int j = 0; j < schools.length(); j++) {
                if (!schools.getJSONObject(j).optString("id").equals(schoolId)) {
                    continue;
                }
                JSONArray majors = schools.getJSONObject(j).getJSONArray("majors");
                JSONArray list = new JSONArray();
                for (int k = 0; k < majors.length(); k++) {
                    String majorId = majors.getJSONObject(k).optString("id");
                    int count = 0;
                    for (JSONObject course : mData.courses) {
                        if (majorId.equals(course.optString("majorId")) && !course.optBoolean("archived")) {
                            count++;
                        }
                    }
                    list.put(new JSONObject().put("id", majorId).put("name", majors.getJSONObject(k).optString("name")).put("courseCount", count));
                }
                return CloudServer.ok().put("schoolMajor", list);
            }
        }
        return CloudServer.fail(-1, "此学校不存在");
    }

    /** token, courseId: the course's introduction (arr: teacher, counts, how to join, whether the user joined) and outline. */
    private JSONObject foundCourseInfo(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject course = mData.course(request.param("courseId"));
        if (course == null) {
            return CloudServer.fail(-2, "课程不存在");
        }
        JSONObject teacher = mData.userById(course.optString("teacherId"));
        JSONObject member = mData.member(course, user.optString("userId"));
        JSONObject arr = new JSONObject()
                .put("id", course.optString("id"))
                .put("avatorurl", teacher == null ? "" : teacher.optString("avatar"))
                .put("job", mTeachers.optJSONObject(course.optString("teacherId")) == null ? ""
                        : mTeachers.getJSONObject(course.optString("teacherId")).optString("job"))
                .put("displayname", teacherName(course))
                .put("coursename", course.optString("title"))
                .put("content", course.optString("description"))
                .put("cover", course.optString("url"))
                .put("isstudy", member != null && member.optInt("state") == 1)
                .put("studycount", studyCount(course))
                .put("joinmethod", course.optInt("joinType"))
                .put("invitationcode", "");
        JSONObject outline = new JSONObject()
                .put("config", mConfig)
                .put("list", new JSONArray(course.optJSONArray("outline") == null ? "[]" : course.getJSONArray("outline").toString()));
        return CloudServer.ok().put("arr", arr).put("list", outline);
    }

    /**
     * token, courseId: joins the user to the course as its join type allows (0 anyone, 1 its school's users);
     * -2 when it takes an invitation code (2), -3 when it takes no one (3), -4 for its teacher, -5 for a user of
     * another school.
     */
    private JSONObject joinStudy(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject course = mData.course(request.param("courseId"));
        if (course == null) {
            return CloudServer.fail(-3, "课程不存在");
        }
        String userId = user.optString("userId");
        int joinType = course.optInt("joinType");
        if (userId.equals(course.optString("teacherId"))) {
            return CloudServer.fail(-4, "主持教师不允许加入");
        } else if (joinType == 2) {
            return CloudServer.fail(-2, "请输入邀请码");
        } else if (joinType == 3) {
            return CloudServer.fail(-3, "该课程禁止加入");
        } else if (joinType == 1 && !schoolOf(user).equals(course.optString("schoolId"))) {
            return CloudServer.fail(-5, "非本校成员不参与学习");
        }
        JSONObject member = mData.member(course, userId);
        if (member == null) {
            course.getJSONArray("members").put(new JSONObject().put("userId", userId).put("classId", "").put("state", 1));
        } else {
            member.put("state", 1);
        }
        return CloudServer.ok();
    }

    /**
     * token, courseId, userId ("" the user of the token): that member's score per category (score, weight, weighted
     * score and counts) and the total; -2 for a user who is no member of the course.
     */
    private JSONObject courseScore(JSONObject user, CloudServer.Request request) throws Exception {
        String userId = request.param("userId").isEmpty() ? user.optString("userId") : request.param("userId");
        JSONObject course = mData.course(request.param("courseId"));
        if (course == null || mData.member(course, userId) == null) {
            return CloudServer.fail(-2, "不是该课程的成员");
        }
        JSONObject score = score(course, userId);
        JSONObject reply = CloudServer.ok();
        for (Iterator<String> keys = score.keys(); keys.hasNext(); ) {
            String key = keys.next();
            reply.put(key, score.get(key));
        }
        return reply;
    }
}
