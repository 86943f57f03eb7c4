/*
 * Walks through the forgot-password screen against the local CloudServer and then logs in with the
 * result. resetPassword drives one screen whose panels become visible in turn: account, method,
 * e-mail send, code and new password. It waits for each panel before typing into it and reads the
 * sent code back from the server's record for student01's address. The tests check the final
 * toast, the password the server stores, and that the login screen then refuses the old password
 * and opens the main tab screen with the new one.
 */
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
 * The forgot-password screen the login screen's link opens resets the password with the code
 * sent by e-mail; the next login takes the new password and refuses the old one.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdTest {

    @Before
    public void setUp() throws Exception {
        CloudServer.start(CloudServer.port());
        Phone.freshPreferences();
    }

    @After
    public void tearDown() {
        CloudServer.stop();
    }

    /** Goes through the reset steps for student01; gives the last toast. */
    private static String resetPassword(String newPassword, String repeated) throws Exception {
        // Every panel is a view inside the one reset screen, so each is found once here and its
        // fields are later looked up inside it.
        Activity reset = Phone.open(ActivityForgetPwd.class);
        final View first = reset.findViewById(R.id.forgetFirst);
        final View second = reset.findViewById(R.id.forgetSecond);
        final View third = reset.findViewById(R.id.forgetThird);
        final View confirm = reset.findViewById(R.id.forgetConfirm);
        final View last = reset.findViewById(R.id.forgetLast);

        Phone.type(first, R.id.editforget_first_input, "student01");
        Phone.tap(first, R.id.tvforget_first_next);
        Phone.idleUntil(() -> second.getVisibility() == View.VISIBLE, 15000);
        Phone.tap(second, R.id.liForgetSecond_email);
        // The third panel's button is tapped right after e-mail is chosen, with no wait; the wait
        // that follows is for the code panel.
        Phone.tap(third, R.id.tvForgetFindPwd);
        Phone.idleUntil(() -> confirm.getVisibility() == View.VISIBLE, 15000);
        // The confirm panel reuses the first panel's input and next ids, so both are looked up
        // inside confirm. The code typed is the one the server recorded as sent to the address.
        Phone.type(confirm, R.id.editforget_first_input, CloudServer.data().sentCode("student01@example.com"));
        Phone.tap(confirm, R.id.tvforget_first_next);
        Phone.idleUntil(() -> last.getVisibility() == View.VISIBLE, 15000);
        Phone.type(last, R.id.editforget_last_new_pwd, newPassword);
        Phone.type(last, R.id.editforget_last_confirm_new_pwd, repeated);
        // Both entries are typed before the tap, so the toast reports either the app's match check
        // or the server's answer.
        return Phone.tapForToast(last, R.id.tvforget_last_update_new_pwd, 15000);
    }

    @Test
    public void thePasswordIsReset() throws Exception {
        assertEquals("修改成功！", resetPassword("new654321", "new654321"));
        assertEquals("new654321", CloudServer.data().findUser("student01").optString("password"));
    }

    @Test
    public void twoDifferentEntriesAreRefused() throws Exception {
        assertEquals("密码输入不一致！", resetPassword("new654321", "new654322"));
        // 123456 is the stored password before any reset, and a refused reset leaves it unchanged.
        assertEquals("123456", CloudServer.data().findUser("student01").optString("password"));
    }

    @Test
    public void theNextLoginTakesTheNewPassword() throws Exception {
        resetPassword("new654321", "new654321");
        Activity login = Phone.open(ActivityLogin.class);
        View screen = Phone.screen(login);
        Phone.type(screen, R.id.edit_act_login_user, "student01");
        Phone.type(screen, R.id.edit_act_login_pwd, "123456");
        // The old password now gets the app's account-or-password error.
        assertEquals(login.getString(R.string.toast_accountOrPwdError), Phone.tapForToast(screen, R.id.tv_act_login, 15000));
        Phone.type(screen, R.id.edit_act_login_pwd, "new654321");
        Phone.tap(screen, R.id.tv_act_login);
        // The class of the next started intent shows that the login went through to the main tab
        // screen.
        assertEquals(FrgActivityTabMain.class.getName(), Phone.className(Phone.waitForNextScreen(login, 15000)));
    }
}
