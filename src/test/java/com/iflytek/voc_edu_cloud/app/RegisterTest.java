/*
 * Drives the three-step register screen against a local CloudServer. setUp starts the server and
 * clears stored preferences, so no token or account carries over, and tearDown closes screens
 * before stopping the server. registerScreenWithCodeSent does step one and waits for the code
 * view. register goes on from there with the code the server recorded for EMAIL, then the name and
 * the password, and waits for the screen to finish. The tests check the stored account, the
 * refusal of a wrong code, and a login with the new account.
 */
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
 * The register screen the login screen's link opens: e-mail, the code the server sent, name
 * and password make a new account, which then logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * The one address every step and check uses; the server looks up the sent code and the new
     * user by it.
     */
    private static final String EMAIL = "newcomer@example.com";

    @Before
    public void setUp() throws Exception {
        CloudServer.start(CloudServer.port());
        Phone.freshPreferences();
    }

    @After
    public void tearDown() {
        Phone.closeScreens();
        CloudServer.stop();
    }

    /** The register screen with the first step done: the code has been sent to EMAIL. */
    private static Activity registerScreenWithCodeSent() throws Exception {
        Activity register = Phone.open(Activity_Register.class);
        final View screen = Phone.screen(register);
        Phone.type(screen, R.id.edt_mail_phone, EMAIL);
        Phone.tap(screen, R.id.tv_first_next);
        // Step two's view shows only after the send request has answered, so the helper polls its
        // visibility instead of checking it once.
        Phone.idleUntil(() -> screen.findViewById(R.id.scendRegistView).getVisibility() == View.VISIBLE, 15000);
        return register;
    }

    private static void register(String name, String password) throws Exception {
        final Activity register = registerScreenWithCodeSent();
        View screen = Phone.screen(register);
        // The code is read from what the server recorded as sent to EMAIL, so the test never needs
        // the mail itself.
        Phone.type(screen, R.id.edt_scend_code, CloudServer.data().sentCode(EMAIL));
        Phone.tap(screen, R.id.tv_scend_next);
        Phone.type(screen, R.id.edt_three_name, name);
        Phone.type(screen, R.id.edt_three_password, password);
        Phone.tap(screen, R.id.tv_three_complete);
        // A finishing register screen is the sign that the account was made; the assert after the
        // wait reports the case where the wait ran out instead.
        Phone.idleUntil(register::isFinishing, 15000);
        assertTrue("the register screen stays open", register.isFinishing());
    }

    @Test
    public void aNewAccountIsRegistered() throws Exception {
        register("新同学", "abc12345");
        // The stored user's displayName must be exactly the name typed on step three.
        assertEquals("新同学", CloudServer.data().findUser(EMAIL).optString("displayName"));
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        Activity register = registerScreenWithCodeSent();
        View screen = Phone.screen(register);
        // Appending a digit always makes the typed code differ from the sent one, e.g. sent 4821
        // gives 48219.
        Phone.type(screen, R.id.edt_scend_code, CloudServer.data().sentCode(EMAIL) + "9");
        assertEquals("验证码不正确", Phone.tapForToast(screen, R.id.tv_scend_next, 15000));
        // Step three stays hidden after the refusal, so the form did not move past the code.
        assertEquals(View.GONE, screen.findViewById(R.id.threeRegistView).getVisibility());
    }

    @Test
    public void theNewAccountLogsIn() throws Exception {
        register("新同学", "abc12345");
        Activity login = Phone.open(ActivityLogin.class);
        View screen = Phone.screen(login);
        Phone.type(screen, R.id.edit_act_login_user, EMAIL);
        Phone.type(screen, R.id.edit_act_login_pwd, "abc12345");
        // Logging in with EMAIL and the password chosen at register must lead to
        // FrgActivityTabMain.
        Phone.tap(screen, R.id.tv_act_login);
        assertEquals(FrgActivityTabMain.class.getName(), Phone.className(Phone.waitForNextScreen(login, 15000)));
    }
}
