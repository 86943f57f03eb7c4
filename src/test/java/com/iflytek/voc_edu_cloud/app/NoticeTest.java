/*
 * Covers the course-notice round trip against the local cloud server, switching accounts with
 * SignedIn.as inside a test. teacherCourse and teacherNotices build course c101's bundle and open
 * the teacher's notice screen through JumpManager, the way the course dashboard's tile does. The
 * first test fills and sends the add form through the screens, then checks the notice the server
 * stored and the unread count on the list. The second checks that a form without a title stores
 * nothing. The third publishes through HttpHelper_Teacher directly, reads the notice as student01,
 * then returns as teacher01 to check the counts of readers and non-readers.
 */
package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.voc_edu_cloud.bean.BeanCurrencySwitch;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityAddCourseNotice;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;
import com.iflytek.vocation_edu_cloud.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cloud.CloudServer;

/**
 * A teacher publishes a course notice to a class and sees who has read it; a student of that class reads it
 * on its course's notice tab.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @Before
    public void setUp() throws Exception {
        // No account is signed in here, because each test picks its own and may switch between
        // them.
        CloudServer.start(CloudServer.port());
    }

    @After
    public void tearDown() {
        CloudServer.stop();
    }

    /** The teacher's course c101 as its dashboard hands it on. */
    private static Bundle teacherCourse() {
        BeanTeacher_CourseInfo course = new BeanTeacher_CourseInfo();
        course.setCourseId("c101");
        course.setTitle("Java程序设计");
        Bundle bundle = new Bundle();
        bundle.putSerializable("zhijiaoyunJump2CourseDetail", course);
        return bundle;
    }

    /** TchCourse → 公告, as the dashboard's tile opens it. */
    private static FragmentActivity teacherNotices() throws Exception {
        // Only the intent this activity starts is used: Robolectric records it rather than
        // launching it, and Phone.open builds the notice screen from it.
        Activity dashboard = Robolectric.buildActivity(Activity.class).setup().get();
        JumpManager.jump2ActivityPublicTeacheFrg(dashboard, teacherCourse(), BeanCurrencySwitch.PublicTeachFrgType.FrgCourseNotice);
        return (FragmentActivity) Phone.open(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void teacherPublishesANoticeToAClassAndItsListCountsTheUnread() throws Exception {
        SignedIn.as("teacher01");
        FragmentActivity notices = teacherNotices();
        // The header's right button of the notice screen opens the add form, which the next
        // assertion confirms.
        Phone.tap(Phone.screen(notices), R.id.li_includeHeaderRight);
        Intent add = Phone.waitForNextScreen(notices, 15000);
        assertEquals(ActivityAddCourseNotice.class.getName(), Phone.className(add));
        Activity form = Phone.open(add);
        View screen = Phone.screen(form);
        Phone.type(screen, R.id.notice_title_edit, "期中考试安排");
        Phone.type(screen, R.id.notice_content_edit, "下周三上午在机房考试。");

        Phone.tap(screen, R.id.li_choose_class);
        Activity chooser = Phone.open(Phone.waitForNextScreen(form, 15000));
        ListView classes = (ListView) Phone.screen(chooser).findViewById(R.id.lv_showClass);
        // The chooser fills its list from the server; the first of its two classes is 软件1601班, as
        // the label check below shows.
        Phone.idleUntil(() -> Phone.rows(classes) == 2, 15000);
        Phone.tapRow(classes, 0);
        Phone.tap(Phone.screen(chooser), R.id.tv_complete);
        // The label shows the chosen class name followed by two spaces, and the assertion keeps
        // them.
        assertEquals("软件1601班  ", ((TextView) screen.findViewById(R.id.tv_show_choose_class)).getText().toString());

        assertEquals("添加公告成功", Phone.tapForToast(screen, R.id.li_includeHeaderRight, 15000));
        // The first stored notice is taken to be the one just sent; its classIds holds only
        // cl1011, the id the server gives 软件1601班.
        JSONObject notice = CloudServer.data().notices.get(0);
        assertEquals("期中考试安排", notice.optString("title"));
        assertEquals("[\"cl1011\"]", notice.optJSONArray("classIds").toString());

        // the list refreshes on the notice broadcast: the two students of 软件1601班 have not read it
        ListView list = (ListView) Phone.screen(notices).findViewById(R.id.lv_courseNotice);
        Phone.idleUntil(() -> Phone.rows(list) == 1, 15000);
        // The row at the header count is the first notice row, built fresh from the adapter rather
        // than taken from the list's children.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("2 人未读", ((TextView) row.findViewById(R.id.itemCourseNoticeNoReadCount)).getText().toString());
    }

    @Test
    public void anEmptyTitleIsRefusedBeforeAnythingIsSent() throws Exception {
        SignedIn.as("teacher01");
        // The form is opened directly with the course id in its extras, and no class is chosen.
        Activity form = Phone.open(Phone.intent(ActivityAddCourseNotice.class).putExtra("zhijiaoyunjump2editcourseid", "c101"));
        Phone.type(Phone.screen(form), R.id.notice_content_edit, "没有标题的公告");
        Phone.tap(Phone.screen(form), R.id.li_includeHeaderRight);
        // tap idles the main looper, so the refusal's toast is already shown, and the server's
        // empty notice list proves nothing was stored.
        assertEquals("请输入公告标题！", ShadowToast.getTextOfLatestToast());
        assertTrue(CloudServer.data().notices.isEmpty());
    }

    @Test
    public void aStudentReadsTheNoticeOfItsClassAndTheTeacherSeesItInTheReaders() throws Exception {
        SignedIn.as("teacher01");
        // A one-element array lets the anonymous callback set the flag, since a captured local
        // must be effectively final; a failure leaves it false, and the wait below then runs out
        // its 15 s.
        final boolean[] published = {false};
        HttpHelper_Teacher.getInstance().saveCourseNotice("c101", "期中考试安排", "下周三上午在机房考试。", "cl1011",
                new IStringRequestCallback() {
                    @Override
                    public void onSuccess(int code, String data) {
                        published[0] = true;
                    }

                    @Override
                    public void onFailure(int code, String error) {
                    }
                });
        Phone.idleUntil(() -> published[0], 15000);

        SignedIn.as("student01");
        // The student's course screen takes a BeanCourseInfo under the same key that the teacher's
        // screen receives its BeanTeacher_CourseInfo.
        BeanCourseInfo course = new BeanCourseInfo();
        course.setCourseId("c101");
        course.setTitle("Java程序设计");
        FragmentActivity courseScreen = (FragmentActivity) Phone.open(Phone.intent(FrgActivityCourse.class)
                .putExtra("zhijiaoyunJump2CourseDetail", course)
                .putExtra("key_my_course2_course_getuitype", "news_publish"));
        Fragment tab = null;
        // The notice tab is found by type among the course screen's fragments; if there were
        // several, the last one would win.
        for (Fragment fragment : courseScreen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.iflytek.voc_edu_cloud.app.fragment.FrgCourseNotice) {
                tab = fragment;
            }
        }
        assertNotNull("notice tab", tab);
        ListView list = (ListView) tab.getView().findViewById(R.id.lv_courseNotice);
        Phone.idleUntil(() -> Phone.rows(list) == 1, 15000);
        Phone.tapRow(list, 0);
        Activity detail = Phone.open(Phone.waitForNextScreen(courseScreen, 15000));
        TextView content = (TextView) Phone.screen(detail).findViewById(R.id.tvActNoticeDetailContent);
        Phone.idleUntil(() -> content.getText().length() > 0, 15000);
        assertEquals("下周三上午在机房考试。", content.getText().toString());
        JSONObject notice = CloudServer.data().notices.get(0);
        // The read is recorded on the server apart from the detail screen showing, so the test
        // waits for the readers array to gain its one entry, student01's u1001.
        Phone.idleUntil(() -> notice.optJSONArray("readers").length() == 1, 15000);
        assertEquals("u1001", notice.optJSONArray("readers").optString(0));

        // the teacher's notice: one of the two students of 软件1601班 has not read it; student03 of 软件1602班 got none
        SignedIn.as("teacher01");
        FragmentActivity notices = teacherNotices();
        ListView teacherList = (ListView) Phone.screen(notices).findViewById(R.id.lv_courseNotice);
        Phone.idleUntil(() -> Phone.rows(teacherList) == 1, 15000);
        // Unlike the student's list, the teacher's list is tapped at its header count, its first
        // notice row.
        Phone.tapRow(teacherList, teacherList.getHeaderViewsCount());
        Activity teacherDetail = Phone.open(Phone.waitForNextScreen(notices, 15000));
        // Two students of 软件1601班 received the notice and one has read it, so one is left unread.
        assertEquals("1 人未读", ((TextView) Phone.screen(teacherDetail).findViewById(R.id.tv_includeHeaderRight)).getText().toString());
        Phone.tap(Phone.screen(teacherDetail), R.id.li_includeHeaderRight);
        Activity readers = Phone.open(Phone.waitForNextScreen(teacherDetail, 15000));
        ListView readerList = (ListView) Phone.screen(readers).findViewById(R.id.lv_notice_list);
        Phone.idleUntil(() -> readerList.getVisibility() == View.VISIBLE, 15000);
        assertEquals("已读(1)", ((TextView) Phone.screen(readers).findViewById(R.id.rb_read)).getText().toString());
        assertEquals("未读(1)", ((TextView) Phone.screen(readers).findViewById(R.id.rb_noRead)).getText().toString());
        View reader = readerList.getAdapter().getView(readerList.getHeaderViewsCount(), null, readerList);
        // The first row of the readers list is the one student who read the notice.
        assertEquals("张小明", ((TextView) reader.findViewById(R.id.item_tvName)).getText().toString());
    }
}
