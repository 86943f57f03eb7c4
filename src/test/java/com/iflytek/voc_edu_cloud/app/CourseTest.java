/*
 * Robolectric tests of the student's course list on the main screen, run against a local
 * CloudServer that each test starts and then signs in as student01. Each test opens a screen
 * through the Phone helpers and waits with idleUntil, bounded at 15 seconds, for network results
 * to arrive. It then checks the list rows, the screens started from them, and the server's
 * membership data. The list helpers below map adapter items to course titles and positions. The
 * tests compare against those titles rather than raw views.
 */
package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.iclasssx.BeanCourseInfo;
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
import java.util.List;

import cloud.CloudServer;

/**
 * The [学习] tab's course list, opening a course, joining one by invitation code, removing one, the
 * score breakdown, and the list shown from the request cache when the server is down.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    @Before
    public void setUp() throws Exception {
        // The server is started before signing in and stopped in tearDown, so every test gets its
        // own server run.
        CloudServer.start(CloudServer.port());
        SignedIn.as("student01");
    }

    @After
    public void tearDown() {
        // Runs even in the cache test, which has already called stop itself, so stop is called
        // twice there.
        CloudServer.stop();
    }

    /** The main screen on its [学习] tab; gives that tab's list once it shows at least one course. */
    private static ListView myCourses(FragmentActivity main) throws Exception {
        // The list is looked up inside the view that Phone.tab returns for the [学习] tab, not on
        // the whole activity.
        ListView list = (ListView) Phone.tab(main, R.string.frg_tabMain_my).findViewById(R.id.lv_act_tab_main_my);
        // Without this wait, callers would assert on a list that the course request has not filled
        // yet. The condition needs both visibility and at least one course title.
        Phone.idleUntil(() -> list.getVisibility() == View.VISIBLE && !titles(list).isEmpty(), 15000);
        return list;
    }

    /** The titles of the courses a list shows, in order. */
    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        // Only items of type BeanCourseInfo are asked for, so the titles come from course rows
        // alone and follow adapter order.
        for (BeanCourseInfo course : Phone.items(list, BeanCourseInfo.class)) {
            titles.add(course.getTitle());
        }
        return titles;
    }

    /**
     * Gives the adapter position of the first course with that title, counting header rows, so the
     * index can go straight to getView or onItemLongClick. Items that are not BeanCourseInfo, such
     * as the null profile-head item, fail the instanceof check and are skipped. A missing title
     * throws AssertionError with a message instead of returning a sentinel.
     */
    private static int position(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof BeanCourseInfo && title.equals(((BeanCourseInfo) item).getTitle())) {
                return i;
            }
        }
        throw new AssertionError(title + " is not listed");
    }

    @Test
    public void theListShowsMyCoursesAndOpeningOneShowsItsCourseScreen() throws Exception {
        FragmentActivity main = (FragmentActivity) Phone.open(FrgActivityTabMain.class);
        ListView list = myCourses(main);
        // student01 is a member of exactly these two courses, listed in this order.
        assertEquals(Arrays.asList("Java程序设计", "数据库基础"), titles(list));
        // A null convertView makes the adapter build a fresh row, so the texts checked are the
        // ones bound for this position.
        View java = list.getAdapter().getView(position(list, "Java程序设计"), null, list);
        assertEquals("李老师", ((TextView) java.findViewById(R.id.item_tv_teachName)).getText().toString());
        assertEquals("软件1601班", ((TextView) java.findViewById(R.id.item_tv_className)).getText().toString());
        // The same 79.1 total that the score-screen test derives from its seven weighted
        // categories.
        assertEquals("79.1", ((TextView) java.findViewById(R.id.tv_item_mark_score)).getText().toString());

        Phone.tapItem(list, BeanCourseInfo.class, c -> "数据库基础".equals(c.getTitle()));
        // waitForNextScreen gives the intent the tap started, and Phone.open launches it.
        Activity course = Phone.open(Phone.waitForNextScreen(main, 15000));
        assertEquals(FrgActivityCourse.class, course.getClass());
        TextView title = (TextView) course.findViewById(R.id.tvActCourseDetailTitle);
        // The title is only filled once the course detail loads, so the test polls before
        // asserting.
        Phone.idleUntil(() -> "数据库基础".equals(title.getText().toString()), 15000);
        assertEquals("数据库基础", title.getText().toString());
    }

    @Test
    public void aRightCodeJoinsTheCourseAndAWrongOneIsRefused() throws Exception {
        FragmentActivity main = (FragmentActivity) Phone.open(FrgActivityTabMain.class);
        ListView list = myCourses(main);
        // The add-course button sits in the list's header, so it is tapped through the list.
        Phone.tapInList(list, R.id.header_liRight_ivAddCourse);
        Activity join = Phone.open(Phone.waitForNextScreen(main, 15000));
        assertEquals(ActivityRequestCodeJoinCourse.class, join.getClass());

        Phone.type(Phone.screen(join), R.id.editRequestCode, "NOSUCH");
        // An unknown code gets a toast and no new screen; the same join screen is reused for the
        // next attempt.
        assertEquals("该邀请码不可用", Phone.tapForToast(Phone.screen(join), R.id.tvAddCourse, 15000));

        Phone.type(Phone.screen(join), R.id.editRequestCode, "JX0103");
        Phone.tap(Phone.screen(join), R.id.tvAddCourse);
        // A valid code moves straight to the joined course's screen.
        Intent course = Phone.waitForNextScreen(join, 15000);
        assertEquals(FrgActivityCourse.class.getName(), Phone.className(course));
        // The course travels as a serialized BeanCourseInfo; code JX0103 maps to course c103.
        assertEquals("c103", ((BeanCourseInfo) course.getSerializableExtra("zhijiaoyunJump2CourseDetail")).getCourseId());
        // The list reloads in the background, and the new course is appended after the two
        // existing ones.
        Phone.idleUntil(() -> titles(list).size() == 3, 15000);
        assertEquals(Arrays.asList("Java程序设计", "数据库基础", "机械制图"), titles(list));
    }

    @Test
    public void removingACourseTakesItOffTheListAndTheServer() throws Exception {
        FragmentActivity main = (FragmentActivity) Phone.open(FrgActivityTabMain.class);
        ListView list = myCourses(main);
        // The long-press listener is called directly with a null view; only the position picks the
        // course.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position(list, "数据库基础"), 0);
        PopupWindow remove = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's delete item does not remove anything yet; it opens a confirmation dialog
        // first.
        Phone.tap(remove.getContentView(), R.id.tv_ppw_delete_course_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        Phone.tap(confirm.getWindow().getDecorView(), R.id.dlgConfirm_custom1);

        Phone.idleUntil(() -> titles(list).size() == 1, 15000);
        assertEquals(Arrays.asList("Java程序设计"), titles(list));
        // Removal must also reach the server: u1001 is no longer a member of c102, the course
        // behind 数据库基础.
        assertNull(CloudServer.data().member(CloudServer.data().course("c102"), "u1001"));
    }

    @Test
    public void longPressingTheProfileHeadOffersNoCourseToRemove() throws Exception {
        FragmentActivity main = (FragmentActivity) Phone.open(FrgActivityTabMain.class);
        ListView list = myCourses(main);
        // The first position after the header views holds the profile head, whose adapter item is
        // null.
        int head = list.getHeaderViewsCount();
        assertNull(list.getAdapter().getItem(head));
        list.getOnItemLongClickListener().onItemLongClick(list, Phone.row(list, head), head, 0);
        // No popup is created for that row, and both courses stay listed.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertEquals(Arrays.asList("Java程序设计", "数据库基础"), titles(list));
    }

    @Test
    public void theScoreScreenShowsTheWeightedCategoriesOfTheCourse() throws Exception {
        BeanCourseInfo java = new BeanCourseInfo();
        java.setCourseId("c101");
        // The course screen is opened directly, with a bean that carries only the course id.
        Activity course = Phone.open(Phone.intent(FrgActivityCourse.class).putExtra("zhijiaoyunJump2CourseDetail", java));
        Phone.tap(Phone.screen(course), R.id.IvCourseDetailHeaderRight);
        Activity score = Phone.open(Phone.waitForNextScreen(course, 15000));
        assertEquals(Activity_MemberDetails.class, score.getClass());

        TextView total = (TextView) score.findViewById(R.id.include_tv_total_score);
        ListView categories = (ListView) score.findViewById(R.id.show_lv);
        // The total is only checked once all seven category rows have loaded.
        Phone.idleUntil(() -> categories.getAdapter().getCount() == 7, 15000);
        // 90×10% + 80×20% + 70×10% + 85×10% + 60×10% + 88×20% + 75×20%
        assertEquals("总分:79.1", total.getText().toString());
        // Row 0 is attendance: 9 of 10, weighted 10%, giving 90 × 10% = 9.
        View sign = categories.getAdapter().getView(0, null, categories);
        assertEquals("考勤", ((TextView) sign.findViewById(R.id.item_tv_Score_items)).getText().toString());
        assertEquals("9/10", ((TextView) sign.findViewById(R.id.item_tv_Score_situation)).getText().toString());
        assertEquals("10%", ((TextView) sign.findViewById(R.id.item_tv_Weight)).getText().toString());
        assertEquals("9", ((TextView) sign.findViewById(R.id.item_tv_Score)).getText().toString());
        // Row 5 is the assignment category: 88 weighted 20% gives 17.6.
        View assignment = categories.getAdapter().getView(5, null, categories);
        assertEquals("作业", ((TextView) assignment.findViewById(R.id.item_tv_Score_items)).getText().toString());
        assertEquals("88", ((TextView) assignment.findViewById(R.id.item_tv_Score_situation)).getText().toString());
        assertEquals("17.6", ((TextView) assignment.findViewById(R.id.item_tv_Score)).getText().toString());
    }

    @Test
    public void theCourseListIsShownFromTheCacheWhenTheServerIsDown() throws Exception {
        FragmentActivity online = (FragmentActivity) Phone.open(FrgActivityTabMain.class);
        // The first, online open fills the request cache that the second open reads from.
        assertEquals(2, titles(myCourses(online)).size());
        CloudServer.stop();

        // With the server stopped, a new main screen still lists the courses from the cache.
        FragmentActivity offline = (FragmentActivity) Phone.open(FrgActivityTabMain.class);
        ListView list = myCourses(offline);
        assertEquals(Arrays.asList("Java程序设计", "数据库基础"), titles(list));
        // The failed refresh ends in a timeout toast.
        Phone.idleUntil(() -> "连接超时，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals("连接超时，请稍后再试！", ShadowToast.getTextOfLatestToast());
        // The cached list stays in place after the failure instead of being cleared.
        assertEquals(Arrays.asList("Java程序设计", "数据库基础"), titles(list));
    }
}
