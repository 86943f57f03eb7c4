package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.voc_edu_cloud.app.fragment.FrgCourseClassTestItem;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestInfo;
import com.iflytek.vocation_edu_cloud.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cloud.CloudServer;

/**
 * An in-class test taken from the course's activity list, handed in on the answer card, marked and reported.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityClassTestTest {

    @Before
    public void setUp() throws Exception {
        CloudServer.start(CloudServer.port());
        SignedIn.as("student01");
    }

    @After
    public void tearDown() {
        CloudServer.stop();
    }

    /** The options list of the test's page of that question id. */
    static ListView page(FragmentActivity test, String questionId) {
        for (Fragment page : test.getSupportFragmentManager().getFragments()) {
            if (page instanceof FrgCourseClassTestItem && page.getView() != null && questionId.equals(
                    ((BeanClassTestInfo) page.getArguments().getSerializable("zhijiaoyunswitchclasstest")).getId())) {
                return (ListView) page.getView().findViewById(R.id.lvFrg_actfrg_classtest_item);
            }
        }
        throw new AssertionError("no page " + questionId);
    }

    /**
     * Waits, as a user does, until the question's page has slid in and come to rest: the device draws a frame each 16 ms
     * (the pager moves as it is drawn) until the page lies where the pager has scrolled to.
     */
    static void atRest(FragmentActivity test, String questionId) {
        View page = (View) page(test, questionId).getParent();
        View pager = (View) page.getParent();
        View root = pager.getRootView();
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 100 && pager.getScrollX() != page.getLeft(); i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            root.draw(new Canvas(frame));
        }
    }

    /** Ticks the options (1 the first) of the question's page, once it has come to rest. */
    static void tick(FragmentActivity test, String questionId, int... options) {
        atRest(test, questionId);
        for (int option : options) {
            ListView list = page(test, questionId);
            Phone.tap(Phone.row(list, option).findViewById(R.id.check_item_frg_actfrg_classtest));
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theAnswersHandedInAreMarkedAndTheReportCountsTheRightOnes() throws Exception {
        ListView list = ClassActivities.list(ClassActivities.openCourse("c102"), 4);
        FragmentActivity test = (FragmentActivity) ClassActivities.tap((Activity) list.getContext(), list, "a110");
        assertTrue(test instanceof FrgActivityClassTest);
        Phone.idleUntil(() -> "1/3".equals(((TextView) test.findViewById(R.id.tvActfrg_class_test_percent)).getText().toString()), 15000);

        tick(test, "t1", 1);           // int: right
        tick(test, "t2", 1);           // public alone: wrong, private is right too
        Phone.tap((View) page(test, "t2").getParent(), R.id.tvFrgActfrg_classtest_nextOrSubmit);
        tick(test, "t3", 2);           // 错: right
        View last = (View) page(test, "t3").getParent();
        Phone.tap(last, R.id.tvFrgActfrg_classtest_nextOrSubmit);
        assertEquals(View.VISIBLE, test.findViewById(R.id.view_answerCard).getVisibility());

        Phone.tap(Phone.screen(test), R.id.tv_view_answer_card_submit);
        Activity report = Phone.open(Phone.waitForNextScreen(test, 15000));
        assertTrue(report instanceof ActivityClassTestReport);
        TextView right = (TextView) report.findViewById(R.id.tv_act_classtest_report_rightNum);
        Phone.idleUntil(() -> right.getText().length() > 0, 15000);
        assertEquals("2", right.getText().toString());
        assertEquals("道/3道", ((TextView) report.findViewById(R.id.tv_act_classtest_report_all)).getText().toString());
        JSONArray answers = ClassActivities.resultOf("a110", "u1001").getJSONArray("answers");
        assertEquals("public", answers.getJSONObject(1).optString("answer"));
        assertEquals(false, answers.getJSONObject(2).opt("answer"));
    }
}
