/*
 * Checks the teacher honor-points screens against a local CloudServer, signed in as teacher01,
 * with each screen opened with the extra type "0". The score screen is polled until its text moves
 * off "0", then its detail link and its share panel are checked. The record screen's list is read
 * through rows, first one page and then the rest after onLoadMore, and the rules screen's list is
 * read the same way. rows reduces each data row of an adapter to "title +score", so the assertions
 * compare plain strings.
 */
package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.vocation_edu_cloud.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

/** A teacher's honor points and rank show and are shared; the history shows a page, the next one on loading more; the rules show. */
@RunWith(RobolectricTestRunner.class)
public class ActivityHonorExpTest {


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
    public void scoreAndRankShow() throws Exception {
        Activity activity = Phone.open(Phone.intent(ActivityHonorExp.class).putExtra("type", "0"));
        final TextView score = (TextView) activity.findViewById(R.id.tv_score);
        // Waits until the score text is anything other than "0"; if it never changes, the wait
        // gives up after 15000 ms.
        Phone.idleUntil(() -> !"0".equals(score.getText().toString()), 15000);

        // seed: 5 × 上传课件 (2) + 4 × 发起课堂活动 (3) + 2 × 布置作业 (2) + 3 × 发帖或回帖 (1); both other teachers have fewer
        assertEquals("29", score.getText().toString());
        // The leading figure of 100% matches both other teachers having fewer points than 29,
        // which is 10 + 12 + 4 + 3 from the seed.
        assertEquals("当前排名已经领先了100%的老师", ((TextView) activity.findViewById(R.id.tv_score_prompt)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.honor_loading).getVisibility());
        Phone.tap(Phone.screen(activity), R.id.tv_detail);
        // tv_detail only starts ActivityRecord, and the started intent is checked by class name
        // without opening that screen.
        assertEquals(ActivityRecord.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // shared through the panel's "分享到…": the link names the user, the kind of points and the role
        Phone.tap(Phone.screen(activity), R.id.iv_includeHeaderRight2);
        // Item 0 of the panel starts a chooser, and the text to send is carried inside the
        // chooser's EXTRA_INTENT.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // u2001 is the same user id that the invitation link carries for teacher01, and type=0
        // matches the extra the screen was opened with.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("empirical.html?userId=u2001&type=0&role=0"));
    }

    @Test
    public void historyShowsAPageAndTheNextOnLoadingMore() throws Exception {
        Activity record = Phone.open(Phone.intent(ActivityRecord.class).putExtra("type", "0"));
        final ListView list = (ListView) record.findViewById(R.id.lv_act_record);
        // rows stays empty until the adapter holds data rows, so this waits for the first page to
        // arrive.
        Phone.idleUntil(() -> !rows(list).isEmpty(), 15000);

        // the 12 points of the last 30 days, newest first, 10 a page
        List<String> rows = rows(list);
        // 10 of the 12 rows arrive on the first page, which leaves 12 − 10 = 2 rows for the next
        // page.
        assertEquals(10, rows.size());
        assertEquals("上传课件(Java程序设计) +2", rows.get(0));
        assertEquals("发起课堂活动(Java程序设计) +3", rows.get(1));
        assertEquals("发帖或回帖 +1", rows.get(3));
        // pulled up to the end of the list
        ((XListView.IXListViewListener) record).onLoadMore();
        Phone.idleUntil(() -> rows(list).size() > 10, 15000);
        // Exactly 12 rows afterwards shows that the second page is appended to the first and does
        // not replace it.
        assertEquals(12, rows(list).size());
        assertEquals("发帖或回帖 +1", rows(list).get(11));
    }

    @Test
    public void rulesOfHonorPointsShow() throws Exception {
        Activity rules = Phone.open(Phone.intent(ActivityHERule.class).putExtra("type", "0"));
        final ListView list = (ListView) rules.findViewById(R.id.lv_act_herule);
        Phone.idleUntil(() -> !rows(list).isEmpty(), 15000);

        assertEquals("什么是荣誉值?", ((TextView) rules.findViewById(R.id.tv_title)).getText().toString());
        List<String> rows = rows(list);
        // Four rules are listed, and the first two give the same points that the history rows use:
        // +2 for 上传课件 and +3 for 发起课堂活动.
        assertEquals(4, rows.size());
        assertEquals("上传课件 +2", rows.get(0));
        assertEquals("发起课堂活动 +3", rows.get(1));
    }

    /** "title +score" of each row of points in the list (header and footer rows left out). */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        // A null adapter gives an empty list, which lets callers poll before the screen has set an
        // adapter.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Only items that are non-null and of view type 0 are read; header, footer and any
            // other row types are skipped.
            if (!(adapter.getItem(i) != null && adapter.getItemViewType(i) == 0)) {
                continue;
            }
            // Each row is built fresh from the adapter with no recycled view, so rows that lie off
            // screen are read too.
            View row = adapter.getView(i, null, list);
            TextView title = (TextView) row.findViewById(R.id.tv_leftTitle);
            TextView points = (TextView) row.findViewById(R.id.tv_rightScore);
            // Rows that lack either text view are left out instead of failing the test.
            if (title != null && points != null) {
                rows.add(title.getText() + " " + points.getText());
            }
        }
        return rows;
    }
}
