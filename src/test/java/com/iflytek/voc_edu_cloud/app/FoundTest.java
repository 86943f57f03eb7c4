/*
 * Checks the discover tab and the course screens it leads to against the local CloudServer, signed
 * in as student01 in setUp. Helpers wait until lists hold loaded beans before the tests read them:
 * discover for the tab's articles, courses for course list and search screens, and introduction
 * for a course's detail view. titles reuses CourseTest's reader. The tests tap through articles,
 * likes, sorting, search and the major picker. They then join courses directly, by invite code, or
 * are refused, and check the screens the app starts and the membership rows the server stores.
 */
package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.voc_edu_cloud.bean.BeanFoundRecommendInfo;
import com.iflytek.voc_edu_cloud.bean.BeanSchoolMajor;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityPublicFrg;
import com.iflytek.vocation_edu_cloud.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import cloud.CloudServer;

/**
 * The [发现] tab's articles and likes, all and school courses with the major filter and the search, a
 * course's introduction and joining it.
 */
@RunWith(RobolectricTestRunner.class)
public class FoundTest {

    @Before
    public void setUp() throws Exception {
        CloudServer.start(CloudServer.port());
        SignedIn.as("student01");
    }

    @After
    public void tearDown() {
        CloudServer.stop();
    }

    /** The main screen on its [发现] tab; gives that tab's list once it shows the articles. */
    private static ListView discover(FragmentActivity main) throws Exception {
        // Phone.tab gives the view of the main screen's tab with that label; the wait is for at
        // least one article bean in its list's adapter.
        ListView list = (ListView) Phone.tab(main, R.string.frg_tabMain_found).findViewById(R.id.lv_act_tab_main_found);
        Phone.idleUntil(() -> !Phone.items(list, BeanFoundRecommendInfo.class).isEmpty(), 15000);
        return list;
    }

    /** The course list of a course list or search screen, once it shows courses. */
    private static ListView courses(Activity screen, int id) throws Exception {
        ListView list = (ListView) screen.findViewById(id);
        // Waits up to 15000 ms until the adapter holds at least one course bean.
        Phone.idleUntil(() -> !Phone.items(list, BeanCourseInfo.class).isEmpty(), 15000);
        return list;
    }

