/*
 * Stand-in for the cloud server's endpoints of the teacher's video call (part of cloud.CloudServer): users found by
 * name (teacher/common/getUsers) and the push relay of the call's orders (student/getui/send: the payload lands in
 * CloudData.pushes with the userId it is for).
 */
package cloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ClassroomCloudApi {

    private final CloudData mData;

    private ClassroomCloudApi(CloudData data) {
        mData = data;
    }

    static void register(Map<String, CloudServer.Endpoint> routes, CloudData data) {
        ClassroomCloudApi api = new ClassroomCloudApi(data);
        routes.put("/teacher/common/getUsers", CloudServer.signedIn(api::users));
        routes.put("/student/getui/send", api::push);
    }

    /**
     * token, displayName (part of it), pageSize, index (page from 1): the other users whose display name holds it,
     * with avatar and student number.
     */
    private JSONObject users(JSONObject me, CloudServer.Request request) throws Exception {
        String name = request.param("displayName").trim();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject user : mData.users) {
            if (!user.optString("userId").equals(me.optString("userId")) && user.optString("displayName").contains(name)) {
                found.add(user);
            }
        }
        int size = Math.max(1, Integer.parseInt(request.param("pageSize")));
        int page = Math.max(1, Integer.parseInt(request.param("index")));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            JSONObject user = found.get(i);
            list.put(new JSONObject()
                    .put("userId", user.optString("userId"))
                    .put("displayName", user.optString("displayName"))
                    .put("avatorUrl", user.optString("avatar"))
                    .put("studentNum", user.optString("number")));
        }
        return CloudServer.ok().put("list", list);
    }

    /** data (the order's envelope), userId: hands the order to the push service for that user. */
    private JSONObject push(CloudServer.Request request) throws Exception {
        if (mData.userById(request.param("userId")) == null) {
            return CloudServer.fail(-1, "用户不存在");
        }
        mData.pushes.add(new JSONObject(request.param("data")).put("userId", request.param("userId")));
        return CloudServer.ok();
    }
}
