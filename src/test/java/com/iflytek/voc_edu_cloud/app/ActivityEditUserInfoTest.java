/*
 * Drives the edit-profile screen against a local CloudServer that is started before each test and
 * stopped after it, signed in as student01, whose name every test expects to begin as 张小明. Each
 * test opens a screen with Phone.open, changes the name field or picks a photo, and taps the
 * header's right button. It then polls with Phone.idleUntil, giving up after 15000 ms, until the
 * change shows in GlobalVariables' local user info, in a toast or on the account tab. Afterwards
 * it compares the server's stored user record from CloudServer.data().findUser with the local
 * copy, so both ends of the save are checked.
 */
package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.PopupWindow;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.vocation_edu_cloud.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cloud.CloudServer;

/**
 * A new display name or a new avatar is saved on the server and comes back through persionInfo; the new name
 * shows on the account tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityEditUserInfoTest {


    @Before
    public void setUp() throws Exception {
        // A server is started for each test and stopped in tearDown, because each test asserts the
        // same starting name 张小明 regardless of which tests ran before it.
        CloudServer.start(CloudServer.port());
        SignedIn.as("student01");
    }

    @After
    public void tearDown() {
        CloudServer.stop();
    }

    @Test
    public void newDisplayNameIsSavedAndComesBackThroughPersionInfo() throws Exception {
        Activity activity = Phone.open(ActivityEditUserInfo.class);
        EditText name = (EditText) activity.findViewById(R.id.editUserNAME);
        // The field opens filled with the signed-in user's current name, and the later tests treat
        // that name as their baseline too.
        assertEquals("张小明", name.getText().toString());

        name.setText("小明同学");
        Phone.tap(Phone.screen(activity), R.id.li_includeHeaderRight);
        // Polling on the local name avoids a fixed sleep; after it, the server record, local info,
        // toast and field are all read in their saved state.
        Phone.idleUntil(() -> "小明同学".equals(GlobalVariables.getLocalUserInfo().getDisPlayName()), 15000);

        assertEquals("小明同学", CloudServer.data().findUser("student01").optString("displayName"));
        assertEquals("小明同学", GlobalVariables.getLocalUserInfo().getDisPlayName());
        assertEquals("修改昵称成功！", ShadowToast.getTextOfLatestToast());
        // The field keeps the typed value after the save and is not reset.
        assertEquals("小明同学", name.getText().toString());
    }

    @Test
    public void displayNameWithQuotesIsSavedAsTyped() throws Exception {
        Activity activity = Phone.open(ActivityEditUserInfo.class);
        EditText name = (EditText) activity.findViewById(R.id.editUserNAME);

        // A space and double quotes check that the name reaches the server and the local info
        // exactly as typed, with nothing escaped or trimmed.
        name.setText("小明 \"Tom\"");
        Phone.tap(Phone.screen(activity), R.id.li_includeHeaderRight);
        // Here the success toast is the wait condition, and the name is checked on both the server
        // and the local side afterwards.
        Phone.idleUntil(() -> "修改昵称成功！".equals(ShadowToast.getTextOfLatestToast()), 15000);

        assertEquals("小明 \"Tom\"", CloudServer.data().findUser("student01").optString("displayName"));
        assertEquals("小明 \"Tom\"", GlobalVariables.getLocalUserInfo().getDisPlayName());
    }

    @Test
    public void newDisplayNameShowsOnTheAccountTab() throws Exception {
        FragmentActivity main = (FragmentActivity) Phone.open(FrgActivityTabMain.class);
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        // The last tab holds setPersonInfoName; idling the looper lets that tab's fragment build
        // its views before the lookup.
        tabs.setCurrentTab(tabs.getTabWidget().getTabCount() - 1);
        ShadowLooper.idleMainLooper();
        TextView shown = (TextView) main.findViewById(R.id.setPersonInfoName);
        assertEquals("张小明", shown.getText().toString());

        Phone.tap(Phone.screen(main), R.id.setRlEditUserInfo);
        // The edit screen is the one started from the account tab, so the change travels the same
        // path a user's would.
        Activity activity = Phone.open(Phone.waitForNextScreen(main, 15000));
        ((EditText) activity.findViewById(R.id.editUserNAME)).setText("小明同学");
        Phone.tap(Phone.screen(activity), R.id.li_includeHeaderRight);
        // The very TextView read before the edit is polled, so this passes only if the account
        // tab's own view is updated.
        Phone.idleUntil(() -> "小明同学".equals(shown.getText().toString()), 15000);

        assertEquals("小明同学", shown.getText().toString());
    }

    @Test
    public void photoFromTheGalleryBecomesTheAvatar() throws Exception {
        File photo = File.createTempFile("gallery", ".jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // The JPEG written here is a real image so the picked file can be decoded; the stream is
        // closed before the screen reads the file.
        Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        Activity activity = Phone.open(ActivityEditUserInfo.class);
        // the screen asks for the upload address as it opens; a photo picked before it came is refused
        Object screen = Phone.field(activity, "mViewManager");
        // mViewManager and its mUploadUrl are read by reflection, so renaming either field breaks
        // this wait.
        Phone.idleUntil(() -> !"".equals(Phone.field(screen, "mUploadUrl")), 15000);
        Phone.tap(Phone.screen(activity), R.id.rlEditUserInfo);
        // The photo picker is a PopupWindow, found as the application's latest one instead of by a
        // view id.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Phone.tap(picker.getContentView(), R.id.tvSelectPhotoSelect);

        // Choosing the select entry starts an ACTION_PICK for a result, and the test answers it
        // itself with the file's Uri, as a gallery app would.
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // the photo is uploaded, then the avatar's address is sent to the server, whose answer is toasted
        Phone.idleUntil(() -> !GlobalVariables.getLocalUserInfo().getUrl().isEmpty()
                && "更新头像成功！".equals(ShadowToast.getTextOfLatestToast()), 15000);

        String avatar = CloudServer.data().findUser("student01").optString("avatar");
        // The stored avatar address points at the local server, and the local user info holds the
        // identical string.
        assertTrue(avatar.startsWith("http://127.0.0.1:"));
        assertEquals(avatar, GlobalVariables.getLocalUserInfo().getUrl());
        assertEquals("更新头像成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unchangedNameIsNotSent() throws Exception {
        Activity activity = Phone.open(ActivityEditUserInfo.class);
        // Saving without an edit stops on the screen: the toast asks for a change first, and the
        // server keeps 张小明.
        Phone.tap(Phone.screen(activity), R.id.li_includeHeaderRight);

        assertEquals("请修改后再保存！", ShadowToast.getTextOfLatestToast());
        assertEquals("张小明", CloudServer.data().findUser("student01").optString("displayName"));
    }
}
