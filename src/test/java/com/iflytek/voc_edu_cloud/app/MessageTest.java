/*
 * Drives the message centre under the student01 account against the local cloud server. The first
 * test opens the messages tab, waits for its notice badge, opens the notice list and taps a
 * notice. The second opens the message list directly for type 2 and marks it all read. Both tests
 * check the server's own message records through unread as well as the screen, and the assertions
 * take u1001 as student01's id and type 1 as the course notices the badge counts.
 */
package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.voc_edu_cloud.app.fragment.FrgMainMsg;
import com.iflytek.vocation_edu_cloud.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cloud.CloudServer;

/**
 * The message centre: the [消息] tab's unread counts and its list of course notices (课程通知).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @Before
    public void setUp() throws Exception {
        CloudServer.start(CloudServer.port());
        SignedIn.as("student01");
    }

    @After
    public void tearDown() {
        CloudServer.stop();
    }

    /** The user's unread messages of a type, as the server keeps them. */
    private static int unread(String userId, int type) {
        int count = 0;
        for (JSONObject message : CloudServer.data().messages) {
            // A message counts when it is the user's, has the type and isReaded is anything but 1;
            // optInt gives 0 for a missing field, so a message without isReaded counts as unread.
            if (message.optString("userId").equals(userId) && message.optInt("type") == type && message.optInt("isReaded") != 1) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void openingAnUnreadNoticeMarksItReadLowersTheTabsCountAndOpensItsCourse() throws Exception {
        FragmentActivity main = (FragmentActivity) Phone.open(FrgActivityTabMain.class);
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        // The tab's tag is its title string; idling the looper lets the tab's fragment transaction
        // commit, so findFragmentByTag can find the fragment.
        tabs.setCurrentTabByTag(main.getString(R.string.frg_tabMain_msg));
        ShadowLooper.idleMainLooper();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
        assertTrue(tab instanceof FrgMainMsg);
        TextView notices = (TextView) tab.getView().findViewById(R.id.message_notice_noread);
        // idleUntil returns quietly when its 15 s run out, so the assertion after it is what fails
        // a badge that never reached 2.
        Phone.idleUntil(() -> "2".equals(notices.getText().toString()), 15000);
        assertEquals("2", notices.getText().toString());

        Phone.tap(tab.getView(), R.id.message_notice_view);
        Activity messages = Phone.open(Phone.waitForNextScreen(main, 15000));
        ListView list = (ListView) Phone.screen(messages).findViewById(R.id.lv_message_list);
        Phone.idleUntil(() -> list.getVisibility() == View.VISIBLE, 15000);
        // Header and footer rows are taken off the adapter's count, leaving only the three notice
        // rows.
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // the newest notice, unread: its course's new notice
        Phone.tapRow(list, 1);
        Intent course = Phone.waitForNextScreen(messages, 15000);
        assertEquals(FrgActivityCourse.class.getName(), Phone.className(course));
        assertEquals("news_publish", course.getStringExtra("key_my_course2_course_getuitype"));
        // One of the two unread type 1 messages is now read on the server, and the badge of the
        // tab, still on the main screen, drops to 1 without being reopened.
        assertEquals(1, unread("u1001", 1));
        assertEquals("1", notices.getText().toString());
    }

    @Test
    public void markingAllReadClearsTheTypesUnreadCount() throws Exception {
        // The extras give the list its type (2) and the unread count of 1, so the screen opens
        // without the tab.
        Intent intent = Phone.intent(ActivityMessage.class)
                .putExtra("key_jump2_activity_message_type", 2)
                .putExtra("key_jump2_activity_message_noreadcount", 1);
        Activity messages = Phone.open(intent);
        ListView list = (ListView) Phone.screen(messages).findViewById(R.id.lv_message_list);
        Phone.idleUntil(() -> list.getVisibility() == View.VISIBLE, 15000);

        // tapForToast gives null when no toast comes within 15 s, which fails this equality.
        assertEquals("已标记全部为已读", Phone.tapForToast(Phone.screen(messages), R.id.tv_includeHeaderRight, 15000));
        assertEquals(0, unread("u1001", 2));
        // Type 1 still holds its 2 unread messages: marking all read clears only the type that was
        // opened.
        assertEquals(2, unread("u1001", 1));
    }
}
