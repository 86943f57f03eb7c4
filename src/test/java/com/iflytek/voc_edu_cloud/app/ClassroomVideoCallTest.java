package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.iflytek.iclasssx.BeanTeacher_MemberInfo;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.voc_edu_cloud.receiver.ActiveReceiver;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityLinkingGuide;
import com.iflytek.voc_edu_cloud.teacher.app.ActivitySelectContacts;
import com.iflytek.vocation_edu_cloud.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.nio.charset.StandardCharsets;
import java.util.List;

import cloud.CloudServer;

/**
 * The video call as far as it runs without WebRTC's native library (Android devices only): the teacher finds the
 * callee by name and the call screen is started for them; the call's start goes through the cloud's push relay to the
 * callee's phone, whose main screen starts the call screen as the one called.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassroomVideoCallTest {

    @Before
    public void setUp() throws Exception {
        Classroom.setUp();
    }

    @After
    public void tearDown() {
        ShadowChoreographer.setPaused(false);
        Classroom.tearDown();
    }

    @Test
    public void theTeacherCallsAStudentFoundByNameAndTheStudentsPhoneRings() throws Exception {
        // the call is one of the linked guide's tiles
        Activity guide = Classroom.linkedGuide();
        Phone.tap(Phone.screen(guide), R.id.linking_video_connect);
        Activity contacts = Phone.open(shadowOf(guide).getNextStartedActivity());
        assertEquals(ActivitySelectContacts.class, contacts.getClass());
        Phone.type(Phone.screen(contacts), R.id.search_edit, "小红");
        Phone.tap(Phone.screen(contacts), R.id.search_contacts);
        ListView list = (ListView) contacts.findViewById(R.id.search_contacts_list);
        Classroom.run(() -> !Phone.items(list, BeanTeacher_MemberInfo.class).isEmpty(), 15000);
        List<BeanTeacher_MemberInfo> found = Phone.items(list, BeanTeacher_MemberInfo.class);
        assertEquals(1, found.size());
        assertEquals("u1002", found.get(0).getId());
        assertEquals("2016010102", found.get(0).getStudyNum());

        Phone.tapItem(list, BeanTeacher_MemberInfo.class, member -> true);
        Intent call = shadowOf(contacts).getNextStartedActivity();
        assertEquals(ActivityVideoConnect.class.getName(), Phone.className(call));
        assertTrue(call.getBooleanExtra("jump2activity_video_iscalled", false));
        assertEquals("u1002", call.getStringExtra("jump2activity_video_userid"));

        // what the caller's screen sends once its camera is up: the start, through the cloud's push relay
        SocketOrderManager.videoConnectStart("u1002");
        Classroom.run(() -> !CloudServer.data().pushes.isEmpty(), 15000);
        JSONObject push = CloudServer.data().pushes.get(0);
        assertEquals("u1002", push.getString("userId"));
        assertEquals("u2001", push.getString("sendId"));
        assertEquals("videoConnectStart", push.getJSONObject("action").getString("actionType"));

        // the student's phone: the push service hands the payload to the app
        guide.findViewById(R.id.im_code_guide).clearAnimation();
        ShadowChoreographer.setPaused(false);
        SignedIn.as("student02");
        Activity main = Phone.open(FrgActivityTabMain.class);
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent(context, ActiveReceiver.class).putExtra("action", 10001)
                .putExtra("payload", push.toString().getBytes(StandardCharsets.UTF_8)));
        Intent[] rings = {null};
        Classroom.run(() -> (rings[0] = shadowOf(main).getNextStartedActivity()) != null, 15000);
        assertEquals(ActivityVideoConnect.class.getName(), Phone.className(rings[0]));
        assertFalse(rings[0].getBooleanExtra("jump2activity_video_iscalled", true));
        assertEquals("u2001", rings[0].getStringExtra("jump2activity_video_userid"));
        assertEquals("李老师", rings[0].getStringExtra("jump2activity_video_username"));
    }
}
