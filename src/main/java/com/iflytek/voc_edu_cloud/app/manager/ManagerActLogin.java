/*
 * Handles login, logout, profile refresh and login-state checks. The constructor chosen decides
 * which operations have their fields set: the view-and-context one sets up login and loginAgain,
 * the IGetUserInfoOpration one sets up getUserInfo, and the no-argument one sets up offlineExit. A
 * successful login reply is parsed into BeanUserInfo, saved with the typed credentials in
 * GlobalVariables and announced on EventBus under zhijiaoyunLoginSuccess. mCurrentLoginType then
 * decides whether errors go to the view or only to a toast. Static helpers read the stored token,
 * role and authentication flag.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import android.content.Context;
import android.util.Log;

import com.iflytek.application.VocApplication;
import com.iflytek.elpmobile.utils.IniUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.voc_edu_cloud.bean.BeanUserInfo;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.interfaces.IGetUserInfoOpration;
import com.iflytek.voc_edu_cloud.interfaces.ILoginViewOpration;
import com.iflytek.voc_edu_cloud.json.JsonHelper_Login;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.util.HttpHelper;

import de.greenrobot.event.EventBus;

public class ManagerActLogin {
    private HttpHelper mHelper;
    private LoginAsyncRequestCallback mCallback;
    /**
     * The credentials are kept until the reply arrives so the success path can save them together
     * with the parsed user info.
     */
    private String mAccountNum;
    private String mPwd;
    private GetUserInfoRequestCallback mGetUserInfoCallback;
    private IGetUserInfoOpration mGetUserInfoViewOpration;
    /**
     * Set by login and loginAgain before each request; the callback's helpers switch on it to
     * choose how to report the result.
     */
    private LoginType mCurrentLoginType;
    private ExitLoginCallback mExitLoginCallback;

    private ILoginViewOpration mViewManager;

    private Context mContext;

    /**
     * 登录来源
     */
    public enum LoginType {
        login,
        loginRefresh,
        loginAgain
    }

    public ManagerActLogin(ILoginViewOpration viewManager, Context context) {
        this.mContext = context;
        mHelper = HttpHelper.getInstance();
        mCallback = new LoginAsyncRequestCallback();
        this.mViewManager = viewManager;
    }

    public ManagerActLogin(IGetUserInfoOpration getUserInfoViewOpration) {
        this.mHelper = HttpHelper.getInstance();
        this.mGetUserInfoViewOpration = getUserInfoViewOpration;
        this.mGetUserInfoCallback = new GetUserInfoRequestCallback();
    }

    /**
     * Only this constructor creates mExitLoginCallback, and it leaves mViewManager and mContext
     * unset, so it serves offlineExit rather than login.
     */
    public ManagerActLogin() {
        mHelper = HttpHelper.getInstance();
        mCallback = new LoginAsyncRequestCallback();
        mExitLoginCallback = new ExitLoginCallback();
    }

    /**
     * Nothing is sent while offline; when connected, the local session is cleared only after the
     * server replies, on success and failure alike.
     */
    public void offlineExit() {
        if (VocApplication.isConnected) {
            mHelper.exitLogin(mExitLoginCallback);
        }
    }

    /**
     * The socket layer is told to exit before the stored user info is removed.
     */
    public void exitLogin() {
        SocketOrderManager.emitExit();
        GlobalVariables.removeLocalUserInfo();
    }

    public void getUserInfo() {
        mHelper.getUserInfo(mGetUserInfoCallback);
    }

    /**
     * Logged in means a non-empty zhijiaoyunUserToken is stored in the ini settings; no other
     * stored value is checked.
     */
    public static boolean checkIsLogin() {
        String zhijiaoyunUserToken = IniUtils.getString("zhijiaoyunUserToken", "");
        if (!StringUtils.isEmpty(zhijiaoyunUserToken)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Role 0 counts as teacher; any other role value does not.
     */
    public static boolean checkIsTeacher() {
        return GlobalVariables.getRole() == 0;
    }

    /**
     * @Title: login
     *
     * @des: 登陆
     */
    public void login(String username, String password) {
        mCurrentLoginType = LoginType.login;
        // If either field is empty, the checkFull toast is shown and nothing is sent, though
        // mCurrentLoginType has already been set to login.
        if (StringUtils.isEmpty(username) || StringUtils.isEmpty(password)) {
            mViewManager.loginToastManage(ToastType.checkFull);
        } else {
            mAccountNum = username;
            mPwd = password;
            mHelper.getLoginInfo(username, password, mCallback, mContext);
            Log.e("tag", username);

        }
    }

    /**
     * Logs in again with the credentials saved by an earlier successful login; the given context
     * replaces mContext for toasts, and empty saved values show an account error toast without
     * sending a request.
     */
    public void loginAgain(Context context) {
        mCurrentLoginType = LoginType.loginAgain;

        mContext = context;
        BeanUserInfo beanUserInfo = GlobalVariables.getLocalUserInfo();
        mAccountNum = beanUserInfo.getUsername();
        mPwd = beanUserInfo.getPwd();

        if (!StringUtils.isEmpty(mAccountNum) && !StringUtils.isEmpty(mPwd)) {
            mHelper.getLoginInfo(mAccountNum, mPwd, mCallback, mContext);
        } else {
            ToastUtil.showShort(mContext, "账号错误！");
        }
    }

    class LoginAsyncRequestCallback implements IStringRequestCallback {
        @Override
        public void onSuccess(int requestNum, String result) {
            if (StringUtils.isEmpty(result)) {
                ToastUtil.showShort(mContext, "服务器错误");
                return;
            }

            try {
                JsonObject obj = new JsonObject(result);
                int code = obj.getInt("code");
                // Failure codes are dispatched here and success is handled by the separate check
                // below; code 1 lands in default, where the inner check skips loginFailure.
                // Example: -3 calls notStuAccount, -2 calls accountOrPwdErr, 0 calls loginFailure,
                // and 1 reaches only the success block.
                switch (code) {

                    case -3:
                        //登陆失败，接口返回Code为-3
                        notStuAccount();
                        break;
                    case -2:
                        //登陆失败，接口返回Code为-2
                        accountOrPwdErr();
                        break;
                    default:
                        if (1 != code) {
                            loginFailure();
                        }
                        break;

                }

                if (1 == code) {
                    //登陆成功，接口返回Code为1

                    BeanUserInfo userInfo = JsonHelper_Login.parseUserInfo(obj);
                    userInfo.setUsername(mAccountNum);
                    userInfo.setPwd(mPwd);
                    GlobalVariables.setLocalUserInfo(userInfo);
                    MessageEvent event = new MessageEvent();
                    event.setKey("zhijiaoyunLoginSuccess");
                    EventBus.getDefault().post(event);
                    loginSuccess();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShort(mContext, "服务器错误");
            }
        }

        /**
         * Only a plain login notifies the view; for loginAgain the saved data and the posted event
         * are the only outcome.
         */
        private void loginSuccess() {
            switch (mCurrentLoginType) {
                case login:
                    mViewManager.successViewOpration();
                    break;

            }
        }


        private void loginFailure() {
            switch (mCurrentLoginType) {
                case login:

                    mViewManager.failueViewOpration();
                    break;
            }
        }

        /**
         * A plain login reports through the view, while loginAgain and loginRefresh show a toast
         * directly with mContext.
         */
        private void accountOrPwdErr() {
            switch (mCurrentLoginType) {
                case login:

                    mViewManager.loginToastManage(ToastType.error_accountNumOrPwd);
                    break;

                case loginAgain:
                case loginRefresh:
                    ToastUtil.showShort(mContext, "账号或密码错误！");
                    break;
            }
        }

        /**
         * Only a plain login reports the notStudent case; other login types show nothing for code
         * -3.
         */
        private void notStuAccount() {
            switch (mCurrentLoginType) {
                case login:
                    mViewManager.loginToastManage(ToastType.notStudent);
                    break;
            }
        }

        /**
         * 失败
         *
         **/
        @Override
        public void onFailure(int requestNum, String result) {

            Log.e("loginError", "code:" + requestNum + "error:" + result);

            // A request failure goes through loginFailure, which reaches the view only for a plain
            // login.
            loginFailure();


        }
    }

    /**
     * 描述：定义枚举类型Toast提示种类
     */
    public enum ToastType {
        /**
         * 输入框仍有空
         */
        checkFull,
        /**
         * 账号或密码错误
         */
        error_accountNumOrPwd,
        /**
         * 非学生账号
         */
        notStudent
    }

    class GetUserInfoRequestCallback implements IStringRequestCallback {

        @Override
        public void onSuccess(int i, String s) {

            // Empty replies and codes other than 1 return before the event, so
            // zhijiaoyunGetUserInfoSuccess is posted only for code 1, even when parsing that reply
            // throws.
            if (StringUtils.isEmpty(s)) {
                return;
            }

            try {
                JsonObject obj = new JsonObject(s);

                int code = obj.optInt("code");

                if (1 != code) {
                    return;
                }
                String displayName = obj.optString("displayname");
                String url = obj.optString("url");

                BeanUserInfo userInfo = new BeanUserInfo();
                userInfo.setDisPlayName(displayName);
                userInfo.setUrl(url);


                GlobalVariables.setLocalUserAvatorAndDisplayName(userInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            MessageEvent event = new MessageEvent();
            event.setKey("zhijiaoyunGetUserInfoSuccess");
            EventBus.getDefault().post(event);

        }

        @Override
        public void onFailure(int i, String s) {
            // Only request failures reach the view, which receives the request number i.
            mGetUserInfoViewOpration.getUserInfoErr(i);
        }
    }


    private class ExitLoginCallback implements IStringRequestCallback {

        @Override
        public void onSuccess(int i, String s) {
            Log.e("success", "exitSuccess");
            // Success and failure both call exitLogin, so the local logout happens whatever the
            // server answers.
            exitLogin();
        }

        @Override
        public void onFailure(int i, String s) {
            exitLogin();
        }
    }


    /**
     * 检查应用是否已认证
     */
    public static boolean checkHasIsAuthtn() {
        // A user who is not logged in counts as authenticated; otherwise the stored
        // zhijiaoyun_user_isAuthen flag decides, defaulting to false when unset.
        if (!checkIsLogin()) {
            return true;
        }

        return IniUtils.getBoolean("zhijiaoyun_user_isAuthen", false);
    }
}
