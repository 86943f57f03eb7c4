/*
 * Drives the app's homework screens under Robolectric against a local cloud server that is started
 * before each test and stopped after it, with student01 signed in. Each test first goes through
 * homeworkTab, which opens the main screen, jumps to course c101, taps the third tab and waits for
 * the homework list to fill. The list, and the course screen handed back through a one-element
 * array, are then used by position, state and tapRow to find, read and open single homework rows.
 * Results are checked on screen (toasts, text views, grid and list counts) and in the server's
 * stored records, through homework(id) and HomeworkApi lookups.
 */
package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.mobile.office.student.ActivityOffice;
import com.iflytek.mobile.office.student.BeanOfficeInfo;
import com.iflytek.voc_edu_cloud.app.fragment.FrgHomework;
import com.iflytek.voc_edu_cloud.app.fragment.question.FrgChoose;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestInfo;
import com.iflytek.voc_edu_cloud.bean.BeanAssignmentInfo;
import com.iflytek.vocation_edu_cloud.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cloud.CloudServer;
import cloud.HomeworkApi;

/**
 * The student's homework, reached from the course screen's 作业 tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {

    /**
     * The server is started before signing in, so every test begins as student01 unless it signs
     * in again itself, as the group-member test does with student02.
     */
    @Before
    public void setUp() throws Exception {
        CloudServer.start(CloudServer.port());
        SignedIn.as("student01");
    }

    @After
    public void tearDown() {
        // Teardown runs in the reverse order of setUp: screens are closed first, then the server
        // is stopped.
        Phone.closeScreens();
        CloudServer.stop();
    }

    /**
     * Only the id and title are set; the title is the one the error-book check later expects on
     * its course row.
     */
    private static BeanCourseInfo course(String courseId) {
        BeanCourseInfo info = new BeanCourseInfo();
        info.setCourseId(courseId);
        info.setTitle("Java程序设计");
        return info;
    }

    /** The course screen of c101 as the main screen opens it (JumpManager), its 作业 tab tapped; gives the homework list. */
    private static ListView homeworkTab(FragmentActivity[] screen) throws Exception {
        // JumpManager only starts the course screen from main, so the test waits for that start
        // and opens the screen itself.
        FragmentActivity main = (FragmentActivity) Phone.open(FrgActivityTabMain.class);
        JumpManager.jump2CourseDetailPage(main, course("c101"));
        FragmentActivity course = (FragmentActivity) Phone.open(Phone.waitForNextScreen(main, 15000));
        // The course screen goes out through the array because the method returns only the list,
        // and later row taps need that screen as the host to wait on.
        screen[0] = course;
        // Child 2 of the tab group is the third tab, the one the class comment calls 作业.
        Phone.tap(((RadioGroup) course.findViewById(R.id.view_rgTab)).getChildAt(2));
        // The fragment exists only after the tap is handled, so the lookup is retried until it is
        // found with a view.
        Phone.idleUntil(() -> homework(course) != null, 15000);
        FrgHomework homework = homework(course);
        assertNotNull("no homework tab", homework);
        ListView list = (ListView) homework.getView().findViewById(R.id.lv_frg_home_work);
        // Rows arrive from the server later; waiting for at least one keeps callers from reading
        // an empty adapter.
        Phone.idleUntil(() -> Phone.rows(list) > 0, 15000);
        return list;
    }

    /**
     * Returns the first FrgHomework in the support fragment manager that already has a view, or
     * null when there is none, which homeworkTab polls on.
     */
    private static FrgHomework homework(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FrgHomework && fragment.getView() != null) {
                return (FrgHomework) fragment;
            }
        }
        return null;
    }

    /** The list position of the homework of that title. */
    private static int position(ListView list, String title) {
        // Walks the adapter rather than the visible children, so rows scrolled off screen are
        // found too; items that are not BeanAssignmentInfo are skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof BeanAssignmentInfo && title.equals(((BeanAssignmentInfo) item).getTitle())) {
                return i;
            }
        }
        // A missing title fails the test at once rather than returning an index the caller would
        // misuse.
        throw new AssertionError("no homework " + title);
    }

    /** What the row of that homework shows in its state column. */
    private static String state(ListView list, String title) {
        // Builds a fresh row from the adapter with no recycled view, so the text follows the
        // adapter's current data even when the row is off screen.
        View row = list.getAdapter().getView(position(list, title), null, list);
        return ((TextView) row.findViewById(R.id.item_state_tv)).getText().toString();
    }

    @Test
    public void theHomeworkTabListsTheCoursesHomeworkWithTheStudentsState() throws Exception {
        FragmentActivity[] screen = new FragmentActivity[1];
        ListView list = homeworkTab(screen);
        // For student01, c101 has five homework rows: the unsubmitted one offers 写作业, the marked
        // one shows its score 88, and the group one is flagged 小组作业.
        assertEquals(5, Phone.rows(list));
        assertEquals("写作业", state(list, "第一章 课后练习"));
        assertEquals("88", state(list, "开发环境搭建"));
        View row = list.getAdapter().getView(position(list, "小组项目：图书管理系统"), null, list);
        assertEquals("小组作业", ((TextView) row.findViewById(R.id.item_isHomework_tv)).getText().toString());
    }

    /** Taps the homework's row in the list; gives the screen the app opens for it. */
    private static Activity tapRow(FragmentActivity host, ListView list, String title) throws Exception {
        // The row tap starts a new screen; waiting for that start and opening it gives the caller
        // the new screen, not the host.
        int position = position(list, title);
        Phone.tapRow(list, position);
        return Phone.open(Phone.waitForNextScreen(host, 15000));
    }

    /** The homework record of that id on the server. */
    static JSONObject homework(String id) {
        for (JSONObject row : CloudServer.data().homework) {
            if (row.optString("id").equals(id)) {
                return row;
            }
        }
        return null;
    }

    /** A small picture in the phone's storage, as the gallery would hand it over. */
    private static Uri picture() throws Exception {
        // A 40 by 30 solid blue PNG in a temp file, handed back as a file URI, unlike the content
        // URI that CloudGallery serves.
        File file = File.createTempFile("photo", ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void anAnswerWithAPhotoIsSubmittedAndTheListShowsItSubmitted() throws Exception {
        FragmentActivity[] screen = new FragmentActivity[1];
        ListView list = homeworkTab(screen);
        Activity homework = tapRow(screen[0], list, "第一章 课后练习");
        View page = Phone.screen(homework);
        TextView detail = (TextView) page.findViewById(R.id.edt_homework_detail);
        // The detail text is filled in after the screen opens, so the test waits for it before
        // comparing.
        Phone.idleUntil(() -> detail.getText().length() > 0, 15000);
        assertEquals("完成教材第一章习题1至3，写出程序并拍照上传运行结果。", detail.getText().toString());
        Phone.type(page, R.id.edt_homework_content, "程序已写好，运行结果见图。");

        // the add cell of the photo grid, then 从相册选择 in the popup, then the gallery's answer
        GridView grid = (GridView) page.findViewById(R.id.actHomeworkImageGrid);
        // Row 0 of the empty grid holds the upload box; once a picture is accepted, the grid count
        // rises from one to two.
        Phone.tap(Phone.row(grid, 0).findViewById(R.id.question_upload_image_box));
        // The chooser is a popup window, so it is fetched from the application's shadow rather
        // than looked up in the page.
        PopupWindow choose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Phone.tap(choose.getContentView(), R.id.tvSelectPhotoSelect);
        // The gallery intent is never run; receiveResult hands the picture URI straight back as if
        // the gallery had returned it.
        Intent gallery = shadowOf(homework).getNextStartedActivity();
        shadowOf(homework).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture()));
        Phone.idleUntil(() -> grid.getAdapter().getCount() == 2, 15000);
        assertEquals(2, grid.getAdapter().getCount());

        // The header's right button submits, and 提交成功 is the toast expected on success.
        assertEquals("提交成功", Phone.tapForToast(page, R.id.li_includeHeaderRight, 15000));
        // u1001 is student01's user id on the server, the same id LoginTest checks after logging
        // in.
        JSONObject answer = HomeworkApi.submissionOf(homework("a101"), "u1001");
        assertEquals("程序已写好，运行结果见图。", answer.optString("answerContent"));
        assertEquals(1, answer.getJSONArray("docs").length());
        String photo = answer.getJSONArray("docs").getJSONObject(0).optString("docUrl");
        // The doc URL has a /files/ segment, and the name after it (index of "/files/" plus its 7
        // characters) must be a file the server holds, so the photo was uploaded and not only
        // referenced.
        assertNotNull(CloudServer.data().file(photo.substring(photo.indexOf("/files/") + 7)));

        // The list changes only after the submit, so the test waits for the row to read 已提交.
        Phone.idleUntil(() -> "已提交".equals(state(list, "第一章 课后练习")), 15000);
        assertEquals("已提交", state(list, "第一章 课后练习"));
    }

    /** A cloud gallery: its pictures have no file path in the media column. */
    public static class CloudGallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[projection.length]);
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Writes do nothing: insert gives null, and delete and update report zero rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aPictureOfACloudGalleryLeavesTheAnswerOpen() throws Exception {
        // Registers the provider under the cloud.gallery authority that the content URI below
        // points at.
        Robolectric.setupContentProvider(CloudGallery.class, "cloud.gallery");
        FragmentActivity[] screen = new FragmentActivity[1];
        ListView list = homeworkTab(screen);
        Activity homework = tapRow(screen[0], list, "第一章 课后练习");
        View page = Phone.screen(homework);
        GridView grid = (GridView) page.findViewById(R.id.actHomeworkImageGrid);
        Phone.tap(Phone.row(grid, 0).findViewById(R.id.question_upload_image_box));
        PopupWindow choose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Phone.tap(choose.getContentView(), R.id.tvSelectPhotoSelect);
        Intent gallery = shadowOf(homework).getNextStartedActivity();
        shadowOf(homework).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://cloud.gallery/photos/1")));
        // One idle pass of the main looper lets the app handle the result; no server reply is
        // awaited.
        ShadowLooper.idleMainLooper();

        // no file to send: the answer stays open with no photo added
        assertFalse(homework.isFinishing());
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void aFullGroupRefusesTheStudentAndJoiningAnotherShowsItsMembers() throws Exception {
        FragmentActivity[] screen = new FragmentActivity[1];
        ListView list = homeworkTab(screen);
        Activity join = tapRow(screen[0], list, "小组项目：图书管理系统");
        ListView groups = (ListView) Phone.screen(join).findViewById(R.id.lv_group);
        // a102 has two groups, counted once the list has loaded.
        Phone.idleUntil(() -> Phone.rows(groups) == 2, 15000);
        assertEquals(2, Phone.rows(groups));
        // 第一组 has its two places taken
        View full = Phone.row(groups, groups.getHeaderViewsCount());
        // The toast count is read before the tap, so the wait below sees only a toast that this
        // tap produced.
        int toasts = ShadowToast.shownToastCount();
        Phone.tap(full, R.id.tv_join_group);
        Phone.idleUntil(() -> ShadowToast.shownToastCount() > toasts, 15000);
        // Joining the full group ends with the generic 请求数据失败 toast, the join screen finishing,
        // and no group recorded for u1001 on the server.
        assertEquals("请求数据失败", ShadowToast.getTextOfLatestToast());
        assertTrue(join.isFinishing());
        assertEquals(null, HomeworkApi.groupOf(homework("a102"), "u1001"));

        // The row is tapped again for a fresh join screen, since the first one is finishing.
        join = tapRow(screen[0], list, "小组项目：图书管理系统");
        ListView groups2 = (ListView) Phone.screen(join).findViewById(R.id.lv_group);
        Phone.idleUntil(() -> Phone.rows(groups2) == 2, 15000);
        // The second group row, header count plus one, is joined; this time a group homework
        // screen opens.
        Phone.tap(Phone.row(groups2, groups2.getHeaderViewsCount() + 1), R.id.tv_join_group);
        Activity groupHomework = Phone.open(Phone.waitForNextScreen(join, 15000));
        // The server now places u1001 in group g1022.
        assertEquals("g1022", HomeworkApi.groupOf(homework("a102"), "u1001").optString("id"));
        View page = Phone.screen(groupHomework);
        TextView groupName = (TextView) page.findViewById(R.id.group_name);
        Phone.idleUntil(() -> groupName.getText().length() > 0, 15000);
        assertEquals("第二组", groupName.getText().toString());
        // After the join, the group page shows one member, both in the count text and in the
        // member grid.
        assertEquals("共1人", ((TextView) page.findViewById(R.id.group_man_number)).getText().toString());
        GridView members = (GridView) page.findViewById(R.id.gv_student);
        assertEquals(1, members.getAdapter().getCount());
        assertEquals("张小明", ((TextView) members.getAdapter().getView(0, null, members)
                .findViewById(R.id.tv_stuName)).getText().toString());
    }

    @Test
    public void aMarkedHomeworkShowsTheTeachersScoreAndComment() throws Exception {
        FragmentActivity[] screen = new FragmentActivity[1];
        ListView list = homeworkTab(screen);
        View marking = Phone.screen(tapRow(screen[0], list, "开发环境搭建"));
        TextView score = (TextView) marking.findViewById(R.id.edt_score);
        Phone.idleUntil(() -> score.getText().length() > 0, 15000);
        assertEquals("88", score.getText().toString());
        assertEquals("配置正确，截图再清楚些。", ((TextView) marking.findViewById(R.id.edt_teacher_talking)).getText().toString());
        // The marked homework is shown read-only: its status reads 已批阅 and the score field is
        // disabled.
        assertEquals("已批阅", ((TextView) marking.findViewById(R.id.tv_submit_status)).getText().toString());
        assertFalse(marking.findViewById(R.id.edt_score).isEnabled());

        // a group's marking: the group's score and comment over each member's answer
        View group = Phone.screen(tapRow(screen[0], list, "小组调研：编程语言的发展"));
        TextView groupScore = (TextView) group.findViewById(R.id.edt_score);
        Phone.idleUntil(() -> groupScore.getText().length() > 0, 15000);
        assertEquals("92", groupScore.getText().toString());
        assertEquals("甲组", ((TextView) group.findViewById(R.id.tv_displayName)).getText().toString());
        assertEquals("分工明确，资料翔实。", ((TextView) group.findViewById(R.id.edt_teacher_talking)).getText().toString());
        ListView members = (ListView) group.findViewById(R.id.lv_show_student);
        assertEquals(2, Phone.rows(members));
        // The second member's row is at header count plus one, and its answer text comes from that
        // member's submission.
        View second = members.getAdapter().getView(members.getHeaderViewsCount() + 1, null, members);
        assertEquals("Java最初名为Oak。", ((TextView) second.findViewById(R.id.edt_student_answer)).getText().toString());
    }

    @Test
    public void aMarkedGroupOfElevenShowsItsMarksAndMembers() throws Exception {
        // 甲组 has eleven members: each one's avatar comes in the group's reply
        JSONObject group = homework("a105").getJSONArray("groups").getJSONObject(0);
        // Puts nine more ids into the group, "u11" followed by each i from 1 to 9 (u111 to u119),
        // which with its two members makes eleven.
        for (int i = 1; i <= 9; i++) {
            group.getJSONArray("userIds").put("u11" + i);
        }
        FragmentActivity[] screen = new FragmentActivity[1];
        ListView list = homeworkTab(screen);
        View page = Phone.screen(tapRow(screen[0], list, "小组调研：编程语言的发展"));
        TextView groupScore = (TextView) page.findViewById(R.id.edt_score);
        Phone.idleUntil(() -> groupScore.getText().length() > 0, 15000);
        assertEquals("92", groupScore.getText().toString());
        assertEquals("甲组", ((TextView) page.findViewById(R.id.tv_displayName)).getText().toString());
        // Each of the eleven members gets a row in the marking list.
        assertEquals(11, Phone.rows((ListView) page.findViewById(R.id.lv_show_student)));
    }

    @Test
    public void theAttachmentOpensAsThePagesOfItsPreview() throws Exception {
        FragmentActivity[] screen = new FragmentActivity[1];
        ListView list = homeworkTab(screen);
        Activity homework = tapRow(screen[0], list, "第一章 课后练习");
        LinearLayout attachments = (LinearLayout) Phone.screen(homework).findViewById(R.id.li_enclosure_layout);
        // Attachment rows are added to the layout only after loading, so the test waits for a
        // child.
        Phone.idleUntil(() -> attachments.getChildCount() > 0, 15000);
        TextView name = (TextView) attachments.findViewById(R.id.item_enclosure_other_name_tv);
        assertEquals("第一章习题.pdf", name.getText().toString());
        Phone.tap(attachments, R.id.item_enclosure_other_rl);
        // The preview is checked by its start intent only; the screen itself is not opened.
        Intent preview = Phone.waitForNextScreen(homework, 15000);
        assertEquals(ActivityOffice.class.getName(), Phone.className(preview));
        BeanOfficeInfo office = (BeanOfficeInfo) preview.getSerializableExtra("jump2office");
        // The BeanOfficeInfo extra carries two preview paths and the attachment's cell id d101.
        assertEquals(2, office.getPreviewPath().length);
        assertEquals("d101", office.getCellId());
    }

    @Test
    public void aGroupMemberSeesTheGroupAndEachMembersAnswer() throws Exception {
        // Signing in again replaces setUp's student01, so the list shows student02's state, and
        // the group homework there reads 已提交.
        SignedIn.as("student02");
        FragmentActivity[] screen = new FragmentActivity[1];
        ListView list = homeworkTab(screen);
        assertEquals("已提交", state(list, "小组项目：图书管理系统"));
        Activity groupHomework = tapRow(screen[0], list, "小组项目：图书管理系统");
        View page = Phone.screen(groupHomework);
        TextView answer = (TextView) page.findViewById(R.id.edt_homework_content);
        Phone.idleUntil(() -> answer.getText().length() > 0, 15000);
        assertEquals("我负责借阅流程的需求。", answer.getText().toString());
        assertEquals("共2人", ((TextView) page.findViewById(R.id.group_man_number)).getText().toString());

        Phone.tap(page, R.id.rl_group);   // the arrow opens the members
        GridView members = (GridView) page.findViewById(R.id.gv_student);
        // The toast count is taken before the tap on the second member, who has not submitted and
        // so only gets the toast 该学生暂未提交.
        int toasts = ShadowToast.shownToastCount();
        Phone.tapRow(members, 1);
        Phone.open(Phone.waitForNextScreen(groupHomework, 15000));
        Phone.idleUntil(() -> ShadowToast.shownToastCount() > toasts, 15000);
        assertEquals("该学生暂未提交", ShadowToast.getTextOfLatestToast());

        // The first member's answer screen shows the same text as the answer on the group page.
        Phone.tapRow(members, 0);
        Activity member = Phone.open(Phone.waitForNextScreen(groupHomework, 15000));
        TextView memberAnswer = (TextView) Phone.screen(member).findViewById(R.id.edt_homework_detail);
        Phone.idleUntil(() -> memberAnswer.getText().length() > 0, 15000);
        assertEquals("我负责借阅流程的需求。", memberAnswer.getText().toString());
    }

    /** Taps the option of that text on the quiz's current page. */
    private static void choose(FragmentActivity quiz, String option) {
        ViewPager pager = (ViewPager) quiz.findViewById(R.id.vp_actfrg_class_test);
        for (Fragment fragment : quiz.getSupportFragmentManager().getFragments()) {
            View view = fragment.getView();
            ListView options = view == null ? null : (ListView) view.findViewById(R.id.lvFrg_actfrg_classtest_parse_item);
            BeanClassTestInfo question = options == null ? null : (BeanClassTestInfo) fragment.getArguments().getSerializable(FrgChoose.BEANCLASSTESTINFO);
            if (question == null || !fragment.isMenuVisible()) {
                continue;
            }
            for (int i = 0; i < options.getAdapter().getCount(); i++) {
                View row = Phone.row(options, i);
                TextView text = (TextView) row.findViewById(R.id.tv_item_frg_actfrg_classtest_content);
                // The match uses contains, so part of the option text, such as .java, is enough.
                if (text != null && text.getText().toString().contains(option)) {
                    Phone.tap(row, R.id.check_item_frg_actfrg_classtest);
                    // One idle pass lets the tap's effect, such as the pager moving on, finish
                    // before the caller checks.
                    ShadowLooper.idleMainLooper();
                    return;
                }
            }
        }
        // The failure names the pager's current page when no current page offers that option.
        throw new AssertionError("no option " + option + " on page " + pager.getCurrentItem());
    }

    @Test
    public void aQuizWithOneWrongAnswerScoresTheRightOneAndTheWrongOneGoesToTheErrorBook() throws Exception {
        FragmentActivity[] screen = new FragmentActivity[1];
        ListView list = homeworkTab(screen);
        Activity start = tapRow(screen[0], list, "Java基础在线测验");
        Phone.tap(Phone.screen(start), R.id.start_assignment);
        FragmentActivity quiz = (FragmentActivity) Phone.open(Phone.waitForNextScreen(start, 15000));
        ViewPager pager = (ViewPager) quiz.findViewById(R.id.vp_actfrg_class_test);
        Phone.idleUntil(() -> pager.getAdapter() != null, 15000);
        // a103's quiz has two questions, one per page.
        assertEquals(2, pager.getAdapter().getCount());
        choose(quiz, ".java");
        // Choosing an option on the first page moves the pager to page 1 by itself.
        assertEquals(1, pager.getCurrentItem());
        choose(quiz, "对");
        assertEquals("作业提交成功", Phone.tapForToast(Phone.screen(quiz), R.id.nextOrSubmit, 15000));

        JSONObject mark = HomeworkApi.markOf(homework("a103"), "u1001");
        // One right answer and one wrong one give a score of 5; the result page later shows 5 over
        // /10.
        assertEquals("5", mark.optString("score"));
        // The list is reloaded through the fragment's static method before the test waits for the
        // new score in the row.
        FrgHomework.refreshHomeWrokList();
        Phone.idleUntil(() -> "5".equals(state(list, "Java基础在线测验")), 15000);
        View result = Phone.screen(tapRow(screen[0], list, "Java基础在线测验"));
        TextView score = (TextView) result.findViewById(R.id.assignment_student_score);
        Phone.idleUntil(() -> score.getText().length() > 0, 15000);
        assertEquals("5", score.getText().toString());
        assertEquals("/10", ((TextView) result.findViewById(R.id.assignment_total_score)).getText().toString());

        // [我的] → 错题本 counts the wrong judge question under its course
        FragmentActivity main = (FragmentActivity) Phone.open(FrgActivityTabMain.class);
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        // The tab host is switched by its string tag to the account tab, and the looper is idled
        // so that tab's fragment is attached before it is looked up.
        tabs.setCurrentTabByTag(main.getString(R.string.frg_tabMain_account));
        ShadowLooper.idleMainLooper();
        Fragment account = main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
        Phone.tap(account.getView(), R.id.itemView_errorBook);
        Activity book = Phone.open(Phone.waitForNextScreen(main, 15000));
        ListView courses = (ListView) Phone.screen(book).findViewById(R.id.lv_act_error_book);
        // The wait needs both exactly one course row and a non-null item at that row.
        Phone.idleUntil(() -> Phone.rows(courses) == 1 && courses.getAdapter().getItem(courses.getHeaderViewsCount()) != null, 15000);
        View row = courses.getAdapter().getView(courses.getHeaderViewsCount(), null, courses);
        assertEquals("Java程序设计", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The course's count of 1 is the quiz's one wrong answer.
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_number)).getText().toString());
    }
}
