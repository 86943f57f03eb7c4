package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.voc_edu_cloud.app.fragment.FrgMainInteraction;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.bean.BeanActiveInfo;
import com.iflytek.vocation_edu_cloud.R;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import cloud.CloudServer;

/** The student's way to a course's classroom activities: main screen, the course, its [活动] tab. */
final class ClassActivities {

    private ClassActivities() {
    }

    /** The course screen as the main screen opens it (JumpManager), on the activity tab. */
    static FragmentActivity openCourse(String courseId) throws Exception {
        FragmentActivity main = (FragmentActivity) Phone.open(FrgActivityTabMain.class);
        BeanCourseInfo info = new BeanCourseInfo();
        info.setCourseId(courseId);
        JumpManager.jump2CourseDetailPage(main, info);
        FragmentActivity course = (FragmentActivity) Phone.open(Phone.waitForNextScreen(main, 15000));
        Phone.tap(((RadioGroup) course.findViewById(R.id.view_rgTab)).getChildAt(1));
        ShadowLooper.idleMainLooper();
        return course;
    }

    /** The activity list of the course screen's activity tab, once it has loaded. */
    static ListView list(FragmentActivity course, int rows) throws InterruptedException {
        ListView list = null;
        for (android.support.v4.app.Fragment page : course.getSupportFragmentManager().getFragments()) {
            if (page instanceof FrgMainInteraction) {
                list = (ListView) page.getView().findViewById(R.id.lv_act_tab_main_my);
            }
        }
        assertNotNull("no activity tab", list);
        final ListView shown = list;
        Phone.idleUntil(() -> count(shown) >= rows, 15000);
        assertEquals(rows, count(list));
        return list;
    }

    static int count(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The list's row of that activity id, tapped; gives the screen it opened. */
    static Activity tap(Activity screen, ListView list, String activityId) throws Exception {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof BeanActiveInfo && ((BeanActiveInfo) item).getId().equals(activityId)) {
                Phone.tapRow(list, i);
                return Phone.open(Phone.waitForNextScreen(screen, 15000));
            }
        }
        throw new AssertionError("no row " + activityId);
    }

    /** The activity record of that id on the server. */
    static JSONObject activity(String id) {
        for (JSONObject activity : CloudServer.data().activities) {
            if (activity.optString("id").equals(id)) {
                return activity;
            }
        }
        return null;
    }

    /** The user's result in the activity on the server; null if he has none. */
    static JSONObject resultOf(String activityId, String userId) {
        for (JSONObject result : CloudServer.data().activityResults) {
            if (result.optString("activityId").equals(activityId) && result.optString("userId").equals(userId)) {
                return result;
            }
        }
        return null;
    }

    /** How many results the user has in the activity on the server. */
    static int results(String activityId, String userId) {
        int count = 0;
        for (JSONObject result : CloudServer.data().activityResults) {
            if (result.optString("activityId").equals(activityId) && result.optString("userId").equals(userId)) {
                count++;
            }
        }
        return count;
    }

    /** Draws a pattern through the gesture pad's points, as a finger would. */
    static void draw(ViewGroup pad, int... points) {
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            View point = pad.getChildAt(points[i]);
            float x = point.getLeft() + point.getWidth() / 2f;
            float y = point.getTop() + point.getHeight() / 2f;
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == points.length - 1) {
                pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
