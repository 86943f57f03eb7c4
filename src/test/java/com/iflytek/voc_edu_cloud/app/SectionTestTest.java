/*
 * Walks student01 through section test k101212 of course c101 against CloudServer. setUp turns on
 * real view animations, signs in and marks chapter one's items as studied so that the test's
 * outline row opens. openTest taps the row and waits for the "1/3" counter. handIn opens the
 * answer card if it is hidden, submits, and waits for the report's right count. handedIn reads
 * what the server stored for the member's test. One test answers one question wrong and checks the
 * report, the score and the explanation screen; the other hands in blank, redoes the test once,
 * and checks that no redo is left.
 */
package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.iflytek.voc_edu_cloud.app.fragment.FrgCourseClassTestItemParse;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestInfo;
import com.iflytek.vocation_edu_cloud.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowView;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

/** A section test of the outline handed in, its report, the wrong questions' explanations and a redo. */
@RunWith(RobolectricTestRunner.class)
public class SectionTestTest {

    @Before
    public void setUp() throws Exception {
        // The setting is static, so tearDown turns it back off; otherwise it would reach later
        // test classes.
        ShadowView.setUseRealViewAnimations(true);
        CloudServer.start(CloudServer.port());
        SignedIn.as("student01");
        // chapter two opens once chapter one is studied
        CoursewareTest.member("c101").put("studied", new JSONArray().put("k101111").put("k101112").put("k101113").put("k101114").put("k101121"));
    }

    @After
    public void tearDown() {
        ShadowView.setUseRealViewAnimations(false);
        CloudServer.stop();
    }

    /** The section test k101212 opened from the outline, once its first question shows. */
    private static FragmentActivity openTest(Activity course) throws Exception {
        CoursewareTest.tapRow(course, "类与对象小测");
        // The next started intent is opened as the test screen; the instanceof check fails at once
        // when the row led somewhere else.
        FragmentActivity test = (FragmentActivity) Phone.open(Phone.waitForNextScreen(course, 15000));
        assertTrue(test instanceof FrgActivityClassTest);
        // The counter reads "1/3" (question one of three) only once the questions have loaded.
        Phone.idleUntil(() -> "1/3".equals(((TextView) test.findViewById(R.id.tvActfrg_class_test_percent)).getText().toString()), 15000);
        return test;
    }

    /** Hands the test in on its answer card; gives the report once it shows its right count. */
    private static Activity handIn(FragmentActivity test) throws Exception {
        // The header's right button is tapped only while the answer card is not already showing.
        if (test.findViewById(R.id.view_answerCard).getVisibility() != View.VISIBLE) {
            Phone.tap(Phone.screen(test), R.id.li_includeHeaderRight);
        }
        Phone.tap(Phone.screen(test), R.id.tv_view_answer_card_submit);
        Activity report = Phone.open(Phone.waitForNextScreen(test, 15000));
        assertTrue(report instanceof ActivityClassTestReport);
        TextView right = (TextView) report.findViewById(R.id.tv_act_classtest_report_rightNum);
        // An empty right count means the report has not loaded its result yet.
        Phone.idleUntil(() -> right.getText().length() > 0, 15000);
        return report;
    }

    private static JSONObject handedIn() throws Exception {
        // The server's record for this test, keyed by test id under the member's tests; it holds
        // score, answers and redone.
        return CoursewareTest.member("c101").getJSONObject("tests").getJSONObject("k101212");
    }

