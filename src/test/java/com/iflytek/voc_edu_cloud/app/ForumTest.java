/*
 * Exercises the course forum against the local CloudServer, with students and the teacher signed
 * in through SignedIn. The screen tests open a forum in one of three ways: from the student's
 * course screen (the fifth tab, through studentForum), from the teacher's dashboard jump, or
 * straight from a topic jump. They then tap, type and submit through Phone and check both the
 * lists shown and the topics and replies the server stores. Two tests skip the screens and call
 * the app's ManagerAddDiscussion and HttpHelper directly to check the server's refusals. Results
 * of asynchronous calls come back through one-element arrays that a callback fills and
 * Phone.idleUntil polls.
 */
package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.voc_edu_cloud.app.fragment.FrgDiscussion;
import com.iflytek.voc_edu_cloud.app.manager.ManagerAddDiscussion;
import com.iflytek.voc_edu_cloud.bean.BeanCurrencySwitch;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.util.HttpHelper;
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
 * The course forum: plates and topics, starting a topic (student on the course's 社区 tab, teacher from TchCourse →
 * 社区); a topic with its replies and replying; a reply's thread, commenting, deleting one's own posts.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {

    @Before
    public void setUp() throws Exception {
        CloudServer.start(CloudServer.port());
    }

    @After
    public void tearDown() {
        CloudServer.stop();
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the view found is not a TextView, and NullPointerException
        // if no view has that id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A row of a list as it shows (headers skipped). */
    private static View row(ListView list, int index) {
        // Builds a fresh row view from the adapter, offset by the header count so that index 0 is
        // the first item; with one header, row(list, 0) asks the adapter for position 1.
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    /** student01's course c101 on its 社区 tab; gives the tab's view. */
    private static View studentForum(FragmentActivity[] screen) throws Exception {
        BeanCourseInfo course = new BeanCourseInfo();
        course.setCourseId("c101");
        course.setTitle("Java程序设计");
        // The opened screen goes back to the caller through screen[0], because the method's return
        // value is the tab's view.
        screen[0] = (FragmentActivity) Phone.open(Phone.intent(FrgActivityCourse.class).putExtra("zhijiaoyunJump2CourseDetail", course));
        RadioGroup tabs = (RadioGroup) Phone.screen(screen[0]).findViewById(R.id.view_rgTab);
        // Child 4 of the tab group is the fifth tab; the 200 ms wait lets its fragment be created
        // before the fragments are searched.
        Phone.tap(tabs.getChildAt(4));
        Phone.idleUntil(() -> false, 200);
        // The first FrgDiscussion among the attached fragments is the forum; if there is none, the
        // helper fails the test with an AssertionError.
        for (Fragment fragment : screen[0].getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FrgDiscussion) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no 社区 tab");
    }

    /** Types a post on the reply screen the activity opened and submits it; gives the toast. */
    private static String reply(Activity from, String content) throws Exception {
        // Waits up to 15000 ms for the screen the caller started, types the post and taps the
        // header's right button, giving back that tap's toast.
        Activity replyScreen = Phone.open(Phone.waitForNextScreen(from, 15000));
        Phone.type(Phone.screen(replyScreen), R.id.reply_discussion_content, content);
        return Phone.tapForToast(Phone.screen(replyScreen), R.id.li_includeHeaderRight, 15000);
    }

    @Test
    public void aStudentStartsATopicInAnOpenPlateAndItHeadsTheList() throws Exception {
        SignedIn.as("student01");
        FragmentActivity[] course = new FragmentActivity[1];
        View forum = studentForum(course);
        ViewGroup plates = (ViewGroup) forum.findViewById(R.id.frg_discussion_plate_list);
        ListView topics = (ListView) forum.findViewById(R.id.lv_frg_student_discussion);
        // Before any plate is picked, the list holds one topic.
        Phone.idleUntil(() -> Phone.rows(topics) == 1, 15000);
        // There are three plate views; child 1 is the teachers' plate, and tapping it empties the
        // list.
        assertEquals(3, plates.getChildCount());
        assertEquals("老师答疑区", ((TextView) plates.getChildAt(1)).getText().toString());
        Phone.tap(plates.getChildAt(1));
        Phone.idleUntil(() -> Phone.rows(topics) == 0, 15000);
        assertEquals(0, Phone.rows(topics));

        // The add button opens the new-topic form from the course screen.
        Phone.tap(forum, R.id.student_add_discussion);
        Activity form = Phone.open(Phone.waitForNextScreen(course[0], 15000));
        View screen = Phone.screen(form);
        // the teachers' plate is not offered: the one open plate is chosen
        assertEquals("课程讨论区", text(screen, R.id.add_discussion_plate_name));
        Phone.type(screen, R.id.add_discussion_title, "接口和抽象类有什么区别");
        Phone.type(screen, R.id.add_discussion_content, "什么时候该用接口？");
        // From here on the observer counts data changes of the topics adapter, so the wait below
        // sees the refresh that the new topic causes.
        int[] refreshed = {0};
        topics.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                refreshed[0]++;
            }
        });
        assertEquals("添加主题成功", Phone.tapForToast(screen, R.id.li_includeHeaderRight, 15000));
        // The new topic is the last row of the server's list, stored in plate pl1012 under u1001,
        // student01's id.
        JSONObject topic = CloudServer.data().topics.get(CloudServer.data().topics.size() - 1);
        assertEquals("pl1012", topic.optString("plateId"));
        assertEquals("u1001", topic.optString("userId"));

        // the list of the plate shown refreshes; back on 全部 the new topic comes first (tapped once that refresh is
        // answered, which would otherwise empty the list again if it came last)
        Phone.idleUntil(() -> refreshed[0] > 0, 15000);
        // Child 0 shows all plates again: two rows now, the seeded topic and the new one at row 0.
        Phone.tap(plates.getChildAt(0));
        Phone.idleUntil(() -> Phone.rows(topics) == 2, 15000);
        assertEquals("接口和抽象类有什么区别", text(row(topics, 0), R.id.item_discussion_topic_title));
        assertEquals("张小明", text(row(topics, 0), R.id.item_discussion_topic_name));
    }

    @Test
    public void aForwardDeleteAtTheStartOfATopicsContentKeepsTheCursorThere() throws Exception {
        SignedIn.as("student01");
        FragmentActivity[] course = new FragmentActivity[1];
        View forum = studentForum(course);
        Phone.tap(forum, R.id.student_add_discussion);
        Activity form = Phone.open(Phone.waitForNextScreen(course[0], 15000));
        Phone.type(Phone.screen(form), R.id.add_discussion_content, "什么时候该用接口？");
        EditText content = (EditText) Phone.screen(form).findViewById(R.id.add_discussion_content);
        // Puts the cursor at the very start, so a forward delete has one character after it and
        // none before it.
        content.setSelection(0);
        // the keyboard's forward delete: the character after the cursor goes
        content.onCreateInputConnection(new EditorInfo()).deleteSurroundingText(0, 1);
        // Only the first of the nine characters is removed, and the cursor, checked next, must not
        // move.
        assertEquals("么时候该用接口？", content.getText().toString());
        assertEquals(0, content.getSelectionEnd());
    }

    @Test
    public void theTeachersPlateRefusesAStudentsTopic() throws Exception {
        SignedIn.as("student01");
        // null means no answer yet. A success writes an empty string, so it also ends the wait but
        // then fails the message check.
        final String[] error = {null};
        // Calls the app's add-topic manager directly, as a student, with plate pl1011, the
        // teachers' plate; the server's refusal comes back through err.
        new ManagerAddDiscussion(new ManagerAddDiscussion.IAddDisscussionOperation() {
            @Override
            public void uploadSuccess(String content) {
            }

            @Override
            public void addDiscussionSuccess() {
                error[0] = "";
            }

            @Override
            public void err(String errMsg) {
                error[0] = errMsg;
            }
        }).saveDisscussion("c101", "pl1011", "", "请老师讲讲作业", "第三题不会做");
        Phone.idleUntil(() -> error[0] != null, 15000);
        assertEquals("该版块仅老师可以发起主题", error[0]);
        // Only the seeded topic remains on the server.
        assertEquals(1, CloudServer.data().topics.size());
    }

    @Test
    public void theTeacherStartsATopicFromTheCoursesForum() throws Exception {
        SignedIn.as("teacher01");
        BeanTeacher_CourseInfo course = new BeanTeacher_CourseInfo();
        course.setCourseId("c101");
        course.setTitle("Java程序设计");
        Bundle bundle = new Bundle();
        bundle.putSerializable("zhijiaoyunJump2CourseDetail", course);
        Socket_key.courseId = "c101"; // as the course dashboard sets it
        Activity dashboard = Robolectric.buildActivity(Activity.class).setup().get();
        // The dashboard jump is made from a bare host activity, and the intent it starts is opened
        // as the forum screen.
        JumpManager.jump2ActivityPublicTeacheFrg(dashboard, bundle, BeanCurrencySwitch.PublicTeachFrgType.FrgDiscussion);
        Activity forum = Phone.open(shadowOf(dashboard).getNextStartedActivity());
        assertEquals("Java程序设计", text(Phone.screen(forum), R.id.tv_includeHeaderTitle));
        ListView topics = (ListView) Phone.screen(forum).findViewById(R.id.lv_frg_student_discussion);
        // The one seeded topic is listed before the teacher adds one.
        Phone.idleUntil(() -> Phone.rows(topics) == 1, 15000);

        Phone.tap(Phone.screen(forum), R.id.student_add_discussion);
        Activity form = Phone.open(Phone.waitForNextScreen(forum, 15000));
        Phone.type(Phone.screen(form), R.id.add_discussion_title, "第三章作业讲评");
        Phone.type(Phone.screen(form), R.id.add_discussion_content, "大家先看一下第三题。");
        assertEquals("添加主题成功", Phone.tapForToast(Phone.screen(form), R.id.li_includeHeaderRight, 15000));
        Phone.idleUntil(() -> Phone.rows(topics) == 2, 15000);
        // The new topic heads the list under the teacher's name.
        assertEquals("李老师", text(row(topics, 0), R.id.item_discussion_topic_name));
        // Socket_key.courseId is static, so it is set back to empty here rather than left for
        // later tests.
        Socket_key.courseId = "";
    }

    @Test
    public void aReplyToATopicShowsFirstOnIt() throws Exception {
        SignedIn.as("student01");
        FragmentActivity[] course = new FragmentActivity[1];
        ListView topics = (ListView) studentForum(course).findViewById(R.id.lv_frg_student_discussion);
        Phone.idleUntil(() -> Phone.rows(topics) == 1, 15000);
        // Tapping the first topic row opens the topic screen with its replies.
        Phone.tapRow(topics, topics.getHeaderViewsCount());
        Activity topic = Phone.open(Phone.waitForNextScreen(course[0], 15000));
        ListView replies = (ListView) Phone.screen(topic).findViewById(R.id.lv_actCourseDiscuss);
        // Two replies are shown before posting; after the reply there are three, with the newest
        // at row 0.
        Phone.idleUntil(() -> Phone.rows(replies) == 2, 15000);
        assertEquals("JDK安装后命令行找不到javac", text(Phone.screen(topic), R.id.tvHeaderDiscussTitle));
        assertEquals("王小红", text(Phone.screen(topic), R.id.tvHeaderDiscuss_AuthorName));

        Phone.tap(Phone.screen(topic), R.id.tvIncludeDiscussEditBtn);
        assertEquals("回复成功", reply(topic, "环境变量改完要重新打开命令行。"));
        Phone.idleUntil(() -> Phone.rows(replies) == 3, 15000);
        assertEquals("环境变量改完要重新打开命令行。", text(row(replies, 0), R.id.tvItemDiscussContent));
        assertEquals("张小明", text(row(replies, 0), R.id.tvItemDiscuss_AuthorName));
    }

    @Test
    public void aCommentOnAReplyShowsInItsThreadAndOnesOwnPostsCanBeDeleted() throws Exception {
        SignedIn.as("student01");
        // A bare host starts the topic screen for tp1011 through the student JumpManager, and its
        // next intent is opened directly.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        com.iflytek.voc_edu_cloud.bean.BeanResource resource = new com.iflytek.voc_edu_cloud.bean.BeanResource();
        resource.setTopicId("tp1011");
        com.iflytek.voc_edu_cloud.app.manager.JumpManager.jump2CourseDiscussPage(caller, resource, false, "", false);
        Activity topic = Phone.open(shadowOf(caller).getNextStartedActivity());
        ListView replies = (ListView) Phone.screen(topic).findViewById(R.id.lv_actCourseDiscuss);
        Phone.idleUntil(() -> Phone.rows(replies) == 2, 15000);

        // a comment on the teacher's reply
        Phone.tapRow(replies, replies.getHeaderViewsCount() + 1);
        // The thread screen of the second reply, which the parentId check below shows to be
        // rp1011; the wait is for its author to load.
        Activity thread = Phone.open(Phone.waitForNextScreen(topic, 15000));
        ViewGroup comments = (ViewGroup) Phone.screen(thread).findViewById(R.id.lvItemDiscussComment);
        Phone.idleUntil(() -> text(Phone.screen(thread), R.id.tvItemDiscuss_AuthorName).equals("李老师"), 15000);
        Phone.tap(Phone.screen(thread), R.id.tvIncludeDiscussEditBtn);
        assertEquals("回复成功", reply(thread, "谢谢老师"));
        // The new comment shows as the single child of the comment view group.
        Phone.idleUntil(() -> comments.getChildCount() == 1, 15000);
        TextView comment = (TextView) comments.getChildAt(0).findViewById(R.id.tvComment);
        String shownText = comment.getText().toString();
        // The comment line starts with the commenter's name and carries both the content and a
        // delete link.
        assertTrue(shownText, shownText.startsWith("张小明") && shownText.contains("谢谢老师") && shownText.contains("删除"));
        // The stored comment is the last reply row, and its parentId links it to the reply it
        // answers.
        JSONObject stored = CloudServer.data().replies.get(CloudServer.data().replies.size() - 1);
        assertEquals("rp1011", stored.optString("parentId"));

        // its 删除 deletes the comment
        Spanned shown = (Spanned) comment.getText();
        // The first clickable span of the comment text is clicked on the comment view, as a tap
        // would do; the wait below passes only when the stored row leaves the server's list.
        shown.getSpans(0, shown.length(), ClickableSpan.class)[0].onClick(comment);
        // contains compares by reference, because JSONObject does not override equals, so the wait
        // is for that exact row object to be removed.
        Phone.idleUntil(() -> !CloudServer.data().replies.contains(stored), 15000);
        assertTrue(!CloudServer.data().replies.contains(stored));

        // one's own reply: "more" → 删除 deletes it and closes its thread
        Phone.tapRow(replies, replies.getHeaderViewsCount());
        // The first reply row is student01's own reply; the check at the end looks for its id,
        // rp1012.
        Activity own = Phone.open(Phone.waitForNextScreen(topic, 15000));
        Phone.idleUntil(() -> text(Phone.screen(own), R.id.tvItemDiscuss_AuthorName).equals("张小明"), 15000);
        Phone.tap(Phone.screen(own), R.id.li_includeHeaderRight);
        // The header's right button shows a more-actions popup; its delete option removes the
        // reply and finishes the thread screen.
        View more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Phone.tap(more, R.id.ppw_discussion_more_delete);
        Phone.idleUntil(own::isFinishing, 15000);
        assertTrue(own.isFinishing());
        // No stored row keeps the id rp1012 after the delete.
        for (JSONObject post : CloudServer.data().replies) {
            assertTrue(!post.optString("id").equals("rp1012"));
        }
    }

    @Test
    public void aStudentCannotDeleteAnothersReply() throws Exception {
        SignedIn.as("student01");
        final String[] answer = {null};
        // Calls the app's delete request directly for rp1011, a reply that is not student01's.
        // Both callbacks store their text, so any answer ends the wait.
        HttpHelper.getInstance().deleteReplyOrComment("rp1011", "", false, new IStringRequestCallback() {
            @Override
            public void onSuccess(int code, String data) {
                answer[0] = data;
            }

            @Override
            public void onFailure(int code, String error) {
                answer[0] = error;
            }
        });
        Phone.idleUntil(() -> answer[0] != null, 15000);
        // The server answers with a JSON body whose code is -1, and rp1011 stays first in the
        // server's list.
        assertEquals(-1, new JSONObject(answer[0]).optInt("code"));
        assertEquals("rp1011", CloudServer.data().replies.get(0).optString("id"));
    }
}
