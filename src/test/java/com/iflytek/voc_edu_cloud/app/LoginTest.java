/*
 * Starts the local server, clears preferences, launches the app and keeps the screen it opens as
 * mLogin. Each test types into that screen, taps the login button, then checks the next screen,
 * the toast and the token the app keeps.
 */
package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.vocation_edu_cloud.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cloud.CloudServer;

/**
 * Logging in from the login screen the app opens with.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Activity mLogin;

    @Before
    public void setUp() throws Exception {
        CloudServer.start(CloudServer.port());
        Phone.freshPreferences();
        // Fresh preferences come before the launch, so the app opens on the login screen.
        mLogin = Phone.open(Phone.waitForNextScreen(Phone.launch(), 15000));
    }

    @After
    public void tearDown() {
        CloudServer.stop();
    }

    @Test
    public void theRightPasswordOpensTheMainScreenAndKeepsTheToken() throws Exception {
        View screen = Phone.screen(mLogin);
        Phone.type(screen, R.id.edit_act_login_user, "student01");
        Phone.type(screen, R.id.edit_act_login_pwd, "123456");
        Phone.tap(screen, R.id.tv_act_login);
        // The right login leads to FrgActivityTabMain, and the token the app keeps must map on the
        // server to u1001.
        assertEquals(FrgActivityTabMain.class.getName(), Phone.className(Phone.waitForNextScreen(mLogin, 15000)));
        assertEquals("u1001", CloudServer.data().userByToken(GlobalVariables.getToken()).optString("userId"));
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndStays() throws Exception {
        View screen = Phone.screen(mLogin);
        Phone.type(screen, R.id.edit_act_login_user, "student01");
        Phone.type(screen, R.id.edit_act_login_pwd, "654321");
        assertEquals(mLogin.getString(R.string.toast_accountOrPwdError), Phone.tapForToast(screen, R.id.tv_act_login, 15000));
        // A null result within the short wait means no new screen was started.
        assertNull(Phone.waitForNextScreen(mLogin, 200));
        // After a refused login the token stays the empty string.
        assertEquals("", GlobalVariables.getToken());
    }

    @Test
    public void anEmptyPasswordIsRefused() throws Exception {
        View screen = Phone.screen(mLogin);
        Phone.type(screen, R.id.edit_act_login_user, "student01");
        // With no password typed, the check toast appears and no screen opens.
        assertEquals(mLogin.getString(R.string.toast_checkAccountOrPwd), Phone.tapForToast(screen, R.id.tv_act_login, 15000));
        assertNull(Phone.waitForNextScreen(mLogin, 200));
    }
}
