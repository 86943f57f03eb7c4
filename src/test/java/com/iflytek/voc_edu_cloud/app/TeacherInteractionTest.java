/*
 * Robolectric tests drive the teacher's live-activity screens against a local CloudServer,
 * following each flow from the tap that starts it to the data the server stores. Many tests sign
 * in as the teacher, start or open an activity, switch to a student account to join it, then
 * switch back to see or score the result. Each check reads both the screen (adapter items, toasts,
 * text views) and CloudServer.data() or ClassActivities, so a change to either side shows up. Most
 * reads wait first with Phone.idleUntil, because lists and toasts fill in after network calls on
 * the main looper.
 */
package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanEvaluate;
import com.iflytek.iclasssx.BeanHeaderStorm;
import com.iflytek.utils.dbutils.ActivityCacheUtil;
import com.iflytek.voc_edu_cloud.bean.BeanStudentMemberInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_ActiveResult;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityHeaderStorm_Edit;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_Teacher_Active;
import com.iflytek.vocation_edu_cloud.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cloud.CloudServer;

/**
 * Teacher live activities III: questioning students picked by shaking the phone, by hand or by grabbing
 * first, with their scores; brainstorm, posed question, evaluation and discussion.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherInteractionTest {

    @Before
    public void setUp() throws Exception {
        // The server is started before the sign-in, and before every test, so the account and
        // course data the screens load are already there.
        CloudServer.start(CloudServer.port());
        SignedIn.as("teacher01");
    }

    @After
    public void tearDown() {
        // Stopped after every test, including failed ones, so the next test's setUp can start it
        // on the same port again.
        CloudServer.stop();
    }

    /** The first text view under root showing that text, tapped (or the nearest view around it that takes taps). */
    static void tapText(View root, String text) {
        // CoursewareTest.text does the search; a missing text fails here with a message naming it,
        // rather than with a null pointer further on.
        View found = CoursewareTest.text(root, text);
        assertNotNull("no " + text, found);
        // Labels inside a row or popup often have no click listener of their own, so the walk
        // climbs parents until one does; if none does, it stops at the topmost View ancestor and
        // taps that.
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        Phone.tap(found);
        // Idling the main looper runs the work queued by the click before the caller reads the
        // screen.
        ShadowLooper.idleMainLooper();
    }

    /** On the scoring screen (ActivityCurrencyToScore): the picked students' ids, once they show. */
    private static List<String> picked(Activity score, int rows) throws InterruptedException {
        ListView list = (ListView) score.findViewById(R.id.lv_teacher_currency_to_score);
        // The scoring list fills asynchronously, so the wait polls until exactly the expected
        // number of students shows.
        Phone.idleUntil(() -> students(list).size() == rows, 15000);
        // The count is checked again after the wait, so a wrong count fails here with the expected
        // and actual sizes.
        assertEquals(rows, students(list).size());
        return students(list);
    }

    private static List<String> students(ListView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Only student beans are collected, so other adapter items (such as header rows) are
            // skipped; the ids keep the adapter's order.
            if (list.getAdapter().getItem(i) instanceof BeanStudentMemberInfo) {
                ids.add(((BeanStudentMemberInfo) list.getAdapter().getItem(i)).getUserId());
            }
        }
        return ids;
    }

    /** Selects every picked student and gives them the score on the score pad. */
    private static void scoreAll(Activity score, String points) throws InterruptedException {
        // Selecting all first makes the batch score apply to every picked student, not only to
        // rows that were ticked one by one.
        Phone.tap(Phone.screen(score), R.id.select_all);
        Phone.tap(Phone.screen(score), R.id.tv_batch_score);
        // The score pad is the latest popup the application shows after the batch-score tap.
        PopupWindow pad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The toast count is taken before the tap, so the wait below sees a new toast and not one
        // left over from an earlier step.
        int toasts = ShadowToast.shownToastCount();
        tapText(pad.getContentView(), points);
        Phone.idleUntil(() -> ShadowToast.shownToastCount() > toasts, 15000);
        assertEquals("评分成功", ShadowToast.getTextOfLatestToast());
    }

    /** The id of the questioning the teacher started on the server (askType 1 shake, 2 hand-picked, 3 grab-answer); null if none. */
    private static String askId(int askType) {
        // The scan keeps the server's list order and returns the first activity with type 7 and
        // the given askType, so if two match, the earlier one wins.
        for (JSONObject activity : CloudServer.data().activities) {
            if (activity.optInt("type") == 7 && activity.optInt("askType") == askType) {
                return activity.optString("id");
            }
        }
        return null;
    }

    @Test
    public void handPickedStudentsOfAClassAreQuestionedAndScored() throws Exception {
        // Tile 3 opens the questioning history, and option 1 opens the hand-pick screen.
        Activity asks = TeacherActivityTest.openTile(3);
        Activity manual = TeacherActivityTest.option(asks, 1);
        // Confirming before any class is chosen must be refused with the choose-a-class toast.
        assertEquals("请选择班级", Phone.tapForToast(Phone.screen(manual), R.id.tv_placement, 15000));
        TeacherActivityTest.chooseFirstClass(manual);
        ListView list = (ListView) manual.findViewById(R.id.lv_act_manual_selection);
        // The first class has two students, u1001 and u1002, listed in that order.
        Phone.idleUntil(() -> students(list).size() == 2, 15000);
        assertEquals(Arrays.asList("u1001", "u1002"), students(list));
        // Adapter positions include header views, so the row index is the student's index plus the
        // header count; for example, u1002 at index 1 under one header is tapped at row 2.
        Phone.tapRow(list, students(list).indexOf("u1002") + list.getHeaderViewsCount());
        Phone.tap(Phone.screen(manual), R.id.tv_placement);

        Activity score = Phone.open(Phone.waitForNextScreen(manual, 15000));
        // Only the hand-picked student reaches the scoring screen.
        assertEquals(Arrays.asList("u1002"), picked(score, 1));
        scoreAll(score, "5");
        String askId = askId(2);
        assertEquals("5", ClassActivities.resultOf(askId, "u1002").optString("score"));
        // The student who was not picked gets no result on the server at all.
        assertNull(ClassActivities.resultOf(askId, "u1001"));
    }

    @Test
    public void shakingThePhonePicksTheChosenNumberOfDistinctStudents() throws Exception {
        // Robolectric's SensorManager has no accelerometer until one is added through its shadow,
        // and the shake screen listens for that sensor.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Activity asks = TeacherActivityTest.openTile(3);
        // Option 0 of the questioning screen is the shake-to-pick mode.
        Activity shake = TeacherActivityTest.option(asks, 0);
        TeacherActivityTest.chooseFirstClass(shake);
        Phone.tap(Phone.screen(shake), R.id.li_choose_num);
        View wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ScrollView numbers = (ScrollView) wheel.findViewById(R.id.wv_choose_num);
        // Until the popup has a laid-out height, the scroll offset below would be zero and no row
        // would be chosen.
        Phone.idleUntil(() -> numbers.getHeight() > 0, 15000);   // the popup laid out in its window
        numbers.scrollTo(0, numbers.getHeight() / 3);   // one row down: 2
        // Running a second of looper time lets the wheel settle on the row it was scrolled to
        // before OK is tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Phone.tap(wheel, R.id.ppw_shake_ok);
        // The chosen count shows as the number followed by a suffix, here 2.
        assertEquals("2人", ((TextView) shake.findViewById(R.id.tv_show_choose_num)).getText().toString());

        // a still phone, then a jolt (ShakeListener divides the change by the real time between readings: 600 counts
        // as a shake for gaps up to 1.9 s, however slow the machine)
        for (float x : new float[]{0f, 600f}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{x, 0f, 9.8f}).build());
            // The real sleep puts a time gap between the two readings; the listener measures the
            // change against that real time, so a gap of zero would give no usable rate.
            Thread.sleep(150);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);   // the wheel turns a second
        // After the wheel stops, the app opens the scoring screen for the randomly picked
        // students.
        Activity score = Phone.open(Phone.waitForNextScreen(shake, 15000));
        List<String> picked = picked(score, 2);
        // Both students of the class must be picked: with two wanted out of two, the pick can only
        // differ in order, so the check ignores order.
        assertTrue(picked.containsAll(Arrays.asList("u1001", "u1002")));
        scoreAll(score, "3");
        assertEquals("3", ClassActivities.resultOf(askId(1), "u1001").optString("score"));
        assertEquals("3", ClassActivities.resultOf(askId(1), "u1002").optString("score"));
    }

    /** The student signs in and taps the activity in his course's activity list; gives the screen it opens. */
    private static Activity asStudent(String account, int rows, String activityId) throws Exception {
        // Most courses here use c101; the other overload lets a test choose the course.
        return asStudent(account, "c101", rows, activityId);
    }

    private static Activity asStudent(String account, String courseId, int rows, String activityId) throws Exception {
        SignedIn.as(account);
        // The wait inside ClassActivities.list needs the course's exact row count, so callers pass
        // the number of activities the course has at that point.
        ListView list = ClassActivities.list(ClassActivities.openCourse(courseId), rows);
        // The list's own Activity is the course screen, which the tap opens the activity screen
        // from.
        return ClassActivities.tap((Activity) list.getContext(), list, activityId);
    }

    /** The history list of the activity screen, with the row of that activity tapped; gives the screen it opens. */
    private static Activity tapHistory(Activity history, String activityId) throws Exception {
        ListView list = (ListView) history.findViewById(R.id.t_act_active_history_lv);
        // History ids come from the server, so the wait holds until the new or changed activity
        // appears in the list.
        Phone.idleUntil(() -> TeacherActivityTest.ids(list).contains(activityId), 15000);
        // The header offset turns the id's index into an adapter position, as in the hand-pick
        // test.
        int row = TeacherActivityTest.ids(list).indexOf(activityId) + list.getHeaderViewsCount();
        Phone.tapRow(list, row);
        return Phone.open(Phone.waitForNextScreen(history, 15000));
    }

    /** Waits, as the user would, until the history list refreshed after the end shows that activity ended (status 0). */
    private static void waitShownEnded(Activity history, String activityId) throws InterruptedException {
        ListView list = (ListView) history.findViewById(R.id.t_act_active_history_lv);
        // The history bean's status 0 marks the activity as ended in the list, while the server's
        // record of an ended activity has status 1; the wait reads the list, not the server.
        Phone.idleUntil(() -> TeacherActivityTest.ids(list).contains(activityId) && ((BeanActiveInfo_Teacher) list.getAdapter().getItem(
                TeacherActivityTest.ids(list).indexOf(activityId) + list.getHeaderViewsCount())).getStatus() == 0, 15000);
    }

    @Test
    public void theFirstStudentToGrabRanksFirstAndIsScored() throws Exception {
        Activity asks = TeacherActivityTest.openTile(3);
        // Option 2 of the questioning screen creates a grab-answer round.
        Activity create = TeacherActivityTest.option(asks, 2);
        assertEquals("请选择班级", Phone.tapForToast(Phone.screen(create), R.id.li_Release, 15000));
        TeacherActivityTest.chooseFirstClass(create);
        Phone.tap(Phone.screen(create), R.id.li_Release);
        Activity round = Phone.open(Phone.waitForNextScreen(create, 15000));
        // The round is started on the server asynchronously after the release, so its id is read
        // only once it exists.
        Phone.idleUntil(() -> askId(3) != null, 15000);
        String roundId = askId(3);

        // student02 grabs first and student01 second; this order is what the ranking later has to
        // show.
        for (String account : new String[]{"student02", "student01"}) {
            // Course c101 lists 9 activities once this round has been added.
            Activity grabbed = asStudent(account, 9, roundId);
            TextView result = (TextView) grabbed.findViewById(R.id.tvSignResult);
            Phone.idleUntil(() -> result.getText().length() > 0, 15000);
            // Each student's screen must confirm the grab before the next account signs in.
            assertEquals("已抢答", result.getText().toString());
        }

        // The teacher signs in again before ending, so the end call is made with the teacher's
        // account.
        SignedIn.as("teacher01");
        assertEquals("结束抢答", Phone.tapForToast(Phone.screen(round), R.id.li_over_answering, 15000));
        Phone.tap(Phone.screen(round), R.id.li_includeHeaderLeft);   // back to the history, which then shows the round ended
        // Reopening the round before the list shows it ended would open the running screen instead
        // of the results.
        waitShownEnded(asks, roundId);
        Activity ended = tapHistory(asks, roundId);
        ListView ranking = (ListView) ended.findViewById(R.id.lv_show_answerman);
        Phone.idleUntil(() -> students(ranking).size() == 2, 15000);
        // The first to grab, student02 (u1002), ranks first.
        assertEquals(Arrays.asList("u1002", "u1001"), students(ranking));
        // The mark area of the first data row opens the score pad for the student ranked first.
        Phone.tap(Phone.row(ranking, ranking.getHeaderViewsCount()).findViewById(R.id.rl_mark_layout));
        // The toast count is taken before the score tap, as in scoreAll, so only the new toast
        // ends the wait.
        int toasts = ShadowToast.shownToastCount();
        tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "4");
        Phone.idleUntil(() -> ShadowToast.shownToastCount() > toasts, 15000);
        assertEquals("评分成功", ShadowToast.getTextOfLatestToast());
        assertEquals("4", ClassActivities.resultOf(roundId, "u1002").optString("score"));
    }

    @Test
    public void aStudentsRatingShowsOnTheRunningEvaluationAndANewOneEndedIsSynced() throws Exception {
        // Course c102 lists four activities; a106 is a running evaluation there.
        Activity rate = asStudent("student01", "c102", 4, "a106");
        Phone.tap(Phone.screen(rate), R.id.star4);
        Phone.type(Phone.screen(rate), R.id.edit_evaluate, "例子很多");
        Phone.tap(Phone.screen(rate), R.id.li_includeHeaderRight);
        // Submitting closes the rating screen; waiting for finishing means the rating was sent
        // first.
        Phone.idleUntil(rate::isFinishing, 15000);

        // the evaluate type has no tile: its screen as JumpManager.jump2T_Active opens it
        SignedIn.as("teacher01");
        // The bean carries only the course and activity type, which is all the history screen
        // reads from the extra here.
        BeanActiveInfo_Teacher evaluations = new BeanActiveInfo_Teacher();
        evaluations.setCourseId("c102");
        evaluations.setActType(BeanActiveInfo_Teacher.ActType.evaluate);
        Activity history = Phone.open(Phone.intent(Activity_Teacher_Active.class).putExtra("key_jump2_t_active", evaluations));
        Activity running = tapHistory(history, "a106");
        ListView ratings = (ListView) running.findViewById(R.id.lvEvaluate_teacher);
        // The ratings list becomes visible only once it has entries to show.
        Phone.idleUntil(() -> ratings.getVisibility() == View.VISIBLE, 15000);
        // Item 0 is the only rating, the one just submitted by student01.
        BeanEvaluate rating = (BeanEvaluate) ratings.getAdapter().getItem(0);
        assertEquals("张小明", rating.getStuName());
        assertEquals(4, rating.getStarNum());
        assertEquals("例子很多", rating.getContent());

        // The first child of the source bar starts a new evaluation, after a confirm dialog.
        Phone.tap(((LinearLayout) history.findViewById(R.id.t_act_active_source)).getChildAt(0));
        TeacherActivityTest.confirm();
        Activity live = Phone.open(Phone.waitForNextScreen(history, 15000));
        assertEquals("学生评价中", ((TextView) live.findViewById(R.id.tv_includeHeaderTitle)).getText().toString());
        // The new evaluation's id is assigned on the phone and passed to the live screen as an
        // extra; the server learns of it only when it is synced.
        String localId = ((BeanActiveInfo_Teacher) live.getIntent().getSerializableExtra("key_jump2_t_active_header_storm_show")).getActId();
        Phone.tap(Phone.screen(live), R.id.activity_sign_end);
        TeacherActivityTest.confirm();
        // Ending after the confirm closes the live screen at once, before any sync has been done.
        assertTrue(live.isFinishing());
        // ended on the phone, then (the network being up) synced to the server as an ended evaluation
        Phone.idleUntil(() -> ClassActivities.activity(localId) != null, 15000);
        // The synced record is an evaluation (type 6) with status 1, the server's value for an
        // ended activity.
        assertEquals(6, ClassActivities.activity(localId).optInt("type"));
        assertEquals(1, ClassActivities.activity(localId).optInt("status"));
        // Once synced, the activity must leave the course's offline cache.
        Phone.idleUntil(() -> !heldOffline("c102").contains(localId), 15000);
        assertFalse(heldOffline("c102").contains(localId));
    }

    /** The ids of the activities the phone holds as offline data of the course. */
    private static List<String> heldOffline(String courseId) {
        List<String> ids = new ArrayList<>();
        // Reads the phone's local activity cache for the course, not the server.
        for (BeanActiveInfo_Teacher held : new ActivityCacheUtil().getActivityList(courseId, "", null, true)) {
            ids.add(held.getActId());
        }
        return ids;
    }

    /**
     * On the activity screen's first option, the edit screen (brainstorm or discussion): title and text, refused
     * without a class, then published for the first class; gives the activity the server started.
     */
    private static JSONObject publishOnEditScreen(Activity history, String title, String content) throws Exception {
        // Option 0 of both the brainstorm and the discussion history opens the same edit screen,
        // so the view ids below serve both.
        Activity edit = TeacherActivityTest.option(history, 0);
        Phone.type(Phone.screen(edit), R.id.tvHeaderStormEditContent, title);
        Phone.type(Phone.screen(edit), R.id.editHeaderStormEditContent, content);
        // Releasing without a class must be refused with the choose-a-class toast before the first
        // class is chosen.
        assertEquals("请选择班级", Phone.tapForToast(Phone.screen(edit), R.id.rl_release, 15000));
        TeacherActivityTest.chooseFirstClass(edit);
        Phone.tap(Phone.screen(edit), R.id.rl_release);
        // Opening the next screen lets the release finish before the server's list is searched.
        Phone.open(Phone.waitForNextScreen(edit, 15000));
        // The first activity with a matching title is returned, so titles must be unique across
        // the server data.
        for (JSONObject activity : CloudServer.data().activities) {
            if (activity.optString("title").equals(title)) {
                return activity;
            }
        }
        throw new AssertionError("not started: " + title);
    }

    @Test
    public void aBrainstormNeedsAClassAStudentsEntryIsScoredAndTheOthersListed() throws Exception {
        Activity storms = TeacherActivityTest.openTile(2);
        // Tile 2 opens the brainstorm history.
        JSONObject storm = publishOnEditScreen(storms, "怎样命名变量", "每人写一条");
        assertEquals("每人写一条", storm.optString("content"));
        String stormId = storm.optString("id");

        // The student joins from course c101's list, which now holds 9 activities.
        Activity write = asStudent("student01", 9, stormId);
        // The title fills in only after the brainstorm loads, so typing waits for it.
        Phone.idleUntil(() -> ((TextView) write.findViewById(R.id.tvHeaderStormEditTitle)).getText().length() > 0, 15000);
        Phone.type(Phone.screen(write), R.id.editHeaderStormEditContent, "用名词");
        Phone.tap(Phone.screen(write), R.id.li_includeHeaderRight);
        Phone.idleUntil(write::isFinishing, 15000);

        SignedIn.as("teacher01");
        Activity wall = tapHistory(storms, stormId);
        RecyclerView entries = (RecyclerView) wall.findViewById(R.id.id_recyclerview);
        // The wall shows the single entry student01 sent.
        Phone.idleUntil(() -> entries.getChildCount() == 1, 15000);
        assertEquals("用名词", ((TextView) entries.getChildAt(0).findViewById(R.id.tvHeaderStormContent)).getText().toString());
        // The praise icon on the entry opens the score pad.
        Phone.tap(entries.getChildAt(0), R.id.ivHeaderStormParise);
        tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "5");
        // Scoring sends no toast checked here, so the wait polls the server's stored score
        // instead.
        Phone.idleUntil(() -> ClassActivities.resultOf(stormId, "u1001").optInt("score") == 5, 15000);
        assertEquals(5, ClassActivities.resultOf(stormId, "u1001").optInt("score"));

        Phone.tap(Phone.screen(wall), R.id.activity_sign_end);
        TeacherActivityTest.confirm();
        // Ending sets the server status to 1 after a confirm.
        Phone.idleUntil(() -> ClassActivities.activity(stormId).optInt("status") == 1, 15000);
        assertEquals(1, ClassActivities.activity(stormId).optInt("status"));

        // the ended brainstorm's header shows how many did not join; tapped, it lists them
        waitShownEnded(storms, stormId);
        Activity ended = tapHistory(storms, stormId);
        // The header's right button of the ended brainstorm opens the list of students who did not
        // join.
        Phone.tap(Phone.screen(ended), R.id.li_includeHeaderRight);
        Activity others = Phone.open(Phone.waitForNextScreen(ended, 15000));
        ListView absent = (ListView) others.findViewById(R.id.lvHeaderStormNoJoin);
        // The adapter may be null until the list loads, so both are checked.
        Phone.idleUntil(() -> absent.getAdapter() != null && absent.getAdapter().getCount() > 0, 15000);
        // The class's other student, who wrote nothing, is listed first.
        assertEquals("王小红", ((BeanHeaderStorm) absent.getAdapter().getItem(0)).getStuName());
    }

    @Test
    public void aBrainstormSavedAsADraftReopensFromTheHistoryAndIsPublished() throws Exception {
        Activity storms = TeacherActivityTest.openTile(2);
        Activity edit = TeacherActivityTest.option(storms, 0);
        Phone.type(Phone.screen(edit), R.id.tvHeaderStormEditContent, "变量的作用域");
        Phone.type(Phone.screen(edit), R.id.editHeaderStormEditContent, "各举一例");
        TeacherActivityTest.chooseFirstClass(edit);
        // Saving with a class chosen but not publishing stores the brainstorm on the server as a
        // draft.
        Phone.tap(Phone.screen(edit), R.id.tv_save);
        Phone.idleUntil(edit::isFinishing, 15000);
        String draftId = null;
        for (JSONObject activity : CloudServer.data().activities) {
            // The loop keeps the last activity with this title; if none matches, draftId stays
            // null.
            draftId = activity.optString("title").equals("变量的作用域") ? activity.optString("id") : draftId;
        }
        // A saved draft has status 2 on the server.
        assertEquals(2, ClassActivities.activity(draftId).optInt("status"));

        // the draft (未发布) reopens on the edit screen with its text and class, and is published from there
        Activity reopened = tapHistory(storms, draftId);
        // A draft row opens the edit screen, not the running wall.
        assertEquals(ActivityHeaderStorm_Edit.class, reopened.getClass());
        assertEquals("各举一例", ((TextView) reopened.findViewById(R.id.editHeaderStormEditContent)).getText().toString());
        // The class label keeps a trailing space after the class name.
        assertEquals("软件1601班 ", ((TextView) reopened.findViewById(R.id.tv_show_choose_class)).getText().toString());
        Phone.tap(Phone.screen(reopened), R.id.rl_release);
        Phone.open(Phone.waitForNextScreen(reopened, 15000));
        // Publishing the draft keeps its id and sets its status to 0.
        assertEquals(0, ClassActivities.activity(draftId).optInt("status"));
        assertEquals("各举一例", ClassActivities.activity(draftId).optString("content"));
    }

    @Test
    public void aPosedQuestionIsCreatedAndAStudentsAnswersToAnotherAreChecked() throws Exception {
        // student01 answers the running question a112: B, then A and C
        Activity answer = asStudent("student01", 8, "a112");
        // The answer options are built at runtime with numeric ids, so the wait holds until the
        // last one tapped exists.
        Phone.idleUntil(() -> answer.findViewById(2003) != null, 15000);
        for (int option : new int[]{1002, 2001, 2003}) {
            Phone.tap(Phone.screen(answer), option);
            ShadowLooper.idleMainLooper();
        }
        Phone.tap(Phone.screen(answer), R.id.li_includeHeaderRight);
        // A stored result for u1001 shows that the answers were submitted before the account
        // changes.
        Phone.idleUntil(() -> ClassActivities.resultOf("a112", "u1001") != null, 15000);

        // the question type has no tile: its screen as JumpManager.jump2T_Active opens it
        SignedIn.as("teacher01");
        BeanActiveInfo_Teacher questions = new BeanActiveInfo_Teacher();
        questions.setCourseId("c101");
        questions.setActType(BeanActiveInfo_Teacher.ActType.question);
        // The question history is opened directly with the course and type in the extra, as the
        // evaluation test does.
        Activity history = Phone.open(Phone.intent(Activity_Teacher_Active.class).putExtra("key_jump2_t_active", questions));

        // a choice question needs sub-questions, each with its answer; the key has one answer for each
        Activity create = TeacherActivityTest.option(history, 0);
        // Submitting with no sub-questions is refused with a toast.
        assertEquals("您还没有添加题目", Phone.tapForToast(Phone.screen(create), R.id.li_includeHeaderRight, 15000));
        ListView items = (ListView) create.findViewById(R.id.actTeacherQuestionAnswerList);
        // The last row adds a sub-question each time it is tapped, so two taps make two; the count
        // is read again each time because it grows.
        Phone.tap(Phone.row(items, items.getAdapter().getCount() - 1));
        Phone.tap(Phone.row(items, items.getAdapter().getCount() - 1));
        Phone.tap(Phone.row(items, 0).findViewById(1003));
        // With an answer set only on the first sub-question, the refusal names the second one.
        assertEquals("第2题没有选择正确答案", Phone.tapForToast(Phone.screen(create), R.id.li_includeHeaderRight, 15000));
        Phone.tap(Phone.row(items, 1).findViewById(2001));
        Phone.tap(Phone.screen(create), R.id.li_includeHeaderRight);
        Activity asking = Phone.open(Phone.waitForNextScreen(create, 15000));
        // The local id of the new question comes from the Intent extra the next screen was opened
        // with.
        String localId = ((BeanActiveInfo_Teacher) asking.getIntent().getSerializableExtra("zhijiaoyunjump2activityactid")).getActId();
        BeanActiveInfo_Teacher posed = new ActivityCacheUtil().getActivityInfo(localId);
        assertEquals(BeanActiveInfo_Teacher.ActType.question, posed.getActType());
        // The key stores one answer per sub-question, in order and separated by a semicolon; the
        // content is the failure message so the full key shows.
        assertTrue(posed.getContent(), posed.getContent().contains("\"correctAnswer\":\"3;1\""));

        // a question held on the server: ended, then its answers graded
        Activity running = tapHistory(history, "a112");
        Phone.tap(Phone.screen(running), R.id.activity_sign_end);
        TeacherActivityTest.confirm();
        // Ending the server-held question sets its server status to 1; the list then has to show
        // status 0 before the results open.
        Phone.idleUntil(() -> ClassActivities.activity("a112").optInt("status") == 1, 15000);
        ListView list = (ListView) history.findViewById(R.id.t_act_active_history_lv);
        Phone.idleUntil(() -> ((BeanActiveInfo_Teacher) list.getAdapter().getItem(
                TeacherActivityTest.ids(list).indexOf("a112") + list.getHeaderViewsCount())).getStatus() == 0, 15000);
        Activity results = tapHistory(history, "a112");
        ListView answered = (ListView) results.findViewById(R.id.question_result_list);
        // More than two items means the results have loaded past any leading rows.
        Phone.idleUntil(() -> answered.getAdapter().getCount() > 2, 15000);
        int row = -1;
        for (int i = 0; i < answered.getAdapter().getCount(); i++) {
            Object item = answered.getAdapter().getItem(i);
            // Only result beans are compared, and the last row whose user id matches is kept; row
            // stays -1 if none matches.
            if (item instanceof BeanTeacher_ActiveResult && "u1001".equals(((BeanTeacher_ActiveResult) item).getUserId())) {
                row = i;
            }
        }
        Phone.tapRow(answered, row);
        Activity one = Phone.open(Phone.waitForNextScreen(results, 15000));
        ListView subQuestions = (ListView) one.findViewById(R.id.actStudentQuestionAnswerList);
        // The student's answer screen lists both sub-questions.
        Phone.idleUntil(() -> subQuestions.getAdapter() != null && subQuestions.getAdapter().getCount() >= 2, 15000);
        for (int i = 0; i < 2; i++) {
            // getView builds each row directly from the adapter, so rows that are not on screen
            // are checked too.
            View checked = subQuestions.getAdapter().getView(i, null, subQuestions);
            assertEquals("回答正确", ((TextView) checked.findViewById(R.id.tv_correct_answer_tips)).getText().toString());
        }
    }

    @Test
    public void aDiscussionOfTheTeachersOwnNeedsAClassAndShowsAStudentsReply() throws Exception {
        Activity discussions = TeacherActivityTest.openTile(1);
        // Tile 1 opens the discussion history, which shares the edit screen with brainstorms.
        JSONObject discussion = publishOnEditScreen(discussions, "接口的用处", "举一个例子");
        // A discussion started from the edit screen is stored with type 2.
        assertEquals(2, discussion.optInt("type"));
        String actId = discussion.optString("id");

        Activity topic = asStudent("student01", 9, actId);
        // The topic screen has loaded once its title matches the discussion.
        Phone.idleUntil(() -> "接口的用处".equals(((TextView) topic.findViewById(R.id.tvHeaderDiscussTitle)).getText().toString()), 15000);
        Phone.tap(Phone.screen(topic), R.id.tvIncludeDiscussEditBtn);
        Activity reply = Phone.open(Phone.waitForNextScreen(topic, 15000));
        Phone.type(Phone.screen(reply), R.id.reply_discussion_content, "List是一个接口");
        // Sending the reply must confirm with a success toast before the teacher signs in.
        assertEquals("回复成功", Phone.tapForToast(Phone.screen(reply), R.id.li_includeHeaderRight, 15000));

        SignedIn.as("teacher01");
        Activity running = tapHistory(discussions, actId);
        ListView replies = (ListView) running.findViewById(R.id.lv_actCourseDiscuss);
        // The list has data once it holds more items than its headers and footers.
        Phone.idleUntil(() -> replies.getAdapter().getCount() > replies.getHeaderViewsCount() + replies.getFooterViewsCount(), 15000);
        // The first reply is the item right after the headers.
        View post = replies.getAdapter().getView(replies.getHeaderViewsCount(), null, replies);
        assertEquals("张小明", ((TextView) post.findViewById(R.id.tvItemDiscuss_AuthorName)).getText().toString());
        assertEquals("List是一个接口", ((TextView) post.findViewById(R.id.tvItemDiscussContent)).getText().toString());
    }

    /** The node of that id in an outline's tree; null if none. */
    private static JSONObject node(JSONArray nodes, String id) {
        // The search is depth-first and checks a node before its children; a null array (a leaf
        // with no children) returns null.
        for (int i = 0; nodes != null && i < nodes.length(); i++) {
            JSONObject node = nodes.optJSONObject(i);
            // optString gives an empty string for a node with no id, so such nodes only recurse.
            JSONObject found = node.optString("id").equals(id) ? node : node(node.optJSONArray("children"), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aDiscussionFromACoursewareCellIsStartedForTheChosenClass() throws Exception {
        // a discussion cell in c101's outline, beside the section's test
        node(CloudServer.data().course("c101").getJSONArray("outline"), "d101211").getJSONArray("children")
                .put(new JSONObject().put("id", "k101219").put("title", "类与对象讨论").put("cellType", 3));
        Activity discussions = TeacherActivityTest.openTile(1);
        // Option 1 of the discussion history lists courseware cells to start a discussion from.
        Activity select = TeacherActivityTest.option(discussions, 1);
        Phone.idleUntil(() -> CoursewareTest.text(Phone.screen(select), "类与对象讨论") != null, 15000);
        // The section's test cell sits next to the new cell but must not be listed for a
        // discussion.
        assertNull(CoursewareTest.text(Phone.screen(select), "类与对象小测"));
        tapText(Phone.screen(select), "类与对象讨论");
        Activity create = Phone.open(Phone.waitForNextScreen(select, 15000));
        Phone.type(Phone.screen(create), R.id.edt_title, "说说类与对象");
        assertEquals("请选择班级", Phone.tapForToast(Phone.screen(create), R.id.rl_release, 15000));
        TeacherActivityTest.chooseFirstClass(create);
        Phone.tap(Phone.screen(create), R.id.rl_release);
        Phone.open(Phone.waitForNextScreen(create, 15000));
        JSONObject discussion = null;
        // The last activity with this title is kept; null if none, so the asserts below would
        // fail.
        for (JSONObject activity : CloudServer.data().activities) {
            if (activity.optString("title").equals("说说类与对象")) {
                discussion = activity;
            }
        }
        // The discussion keeps the id of the cell it was started from.
        assertEquals("k101219", discussion.optString("cellId"));
        // Only the first class, chosen before release, is stored with the discussion.
        assertEquals("[\"cl1011\"]", discussion.getJSONArray("classIds").toString());
        // A published discussion starts with status 0, like a published draft.
        assertEquals(0, discussion.optInt("status"));
    }
}
