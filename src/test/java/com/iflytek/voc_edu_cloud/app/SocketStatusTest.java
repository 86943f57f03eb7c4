package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.iflytek.application.VocApplication;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.vocation_edu_cloud.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramSocket;
import java.net.SocketException;

import classroom.ClassroomServer;

/**
 * T2: the LAN status screen searches for the classroom PC (UDP) and shows the address of the PC that answered.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketStatusTest {

    @Before
    public void setUp() throws Exception {
        // the answer to the search comes to UDP port 10034, fixed in the app: wait while another test run holds it
        for (long end = System.currentTimeMillis() + 120000; System.currentTimeMillis() < end; Thread.sleep(200)) {
            try (DatagramSocket probe = new DatagramSocket(10034)) {
                break;
            } catch (SocketException busy) {
                // held
            }
        }
        Classroom.setUp();
        SignedIn.as("teacher01");
    }

    @After
    public void tearDown() {
        Classroom.tearDown();
    }

    @Test
    public void theStatusScreenFindsThePcThatAnswersTheSearch() throws Exception {
        ClassroomServer.answerSearch();
        Activity status = Phone.open(ActivitySocketConnectStatus.class);
        View connected = status.findViewById(R.id.socket_connected);
        Classroom.run(() -> connected.getVisibility() == View.VISIBLE, 20000);

        assertEquals(View.VISIBLE, connected.getVisibility());
        assertEquals(View.GONE, status.findViewById(R.id.socket_finding).getVisibility());
        assertEquals("局域网IP:" + ClassroomServer.PC_IP,
                ((TextView) status.findViewById(R.id.tv_socket_connected_ip)).getText().toString());
        assertTrue(VocApplication.isConnectedP2P);
        assertEquals("http://" + ClassroomServer.PC_IP + ":4000", Socket_key.currentServerIp);
        // the phone logged in on the PC it found
        Classroom.run(() -> !ClassroomServer.received("login").isEmpty(), 5000);
        assertTrue(ClassroomServer.received("login").toString().contains("u2001"));
    }
}
