/*
 * Robolectric tests of a course's [课件] page against a local CloudServer, signed in as student01.
 * courseware() opens the course screen for an id and waits for the outline. text() and tapRow()
 * find and tap outline rows by their exact text, and member() reads the student's record in the
 * server's course data. The tests follow the screen each row starts — text, video, audio, picture
 * viewer — and check what the app reports back, such as studied cells and the saved video
 * position. ShadowMediaPlayer is told each media length beforehand so the players can show their
 * durations.
 */
package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.vocation_edu_cloud.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import android.content.ComponentName;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;

import com.iflytek.mobile.video.ActivityVideoPlay;
import com.iflytek.mobile.video.BeanVideoInfo;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.service.MusicService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;

import cloud.CloudServer;

/**
 * A course's [课件] page: the outline and its open rules, a video that resumes where it was
 * left, an audio through MusicService, a rich-text page marked studied, pictures paged through in the viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursewareTest {

    @Before
    public void setUp() throws Exception {
        // The outline is built off the main thread (ViewManager_FrgCourseware) and starts the open chapter's arrow
        // animation there; real view animations let it, as on a device (Robolectric's own run on a looper thread).
        ShadowView.setUseRealViewAnimations(true);
        CloudServer.start(CloudServer.port());
        SignedIn.as("student01");
    }

    @After
    public void tearDown() {
        ShadowView.setUseRealViewAnimations(false);
        CloudServer.stop();
    }

    /** The course screen of c101 on its [课件] page, once the outline shows. */
    private static Activity courseware() throws Exception {
        return courseware("c101");
    }

    /** The course screen of that course on its [课件] page, once the outline shows. */
    static Activity courseware(String courseId) throws Exception {
        // The bean carries only the course id; the screen loads everything else from the server.
        BeanCourseInfo java = new BeanCourseInfo();
        java.setCourseId(courseId);
        Activity course = Phone.open(Phone.intent(FrgActivityCourse.class).putExtra("zhijiaoyunJump2CourseDetail", java));
        View outline = course.findViewById(R.id.dir_treeview_scrollview);
        // The outline scroll view turns visible once the tree is built, so callers can search it
        // right away.
        Phone.idleUntil(() -> outline.getVisibility() == View.VISIBLE, 15000);
        return course;
    }

    /** The text view under root showing exactly that text; null if none. */
    static TextView text(View root, String text) {
        // Depth-first, in child order: the first view whose full text equals the argument wins,
        // and later duplicates are never reached. A TextView root is checked before any children,
        // and text must not be null.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the outline's row that shows that text. */
    static void tapRow(Activity course, String text) {
        // The assertion gives a clear failure before the tap would otherwise hit a null label.
        TextView label = text(Phone.screen(course), text);
        assertNotNull("no row " + text, label);
        Phone.tap((View) label.getParent());
    }

    /** The drawable of the type tag on the outline's row that shows that text (0 while it has none). */
    private static int studyMark(Activity course, String text) {
        TextView label = text(Phone.screen(course), text);
        // The row is the label's parent, and its type tag shows whether the cell has been studied.
        TextView tag = label == null ? null : (TextView) ((View) label.getParent()).findViewById(R.id.dir_section_resource_type_tv);
        // Returns 0 when the label, the tag or its background is missing; otherwise returns the
        // resource id the background drawable was created from.
        return tag == null || tag.getBackground() == null ? 0 : shadowOf(tag.getBackground()).getCreatedFromResId();
    }

    static JSONObject member(String courseId) {
        // u1001 is the user id of student01; tests read studied and videoLen from this object, and
        // one test writes studied into it.
        return CloudServer.data().member(CloudServer.data().course(courseId), "u1001");
    }

    @Test
    public void theOutlineShowsItsThreeLevelsAndKeepsLockedChaptersShut() throws Exception {
        Activity course = courseware();
        View screen = Phone.screen(course);
        // Chapter, section and subsection rows keep the multiple spaces between number and title.
        for (String row : new String[] {"第一章   Java语言概述", "1.1   Java的特点", "1.1.1   Java简介", "Java简介视频",
                "第二章   面向对象", "第三章   异常处理"}) {
            assertNotNull(row, text(screen, row));
        }
        View video = (View) text(screen, "Java简介视频").getParent();
        // A video cell's type tag reads 视频.
        assertEquals("视频", ((TextView) video.findViewById(R.id.dir_section_resource_type_tv)).getText().toString());

        // only the first chapter is open: a user opens the others by their header rows
        final int shown = ShadowToast.shownToastCount();
        tapRow(course, "第三章   异常处理");
        tapRow(course, "异常处理讲解");
        // Chapter three's cell opens on a date in the future, and its toast appears without
        // waiting.
        assertEquals("未到开放时间，开放时间为：2099-09-01", ShadowToast.getTextOfLatestToast());
        tapRow(course, "第二章   面向对象");
        tapRow(course, "类与对象讲解");
        // Two toasts follow the recorded count, and the second carries the chapter-two rule.
        Phone.idleUntil(() -> ShadowToast.shownToastCount() > shown + 1, 15000);
        assertEquals("闯关模式，请学习完上一章再学习本章资源！", ShadowToast.getTextOfLatestToast());

        // once every cell of chapter one is studied, chapter two opens
        member("c101").put("studied", new JSONArray().put("k101111").put("k101112").put("k101113").put("k101114").put("k101121"));
        tapRow(course, "类与对象讲解");
        Intent text = Phone.waitForNextScreen(course, 15000);
        // With chapter one studied, the chapter-two cell now opens its rich-text page.
        assertEquals(ActivityReadText.class.getName(), Phone.className(text));
        assertTrue(text.getStringExtra("zhijiaoyunjump2richttext").contains("类是对象的模板"));
    }

    @Test
    public void aRichTextCellOpensAndIsMarkedStudied() throws Exception {
        Activity course = courseware();
        tapRow(course, "Java发展史");
        Activity page = Phone.open(Phone.waitForNextScreen(course, 15000));
        assertEquals(ActivityReadText.class, page.getClass());
        WebView web = (WebView) page.findViewById(R.id.wv_act_read_text);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("1995年Java语言正式发布"));
        // The page-finished callback is fired by hand, since Robolectric's WebView does not load
        // pages; finishing the page is what reports the cell as studied.
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        Phone.idleUntil(() -> member("c101").optJSONArray("studied") != null, 15000);
        // The studied list starts with this cell, k101112.
        assertEquals("k101112", member("c101").getJSONArray("studied").getString(0));
        assertEquals(View.VISIBLE, web.getVisibility());

        // the outline marks it studied (once it has reloaded)
        Phone.idleUntil(() -> studyMark(course, "Java发展史") == R.drawable.res_shapes_study, 15000);
        assertEquals(R.drawable.res_shapes_study, studyMark(course, "Java发展史"));
    }

    @Test
    public void aVideoResumesWhereItWasLeft() throws Exception {
        // The video at this URL is declared 3000 ms long with no preparation delay, so the player
        // shows 00:03.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CloudServer.data().baseUrl + "/files/k101111/360p.mp4"),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        Activity course = courseware();
        tapRow(course, "Java简介视频");
        Intent first = Phone.waitForNextScreen(course, 15000);
        // The first open carries position 0, since nothing has been saved yet.
        assertEquals(0, ((BeanVideoInfo) first.getSerializableExtra("jump2ActivityVideoPlay")).getLength());

        ActivityVideoPlay player = (ActivityVideoPlay) Phone.open(first);
        TextView total = (TextView) player.findViewById(R.id.tv_total_time);
        Phone.idleUntil(() -> "00:03".equals(total.getText().toString()), 15000);
        // playing: the player polls its position on the main looper for as long as it plays
        View play = player.findViewById(R.id.icon_center_play_bt);
        Phone.assertTappable(play);
        play.performClick();
        // The clock moves 2400 ms, and one main-looper task lets the player's position poll see
        // it.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2400));
        shadowOf(Looper.getMainLooper()).runOneTask();
        // Leaving with back sends the position to the server, and 2400 ms is saved as 2.
        player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Phone.idleUntil(() -> member("c101").optJSONObject("videoLen") != null, 15000);
        assertEquals(2, member("c101").getJSONObject("videoLen").getInt("k101111"));

        tapRow(course, "Java简介视频");
        Intent again = Phone.waitForNextScreen(course, 15000);
        // Opening the cell again starts from the saved 2.
        assertEquals(2, ((BeanVideoInfo) again.getSerializableExtra("jump2ActivityVideoPlay")).getLength());
    }

    @Test
    public void aVideoWithoutTheChosenDefinitionPlaysTheOneItHas() throws Exception {
        // the user picks 高清 (720p) in the settings; the cell's video has only 360p
        Activity setting = Phone.open(ActivitySetting.class);
        Phone.tap(Phone.screen(setting), R.id.setVideoHD);
        // Choosing the 720 item in the definition popup sets the preferred quality.
        Phone.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.ppwhd720);

        Activity course = courseware();
        tapRow(course, "Java简介视频");
        Intent play = Phone.waitForNextScreen(course, 15000);
        // The cell only has 360p, so the player still gets the 360p URL.
        assertEquals(CloudServer.data().baseUrl + "/files/k101111/360p.mp4",
                ((BeanVideoInfo) play.getSerializableExtra("jump2ActivityVideoPlay")).getVideoPath());
    }

    @Test
    public void anAudioPlaysAndPausesThroughMusicService() throws Exception {
        String url = CloudServer.data().baseUrl + "/files/k101113/file.mp3";
        // A 3000 ms audio makes the length read 00:03.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Activity course = courseware();
        tapRow(course, "Java名词朗读");
        Intent play = Phone.waitForNextScreen(course, 15000);
        assertEquals(ActivityMusicPlay.class.getName(), Phone.className(play));
        // The audio URL reaches the music screen inside a bundle extra.
        assertEquals(url, play.getBundleExtra("key_jump2_music_play_bundle").getString("zhijiaoyunjump2musicplayurl"));

        // the system starts the service the screen binds to
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), MusicService.class)
                .putExtra("key_jump2_music_play_bundle", play.getBundleExtra("key_jump2_music_play_bundle"));
        // The service is created with the same bundle the screen would hand it.
        ServiceController<MusicService> service = Robolectric.buildService(MusicService.class, bind).create();
        // Registering its binder lets the music screen's bindService connect in the test.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MusicService.class), service.get().onBind(bind));
        try {
            Activity music = Phone.open(play);
            TextView length = (TextView) music.findViewById(R.id.music_length);
            Phone.idleUntil(() -> "00:03".equals(length.getText().toString()), 15000);
            ImageView control = (ImageView) music.findViewById(R.id.musicControl_btnControlIv);
            // The first tap starts playback and shows the pause icon; the second pauses and shows
            // play again.
            Phone.tap(Phone.screen(music), R.id.musicControl_btnControlIv);
            assertEquals(R.drawable.control_pause, shadowOf(control.getDrawable()).getCreatedFromResId());
            Phone.tap(Phone.screen(music), R.id.musicControl_btnControlIv);
            assertEquals(R.drawable.control_play, shadowOf(control.getDrawable()).getCreatedFromResId());
        } finally {
            // Destroying the service in finally stops its player even when an assertion fails.
            service.destroy();
        }
    }

    @Test
    public void picturesPageThroughInTheViewer() throws Exception {
        Activity course = courseware();
        ArrayList<String> pictures = new ArrayList<>();
        // Builds three picture URLs, 1.png to 3.png, under k101114.
        for (int i = 1; i <= 3; i++) {
            pictures.add(CloudServer.data().baseUrl + "/files/k101114/" + i + ".png");
        }
        // The viewer is opened directly at index 0; the same list is passed for both picture
        // arguments.
        JumpManager.jump2ImagesView(course, 0, pictures, pictures);
        Activity viewer = Phone.open(Phone.waitForNextScreen(course, 15000));
        TextView number = (TextView) viewer.findViewById(R.id.actImagesViewText);
        assertEquals("1/3", number.getText().toString());
        ViewPager pages = (ViewPager) viewer.findViewById(R.id.actImagesViewPager);
        pages.setCurrentItem(2);
        // The counter is 1-based, so page index 2 shows 3/3.
        assertEquals("3/3", number.getText().toString());
    }
}
