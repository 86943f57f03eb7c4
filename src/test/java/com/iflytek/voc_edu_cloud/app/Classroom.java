package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.example.qr_codescan.MipcaActivityCapture;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.iflytek.application.VocApplication;
import com.iflytek.elpmobile.utils.NetworkUtils;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.service.SocketService;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityLinkingGuide;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_Teacher_ComputerLoginConfirm;
import com.iflytek.vocation_edu_cloud.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import classroom.ClassroomServer;
import cloud.CloudServer;
import device.SocketServiceBinding;

/**
 * The socket side of a test: the cloud server and the classroom stand-ins on loopback, the app's SocketService
 * created and bound as on a device, and the state a new app process starts with.
 */
final class Classroom {

    private static ServiceController<SocketService> sService;

    private Classroom() {
    }

    static void setUp() throws Exception {
        CloudServer.start(CloudServer.port());
        ClassroomServer.start(ClassroomServer.port());
        Socket_key.computerIp = "";
        Socket_key.currentServerIp = "";
        Socket_key.currentSocketIp = "";
        Socket_key.socket_p2p_id = "";
        Socket_key.SOCKET_IS_LINK_COMPUTER = false;
        Socket_key.SOCKET_IS_LOGIN = false;
        VocApplication.isConnectedP2P = false;
        Activity_Teacher_ComputerLoginConfirm.existed = false;
        Phone.freshPreferences(); // and a fresh EventBus, before the service registers on it
        // the phone is on Wi-Fi (127.0.0.9/24), where the PC's address is checked against its network
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = (int) NetworkUtils.ip2int("127.0.0.9");
        dhcp.netmask = (int) NetworkUtils.ip2int("255.255.255.0");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        sService = SocketServiceBinding.bind();
    }

    static void tearDown() {
        SocketServiceBinding.unbind(sService);
        ShadowLooper.idleMainLooper();
        ClassroomServer.stop();
        CloudServer.stop();
        // the link's state back as a new process has it, for later tests (VideoControlTest: not linked to the PC)
        Socket_key.SOCKET_IS_LINK_COMPUTER = false;
        Socket_key.SOCKET_IS_LOGIN = false;
        VocApplication.isConnectedP2P = false;
    }

    /**
     * teacher01 signed in, the linking guide open and linked to the PC: its scan button, the scanner handing the PC's code
     * back, the PC asking the phone to confirm and the confirm tapped. Frames then wait for the clock, which run moves: the
     * scan button pulses without end while the guide is not linked.
     */
    static Activity linkedGuide() throws Exception {
        SignedIn.as("teacher01");
        Activity main = Phone.open(FrgActivityTabMain.class);
        run(() -> ClassroomServer.received("login").toString().contains("u2001"), 15000);
        ShadowChoreographer.setPaused(true);
        Activity guide = Phone.open(ActivityLinkingGuide.class);
        Phone.tap(Phone.screen(guide), R.id.im_code_guide);
        Intent scan = shadowOf(guide).getNextStartedActivityForResult().intent;
        shadowOf(guide).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", ClassroomServer.qrCode()));
        Intent confirm = waitForScreen(main, Activity_Teacher_ComputerLoginConfirm.class);
        assertNotNull("the PC asked for no confirmation", confirm);
        Phone.tap(Phone.screen(Phone.open(confirm)), R.id.computer_link_tv_login_Confirm);
        run(() -> Socket_key.SOCKET_IS_LINK_COMPUTER, 15000);
        assertTrue(Socket_key.SOCKET_IS_LINK_COMPUTER);
        return guide;
    }

    /** Runs the app, its clock going on with the time, until done says so, at most timeoutMillis. */
    static void run(BooleanSupplier done, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the app until the activity starts that screen (other screens it starts meanwhile are passed); null if not. */
    static Intent waitForScreen(Activity activity, Class<?> screen) throws InterruptedException {
        final Intent[] found = {null};
        run(() -> {
            for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null && found[0] == null;
                    next = shadowOf(activity).getNextStartedActivity()) {
                if (screen.getName().equals(Phone.className(next))) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        }, 20000);
        return found[0];
    }

    /** Shows the scanner a camera frame (NV21, as the preview gives it) holding the QR code of text. */
    static void showQrCode(MipcaActivityCapture scanner, String text) throws Exception {
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(320, 240);
        camera.setParameters(parameters);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        byte[] frame = new byte[320 * 240 * 3 / 2];
        Arrays.fill(frame, (byte) 0xff);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    frame[(y + 20) * 320 + x + 60] = 0;
                }
            }
        }
        scanner.onPreviewFrame(frame, camera);
        camera.release();
    }
}