    @Test
    public void oneWrongAnswerIsCountedAndExplained() throws Exception {
        FragmentActivity test = openTest(CoursewareTest.courseware("c101"));
        ActivityClassTestTest.tick(test, "q101", 1);          // new: right
        ActivityClassTestTest.tick(test, "q102", 1);          // 字段 alone: wrong, 方法 is right too
        // Only after q102 is next tapped by hand; the button sits in the page's parent view, not
        // in the page itself.
        Phone.tap((View) ActivityClassTestTest.page(test, "q102").getParent(), R.id.tvFrgActfrg_classtest_nextOrSubmit);
        ActivityClassTestTest.tick(test, "q103", 1);          // 对: right
        Activity report = handIn(test);
        assertEquals("2", ((TextView) report.findViewById(R.id.tv_act_classtest_report_rightNum)).getText().toString());
        // The right count has its own view, so the total label reads without it.
        assertEquals("道/3道", ((TextView) report.findViewById(R.id.tv_act_classtest_report_all)).getText().toString());
        // Two of three right is 66.7 percent, which the server stores as 67.
        assertEquals(67, handedIn().getInt("score"));

        Phone.tap(Phone.screen(report), R.id.tv_act_classtest_reprt_errParse);
        FragmentActivity parse = (FragmentActivity) Phone.open(Phone.waitForNextScreen(report, 15000));
        // The explanation screen holds only the wrong questions, so its counter reads "1/1".
        Phone.idleUntil(() -> "1/1".equals(((TextView) parse.findViewById(R.id.tvActfrg_class_test_percent)).getText().toString()), 15000);
        List<String> shown = new ArrayList<>();
        // Every loaded fragment is checked, and shown collects the ids of the explanation pages
        // among them, so a page for a question answered right would show up in the list.
        for (Fragment page : parse.getSupportFragmentManager().getFragments()) {
            if (page instanceof FrgCourseClassTestItemParse) {
                // The question bean is read back from the argument key the page was given.
                shown.add(((BeanClassTestInfo) page.getArguments().getSerializable("zhijiaoyunswitchclasstest")).getId());
                View root = page.getView();
                assertEquals("答案：AB", ((TextView) root.findViewById(R.id.tv_frg_actfrg_classtest_parse_answer)).getText().toString());
                assertTrue(((TextView) root.findViewById(R.id.tv_frg_actfrg_classtest_parse_parse)).getText().toString().contains("字段和方法都是类的成员"));
            }
        }
        // Exactly one explanation page, for q102.
        assertEquals("[q102]", shown.toString());
    }

    @Test
    public void anUnansweredTestHandedInScoresNothingAndIsRedoneOnce() throws Exception {
        Activity course = CoursewareTest.courseware("c101");
        Activity report = handIn(openTest(course));
        assertEquals("0", ((TextView) report.findViewById(R.id.tv_act_classtest_report_rightNum)).getText().toString());
        // An unanswered question is stored as an empty string rather than left out of answers.
        assertEquals("", handedIn().getJSONObject("answers").getString("q101"));

        // handed in: the outline opens its report, with the one redo left
        CoursewareTest.tapRow(course, "类与对象小测");
        Activity again = Phone.open(Phone.waitForNextScreen(course, 15000));
        TextView redo = (TextView) again.findViewById(R.id.tv_includeHeaderRight);
        // The number in brackets is the count of redos left.
        assertEquals("重做(1)", redo.getText().toString());
        Phone.tap(Phone.screen(again), R.id.li_includeHeaderRight);
        FragmentActivity retake = (FragmentActivity) Phone.open(Phone.waitForNextScreen(again, 15000));
        Phone.idleUntil(() -> "1/3".equals(((TextView) retake.findViewById(R.id.tvActfrg_class_test_percent)).getText().toString()), 15000);
        ActivityClassTestTest.tick(retake, "q101", 1);
        Activity second = handIn(retake);
        assertEquals("1", ((TextView) second.findViewById(R.id.tv_act_classtest_report_rightNum)).getText().toString());
        // redone counts the retakes handed in; after one retake it is 1 and the header offers
        // none.
        assertEquals(1, handedIn().getInt("redone"));
        // no redo left: the outline's report offers none
        CoursewareTest.tapRow(course, "类与对象小测");
        Activity last = Phone.open(Phone.waitForNextScreen(course, 15000));
        assertEquals(View.GONE, last.findViewById(R.id.tv_includeHeaderRight).getVisibility());
    }
}
