/*
 * Tests the activity tab of course c101 for student01 against the cloud server. The first test
 * checks the list's order, types and status labels, then taps the one-key sign-in a101 and expects
 * a signed-in result recorded once. The second opens the ended a103 and expects the status stored
 * on the server. The third draws a wrong and then a right pattern on a102's gesture pad. It then
 * opens the result screen again to check that the server refuses a second sign-in.
 */
package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.voc_edu_cloud.bean.BeanActiveInfo;
import com.iflytek.vocation_edu_cloud.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cloud.CloudServer;

/**
 * A course's classroom activities on its [活动] tab; signing in, one-key and by gesture.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitySignTest {

    @Before
    public void setUp() throws Exception {
        CloudServer.start(CloudServer.port());
        SignedIn.as("student01");
    }

    @After
    public void tearDown() {
        CloudServer.stop();
    }

    @Test
    public void theTabListsTheClassesActivitiesRunningFirstAndAOneKeySignInSignsIn() throws Exception {
        FragmentActivity course = ClassActivities.openCourse("c101");
        // running ones first, newest first; a104 was started for the other class of the course
        ListView list = ClassActivities.list(course, 8);
        // Running activities come first, so indexes 0 to 4 expect the running label and the last
        // three the ended one; each type matches its id's record.
        String[] ids = {"a102", "a101", "a108", "a112", "a113", "a109", "a114", "a103"};
        int[] types = {0, 0, 7, 4, 5, 7, 5, 0};
        for (int i = 0; i < ids.length; i++) {
            // Adapter positions include the list's headers, so data row i sits at i plus the
            // header count.
            BeanActiveInfo row = (BeanActiveInfo) list.getAdapter().getItem(i + list.getHeaderViewsCount());
            assertEquals(ids[i], row.getId());
            assertEquals(types[i], row.getType());
            // getView with no recycled view builds a fresh row, so its status label can be read
            // whether or not the row is on screen.
            View item = list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
            assertEquals(i < 5 ? "正在进行" : "已结束", ((TextView) item.findViewById(R.id.tvItemActiveStatus)).getText().toString());
        }

        Activity result = ClassActivities.tap(course, list, "a101");
        assertTrue(result instanceof ActivitySignResult);
        TextView status = (TextView) result.findViewById(R.id.tvSignResult);
        // The result screen fills its status only once the server has answered, so the test waits
        // for non-empty text.
        Phone.idleUntil(() -> status.getText().length() > 0, 15000);
        assertEquals("已签到", status.getText().toString());
        // A single record for u1001 in a101 shows the tap signed in exactly once.
        assertEquals(1, ClassActivities.results("a101", "u1001"));
    }

    @Test
    public void anEndedSignInShowsTheStatusTheTeacherKept() throws Exception {
        ListView list = ClassActivities.list(ClassActivities.openCourse("c101"), 8);
        // The list's context is the course screen, which starts the next screen, so tap waits on
        // that activity.
        Activity result = ClassActivities.tap((Activity) list.getContext(), list, "a103");
        TextView status = (TextView) result.findViewById(R.id.tvSignResult);
        Phone.idleUntil(() -> status.getText().length() > 0, 15000);
        // a103 has ended, so opening it shows the late status stored for u1001 instead of signing
        // in.
        assertEquals("迟到", status.getText().toString());
    }

    @Test
    public void theTeachersGestureSignsInAWrongOneIsRefusedAndASecondSignInIsRefusedByTheServer() throws Exception {
        ListView list = ClassActivities.list(ClassActivities.openCourse("c101"), 8);
        Activity gesture = ClassActivities.tap((Activity) list.getContext(), list, "a102");
        assertTrue(gesture instanceof ActivitySignDetail);
        ViewGroup pad = (ViewGroup) gesture.findViewById(R.id.id_gestureLockViewGroup);

        // Points are child indexes of the pad; 0, 1, 2, 5 does not match the pattern, so a toast
        // appears and no screen starts.
        ClassActivities.draw(pad, 0, 1, 2, 5);
        assertEquals("手势错误", ShadowToast.getTextOfLatestToast());
        assertNull(org.robolectric.Shadows.shadowOf(gesture).getNextStartedActivity());

        ClassActivities.draw(pad, 0, 3, 6, 7);   // the teacher's pattern "0367"
        Activity result = Phone.open(Phone.waitForNextScreen(gesture, 15000));
        TextView status = (TextView) result.findViewById(R.id.tvSignResult);
        Phone.idleUntil(() -> status.getText().length() > 0, 15000);
        assertEquals("已签到", status.getText().toString());

        // A new result screen for the same activity, given the bean the first one received, asks
        // the server to sign in again; it is expected to toast the signed-in text and finish.
        Activity again = Phone.open(Phone.intent(ActivitySignResult.class)
                .putExtra("zhijiaoyunJump2signdetail", (BeanActiveInfo) result.getIntent().getSerializableExtra("zhijiaoyunJump2signdetail")));
        Phone.idleUntil(again::isFinishing, 15000);
        assertEquals("已签到", ShadowToast.getTextOfLatestToast());
        // Still one record, so the second attempt left the server's results unchanged.
        assertEquals(1, ClassActivities.results("a102", "u1001"));
    }
}
