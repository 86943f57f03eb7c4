package com.iflytek.voc_edu_cloud.app;

import android.content.Intent;

import com.iflytek.voc_edu_cloud.bean.BeanUserInfo;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import cloud.CloudServer;

/**
 * A user signed in as the login screen leaves them: a session of the cloud server stand-in, its token and the
 * user kept through GlobalVariables.setLocalUserInfo, as ManagerActLogin does on a successful login.
 */
final class SignedIn {

    private SignedIn() {
    }

    /** Starts a session for the account and stores it on the phone; gives the token. */
    static String as(String account) throws Exception {
        JSONObject user = CloudServer.data().findUser(account);
        BeanUserInfo info = new BeanUserInfo();
        info.setToken(CloudServer.data().newToken(user));
        info.setUserId(user.optString("userId"));
        info.setDisPlayName(user.optString("displayName"));
        info.setRole(user.optInt("role"));
        info.setAuthen(user.optBoolean("isAuthen"));
        info.setUsername(account);
        info.setPwd(user.optString("password"));
        GlobalVariables.setLocalUserInfo(info);
        return info.getToken();
    }

    /** The intent that opens the app's screen of that class name. */
    static Intent screen(String className) {
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), className);
    }
}
