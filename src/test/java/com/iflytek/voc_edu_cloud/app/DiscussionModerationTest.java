/*
 * Drives the discussion screen in two roles against the local CloudServer: a teacher scores a
 * student's post and ends the discussion, and a student then tries to post to it. setUp seeds
 * three JSON rows into the server's lists: one running discussion activity, its topic and one
 * student reply. Each test signs in and opens the screen through the app's own JumpManager from a
 * bare host activity. It waits for the posts to load and then checks the rows the server holds as
 * well as what the screen shows.
 */
package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.voc_edu_cloud.bean.BeanResource;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Resource;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.vocation_edu_cloud.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloud.CloudServer;

/**
 * In a running discussion activity the teacher marks a student's post and ends the discussion, which then takes
 * no more posts.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscussionModerationTest {

    /** A discussion activity of teacher01 in c101, running, whose topic has one post of student02 (as a teacher starts one). */
    @Before
    public void setUp() throws Exception {
        // Started first so that the rows added below land in the data the running server answers
        // from.
        CloudServer.start(CloudServer.port());
        // Status 0 is the running state; the ended-discussion test sets it to 1, the value the
        // teacher's end step is checked to store. The time is set to now rather than written into
        // the JSON.
        CloudServer.data().activities.add(new JSONObject("{id: act1011, courseId: c101, cellId: '', teacherId: u2001, type: 2,"
                + " title: 面向对象的三大特征, status: 0, classIds: [cl1011], topicId: tp1012}").put("time", System.currentTimeMillis()));
        // The topic's actId points back at act1011, and the activity's topicId points at this
        // topic, so the two are linked both ways.
        CloudServer.data().topics.add(new JSONObject("{id: tp1012, courseId: c101, plateId: '', cellId: '', actId: act1011,"
                + " userId: u2001, title: 面向对象的三大特征, content: 请说说面向对象的三大特征。, time: '2026-01-05 08:00:00'}"));
        // The one post has score 0, so the later wait for a score of 8 cannot pass before the mark
        // is stored.
        CloudServer.data().replies.add(new JSONObject("{id: rp1013, topicId: tp1012, parentId: '', userId: u1002,"
                + " content: 封装、继承和多态。, time: '2026-01-05 08:05:00', score: 0}"));
    }

    @After
    public void tearDown() {
        CloudServer.stop();
    }

    /**
     * A linear search on the id field that gives the row object held in the server's list, or null
     * when no row has that id. Callers that chain optInt or put on the result throw a
     * NullPointerException on a missing id.
     */
    private static JSONObject find(java.util.List<JSONObject> rows, String id) {
        for (JSONObject row : rows) {
            if (row.optString("id").equals(id)) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void theTeacherMarksAPostThenEndsTheDiscussion() throws Exception {
        SignedIn.as("teacher01");
        // the running discussion as the activity panel opens it
        BeanTeacher_Resource discussion = new BeanTeacher_Resource();
        discussion.setActive(true);
        discussion.setActId("act1011");
        discussion.setTopicId("tp1012");
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        // The jump only starts an intent from the bare host; that intent is read back from the
        // host's shadow and opened as the screen under test.
        JumpManager.jump2CourseDiscussPage(panel, discussion, false);
        Activity screen = Phone.open(shadowOf(panel).getNextStartedActivity());
        ListView posts = (ListView) Phone.screen(screen).findViewById(R.id.lv_actCourseDiscuss);
        // Waits up to 15000 ms until the adapter holds more rows than its headers and footers,
        // that is, at least one loaded post.
        Phone.idleUntil(() -> posts.getAdapter().getCount() > posts.getHeaderViewsCount() + posts.getFooterViewsCount(), 15000);
        // The first post row comes right after the header rows.
        View post = Phone.row(posts, posts.getHeaderViewsCount());
        assertEquals("王小红", ((TextView) post.findViewById(R.id.tvItemDiscuss_AuthorName)).getText().toString());

        Phone.tap(post, R.id.iv_mark_score);
        // Tapping the mark icon shows a popup of scores; that picker is the latest popup window
        // the application recorded.
        View scores = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Phone.tap(CoursewareTest.text(scores, "8"));
        // reply is the row object in the server's list, so the wait sees the score only if the
        // server writes it into that same object.
        JSONObject reply = find(CloudServer.data().replies, "rp1013");
        Phone.idleUntil(() -> reply.optInt("score") == 8, 15000);
        assertEquals(8, reply.optInt("score"));

        // For a running discussion, the header's right text offers to end it; tapping its
        // container sends the end request.
        assertEquals("结束讨论", ((TextView) Phone.screen(screen).findViewById(R.id.tv_includeHeaderRight)).getText().toString());
        Phone.tap(Phone.screen(screen), R.id.li_includeHeaderRight);
        // Ending the discussion finishes the screen and stores status 1 on the activity row.
        Phone.idleUntil(screen::isFinishing, 15000);
        assertTrue(screen.isFinishing());
        assertEquals(1, find(CloudServer.data().activities, "act1011").optInt("status"));
    }

    @Test
    public void anEndedDiscussionTakesNoMorePosts() throws Exception {
        // Ended before the student opens the screen, with the same status 1 that the teacher's end
        // step stores.
        find(CloudServer.data().activities, "act1011").put("status", 1);
        SignedIn.as("student02");
        BeanResource discussion = new BeanResource();
        discussion.setTopicId("tp1012");
        Activity activities = Robolectric.buildActivity(Activity.class).setup().get();
        com.iflytek.voc_edu_cloud.app.manager.JumpManager.jump2CourseDiscussPage(activities, discussion, true, "act1011", false);
        Activity screen = Phone.open(shadowOf(activities).getNextStartedActivity());
        ListView posts = (ListView) Phone.screen(screen).findViewById(R.id.lv_actCourseDiscuss);
        Phone.idleUntil(() -> posts.getAdapter().getCount() > posts.getHeaderViewsCount() + posts.getFooterViewsCount(), 15000);

        // The edit button opens a separate reply screen, picked up from the discussion screen's
        // next started intent.
        Phone.tap(Phone.screen(screen), R.id.tvIncludeDiscussEditBtn);
        Activity replyScreen = Phone.open(Phone.waitForNextScreen(screen, 15000));
        Phone.type(Phone.screen(replyScreen), R.id.reply_discussion_content, "补充一点：抽象。");
        // Submitting is refused with the ended-discussion toast.
        assertEquals("讨论已结束", Phone.tapForToast(Phone.screen(replyScreen), R.id.li_includeHeaderRight, 15000));
        // The three rows are the replies already held, rp1013 among them; a stored post would have
        // made four.
        assertEquals(3, CloudServer.data().replies.size());
    }
}
