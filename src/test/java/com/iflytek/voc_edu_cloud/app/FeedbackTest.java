/*
 * Fills in the feedback screen and checks what the local CloudServer stores on submit. setUp
 * starts the server, signs in as student01 and opens the screen for each test. The tests type into
 * the content and contact fields, tap submit and compare the toast with the server's feedback
 * list. They expect one stored row with the user's id, content and contact, and no row when the
 * content is empty or the session has ended.
 */
package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.iflytek.vocation_edu_cloud.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cloud.CloudServer;

/**
 * Sending feedback ([我的] → 意见反馈).
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * The screen under test, opened fresh for each test in setUp.
     */
    private Activity mFeedback;

    @Before
    public void setUp() throws Exception {
        CloudServer.start(CloudServer.port());
        SignedIn.as("student01");
        mFeedback = Phone.open(Activity_SaveFeedBack.class);
    }

    @After
    public void tearDown() {
        CloudServer.stop();
    }

    @Test
    public void feedbackIsStoredByTheServer() throws Exception {
        View screen = Phone.screen(mFeedback);
        Phone.type(screen, R.id.editFeedbackContent, "视频播放时偶尔卡顿");
        Phone.type(screen, R.id.editFeedbackContactWay, "13800000001");

        assertEquals("提交成功！", Phone.tapForToast(screen, R.id.tvActFeedbackSubmit, 15000));
        assertEquals(1, CloudServer.data().feedbacks.size());
        JSONObject stored = CloudServer.data().feedbacks.get(0);
        // u1001 is the id stored for the signed-in student01.
        assertEquals("u1001", stored.optString("userId"));
        assertEquals("视频播放时偶尔卡顿", stored.optString("content"));
        assertEquals("13800000001", stored.optString("contactWay"));
    }

    @Test
    public void anEmptyFeedbackIsRefusedBeforeSending() throws Exception {
        View screen = Phone.screen(mFeedback);
        Phone.type(screen, R.id.editFeedbackContactWay, "13800000001");

        assertEquals("反馈内容不能为空！", Phone.tapForToast(screen, R.id.tvActFeedbackSubmit, 15000));
        // A condition that never holds makes this a 300 ms wait, so any request that was sent has
        // time to reach the server before the count is checked.
        Phone.idleUntil(() -> false, 300);
        assertEquals(0, CloudServer.data().feedbacks.size());
    }

    @Test
    public void feedbackFromAnEndedSessionIsRefusedAsNotLoggedIn() throws Exception {
        // Clearing the server's tokens ends the session the app still holds, so the request
        // reaches the server with a token it no longer knows.
        CloudServer.data().tokens.clear();
        View screen = Phone.screen(mFeedback);
        Phone.type(screen, R.id.editFeedbackContent, "视频播放时偶尔卡顿");
        Phone.type(screen, R.id.editFeedbackContactWay, "13800000001");

        assertEquals("未登录！", Phone.tapForToast(screen, R.id.tvActFeedbackSubmit, 15000));
        assertEquals(0, CloudServer.data().feedbacks.size());
        // The refused content stays in the field, so it can be sent again.
        assertEquals("视频播放时偶尔卡顿", ((TextView) screen.findViewById(R.id.editFeedbackContent)).getText().toString());
    }
}
