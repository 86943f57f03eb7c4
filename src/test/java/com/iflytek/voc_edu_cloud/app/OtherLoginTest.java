/*
 * Checks that a second login on the classroom socket with the same account ends the first phone's
 * session. The test waits until the server has received the first phone's login, then connects a
 * fresh socket and emits its own login. It then expects ActivityOtherLogin, an exit from the first
 * phone, and a return to the login screen that clears the signed-in state. tearDown closes the
 * second socket, when one was opened, before Classroom.tearDown.
 */
package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.iflytek.voc_edu_cloud.app.manager.ManagerActLogin;
import com.iflytek.vocation_edu_cloud.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import classroom.ClassroomServer;
import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * A second phone logs in on the cloud socket with the same account; the first is told so and goes back to the
 * login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherLoginTest {

    /**
     * Kept as a field so tearDown can close it even when the test fails partway.
     */
    private Socket mSecondPhone;

    @Before
    public void setUp() throws Exception {
        Classroom.setUp();
        SignedIn.as("teacher01");
    }

    @After
    public void tearDown() {
        if (mSecondPhone != null) {
            mSecondPhone.close();
        }
        Classroom.tearDown();
    }

    @Test
    public void aSecondPhoneOnTheSameAccountSendsTheFirstBackToLogin() throws Exception {
        Activity main = Phone.open(FrgActivityTabMain.class);
        // Waiting for the first phone's login to reach the server makes the second login arrive
        // after it.
        Classroom.run(() -> !ClassroomServer.received("login").isEmpty(), 20000);

        IO.Options ownConnection = new IO.Options();
        // forceNew gives this socket its own connection instead of one reused for the same
        // address.
        ownConnection.forceNew = true;
        mSecondPhone = IO.socket(System.getProperty("voc.socket"), ownConnection);
        // The login names u2001 and teacher01, the first phone's own account, and is sent only
        // once the socket has connected.
        mSecondPhone.on(Socket.EVENT_CONNECT, args -> mSecondPhone.emit("login",
                "{\"userId\":\"u2001\",\"userType\":\"teacher\",\"equipment\":\"mobile\",\"userName\":\"teacher01\"}"));
        mSecondPhone.connect();
        Intent notice = Classroom.waitForScreen(main, ActivityOtherLogin.class);
        assertNotNull("the first phone was not told", notice);
        // the first phone left the socket
        assertFalse(ClassroomServer.received("exit").isEmpty());

        Activity other = Phone.open(notice);
        // Pressing back must not close the notice; only its confirm button leads on to the login
        // screen.
        other.onBackPressed();
        assertFalse(other.isFinishing());
        Phone.tap(Phone.screen(other), R.id.activity_notice_confirm);
        assertEquals(ActivityLogin.class.getName(), Phone.className(Classroom.waitForScreen(other, ActivityLogin.class)));
        assertFalse(ManagerActLogin.checkIsLogin());
    }
}
