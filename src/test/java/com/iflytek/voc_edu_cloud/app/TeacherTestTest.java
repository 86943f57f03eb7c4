/*
 * Drives the teacher app through making an in-class test, once from a courseware cell and once
 * from the question bank, and publishes each to the course's first class. It then checks what the
 * local CloudServer stored. Between calls to SignedIn.as the same test acts as student01 to take
 * the test, then as the teacher again to end it and read the results and statistics. The order
 * matters because the student can only answer after the teacher has published the test, and the
 * results only show once the teacher has ended it. A last test checks that a test with no
 * questions chosen is refused before it reaches the server. Every test starts the server in setUp
 * and stops it in tearDown.
 */
package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.voc_edu_cloud.bean.BeanCurrencySwitch;
import com.iflytek.voc_edu_cloud.bean.BeanQuestionStatistics;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityPublicCreateFrg;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_Teacher_ActiveIng;
import com.iflytek.vocation_edu_cloud.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cloud.CloudServer;

/**
 * In-class tests of a course, started from a courseware cell or built from the question bank, and who handed
 * them in.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherTestTest {

    @Before
    public void setUp() throws Exception {
        CloudServer.start(CloudServer.port());
        SignedIn.as("teacher01");
    }

    @After
    public void tearDown() {
        CloudServer.stop();
    }

    /** The 测验 tile of c101's interaction panel (the dashboard's 互动): the course's test screen. */
    private static Activity openTests() throws Exception {
        // Everything in this file that shows the test screen comes through here.
        return TeacherActivityTest.openTile(4);
    }

    /** Taps the row that shows the text (the nearest view with a click listener around it). */
    private static void tapRow(Activity screen, String text) throws InterruptedException {
        // The text may only appear once the screen has loaded its data, so the test waits for it
        // before the lookup below.
        Phone.idleUntil(() -> CoursewareTest.text(Phone.screen(screen), text) != null, 15000);
        View row = CoursewareTest.text(Phone.screen(screen), text);
        assertNotNull("no row " + text, row);
        // The view that holds the text usually has no click listener of its own. The climb goes up
        // through its parents to the row container that does.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        Phone.tap(row);
    }

    /** On the create screen: a title, the first class of the course, publish; gives the running test's screen. */
    private static Activity publishForFirstClass(FragmentActivity create, String title) throws Exception {
        View screen = Phone.screen(create);
        Phone.type(screen, R.id.et_create_active_title, title);
        Phone.tap(screen, R.id.li_choose_class);
        Activity choose = Phone.open(Phone.waitForNextScreen(create, 15000));
        ListView classes = (ListView) choose.findViewById(R.id.lv_showClass);
        // The chooser lists the course's two classes. Row 0 is the class the later checks expect
        // as cl1011.
        Phone.idleUntil(() -> classes.getAdapter().getCount() == 2, 15000);
        Phone.tapRow(classes, 0);
        // tv_complete brings the choice back to the create screen. Only after that is release
        // tapped, so the test is sent with one class.
        Phone.tap(Phone.screen(choose), R.id.tv_complete);
        Phone.tap(screen, R.id.rl_release);
        Intent next = Phone.waitForNextScreen(create, 15000);
        // The next screen must be the running-activity screen. The caller reads the new test's id
        // from its intent.
        assertEquals(Activity_Teacher_ActiveIng.class.getName(), Phone.className(next));
        return Phone.open(next);
    }

    @Test
    public void aTestFromACoursewareCellIsPublishedWithTheCellsQuestionsAndAnswered() throws Exception {
        Activity tests = openTests();
        // Child 0 of the source strip starts a test from a courseware cell, and child 1 starts one
        // from the question bank.
        Phone.tap(((LinearLayout) tests.findViewById(R.id.t_act_active_source)).getChildAt(0));
        Activity select = Phone.open(Phone.waitForNextScreen(tests, 15000));
        tapRow(select, "类与对象小测");
        FragmentActivity create = (FragmentActivity) Phone.open(Phone.waitForNextScreen(select, 15000));
        // The cell's three questions are carried over to the create screen.
        assertEquals("3", ((TextView) create.findViewById(R.id.tv_exam_question_count)).getText().toString());

        Activity running = publishForFirstClass(create, "第一次课堂测验");
        // The running screen's intent carries the activity info under this key, and that info
        // holds the id the server gave the test.
        String testId = ((BeanActiveInfo_Teacher) running.getIntent().getSerializableExtra("zhijiaoyunjump2activityactid")).getActId();
        JSONObject test = ClassActivities.activity(testId);
        // Status 0 is a running test. The bank test below reads 1 once the teacher has ended it.
        assertEquals(0, test.optInt("status"));
        assertEquals("k101212", test.optString("cellId"));
        assertEquals(3, test.getJSONArray("questions").length());
        assertEquals("[\"cl1011\"]", test.getJSONArray("classIds").toString());
        // Publishing sends a push. The first one recorded has the action type "examing".
        assertEquals("examing", CloudServer.data().pushes.get(0).getJSONObject("action").optString("actionType"));

        // student01 of that class takes it on his course's activity tab, every answer right
        SignedIn.as("student01");
        FragmentActivity course = ClassActivities.openCourse("c101");
        // The course's activity list is awaited until it shows the count worked out by
        // shownToStudent01. Then the new test's row is tapped.
        FragmentActivity taken = (FragmentActivity) ClassActivities.tap(course, ClassActivities.list(course, shownToStudent01()), testId);
        // "1/3" means the first of three questions is on show.
        Phone.idleUntil(() -> "1/3".equals(((TextView) taken.findViewById(R.id.tvActfrg_class_test_percent)).getText().toString()), 15000);
        ActivityClassTestTest.tick(taken, "q101", 1);
        // q102 takes two options, 1 and 2. The next button is then tapped on the parent of q102's
        // page.
        ActivityClassTestTest.tick(taken, "q102", 1, 2);
        Phone.tap((View) ActivityClassTestTest.page(taken, "q102").getParent(), R.id.tvFrgActfrg_classtest_nextOrSubmit);
        ActivityClassTestTest.tick(taken, "q103", 1);
        Phone.tap((View) ActivityClassTestTest.page(taken, "q103").getParent(), R.id.tvFrgActfrg_classtest_nextOrSubmit);
        // The answer-card submit hands the test in. The next screen appearing shows that the
        // submit went through.
        Phone.tap(Phone.screen(taken), R.id.tv_view_answer_card_submit);
        assertNotNull(Phone.waitForNextScreen(taken, 15000));
        // The server's result for u1001 should hold all three answers, each marked right under the
        // "Correct" key.
        JSONArray answers = ClassActivities.resultOf(testId, "u1001").getJSONArray("answers");
        assertEquals(3, answers.length());
        for (int i = 0; i < answers.length(); i++) {
            assertEquals(true, answers.getJSONObject(i).optBoolean("Correct"));
        }
    }

    /** The rows of a list (headers and footers aside) once it shows that many. */
    private static int rows(ListView list, int rows) throws InterruptedException {
        // Unlike rows() in the statistics test, no extra heading entry is taken away here. The
        // adapter may still be null while the screen loads.
        Phone.idleUntil(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == rows, 15000);
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Picks a 题型 of the question list's filter (0 不限, 1 单选, 2 多选, 3 判断). */
    private static void filter(Activity questions, int type) {
        Phone.tap(Phone.screen(questions), R.id.rl_select_question_type);
        // The popup is read straight after the tap, so the filter list is whichever popup the tap
        // opened last.
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The row index is the type code itself, as listed in the comment above.
        Phone.tapRow((ListView) popup.getContentView().findViewById(R.id.lv_ppw_question_filter), type);
    }

    /** Adds the list's question in that row to the selection. */
    private static void pick(ListView questionList, int row) {
        // The row is offset by the header count, and the tap lands on the select icon inside it,
        // not on the row, so no preview opens.
        Phone.tap(Phone.row(questionList, questionList.getHeaderViewsCount() + row), R.id.im_item_select_question_status);
    }

    /** The rows c101's activity tab shows student01 (of 软件1601班): its activities for that class, ten at most. */
    private static int shownToStudent01() {
        int shown = 0;
        for (JSONObject activity : CloudServer.data().activities) {
            // String.valueOf on a missing classIds array gives "null", so such an activity is not
            // counted. The match is on the array's JSON text containing "cl1011".
            shown += activity.optString("courseId").equals("c101") && String.valueOf(activity.optJSONArray("classIds")).contains("cl1011") ? 1 : 0;
        }
        // The list shows ten at most, so for example 12 matching activities give 10.
        return Math.min(10, shown);
    }

    @Test
    public void aTestBuiltFromTheBankIsPublishedAnsweredAndShowsWhoHandedItInAndItsStatistics() throws Exception {
        Activity tests = openTests();
        Phone.tap(((LinearLayout) tests.findViewById(R.id.t_act_active_source)).getChildAt(1));
        Activity chapters = Phone.open(Phone.waitForNextScreen(tests, 15000));
        // 第二章 面向对象 > 类与对象 > 类的定义
        ListView chapterList = (ListView) chapters.findViewById(R.id.lv_exam_select_chapter);
        // The first three levels (chapter, section, point) share one list id. Each level is
        // checked for its row count before a row is tapped.
        assertEquals(3, rows(chapterList, 3));
        Phone.tapRow(chapterList, 1);
        Activity sections = Phone.open(Phone.waitForNextScreen(chapters, 15000));
        ListView sectionList = (ListView) sections.findViewById(R.id.lv_exam_select_chapter);
        assertEquals(1, rows(sectionList, 1));
        Phone.tapRow(sectionList, 1);
        Activity points = Phone.open(Phone.waitForNextScreen(sections, 15000));
        ListView pointList = (ListView) points.findViewById(R.id.lv_exam_select_chapter);
        assertEquals(1, rows(pointList, 1));
        Phone.tapRow(pointList, 1);
        Activity questions = Phone.open(Phone.waitForNextScreen(points, 15000));
        ListView questionList = (ListView) questions.findViewById(R.id.lv_exam_select_question);
        assertEquals(3, rows(questionList, 3));

        // 题型: 判断题 gives q103, picked; then 不限 again and the first question, q101, picked on its preview
        filter(questions, 3);
        // Filtering on 判断 leaves one question, q103, and it is picked.
        assertEquals(1, rows(questionList, 1));
        pick(questionList, 0);
        filter(questions, 0);
        // After going back to 不限, all three questions show again, and q103 stays picked.
        assertEquals(3, rows(questionList, 3));
        // The first data row (q101) is tapped, which opens its preview instead of picking it
        // through the icon.
        Phone.tapRow(questionList, questionList.getHeaderViewsCount());
        Activity preview = Phone.open(Phone.waitForNextScreen(questions, 15000));
        Phone.tap(Phone.screen(preview), R.id.act_view_question_detail_select);
        // Going back returns to the question list with q101 now picked as well, so two are
        // selected.
        preview.onBackPressed();
        Phone.tap(Phone.screen(questions), R.id.tv_question_selected_number);
        Activity selected = Phone.open(Phone.waitForNextScreen(questions, 15000));
        Phone.tap(Phone.screen(selected), R.id.rl_selected_question_next);
        FragmentActivity create = (FragmentActivity) Phone.open(Phone.waitForNextScreen(selected, 15000));
        // The create screen counts the two picked questions.
        assertEquals("2", ((TextView) create.findViewById(R.id.tv_exam_question_count)).getText().toString());

        Activity running = publishForFirstClass(create, "课堂测验");
        String testId = ((BeanActiveInfo_Teacher) running.getIntent().getSerializableExtra("zhijiaoyunjump2activityactid")).getActId();
        JSONObject test = ClassActivities.activity(testId);
        assertEquals("", test.optString("cellId"));
        // The questions keep the order in which they were picked: q103 first, then q101.
        assertEquals("q103", test.getJSONArray("questions").getJSONObject(0).optString("id"));
        assertEquals("q101", test.getJSONArray("questions").getJSONObject(1).optString("id"));

        // student01 (软件1601班) takes it on his course's activity tab: q103 对 (right), q101 class (wrong)
        SignedIn.as("student01");
        FragmentActivity course = ClassActivities.openCourse("c101");
        FragmentActivity taken = (FragmentActivity) ClassActivities.tap(course, ClassActivities.list(course, shownToStudent01()), testId);
        // "1/2" means the first of the two questions is on show.
        Phone.idleUntil(() -> "1/2".equals(((TextView) taken.findViewById(R.id.tvActfrg_class_test_percent)).getText().toString()), 15000);
        ActivityClassTestTest.tick(taken, "q103", 1);           // a judgement: ticked, the next question slides in
        // Option 2 is the wrong answer to q101.
        ActivityClassTestTest.tick(taken, "q101", 2);
        Phone.tap((View) ActivityClassTestTest.page(taken, "q101").getParent(), R.id.tvFrgActfrg_classtest_nextOrSubmit);
        Phone.tap(Phone.screen(taken), R.id.tv_view_answer_card_submit);
        assertNotNull(Phone.waitForNextScreen(taken, 15000));

        // the teacher ends it: one of the class's two students handed it in
        SignedIn.as("teacher01");
        // The running screen is opened again from its own intent, now as the teacher.
        Activity ing = Phone.open(running.getIntent());
        Phone.tap(Phone.screen(ing), R.id.activity_sign_end);
        // Ending the test asks for a confirmation first. Without it there is no results screen to
        // wait for.
        TeacherActivityTest.confirm();
        Activity results = Phone.open(Phone.waitForNextScreen(ing, 15000));
        TextView answered = (TextView) results.findViewById(R.id.rb_read);
        // Of the class's two students, one handed the test in and one did not.
        Phone.idleUntil(() -> "已答 (1)".equals(answered.getText().toString()), 15000);
        assertEquals("已答 (1)", answered.getText().toString());
        assertEquals("未答 (1)", ((TextView) results.findViewById(R.id.rb_noRead)).getText().toString());
        // After ending, the test's status on the server moves from 0 to 1.
        assertEquals(1, ClassActivities.activity(testId).optInt("status"));

        // its statistics: the average score and each question's share of right answers
        Phone.tap(Phone.screen(results), R.id.tv_includeHeaderTitleRight);
        Activity statistics = Phone.open(Phone.waitForNextScreen(results, 15000));
        Phone.chartLoaded();
        ListView list = (ListView) statistics.findViewById(R.id.act_student_statistics_listview);
        // There are three counted entries. The two questions are at first + 1 and first + 2.
        assertEquals(3, rows(list, 3));
        int first = list.getHeaderViewsCount();
        // Every one of the single hand-in's answers to q103 was right (100), and none of its
        // answers to q101 were (0).
        assertEquals(100, ((BeanQuestionStatistics) list.getAdapter().getItem(first + 1)).getAccuracy());
        assertEquals(0, ((BeanQuestionStatistics) list.getAdapter().getItem(first + 2)).getAccuracy());
        // One right answer out of two questions gives the average score of 50.
        Phone.idleUntil(() -> statistics.findViewById(R.id.statistics_average_score) != null
                && "50".equals(((TextView) statistics.findViewById(R.id.statistics_average_score)).getText().toString()), 15000);
        assertEquals("50", ((TextView) statistics.findViewById(R.id.statistics_average_score)).getText().toString());

        // the second question's own statistics: its text and options
        Phone.tapRow(list, first + 2);
        // The second question's screen shows q101's title and its four options. "(2/2)" marks it
        // as the second of two.
        Activity single = Phone.open(Phone.waitForNextScreen(statistics, 15000));
        TextView question = (TextView) single.findViewById(R.id.act_single_exam_question_title);
        Phone.idleUntil(() -> question.getText().length() > 0, 15000);
        assertEquals("Java中用来创建对象的关键字是？", question.getText().toString());
        assertEquals(4, ((ViewGroup) single.findViewById(R.id.act_single_exam_question_body)).getChildCount());
        assertEquals("(2/2)", ((TextView) single.findViewById(R.id.act_single_exam_count)).getText().toString());
    }

    @Test
    public void aTestWithNoQuestionChosenIsRefusedBeforeItIsSent() throws Exception {
        // Opening the tests screen first puts the app on the teacher's side before the create
        // screen is opened directly.
        openTests();
        // the create screen as the selected-questions screen opens it, with nothing selected
        Bundle empty = new Bundle();
        // An empty bundle means no selected questions reach the create screen.
        FragmentActivity create = (FragmentActivity) Phone.open(Phone.intent(ActivityPublicCreateFrg.class)
                .putExtra("key_jump2_public_create_frg_type", BeanCurrencySwitch.PublicCreateFrgType.FrgTest)
                .putExtra("key_jump2_public_create_frg_bundle", empty));
        View screen = Phone.screen(create);
        Phone.tap(screen, R.id.li_choose_class);
        Activity choose = Phone.open(Phone.waitForNextScreen(create, 15000));
        ListView classes = (ListView) choose.findViewById(R.id.lv_showClass);
        Phone.idleUntil(() -> classes.getAdapter().getCount() == 2, 15000);
        Phone.tapRow(classes, 0);
        Phone.tap(Phone.screen(choose), R.id.tv_complete);
        // The activity count is taken before the tap, so the check after it can show that the
        // refusal stored nothing.
        int activities = CloudServer.data().activities.size();
        // Release is refused with the toast "请选择题目".
        assertEquals("请选择题目", Phone.tapForToast(screen, R.id.rl_release, 15000));
        assertEquals(activities, CloudServer.data().activities.size());
    }
}
