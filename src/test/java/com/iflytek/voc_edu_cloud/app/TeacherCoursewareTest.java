/*
 * Drives the teacher app under Robolectric against a local CloudServer, checking what the
 * courseware screens show. Each test starts signed in as teacher01 and reaches the course's
 * outline through courseware(). It then taps rows and follows each started Intent with
 * Phone.waitForNextScreen and Phone.open. Student activity is seeded beforehand through the app's
 * own HttpHelper requests, sent while signed in as that student (asStudent). The sign-in is then
 * switched back to teacher01 so later screens load as the teacher. setUp and tearDown pair up:
 * view animations on and server started before each test, both undone after it.
 */
package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.mobile.office.teacher.ActivityOffice_teacher;
import com.iflytek.mobile.office.teacher.BeanTeacher_OfficeInfo;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestItemInfo;
import com.iflytek.voc_edu_cloud.bean.BeanStatQuestion;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Statistics;
import com.iflytek.voc_edu_cloud.bean.BeanTopics;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityCoursewareStatistics;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityPublicTeachFrg;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityReadText;
import com.iflytek.voc_edu_cloud.teacher.app.ActivitySingleExamStatistics;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityStatistics;
import com.iflytek.voc_edu_cloud.teacher.app.FrgActivityClassTest;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityTeacherMain;
import com.iflytek.voc_edu_cloud.util.HttpHelper;
import com.iflytek.vocation_edu_cloud.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cloud.CloudServer;

