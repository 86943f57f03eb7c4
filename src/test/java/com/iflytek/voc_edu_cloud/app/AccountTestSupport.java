package com.iflytek.voc_edu_cloud.app;

import android.app.Activity;
import android.content.Intent;

import com.iflytek.elpmobile.utils.IniUtils;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.bean.BeanUserInfo;
import com.iflytek.voc_edu_cloud.json.JsonHelper_Login;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.util.AppInitUtil;

import org.junit.Assume;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import cloud.CloudServer;

/**
 * The account tests' device side: the cloud server stand-in on the voc.server port, a seed account signed in and
 * stored as the login screen stores it, screens opened by class name (skipped while a screen is out of the build),
 * and the paused main looper run while the app waits for the server.
 */
final class AccountTestSupport {

    private AccountTestSupport() {
    }

    /**
     * Skips the test class while the manifest's application class is out of the build (the tests run with the
     * app's own application, which Robolectric creates before each test).
     */
    static void assumeApplicationInBuild() {
        try {
            Class.forName("com.iflytek.application.VocApplication");
        } catch (ClassNotFoundException e) {
            Assume.assumeTrue("the application class is not in the build yet", false);
        }
    }

    /** Starts the cloud server stand-in on the port of the voc.server setting (18080 unless set otherwise). */
    static void startServer() throws Exception {
        CloudServer.start(serverUri().getPort());
    }

    /**
     * Signs a seed account in (password 123456) at the server's login/login and stores the answer as
     * ManagerActLogin does after the login screen: JsonHelper_Login's user with account and password, in
     * GlobalVariables (IniUtils preferences of this test's application).
     */
    static void logIn(String account) throws Exception {
        Field share = IniUtils.class.getDeclaredField("mShare");
        share.setAccessible(true);
        share.set(null, null);
        AppInitUtil.initConfigInfo(RuntimeEnvironment.getApplication());
        String reply = post("/student/login/login", "username=" + URLEncoder.encode(account, "UTF-8") + "&pwd=123456&code=");
        BeanUserInfo userInfo = JsonHelper_Login.parseUserInfo(new JsonObject(reply));
        userInfo.setUsername(account);
        userInfo.setPwd("123456");
        GlobalVariables.setLocalUserInfo(userInfo);
    }

    /** Opens the screen of that class, as the system would after startActivity; the test is skipped while it is out of the build. */
    static Activity open(String className, Intent intent) {
        Class<? extends Activity> screen;
        try {
            screen = Class.forName(className).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            Assume.assumeTrue(className + " is not in the build yet", false);
            return null;
        }
        if (intent.getComponent() == null) {
            intent.setClassName(RuntimeEnvironment.getApplication(), className);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the (paused) main looper until the condition holds, at most 15 s. */
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    private static URI serverUri() {
        return URI.create(System.getProperty("voc.server", "http://127.0.0.1:18080"));
    }

    private static String post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUri() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(form.getBytes(StandardCharsets.UTF_8));
        out.close();
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            body.write(buffer, 0, n);
        }
        in.close();
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }
}
