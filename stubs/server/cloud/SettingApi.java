/*
 * Stand-in for the cloud server's settings and message endpoints (part of cloud.CloudServer): feedback
 * (student/login/saveFeedBack), the update check (student/update/getUpdateInfo) and the message centre
 * (student/message/...: unread counts per type, paged lists, marking one or all read). The latest app version and
 * the users' messages come from setting_seed.json next to this class; what is stored lives in CloudData
 * (feedbacks, messages, latestVersion) where tests read it.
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

class SettingApi {

    /** Messages in a page of the message list. */
    private static final int PAGE_SIZE = 10;

    private final CloudData mData;

    private SettingApi(CloudData data, JSONObject seed) throws Exception {
        mData = data;
        data.latestVersion = seed.getJSONObject("latestVersion");
        long now = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        JSONArray messages = seed.getJSONArray("messages");
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.getJSONObject(i);
            long created = now - TimeUnit.HOURS.toMillis(message.optInt("hoursAgo")) - TimeUnit.MINUTES.toMillis(i);
            message.put("dateCreated", format.format(new Date(created)));
            data.messages.add(message);
        }
    }

    static void register(Map<String, CloudServer.Endpoint> routes, CloudData data) throws IOException {
        SettingApi api;
        try {
            api = new SettingApi(data, loadSeed());
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("bad setting_seed.json", e);
        }
        routes.put("/student/login/saveFeedBack", api::saveFeedback);
        routes.put("/student/update/getUpdateInfo", api::updateInfo);
        routes.put("/student/message/getMessageCountInfo", api::messageCountInfo);
        routes.put("/student/message/getMessages", api::messages);
        routes.put("/student/message/setOneReaded", api::setOneRead);
        routes.put("/student/message/setAllReaded", api::setAllRead);
    }

    private static JSONObject loadSeed() throws Exception {
        try (InputStream in = SettingApi.class.getResourceAsStream("setting_seed.json")) {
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

    /** token, content, ContactWay: stores the feedback with its user and time; -1 without a session, -2 for an empty field. */
    private JSONObject saveFeedback(CloudServer.Request request) throws Exception {
        JSONObject user = mData.userByToken(request.param("token"));
        if (user == null) {
            return CloudServer.fail(-1, "未登录");
        }
        String content = request.param("content").trim();
        String contactWay = request.param("ContactWay").trim();
        if (content.isEmpty() || contactWay.isEmpty()) {
            return CloudServer.fail(-2, "必填项为空");
        }
        mData.feedbacks.add(new JSONObject()
                .put("id", mData.newId("fb"))
                .put("userId", user.optString("userId"))
                .put("content", content)
                .put("contactWay", contactWay)
                .put("time", System.currentTimeMillis()));
        return CloudServer.ok();
    }

    /**
     * versionCode (the installed build): code 1 with the latest version's name, url, info (what changed), md5 and
     * size when it is newer; code 2 when the installed one is the latest (or newer); -1 without a versionCode.
     */
    private JSONObject updateInfo(CloudServer.Request request) throws Exception {
        int installed;
        try {
            installed = Integer.parseInt(request.param("versionCode").trim());
        } catch (NumberFormatException e) {
            return CloudServer.fail(-1, "版本号错误");
        }
        JSONObject latest = mData.latestVersion;
        if (latest.optInt("versionCode") <= installed) {
            return CloudServer.fail(2, "已是最新版本");
        }
        return CloudServer.ok()
                .put("version", latest.optString("version"))
                .put("url", latest.optString("url"))
                .put("info", latest.optString("info"))
                .put("md5", latest.optString("md5"))
                .put("size", latest.optInt("size"));
    }

    /** The user's messages of a type (1 notices, 2 homework), newest first. */
    private List<JSONObject> messagesOf(JSONObject user, int type) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject message : mData.messages) {
            if (message.optString("userId").equals(user.optString("userId")) && message.optInt("type") == type) {
                list.add(message);
            }
        }
        list.sort((a, b) -> b.optString("dateCreated").compareTo(a.optString("dateCreated")));
        return list;
    }

    private int unreadCount(JSONObject user, int type) {
        int count = 0;
        for (JSONObject message : messagesOf(user, type)) {
            if (message.optInt("isReaded") != 1) {
                count++;
            }
        }
        return count;
    }

    /** token: the unread notices (type 1) and homework messages (type 2). */
    private JSONObject messageCountInfo(CloudServer.Request request) throws Exception {
        JSONObject user = mData.userByToken(request.param("token"));
        if (user == null) {
            return notLoggedIn();
        }
        return CloudServer.ok()
                .put("noticeCount", unreadCount(user, 1))
                .put("homeworkCount", unreadCount(user, 2));
    }

    /** token, type, page (from 1): a page of the type's messages and its unread count. */
    private JSONObject messages(CloudServer.Request request) throws Exception {
        JSONObject user = mData.userByToken(request.param("token"));
        if (user == null) {
            return notLoggedIn();
        }
        int type = Integer.parseInt(request.param("type"));
        int page = Math.max(1, Integer.parseInt(request.param("page")));
        List<JSONObject> all = messagesOf(user, type);
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            JSONObject message = all.get(i);
            list.put(new JSONObject()
                    .put("id", message.optString("id"))
                    .put("readId", message.optString("readId"))
                    .put("dateCreated", message.optString("dateCreated"))
                    .put("linkId", message.optString("linkId"))
                    .put("courseId", message.optString("courseId"))
                    .put("title", message.optString("title"))
                    .put("content", message.optString("content"))
                    .put("contentType", message.optInt("contentType"))
                    .put("type", type)
                    .put("isReaded", message.optInt("isReaded")));
        }
        return CloudServer.ok().put("list", list).put("noReadCount", unreadCount(user, type));
    }

    /** token, type, readId: marks that message of the user read; -1 for a readId the user has no message of. */
    private JSONObject setOneRead(CloudServer.Request request) throws Exception {
        JSONObject user = mData.userByToken(request.param("token"));
        if (user == null) {
            return notLoggedIn();
        }
        int type = Integer.parseInt(request.param("type"));
        for (JSONObject message : messagesOf(user, type)) {
            if (message.optString("readId").equals(request.param("readId"))) {
                message.put("isReaded", 1);
                return CloudServer.ok().put("noReadCount", unreadCount(user, type));
            }
        }
        return CloudServer.fail(-1, "消息不存在");
    }

    /** token, type: marks all the user's messages of the type read. */
    private JSONObject setAllRead(CloudServer.Request request) throws Exception {
        JSONObject user = mData.userByToken(request.param("token"));
        if (user == null) {
            return notLoggedIn();
        }
        int type = Integer.parseInt(request.param("type"));
        for (JSONObject message : messagesOf(user, type)) {
            message.put("isReaded", 1);
        }
        return CloudServer.ok().put("noReadCount", unreadCount(user, type));
    }
}
