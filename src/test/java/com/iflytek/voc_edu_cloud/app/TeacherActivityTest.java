/*
 * Drives the teacher's live-activity screens against a fresh CloudServer, with teacher01 signed in
 * before each test. All tests but the edit-screen one reach the interaction panel through
 * Phone.dashboardTile, then a grid tile and, for creating, a bar option. Each question the app
 * asks is confirmed through the latest dialog's confirm button. Several tests switch to student01
 * mid-test to sign in through ClassActivities, then switch back to teacher01 to continue on
 * teacher screens that stayed open. Server state is read back through ClassActivities.activity and
 * resultOf.
 */
package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.iclasssx.BeanTeacher_MemberInfo;
import com.iflytek.iclasssx.BeanTeacher_SignResult;
import com.iflytek.utils.dbutils.ActivityCacheUtil;
import com.iflytek.utils.dbutils.SignStudentUtil;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityPublicTeachFrg;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_Teacher_Active;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_Teacher_ActiveIng;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_Teacher_ActiveSignEdit;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_Teacher_SignDetails;
import com.iflytek.vocation_edu_cloud.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import cloud.CloudServer;

/**
 * Teacher live activities I: the interaction panel of a course with its classes and the offline
 * sync, the sign-in history with its filter and delete, one-key and gesture sign-ins, ending one and its results.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherActivityTest {

    @Before
    public void setUp() throws Exception {
        CloudServer.start(CloudServer.port());
        SignedIn.as("teacher01");
    }

    @After
    public void tearDown() {
        CloudServer.stop();
    }

    /** Taps the view and confirms the question (VocMsgDlg) the app asks. */
    private static void tapAndConfirm(View root, int id) {
        Phone.tap(root, id);
        confirm();
    }

    /** Confirms the question (VocMsgDlg) the app asks. */
    static void confirm() {
        // Only the newest dialog is looked at, so the question must be the last dialog shown.
        Dialog question = ShadowDialog.getLatestDialog();
        assertNotNull("no question asked", question);
        // The root passed and the id tapped are the same confirm button, so the tap lands on the
        // button itself.
        Phone.tap(question.findViewById(R.id.dlgConfirm_custom1), R.id.dlgConfirm_custom1);
    }

    /** The course dashboard's 互动 opens the interaction panel (FrgActive) of that course. */
    private static FragmentActivity openPanel(String courseId, String title) throws Exception {
        Intent next = Phone.dashboardTile(courseId, title, 3);
        // The intent's class is checked before opening, so a wrong tile fails on the class name.
        assertEquals(ActivityPublicTeachFrg.class.getName(), Phone.className(next));
        return (FragmentActivity) Phone.open(next);
    }

    @Test
    public void panelLoadsTheCoursesClassesAndSyncsAnOfflineSignIn() throws Exception {
        FragmentActivity panel = openPanel("c101", "Java程序设计");
        // The panel stores the class list in GlobalVariables_Teacher once its request answers;
        // until then it is null.
        Phone.idleUntil(() -> GlobalVariables_Teacher.getClassList() != null, 15000);
        List<BeanClassInfo> classes = GlobalVariables_Teacher.getClassList();
        assertEquals(2, classes.size());
        assertEquals("软件1601班", classes.get(0).getName());
        // The member count comes as a string: two students in 软件1601班.
        assertEquals("2", classes.get(0).getMemberNum());
        assertEquals("Java程序设计", ((TextView) panel.findViewById(R.id.tv_includeHeaderTitle)).getText().toString());

        // a sign-in held while offline, ended, with one student signed
        BeanActiveInfo_Teacher offline = new BeanActiveInfo_Teacher();
        offline.setActId("off1");
        offline.setTitle("离线签到");
        offline.setCourseId("c101");
        offline.setClassId("cl1011");
        offline.setActType(BeanActiveInfo_Teacher.ActType.sign);
        offline.setSignType(1);
        offline.setStatus(0);
        offline.setDateCreated(new Date());
        // Written straight into the local activity cache, and the student tied to it by act id
        // off1 on the next line; the sync must upload both.
        new ActivityCacheUtil().addOneActivityInfo(offline);
        BeanTeacher_MemberInfo student = new BeanTeacher_MemberInfo();
        student.setId("u1001");
        student.setName("张小明");
        new SignStudentUtil().addOneSignStudent(student, "off1");

        // on mobile data the app asks first
        int toasts = ShadowToast.shownToastCount();
        tapAndConfirm(panel.findViewById(R.id.li_includeHeaderRight), R.id.li_includeHeaderRight);
        Phone.idleUntil(() -> ShadowToast.shownToastCount() > toasts, 15000);
        assertEquals("离线数据同步成功", ShadowToast.getTextOfLatestToast());

        JSONObject synced = ClassActivities.activity("off1");
        assertNotNull(synced);
        assertEquals("离线签到", synced.optString("title"));
        // On the server the synced sign-in is status 1 and carries the bean's class cl1011 in
        // classIds.
        assertEquals(1, synced.optInt("status"));
        assertEquals("cl1011", synced.getJSONArray("classIds").getString(0));
        // The cached student's result reaches the server with status 1.
        assertEquals(1, ClassActivities.resultOf("off1", "u1001").optInt("status"));
        // no longer held as offline data
        for (BeanActiveInfo_Teacher held : new ActivityCacheUtil().getActivityList("c101", "", null, true)) {
            assertNotEquals("off1", held.getActId());
        }
    }

    /** c101 has three students in its two classes: a sign-in started from the panel counts them all. */
    @Test
    public void aSignInStartedFromThePanelHasTheCoursesStudentsAsItsTotal() throws Exception {
        // The list left from before is kept, so the wait ends only when the panel stores a new
        // list.
        List<BeanClassInfo> earlier = GlobalVariables_Teacher.getClassList();
        FragmentActivity panel = openPanel("c101", "Java程序设计");
        Phone.idleUntil(() -> GlobalVariables_Teacher.getClassList() != earlier, 15000);
        // Tile 0 is the sign-in tile.
        Phone.tapRow((GridView) panel.findViewById(R.id.activityGrid), 0);
        Intent next = Phone.waitForNextScreen(panel, 15000);
        assertEquals(Activity_Teacher_Active.class.getName(), Phone.className(next));
        // The total of 3 covers both classes' students, not one class.
        assertEquals(3, ((BeanActiveInfo_Teacher) next.getSerializableExtra("key_jump2_t_active")).getTotalNum());
    }

    /** The sign-in screen of the course (Activity_Teacher_Active) from the panel's 签到 tile. */
    private static Activity openSignHistory() throws Exception {
        return openTile(0);
    }

    /** The activity screen of a tile of c101's interaction panel (0 签到, 1 讨论, 2 头脑风暴, 3 提问, 4 测验). */
    static Activity openTile(int tile) throws Exception {
        FragmentActivity panel = openPanel("c101", "Java程序设计");
        // The tile index follows the grid order given in the comment above.
        Phone.tapRow((GridView) panel.findViewById(R.id.activityGrid), tile);
        Intent next = Phone.waitForNextScreen(panel, 15000);
        assertEquals(Activity_Teacher_Active.class.getName(), Phone.className(next));
        return Phone.open(next);
    }

    /** Taps an option of the activity screen's bar (t_act_active_source); gives the screen it opens. */
    static Activity option(Activity history, int option) throws Exception {
        // Options are the bar's children by position: 0 opens the one-key create screen and 1 the
        // gesture pad in the tests below.
        Phone.tap(((LinearLayout) history.findViewById(R.id.t_act_active_source)).getChildAt(option));
        return Phone.open(Phone.waitForNextScreen(history, 15000));
    }

    /** The history list's activities once it shows that many. */
    private static List<String> shownIds(ListView list, int rows) throws InterruptedException {
        Phone.idleUntil(() -> ids(list).size() == rows, 15000);
        // Asserting after the wait makes a timeout fail with the expected and actual counts.
        assertEquals(rows, ids(list).size());
        return ids(list);
    }

    /**
     * Walks every adapter position, headers and footers included, and keeps only
     * BeanActiveInfo_Teacher items, so the ids come in list order without other rows.
     */
    static List<String> ids(ListView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof BeanActiveInfo_Teacher) {
                ids.add(((BeanActiveInfo_Teacher) item).getActId());
            }
        }
        return ids;
    }

    /** Picks the course's first class on the class chooser that the screen's li_choose_class opens. */
    static void chooseFirstClass(Activity screen) throws Exception {
        Phone.tap(Phone.screen(screen), R.id.li_choose_class);
        Activity choose = Phone.open(Phone.waitForNextScreen(screen, 15000));
        ListView classes = (ListView) choose.findViewById(R.id.lv_showClass);
        // Two rows, for c101's two classes.
        Phone.idleUntil(() -> classes.getAdapter().getCount() == 2, 15000);
        Phone.tapRow(classes, 0);
        Phone.tap(Phone.screen(choose), R.id.tv_complete);
        // The chosen class name is shown with a trailing space.
        assertEquals("软件1601班 ", ((TextView) screen.findViewById(R.id.tv_show_choose_class)).getText().toString());
    }

    /** On the create screen: picks the first class of the course, publishes and confirms; gives the sign-in screen. */
    private static Activity publishForFirstClass(FragmentActivity create) throws Exception {
        View screen = Phone.screen(create);
        chooseFirstClass(create);

        // li_Release publishes only once the question is confirmed.
        tapAndConfirm(screen, R.id.li_Release);
        Intent next = Phone.waitForNextScreen(create, 15000);
        assertEquals(Activity_Teacher_ActiveIng.class.getName(), Phone.className(next));
        return Phone.open(next);
    }

    private static String actId(Activity screen, String extra) {
        // The screen's own intent carries the sign-in bean under the extra named.
        return ((BeanActiveInfo_Teacher) screen.getIntent().getSerializableExtra(extra)).getActId();
    }

    @Test
    public void aOneKeySignInNeedsAClassAStudentSignsItEndsAndALateCorrectionIsKept() throws Exception {
        Activity history = openSignHistory();
        FragmentActivity create = (FragmentActivity) option(history, 0);
        // Publishing before a class is chosen only toasts, and no screen starts.
        assertEquals("请选择班级", Phone.tapForToast(Phone.screen(create), R.id.li_Release, 15000));
        assertNull(shadowOf(create).getNextStartedActivity());

        Activity signing = publishForFirstClass(create);
        // The sign-in screen is kept open for ending later in the test.
        String signId = actId(signing, "zhijiaoyunjump2activityactid");
        JSONObject sign = ClassActivities.activity(signId);
        assertEquals(0, sign.optInt("status"));
        // One-key sign-ins are stored with signtype 1; the gesture test expects 2.
        assertEquals(1, sign.optInt("signtype"));
        // Only the chosen first class, cl1011, is in classIds.
        assertEquals("[\"cl1011\"]", sign.getJSONArray("classIds").toString());
        // The title is made automatically, ending in 的签到.
        assertTrue(sign.optString("title").endsWith("的签到"));

        // student01 (of that class) signs in on his course's activity tab
        SignedIn.as("student01");
        // The teacher's sign-in screen stays open while the account switches and the student signs
        // in on his course screen.
        FragmentActivity course = ClassActivities.openCourse("c101");
        Activity signed = ClassActivities.tap(course, ClassActivities.list(course, 9), signId);
        TextView status = (TextView) signed.findViewById(R.id.tvSignResult);
        Phone.idleUntil(() -> status.getText().length() > 0, 15000);
        assertEquals("已签到", status.getText().toString());

        // the teacher ends it
        SignedIn.as("teacher01");
        // Ending asks first; after confirming, the details screen opens and the server holds
        // status 1.
        tapAndConfirm(Phone.screen(signing), R.id.activity_sign_end);
        Intent next = Phone.waitForNextScreen(signing, 15000);
        assertEquals(Activity_Teacher_SignDetails.class.getName(), Phone.className(next));
        assertEquals(1, ClassActivities.activity(signId).optInt("status"));

        // student01 signed, student02 not; student01 corrected to late
        Activity details = Phone.open(next);
        RadioButton signedTab = (RadioButton) details.findViewById(R.id.rb_sign);
        RadioButton notSignedTab = (RadioButton) details.findViewById(R.id.rb_not_sign);
        // The tab labels carry counts: one of the class's two students signed and one not.
        Phone.idleUntil(() -> signedTab.getText().toString().equals("已签到(1)"), 15000);
        assertEquals("未签到(1)", notSignedTab.getText().toString());
        // The signed tab must be chosen before its list is read.
        Phone.tap(signedTab);
        ListView list = (ListView) details.findViewById(R.id.act_teacher_active_sign_lv);
        BeanTeacher_SignResult student = (BeanTeacher_SignResult) list.getAdapter().getItem(0);
        assertEquals("张小明", student.getName());
        Phone.tapRow(list, 0);
        PopupWindow states = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Marking the student late in the popup moves him to not signed, 未签到(2), and the server
        // stores status 0 for u1001.
        assertEquals("修改成功", Phone.tapForToast(states.getContentView(), R.id.ppw_late_rl, 15000));
        assertEquals("未签到(2)", notSignedTab.getText().toString());
        assertEquals(0, ClassActivities.resultOf(signId, "u1001").optInt("status"));
    }

    @Test
    public void theHistoryFilteredByClassAndADeletedSignInGone() throws Exception {
        Activity history = openSignHistory();
        ListView list = (ListView) history.findViewById(R.id.t_act_active_history_lv);
        // shownIds waits for four rows, in the order a102, a104, a101, a103.
        assertEquals(Arrays.asList("a102", "a104", "a101", "a103"), shownIds(list, 4));

        Phone.tap(Phone.screen(history), R.id.t_act_active_filter);
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView classes = (ListView) filter.getContentView().findViewById(R.id.ppw_select_lv);
        // The adapter is null until the classes load; it then has three rows, with 软件1602班 at
        // index 2.
        Phone.idleUntil(() -> classes.getAdapter() != null && classes.getAdapter().getCount() == 3, 15000);
        assertEquals("软件1602班", ((BeanClassInfo) classes.getAdapter().getItem(2)).getName());
        Phone.tapRow(classes, 2);
        // a101 was started for both classes, a102 and a103 for the other one
        assertEquals(Arrays.asList("a104", "a101"), shownIds(list, 2));

        // List positions count header rows, so the row is a104's index among the ids plus
        // getHeaderViewsCount.
        int row = ids(list).indexOf("a104") + list.getHeaderViewsCount();
        // The long-click listener is called directly, with row as both the position and the id.
        list.getOnItemLongClickListener().onItemLongClick(list, list, row, row);
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The delete is confirmed in a popup, not in a dialog, so confirm is not used.
        assertEquals("活动删除成功", Phone.tapForToast(confirm.getContentView(), R.id.tv_ppw_delete_course_delete, 15000));
        assertEquals(Arrays.asList("a101"), shownIds(list, 1));
        // The deleted sign-in is gone from the server, not only from the list.
        assertNull(ClassActivities.activity("a104"));
    }

    @Test
    public void aGestureSignInCarriesThePatternTheStudentsScreenChecks() throws Exception {
        Activity history = openSignHistory();
        Activity gesture = option(history, 1);
        ViewGroup pad = (ViewGroup) gesture.findViewById(R.id.id_gestureLockViewGroup);
        // Three points are too few: the pad refuses them with a toast and stays.
        ClassActivities.draw(pad, 0, 1, 2);
        assertEquals("请绘制超过最少4个连接点", ShadowToast.getTextOfLatestToast());
        // Points 0, 4, 8, 5 are stored as the pattern 0485.
        ClassActivities.draw(pad, 0, 4, 8, 5);
        Phone.tap(Phone.screen(gesture), R.id.tv_next);

        Activity signing = publishForFirstClass((FragmentActivity) Phone.open(Phone.waitForNextScreen(gesture, 15000)));
        String signId = actId(signing, "zhijiaoyunjump2activityactid");
        assertEquals(2, ClassActivities.activity(signId).optInt("signtype"));
        // The drawn points, in order, become the posture string.
        assertEquals("0485", ClassActivities.activity(signId).optString("posture"));

        SignedIn.as("student01");
        FragmentActivity course = ClassActivities.openCourse("c101");
        Activity check = ClassActivities.tap(course, ClassActivities.list(course, 9), signId);
        // Drawing the same points on the student's pad signs him in and opens the result screen.
        ClassActivities.draw((ViewGroup) check.findViewById(R.id.id_gestureLockViewGroup), 0, 4, 8, 5);
        Activity result = Phone.open(Phone.waitForNextScreen(check, 15000));
        TextView status = (TextView) result.findViewById(R.id.tvSignResult);
        Phone.idleUntil(() -> status.getText().length() > 0, 15000);
        assertEquals("已签到", status.getText().toString());

        // cancelled, it is gone
        SignedIn.as("teacher01");
        // Cancelling, unlike ending, closes the screen and removes the sign-in from the server.
        tapAndConfirm(Phone.screen(signing), R.id.activity_sign_cancel);
        Phone.idleUntil(signing::isFinishing, 15000);
        assertTrue(signing.isFinishing());
        assertNull(ClassActivities.activity(signId));
    }

    @Test
    public void aResultCorrectedOnTheEditScreenIsKept() throws Exception {
        // student02 signed the ended sign-in a103; the teacher puts him on leave
        BeanTeacher_SignResult student02 = new BeanTeacher_SignResult();
        // The id is the sign-in id and the user id joined by a colon, matching resultOf's a103 and
        // u1002 below.
        student02.setId("a103:u1002");
        student02.setName("王小红");
        student02.setType(1);
        Activity edit = Phone.open(Phone.intent(Activity_Teacher_ActiveSignEdit.class)
                .putExtra("zhijiaoyunJump2activitysignedit", student02).putExtra("key_activity_info_isuploaded", true));
        // Type 1 shows the signed image when the screen opens.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.activity_sign_signed_img).getVisibility());
        Phone.tap(Phone.screen(edit), R.id.activity_sign_leave);
        // Choosing leave hides the signed image before anything is saved.
        assertEquals(View.GONE, edit.findViewById(R.id.activity_sign_signed_img).getVisibility());
        assertEquals("保存成功", Phone.tapForToast(Phone.screen(edit), R.id.li_includeHeaderRight, 15000));
        // Saving stores status 3 for u1002 on a103 and closes the screen.
        assertEquals(3, ClassActivities.resultOf("a103", "u1002").optInt("status"));
        assertTrue(edit.isFinishing());
    }
}