/**
 * A teacher's [课件] page of a course: the outline, a document opened, who studied a cell, a test's
 * results and one question's answers, a test previewed with its answers.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherCoursewareTest {

    /**
     * Runs before every test, so each test begins with real view animations, a running server and
     * the teacher signed in.
     */
    @Before
    public void setUp() throws Exception {
        // the outline is built off the main thread and starts the open chapter's arrow animation there
        ShadowView.setUseRealViewAnimations(true);
        // The server is started before the sign-in, and tearDown stops it, so every test talks to
        // a server started for it alone.
        CloudServer.start(CloudServer.port());
        SignedIn.as("teacher01");
    }

    @After
    public void tearDown() {
        // setUseRealViewAnimations is a static switch; it is turned back off here so it does not
        // leak into later test classes.
        ShadowView.setUseRealViewAnimations(false);
        CloudServer.stop();
    }

    /** The [课件] page of Java程序设计 as the teacher reaches it: [教学] tab, the course, its 课件 tile; once the outline shows. */
    static Activity courseware() throws Exception {
        // Walks the same path a teacher takes; every wait below is capped at 15 s and fails the
        // test if the screen never arrives.
        FragmentActivity main = (FragmentActivity) Phone.open(FrgActivityTabMain.class);
        ListView list = (ListView) Phone.tab(main, R.string.frg_tabMain_home).findViewById(R.id.lv_act_tab_main_found);
        // The home tab's course list fills asynchronously; tapping before a BeanTeacher_CourseInfo
        // item exists would find nothing to tap.
        Phone.idleUntil(() -> !Phone.items(list, BeanTeacher_CourseInfo.class).isEmpty(), 15000);
        Phone.tapItem(list, BeanTeacher_CourseInfo.class, course -> "Java程序设计".equals(course.getTitle()));
        // waitForNextScreen yields the Intent the main screen started; open launches it as the
        // dashboard activity.
        Activity dashboard = Phone.open(Phone.waitForNextScreen(main, 15000));
        assertEquals(ActivityTeacherMain.class, dashboard.getClass());
        // Grid position 0 is the 课件 tile named in the Javadoc.
        Phone.tapRow((GridView) dashboard.findViewById(R.id.actFrgGrid), 0);
        Activity page = Phone.open(Phone.waitForNextScreen(dashboard, 15000));
        assertEquals(ActivityPublicTeachFrg.class, page.getClass());
        View outline = page.findViewById(R.id.dir_treeview_scrollview);
        // Returns only once the outline's scroll view is visible, so callers can look rows up by
        // text straight away.
        Phone.idleUntil(() -> outline.getVisibility() == View.VISIBLE, 15000);
        return page;
    }


    /** The outline's row that shows that text. */
    private static View row(Activity page, String text) {
        // Finds the label anywhere on the page and returns its parent, the row itself, so a tap
        // hits the row and the row's own child views can be found from it.
        TextView label = CoursewareTest.text(Phone.screen(page), text);
        // Fails with the missing row's text instead of a NullPointerException further on.
        assertNotNull("no row " + text, label);
        return (View) label.getParent();
    }

    @Test
    public void theOutlineShowsAndADocumentOpensItsPages() throws Exception {
        Activity page = courseware();
        View screen = Phone.screen(page);
        // The headings keep the numbering and the three-space gap the outline shows, from chapter
        // down to a resource and a test.
        for (String row : new String[] {"第一章   Java语言概述", "1.1   Java的特点", "1.1.1   Java简介", "Java简介视频",
                "第二章   面向对象", "类与对象小测", "第三章   异常处理"}) {
            assertNotNull(row, CoursewareTest.text(screen, row));
        }
        // The type label of each resource row tells a document (文本) from a test (测验).
        assertEquals("文本", ((TextView) row(page, "环境配置说明").findViewById(R.id.dir_section_resource_type_tv)).getText().toString());
        assertEquals("测验", ((TextView) row(page, "类与对象小测").findViewById(R.id.dir_section_resource_type_tv)).getText().toString());

        // the document's page: 打开课件 shows its pages in the office viewer
        Phone.chartLoaded();
        Phone.tap(row(page, "环境配置说明"));
        Activity statistics = Phone.open(Phone.waitForNextScreen(page, 15000));
        assertEquals(ActivityCoursewareStatistics.class, statistics.getClass());
        // The open-courseware item in the page's list starts the office viewer for the document.
        Phone.tapInList((ListView) statistics.findViewById(R.id.lv_act_courseware), R.id.li_opencourseware);
        Intent office = Phone.waitForNextScreen(statistics, 15000);
        assertEquals(ActivityOffice_teacher.class.getName(), Phone.className(office));
        // The viewer's input is the serializable extra "jump2office"; its preview paths are one
        // jpg per page under the server's /files/k101121/ folder, in page order: 1.preview.jpg,
        // then 2.preview.jpg.
        BeanTeacher_OfficeInfo info = (BeanTeacher_OfficeInfo) office.getSerializableExtra("jump2office");
        String folder = CloudServer.data().baseUrl + "/files/k101121/";
        assertEquals(Arrays.asList(folder + "1.preview.jpg", folder + "2.preview.jpg"), Arrays.asList(info.getPreviewPath()));
    }

    /** Something a student did through the app's own student requests (signed in as that student); waits for the answer. */
    private static void asStudent(String account, java.util.function.Consumer<IStringRequestCallback> request) throws Exception {
        SignedIn.as(account);
        // A one-element array, because the anonymous callback can only write through a final
        // reference.
        final boolean[] answered = {false};
        request.accept(new IStringRequestCallback() {
            @Override
            public void onSuccess(int code, String result) {
                // Success and failure both end the wait, so a refused request does not stall here;
                // its effect is checked later through what the teacher sees.
                answered[0] = true;
            }

            @Override
            public void onFailure(int code, String error) {
                answered[0] = true;
            }
        });
        // The request is asynchronous; idling the looper lets its callback run, for up to 15 s.
        Phone.idleUntil(() -> answered[0], 15000);
    }

    /** student01 read the rich text, student01 and student02 took the test (2 of 3 right in 95 s; all right in 60 s). */
    private static void studentsStudied() throws Exception {
        // student01 marks the rich-text cell k101112 as studied, which later gives 已学 (1) on that
        // cell's statistics.
        asStudent("student01", callback -> HttpHelper.getInstance().updateStudyStatus("k101112", callback));
        // Three answers to test k101212 with 95 as the time in seconds; q102 holds one choice
        // here, while student02 gives two.
        asStudent("student01", callback -> HttpHelper.getInstance().saveTestAnswer(
                "[{\"id\":\"q101\",\"answer\":\"new\"},{\"id\":\"q102\",\"answer\":\"字段\"},{\"id\":\"q103\",\"answer\":true}]",
                "k101212", "", "95", callback));
        asStudent("student02", callback -> HttpHelper.getInstance().saveTestAnswer(
                "[{\"id\":\"q101\",\"answer\":\"new\"},{\"id\":\"q102\",\"answer\":\"字段；方法\"},{\"id\":\"q103\",\"answer\":true}]",
                "k101212", "", "60", callback));
        // Back to teacher01 so that courseware() loads as the teacher.
        SignedIn.as("teacher01");
    }

    /** The names the statistics list shows. */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // Names come in adapter order, so the list assertions also check the order.
        for (BeanTeacher_Statistics student : Phone.items(list, BeanTeacher_Statistics.class)) {
            names.add(student.getName());
        }
        return names;
    }

    @Test
    public void theStatisticsShowWhoStudiedACell() throws Exception {
        // A discussion topic is posted on cell k101112 before the study records, so the cell page
        // has one unanswered question to list.
        asStudent("student02", callback -> HttpHelper.getInstance().addDiscussionTopics("c101", "", "发展史的问题", "Java哪一年发布？", "k101112", callback));
        studentsStudied();
        Activity page = courseware();

        // the cell's page lists the students' questions on it, none answered yet
        Phone.chartLoaded();
        Phone.tap(row(page, "Java发展史"));
        Activity cell = Phone.open(Phone.waitForNextScreen(page, 15000));
        ListView questions = (ListView) cell.findViewById(R.id.lv_act_courseware);
        Phone.idleUntil(() -> !Phone.items(questions, BeanTopics.class).isEmpty(), 15000);
        assertEquals("发展史的问题", Phone.items(questions, BeanTopics.class).get(0).getTopicTitle());
        // Position headerViewsCount is the first data row after the headers; with one header,
        // position 1 is the topic and position 0 the header.
        View question = questions.getAdapter().getView(questions.getHeaderViewsCount(), null, questions);
        assertEquals("未回复", ((TextView) question.findViewById(R.id.tv_isReply)).getText().toString());
        // The last header holds the question count, "(1)" for the single topic.
        View header = questions.getAdapter().getView(questions.getHeaderViewsCount() - 1, null, questions);
        assertEquals("(1)", ((TextView) header.findViewById(R.id.tv_num_question)).getText().toString());

        // who studied it: from the cell's 统计 action
        Phone.tap(row(page, "Java发展史").findViewById(R.id.dir_section_resource_download_li));
        // The row's download icon opens a PopupWindow; the shadow application hands back the
        // latest one to reach its statistics entry.
        PopupWindow actions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Phone.tap(actions.getContentView(), R.id.tv_ppw_openResource_statistics);
        Activity statistics = Phone.open(Phone.waitForNextScreen(page, 15000));
        assertEquals(ActivityStatistics.class, statistics.getClass());
        RadioButton studied = (RadioButton) statistics.findViewById(R.id.rb_read);
        // The radio labels change only once the statistics load: one of three students studied the
        // cell, two did not.
        Phone.idleUntil(() -> "已学 (1)".equals(studied.getText().toString()), 15000);
        assertEquals("已学 (1)", studied.getText().toString());
        assertEquals("未学 (2)", ((TextView) statistics.findViewById(R.id.rb_noRead)).getText().toString());
        ListView list = (ListView) statistics.findViewById(R.id.lv_act_tab_main_Msg);
        assertEquals("[" + CloudServer.data().userById("u1001").getString("displayName") + "]", names(list).toString());
        // Switching to 未学 reloads the list, so the test waits for two names before comparing the
        // order.
        Phone.tap(Phone.screen(statistics), R.id.rb_noRead);
        Phone.idleUntil(() -> names(list).size() == 2, 15000);
        assertEquals(Arrays.asList(CloudServer.data().userById("u1002").getString("displayName"),
                CloudServer.data().userById("u1003").getString("displayName")), names(list));

        // only the students of one class
        Phone.tap(Phone.screen(statistics), R.id.li_includeHeaderRight);
        // The class filter opens a new popup; waiting until the latest popup is no longer the
        // actions popup keeps the old one from being read.
        Phone.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != actions, 15000);
        ListView classes = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_ppw);
        Phone.tapItem(classes, BeanClassInfo.class, choice -> "软件1602班".equals(choice.getName()));
        // Filtered to 软件1602班, the counts drop to 0 studied and 1 not studied, since u1003 is that
        // class's only student.
        Phone.idleUntil(() -> "已学 (0)".equals(studied.getText().toString()), 15000);
        assertEquals("未学 (1)", ((TextView) statistics.findViewById(R.id.rb_noRead)).getText().toString());
        assertEquals("[" + CloudServer.data().userById("u1003").getString("displayName") + "]", names(list).toString());
    }

    @Test
    public void aTestsResultsShowAndOneQuestionsAnswers() throws Exception {
        studentsStudied();
        Activity page = courseware();
        Phone.chartLoaded();
        Phone.tap(row(page, "第二章   面向对象"));   // the test is in chapter two, shut until its header is tapped
        Phone.tap(row(page, "类与对象小测"));
        Activity statistics = Phone.open(Phone.waitForNextScreen(page, 15000));
        ListView list = (ListView) statistics.findViewById(R.id.lv_act_courseware);
        // Waits for all three question rows, one per question of the test.
        Phone.idleUntil(() -> Phone.items(list, BeanStatQuestion.class).size() == 3, 15000);
        View header = list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list);
        // 2 of 3 right gives 66.7 and 3 of 3 gives 100, so the average of 83.3 shows as "83"; the
        // times (95 + 60) / 2 = 77.5 show as "77Sec".
        assertEquals("83", ((TextView) header.findViewById(R.id.statistics_average_score)).getText().toString());
        assertEquals("77Sec", ((TextView) header.findViewById(R.id.statistics_average_time)).getText().toString());
        List<String> percents = new ArrayList<>();
        for (BeanStatQuestion question : Phone.items(list, BeanStatQuestion.class)) {
            percents.add(question.getSeq() + " " + question.getPercent());
        }
        // Each question's share of right answers: both students got q101 and q103 right, and only
        // one got q102 right, hence 50%.
        assertEquals("[1 100%, 2 50%, 3 100%]", percents.toString());

        // the second question: who chose what
        Phone.tapItem(list, BeanStatQuestion.class, question -> "2".equals(question.getSeq()));
        Activity single = Phone.open(Phone.waitForNextScreen(statistics, 15000));
        assertEquals(ActivitySingleExamStatistics.class, single.getClass());
        WebView chart = (WebView) single.findViewById(R.id.act_single_exam_webview_chart);
        // The shadow WebView never finishes a page on its own, so onPageFinished is fired by hand
        // to let the page carry on loading its data.
        shadowOf(chart).getWebViewClient().onPageFinished(chart, shadowOf(chart).getLastLoadedUrl());
        TextView title = (TextView) single.findViewById(R.id.act_single_exam_question_title);
        Phone.idleUntil(() -> title.getText().length() > 0, 15000);
        assertEquals("下列哪些是类的成员？", title.getText().toString());
        assertEquals(3, ((ViewGroup) single.findViewById(R.id.act_single_exam_question_body)).getChildCount());
        String script = shadowOf(chart).getLastLoadedUrl();
        // The chart data is passed in the last loaded URL; each of the two distinct answers to
        // question 2 was chosen by one student.
        assertTrue(script, script.contains("\"option\":\"0,1\",\"count\":1") && script.contains("\"option\":\"0\",\"count\":1"));
    }

    @Test
    public void aTestIsPreviewedWithItsAnswers() throws Exception {
        Activity page = courseware();
        Phone.chartLoaded();
        Phone.tap(row(page, "第二章   面向对象"));   // the test is in chapter two, shut until its header is tapped
        Phone.tap(row(page, "类与对象小测"));
        Activity statistics = Phone.open(Phone.waitForNextScreen(page, 15000));
        Phone.tapInList((ListView) statistics.findViewById(R.id.lv_act_courseware), R.id.li_opencourseware);
        Activity test = Phone.open(Phone.waitForNextScreen(statistics, 15000));
        assertEquals(FrgActivityClassTest.class, test.getClass());
        TextView type = (TextView) test.findViewById(R.id.tvActfrg_class_test_title);
        Phone.idleUntil(() -> type.getText().length() > 0, 15000);
        assertEquals("单选题", type.getText().toString());
        // The preview opens on the first of the test's three questions.
        assertEquals("1/3", ((TextView) test.findViewById(R.id.tvActfrg_class_test_percent)).getText().toString());
        // the first question's page: its options, the right one marked as the answer
        ListView options = (ListView) test.findViewById(R.id.lvFrg_actfrg_classtest_item);
        List<String> shown = new ArrayList<>();
        for (BeanClassTestItemInfo option : Phone.items(options, BeanClassTestItemInfo.class)) {
            // Appends "(答案)" only to an option flagged as the answer, so the assertion also checks
            // that exactly one option is marked.
            shown.add(option.getNumber() + " " + option.getContent() + (option.isAnswer() ? " (答案)" : ""));
        }
        assertEquals("[A new (答案), B class, C this, D static]", shown.toString());
    }

    @Test
    public void aRichTextCellStaysOpenWhenItsPageFinishesLoadingAgain() throws Exception {
        Activity page = courseware();
        Phone.chartLoaded();
        Phone.tap(row(page, "Java发展史"));
        Activity cell = Phone.open(Phone.waitForNextScreen(page, 15000));
        Phone.tapInList((ListView) cell.findViewById(R.id.lv_act_courseware), R.id.li_opencourseware);
        Activity text = Phone.open(Phone.waitForNextScreen(cell, 15000));
        assertEquals(ActivityReadText.class, text.getClass());
        WebView web = (WebView) text.findViewById(R.id.wv_act_read_text);
        // The rich text reaches the WebView through loadDataWithBaseURL, so its HTML is read back
        // from the shadow.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("1995年Java语言正式发布"));
        // a WebView may report the page finished more than once (a reload, a frame)
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        // A second finish report for the same page must not hide the WebView; it has to stay
        // VISIBLE.
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        assertEquals(View.VISIBLE, web.getVisibility());
    }
}
