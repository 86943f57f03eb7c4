/*
 * Exercises the settings screen against CloudServer with student01 signed in. Each cache test
 * writes a 2048-byte file into the download or image cache folder of storage 0. It waits for the
 * size label to read 2.00KB, taps clear, and checks the toast, the file, the label and, for
 * downloads, the LitePal record. The other tests pick 720p in the definition popup, turn off
 * downloads without Wi-Fi and check GlobalVariables. The update tests tap 检查更新 with the server's
 * latestVersion left as seeded or raised first.
 */
package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.iclasssx.IClassX_Url;
import com.iflytek.voc_edu_cloud.bean.BeanDownloadInfo;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.vocation_edu_cloud.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import cloud.CloudServer;

/**
 * The settings screen ([我的] → 设置): the video definition and the download rule, clearing the download cache, and
 * "检查更新" with the server's two answers (the check the app runs at start is the same request).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {


    @Before
    public void setUp() throws Exception {
        CloudServer.start(CloudServer.port());
        SignedIn.as("student01");
    }

    @After
    public void tearDown() {
        CloudServer.stop();
    }

    @Test
    public void clearingTheDownloadCacheDeletesTheRecordsAndTheFiles() throws Exception {
        BeanDownloadInfo record = new BeanDownloadInfo();
        record.setResId("res1");
        record.setTitle("第三章 需求分析");
        // A LitePal record for the download, which the clear must delete together with the file;
        // it is counted again by resid afterwards.
        record.save();
        // Set before getVIDEO_CACHE is read, so the file is written under storage 0's cache path.
        IClassX_Url.sdcardNumber = 0;
        File video = new File(IClassX_Url.getVIDEO_CACHE(), "a1b2c3");
        // mkdirs, because the cache folder need not exist yet in a fresh test environment.
        video.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(video)) {
            // 2048 bytes is 2048 / 1024 = 2.00KB, the label the wait expects.
            out.write(new byte[2048]);
        }
        Activity setting = Phone.open(ActivitySetting.class);
        View screen = Phone.screen(setting);
        TextView size = (TextView) screen.findViewById(R.id.setting_cache_download_size);
        // The size is worked out after the screen opens, so the label is polled rather than read
        // once.
        Phone.idleUntil(() -> "2.00KB".equals(size.getText().toString()), 15000);
        assertEquals("2.00KB", size.getText().toString());

        assertEquals("下载缓存清理成功", Phone.tapForToast(screen, R.id.setting_cache_download_rl, 15000));
        // The record is gone, counted by resid rather than by loading it.
        assertEquals(0, DataSupport.where("resid = ?", "res1").count(BeanDownloadInfo.class));
        assertFalse(video.exists());
        // After clearing, the label shows 0B with no decimal part.
        assertEquals("0B", size.getText().toString());
    }

    @Test
    public void clearingTheImageCacheSaysSoAndDeletesTheImages() throws Exception {
        IClassX_Url.sdcardNumber = 0;
        File image = new File(IClassX_Url.getIMGCACHE_PATH(), "d4e5f6");
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[2048]);
        }
        Activity setting = Phone.open(ActivitySetting.class);
        View screen = Phone.screen(setting);
        TextView size = (TextView) screen.findViewById(R.id.setting_cache_size);
        Phone.idleUntil(() -> "2.00KB".equals(size.getText().toString()), 15000);

        assertEquals("缓存清理成功", Phone.tapForToast(screen, R.id.setting_cache_rl, 15000));
        assertFalse(image.exists());
        assertEquals("0B", size.getText().toString());
    }

    @Test
    public void theChosenDefinitionAndDownloadRuleAreKept() throws Exception {
        Activity setting = Phone.open(ActivitySetting.class);
        View screen = Phone.screen(setting);
        // SignedIn.as resets preferences, so the label starts at the default definition.
        assertEquals("流畅", ((TextView) screen.findViewById(R.id.setVideoHDName)).getText().toString());

        Phone.tap(screen, R.id.setVideoHD);
        // The picker is a PopupWindow, so it is taken from the application's shadow rather than
        // from the screen's views.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no definition picker", picker);
        Phone.tap(picker.getContentView(), R.id.ppwhd720);
        // Choosing 720p closes the picker, stores "720p" and shows the name 高清.
        assertFalse(picker.isShowing());
        assertEquals("720p", GlobalVariables.getVideoHd());
        assertEquals("高清", ((TextView) screen.findViewById(R.id.setVideoHDName)).getText().toString());

        Phone.tap(screen, R.id.setAllowNoWifiCache);
        // One tap from the default leaves downloads without Wi-Fi off.
        assertFalse(GlobalVariables.getAllowNoWifiDownload());
    }

    @Test
    public void checkingForUpdatesWithTheLatestVersionSaysSo() throws Exception {
        Activity setting = Phone.open(ActivitySetting.class);

        // With latestVersion as seeded, the check answers with this toast.
        assertEquals("当前已经是最新版本啦！", Phone.tapForToast(Phone.screen(setting), R.id.rl_checkUpdate, 15000));
    }

    @Test
    public void checkingForUpdatesWithANewerVersionOffersIt() throws Exception {
        // versionCode 2 is the number the newer version is judged by; version "1.1" shows in the
        // dialog title.
        CloudServer.data().latestVersion.put("versionCode", 2).put("version", "1.1").put("info", "修复了若干问题");
        Activity setting = Phone.open(ActivitySetting.class);

        Phone.tap(Phone.screen(setting), R.id.rl_checkUpdate);
        // The dialog appears only after the request answers, so the test waits for it.
        Phone.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 15000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no update dialog", dialog);
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本 1.1", shadowOf(dialog).getTitle().toString());
    }
}
