/*
 * Drives the student app through pushed classroom activities against the cloud server. In each
 * test the server's data starts an activity for student01's class, and deliver hands the returned
 * payload to ActiveReceiver as a broadcast; the test then checks what the app shows. One test
 * follows the notice that opens over the main screen through to the gesture pad. The other sends
 * the posted notification's intent and expects the course screen on its activity page. setUp
 * starts the server before signing in, and tearDown stops it after every test.
 */
package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.iflytek.voc_edu_cloud.receiver.ActiveReceiver;
import com.iflytek.vocation_edu_cloud.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

import cloud.CloudServer;

/**
 * A pushed activity alerts the student, the push is relayed to the screens, and a notification tap opens the course
 * on its activity page. The test plays the push service's part: it delivers the payload the server made when the
 * teacher's side started the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityPushTest {

    @Before
    public void setUp() throws Exception {
        CloudServer.start(CloudServer.port());
        SignedIn.as("student01");
    }

    @After
    public void tearDown() {
        CloudServer.stop();
    }

    /** A teacher01 activity of the type just started in c101 for the class of student01; gives the push payload. */
    private static JSONObject start(String id, int type, int signType, String posture) throws Exception {
        // Builds the record with course c101, teacher u2001, status 0, the single class cl1011 and
        // the current time, then lets the server's data start it; whatever start returns is the
        // payload deliver broadcasts.
        return CloudServer.data().start(new JSONObject().put("id", id).put("courseId", "c101").put("teacherId", "u2001")
                .put("type", type).put("title", "课堂活动").put("time", System.currentTimeMillis()).put("status", 0)
                .put("classIds", new JSONArray().put("cl1011")).put("signtype", signType).put("posture", posture));
    }

    /** What the push service does with a payload: the broadcast to the app's receiver. */
    private static void deliver(JSONObject payload) {
        Context context = RuntimeEnvironment.getApplication();
        // The intent names ActiveReceiver explicitly, so only that receiver gets it; the payload
        // travels as the UTF-8 bytes of the JSON text beside the action code 10001.
        Intent intent = new Intent(context, ActiveReceiver.class)
                .putExtra("action", 10001)
                .putExtra("payload", payload.toString().getBytes(StandardCharsets.UTF_8));
        context.sendBroadcast(intent);
        // Broadcasts are handled on the main looper, so it is idled here to let the receiver run
        // before the test looks for its effects.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aPushedGestureSignInAlertsAndConfirmingOpensTheGesturePad() throws Exception {
        Activity main = Phone.open(FrgActivityTabMain.class);
        // Type 0 with signtype 2 and posture "0148" is the payload this test expects the notice,
        // and later the gesture pad, for.
        deliver(start("a201", 0, 2, "0148"));

        // The receiver is expected to start the notice on top of the main screen within 15
        // seconds; the texts checked are its question and the line naming the course of c101.
        Activity notice = Phone.open(Phone.waitForNextScreen(main, 15000));
        assertTrue(notice instanceof ActivityingNotice);
        assertEquals("你收到了一个签到，是否前去签到?", ((TextView) notice.findViewById(R.id.activity_notice_msg)).getText().toString());
        assertEquals("来自Java程序设计~", ((TextView) notice.findViewById(R.id.activity_notice_course_title)).getText().toString());

        // Confirming must both start ActivitySignDetail and finish the notice, so the notice does
        // not stay behind the gesture pad.
        Phone.tap(Phone.screen(notice), R.id.activity_notice_confirm);
        Intent next = shadowOf(notice).getNextStartedActivity();
        assertEquals(ActivitySignDetail.class.getName(), Phone.className(next));
        assertTrue(notice.isFinishing());
    }

    @Test
    public void tappingTheNotificationOfAPushedTestOpensTheCourseOnItsActivityPage() throws Exception {
        Activity main = Phone.open(FrgActivityTabMain.class);
        // Type 1 with signtype 0 and an empty posture; this push is checked through the
        // notification it posts.
        deliver(start("a202", 1, 0, ""));

        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must exist, so get(0) below is the one this push posted.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The content intent is sent as a tap on the notification would send it; idling the looper
        // lets the screen it starts be recorded.
        notification.contentIntent.send();
        ShadowLooper.idleMainLooper();

        FragmentActivity course = (FragmentActivity) Phone.open(Phone.waitForNextScreen(main, 15000));
        assertTrue(course instanceof FrgActivityCourse);
        // Page 1 of the course's ViewPager is the activity tab, the same tab
        // ClassActivities.openCourse reaches by tapping the second radio button.
        assertEquals(1, ((ViewPager) course.findViewById(R.id.view_tabVP)).getCurrentItem());
        // Nine rows, one more than the eight c101 lists in ActivitySignTest, because a202 was just
        // started for this class.
        assertNotNull(ClassActivities.list(course, 9));
    }
}
