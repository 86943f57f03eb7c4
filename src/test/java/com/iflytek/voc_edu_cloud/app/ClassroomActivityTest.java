/*
 * Opens classroom activities from a course's activity list as a signed-in student and checks both
 * what reaches the cloud server and what the app shows back. setUp starts the server, each test
 * picks its account through open, and results are read from the server's data through
 * ClassActivities. The tests save a multi-part question's chosen options and write a brainstorm
 * contribution. They like a wall entry once, give an evaluation and view an ended one. They also
 * have the server refuse an evaluation after it ended, and follow the first-come answer grab.
 */
package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.vocation_edu_cloud.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cloud.CloudServer;

/**
 * Answering a posed question, a brainstorm and its wall, evaluating a class, grabbing the chance to answer: each opened
 * from the course's activity list.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassroomActivityTest {

    @Before
    public void setUp() throws Exception {
        CloudServer.start(CloudServer.port());
    }

    @After
    public void tearDown() {
        CloudServer.stop();
    }

    /** Signs the account in and opens the row of that activity in the course's activity list. */
    private static Activity open(String account, String courseId, int rows, String activityId) throws Exception {
        // Signing in comes first because the course screen and its list load for the signed-in
        // account; rows is the exact count the list must reach, which also shows it finished
        // loading.
        SignedIn.as(account);
        ListView list = ClassActivities.list(ClassActivities.openCourse(courseId), rows);
        // The list's context is the course screen, the activity whose started screen tap waits
        // for.
        return ClassActivities.tap((Activity) list.getContext(), list, activityId);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theChosenOptionsOfEachSubQuestionAreSaved() throws Exception {
        Activity question = open("student01", "c101", 8, "a112");
        // The option views carry ids set in code, such as 1002 and 2001; view 2003 existing means
        // the options were built from the server's question data.
        Phone.idleUntil(() -> question.findViewById(2003) != null, 15000);
        assertEquals("课堂提问", text(question, R.id.actQuestionContent));

        Phone.tap(Phone.screen(question), 1002);   // sub-question 1: B
        Phone.tap(Phone.screen(question), 2001);   // sub-question 2: A and C
        // Idling after each tap lets the selection register before the next option or the save.
        ShadowLooper.idleMainLooper();
        Phone.tap(Phone.screen(question), 2003);
        ShadowLooper.idleMainLooper();
        // The header button saves; the stored value has one part per sub-question joined by ";"
        // and each part lists chosen option numbers joined by ",", so B gives 2, A and C give 1,3,
        // making "2;1,3".
        assertEquals("保存成功", Phone.tapForToast(Phone.screen(question), R.id.li_includeHeaderRight, 15000));
        assertEquals("2;1,3", ClassActivities.resultOf("a112", "u1001").optString("value"));
    }

    @Test
    public void aContributionIsWrittenAndAnEndedBrainstormsWallIsLikedOnce() throws Exception {
        Activity edit = open("student01", "c101", 8, "a113");
        // The title fills once the server's brainstorm data arrives; the header button then sends
        // the typed contribution and the screen finishes.
        Phone.idleUntil(() -> text(edit, R.id.tvHeaderStormEditTitle).length() > 0, 15000);
        assertEquals("如何写出好代码", text(edit, R.id.tvHeaderStormEditTitle));
        Phone.type(Phone.screen(edit), R.id.editHeaderStormEditContent, "先写测试再写代码");
        Phone.tap(Phone.screen(edit), R.id.li_includeHeaderRight);
        Phone.idleUntil(edit::isFinishing, 15000);
        assertEquals("先写测试再写代码", ClassActivities.resultOf("a113", "u1001").optString("content"));

        // a114 is an ended brainstorm whose wall holds two entries; the wait needs both in the
        // adapter and laid out as children before the second is read.
        Activity wall = ClassActivities.tap(edit, ClassActivities.list(ClassActivities.openCourse("c101"), 8), "a114");
        RecyclerView entries = (RecyclerView) wall.findViewById(R.id.id_recyclerview);
        Phone.idleUntil(() -> entries.getAdapter().getItemCount() == 2 && entries.getChildCount() == 2, 15000);
        assertEquals("对象有状态和行为", ((TextView) entries.getChildAt(1).findViewById(R.id.tvHeaderStormContent)).getText().toString());

        // The first like is accepted and the shown score becomes 1; a second tap on the same entry
        // is refused with a toast.
        assertEquals("成功点赞", Phone.tapForToast(entries.getChildAt(1), R.id.ivHeaderStormParise, 15000));
        Phone.idleUntil(() -> "1".equals(((TextView) entries.getChildAt(1).findViewById(R.id.tvHeaderStormPariseScore)).getText().toString()), 15000);
        assertEquals("您已赞过!", Phone.tapForToast(entries.getChildAt(1), R.id.ivHeaderStormParise, 15000));
        // The entry belongs to u1002, and its likes array holding one element shows the second tap
        // added nothing.
        assertEquals(1, ClassActivities.resultOf("a114", "u1002").getJSONArray("likes").length());
    }

    @Test
    public void anEvaluationIsGivenWhileItRunsAndShownReadOnlyOnceOver() throws Exception {
        Activity evaluate = open("student01", "c102", 4, "a106");
        Phone.idleUntil(() -> evaluate.findViewById(R.id.star4).isShown(), 15000);   // the page shows once the server answered
        // Star 4 is tapped, so the server must store starCount 4 together with the typed content.
        Phone.tap(Phone.screen(evaluate), R.id.star4);
        Phone.type(Phone.screen(evaluate), R.id.edit_evaluate, "例子很多");
        Phone.tap(Phone.screen(evaluate), R.id.li_includeHeaderRight);
        Phone.idleUntil(evaluate::isFinishing, 15000);
        JSONObject given = ClassActivities.resultOf("a106", "u1001");
        assertEquals(4, given.optInt("starCount"));
        assertEquals("例子很多", given.optString("content"));

        // a107 is the ended evaluation; its content comes from the server, and the text field is
        // disabled so it cannot be edited.
        Activity ended = ClassActivities.tap(evaluate, ClassActivities.list(ClassActivities.openCourse("c102"), 4), "a107");
        Phone.idleUntil(() -> text(ended, R.id.edit_evaluate).length() > 0, 15000);
        assertEquals("讲得很清楚", text(ended, R.id.edit_evaluate));
        assertFalse(ended.findViewById(R.id.edit_evaluate).isEnabled());
    }

    @Test
    public void anEvaluationSentAfterTheTeacherEndedItIsRefused() throws Exception {
        Activity evaluate = open("student01", "c102", 4, "a106");
        // The record is changed on the server after the screen opened, so the screen still sends
        // and only the server's answer refuses it.
        ClassActivities.activity("a106").put("status", 1);
        Phone.type(Phone.screen(evaluate), R.id.edit_evaluate, "例子很多");
        assertEquals("活动已经结束！", Phone.tapForToast(Phone.screen(evaluate), R.id.li_includeHeaderRight, 15000));
    }

    @Test
    public void theFirstToGrabGetsItALaterOneIsToldAndTheEndedRoundListsWhoGotIt() throws Exception {
        // student02 opens a108 first and gets the grabbed status.
        Activity first = open("student02", "c101", 8, "a108");
        Phone.idleUntil(() -> text(first, R.id.tvSignResult).length() > 0, 15000);
        assertEquals("已抢答", text(first, R.id.tvSignResult));

        // student01 comes second; the screen toasts that another student got it and closes, and no
        // result is stored for u1001.
        Activity later = open("student01", "c101", 8, "a108");
        Phone.idleUntil(later::isFinishing, 15000);
        assertEquals("已被其他同学抢到了", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ClassActivities.resultOf("a108", "u1001"));

        // a109 is an ended grab round; its screen lists two students who grabbed, the first scored
        // 3 and the second not yet scored.
        Activity ended = ClassActivities.tap(later, ClassActivities.list(ClassActivities.openCourse("c101"), 8), "a109");
        assertTrue(ended instanceof ActivityAskQuestionInfo);
        ListView grabbed = (ListView) ended.findViewById(R.id.lv_show_answerman);
        Phone.idleUntil(() -> ClassActivities.count(grabbed) == 2, 15000);
        // Rows are built with getView at data positions past the headers, so they need not be on
        // screen.
        TextView score = (TextView) grabbed.getAdapter().getView(grabbed.getHeaderViewsCount(), null, grabbed).findViewById(R.id.tv_mark_show_score);
        assertEquals("3", score.getText().toString());
        score = (TextView) grabbed.getAdapter().getView(grabbed.getHeaderViewsCount() + 1, null, grabbed).findViewById(R.id.tv_mark_show_score);
        assertEquals("未评", score.getText().toString());
    }
}
