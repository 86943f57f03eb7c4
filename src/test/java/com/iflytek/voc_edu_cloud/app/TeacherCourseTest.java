/*
 * Robolectric tests of the teacher's course screens, run against a local CloudServer signed in as
 * teacher01. They cover the main tab host, the [教学] list and its header, a course dashboard, the
 * course form, the settings page, the join-type page and the account tab. setUp and tearDown give
 * each test its own server run. tab() switches tabs and returns the fragment shown. courses(),
 * honor(), position() and tile() read what the lists and the grid render. coversCame() and
 * openSettings() wait until a page's data has loaded before a test acts on it. Outcomes are
 * checked in the views, in the intents of started screens and in CloudServer.data().
 */
package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.voc_edu_cloud.app.fragment.FrgMainAccount;
import com.iflytek.voc_edu_cloud.app.fragment.FrgMainHome;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityEditCourse;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityJoinCourseWay;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityPublicTeachFrg;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityTeacherMain;
import com.iflytek.vocation_edu_cloud.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

/**
 * The [教学] tab's courses and header with its entries to the honor points and the invitations, a course's dashboard,
 * creating and editing a course, its join type and archiving it.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherCourseTest {

    /**
     * Runs before each test, so each one starts from the seeded courses, such as the three courses
     * of teacher01.
     */
    @Before
    public void setUp() throws Exception {
        CloudServer.start(CloudServer.port());
        SignedIn.as("teacher01");
    }

    /**
     * Runs after failed tests too, so the server never stays up for the next test.
     */
    @After
    public void tearDown() {
        CloudServer.stop();
    }

    /** The main screen on the given tab; gives that tab's fragment. */
    private static Fragment tab(FragmentActivity main, int title) {
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        // Tabs are tagged with their title strings, so the title resource selects the tab.
        tabs.setCurrentTabByTag(main.getString(title));
        // The tab host commits its fragment change asynchronously. Without idling the looper,
        // findFragmentByTag could return null.
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
    }

    /** The titles of the teaching courses the [教学] list shows (its header row left out). */
    private static List<String> courses(ListView list) {
        List<String> titles = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Only course beans count, which leaves out the header row, the footer row and any
            // null item.
            if (adapter.getItem(i) instanceof BeanTeacher_CourseInfo) {
                titles.add(((BeanTeacher_CourseInfo) adapter.getItem(i)).getTitle());
            }
        }
        return titles;
    }


    /** The honor points the list's header row shows. */
    private static String honor(ListView list) {
        // The [教学] header is the adapter's first row, right after the ListView's own header views,
        // not a ListView header view itself.
        return ((TextView) Phone.row(list, list.getHeaderViewsCount()).findViewById(R.id.header_tvHonor)).getText().toString();
    }

    private static int position(ListView list, String title) {
        // The +1 skips that header row. With no ListView header views, 数据库基础 (index 1) sits at
        // position 2. A title not in the list gives index −1, which lands on the header row.
        return courses(list).indexOf(title) + list.getHeaderViewsCount() + 1;
    }

    @Test
    public void teachingCoursesShowWithTheHeaderAndOpenADashboardWithItsCounts() throws Exception {
        FragmentActivity main = (FragmentActivity) Phone.open(FrgActivityTabMain.class);
        Fragment home = tab(main, R.string.frg_tabMain_home);
        assertTrue(home instanceof FrgMainHome);
        ListView list = (ListView) home.getView().findViewById(R.id.lv_act_tab_main_found);
        // The courses load after the tab opens, so the test waits until all three are listed.
        Phone.idleUntil(() -> courses(list).size() == 3, 15000);
        assertEquals("[Java程序设计, 数据库基础, 机械制图]", courses(list).toString());
        assertEquals(View.VISIBLE, list.getVisibility());

        // the header: the honor points once the server answered, opening the points and the invitations
        Phone.idleUntil(() -> "荣誉值 29".equals(honor(list)), 15000);
        View header = Phone.row(list, list.getHeaderViewsCount());
        assertEquals("荣誉值 29", ((TextView) header.findViewById(R.id.header_tvHonor)).getText().toString());
        Phone.tap(header, R.id.header_tvHonor);
        // The tap only records the intent. getNextStartedActivity takes it from the main screen
        // without opening the page.
        Intent honor = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityHonorExp.class.getName(), Phone.className(honor));
        // type "0" opens the honor points, and "1" opens the experience points, as the account tab
        // test shows.
        assertEquals("0", honor.getStringExtra("type"));
        Phone.tap(header, R.id.header_invitation);
        assertEquals(ActivityInvitation.class.getName(), Phone.className(shadowOf(main).getNextStartedActivity()));

        // the dashboard of Java程序设计: eight cells in its outline (course_api_seed.json), three students joined,
        // four classroom activities (activity_seed.json)
        int java = position(list, "Java程序设计");
        Phone.tapRow(list, java);
        Activity dashboard = Phone.open(Phone.waitForNextScreen(main, 15000));
        assertEquals(ActivityTeacherMain.class, dashboard.getClass());
        TextView title = (TextView) dashboard.findViewById(R.id.tvActCourseDetailTitle);
        Phone.idleUntil(() -> "Java程序设计".equals(title.getText().toString()), 15000);
        assertEquals("Java程序设计", title.getText().toString());
        GridView grid = (GridView) dashboard.findViewById(R.id.actFrgGrid);
        // Tiles 0, 1 and 3 are 课件, 成员 and 互动.
        assertEquals("课件 8", tile(grid, 0));
        assertEquals("成员 3", tile(grid, 1));
        assertEquals("互动 9", tile(grid, 3));
    }

    /** Runs the looper until the course form has the server's default covers (their answer refills the form). */
    private static void coversCame(Activity form) throws Exception {
        // Reads the private field mViewManager and its coverList by reflection, so renaming either
        // field breaks this wait.
        Object viewManager = Phone.field(form, "mViewManager");
        Phone.idleUntil(() -> !((List<?>) Phone.field(viewManager, "coverList")).isEmpty(), 15000);
    }

    /** "name count" of the dashboard's tile at that position. */
    private static String tile(GridView grid, int position) {
        // A fresh tile view is built from the grid's adapter and joined as "name count", for
        // example "课件 8".
        View tile = grid.getAdapter().getView(position, null, grid);
        return ((TextView) tile.findViewById(R.id.tvName)).getText() + " " + ((TextView) tile.findViewById(R.id.tvNum)).getText();
    }

    @Test
    public void aTeacherWithNoCourseIsAskedToCreateOne() throws Exception {
        // Signing in again in the test replaces the teacher01 session from setUp.
        SignedIn.as("teacher03");
        FragmentActivity main = (FragmentActivity) Phone.open(FrgActivityTabMain.class);
        ListView list = (ListView) tab(main, R.string.frg_tabMain_home).getView().findViewById(R.id.lv_act_tab_main_found);
        Phone.idleUntil(() -> list.getVisibility() == View.VISIBLE, 15000);
        assertEquals("[]", courses(list).toString());
        // With no course, the row right after the header row holds the footer text.
        TextView none = (TextView) Phone.row(list, list.getHeaderViewsCount() + 1).findViewById(R.id.listViewFotter);
        assertNotNull("the list says nothing of no course", none);
        assertEquals("您还没有课程，快点创建一个课程吧", none.getText().toString());
    }

    @Test
    public void aNewCourseJoinsTheListAndItsEditedNameShows() throws Exception {
        Activity create = Phone.open(ActivityEditCourse.class);
        View screen = Phone.screen(create);
        // the cover is the first of the server's covers once they came
        coversCame(create);
        Phone.type(screen, R.id.course_name_edit, "汽车电工");
        Phone.type(screen, R.id.course_content_edit, "汽车电路的基础。");
        // The success toast comes while the form is still present. The form then finishes, which
        // the next line checks.
        assertEquals("添加课程成功", Phone.tapForToast(screen, R.id.li_includeHeaderRight, 15000));
        assertTrue(create.isFinishing());
        // The new course is appended last to the server's list.
        JSONObject course = CloudServer.data().courses.get(CloudServer.data().courses.size() - 1);
        assertEquals("汽车电工", course.getString("title"));
        assertEquals("u2001", course.getString("teacherId"));
        assertTrue(course.getString("url").contains("/a@c01/"));

        // edited from its settings: the new name shows there
        Activity settings = openSettings(course.getString("id"), "汽车电工");
        Phone.tap(Phone.screen(settings), R.id.course_set_course_edit);
        Activity edit = Phone.open(Phone.waitForNextScreen(settings, 15000));
        View editScreen = Phone.screen(edit);
        coversCame(edit);
        assertEquals("汽车电工", ((TextView) editScreen.findViewById(R.id.course_name_edit)).getText().toString());
        Phone.type(editScreen, R.id.course_name_edit, "汽车电工电子");
        assertEquals("更新成功", Phone.tapForToast(editScreen, R.id.li_includeHeaderRight, 15000));
        // Reads the JSONObject taken before the edit, so this passes only if the server changes
        // that same object in place.
        assertEquals("汽车电工电子", course.getString("title"));
        TextView name = (TextView) settings.findViewById(R.id.course_set_course_name);
        // The settings page refreshes its name after the form closes, so the test waits for it.
        Phone.idleUntil(() -> "汽车电工电子".equals(name.getText().toString()), 15000);
        assertEquals("汽车电工电子", name.getText().toString());
    }

    /** The 设置 page of a course of teacher01, as the dashboard's 设置 tile opens it, with the course's info loaded. */
    private static Activity openSettings(String courseId, String title) throws Exception {
        // Tile 6 of the dashboard opens the course settings. A non-empty invitation code shows the
        // course info has loaded.
        Activity settings = Phone.open(Phone.dashboardTile(courseId, title, 6));
        assertEquals(ActivityPublicTeachFrg.class, settings.getClass());
        TextView code = (TextView) settings.findViewById(R.id.course_set_invitation_code);
        Phone.idleUntil(() -> code.getText().length() > 0, 15000);
        return settings;
    }

    @Test
    public void theJoinTypeIsSavedAndAnArchivedCourseLeavesTheList() throws Exception {
        Activity settings = openSettings("c103", "机械制图");
        View screen = Phone.screen(settings);
        assertEquals("JX0103", ((TextView) screen.findViewById(R.id.course_set_invitation_code)).getText().toString());
        assertEquals("校内自由加入", ((TextView) screen.findViewById(R.id.course_set_course_join_way_text)).getText().toString());

        // joined by invitation code only
        Phone.tap(screen, R.id.course_set_course_join_set);
        Activity joinWay = Phone.open(Phone.waitForNextScreen(settings, 15000));
        assertEquals(ActivityJoinCourseWay.class, joinWay.getClass());
        Phone.tap(Phone.screen(joinWay), R.id.student_join_invitation_code);
        assertEquals("更新成功", Phone.tapForToast(Phone.screen(joinWay), R.id.li_includeHeaderRight, 15000));
        // Invitation-code-only joining is stored as joinType 2.
        assertEquals(2, CloudServer.data().course("c103").getInt("joinType"));
        TextView way = (TextView) screen.findViewById(R.id.course_set_course_join_way_text);
        Phone.idleUntil(() -> "邀请码加入".equals(way.getText().toString()), 15000);
        assertEquals("邀请码加入", way.getText().toString());

        // archived after confirming: the course leaves the [教学] list
        Phone.tap(screen, R.id.course_set_course_end);
        // Archiving needs the dialog's confirm button.
        Phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dlgConfirm_custom1));
        // optBoolean reads false while the key is absent, so the wait ends only once the server
        // has set the archived flag.
        Phone.idleUntil(() -> CloudServer.data().course("c103").optBoolean("archived"), 15000);
        assertTrue(CloudServer.data().course("c103").optBoolean("archived"));
        // The main screen is opened only after archiving. Its list can still show the cached three
        // courses until the server answers.
        FragmentActivity main = (FragmentActivity) Phone.open(FrgActivityTabMain.class);
        ListView list = (ListView) tab(main, R.string.frg_tabMain_home).getView().findViewById(R.id.lv_act_tab_main_found);
        // once the server's list replaced the one cached when the settings were opened
        Phone.idleUntil(() -> "[Java程序设计, 数据库基础]".equals(courses(list).toString()), 15000);
        assertEquals("[Java程序设计, 数据库基础]", courses(list).toString());
    }

    @Test
    public void theAccountTabOpensHonorAndExperiencePoints() throws Exception {
        FragmentActivity main = (FragmentActivity) Phone.open(FrgActivityTabMain.class);
        Fragment account = tab(main, R.string.frg_tabMain_account);
        assertTrue(account instanceof FrgMainAccount);
        // Both entries are checked only by the intent they start.
        Phone.tap(account.getView(), R.id.li_honor);
        Intent honor = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityHonorExp.class.getName(), Phone.className(honor));
        assertEquals("0", honor.getStringExtra("type"));
        Phone.tap(account.getView(), R.id.li_experience);
        // Experience points use type "1", where honor points use "0".
        assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("type"));
    }
}
