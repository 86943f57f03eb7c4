/*
 * Stand-in for the cloud server's course forum and discussion endpoints (part of cloud.CloudServer): a course's
 * plates and topics (student/newbbs/...), a topic with its replies and their comments, a reply thread, posting and
 * deleting replies and comments (student/bbs/... for forum topics, student/discussion/... for the topic of a
 * discussion activity; both roles use these paths), the upload address for pictures in posts, and the teacher's
 * marking of replies (teacher/performance/discussPerformance) and ending of a discussion activity
 * (teacher/discussion/overDiscussion). Plates come from forum_seed.json; topics and replies live in CloudData.topics
 * and CloudData.replies, discussion activities in CloudData.activities, over the shared course store.
 */
package cloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

class ForumApi {

    /** Topics in a page of a plate, replies in a page of a topic. */
    private static final int PAGE_SIZE = 10;

    private final CloudData mData;
    /** courseId -> its plates: id, title, state (2 or 3 open, 1 closed), userType (1: only the teacher starts topics). */
    private final JSONObject mPlates;

    private ForumApi(CloudData data, JSONObject seed) throws Exception {
        mData = data;
        mPlates = seed.getJSONObject("plates");
        long now = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        for (String list : new String[] {"topics", "replies"}) {
            JSONArray rows = seed.getJSONArray(list);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                long time = now - TimeUnit.HOURS.toMillis(row.optInt("hoursAgo")) - TimeUnit.MINUTES.toMillis(rows.length() - i);
                (list.equals("topics") ? data.topics : data.replies).add(row.put("time", format.format(new Date(time))));
            }
        }
    }

    static void register(Map<String, CloudServer.Endpoint> routes, CloudData data) throws java.io.IOException {
        ForumApi api;
        try {
            api = new ForumApi(data, CloudData.readSeed("forum_seed.json"));
        } catch (Exception e) {
            throw new java.io.IOException("bad forum_seed.json", e);
        }
        routes.put("/student/newbbs/getBBS", CloudServer.signedIn(api::plates));
        routes.put("/student/newbbs/getAllTopics", CloudServer.signedIn(api::topics));
        routes.put("/student/newbbs/saveTopic", CloudServer.signedIn(api::saveTopic));
        routes.put("/student/discussion/getUploadConfig", CloudServer.signedIn(api::uploadConfig));
        for (String kind : new String[] {"/student/bbs/", "/student/discussion/"}) {
            routes.put(kind + "topicInfo", CloudServer.signedIn(api::topicInfo));
            routes.put(kind + "replyInfo", CloudServer.signedIn(api::replyInfo));
            routes.put(kind + "saveReply", CloudServer.signedIn(api::saveReply));
        }
        routes.put("/student/bbs/deleteReply", CloudServer.signedIn(api::deleteReply));
        routes.put("/student/discussion/delReply", CloudServer.signedIn(api::deleteReply));
        routes.put("/teacher/performance/discussPerformance", CloudServer.signedIn(api::mark));
        routes.put("/teacher/discussion/overDiscussion", CloudServer.signedIn(api::over));
    }

    private static JSONObject find(List<JSONObject> rows, String id) {
        for (JSONObject row : rows) {
            if (row.optString("id").equals(id)) {
                return row;
            }
        }
        return null;
    }

    private boolean teaches(JSONObject user, JSONObject course) {
        return course.optString("teacherId").equals(user.optString("userId"));
    }

    /** The course, when the user teaches it or has joined it; else null. */
    private JSONObject courseOf(JSONObject user, String courseId) {
        JSONObject course = mData.course(courseId);
        if (course == null || teaches(user, course)) {
            return course;
        }
        JSONObject member = mData.member(course, user.optString("userId"));
        return member != null && member.optInt("state") == 1 ? course : null;
    }

    /** The discussion activity of a topic that the teacher has ended; null for a forum topic or a running one. */
    private JSONObject endedActivity(JSONObject topic) {
        JSONObject activity = find(mData.activities, topic.optString("actId"));
        return activity != null && activity.optInt("status") == 1 ? activity : null;
    }

    private List<JSONObject> repliesOf(String topicId, String parentId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject reply : mData.replies) {
            if (reply.optString("topicId").equals(topicId) && reply.optString("parentId").equals(parentId)) {
                list.add(reply);
            }
        }
        return list;
    }

    /** A reply or comment as the app reads it; isDelete: the viewer wrote it. */
    private JSONObject post(JSONObject row, JSONObject viewer, String commentKey) throws Exception {
        JSONObject author = mData.userById(row.optString("userId"));
        JSONObject post = new JSONObject()
                .put("id", row.optString("id"))
                .put("content", row.optString("content"))
                .put("time", row.optString("time"))
                .put("username", author.optString("displayName"))
                .put("avator", author.optString("avatar"))
                .put("userid", author.optString("userId"))
                .put("performanceScore", row.optInt("score"))
                .put("isDelete", author.optString("userId").equals(viewer.optString("userId")));
        if (commentKey != null) {
            JSONArray comments = new JSONArray();
            for (JSONObject comment : repliesOf(row.optString("topicId"), row.optString("id"))) {
                comments.put(post(comment, viewer, null));
            }
            post.put(commentKey, comments);
        }
        return post;
    }

    /** token, courseId: the course's plates. */
    private JSONObject plates(JSONObject user, CloudServer.Request request) throws Exception {
        if (courseOf(user, request.param("courseId")) == null) {
            return CloudServer.fail(-2, "未加入该课程");
        }
        JSONArray plates = new JSONArray();
        JSONArray seeded = mPlates.optJSONArray(request.param("courseId"));
        for (int i = 0; seeded != null && i < seeded.length(); i++) {
            plates.put(new JSONObject().put("plate", seeded.getJSONObject(i)));
        }
        return CloudServer.ok().put("plates", plates);
    }

    /**
     * token, courseId, plateId ("" all plates) or cellId, index (page from 1): the forum topics there, newest first,
     * whether the teacher replied to each, their total, and how many of the course's students studied the cell.
     */
    private JSONObject topics(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject course = courseOf(user, request.param("courseId"));
        if (course == null) {
            return CloudServer.fail(-2, "未加入该课程");
        }
        List<JSONObject> matching = new ArrayList<>();
        for (JSONObject topic : mData.topics) {
            if (topic.optString("courseId").equals(request.param("courseId")) && topic.optString("actId").isEmpty()
                    && (request.param("plateId").isEmpty() || topic.optString("plateId").equals(request.param("plateId")))
                    && (request.param("cellId").isEmpty() || topic.optString("cellId").equals(request.param("cellId")))) {
                matching.add(0, topic);
            }
        }
        int page = Math.max(1, Integer.parseInt(request.param("index")));
        JSONArray topics = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(matching.size(), page * PAGE_SIZE); i++) {
            JSONObject topic = matching.get(i);
            JSONObject author = mData.userById(topic.optString("userId"));
            topics.put(new JSONObject()
                    .put("topicId", topic.optString("id"))
                    .put("topicTitle", topic.optString("title"))
                    .put("topicContent", topic.optString("content"))
                    .put("dateCreated", topic.optString("time"))
                    .put("replyCount", repliesOf(topic.optString("id"), "").size())
                    .put("isReply", true)
                    .put("teacherJoin", repliedByTeacher(topic, course))
                    .put("user", new JSONObject().put("userId", author.optString("userId")).put("displayName", author.optString("displayName"))));
        }
        // a cell's questions also tell how many of the course's students studied the cell
        int studied = 0;
        List<JSONObject> students = TeacherCourseApi.joined(course);
        for (JSONObject student : students) {
            studied += TeacherCoursewareApi.studied(student, request.param("cellId")) ? 1 : 0;
        }
        return CloudServer.ok().put("topics", topics).put("total", matching.size()).put("hasMore", matching.size() > page * PAGE_SIZE)
                .put("studyedCount", studied).put("totalCount", students.size());
    }

    /** Whether the course's teacher replied to the topic. */
    private boolean repliedByTeacher(JSONObject topic, JSONObject course) {
        for (JSONObject reply : repliesOf(topic.optString("id"), "")) {
            if (teaches(mData.userById(reply.optString("userId")), course)) {
                return true;
            }
        }
        return false;
    }

    /**
     * token, courseId, plateId, cellId, title, content: starts a topic in an open plate of the course (or under a
     * courseware cell); a plate of userType 1 refuses students.
     */
    private JSONObject saveTopic(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject course = courseOf(user, request.param("courseId"));
        if (course == null) {
            return CloudServer.fail(-2, "未加入该课程");
        }
        String title = request.param("title").trim();
        if (title.isEmpty() || request.param("content").trim().isEmpty()) {
            return CloudServer.fail(-1, "标题和内容不能为空");
        }
        String plateId = request.param("plateId");
        if (!plateId.isEmpty() || request.param("cellId").isEmpty()) {
            JSONObject plate = find(toList(mPlates.optJSONArray(course.optString("id"))), plateId);
            if (plate == null || (plate.optInt("state") != 2 && plate.optInt("state") != 3)) {
                return CloudServer.fail(-1, "该版块不能发起主题");
            }
            if (plate.optInt("userType") == 1 && !teaches(user, course)) {
                return CloudServer.fail(-1, "该版块仅老师可以发起主题");
            }
        }
        mData.topics.add(new JSONObject()
                .put("id", mData.newId("tp"))
                .put("courseId", course.optString("id"))
                .put("plateId", plateId)
                .put("cellId", request.param("cellId"))
                .put("actId", "")
                .put("userId", user.optString("userId"))
                .put("title", title)
                .put("content", request.param("content"))
                .put("time", NoticeApi.now()));
        return CloudServer.ok();
    }

    private static List<JSONObject> toList(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        return list;
    }

    /** The topic, when the user may read it (teacher or member of its course); else null. */
    private JSONObject readableTopic(JSONObject user, String topicId) {
        JSONObject topic = find(mData.topics, topicId);
        return topic != null && courseOf(user, topic.optString("courseId")) != null ? topic : null;
    }

    /** token, topicId, page (from 0): the topic and a page of its replies, newest first, each with its comments. */
    private JSONObject topicInfo(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject topic = readableTopic(user, request.param("topicId"));
        if (topic == null) {
            return CloudServer.fail(-1, "帖子不存在");
        }
        List<JSONObject> replies = repliesOf(topic.optString("id"), "");
        int page = Math.max(0, Integer.parseInt(request.param("page")));
        JSONArray list = new JSONArray();
        for (int i = replies.size() - 1 - page * PAGE_SIZE; i >= 0 && i >= replies.size() - (page + 1) * PAGE_SIZE; i--) {
            list.put(post(replies.get(i), user, "commentList"));
        }
        JSONObject author = mData.userById(topic.optString("userId"));
        return CloudServer.ok()
                .put("page", page)
                .put("currUser", author.optString("userId").equals(user.optString("userId")))
                .put("list", new JSONObject()
                        .put("id", topic.optString("id"))
                        .put("title", topic.optString("title"))
                        .put("content", topic.optString("content"))
                        .put("time", topic.optString("time"))
                        .put("username", author.optString("displayName"))
                        .put("avator", author.optString("avatar"))
                        .put("userid", author.optString("userId"))
                        .put("cellId", topic.optString("cellId")))
                .put("Reply", list);
    }

    /** The reply or comment, when the user may read its topic; else null. */
    private JSONObject readableReply(JSONObject user, String replyId) {
        JSONObject reply = find(mData.replies, replyId);
        return reply != null && readableTopic(user, reply.optString("topicId")) != null ? reply : null;
    }

    /** token, replyId: one reply with all its comments; -1 when it is gone. */
    private JSONObject replyInfo(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject reply = readableReply(user, request.param("replyId"));
        if (reply == null) {
            return CloudServer.fail(-1, "回复不存在");
        }
        return CloudServer.ok().put("list", post(reply, user, "comment"));
    }

    /**
     * token, value, topicId, parentId (a reply of the topic: the post is a comment on it), actId, cellId: posts a reply
     * or comment; gives its id. An ended discussion takes no more posts.
     */
    private JSONObject saveReply(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject topic = readableTopic(user, request.param("topicId"));
        if (topic == null) {
            return CloudServer.fail(-2, "帖子不存在");
        }
        if (endedActivity(topic) != null) {
            return CloudServer.fail(-1, "讨论已结束");
        }
        String parentId = request.param("parentId");
        JSONObject parent = find(mData.replies, parentId);
        if (!parentId.isEmpty() && (parent == null || !parent.optString("topicId").equals(topic.optString("id"))
                || !parent.optString("parentId").isEmpty())) {
            return CloudServer.fail(-2, "回复不存在");
        }
        if (request.param("value").trim().isEmpty()) {
            return CloudServer.fail(-1, "内容不能为空");
        }
        String id = mData.newId("rp");
        mData.replies.add(new JSONObject()
                .put("id", id)
                .put("topicId", topic.optString("id"))
                .put("parentId", parentId)
                .put("userId", user.optString("userId"))
                .put("content", request.param("value"))
                .put("time", NoticeApi.now())
                .put("score", 0));
        return CloudServer.ok().put("id", id);
    }

    /** token, replyId, actId: deletes a reply (with its comments) or a comment; only its author or the course's teacher may. */
    private JSONObject deleteReply(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject reply = readableReply(user, request.param("replyId"));
        if (reply == null) {
            return CloudServer.fail(-2, "回复不存在");
        }
        JSONObject course = mData.course(find(mData.topics, reply.optString("topicId")).optString("courseId"));
        if (!reply.optString("userId").equals(user.optString("userId")) && !teaches(user, course)) {
            return CloudServer.fail(-1, "只能删除自己的回复");
        }
        mData.replies.remove(reply);
        mData.replies.removeAll(repliesOf(reply.optString("topicId"), reply.optString("id")));
        return CloudServer.ok();
    }

    /** token: where pictures in posts are uploaded (AccountApi's upload, which answers a full URL). */
    private JSONObject uploadConfig(JSONObject user, CloudServer.Request request) throws Exception {
        return CloudServer.ok().put("uploadUrl", mData.baseUrl + "/upload").put("prefixUrl", "");
    }

    /** token, replyId, score (0 clears, up to 10), studentId, actId, ...: the course's teacher marks a reply of a discussion activity. */
    private JSONObject mark(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject reply = find(mData.replies, request.param("replyId"));
        JSONObject topic = reply == null ? null : find(mData.topics, reply.optString("topicId"));
        if (topic == null || !teaches(user, mData.course(topic.optString("courseId")))) {
            return CloudServer.fail(-1, "回复不存在");
        }
        int score = Integer.parseInt(request.param("score"));
        if (score < 0 || score > 10) {
            return CloudServer.fail(-1, "分数应在0到10之间");
        }
        reply.put("score", score);
        return CloudServer.ok();
    }

    /** token, id (the activity): the teacher ends a discussion activity; its topic then takes no more posts. */
    private JSONObject over(JSONObject user, CloudServer.Request request) throws Exception {
        JSONObject activity = find(mData.activities, request.param("id"));
        if (activity == null || !activity.optString("teacherId").equals(user.optString("userId"))) {
            return CloudServer.fail(-1, "活动不存在");
        }
        activity.put("status", 1);
        return CloudServer.ok();
    }
}
