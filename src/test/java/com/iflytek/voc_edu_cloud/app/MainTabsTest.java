package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.iflytek.vocation_edu_cloud.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cloud.CloudServer;

/**
 * The main screen reached from the login screen: five tabs for a teacher (role 0), four for a student, each tab
 * opening and showing its first screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Before
    public void setUp() throws Exception {
        CloudServer.start(CloudServer.port());
        Phone.freshPreferences();
    }

    @After
    public void tearDown() {
        CloudServer.stop();
    }

    /** Logs in on the login screen and opens the main screen it starts. */
    private static FragmentTabHost logIn(String account) throws Exception {
        Activity login = Phone.open(ActivityLogin.class);
        View screen = Phone.screen(login);
        Phone.type(screen, R.id.edit_act_login_user, account);
        Phone.type(screen, R.id.edit_act_login_pwd, "123456");
        Phone.tap(screen, R.id.tv_act_login);
        Activity main = Phone.open(Phone.waitForNextScreen(login, 15000));
        assertEquals(FrgActivityTabMain.class, main.getClass());
        return (FragmentTabHost) main.findViewById(android.R.id.tabhost);
    }

    /** Opens each tab in turn; its fragment must be added and its view shown. */
    private static void everyTabShows(FragmentTabHost tabs) throws Exception {
        FragmentActivity main = (FragmentActivity) tabs.getContext();
        for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
            tabs.setCurrentTab(i);
            Phone.idleUntil(() -> false, 300);
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
            assertNotNull("tab " + i + " has no fragment", tab);
            assertTrue("tab " + i + " (" + tab.getClass().getSimpleName() + ") is not shown",
                    tab.getView() != null && tab.getView().isShown());
        }
    }

    @Test
    public void aTeacherHasFiveTabsThatAllOpen() throws Exception {
        FragmentTabHost tabs = logIn("teacher01");
        assertEquals(5, tabs.getTabWidget().getTabCount());
        everyTabShows(tabs);
    }

    @Test
    public void aStudentHasFourTabsThatAllOpen() throws Exception {
        FragmentTabHost tabs = logIn("student01");
        assertEquals(4, tabs.getTabWidget().getTabCount());
        everyTabShows(tabs);
    }
}