    private static List<String> titles(ListView list) {
        return CourseTest.titles(list);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void anArticleOpensFromDiscoverAndTakesOneLikePerUser() throws Exception {
        FragmentActivity main = (FragmentActivity) Phone.open(FrgActivityTabMain.class);
        ListView list = discover(main);
        // Three articles are on the tab; the one tapped has two likes before the test.
        assertEquals(3, Phone.items(list, BeanFoundRecommendInfo.class).size());
        Phone.tapItem(list, BeanFoundRecommendInfo.class, a -> "机械制图课程上线".equals(a.getTitle()));
        Activity article = Phone.open(Phone.waitForNextScreen(main, 15000));
        assertEquals(Activity_RecommendInfoDetails.class, article.getClass());
        // The count arrives after the detail screen loads, so it is polled.
        Phone.idleUntil(() -> "2".equals(text(article, R.id.tv_likecount)), 15000);
        assertEquals("2", text(article, R.id.tv_likecount));

        // The first like is accepted and the count goes from 2 to 3; a second tap on the same
        // screen is refused.
        assertEquals("点赞成功", Phone.tapForToast(Phone.screen(article), R.id.ll_bar_recommend_like, 15000));
        assertEquals("3", text(article, R.id.tv_likecount));
        assertEquals("您已经点过赞了", Phone.tapForToast(Phone.screen(article), R.id.ll_bar_recommend_like, 15000));
        // A second detail screen is opened from the list's first article. It must show 3 and
        // refuse again, so the refusal holds even on a screen that was not used to like.
        Activity again = Phone.open(Phone.intent(Activity_RecommendInfoDetails.class)
                .putExtra("zhijiaoyunjump2recommendinfodeatils", Phone.items(list, BeanFoundRecommendInfo.class).get(0)));
        Phone.idleUntil(() -> "3".equals(text(again, R.id.tv_likecount)), 15000);
        assertEquals("您已经点过赞了", Phone.tapForToast(Phone.screen(again), R.id.ll_bar_recommend_like, 15000));

        // an article about a course leads to the course's introduction
        Phone.tap(Phone.screen(article), R.id.ll_discuss_recommend_joinCourse);
        // The intent started for the introduction carries the course bean for c103 under its
        // extra.
        Intent intro = Phone.waitForNextScreen(article, 15000);
        assertEquals(ActivityFoundDetail.class.getName(), Phone.className(intro));
        assertEquals("c103", ((BeanCourseInfo) intro.getSerializableExtra("zhijiaoyunjump2founddetail")).getCourseId());
    }

    @Test
    public void allCoursesSortAndSearchAndSchoolCoursesFilterByMajor() throws Exception {
        FragmentActivity main = (FragmentActivity) Phone.open(FrgActivityTabMain.class);
        ListView found = discover(main);
        // The all-courses entry is a view inside the discover list, so it is tapped through the
        // list.
        Phone.tapInList(found, R.id.ll_found_AllCourse);
        Activity all = Phone.open(Phone.waitForNextScreen(main, 15000));
        ListView list = courses(all, R.id.lv_act_tab_main_found);
        // The default order of the four courses; the newest-first sort reverses it.
        assertEquals(Arrays.asList("Java程序设计", "数据库基础", "机械制图", "电子商务概论"), titles(list));
        Phone.tapInList(list, R.id.rb_new);
        Phone.idleUntil(() -> titles(list).get(0).equals("电子商务概论"), 15000);
        assertEquals(Arrays.asList("电子商务概论", "机械制图", "数据库基础", "Java程序设计"), titles(list));

        // The header's right button opens search as an ActivityPublicFrg screen, and the typed
        // text narrows the results to one title.
        Phone.tap(Phone.screen(all), R.id.li_includeHeaderRight);
        Activity search = Phone.open(Phone.waitForNextScreen(all, 15000));
        assertEquals(ActivityPublicFrg.class, search.getClass());
        Phone.type(Phone.screen(search), R.id.edt_search, "数据");
        assertEquals(Arrays.asList("数据库基础"), titles(courses(search, R.id.lv_frg_course)));

        // The school-courses entry is tapped on the same discover list, which still lives under
        // the main screen.
        Phone.tapInList(found, R.id.ll_found_schoolCourse);
        Activity school = Phone.open(Phone.waitForNextScreen(main, 15000));
        ListView ours = courses(school, R.id.lv_act_tab_main_found);
        // Three of the four courses are listed as the school's.
        assertEquals(Arrays.asList("Java程序设计", "数据库基础", "机械制图"), titles(ours));
        // the picker shows once the server has answered with the school's majors
        PopupWindow none = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Phone.tap(Phone.screen(school), R.id.tv_includeHeaderTitle);
        Phone.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != none, 15000);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView majors = (ListView) picker.getContentView().findViewById(R.id.ppw_select_lv);
        // Two majors are listed, and the one in row 1 reports one course.
        Phone.idleUntil(() -> majors.getAdapter().getCount() == 2, 15000);
        assertEquals(1, Phone.items(majors, BeanSchoolMajor.class).get(1).getCourseCount());
        // Picking that major reloads the list down to its single course.
        Phone.tapItem(majors, BeanSchoolMajor.class, m -> "机电一体化技术".equals(m.getName()));
        Phone.idleUntil(() -> titles(ours).size() == 1, 15000);
        assertEquals(Arrays.asList("机械制图"), titles(ours));

        // the picker, opened again, marks the chosen major
        Phone.tap(Phone.screen(school), R.id.tv_includeHeaderTitle);
        // Waits for a popup other than the first picker, that is, the picker shown again.
        Phone.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != picker, 15000);
        ListView again = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ppw_select_lv);
        // Row 1, the chosen major, has the opaque colour 0xFF04AD84 behind its name; row 0 has no
        // colour.
        assertEquals(0xFF04AD84, background(again, 1));
        assertEquals(0, background(again, 0));
    }

    /** The colour behind the major's name in that row of the picker (0 for none). */
    private static int background(ListView majors, int row) {
        // Builds a fresh row view. A background that is not a ColorDrawable, null included, counts
        // as 0.
        Drawable background = majors.getAdapter().getView(row, null, majors).findViewById(R.id.item_tv_major).getBackground();
        return background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0;
    }

    /** The introduction of a course, as a course list opens it, once it has loaded. */
    private static Activity introduction(String courseId) throws Exception {
        BeanCourseInfo course = new BeanCourseInfo();
        course.setCourseId(courseId);
        Activity intro = Phone.open(Phone.intent(ActivityFoundDetail.class).putExtra("zhijiaoyunjump2founddetail", course));
        // Waits up to 15000 ms for rlFoundMainView to become visible, which marks the introduction
        // as loaded.
        Phone.idleUntil(() -> intro.findViewById(R.id.rlFoundMainView).getVisibility() == View.VISIBLE, 15000);
        return intro;
    }

    @Test
    public void joiningFromTheIntroductionOpensTheCourse() throws Exception {
        Activity intro = introduction("c103");
        // The teacher's name and title load, and the join button offers to join.
        assertEquals("李老师", text(intro, R.id.tvActFoundDetailTeacherName));
        assertEquals("副教授", text(intro, R.id.tvActFoundDetailType));
        assertEquals("参加该课程", text(intro, R.id.tvActFoundDetailJoin));
        // the outline: a chapter, its section and the section's point
        assertEquals(3, ((ViewGroup) intro.findViewById(R.id.treeViewActFoundDetail)).getChildCount());

        Phone.tap(Phone.screen(intro), R.id.tvActFoundDetailJoin);
        Intent course = Phone.waitForNextScreen(intro, 15000);
        assertEquals(FrgActivityCourse.class.getName(), Phone.className(course));
        // Joining stores a membership row for u1001 in c103 with state 1 and opens the course
        // screen.
        assertEquals(1, CloudServer.data().member(CloudServer.data().course("c103"), "u1001").optInt("state"));
    }

    @Test
    public void aCourseThatTakesACodeJoinsThroughTheCodePopup() throws Exception {
        // joinType 2 on the course row makes the join button ask for an invite code.
        CloudServer.data().course("c103").put("joinType", 2);
        Activity intro = introduction("c103");
        Phone.tap(Phone.screen(intro), R.id.tvActFoundDetailJoin);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Phone.type(popup, R.id.edit_ppw_join_course, "JAVA01X");
        // A wrong code is refused, and member gives null because no membership row was stored.
        assertEquals("该邀请码不可用", Phone.tapForToast(popup, R.id.tv_ppw_join_course, 15000));
        assertNull(CloudServer.data().member(CloudServer.data().course("c103"), "u1001"));

        // Tapping join again shows a fresh popup, taken as the latest popup window.
        Phone.tap(Phone.screen(intro), R.id.tvActFoundDetailJoin);
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Phone.type(popup, R.id.edit_ppw_join_course, "JX0103");
        Phone.tap(popup, R.id.tv_ppw_join_course);
        Intent course = Phone.waitForNextScreen(intro, 15000);
        assertEquals(FrgActivityCourse.class.getName(), Phone.className(course));
        assertEquals(1, CloudServer.data().member(CloudServer.data().course("c103"), "u1001").optInt("state"));
    }

    @Test
    public void aCourseJoinedByCodeOpensOnTheNextTapOfTheJoinButton() throws Exception {
        CloudServer.data().course("c103").put("joinType", 2);
        Activity intro = introduction("c103");
        Phone.tap(Phone.screen(intro), R.id.tvActFoundDetailJoin);
        // The code popup is kept so that the check below can tell whether a new popup appears.
        PopupWindow codePopup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Phone.type(codePopup.getContentView(), R.id.edit_ppw_join_course, "JX0103");
        Phone.tap(codePopup.getContentView(), R.id.tv_ppw_join_course);
        assertEquals(FrgActivityCourse.class.getName(), Phone.className(Phone.waitForNextScreen(intro, 15000)));

        // back on the introduction, the button now says so and enters the course, without asking for the code again
        assertEquals("已参加，进入学习", text(intro, R.id.tvActFoundDetailJoin));
        Phone.tap(Phone.screen(intro), R.id.tvActFoundDetailJoin);
        assertEquals(FrgActivityCourse.class.getName(), Phone.className(Phone.waitForNextScreen(intro, 15000)));
        // The latest popup is still the code popup, so the second tap showed no popup.
        assertSame(codePopup, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void aCourseOfAnotherSchoolRefusesToJoin() throws Exception {
        Activity intro = introduction("c201");
        // c201 is another school's course: joining is refused with a toast and no membership row
        // is stored.
        assertEquals("非本校成员不参与学习！", Phone.tapForToast(Phone.screen(intro), R.id.tvActFoundDetailJoin, 15000));
        assertNull(CloudServer.data().member(CloudServer.data().course("c201"), "u1001"));
    }
}
