/*
 * Stand-in for the cloud server's profile endpoints (part of cloud.CloudServer): the identity check
 * (teacher/setting/authentication), the avatar upload address and the display name (student/personalinfo/...; the
 * upload itself and updateAvator are AccountApi's), and the honor/experience points and invitations
 * (teacher/invitationteacher/...). More accounts, the points rules and the points users earned come from
 * profile_seed.json next to this class.
 */
package cloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

class ProfileApi {

    /** Rows of a page of points history. */
    private static final int PAGE_SIZE = 10;
    /** The history shows the points of the last this many days. */
    private static final int HISTORY_DAYS = 30;

    private final CloudData mData;
    /** Ways to earn points: type (0 honor, 1 experience), category, title, score, content. */
    private final List<JSONObject> mRules = new ArrayList<>();
    /** Points earned: userId, category (of a rule), exTitle, time (ms). */
    private final List<JSONObject> mRecords = new ArrayList<>();

    private ProfileApi(CloudData data, JSONObject seed) throws Exception {
        mData = data;
        JSONArray users = seed.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (data.userById(users.getJSONObject(i).optString("userId")) == null) {
                data.users.add(users.getJSONObject(i));
            }
        }
        JSONArray rules = seed.getJSONArray("rules");
        for (int i = 0; i < rules.length(); i++) {
            mRules.add(rules.getJSONObject(i));
        }
        long now = System.currentTimeMillis();
        JSONArray records = seed.getJSONArray("records");
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            record.put("time", now - TimeUnit.DAYS.toMillis(record.optInt("daysAgo")) - TimeUnit.MINUTES.toMillis(i));
            mRecords.add(record);
        }
    }

    static void register(Map<String, CloudServer.Endpoint> routes, CloudData data) throws IOException {
        ProfileApi api;
        try {
            api = new ProfileApi(data, loadSeed());
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("bad profile_seed.json", e);
        }
        routes.put("/teacher/setting/authentication", api::authentication);
        routes.put("/student/personalinfo/uploadUrl", api::uploadUrl);
        routes.put("/student/personalinfo/updateDisplayName", api::updateDisplayName);
        routes.put("/teacher/invitationteacher/getUserScore", api::userScore);
        routes.put("/teacher/invitationteacher/getScoreInfo", api::scoreInfo);
        routes.put("/teacher/invitationteacher/getRule", api::rules);
        routes.put("/teacher/invitationteacher/getDetailScore", api::detailScore);
        routes.put("/teacher/invitationteacher/getUserInvitationInfo", api::invitationInfo);
    }

    private static JSONObject loadSeed() throws Exception {
        try (InputStream in = ProfileApi.class.getResourceAsStream("profile_seed.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
    }

    private static JSONObject notLoggedIn() throws Exception {
        return CloudServer.fail(-3, "登录已失效，请重新登录");
    }

    /**
     * token, schoolId, username (real name), number (job or student number), type (0 teacher, 1 student): stores
     * them on the user (the real name becomes the display name) and marks the user authenticated. -1 for an unknown
     * school or type, -2 when another user of that school and role is authenticated with that number.
     */
    private JSONObject authentication(CloudServer.Request request) throws Exception {
        JSONObject user = mData.userByToken(request.param("token"));
        if (user == null) {
            return notLoggedIn();
        }
        String schoolId = request.param("schoolId");
        String type = request.param("type");
        String number = request.param("number");
        if (mData.schoolName(schoolId).isEmpty()) {
            return CloudServer.fail(-1, "学校不存在");
        }
        if (!"0".equals(type) && !"1".equals(type)) {
            return CloudServer.fail(-1, "身份类型错误");
        }
        int role = Integer.parseInt(type);
        for (JSONObject other : mData.users) {
            if (other != user && other.optBoolean("isAuthen") && other.optInt("role") == role
                    && schoolId.equals(other.optString("schoolId")) && number.equals(other.optString("number"))) {
                return CloudServer.fail(-2, role == 0 ? "该工号已被认证" : "该学号已被认证");
            }
        }
        user.put("role", role)
                .put("schoolId", schoolId)
                .put("displayName", request.param("username"))
                .put("number", number)
                .put("isAuthen", true);
        return CloudServer.ok().put("type", type);
    }

    /** token: where to upload an avatar (AccountApi's upload). */
    private JSONObject uploadUrl(CloudServer.Request request) throws Exception {
        if (mData.userByToken(request.param("token")) == null) {
            return notLoggedIn();
        }
        return CloudServer.ok().put("url", mData.baseUrl + "/upload");
    }

    /** token, displayName: sets the user's display name; -1 for an empty one. */
    private JSONObject updateDisplayName(CloudServer.Request request) throws Exception {
        JSONObject user = mData.userByToken(request.param("token"));
        if (user == null) {
            return notLoggedIn();
        }
        String displayName = request.param("displayName").trim();
        if (displayName.isEmpty()) {
            return CloudServer.fail(-1, "昵称不能为空");
        }
        user.put("displayName", displayName);
        return CloudServer.ok();
    }

    /** token: the user's honor points (chValue) and experience points (exValue). */
    private JSONObject userScore(CloudServer.Request request) throws Exception {
        JSONObject user = mData.userByToken(request.param("token"));
        if (user == null) {
            return notLoggedIn();
        }
        String userId = user.optString("userId");
        return CloudServer.ok()
                .put("chValue", points(userId, 0, null))
                .put("exValue", points(userId, 1, null));
    }

    /**
     * token, type (0 honor, 1 experience): both values, the points of each way of earning them (score{category:
     * points}), and rankRatio, the percentage of the other teachers (type 0) or students (type 1) who have fewer.
     */
    private JSONObject scoreInfo(CloudServer.Request request) throws Exception {
        JSONObject user = mData.userByToken(request.param("token"));
        if (user == null) {
            return notLoggedIn();
        }
        int type = typeOf(request);
        if (type < 0) {
            return CloudServer.fail(-1, "类型错误");
        }
        String userId = user.optString("userId");
        int mine = points(userId, type, null);
        int others = 0;
        int fewer = 0;
        for (JSONObject other : mData.users) {
            if (other != user && other.optInt("role") == type) {
                others++;
                if (points(other.optString("userId"), type, null) < mine) {
                    fewer++;
                }
            }
        }
        JSONObject score = new JSONObject();
        for (JSONObject rule : mRules) {
            if (rule.optInt("type") == type) {
                score.put(rule.optString("category"), points(userId, type, rule.optString("category")));
            }
        }
        return CloudServer.ok()
                .put("rankRatio", others == 0 ? 0 : fewer * 100 / others)
                .put("chValue", points(userId, 0, null))
                .put("exValue", points(userId, 1, null))
                .put("score", score);
    }

    /** token, type: the ways to earn points of that type, list[{title, score, content}]. */
    private JSONObject rules(CloudServer.Request request) throws Exception {
        if (mData.userByToken(request.param("token")) == null) {
            return notLoggedIn();
        }
        int type = typeOf(request);
        if (type < 0) {
            return CloudServer.fail(-1, "类型错误");
        }
        JSONArray list = new JSONArray();
        for (JSONObject rule : mRules) {
            if (rule.optInt("type") == type) {
                list.put(new JSONObject()
                        .put("title", rule.optString("title"))
                        .put("score", String.valueOf(rule.optInt("score")))
                        .put("content", rule.optString("content")));
            }
        }
        return CloudServer.ok().put("list", list);
    }

    /**
     * token, type, index (page from 1): the user's points of that type of the last 30 days, newest first,
     * list[{title, exTitle, score, dateCreated}], and whether a later page has more.
     */
    private JSONObject detailScore(CloudServer.Request request) throws Exception {
        JSONObject user = mData.userByToken(request.param("token"));
        if (user == null) {
            return notLoggedIn();
        }
        int type = typeOf(request);
        int index;
        try {
            index = Integer.parseInt(request.param("index"));
        } catch (NumberFormatException e) {
            index = 0;
        }
        if (type < 0 || index < 1) {
            return CloudServer.fail(-1, "参数错误");
        }
        long since = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(HISTORY_DAYS);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject record : mRecords) {
            JSONObject rule = rule(record.optString("category"));
            if (record.optString("userId").equals(user.optString("userId")) && rule.optInt("type") == type
                    && record.optLong("time") >= since) {
                rows.add(record);
            }
        }
        rows.sort((a, b) -> Long.compare(b.optLong("time"), a.optLong("time")));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        JSONArray list = new JSONArray();
        int from = (index - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(rows.size(), from + PAGE_SIZE); i++) {
            JSONObject record = rows.get(i);
            JSONObject rule = rule(record.optString("category"));
            list.put(new JSONObject()
                    .put("title", rule.optString("title"))
                    .put("exTitle", record.optString("exTitle"))
                    .put("score", String.valueOf(rule.optInt("score")))
                    .put("dateCreated", format.format(new Date(record.optLong("time")))));
        }
        return CloudServer.ok()
                .put("hasMore", rows.size() > from + PAGE_SIZE)
                .put("list", list);
    }

    /** token: the users this user invited, list[{userId, displayName, avatorUrl}], their number, and the user's id. */
    private JSONObject invitationInfo(CloudServer.Request request) throws Exception {
        JSONObject user = mData.userByToken(request.param("token"));
        if (user == null) {
            return notLoggedIn();
        }
        String userId = user.optString("userId");
        JSONArray list = new JSONArray();
        for (JSONObject invited : mData.users) {
            if (userId.equals(invited.optString("invitedBy"))) {
                list.put(new JSONObject()
                        .put("userId", invited.optString("userId"))
                        .put("displayName", invited.optString("displayName"))
                        .put("avatorUrl", invited.optString("avatar")));
            }
        }
        return CloudServer.ok()
                .put("userId", userId)
                .put("number", list.length())
                .put("list", list);
    }

    /** The request's type: 0 honor, 1 experience, -1 anything else. */
    private static int typeOf(CloudServer.Request request) {
        String type = request.param("type");
        return "0".equals(type) ? 0 : "1".equals(type) ? 1 : -1;
    }

    /** The rule of a category, an empty object if none. */
    private JSONObject rule(String category) {
        for (JSONObject rule : mRules) {
            if (rule.optString("category").equals(category)) {
                return rule;
            }
        }
        return new JSONObject();
    }

    /** The points the user earned of a type (of one category, or of all when category is null). */
    private int points(String userId, int type, String category) {
        int sum = 0;
        for (JSONObject record : mRecords) {
            JSONObject rule = rule(record.optString("category"));
            if (record.optString("userId").equals(userId) && rule.optInt("type", -1) == type
                    && (category == null || category.equals(record.optString("category")))) {
                sum += rule.optInt("score");
            }
        }
        return sum;
    }
}
