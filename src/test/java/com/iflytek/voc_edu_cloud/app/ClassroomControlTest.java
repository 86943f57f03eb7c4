/*
 * Drives the teacher's phone app under Robolectric from an already linked guide screen and checks
 * the JSON orders the classroom PC side records for each action: opening a PPT or document,
 * turning pages, drawing, sending a photo as a whiteboard, playing courseware videos and recording
 * a micro lecture. Each test navigates screens through the Phone helpers and then calls order(),
 * which waits for the next matching "order" message held by ClassroomServer. order() keeps a
 * cursor in mOrdersSeen, so successive calls within one test consume the PC's orders in the
 * sequence they arrived. present() is the common path from the guide tile through course choice
 * and outline to an opened document or PPT screen.
 */
package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.iflytek.application.VocApplication;
import com.iflytek.iclasssx.BeanMcvInfo;
import com.iflytek.iclasssx.IClassX_Url;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.mobile.office.teacher.ActivityBoardTeacher;
import com.iflytek.mobile.office.teacher.ActivityOffice_teacher;
import com.iflytek.mobile.video.ActivityMcvPlayer;
import com.iflytek.mobile.video.ActivityVideoPlay;
import com.iflytek.mobile.video.BeanVideoInfo;
import com.iflytek.mobile.office.teacher.ActivityPpt_teacher;
import com.iflytek.mobile.office.teacher.ActivityVideoRemote;
import com.iflytek.view.ImagePaintView;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityChooseCourse;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityChooseCoursePpt;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityLinkingGuide;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_Teacher_ComputerLoginConfirm;
import com.iflytek.vocation_edu_cloud.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import classroom.ClassroomServer;
import classroom.PcFiles;
import cloud.CloudServer;

