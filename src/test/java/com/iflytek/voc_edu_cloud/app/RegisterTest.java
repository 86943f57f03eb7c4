package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.iflytek.vocation_edu_cloud.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cloud.CloudServer;

/**
 * A3: a new account registered from the login screen (e-mail, the code the server sent, name and
 * password) can then log in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void setUp() throws Exception {
        CloudServer.start(18080);
        Phone.freshPreferences();
    }

    @After
    public void tearDown() {
        CloudServer.stop();
    }

    @Test
    public void aNewAccountIsRegisteredAndLogsIn() throws Exception {
        final String email = "newcomer@example.com";
        Activity login = Phone.open(Phone.waitForNextScreen(Phone.launch(), 5000));
        Phone.tap(Phone.screen(login), R.id.tvActLoginRegister);
        final Activity register = Phone.open(Phone.waitForNextScreen(login, 2000));
        assertEquals(Phone.REGISTER, register.getClass().getName());
        final View screen = Phone.screen(register);

        Phone.type(screen, R.id.edt_mail_phone, email);
        Phone.tap(screen, R.id.tv_first_next);
        Phone.idleUntil(() -> screen.findViewById(R.id.scendRegistView).getVisibility() == View.VISIBLE, 10000);
        Phone.type(screen, R.id.edt_scend_code, CloudServer.data().sentCode(email));
        Phone.tap(screen, R.id.tv_scend_next);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.threeRegistView).getVisibility());
        Phone.type(screen, R.id.edt_three_name, "新同学");
        Phone.type(screen, R.id.edt_three_password, "abc12345");
        Phone.tap(screen, R.id.tv_three_complete);
        Phone.idleUntil(register::isFinishing, 10000);
        assertTrue(register.isFinishing());
        assertEquals("新同学", CloudServer.data().findUser(email).optString("displayName"));

        View loginScreen = Phone.screen(login);
        Phone.type(loginScreen, R.id.edit_act_login_user, email);
        Phone.type(loginScreen, R.id.edit_act_login_pwd, "abc12345");
        Phone.tap(loginScreen, R.id.tv_act_login);
        assertEquals(Phone.MAIN, Phone.className(Phone.waitForNextScreen(login, 10000)));
    }
}
