package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertTrue;

import com.iflytek.voc_edu_cloud.app.manager.ManagerActLogin;
import com.iflytek.voc_edu_cloud.interfaces.ILoginViewOpration;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;

import org.robolectric.RuntimeEnvironment;

/**
 * A seed account (password 123456) signed in through the app's own ManagerActLogin, which stores the token and
 * the user in GlobalVariables (IniUtils preferences of this test's application) as after the login screen.
 */
final class SignedIn {

    private SignedIn() {
    }

    /** Signs the account in against the cloud server stand-in; gives the token. */
    static String as(String account) throws Exception {
        Phone.freshPreferences();
        final boolean[] answered = {false};
        ILoginViewOpration loginScreen = new ILoginViewOpration() {
            @Override
            public void successViewOpration() {
                answered[0] = true;
            }

            @Override
            public void failueViewOpration() {
                answered[0] = true;
            }

            @Override
            public void loginToastManage(ManagerActLogin.ToastType toastType) {
                answered[0] = true;
            }
        };
        new ManagerActLogin(loginScreen, RuntimeEnvironment.getApplication()).login(account, "123456");
        Phone.idleUntil(() -> answered[0], 15000);
        assertTrue("login of " + account, ManagerActLogin.checkIsLogin());
        return GlobalVariables.getToken();
    }
}
