package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.IniUtils;
import com.iflytek.voc_edu_cloud.util.AppInitUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * What the user's phone does in the tests: opens the launcher entry, follows the screens the app
 * starts, types and taps, and lets the paused main looper run while the app waits for the cloud
 * server stand-in.
 */
final class Phone {

    private Phone() {
    }

    /**
     * Each test gets the preference file of its own application: IniUtils keeps the first file it
     * opened in a static field, which outlives the test's application under Robolectric.
     */
    static void freshPreferences() throws Exception {
        Field share = IniUtils.class.getDeclaredField("mShare");
        share.setAccessible(true);
        share.set(null, null);
        AppInitUtil.initConfigInfo(RuntimeEnvironment.getApplication());
    }

    /** Taps the app's icon: the manifest's launcher activity, created, started and resumed. */
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no launcher activity in the manifest", intent);
        return open(intent);
    }

    /** The intent that opens that screen of the app (extras may be added). */
    static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    static Activity open(Class<? extends Activity> screen) throws ClassNotFoundException {
        return open(intent(screen));
    }

    /** Opens the screen an intent names, as the system would after startActivity. */
    static Activity open(Intent intent) throws ClassNotFoundException {
        assertNotNull("no screen was started", intent);
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper until the activity starts another one; null after timeoutMillis. */
    static Intent waitForNextScreen(Activity activity, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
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

    /** Runs the main looper until done says so (the server's answer has been handled), at most timeoutMillis. */
    static void idleUntil(BooleanSupplier done, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Taps, then runs the main looper until a new toast shows; gives its text (null if none came). */
    static String tapForToast(View root, int id, long timeoutMillis) throws InterruptedException {
        final int shown = ShadowToast.shownToastCount();
        tap(root, id);
        idleUntil(() -> ShadowToast.shownToastCount() > shown, timeoutMillis);
        return ShadowToast.shownToastCount() > shown ? ShadowToast.getTextOfLatestToast() : null;
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static void tap(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    static String className(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
