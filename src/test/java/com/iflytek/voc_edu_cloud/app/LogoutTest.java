/*
 * Signs in, opens settings and confirms logging out in the dialog. It then checks that the login
 * screen follows, that the token is cleared in the app and dropped by the server, and that a fresh
 * launch lands on login again.
 */
package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;

import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.vocation_edu_cloud.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cloud.CloudServer;

/**
 * Logging out from the settings screen ("注销账号").
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Before
    public void setUp() throws Exception {
        CloudServer.start(CloudServer.port());
        Phone.freshPreferences();
    }

    @After
    public void tearDown() {
        CloudServer.stop();
    }

    @Test
    public void loggingOutLandsOnTheLoginScreenAndARestartDoesNotSignIn() throws Exception {
        // SignedIn.as returns the token so the test can later check that the server no longer
        // holds it.
        String token = SignedIn.as("student01");
        Activity setting = Phone.open(ActivitySetting.class);

        Phone.tap(Phone.screen(setting), R.id.tvLoginOrExit);
        // The confirm dialog is taken as the latest dialog shown after the tap.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull("no log-out dialog", confirm);
        Phone.tap(confirm.findViewById(R.id.dlgConfirm_custom1));
        assertEquals(ActivityLogin.class.getName(), Phone.className(Phone.waitForNextScreen(setting, 15000)));
        // The token may be cleared after the screen change, so the test waits until it is empty.
        Phone.idleUntil(() -> GlobalVariables.getToken().isEmpty(), 15000);
        assertEquals("", GlobalVariables.getToken());
        assertFalse(CloudServer.data().tokens.containsKey(token));

        // A relaunch must open the login screen, not sign in with a stored token.
        assertEquals(ActivityLogin.class.getName(), Phone.className(Phone.waitForNextScreen(Phone.launch(), 15000)));
    }
}
