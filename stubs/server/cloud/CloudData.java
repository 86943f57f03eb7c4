/*
 * Stand-in for the cloud server's storage: the data of cloud.CloudServer, loaded from seed.json (next to this
 * class on the test class path) and then kept in memory only. Codes the server "sends" by SMS or email are kept
 * in an outbox (sentCode) where tests read them.
 */
package cloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class CloudData {

    /** Path under which uploaded files are served back. */
    public static final String FILES_PATH = "/files/";

    /** http://127.0.0.1:port, for the absolute URLs the server hands out. */
    public final String baseUrl;
    /** The accounts (fields as in seed.json). */
    public final List<JSONObject> users = new ArrayList<>();
    /** Provinces, each with its schools, each with its majors. */
    public final JSONArray provinces;
    /** Session token -> userId. */
    public final Map<String, String> tokens = new HashMap<>();
    /** Destination (mobile or email) -> the last code sent there. */
    public final Map<String, String> outbox = new HashMap<>();

    private final Map<String, byte[]> mFiles = new HashMap<>();
    private final Random mRandom = new Random();
    private int mNextId = 1;

    private CloudData(String baseUrl, JSONObject seed) throws Exception {
        this.baseUrl = baseUrl;
        JSONArray seedUsers = seed.getJSONArray("users");
        for (int i = 0; i < seedUsers.length(); i++) {
            users.add(seedUsers.getJSONObject(i));
        }
        provinces = seed.getJSONArray("provinces");
        JSONObject courseSeed = readSeed("course_seed.json");
        addAll(courses, courseSeed.getJSONArray("courses"));
        addAll(classes, courseSeed.getJSONArray("classes"));
    }

    private static void addAll(List<JSONObject> into, JSONArray rows) throws Exception {
        for (int i = 0; i < rows.length(); i++) {
            into.add(rows.getJSONObject(i));
        }
    }

    /** A seed file next to this class on the test class path, parsed. */
    static JSONObject readSeed(String name) throws Exception {
        try (InputStream in = CloudData.class.getResourceAsStream(name)) {
            return new JSONObject(new String(CloudServer.readAll(in), StandardCharsets.UTF_8));
        }
    }

    static CloudData load(String baseUrl) throws IOException {
        try {
            return new CloudData(baseUrl, readSeed("seed.json"));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("bad seed.json", e);
        }
    }

    /** The user whose account name, mobile or email is the given text; null if none. */
    public JSONObject findUser(String accountOrMobileOrEmail) {
        for (JSONObject user : users) {
            if (accountOrMobileOrEmail.equals(user.optString("account"))
                    || accountOrMobileOrEmail.equals(user.optString("mobile"))
                    || accountOrMobileOrEmail.equals(user.optString("email"))) {
                return user;
            }
        }
        return null;
    }

    public JSONObject userById(String userId) {
        for (JSONObject user : users) {
            if (user.optString("userId").equals(userId)) {
                return user;
            }
        }
        return null;
    }

    /** The user of a session token; null for an unknown or ended session. */
    public JSONObject userByToken(String token) {
        String userId = tokens.get(token);
        return userId == null ? null : userById(userId);
    }

    /** Starts a session for the user and gives its new token. */
    public String newToken(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.optString("userId"));
        return token;
    }

    /** The school's name, "" if the id names none. */
    public String schoolName(String schoolId) {
        for (int i = 0; i < provinces.length(); i++) {
            JSONArray schools = provinces.optJSONObject(i).optJSONArray("schools");
            for (int j = 0; j < schools.length(); j++) {
                if (schools.optJSONObject(j).optString("id").equals(schoolId)) {
                    return schools.optJSONObject(j).optString("name");
                }
            }
        }
        return "";
    }

    /** The course of that id; null if none. */
    public JSONObject course(String courseId) {
        for (JSONObject course : courses) {
            if (course.optString("id").equals(courseId)) {
                return course;
            }
        }
        return null;
    }

    /** The course of that id when the user teaches it; null otherwise. */
    public JSONObject taughtCourse(JSONObject user, String courseId) {
        JSONObject course = course(courseId);
        return course != null && course.optString("teacherId").equals(user.optString("userId")) ? course : null;
    }

    /** The user's membership row of the course (userId, classId, state); null if the user is no member. */
    public JSONObject member(JSONObject course, String userId) {
        JSONArray members = course.optJSONArray("members");
        for (int i = 0; members != null && i < members.length(); i++) {
            if (members.optJSONObject(i).optString("userId").equals(userId)) {
                return members.optJSONObject(i);
            }
        }
        return null;
    }

    /** A new id with the given prefix, unique in this server's run. */
    public String newId(String prefix) {
        return prefix + (9000 + mNextId++);
    }

    /** "Sends" a fresh six-digit code to a mobile or email: it lands in the outbox. */
    public String sendCode(String destination) {
        String code = String.format("%06d", mRandom.nextInt(1000000));
        outbox.put(destination, code);
        return code;
    }

    /** The last code sent to a mobile or email, null if none. */
    public String sentCode(String destination) {
        return outbox.get(destination);
    }

    /** Stores an uploaded file and gives the URL that serves it. */
    public String storeFile(String fileName, byte[] bytes) {
        return putFile(newId("f") + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_"), bytes);
    }

    /** Serves the bytes under that path (below FILES_PATH) and gives the URL. */
    public String putFile(String path, byte[] bytes) {
        mFiles.put(path, bytes);
        return baseUrl + FILES_PATH + path;
    }

    public byte[] file(String name) {
        return mFiles.get(name);
    }

    public static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Courses (course_seed.json): id, title, url (cover), teacherId, schoolId, majorId, code (joins a student by
     * code), joinType (0 free, 1 free within the school, 2 by invitation code, 3 closed), archived, description,
     * members [{userId, classId ("" in no class), state: 1 joined, 0 applied}].
     */
    public final List<JSONObject> courses = new ArrayList<>();
    /** The courses' teaching classes (course_seed.json): id, courseId, name, code, isForbidJoin, isForbidExit. */
    public final List<JSONObject> classes = new ArrayList<>();
    /**
     * Classroom activities that teachers started (sign-in, test, discussion, brainstorm, question, evaluation, ...):
     * id, courseId, cellId, teacherId, type (the app's activity type code), title, time (ms), status (0 running,
     * 1 over), classIds [..], plus the fields of its kind (signtype, posture, questions, ...).
     */
    public final List<JSONObject> activities = new ArrayList<>();
    /** What students did in an activity: activityId, userId, time (ms), plus the fields of its kind (status, answers, score, ...). */
    public final List<JSONObject> activityResults = new ArrayList<>();
    /**
     * What the server handed the push service (Getui) to deliver, oldest first: {sendId, action {actionType, actId,
     * teacherId, title, courseId, courseTitle, signType, numbers}}, the payload the app's ActiveReceiver reads.
     */
    public final List<JSONObject> pushes = new ArrayList<>();

    /** The push types (the app's GeTuiType) of the activity types that students are told of; the others push nothing. */
    private static final String[] PUSH_TYPES = {"signing", "examing", "activity_bbs", null, "quizing", "brainstorming", null, "responding"};

    /** Adds an activity a teacher started and pushes it to the students: gives the payload (null for a kind not pushed). */
    public JSONObject start(JSONObject activity) throws Exception {
        activities.add(activity);
        int type = activity.optInt("type");
        if (type < 0 || type >= PUSH_TYPES.length || PUSH_TYPES[type] == null) {
            return null;
        }
        JSONObject course = course(activity.optString("courseId"));
        JSONObject payload = new JSONObject().put("sendId", activity.optString("teacherId")).put("action", new JSONObject()
                .put("actionType", PUSH_TYPES[type])
                .put("actId", activity.optString("id"))
                .put("teacherId", activity.optString("teacherId"))
                .put("title", activity.optString("title"))
                .put("courseId", activity.optString("courseId"))
                .put("courseTitle", course == null ? "" : course.optString("title"))
                .put("signType", activity.optInt("signtype"))
                .put("numbers", activity.optString("posture")));
        pushes.add(payload);
        return payload;
    }

    /**
     * Homework of the courses (HomeworkApi, from homework_seed.json): id, courseId, teacherId, classIds, title, content,
     * assignmentType (1 online quiz, 2 offline), type (1 personal, 2 group), isPublish, dateCreated, startDate, endDate,
     * totalScore, scoreType, groupSize, docs, groups [{id, title, userIds}], questions, submissions [{id, userId,
     * answerContent, docs, answers [{id, answer, right, score}], time}], marks [{userId or groupId, score,
     * teacherComment, status, isCollection}].
     */
    public final List<JSONObject> homework = new ArrayList<>();
    /** The questions a user answered wrongly (the wrong-question book): userId, courseId, assignmentId, questionId. */
    public final List<JSONObject> wrongQuestions = new ArrayList<>();
    /** Course notices (NoticeApi): id, courseId, teacherId, title, content, time, classIds [..] it went to, readers [userId..]. */
    public final List<JSONObject> notices = new ArrayList<>();
    /**
     * Forum and discussion topics (ForumApi, forum_seed.json): id, courseId, plateId (a forum topic) or actId (the
     * topic of a discussion activity), cellId, userId, title, content (HTML), time.
     */
    public final List<JSONObject> topics = new ArrayList<>();
    /** Posts on topics (ForumApi): id, topicId, parentId ("" a reply, else the reply it comments on), userId, content, time, score. */
    public final List<JSONObject> replies = new ArrayList<>();

    /**
     * The question bank (TeacherTestApi, from question_seed.json): id, courseId, chapterId, sectionId, knowledgeId (nodes
     * of the course's outline), questionType (1 single, 2 multiple, 4 true/false), difficulty, content, analyze,
     * selectContent (as the app reads it).
     */
    public final List<JSONObject> questions = new ArrayList<>();

    /** Feedback sent from the app (SettingApi): id, userId, content, contactWay, time. */
    public final List<JSONObject> feedbacks = new ArrayList<>();
    /** The users' messages (SettingApi, from setting_seed.json); isReaded turns 1 once read. */
    public final List<JSONObject> messages = new ArrayList<>();
    /** The latest app version the update check compares with (SettingApi): versionCode, version, url, info, md5, size. */
    public JSONObject latestVersion;
}
