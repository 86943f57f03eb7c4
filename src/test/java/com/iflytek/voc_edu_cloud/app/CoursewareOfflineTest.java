/*
 * Robolectric tests of courseware viewing and offline use against a local CloudServer, signed in
 * as student01 unless a test switches user. The course screens come from CoursewareTest's helpers.
 * download() taps a row's download button, opens 我的缓存 and waits until the title appears among
 * finished downloads. Later checks look at the files on disk, the BeanDownloadInfo rows in
 * LitePal, and what the player or web view loads. Real view animations are switched on for every
 * test and off again in tearDown.
 */
package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.iflytek.mobile.office.student.ActivityOffice;
import com.iflytek.mobile.office.student.ActivityPptStudent;
import com.iflytek.mobile.video.BeanVideoInfo;
import com.iflytek.iclasssx.IClassX_Url;
import com.iflytek.voc_edu_cloud.bean.BeanDownloadInfo;
import com.iflytek.voc_edu_cloud.util.AppInitUtil;
import com.iflytek.vocation_edu_cloud.R;

import org.junit.After;
import org.litepal.crud.DataSupport;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

import cloud.CloudServer;

/**
 * A document's pages and an H5 deck from a course's [课件] page; downloads from the outline into 我的缓存,
 * kept in the LitePal rows, opened from the device and deleted with their files, a paused one going on from its bytes;
 * the teacher downloads from his own outline.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursewareOfflineTest {

    @Before
    public void setUp() throws Exception {
        // The setting is static for Robolectric, so tearDown turns it back off to keep it from
        // reaching other test classes.
        ShadowView.setUseRealViewAnimations(true);
        CloudServer.start(CloudServer.port());
        SignedIn.as("student01");
    }

    @After
    public void tearDown() {
        ShadowView.setUseRealViewAnimations(false);
        CloudServer.stop();
    }

    @Test
    public void aDocumentsPagesPageThrough() throws Exception {
        Activity course = CoursewareTest.courseware("c101");
        CoursewareTest.tapRow(course, "环境配置说明");
        Activity office = Phone.open(Phone.waitForNextScreen(course, 15000));
        assertEquals(ActivityOffice.class, office.getClass());
        TextView counter = (TextView) office.findViewById(R.id.tv_percentage);
        // The counter reads 1/2 before any page image is shown.
        assertEquals("1/2", counter.getText().toString());
        View page = office.findViewById(R.id.show_img);
        // Page images load asynchronously, so the pager is only moved once the first one is
        // visible.
        Phone.idleUntil(() -> page.getVisibility() == View.VISIBLE, 15000);
        ((ViewPager) office.findViewById(R.id.wv_img_click_vp)).setCurrentItem(1);
        // Moving the pager updates the counter at once; no wait is needed.
        assertEquals("2/2", counter.getText().toString());
    }

    @Test
    public void anH5DeckOpensOnline() throws Exception {
        Activity course = CoursewareTest.courseware("c102");
        CoursewareTest.tapRow(course, "SQL语句演示");
        Activity deck = Phone.open(Phone.waitForNextScreen(course, 15000));
        assertEquals(ActivityPptStudent.class, deck.getClass());
        WebView web = (WebView) deck.findViewById(R.id.webview_ppt);
        // Online, the deck loads from the server at /files/<resource id>/html/html.html.
        assertEquals(CloudServer.data().baseUrl + "/files/k102113/html/html.html", shadowOf(web).getLastLoadedUrl());
        // the deck's script answers through the page's H5Listenner
        ActivityPptStudent.JavascriptInterface page = (ActivityPptStudent.JavascriptInterface) shadowOf(web).getJavascriptInterface("H5Listenner");
        // Total 3 and current 2 make the counter read "2 / 3", with spaces around the slash.
        page.getTotalSlides(3);
        page.getCurrentSlide(2, 0);
        Phone.idleUntil(() -> "2 / 3".equals(((TextView) deck.findViewById(R.id.tv_percentage)).getText().toString()), 15000);
        assertTrue(((TextView) deck.findViewById(R.id.tv_title)).getText().toString().contains("SQL语句演示"));
    }

    /** Taps the download button of the outline's row of that title; gives 我的缓存 once the download is in its finished list. */
    private static Activity download(Activity course, String title) throws Exception {
        // The title's text view sits directly in the row, and the row holds the download button.
        View row = (View) CoursewareTest.text(Phone.screen(course), title).getParent();
        Phone.tap(row, R.id.dir_section_resource_download_li);
        // Tapping download moves the user to 我的缓存 (FrgActivityCache).
        Intent cache = Phone.waitForNextScreen(course, 15000);
        assertEquals(FrgActivityCache.class.getName(), Phone.className(cache));
        Activity downloads = Phone.open(cache);
        View finished = downloads.findViewById(R.id.cacheItemFinish);
        // Downloading runs in the background; the title moving into the finished list marks it
        // complete.
        Phone.idleUntil(() -> CoursewareTest.text(finished, title) != null, 15000);
        assertNotNull(title + " not downloaded", CoursewareTest.text(finished, title));
        return downloads;
    }

    @Test
    public void aDownloadedDeckIsUnpackedAndOpensFromTheDevice() throws Exception {
        Activity course = CoursewareTest.courseware("c102");
        download(course, "SQL语句演示");
        // The unpack folder is named by the MD5 of this zip download URL, under the H5 unzip path.
        String zip = CloudServer.data().baseUrl + "/files/k102113/html5.zip/download";
        File page = new File(IClassX_Url.getH5ZIP_UPZIPFILE_PATH(), AppInitUtil.getMd5(zip) + "/html/html.html");
        // Unpacking follows the download, so the page file is waited for separately.
        Phone.idleUntil(page::exists, 15000);
        assertTrue(page.exists());

        CoursewareTest.tapRow(course, "SQL语句演示");
        Activity deck = Phone.open(Phone.waitForNextScreen(course, 15000));
        WebView web = (WebView) deck.findViewById(R.id.webview_ppt);
        assertEquals(page.toURI().toString().replace("file:/", "file:///"), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aDownloadedVideoOutlastsARestartOpensOfflineAndIsDeletedWithItsFile() throws Exception {
        Activity course = CoursewareTest.courseware("c101");
        // The cache screen is closed, and the server stopped, so the later steps cannot fetch
        // anything again.
        download(course, "Java简介视频").finish();
        CloudServer.stop();

        // the app again: [我的] → 我的缓存 reads its rows
        FragmentActivity main = (FragmentActivity) Phone.open(FrgActivityTabMain.class);
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTabByTag(main.getString(R.string.frg_tabMain_account));
        // Lets the tab switch attach the [我的] fragment before its view is fetched by tag.
        ShadowLooper.idleMainLooper();
        Phone.tap(main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag()).getView(), R.id.itemView_myCache);
        Activity cache = Phone.open(Phone.waitForNextScreen(main, 15000));
        View finished = cache.findViewById(R.id.cacheItemFinish);
        View item = (View) CoursewareTest.text(finished, "Java简介视频").getParent();
        Phone.tap(item);
        // The player intent carries the path of the downloaded copy.
        BeanVideoInfo video = (BeanVideoInfo) Phone.waitForNextScreen(cache, 15000).getSerializableExtra("jump2ActivityVideoPlay");
        File file = new File(video.getVideoPath());
        // A complete download is exactly as long as the bundled video resource.
        assertEquals(CloudServer.class.getResource("media/video.mp4").openConnection().getContentLength(), file.length());

        // The delete button is in the parent of the tapped item. Deleting removes the file, the
        // LitePal row for k101111 and the finished-list entry.
        Phone.tap(((View) item.getParent()).findViewById(R.id.tvItemDownloadedDel));
        assertFalse(file.exists());
        assertEquals(0, DataSupport.where("resId = ?", "k101111").count(BeanDownloadInfo.class));
        assertNull(CoursewareTest.text(finished, "Java简介视频"));
    }

    @Test
    public void aDownloadsSizeShowsOnAPhoneWhoseLanguageWritesADecimalComma() throws Exception {
        Locale locale = Locale.getDefault();
        // In German the default formatter writes a decimal comma; the size must still show a dot,
        // for example 1.23M. The default locale is JVM-wide, so finally restores it.
        Locale.setDefault(Locale.GERMANY);
        try {
            Activity downloads = download(CoursewareTest.courseware("c101"), "Java简介视频");
            View item = (View) CoursewareTest.text(downloads.findViewById(R.id.cacheItemFinish), "Java简介视频").getParent();
            TextView size = (TextView) ((View) item.getParent()).findViewById(R.id.tvDownloadFileSize);
            assertTrue(size.getText().toString(), size.getText().toString().matches("\\d+\\.\\d+M"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aDownloadGoesOnFromTheBytesItHas() throws Exception {
        Activity course = CoursewareTest.courseware("c102");
        byte[] video;
        try (InputStream in = CloudServer.class.getResourceAsStream("media/video.mp4")) {
            video = new byte[in.available()];
            // available() is used as the whole size; the read count check guards that assumption.
            assertEquals(video.length, in.read(video));
        }
        // a paused download left as many bytes as half the file (marked, to tell them from fetched ones)
        File file = new File(IClassX_Url.VIDEO_CACHE, AppInitUtil.getMd5(CloudServer.data().baseUrl + "/files/k102111/360p.mp4"));
        file.getParentFile().mkdirs();
        // Integer division: a 1001-byte video gives 500 leading zero bytes.
        int half = video.length / 2;
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[half]);
        }
        download(course, "关系模型讲解");
        byte[] got = Files.readAllBytes(file.toPath());
        // The finished file has the full length. Its first half is still zeros, so those bytes
        // were not fetched again, and the rest equals the video from that offset on.
        assertEquals(video.length, got.length);
        assertTrue(Arrays.equals(new byte[half], Arrays.copyOf(got, half)));
        assertTrue(Arrays.equals(Arrays.copyOfRange(video, half, video.length), Arrays.copyOfRange(got, half, got.length)));
    }

    @Test
    public void theTeacherDownloadsAVideoOfHisCourse() throws Exception {
        // Switches user after setUp has signed in student01.
        SignedIn.as("teacher01");
        Activity page = TeacherCoursewareTest.courseware();
        Phone.tap(((View) CoursewareTest.text(Phone.screen(page), "Java简介视频").getParent()).findViewById(R.id.dir_section_resource_download_li));
        // For the teacher, the download button first opens a popup whose download item starts the
        // download.
        Phone.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.tv_ppw_openResource_download);
        Activity cache = Phone.open(Phone.waitForNextScreen(page, 15000));
        View finished = cache.findViewById(R.id.cacheItemFinish);
        Phone.idleUntil(() -> CoursewareTest.text(finished, "Java简介视频") != null, 15000);
        assertNotNull(CoursewareTest.text(finished, "Java简介视频"));
    }
}
