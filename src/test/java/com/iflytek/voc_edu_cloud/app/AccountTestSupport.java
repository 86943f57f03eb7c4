package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.iflytek.voc_edu_cloud.app.manager.ManagerActLogin;
import com.iflytek.voc_edu_cloud.interfaces.ILoginViewOpration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.URI;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * The account tests' device side (with Phone): the cloud server stand-in on the voc.server port, a seed account
 * signed in through the app's login manager, screens opened by class name with their extras.
 */
final class AccountTestSupport {

    private AccountTestSupport() {
    }

    /** Starts the cloud server stand-in on the port of the voc.server setting (18080 unless set otherwise). */
    static void startServer() throws Exception {
        CloudServer.start(serverUri().getPort());
    }

    /**
     * Signs a seed account in (password 123456) through the app's own ManagerActLogin, which stores the token and
     * the user in GlobalVariables (IniUtils preferences of this test's application) as after the login screen.
     */
    static void logIn(String account) throws Exception {
        Phone.freshPreferences();
        final boolean[] answered = {false};
        ILoginViewOpration loginScreen = new ILoginViewOpration() {
            @Override
            public void successViewOpration() {
                answered[0] = true;
            }

            @Override
            public void failueViewOpration() {
                answered[0] = true;
            }

            @Override
            public void loginToastManage(ManagerActLogin.ToastType toastType) {
                answered[0] = true;
            }
        };
        new ManagerActLogin(loginScreen, RuntimeEnvironment.getApplication()).login(account, "123456");
        idleUntil(() -> answered[0]);
        assertTrue("login of " + account, ManagerActLogin.checkIsLogin());
    }

    /** Opens the screen of that class with the intent's extras (Phone.open: skipped while it is out of the build). */
    static Activity open(String className, Intent intent) {
        return Phone.open(intent.setClassName(RuntimeEnvironment.getApplication(), className));
    }

    /** Runs the (paused) main looper until the server's answer has been handled, at most 15 s. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        Phone.idleUntil(done, 15000);
        ShadowLooper.idleMainLooper();
    }

    private static URI serverUri() {
        return URI.create(System.getProperty("voc.server", "http://127.0.0.1:18080"));
    }
}
