/*
 * Exercises the classroom link over a local ClassroomServer that answers the UDP search as a PC
 * would. setUp waits for UDP port 10034 to be free, sets up Classroom and signs teacher01 in;
 * tearDown tears Classroom down. One test opens the status screen and checks the shown address,
 * the connected flag, currentServerIp and the login the PC received. The other opens the main
 * screen and switches the shadow network between mobile and Wi-Fi with connectivity broadcasts. It
 * checks that the link drops and comes back with a new login.
 */
package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.DatagramSocket;
import java.net.SocketException;

import classroom.ClassroomServer;

/**
 * The LAN status screen searches for the classroom PC (UDP) and shows the address of the PC that answered;
 * network changes close and reopen the link to the PC.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketStatusTest {

    @Before
    public void setUp() throws Exception {
        // the answer to the search comes to UDP port 10034, fixed in the app: wait while another test run holds it
        for (long end = System.currentTimeMillis() + 120000; System.currentTimeMillis() < end; Thread.sleep(200)) {
            // The loop ends at the first bind that succeeds or after 120000 ms; between failed
            // tries it sleeps 200 ms, since break skips the update step.
            try (DatagramSocket probe = new DatagramSocket(10034)) {
                // The probe closes on leaving try, so the port is free again for the app.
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
        // The server is told to answer before the screen opens and starts searching.
        ClassroomServer.answerSearch();
        Activity status = Phone.open(ActivitySocketConnectStatus.class);
        View connected = status.findViewById(R.id.socket_connected);
        Classroom.run(() -> connected.getVisibility() == View.VISIBLE, 20000);

        assertEquals(View.VISIBLE, connected.getVisibility());
        // Once connected, the searching view is gone.
        assertEquals(View.GONE, status.findViewById(R.id.socket_finding).getVisibility());
        assertEquals("局域网IP:" + ClassroomServer.PC_IP,
                ((TextView) status.findViewById(R.id.tv_socket_connected_ip)).getText().toString());
        assertTrue(VocApplication.isConnectedP2P);
        // Port 4000 of the PC that answered becomes the server address the app uses.
        assertEquals("http://" + ClassroomServer.PC_IP + ":4000", Socket_key.currentServerIp);
        // the phone logged in on the PC it found
        Classroom.run(() -> !ClassroomServer.received("login").isEmpty(), 15000);
        // u2001 is teacher01's user id, carried in the login the PC received.
        assertTrue(ClassroomServer.received("login").toString().contains("u2001"));
    }

    /** The main screen's network watcher closes the link to the PC when Wi-Fi goes and reopens it when it comes back. */
    @Test
    public void losingWifiClosesTheLinkToThePcAndItsReturnReopensIt() throws Exception {
        ClassroomServer.answerSearch();
        Phone.open(FrgActivityTabMain.class);
        Classroom.run(() -> VocApplication.isConnectedP2P, 20000);
        assertTrue(VocApplication.isConnectedP2P);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Changing the shadow's active network alone notifies nothing; the broadcast after it is
        // what reaches the app's receiver.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Classroom.run(() -> !VocApplication.isConnectedP2P, 20000);
        assertFalse(VocApplication.isConnectedP2P);

        // Logins are counted before Wi-Fi returns, so only a new login meets the later check.
        int logins = ClassroomServer.received("login").size();
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Classroom.run(() -> VocApplication.isConnectedP2P, 20000);
        assertTrue(VocApplication.isConnectedP2P);
        // On reconnecting, the stored computer address is again the PC that answered.
        assertEquals(ClassroomServer.PC_IP, Socket_key.computerIp);
        Classroom.run(() -> ClassroomServer.received("login").size() > logins, 20000);
        assertTrue(ClassroomServer.received("login").size() > logins);
    }
}
