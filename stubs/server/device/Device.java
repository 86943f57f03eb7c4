/*
 * Stands in for the Android device when the app is started here (README: "Start the app"). Run by
 * Robolectric: it starts the cloud server stand-in on the port of voc.server (18080) and the classroom stand-in
 * (classroom.ClassroomServer) on the port of voc.socket, creates and binds the app's SocketService as Android would
 * (SocketServiceBinding), taps the app's launcher icon (the
 * manifest's LAUNCHER activity), follows each screen the app opens and saves a picture of every
 * screen it reaches under target/screens/. It types and taps nothing: that is the user's part.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.iflytek.service.SocketService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import classroom.ClassroomServer;
import cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device {

    /** How long a screen may take before it opens the next one (the welcome screen waits 1 s). */
    private static final long WAIT_MILLIS = 5000;

    @Test
    public void start() throws Exception {
        CloudServer.start(CloudServer.port());
        ClassroomServer.start(ClassroomServer.port());
        ClassroomServer.answerSearch();
        ServiceController<SocketService> socketService = SocketServiceBinding.bind();
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            File dir = new File("target/screens");
            dir.mkdirs();
            for (int n = 1; intent != null; n++) {
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
                ShadowLooper.idleMainLooper();
                File png = new File(dir, String.format("%02d-%s.png", n, screen.getSimpleName()));
                save(activity.getWindow().getDecorView(), png);
                System.out.println("screen " + n + ": " + screen.getName() + " -> " + png);
                intent = nextScreen(activity);
            }
        } finally {
            SocketServiceBinding.unbind(socketService);
            ClassroomServer.stop();
            CloudServer.stop();
        }
    }

    /** Lets the app run until the activity opens another one; null if it opens none in time. */
    private static Intent nextScreen(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MILLIS;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void save(View decor, File png) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        OutputStream out = new FileOutputStream(png);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
