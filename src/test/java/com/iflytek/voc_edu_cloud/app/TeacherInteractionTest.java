package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iflytek.voc_edu_cloud.bean.BeanStudentMemberInfo;
import com.iflytek.vocation_edu_cloud.R;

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
 * Teacher live activities III (T24-T30): questioning students picked by shaking the phone, by hand or by grabbing
 * first, with their scores; brainstorm, posed question, evaluation and discussion.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherInteractionTest {

    @Before
    public void setUp() throws Exception {
        CloudServer.start(CloudServer.port());
        SignedIn.as("teacher01");
    }

    @After
    public void tearDown() {
        CloudServer.stop();
    }

    /** The first text view under root showing that text, tapped. */
    static void tapText(View root, String text) {
        View found = findText(root, text);
        assertNotNull("no " + text, found);
        found.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** On the scoring screen (ActivityCurrencyToScore): the picked students' ids, once they show. */
    private static List<String> picked(Activity score, int rows) throws InterruptedException {
        ListView list = (ListView) score.findViewById(R.id.lv_teacher_currency_to_score);
        Phone.idleUntil(() -> students(list).size() == rows, 5000);
        assertEquals(rows, students(list).size());
        return students(list);
    }

    private static List<String> students(ListView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof BeanStudentMemberInfo) {
                ids.add(((BeanStudentMemberInfo) list.getAdapter().getItem(i)).getUserId());
            }
        }
        return ids;
    }

    /** Selects every picked student and gives them the score on the score pad. */
    private static void scoreAll(Activity score, String points) throws InterruptedException {
        Phone.tap(Phone.screen(score), R.id.select_all);
        Phone.tap(Phone.screen(score), R.id.tv_batch_score);
        PopupWindow pad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        int toasts = ShadowToast.shownToastCount();
        tapText(pad.getContentView(), points);
        Phone.idleUntil(() -> ShadowToast.shownToastCount() > toasts, 5000);
        assertEquals("评分成功", ShadowToast.getTextOfLatestToast());
    }

    /** The id of the questioning the teacher started on the server (askType 1 shake, 2 hand-picked, 3 grab-answer). */
    private static String askId(int askType) {
        for (JSONObject activity : CloudServer.data().activities) {
            if (activity.optInt("type") == 7 && activity.optInt("askType") == askType) {
                return activity.optString("id");
            }
        }
        throw new AssertionError("no questioning of kind " + askType);
    }

    @Test
    public void handPickedStudentsOfAClassAreQuestionedAndScored() throws Exception {
        Activity asks = TeacherActivityTest.openTile(3);
        ((LinearLayout) asks.findViewById(R.id.t_act_active_source)).getChildAt(1).performClick();
        Activity manual = Phone.open(Phone.waitForNextScreen(asks, 2000));
        assertEquals("请选择班级", Phone.tapForToast(Phone.screen(manual), R.id.tv_placement, 2000));
        TeacherActivityTest.chooseFirstClass(manual);
        ListView list = (ListView) manual.findViewById(R.id.lv_act_manual_selection);
        Phone.idleUntil(() -> students(list).size() == 2, 5000);
        assertEquals(Arrays.asList("u1001", "u1002"), students(list));
        list.performItemClick(null, students(list).indexOf("u1002") + list.getHeaderViewsCount(), 0);
        Phone.tap(Phone.screen(manual), R.id.tv_placement);

        Activity score = Phone.open(Phone.waitForNextScreen(manual, 2000));
        assertEquals(Arrays.asList("u1002"), picked(score, 1));
        scoreAll(score, "5");
        String askId = askId(2);
        assertEquals("5", TeacherActivityTest.serverResult(askId, "u1002").optString("score"));
        assertNull(TeacherActivityTest.serverResult(askId, "u1001"));
    }

    @Test
    public void shakingThePhonePicksTheChosenNumberOfDistinctStudents() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Activity asks = TeacherActivityTest.openTile(3);
        ((LinearLayout) asks.findViewById(R.id.t_act_active_source)).getChildAt(0).performClick();
        Activity shake = Phone.open(Phone.waitForNextScreen(asks, 2000));
        TeacherActivityTest.chooseFirstClass(shake);
        Phone.tap(Phone.screen(shake), R.id.li_choose_num);
        View wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        wheel.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        wheel.layout(0, 0, 480, wheel.getMeasuredHeight());
        ScrollView numbers = (ScrollView) wheel.findViewById(R.id.wv_choose_num);
        numbers.scrollTo(0, numbers.getHeight() / 3);   // one row down: 2
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Phone.tap(wheel, R.id.ppw_shake_ok);
        assertEquals("2人", ((TextView) shake.findViewById(R.id.tv_show_choose_num)).getText().toString());

        // a still phone, then a jolt
        for (float x : new float[]{0f, 60f}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{x, 0f, 9.8f}).build());
            Thread.sleep(150);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);   // the wheel turns a second
        Activity score = Phone.open(Phone.waitForNextScreen(shake, 3000));
        List<String> picked = picked(score, 2);
        assertTrue(picked.containsAll(Arrays.asList("u1001", "u1002")));
        scoreAll(score, "3");
        assertEquals("3", TeacherActivityTest.serverResult(askId(1), "u1001").optString("score"));
        assertEquals("3", TeacherActivityTest.serverResult(askId(1), "u1002").optString("score"));
    }
}
