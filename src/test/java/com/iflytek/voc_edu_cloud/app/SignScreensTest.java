/*
 * Opens three sign-in screens directly, with the intent extras they read, against a fresh
 * CloudServer for each test. The student tests sign in student01 and build a scan bean for sign-in
 * a101 or an info bean for a103. They then check the loaded texts, the stored result or the
 * status. One of them stops the server first, so the load fails and the retry picture reloads once
 * the server is back. The teacher test lists c101's sign-ins and starts a one-key sign-in,
 * checking the new activity, its total and the push the server recorded.
 */
package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.voc_edu_cloud.bean.BeanActiveInfo;
import com.iflytek.voc_edu_cloud.bean.BeanScanInfo;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_Teacher_ActiveIng;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_Teacher_ActiveSign;
import com.iflytek.vocation_edu_cloud.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import cloud.CloudServer;

/**
 * The sign-in screens nothing opens yet: a student's sign-in from a scanned code (ActivitySign), a student's status in
 * a past sign-in (ActivitySignDetailHistory) and a teacher's sign-in list of a course (Activity_Teacher_ActiveSign).
 */
@RunWith(RobolectricTestRunner.class)
public class SignScreensTest {

    @Before
    public void setUp() throws Exception {
        CloudServer.start(CloudServer.port());
    }

    @After
    public void tearDown() {
        CloudServer.stop();
    }

    /** a101 is teacher01's running sign-in in c101 (Java程序设计) of activity_seed.json. */
    @Test
    public void aScannedSignInShowsItsCourseAndSignsTheStudentIn() throws Exception {
        SignedIn.as("student01");
        // The scan bean goes in under the extra key the sign screen reads.
        Activity screen = Phone.open(Phone.intent(ActivitySign.class).putExtra("zhijiaoyunJump2sign", scanOfA101()));
        TextView title = (TextView) Phone.screen(screen).findViewById(R.id.tvActSignCourseTitle);
        // The course title is filled only after the load answers.
        Phone.idleUntil(() -> title.getText().length() > 0, 15000);
        assertEquals("Java程序设计", title.getText().toString());
        assertEquals("李老师", ((TextView) Phone.screen(screen).findViewById(R.id.tvActSignTeacherName)).getText().toString());

        assertEquals("签到成功", Phone.tapForToast(Phone.screen(screen), R.id.tvBtnActSign, 15000));
        // The newest entry of activityResults is this sign-in's result; u1001 is student01's user
        // id.
        JSONObject result = CloudServer.data().activityResults.get(CloudServer.data().activityResults.size() - 1);
        assertEquals("u1001", result.optString("userId"));
        assertEquals("a101", result.optString("activityId"));
        // A successful sign-in closes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aScannedSignInThatCouldNotLoadLoadsAgainWhenItsRetryPictureIsTapped() throws Exception {
        SignedIn.as("student01");
        CloudServer.stop();
        // The server is down before the screen loads, so its first request fails and the retry
        // picture ivNetErr shows.
        Activity screen = Phone.open(Phone.intent(ActivitySign.class).putExtra("zhijiaoyunJump2sign", scanOfA101()));
        View retry = Phone.screen(screen).findViewById(R.id.ivNetErr);
        Phone.idleUntil(retry::isShown, 15000);

        // Restarted on the same port the app calls; SignedIn.as runs again so the token is one the
        // restarted server issued.
        CloudServer.start(CloudServer.port());
        SignedIn.as("student01");
        Phone.tap(retry);
        TextView title = (TextView) Phone.screen(screen).findViewById(R.id.tvActSignCourseTitle);
        Phone.idleUntil(() -> title.getText().length() > 0, 15000);
        assertEquals("Java程序设计", title.getText().toString());
        assertTrue(title.isShown());
    }

    private static BeanScanInfo scanOfA101() throws Exception {
        BeanScanInfo scan = new BeanScanInfo();
        // Each pair is a declared field name and its value: type Sign and signId a101 make a
        // sign-in scan of a101.
        for (String[] value : new String[][] {{"cellID", ""}, {"type", "Sign"}, {"signId", "a101"}}) {
            // A renamed field fails here with NoSuchFieldException instead of passing unnoticed.
            Field field = BeanScanInfo.class.getDeclaredField(value[0]);
            // setAccessible lets set reach the field whatever its declared access.
            field.setAccessible(true);
            field.set(scan, value[1]);
        }
        return scan;
    }

    /** student01 came late to a103, an ended sign-in in c101. */
    @Test
    public void aPastSignInShowsTheStudentsStatus() throws Exception {
        SignedIn.as("student01");
        BeanActiveInfo info = new BeanActiveInfo();
        info.setId("a103");
        info.setCourseId("c101");
        // Only the id and course id are set; the screen loads the rest, including the status.
        Activity screen = Phone.open(Phone.intent(ActivitySignDetailHistory.class).putExtra("zhijiaoyunJump2signdetail", info));
        TextView status = (TextView) Phone.screen(screen).findViewById(R.id.tvSignResult);
        Phone.idleUntil(() -> status.getText().length() > 0, 15000);
        assertEquals("迟到", status.getText().toString());
        // The normal detail block shows alongside the status.
        assertEquals(View.VISIBLE, Phone.screen(screen).findViewById(R.id.liSignDetailNormal).getVisibility());
    }

    /** c101 has four sign-ins of teacher01 (three running, a103 over) and three students in its two classes. */
    @Test
    public void theTeachersSignListShowsTheCoursesSignInsAndStartsAOneKeySignIn() throws Exception {
        SignedIn.as("teacher01");
        Activity screen = Phone.open(Phone.intent(Activity_Teacher_ActiveSign.class).putExtra("zhijiaoyunjump2editcourseid", "c101"));
        ListView list = (ListView) Phone.screen(screen).findViewById(R.id.activity_sign_history_list);
        // The adapter count includes header and footer rows, so exceeding them means at least one
        // sign-in row has loaded.
        Phone.idleUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount(), 15000);
        // Four sign-in rows once headers and footers are taken out.
        assertEquals(4, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        Phone.tap(Phone.screen(screen), R.id.activity_one_key_sign);
        Intent signing = Phone.waitForNextScreen(screen, 15000);
        assertEquals(Activity_Teacher_ActiveIng.class.getName(), Phone.className(signing));
        // The extra carries the started sign-in; its id must match the last activity the server
        // stored.
        BeanActiveInfo_Teacher info = (BeanActiveInfo_Teacher) signing.getSerializableExtra("zhijiaoyunjump2activityactid");
        JSONObject started = CloudServer.data().activities.get(CloudServer.data().activities.size() - 1);
        assertEquals(started.optString("id"), info.getActId());
        assertEquals("c101", started.optString("courseId"));
        // Status 0 on the new activity; ending a sign-in sets 1, as TeacherActivityTest checks.
        assertEquals(0, started.optInt("status"));
        // The total of 3 is the students of both classes of c101.
        assertEquals(3, info.getTotalNum());
        // The first push recorded is the signing notice for this start.
        assertEquals("signing", CloudServer.data().pushes.get(0).getJSONObject("action").optString("actionType"));
    }
}
