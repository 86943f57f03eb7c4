/*
 * Launches the app from its welcome screen against a fresh CloudServer and cleared preferences. It
 * checks which screen follows with no token, with a token the server issued for student01, and
 * with one it never issued. The last test checks that the welcome screen has finished, so back
 * from the login screen does not return to it.
 */
package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.iflytek.voc_edu_cloud.model.GlobalVariables;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cloud.CloudServer;

/**
 * The app opens on the welcome screen and, a second later, goes to the main screen when the
 * stored token is still accepted by login/persionInfo, otherwise to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        CloudServer.start(CloudServer.port());
        // Clearing preferences leaves no stored token unless the test sets one.
        Phone.freshPreferences();
    }

    @After
    public void tearDown() {
        CloudServer.stop();
    }

    @Test
    public void withoutTokenTheLoginScreenOpens() throws Exception {
        Activity welcome = Phone.launch();
        assertEquals(ActivityWelcome.class, welcome.getClass());
        assertEquals(ActivityLogin.class.getName(), Phone.className(Phone.waitForNextScreen(welcome, 15000)));
    }

    @Test
    public void withAnAcceptedTokenTheMainScreenOpens() throws Exception {
        // newToken registers the token for student01 with the server, so the start-up check
        // accepts it.
        String token = CloudServer.data().newToken(CloudServer.data().findUser("student01"));
        GlobalVariables.setToken(token);
        Activity welcome = Phone.launch();
        assertEquals(FrgActivityTabMain.class.getName(), Phone.className(Phone.waitForNextScreen(welcome, 15000)));
        // The accepted token stays stored, unchanged, after the check.
        assertEquals(token, GlobalVariables.getToken());
    }

    @Test
    public void withAnUnknownTokenTheLoginScreenOpens() throws Exception {
        // A token the server never issued is refused, so the app falls back to login.
        GlobalVariables.setToken("token-the-server-never-gave");
        Activity welcome = Phone.launch();
        assertEquals(ActivityLogin.class.getName(), Phone.className(Phone.waitForNextScreen(welcome, 15000)));
    }

    @Test
    public void withAnUnknownTokenBackFromTheLoginScreenDoesNotReturnToTheWelcomeScreen() throws Exception {
        GlobalVariables.setToken("token-the-server-never-gave");
        Activity welcome = Phone.launch();
        Phone.waitForNextScreen(welcome, 15000);
        // The welcome screen has finished by the time the login screen starts, so it is not left
        // under it.
        assertTrue(welcome.isFinishing());
    }
}
