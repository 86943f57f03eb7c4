/*
 * Links the teacher's phone to the classroom PC by scanning the PC's QR code and checks the three
 * ways the confirm page ends: confirm, cancel and exit. setUp signs the teacher in, opens the main
 * tab and waits for ClassroomServer to record the phone's socket login. scan() feeds a code to the
 * scanner and returns its result to the linking guide; link() then waits for the confirm page the
 * PC's answer starts from the main screen. The tests check the static link state in Socket_key,
 * the orders the PC got and which block the guide shows.
 */
package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.qr_codescan.MipcaActivityCapture;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityLinkingGuide;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_Teacher_ComputerLoginConfirm;
import com.iflytek.vocation_edu_cloud.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import classroom.ClassroomServer;

/**
 * The teacher scans the classroom PC's QR code on the linking guide and the phone links to the PC;
 * the login on the PC is confirmed, cancelled or exited from the confirm page.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassroomLinkTest {

    /**
     * The main tab; the confirm page after a scan is started from it, so link() waits on it rather
     * than on the guide.
     */
    private Activity mMain;
    /**
     * Kept so the exit test can destroy the first confirm page before the guide opens another.
     */
    private ActivityController<Activity_Teacher_ComputerLoginConfirm> mConfirm;

    @Before
    public void setUp() throws Exception {
        Classroom.setUp();
        SignedIn.as("teacher01");
        // the main screen logs the teacher's phone in on the cloud socket
        mMain = Phone.open(FrgActivityTabMain.class);
        // Waits up to 20 s for the socket login to carry the teacher's user id, then checks it
        // logged in as a teacher.
        Classroom.run(() -> ClassroomServer.received("login").toString().contains("u2001"), 20000);
        assertTrue(ClassroomServer.received("login").toString().contains("\"userType\":\"teacher\""));
        // frames wait for the clock, which Classroom.run moves: the linking guide's scan button pulses without end
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        ShadowChoreographer.setPaused(false);
        Classroom.tearDown();
    }

    /** Taps scan on the linking guide, shows the camera the QR code and hands the scanner's answer back. */
    private static void scan(Activity guide, String qrCode) throws Exception {
        Phone.tap(Phone.screen(guide), R.id.im_code_guide);
        ShadowActivity.IntentForResult started = shadowOf(guide).getNextStartedActivityForResult();
        assertNotNull("the scanner was not started", started);
        // The scanner is opened from the very intent the guide started for a result.
        MipcaActivityCapture scanner = (MipcaActivityCapture) Phone.open(started.intent);
        Classroom.showQrCode(scanner, qrCode);
        // The scanner finishes once it has read the code and set its result.
        Classroom.run(scanner::isFinishing, 20000);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // Hands the scanner's result to the guide as its activity result, which starts the link.
        shadowOf(guide).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
    }

    /** Scans the PC's code: the PC answers the link order by asking the phone to confirm. */
    private Activity_Teacher_ComputerLoginConfirm link(Activity guide) throws Exception {
        scan(guide, ClassroomServer.qrCode());
        // The confirm page opens from the main screen, not from the guide.
        Intent confirm = Classroom.waitForScreen(mMain, Activity_Teacher_ComputerLoginConfirm.class);
        assertNotNull("the confirm page did not open", confirm);
        assertTrue(confirm.getBooleanExtra("orderConrim", false));
        // Built with a controller instead of Phone.open so mConfirm can destroy it later.
        mConfirm = Robolectric.buildActivity(Activity_Teacher_ComputerLoginConfirm.class, confirm).setup();
        return mConfirm.get();
    }

    @Test
    public void scanningThePcsCodeLinksThePhoneAndConfirmingLogsThePcIn() throws Exception {
        Activity guide = Phone.open(ActivityLinkingGuide.class);
        Activity_Teacher_ComputerLoginConfirm confirm = link(guide);
        // The first order the PC got is the login, sent as the teacher, u2001.
        JSONObject login = new JSONObject(ClassroomServer.received("order").get(0));
        assertEquals("login", login.getJSONObject("action").getString("actionType"));
        assertEquals("u2001", login.getString("sendId"));
        // The scan stores the PC's address and P2P id in Socket_key's static fields.
        assertEquals(ClassroomServer.PC_IP, Socket_key.computerIp);
        assertEquals(ClassroomServer.PC_P2P_ID, Socket_key.socket_p2p_id);

        Phone.tap(Phone.screen(confirm), R.id.computer_link_tv_login_Confirm);
        Classroom.run(confirm::isFinishing, 20000);
        // The link flag is set only once the login is confirmed.
        assertTrue(Socket_key.SOCKET_IS_LINK_COMPUTER);
        assertTrue(confirm.isFinishing());
        assertTrue(ClassroomServer.orderTypes().contains("confirmLogin"));
        assertEquals(View.VISIBLE, guide.findViewById(R.id.sl_computer_linked).getVisibility());
        assertEquals("Windows 电脑端已连接", ((TextView) guide.findViewById(R.id.tv_linking_tips)).getText().toString());
    }

    @Test
    public void cancellingOnTheConfirmPageLeavesThePcLoggedOut() throws Exception {
        Activity guide = Phone.open(ActivityLinkingGuide.class);
        Activity_Teacher_ComputerLoginConfirm confirm = link(guide);

        Phone.tap(Phone.screen(confirm), R.id.computer_link_tv_login_cancel);
        // Cancelling sends cancelLogin, finishes the page and leaves the link flag false.
        Classroom.run(() -> ClassroomServer.orderTypes().contains("cancelLogin"), 20000);
        assertTrue(confirm.isFinishing());
        assertFalse(Socket_key.SOCKET_IS_LINK_COMPUTER);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.rl_computer_not_linked).getVisibility());
    }

    @Test
    public void exitingFromTheLinkedGuideLogsThePcOut() throws Exception {
        Activity guide = Phone.open(ActivityLinkingGuide.class);
        Activity_Teacher_ComputerLoginConfirm confirm = link(guide);
        Phone.tap(Phone.screen(confirm), R.id.computer_link_tv_login_Confirm);
        Classroom.run(confirm::isFinishing, 20000);
        assertTrue(Socket_key.SOCKET_IS_LINK_COMPUTER);
        // The first confirm page is destroyed before the guide opens a second one for exit.
        mConfirm.destroy();

        // linked: the tips row opens the page with only "退出登录"
        Phone.tap(Phone.screen(guide), R.id.rl_linking_tips);
        Activity exit = Phone.open(Classroom.waitForScreen(guide, Activity_Teacher_ComputerLoginConfirm.class));
        assertEquals(View.GONE, exit.findViewById(R.id.computer_link_tv_login_Confirm).getVisibility());
        assertEquals("退出登录", ((TextView) exit.findViewById(R.id.computer_link_tv_login_cancel)).getText().toString());
        Phone.tap(Phone.screen(exit), R.id.computer_link_tv_login_cancel);
        Classroom.run(() -> ClassroomServer.orderTypes().contains("exit"), 20000);
        assertTrue(exit.isFinishing());
        assertFalse(Socket_key.SOCKET_IS_LINK_COMPUTER);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.rl_computer_not_linked).getVisibility());
    }

    @Test
    public void aCodeFromAnotherNetworkIsRefused() throws Exception {
        Activity guide = Phone.open(ActivityLinkingGuide.class);
        // A code whose address is not on ClassroomServer's network is refused with a toast, and
        // computerIp stays empty.
        scan(guide, "pc-relay;pc-p2p;192.168.7.20");
        assertEquals("请将手机和电脑连接在同一WIFI下，体验更多功能", ShadowToast.getTextOfLatestToast());
        assertEquals("", Socket_key.computerIp);
    }
}