/**
 * A teacher linked to the classroom PC presents from the phone; the orders arrive at the PC stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassroomControlTest {

    /**
     * The linked guide from Classroom.linkedGuide(); present() and the tile tests start from it.
     */
    private Activity mGuide;
    /** How many of the PC's orders the test has gone through. */
    private int mOrdersSeen;

    @Before
    public void setUp() throws Exception {
        Classroom.setUp();
        mGuide = Classroom.linkedGuide();
    }

    @After
    public void tearDown() {
        // The choreographer's paused state is static, so it is reset here before
        // Classroom.tearDown, whatever the test left it as.
        ShadowChoreographer.setPaused(false);
        Classroom.tearDown();
    }

    /** The screen the activity starts (Classroom.waitForScreen), which must come. */
    private static Intent waitFor(Activity activity, Class<?> screen) throws InterruptedException {
        // waitForScreen gives null when the screen never started; the assertion turns that into a
        // failure naming the screen.
        Intent next = Classroom.waitForScreen(activity, screen);
        assertNotNull(screen.getSimpleName() + " was not started", next);
        return next;
    }

    /** Taps the row that shows that text (its nearest clickable parent). */
    private static void tapText(View root, String text) {
        View view = CoursewareTest.text(root, text);
        assertNotNull("no \"" + text + "\" on screen", view);
        // The matched text is often a child of the clickable row, so this climbs parents until one
        // has a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        Phone.tap(view);
        // Runs the work the click posted, such as starting the next screen, before the caller
        // looks for it.
        ShadowLooper.idleMainLooper();
    }

    private static PopupWindow popup() {
        // The latest popup shown anywhere in the app, so callers read it right after the tap that
        // opens it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Depth-first search in child order: the root itself if it matches, else the first match among
     * its descendants, else null.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // The instanceof test in the condition makes plain views skip the loop and fall through to
        // null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Draws a stroke with one finger from (x, y) to the right. */
    private static void stroke(View view, float x, float y) {
        // All four events share one down time, as a gesture needs; the finger sits at x, x + 20
        // and x + 40, three positions, which the tests that draw expect as three path entries.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x + 20, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, x + 40, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, x + 40, y, 0));
        // Lets the view's posted handlers run, including whatever sends the stroke to the PC.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The action of the next order of that type (and operate, unless null) the PC got after the one found last, waited
     * for up to 10 s of running the app.
     */
    private JSONObject order(String actionType, String operate) throws Exception {
        // A one-element array so the lambda, which can only capture effectively final locals, can
        // hand the match out.
        JSONObject[] found = {null};
        // Classroom.run repeats the check until it is true or 10000 ms pass; each pass rescans
        // from mOrdersSeen and stops at the first match.
        Classroom.run(() -> {
            List<String> orders = ClassroomServer.received("order");
            for (int i = mOrdersSeen; i < orders.size() && found[0] == null; i++) {
                JSONObject action;
                try {
                    action = new JSONObject(orders.get(i)).getJSONObject("action");
                } catch (JSONException e) {
                    // A malformed message fails the test at once rather than being skipped.
                    throw new AssertionError(e);
                }
                // optString gives "" for a missing key, so an order without "operate" never
                // matches a non-null operate.
                if (actionType.equals(action.optString("actionType")) && (operate == null || operate.equals(action.optString("operate")))) {
                    found[0] = action;
                    // The cursor moves past the match, so any non-matching orders before it are
                    // skipped for later calls too; asking for "next" skips an earlier "pen" for
                    // good.
                    mOrdersSeen = i + 1;
                }
            }
            return found[0] != null;
        }, 10000);
        // The message lists the order types that did arrive, to show what came instead.
        assertNotNull("the PC got no " + actionType + " " + operate + ": " + ClassroomServer.orderTypes(), found[0]);
        return found[0];
    }

    /** PPT控制: a course of the teacher, a document or PPT of it, opened on the phone (and the PC). */
    private Activity present(String courseId, String title, Class<? extends Activity> screen) throws Exception {
        Phone.tap(Phone.screen(mGuide), R.id.linking_ppt_control);
        Activity courses = Phone.open(waitFor(mGuide, ActivityChooseCourse.class));
        ListView list = (ListView) courses.findViewById(R.id.lv_chooseCourse);
        // The course list fills later, so this waits up to 15 s for the adapter to hold courses
        // before picking one by its id.
        Classroom.run(() -> !Phone.items(list, BeanTeacher_CourseInfo.class).isEmpty(), 15000);
        Phone.tapItem(list, BeanTeacher_CourseInfo.class, course -> courseId.equals(course.getCourseId()));
        Activity outline = Phone.open(waitFor(courses, ActivityChooseCoursePpt.class));
        // Waits for the outline to show the title, then taps its row; the row must start the
        // screen class given.
        Classroom.run(() -> CoursewareTest.text(Phone.screen(outline), title) != null, 15000);
        tapText(Phone.screen(outline), title);
        return Phone.open(waitFor(outline, screen));
    }

    @Test
    public void aPptTurnsPagesAndMirrorsAPenStrokeOnThePc() throws Exception {
        Activity ppt = present("c102", "SQL语句演示", ActivityPpt_teacher.class);
        WebView web = find(Phone.screen(ppt), WebView.class);
        // The deck is an HTML page loaded into the WebView from the cloud's files under its cell
        // id, the same id the PC's open order names.
        assertEquals(CloudServer.data().baseUrl + "/files/k102113/html/html.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("k102113", order("open", null).getString("cellId"));
        // the deck's script answers through the page's H5Listenner: loaded, three slides, the first shown
        ActivityPpt_teacher.JavascriptInterface page = (ActivityPpt_teacher.JavascriptInterface) shadowOf(web).getJavascriptInterface("H5Listenner");
        page.setLoaded(true);
        page.getTotalSlides(3);
        page.getCurrentSlide(1, 0);
        TextView percentage = (TextView) ppt.findViewById(R.id.tv_percentage);
        // The counter updates only after the page's callbacks; the PPT screen writes it with
        // spaces, "1 / 3".
        Classroom.run(() -> "1 / 3".equals(percentage.getText().toString()), 15000);
        assertEquals("1 / 3", percentage.getText().toString());

        // next: the app asks the page for the slide's animation step, tells the PC, then turns the page
        Phone.tap(Phone.screen(ppt), R.id.office_next);
        // Tapping next first loads a script call into the WebView; the order is sent only once the
        // page answers through getCurAnimateIndexJava.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("getCurAnimateIndexJava"));
        page.getCurAnimateIndexJava(0);
        JSONObject next = order("control", "next");
        // The order carries the slide shown when next was tapped, 1, and the step the page
        // returned, 0, both as strings; the counter moves only on the later getCurrentSlide(2, 0).
        assertEquals("1", next.getString("page"));
        assertEquals("0", next.getString("animateIndex"));
        page.getCurrentSlide(2, 0);
        Classroom.run(() -> "2 / 3".equals(percentage.getText().toString()), 15000);
        assertEquals("2 / 3", percentage.getText().toString());

        // A stroke on the paint overlay at (100, 100) reaches the PC as a pen order with three
        // path points.
        stroke(find(Phone.screen(ppt), ImagePaintView.class), 100, 100);
        JSONObject pen = order("imageOperate", "pen");
        assertEquals(3, pen.getJSONObject("paint").getJSONArray("path").length());
        assertEquals("#F44336", pen.getJSONObject("paint").getString("color"));
    }

    @Test
    public void aDocumentTurnsToItsNextPageOnThePc() throws Exception {
        Activity office = present("c101", "环境配置说明", ActivityOffice_teacher.class);
        JSONObject open = order("open", null);
        assertEquals("k101121", open.getString("cellId"));
        assertEquals(1, open.getInt("page"));
        TextView percentage = (TextView) office.findViewById(R.id.tv_percentage);
        // The document screen writes its counter without spaces, unlike the PPT's "1 / 3".
        assertEquals("1/2", percentage.getText().toString());

        Phone.tap(Phone.screen(office), R.id.office_next);
        // A document's next goes to the PC as a "to" order with the target page, 2, not as "next".
        JSONObject to = order("control", "to");
        assertEquals("2", to.getString("page"));
        assertEquals("2/2", percentage.getText().toString());
        // On the last page, 2 of 2, the next button is hidden.
        assertEquals(View.GONE, office.findViewById(R.id.office_next).getVisibility());
    }

    @Test
    public void aPhotoGoesToThePcAsAWhiteboardAndIsClearedThere() throws Exception {
        // The photo board needs the P2P link that linkedGuide set up.
        assertTrue(VocApplication.isConnectedP2P);
        Phone.tap(Phone.screen(mGuide), R.id.linking_image_board);
        PopupWindow choose = popup();
        Phone.tap(choose.getContentView(), R.id.tvSelectPhotoSelect);
        // The tile's popup starts the gallery for a result with ACTION_PICK.
        ShadowActivity.IntentForResult gallery = shadowOf(mGuide).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // the gallery hands back a photo of the phone
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        // A real JPEG in the cache dir, so the app has a file it can read back from the returned
        // URI.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "blackboard.jpg");
        try (OutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Hands the file's URI back as the gallery's answer, as if the photo were picked.
        shadowOf(mGuide).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Activity board = Phone.open(waitFor(mGuide, ActivityBoardTeacher.class));

        JSONObject open = order("openBoard", null);
        assertTrue(open.getBoolean("noInternet"));
        byte[] sent = PcFiles.file(open.getString("img"));
        assertNotNull("the PC has no " + open.getString("img"), sent);
        // The PC file's name ends with ".jpg" followed by the byte count of what was sent; a
        // 1234-byte upload would end in ".jpg1234".
        assertTrue(open.getString("img").endsWith(".jpg" + sent.length));

        stroke(board.findViewById(R.id.whiteBoardView), 50, 50);
        assertEquals("pen", order("imageOperate", "pen").getString("operate"));
        // the eraser, tapped again, offers to clear all
        Phone.tap(Phone.screen(board), R.id.eraser);
        Phone.tap(Phone.screen(board), R.id.eraser);
        // In this clear-all popup the button with the tvCancel id is the one that goes on to send
        // the "empty" order.
        Phone.tap(popup().getContentView(), R.id.ppw_course_add_tvCancel);
        // The result is unused; order() fails the test if no "empty" order comes within 10 s.
        order("imageOperate", "empty");
    }

    @Test
    public void aCoursewareVideoInsertedFromThePptPlaysPausesAndSeeksOnThePc() throws Exception {
        Activity ppt = present("c102", "SQL语句演示", ActivityPpt_teacher.class);
        assertEquals("k102113", order("open", null).getString("cellId"));
        // "+" → 从课件选择: the course's courseware by kind
        Phone.tap(Phone.screen(ppt), R.id.addPhoto);
        GridView kinds = (GridView) popup().getContentView().findViewById(R.id.gvAddBoard);
        // Row 4 of the add-board grid is the courseware entry, which starts the chooser by an
        // implicit action.
        Phone.tapRow(kinds, 4);
        Intent chooser = shadowOf(ppt).getNextStartedActivity();
        assertEquals("com.iflytek.voc_edu_cloud.ActivityChooseCourseware", chooser.getAction());
        // The chooser is resolved through the package manager and given an explicit component
        // before Phone.open opens it.
        chooser.setComponent(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(chooser, 0)
                .getComponentInfo().getComponentName());
        Activity courseware = Phone.open(chooser);
        Phone.tap(Phone.screen(courseware), R.id.li_video);
        // once the server's videos replaced the courseware of every kind listed first
        Classroom.run(() -> CoursewareTest.text(Phone.screen(courseware), "关系模型讲解") != null
                && CoursewareTest.text(Phone.screen(courseware), "SQL语句演示") == null, 15000);
        assertEquals(null, CoursewareTest.text(Phone.screen(courseware), "SQL语句演示"));
        String video = CloudServer.data().baseUrl + "/files/k102111/360p.mp4";
        // ShadowMediaPlayer needs media info, here 3000 ms long, for this URL before the player
        // opens it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(3000, 0));
        tapText(Phone.screen(courseware), "关系模型讲解");
        Activity player = Phone.open(waitFor(courseware, ActivityVideoPlay.class));
        assertEquals("k102111", order("open", null).getString("cellId"));

        // played, its control bar shown by a tap on the video, and paused at once: a playing player polls its position on
        // the main looper without end, so these taps don't let the looper run
        for (int button : new int[]{R.id.icon_center_play_bt, R.id.rl_video_center_view, R.id.li_playbtn}) {
            Phone.assertTappable(player.findViewById(button));
            player.findViewById(button).performClick();
        }
        // Positions are sent in seconds as strings: play from 0 gives "0.0".
        assertEquals("0.0", order("control", "play").getString("position"));
        order("control", "pause");
        SeekBar progress = (SeekBar) player.findViewById(R.id.skb_video_seekbar);
        progress.setProgress(2000);
        // setProgress alone does not fire the listener; the seek order is sent from
        // onStopTrackingTouch, and progress 2000 ms goes out as "2.0".
        shadowOf(progress).getOnSeekBarChangeListener().onStopTrackingTouch(progress);
        assertEquals("2.0", order("control", "seek").getString("position"));
        // Back on the player sends the PC a close order.
        player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        order("close", null);
    }

    @Test
    public void aDownloadedVideoGoesToThePcAndOpensThereAtThePlayersSize() throws Exception {
        Activity ppt = present("c102", "SQL语句演示", ActivityPpt_teacher.class);
        order("open", null);
        // "+" → 从课件选择 → the course's videos
        Phone.tap(Phone.screen(ppt), R.id.addPhoto);
        Phone.tapRow((GridView) popup().getContentView().findViewById(R.id.gvAddBoard), 4);
        Intent chooser = shadowOf(ppt).getNextStartedActivity();
        chooser.setComponent(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(chooser, 0)
                .getComponentInfo().getComponentName());
        Activity courseware = Phone.open(chooser);
        Phone.tap(Phone.screen(courseware), R.id.li_video);
        Classroom.run(() -> CoursewareTest.text(Phone.screen(courseware), "关系模型讲解") != null, 15000);
        // its more button → 下载, kept once 我的缓存 lists it finished
        Phone.tap(((View) CoursewareTest.text(Phone.screen(courseware), "关系模型讲解").getParent()).findViewById(R.id.dir_section_resource_download_li));
        Phone.tap(popup().getContentView(), R.id.tv_ppw_openResource_download);
        // The cache screen lists the download once finished; waiting on it makes the later tap use
        // the local copy.
        View finished = Phone.open(waitFor(courseware, FrgActivityCache.class)).findViewById(R.id.cacheItemFinish);
        Classroom.run(() -> CoursewareTest.text(finished, "关系模型讲解") != null, 15000);

        // then tapped: the phone's copy goes to the PC, which opens it by its name, sized as the phone's player
        tapText(Phone.screen(courseware), "关系模型讲解");
        Intent play = waitFor(courseware, ActivityVideoPlay.class);
        // The local copy's path from the intent's video info, registered with ShadowMediaPlayer
        // before the player opens it.
        String copy = ((BeanVideoInfo) play.getSerializableExtra("jump2ActivityVideoPlay")).getVideoPath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(copy), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Activity player = Phone.open(play);
        JSONObject open = order("open", null);
        assertTrue(open.getBoolean("noInternet"));
        View video = player.findViewById(R.id.videoPlayView);
        // A positive width keeps the size checks below from passing on 0 == 0 before layout.
        assertTrue(video.getWidth() > 0);
        assertEquals(video.getWidth(), open.getJSONObject("screen").getInt("width"));
        assertEquals(video.getHeight(), open.getJSONObject("screen").getInt("height"));
    }

    @Test
    public void aMicroLectureRecordedOverADocumentIsSavedAndPlayedBack() throws Exception {
        Activity office = present("c101", "环境配置说明", ActivityOffice_teacher.class);
        order("open", null);
        // the record button: the code hides it on the toolbar (initView), so no user reaches it and the test clicks it as
        // its own handler is reached: its page, then recording
        View record = office.findViewById(R.id.record);
        assertEquals(View.GONE, record.getVisibility());
        record.performClick();
        record.performClick();
        // Two 1500 ms advances around the stroke: the pen is stamped at 1500 and the lecture is
        // 3000 ms long, as asserted below.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        stroke(office.findViewById(R.id.office_paint), 80, 80);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        // The third click stops recording.
        record.performClick();
        // leaving asks whether to keep the lecture
        Phone.tap(Phone.screen(office), R.id.img_back);
        Dialog keep = ShadowDialog.getLatestDialog();
        assertEquals("是否保存微课", ((TextView) keep.findViewById(R.id.dlgMsg_custom1)).getText().toString());
        // Confirming the dialog writes the lecture under RECORD_VIDEO_PATH in a folder named by
        // the title: a "stoke" JSON file and audio.mp3.
        Phone.tap(keep.findViewById(R.id.dlgConfirm_custom1));

        File saved = new File(IClassX_Url.RECORD_VIDEO_PATH, "环境配置说明");
        JSONObject stoke = new JSONObject(new String(Files.readAllBytes(new File(saved, "stoke").toPath()), StandardCharsets.UTF_8));
        assertEquals("ppt", stoke.getString("type"));
        assertEquals(CloudServer.data().baseUrl + "/files/k101121", stoke.getString("url"));
        assertEquals(3000, stoke.getInt("length"));
        // Strokes are kept per page under "page_1" and so on, each with its type, time and path
        // points.
        JSONObject pen = stoke.getJSONObject("pages").getJSONArray("page_1").getJSONObject(0);
        assertEquals("pen", pen.getString("type"));
        assertEquals(1500, pen.getInt("time"));
        assertEquals(3, pen.getJSONArray("paths").length());

        // played back as the [我的] tab's MCV player opens a lecture: its stroke file and audio
        BeanMcvInfo lecture = new BeanMcvInfo();
        lecture.setStoke(stoke.toString());
        lecture.setAudioPath(new File(saved, "audio.mp3").getPath());
        Activity player = Phone.open(Phone.intent(ActivityMcvPlayer.class).putExtra("JUMP2MCVPLAYER_INFO", lecture));
        TextView total = (TextView) player.findViewById(R.id.tv_total_time);
        // Length 3000 ms shows as "00:03" total, and the seek bar's max is 3000.
        Classroom.run(() -> "00:03".equals(total.getText().toString()), 15000);
        assertEquals("00:03", total.getText().toString());
        SeekBar progress = (SeekBar) player.findViewById(R.id.skb_video_seekbar);
        assertEquals(3000, progress.getMax());
    }

    /** The phone camera on the PC up to WebRTC's native library (Android devices only), which the camera screen starts with. */
    @Test
    public void thePhoneCameraScreenOpensForThePcOverTheLink() throws Exception {
        Phone.tap(Phone.screen(mGuide), R.id.linking_video_remote);
        Intent camera = shadowOf(mGuide).getNextStartedActivity();
        // Only the started intent is checked; the camera screen is not opened.
        assertEquals(ActivityVideoRemote.class.getName(), Phone.className(camera));
        // The default true makes this prove the extra was set to false.
        assertFalse(camera.getBooleanExtra("jump2activity_fromres", true));
    }
}
