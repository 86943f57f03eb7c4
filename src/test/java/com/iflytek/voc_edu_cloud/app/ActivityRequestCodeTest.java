/*
 * Checks the join-by-code screen against the cloud server. student01 types course c103's
 * invitation code and taps add, and the test expects the course screen to open for c103 and the
 * server to list u1001 as a member.
 */
package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.vocation_edu_cloud.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cloud.CloudServer;

/**
 * ActivityRequestCode, the older join-by-code screen nothing opens: a course's invitation code joins the student and
 * opens the course.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityRequestCodeTest {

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
    public void anInvitationCodeJoinsTheCourseAndOpensIt() throws Exception {
        Activity screen = Phone.open(ActivityRequestCode.class);
        Phone.type(Phone.screen(screen), R.id.editRequestCode, "JX0103");
        Phone.tap(Phone.screen(screen), R.id.tvAddCourse);
        // The course screen's intent carries the course as a BeanCourseInfo under the extra
        // zhijiaoyunJump2CourseDetail, and its id must be c103.
        Intent course = Phone.waitForNextScreen(screen, 15000);
        assertEquals(FrgActivityCourse.class.getName(), Phone.className(course));
        assertEquals("c103", ((BeanCourseInfo) course.getSerializableExtra("zhijiaoyunJump2CourseDetail")).getCourseId());
        // u1001 is the user id student01 signs in with; membership is read straight from the
        // server's data, not from the app.
        assertNotNull(CloudServer.data().member(CloudServer.data().course("c103"), "u1001"));
    }
}
