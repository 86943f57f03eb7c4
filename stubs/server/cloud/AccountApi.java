/*
 * Stand-in for the cloud server's account endpoints (part of cloud.CloudServer): log in and out, the session's
 * user info, registration with a code sent to a mobile or email, avatar upload, and the portal's password reset.
 */
package cloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class AccountApi {

    private final CloudData mData;
    /** Mobile or email being registered -> the code sent there. */
    private final Map<String, String> mRegisterCodes = new HashMap<>();
    /** userId -> the validate code that the reset lookup gave out. */
    private final Map<String, String> mResetValidateCodes = new HashMap<>();
    /** userId -> the reset code sent to the user's mobile or email. */
    private final Map<String, String> mResetCodes = new HashMap<>();

    private AccountApi(CloudData data) {
        mData = data;
    }

    static void register(Map<String, CloudServer.Endpoint> routes, CloudData data) {
        AccountApi api = new AccountApi(data);
        routes.put("/student/login/login", api::login);
        routes.put("/student/login/persionInfo", api::personInfo);
        routes.put("/student/login/cleanClients", api::cleanClients);
        routes.put("/student/register/searchSchool", api::searchSchool);
        routes.put("/student/register/sendCode", api::sendRegisterCode);
        routes.put("/student/register/saveRegist", api::saveRegister);
        routes.put("/upload", api::upload);
        routes.put("/student/personalinfo/updateAvator", api::updateAvatar);
        routes.put("/users/getpwd-getPwd_App", api::resetLookup);
        routes.put("/users/getpwd-getSMSCode_App", request -> api.sendResetCode(request, "mobile"));
        routes.put("/users/getpwd-getEmailCode_App", request -> api.sendResetCode(request, "email"));
        routes.put("/users/getpwd-checkCode", api::checkResetCode);
        routes.put("/users/getpwd-resetPwd_App", api::resetPassword);
    }

    private static JSONObject notLoggedIn() throws Exception {
        return CloudServer.fail(-3, "登录已失效，请重新登录");
    }

    /** username (account, mobile or email), pwd, code (the push client id): -2 for a wrong account or password. */
    private JSONObject login(CloudServer.Request request) throws Exception {
        JSONObject user = mData.findUser(request.param("username"));
        if (user == null || !user.optString("password").equals(request.param("pwd"))) {
            return CloudServer.fail(-2, "账号或密码错误");
        }
        user.put("clientId", request.param("code"));
        return CloudServer.ok()
                .put("url", user.optString("avatar"))
                .put("token", mData.newToken(user))
                .put("displayName", user.optString("displayName"))
                .put("userId", user.optString("userId"))
                .put("role", user.optInt("role"))
                .put("schoolName", mData.schoolName(user.optString("schoolId")))
                .put("number", user.optString("number"))
                .put("isAuthen", user.optBoolean("isAuthen"));
    }

    /** token: the session's user, -3 for an unknown or ended session. */
    private JSONObject personInfo(CloudServer.Request request) throws Exception {
        JSONObject user = mData.userByToken(request.param("token"));
        if (user == null) {
            return notLoggedIn();
        }
        return CloudServer.ok()
                .put("token", request.param("token"))
                .put("displayname", user.optString("displayName"))
                .put("url", user.optString("avatar"));
    }

    /** token: ends the session and forgets the device's push client id. */
    private JSONObject cleanClients(CloudServer.Request request) throws Exception {
        String userId = mData.tokens.remove(request.param("token"));
        if (userId == null) {
            return notLoggedIn();
        }
        mData.userById(userId).remove("clientId");
        return CloudServer.ok();
    }

    /** The provinces, each with its schools: list[{value, text, children[{value, text}]}]. */
    private JSONObject searchSchool(CloudServer.Request request) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < mData.provinces.length(); i++) {
            JSONObject province = mData.provinces.getJSONObject(i);
            JSONArray children = new JSONArray();
            JSONArray schools = province.getJSONArray("schools");
            for (int j = 0; j < schools.length(); j++) {
                children.put(new JSONObject()
                        .put("value", schools.getJSONObject(j).optString("id"))
                        .put("text", schools.getJSONObject(j).optString("name")));
            }
            list.put(new JSONObject()
                    .put("value", province.optString("id"))
                    .put("text", province.optString("name"))
                    .put("children", children));
        }
        return CloudServer.ok().put("list", list);
    }

    /** verifyInfo (mobile or email): sends a code there; answers its MD5 and where to upload an avatar. */
    private JSONObject sendRegisterCode(CloudServer.Request request) throws Exception {
        String loginInfo = request.param("verifyInfo");
        if (mData.findUser(loginInfo) != null) {
            return CloudServer.fail(-2, "该手机号或邮箱已被注册");
        }
        String code = mData.sendCode(loginInfo);
        mRegisterCodes.put(loginInfo, code);
        return CloudServer.ok()
                .put("msg", "验证码已发送")
                .put("verifyCode", CloudData.md5(code.getBytes(StandardCharsets.UTF_8)))
                .put("uploadUrl", mData.baseUrl + "/upload");
    }

    /** loginInfo, fillCode (the code sent), nickName, password, schoolId: a new student, logged in. */
    private JSONObject saveRegister(CloudServer.Request request) throws Exception {
        String loginInfo = request.param("loginInfo");
        String code = mRegisterCodes.get(loginInfo);
        if (code == null || !code.equals(request.param("fillCode"))) {
            return CloudServer.fail(-2, "验证码错误");
        }
        mRegisterCodes.remove(loginInfo);
        JSONObject user = new JSONObject()
                .put("userId", mData.newId("u"))
                .put("account", loginInfo)
                .put("password", request.param("password"))
                .put("role", 1)
                .put("displayName", request.param("nickName"))
                .put(loginInfo.contains("@") ? "email" : "mobile", loginInfo)
                .put("schoolId", request.param("schoolId"))
                .put("number", "")
                .put("isAuthen", false)
                .put("avatar", "")
                .put("clientId", request.param("code"));
        mData.users.add(user);
        return CloudServer.ok()
                .put("msg", "注册成功")
                .put("token", mData.newToken(user))
                .put("url", "")
                .put("displayName", user.optString("displayName"))
                .put("userId", user.optString("userId"));
    }

    /** multipart part "file": stores it; answers its URL, MD5 and size. */
    private JSONObject upload(CloudServer.Request request) throws Exception {
        CloudServer.Upload file = request.files.get("file");
        if (file == null) {
            return CloudServer.fail(-1, "没有文件");
        }
        return CloudServer.ok()
                .put("url", mData.storeFile(file.fileName, file.bytes))
                .put("md5", CloudData.md5(file.bytes))
                .put("size", String.valueOf(file.bytes.length));
    }

    /** avator (an uploaded file's URL), token: sets the user's avatar. */
    private JSONObject updateAvatar(CloudServer.Request request) throws Exception {
        JSONObject user = mData.userByToken(request.param("token"));
        if (user == null) {
            return notLoggedIn();
        }
        user.put("avatar", request.param("avator"));
        return CloudServer.ok();
    }

    /** Portal, inputInfo (account, mobile or email): the user and a validate code for the next step; -1 if none. */
    private JSONObject resetLookup(CloudServer.Request request) throws Exception {
        JSONObject user = mData.findUser(request.param("inputInfo"));
        if (user == null) {
            return CloudServer.fail(-1, "该用户不存在");
        }
        String userId = user.optString("userId");
        String validateCode = UUID.randomUUID().toString();
        mResetValidateCodes.put(userId, validateCode);
        return CloudServer.ok().put("data", new JSONObject()
                .put("userId", userId)
                .put("validate_code", validateCode)
                .put("email", user.optString("email"))
                .put("mobile", user.optString("mobile"))
                .put("isSmsOK", !user.optString("mobile").isEmpty()));
    }

    /** Portal, userId, validate_code: sends a reset code to the user's mobile or email (-1 no user, -2 none bound, -3 not sent). */
    private JSONObject sendResetCode(CloudServer.Request request, String way) throws Exception {
        String userId = request.param("userId");
        JSONObject user = mData.userById(userId);
        if (user == null) {
            return CloudServer.fail(-1, "该用户不存在");
        }
        String destination = user.optString(way);
        if (destination.isEmpty()) {
            return CloudServer.fail(-2, "mobile".equals(way) ? "未绑定手机号" : "未绑定邮箱");
        }
        if (!request.param("validate_code").equals(mResetValidateCodes.get(userId))) {
            return CloudServer.fail(-3, "发送失败");
        }
        mResetCodes.put(userId, mData.sendCode(destination));
        return CloudServer.ok().put("userId", userId);
    }

    /** Portal, code, userId: -1 no user, -2 wrong code. */
    private JSONObject checkResetCode(CloudServer.Request request) throws Exception {
        String userId = request.param("userId");
        if (mData.userById(userId) == null) {
            return CloudServer.fail(-1, "该用户不存在");
        }
        if (!request.param("code").equals(mResetCodes.get(userId))) {
            return CloudServer.fail(-2, "验证码错误");
        }
        return CloudServer.ok().put("userId", userId);
    }

    /** Portal, pwd, userId, code: sets the new password (-2 wrong code); the code is then used up. */
    private JSONObject resetPassword(CloudServer.Request request) throws Exception {
        String userId = request.param("userId");
        JSONObject user = mData.userById(userId);
        if (user == null || !request.param("code").equals(mResetCodes.get(userId))) {
            return CloudServer.fail(-2, "验证码错误");
        }
        user.put("password", request.param("pwd"));
        mResetCodes.remove(userId);
        mResetValidateCodes.remove(userId);
        return CloudServer.ok();
    }
}
