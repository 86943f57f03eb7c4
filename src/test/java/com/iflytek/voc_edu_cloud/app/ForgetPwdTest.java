package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;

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
 * A4: a password reset by e-mail code from the login screen; the next login takes the new
 * password and refuses the old one.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdTest {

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
    public void theResetPasswordIsTheOneTheNextLoginTakes() throws Exception {
        Activity login = Phone.open(Phone.waitForNextScreen(Phone.launch(), 5000));
        Phone.tap(Phone.screen(login), R.id.tvActLoginForgeter);
        final Activity reset = Phone.open(Phone.waitForNextScreen(login, 2000));
        assertEquals(Phone.FORGET_PWD, reset.getClass().getName());
        final View first = reset.findViewById(R.id.forgetFirst);
        final View second = reset.findViewById(R.id.forgetSecond);
        final View third = reset.findViewById(R.id.forgetThird);
        final View confirm = reset.findViewById(R.id.forgetConfirm);
        final View last = reset.findViewById(R.id.forgetLast);

        Phone.type(first, R.id.editforget_first_input, "student01");
        Phone.tap(first, R.id.tvforget_first_next);
        Phone.idleUntil(() -> second.getVisibility() == View.VISIBLE, 10000);
        Phone.tap(second, R.id.liForgetSecond_email);
        Phone.tap(third, R.id.tvForgetFindPwd);
        Phone.idleUntil(() -> confirm.getVisibility() == View.VISIBLE, 10000);
        Phone.type(confirm, R.id.editforget_first_input, CloudServer.data().sentCode("student01@example.com"));
        Phone.tap(confirm, R.id.tvforget_first_next);
        Phone.idleUntil(() -> last.getVisibility() == View.VISIBLE, 10000);
        Phone.type(last, R.id.editforget_last_new_pwd, "new654321");
        Phone.type(last, R.id.editforget_last_confirm_new_pwd, "new654321");
        assertEquals("修改成功！", Phone.tapForToast(last, R.id.tvforget_last_update_new_pwd, 10000));

        View loginScreen = Phone.screen(login);
        Phone.type(loginScreen, R.id.edit_act_login_user, "student01");
        Phone.type(loginScreen, R.id.edit_act_login_pwd, "123456");
        assertEquals(login.getString(R.string.toast_accountOrPwdError), Phone.tapForToast(loginScreen, R.id.tv_act_login, 10000));
        Phone.type(loginScreen, R.id.edit_act_login_pwd, "new654321");
        Phone.tap(loginScreen, R.id.tv_act_login);
        assertEquals(Phone.MAIN, Phone.className(Phone.waitForNextScreen(login, 10000)));
    }
}
