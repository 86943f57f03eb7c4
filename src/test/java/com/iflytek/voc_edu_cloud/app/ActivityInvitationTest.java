/*
 * Checks the invitation screen against a local CloudServer, signed in as teacher01. The first test
 * waits for the invited-users list, checks the count line and each row's name, then follows the
 * share panel's first entry to the chooser and checks the link it sends. The second test picks the
 * panel's third entry and checks that a popup showing a QR bitmap of nonzero width appears.
 */
package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.vocation_edu_cloud.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cloud.CloudServer;

/** The users a teacher invited show; the invitation shares a link with the teacher's id, or shows it as a QR code. */
@RunWith(RobolectricTestRunner.class)
public class ActivityInvitationTest {

    @Before
    public void setUp() throws Exception {
        CloudServer.start(CloudServer.port());
        SignedIn.as("teacher01");
    }

    @After
    public void tearDown() {
        CloudServer.stop();
    }

    @Test
    public void invitedUsersShowAndTheInvitationIsShared() throws Exception {
        Activity activity = Phone.open(ActivityInvitation.class);
        final ListView list = (ListView) activity.findViewById(R.id.lv_showMember);
        // The count text and the names are read only after the adapter holds rows.
        Phone.idleUntil(() -> list.getAdapter().getCount() > 0, 15000);

        assertEquals("已邀请2位好友", ((TextView) activity.findViewById(R.id.tv_invita_number)).getText().toString());
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        // name builds each row in adapter order, so 王小红 must come before 陈小刚.
        assertEquals("王小红", name(adapter, 0, list));
        assertEquals("陈小刚", name(adapter, 1, list));

        Phone.tap(Phone.screen(activity), R.id.tv_invita);
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the panel starts a chooser, and the text to send sits in the chooser's
        // EXTRA_INTENT.
        shadowOf(panel).clickOnItem(0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared link ends with teacher01's user id, u2001.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("request.html?userId=u2001"));
    }

    @Test
    public void faceToFaceInvitationShowsTheLinkAsQrCode() throws Exception {
        Activity activity = Phone.open(ActivityInvitation.class);
        final TextView number = (TextView) activity.findViewById(R.id.tv_invita_number);
        // A 2 in the count line signals that the invited users have loaded before the panel is
        // used.
        Phone.idleUntil(() -> number.getText().toString().contains("2"), 15000);

        Phone.tap(Phone.screen(activity), R.id.li_includeHeaderRight);
        // the panel's entries: 分享到…, 复制链接, 面对面邀请
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // The QR code appears in the application's latest PopupWindow, which must still be
        // showing.
        PopupWindow qr = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(qr.isShowing());
        ImageView code = (ImageView) qr.getContentView().findViewById(R.id.iv_code);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // A width above 0 shows only that a bitmap was drawn, not what it encodes.
        assertTrue(bitmap.getWidth() > 0);
    }

    private static String name(ListAdapter adapter, int position, ListView list) {
        // getView is called with no recycled view, so a new row is built for the position and only
        // its member_item_tvName text is returned.
        return ((TextView) adapter.getView(position, null, list).findViewById(R.id.member_item_tvName)).getText().toString();
    }
}
