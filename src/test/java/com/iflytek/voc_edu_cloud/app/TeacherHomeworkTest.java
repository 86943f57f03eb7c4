/*
 * Checks the teacher's homework screens against a local CloudServer, with the student side played
 * through plain HTTP form posts. Teacher actions go through the app: homeworkPage opens the
 * course's homework list, and row and counts read what a homework's row displays. Students log in
 * and call the student endpoints at the voc.server system property through student and post, and
 * the replies are JSON objects. Results are read back from the screens, from the student
 * endpoints, or straight from the server's stored data through CloudServer.data() and
 * HomeworkTest.homework. Some tests change that stored data before opening the list (extra users,
 * a draft homework), so the app's first load already sees it.
 */
package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.mobile.office.teacher.ActivityOffice_teacher;
import com.iflytek.voc_edu_cloud.bean.BeanAssignmentStudentInfo;
import com.iflytek.voc_edu_cloud.bean.BeanGroupInfo;
import com.iflytek.voc_edu_cloud.bean.BeanHomeworkItemInfo;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityTeacherGroupMarking;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityTeacherMarking;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_CreateHomework;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_Homework;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_ReadGoupStudent;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_ReadStudent;
import com.iflytek.voc_edu_cloud.view.AudioRecorderButton;
import com.iflytek.vocation_edu_cloud.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import cloud.CloudServer;
import cloud.HomeworkApi;

/**
 * A course's homework with the counts of the students' work, deleting, creating and publishing homework,
 * marking a student's and a group's work; the students submit and read their marks through the student endpoints.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherHomeworkTest {

    @Before
    public void setUp() throws Exception {
        // A fresh server start before each test and a stop after it; every test begins signed in
        // as teacher01.
        CloudServer.start(CloudServer.port());
        SignedIn.as("teacher01");
    }

    @After
    public void tearDown() {
        CloudServer.stop();
    }

    /** A student's phone talking to the student endpoints: posts the form, gives the reply. */
    private static JSONObject student(String account, String path, String... form) throws Exception {
        // Logs in with password 123456 on every call, so each request carries a token just issued
        // for that account.
        String token = post("/student/login/login", "username", account, "pwd", "123456").getString("token");
        // The form alternates names and values; the token pair goes in front and the caller's
        // pairs are copied in after it.
        String[] fields = new String[form.length + 2];
        fields[0] = "token";
        fields[1] = token;
        System.arraycopy(form, 0, fields, 2, form.length);
        return post(path, fields);
    }

    private static JSONObject post(String path, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        // Steps two at a time over name/value pairs and URL-encodes only the values, e.g.
        // ("username","student01","pwd","123456") gives username=student01&pwd=123456; an
        // odd-length form throws at form[i + 1].
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("voc.server") + path).openConnection();
        // Writing a body makes HttpURLConnection send a POST rather than a GET.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws for an HTTP error status, so a refused request fails the test here
        // rather than returning JSON.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads the whole reply, which must be a UTF-8 JSON object or the JSONObject
            // constructor throws.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        }
    }

    /** The 作业 page of Java程序设计 (c101), as its dashboard's tile opens it, with the homework loaded. */
    private static Activity homeworkPage() throws Exception {
        // Opens the homework page through dashboard tile 4 of course c101, then checks that the
        // screen is the homework activity.
        Activity page = Phone.open(Phone.dashboardTile("c101", "Java程序设计", 4));
        assertEquals(Activity_Homework.class, page.getClass());
        ListView list = (ListView) page.findViewById(R.id.lv_act_home_work);
        // Homework loads asynchronously; the page is returned only once at least one item is in
        // the list.
        Phone.idleUntil(() -> !Phone.items(list, BeanHomeworkItemInfo.class).isEmpty(), 15000);
        return page;
    }

    /** The list's row of the homework of that title, as the list draws it. */
    private static View row(Activity page, String title) {
        ListView list = (ListView) page.findViewById(R.id.lv_act_home_work);
        // Scans every adapter position and skips items that are not homework, then has Phone draw
        // the matching row.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof BeanHomeworkItemInfo && ((BeanHomeworkItemInfo) item).getTitle().equals(title)) {
                return Phone.row(list, i);
            }
        }
        // null means no homework with that title, which the delete test uses to see the row
        // disappear.
        return null;
    }

    /** "not submitted / not marked / marked" as the homework's row shows them. */
    private static String counts(Activity page, String title) {
        View row = row(page, title);
        // Joins the three counters with "/", e.g. "3/0/0" for three students with nothing
        // submitted.
        return text(row, R.id.item_tv_unpaid) + "/" + text(row, R.id.item_tv_not_approved) + "/" + text(row, R.id.item_tv_approved);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theCountsFollowASubmissionAndAHomeworkIsDeleted() throws Exception {
        Activity page = homeworkPage();
        // 第一章 课后练习 is given to both classes of c101: three students, none submitted
        assertEquals("3/0/0", counts(page, "第一章 课后练习"));

        // Code 1 is the reply to an accepted submission.
        assertEquals(1, student("student01", "/student/assignment/saveAssignmentAnswer",
                "courseId", "c101", "assignmentId", "a101", "answerContent", "见附件", "data", "[]").getInt("code"));
        // The list is opened afresh so the counts come from a new load; one student moves from not
        // submitted to awaiting marking, 3/0/0 becoming 2/1/0.
        page = homeworkPage();
        assertEquals("2/1/0", counts(page, "第一章 课后练习"));

        // 更多 → 删除
        Phone.tap(row(page, "第一章 课后练习").findViewById(R.id.item_homework_iv_more));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Delete sits in the row's 更多 popup; the toast is awaited for up to 15 s, and the record
        // must then be gone from the server.
        assertEquals("删除成功", Phone.tapForToast(popup.getContentView(), R.id.ppw_tv_delete, 15000));
        assertNull(HomeworkTest.homework("a101"));
        // page was reassigned above, so the lambda needs this effectively final copy.
        Activity shown = page;
        Phone.idleUntil(() -> row(shown, "第一章 课后练习") == null, 15000);
        assertNull(row(page, "第一章 课后练习"));
    }

    @Test
    public void aMarkedSubmissionShowsTheStudentTheScoreAndComment() throws Exception {
        // The submission is made before the list opens, so the homework's awaiting-marking entry
        // leads to it.
        student("student01", "/student/assignment/saveAssignmentAnswer",
                "courseId", "c101", "assignmentId", "a101", "answerContent", "程序见附件", "data", "[]");
        Activity page = homeworkPage();
        Phone.tap(row(page, "第一章 课后练习").findViewById(R.id.li_notMarking));
        Activity students = Phone.open(Phone.waitForNextScreen(page, 15000));
        assertEquals(Activity_ReadStudent.class, students.getClass());
        ListView list = (ListView) students.findViewById(R.id.lv_teacher_read_student_home_work);
        Phone.idleUntil(() -> !Phone.items(list, BeanAssignmentStudentInfo.class).isEmpty(), 15000);
        // Only the one student who submitted is waiting to be marked.
        assertEquals(1, Phone.items(list, BeanAssignmentStudentInfo.class).size());
        Phone.tapItem(list, BeanAssignmentStudentInfo.class, s -> s.getDisplayName().equals("张小明"));

        Activity marking = Phone.open(Phone.waitForNextScreen(students, 15000));
        assertEquals(ActivityTeacherMarking.class, marking.getClass());
        View screen = Phone.screen(marking);
        // The marking screen fills in asynchronously; the student's name showing means the
        // submission has loaded.
        Phone.idleUntil(() -> text(screen, R.id.tv_displayName).length() > 0, 15000);
        assertEquals("张小明", text(screen, R.id.tv_displayName));
        assertEquals("程序见附件", text(screen, R.id.edt_student_answer));
        Phone.type(screen, R.id.edt_score, "90");
        Phone.type(screen, R.id.edt_teacher_talking, "思路清楚");
        assertEquals("保存成功", Phone.tapForToast(screen, R.id.marking_save, 15000));

        // The student reads the homework back, so the score and comment are checked as the student
        // endpoint returns them, not only as stored.
        JSONObject seen = student("student01", "/student/assignment/getAssignmentOff", "courseId", "c101", "assignmentId", "a101");
        assertEquals("90", seen.getString("score"));
        assertEquals("思路清楚", seen.getString("teacherComment"));
        assertEquals("已批阅", seen.getString("isSubmit"));
    }

    @Test
    public void aSubmissionIsMarkedAfterTheTeacherCancelsCallingItBack() throws Exception {
        student("student01", "/student/assignment/saveAssignmentAnswer",
                "courseId", "c101", "assignmentId", "a101", "answerContent", "程序见附件", "data", "[]");
        Activity page = homeworkPage();
        Phone.tap(row(page, "第一章 课后练习").findViewById(R.id.li_notMarking));
        Activity students = Phone.open(Phone.waitForNextScreen(page, 15000));
        ListView list = (ListView) students.findViewById(R.id.lv_teacher_read_student_home_work);
        Phone.idleUntil(() -> !Phone.items(list, BeanAssignmentStudentInfo.class).isEmpty(), 15000);
        Phone.tapItem(list, BeanAssignmentStudentInfo.class, s -> s.getDisplayName().equals("张小明"));

        Activity marking = Phone.open(Phone.waitForNextScreen(students, 15000));
        View screen = Phone.screen(marking);
        Phone.idleUntil(() -> text(screen, R.id.tv_displayName).length() > 0, 15000);
        // 打回 → 取消, then marked as usual
        Phone.tap(screen, R.id.iv_callback);
        // Cancelling the call-back dialog must leave the submission in place and the marking
        // screen usable, as the save below shows.
        Phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dlgCancel_custom1));
        Phone.type(screen, R.id.edt_score, "90");
        Phone.type(screen, R.id.edt_teacher_talking, "思路清楚");
        assertEquals("保存成功", Phone.tapForToast(screen, R.id.marking_save, 15000));

        JSONObject seen = student("student01", "/student/assignment/getAssignmentOff", "courseId", "c101", "assignmentId", "a101");
        assertEquals("90", seen.getString("score"));
        assertEquals("已批阅", seen.getString("isSubmit"));
    }

    @Test
    public void aGroupsWorkIsMarkedForAllItsMembers() throws Exception {
        Activity page = homeworkPage();
        // 小组项目: 第一组 (王小红 submitted, 陈小刚) waits for marking, 第二组 has no one
        Phone.tap(row(page, "小组项目：图书管理系统").findViewById(R.id.li_notMarking));
        Activity groups = Phone.open(Phone.waitForNextScreen(page, 15000));
        assertEquals(Activity_ReadGoupStudent.class, groups.getClass());
        ListView list = (ListView) groups.findViewById(R.id.lv_read_group_student);
        Phone.idleUntil(() -> !Phone.items(list, BeanGroupInfo.class).isEmpty(), 15000);
        // A single group is listed, since the group with no members has nothing to mark.
        assertEquals(1, Phone.items(list, BeanGroupInfo.class).size());
        Phone.tapInList(list, R.id.rl_group);

        Activity marking = Phone.open(Phone.waitForNextScreen(groups, 15000));
        assertEquals(ActivityTeacherGroupMarking.class, marking.getClass());
        View screen = Phone.screen(marking);
        Phone.idleUntil(() -> text(screen, R.id.tv_displayName).length() > 0, 15000);
        assertEquals("第一组", text(screen, R.id.tv_displayName));
        Phone.type(screen, R.id.edt_score, "85");
        Phone.type(screen, R.id.edt_teacher_talking, "分工明确");
        assertEquals("保存成功", Phone.tapForToast(screen, R.id.marking_save, 15000));

        // student03, a member other than the one who submitted, gets the group's score and
        // comment.
        JSONObject seen = student("student03", "/student/assignment/getAssignmentOff", "courseId", "c101", "assignmentId", "a102");
        assertEquals("85", seen.getString("score"));
        assertEquals("分工明确", seen.getString("teacherComment"));
        // The stored mark of member u1002 of homework a102 has status 2.
        assertEquals(2, HomeworkApi.markOf(HomeworkTest.homework("a102"), "u1002").getInt("status"));
    }

    @Test
    public void aGroupOfElevenOpensForMarking() throws Exception {
        // 第一组 of 小组项目 grows to eleven members
        JSONObject group = HomeworkTest.homework("a102").getJSONArray("groups").getJSONObject(0);
        // Nine users, u9001 to u9009, with role 1 are added to the server's users and to the first
        // group's userIds, taking the group from two members to eleven.
        for (int i = 1; i <= 9; i++) {
            CloudServer.data().users.add(new JSONObject().put("userId", "u900" + i).put("role", 1)
                    .put("displayName", "学生" + i).put("number", "201690000" + i).put("avatar", ""));
            group.getJSONArray("userIds").put("u900" + i);
        }
        Activity page = homeworkPage();
        Phone.tap(row(page, "小组项目：图书管理系统").findViewById(R.id.li_notMarking));
        Activity groups = Phone.open(Phone.waitForNextScreen(page, 15000));
        ListView list = (ListView) groups.findViewById(R.id.lv_read_group_student);
        Phone.idleUntil(() -> !Phone.items(list, BeanGroupInfo.class).isEmpty(), 15000);
        // The marking screen has to open and show the group's name even with the larger group.
        Phone.tapInList(list, R.id.rl_group);

        Activity marking = Phone.open(Phone.waitForNextScreen(groups, 15000));
        View screen = Phone.screen(marking);
        Phone.idleUntil(() -> text(screen, R.id.tv_displayName).length() > 0, 15000);
        assertEquals("第一组", text(screen, R.id.tv_displayName));
    }

    @Test
    public void anOfflineHomeworkEditedFromTheListIsStored() throws Exception {
        Activity page = homeworkPage();
        // Tapping a published homework in the list opens the create page filled with that
        // homework, for editing.
        Phone.tapItem((ListView) page.findViewById(R.id.lv_act_home_work), BeanHomeworkItemInfo.class,
                h -> h.getTitle().equals("第一章 课后练习"));
        Activity edit = Phone.open(Phone.waitForNextScreen(page, 15000));
        assertEquals(Activity_CreateHomework.class, edit.getClass());
        View screen = Phone.screen(edit);
        Phone.idleUntil(() -> text(screen, R.id.edt_title).equals("第一章 课后练习"), 15000);
        // The single course document attached to a101 counts as one attachment.
        assertEquals("1个附件", text(screen, R.id.tv_enclosure_number));
        // its course document opens in the document preview
        Phone.tap(screen, R.id.item_enclosure_other_rl);
        assertEquals(ActivityOffice_teacher.class.getName(), Phone.className(Phone.waitForNextScreen(edit, 15000)));

        // published, a new deadline publishes it again with the new title
        Phone.type(screen, R.id.edt_title, "第一章 课后练习（修订）");
        // DatePicker months start at 0, so month 5 is June and the stored endDate begins
        // 2031-06-15.
        pickDeadline(screen, 2031, 5, 15);
        // The edit reaches the server asynchronously; the test waits for the new title before
        // checking the date and the document.
        Phone.idleUntil(() -> HomeworkTest.homework("a101").optString("title").endsWith("（修订）"), 15000);
        assertEquals("2031-06-15", HomeworkTest.homework("a101").getString("endDate").substring(0, 10));
        // The course document stays attached after the edit.
        assertEquals("第一章习题", HomeworkTest.homework("a101").getJSONArray("docs").getJSONObject(0).getString("docTitle"));
    }

    @Test
    public void aDraftKeepsItsNewTitleThroughItsDetailsAndLosesTheAttachmentsDeletedFromIt() throws Exception {
        // Copied through its JSON text so that changing the draft leaves a101 as it was; isPublish
        // false makes it a draft with id a199.
        JSONObject draft = new JSONObject(HomeworkTest.homework("a101").toString())
                .put("id", "a199").put("title", "第三章 草稿").put("isPublish", false);
        // A second document is cloned from the first with its own id and title, giving the draft
        // two attachments.
        draft.getJSONArray("docs").put(new JSONObject(draft.getJSONArray("docs").getJSONObject(0).toString())
                .put("docId", "d199").put("docTitle", "第三章习题"));
        CloudServer.data().homework.add(draft);
        Activity page = homeworkPage();
        Phone.tapItem((ListView) page.findViewById(R.id.lv_act_home_work), BeanHomeworkItemInfo.class,
                h -> h.getTitle().equals("第三章 草稿"));
        Activity edit = Phone.open(Phone.waitForNextScreen(page, 15000));
        View screen = Phone.screen(edit);
        Phone.idleUntil(() -> text(screen, R.id.tv_enclosure_number).equals("2个附件(长按可以删除)"), 15000);
        Phone.type(screen, R.id.edt_title, "第三章 课后作业");
        // Each pass long-presses the first attachment still shown and confirms the deletion, so
        // two passes remove both.
        for (int i = 0; i < 2; i++) {
            View attachment = screen.findViewById(R.id.item_enclosure_other_rl);
            // Checks that the view can receive touches before it is long-pressed.
            Phone.assertTappable(attachment);
            attachment.performLongClick();
            TeacherActivityTest.confirm();
        }

        Phone.tap(screen, R.id.li_homwork_detail);
        Activity detail = Phone.open(Phone.waitForNextScreen(edit, 15000));
        // The details page is left through its header's back area; the title typed before it
        // opened must still be on the create page.
        Phone.tap(Phone.screen(detail), R.id.li_includeHeaderLeft);
        assertEquals("第三章 课后作业", text(screen, R.id.edt_title));
        Phone.tap(screen, R.id.tv_save);
        Phone.idleUntil(() -> HomeworkTest.homework("a199").optString("title").equals("第三章 课后作业"), 15000);
        // The saved draft keeps neither of the deleted attachments.
        assertEquals(0, HomeworkTest.homework("a199").getJSONArray("docs").length());
    }

    /** A small picture in the phone's storage, as the gallery would hand it over. */
    private static Uri picture() throws Exception {
        // A 40 by 30 green PNG in a temp file, handed over as a file Uri the way a gallery pick
        // returns one.
        File file = File.createTempFile("photo", ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Holds the record button down for two seconds. The JVM has no microphone: the bytes MediaRecorder would have
     * written go to the file the button records into.
     */
    private static void recordVoiceNote(AudioRecorderButton button) throws Exception {
        // Touch down at time 0 at point (1, 1); letting a second pass on the main looper lets the
        // press count as long and the recording start.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // held down: the long press starts the recording
        // The button's private mCurrentFilePath is read by reflection to find where the recording
        // is expected to be.
        Field path = AudioRecorderButton.class.getDeclaredField("mCurrentFilePath");
        path.setAccessible(true);
        // Writes a fixed handful of bytes so that the recording file exists and is not empty.
        try (FileOutputStream out = new FileOutputStream((String) path.get(button))) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80, 0x01, 0x7F, (byte) 0xFC});
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The touch ends at 2000 ms, two seconds after it began, which releases the button and
        // ends the recording.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void aHomeworkWithAPhotoAndAVoiceNoteIsPublishedToTheStudentsOfItsClass() throws Exception {
        Activity page = homeworkPage();
        // The header's right button opens an empty create page.
        Phone.tap(Phone.screen(page), R.id.li_includeHeaderRight);
        Activity create = Phone.open(Phone.waitForNextScreen(page, 15000));
        View screen = Phone.screen(create);
        Phone.type(screen, R.id.edt_title, "第二章 课后作业");

        // the class: 软件1601班 in the class chooser
        Phone.tap(screen, R.id.li_choose_class);
        Activity chooser = Phone.open(Phone.waitForNextScreen(create, 15000));
        ListView classes = (ListView) chooser.findViewById(R.id.lv_showClass);
        Phone.idleUntil(() -> !Phone.items(classes, BeanClassInfo.class).isEmpty(), 15000);
        Phone.tapItem(classes, BeanClassInfo.class, c -> c.getName().equals("软件1601班"));
        Phone.tap(Phone.screen(chooser), R.id.tv_complete);
        // The chosen class comes back to the create page, where the label shows its name.
        assertEquals("软件1601班", text(screen, R.id.tv_show_choose_class).trim());
        // Month 0 is January, giving the endDate 2030-01-01 checked below.
        pickDeadline(screen, 2030, 0, 1);

        // the details: a text, a photo from the gallery and a voice note
        Phone.tap(screen, R.id.li_homwork_detail);
        Activity detail = Phone.open(Phone.waitForNextScreen(create, 15000));
        View detailScreen = Phone.screen(detail);
        Phone.type(detailScreen, R.id.edt_content, "阅读第二章并完成思考题。");
        Phone.tap(detailScreen, R.id.img_album);
        // The shadow hands the album's started Intent back as RESULT_OK with the picture's Uri, as
        // a gallery would.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picture()));
        // The count label changes once the photo is added as an attachment.
        Phone.idleUntil(() -> text(detailScreen, R.id.tv_enclosure_number).startsWith("1"), 15000);
        Phone.tap(detailScreen, R.id.item_enclosure_other_rl);
        // Tapping the photo attachment opens it in the image viewer.
        assertEquals(ActivityImagesView.class.getName(), Phone.className(Phone.waitForNextScreen(detail, 15000)));
        recordVoiceNote((AudioRecorderButton) detailScreen.findViewById(R.id.id_recorder_button));
        Phone.idleUntil(() -> text(detailScreen, R.id.tv_enclosure_number).startsWith("2"), 15000);
        assertEquals("2个附件(长按可以删除)", text(detailScreen, R.id.tv_enclosure_number));
        // Leaving the details page returns to the create page with the text and both attachments
        // kept for publishing.
        Phone.tap(detailScreen, R.id.li_includeHeaderLeft);

        assertEquals("发布成功", Phone.tapForToast(screen, R.id.rl_release, 15000));
        // The newly published homework is the last one in the server's list.
        JSONObject created = CloudServer.data().homework.get(CloudServer.data().homework.size() - 1);
        assertEquals("第二章 课后作业", created.getString("title"));
        assertEquals("阅读第二章并完成思考题。", created.getString("content"));
        assertEquals(1, created.getInt("type"));
        // Only 软件1601班, whose id is cl1011, was chosen.
        assertEquals("[\"cl1011\"]", created.getJSONArray("classIds").toString());
        assertEquals("2030-01-01", created.getString("endDate").substring(0, 10));
        // The attachments are stored in the order they were added, photo first and voice note
        // second, with docType "0" and "1".
        assertEquals("0", created.getJSONArray("docs").getJSONObject(0).getString("docType"));
        assertEquals("1", created.getJSONArray("docs").getJSONObject(1).getString("docType"));

        // 张小明 (软件1601班) has it on his list, 陈小刚 (软件1602班) has not
        assertTrue(student("student01", "/student/assignment/getAssignmentList", "courseId", "c101").toString().contains("第二章 课后作业"));
        // student03 is in the other class, so this homework is not on that student's list.
        assertTrue(!student("student03", "/student/assignment/getAssignmentList", "courseId", "c101").toString().contains("第二章 课后作业"));
    }

    /** Picks that day as the deadline in the create page's date picker. */
    private static void pickDeadline(View screen, int year, int month, int day) {
        // Opens the deadline dialog; the date picker's month counts from 0.
        Phone.tap(screen, R.id.li_choose_time);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(year, month, day);
        Phone.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // Runs the main looper so the app handles the chosen date before the test goes on.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void homeworkWithoutDeadlineOrClassIsRefusedByTheApp() throws Exception {
        Activity page = homeworkPage();
        Phone.tap(Phone.screen(page), R.id.li_includeHeaderRight);
        Activity create = Phone.open(Phone.waitForNextScreen(page, 15000));
        assertEquals(Activity_CreateHomework.class, create.getClass());
        View screen = Phone.screen(create);
        // The number of stored homework before any attempt, compared after both refusals.
        int before = CloudServer.data().homework.size();
        // With nothing chosen, the deadline is the first thing the app asks for.
        assertEquals("请选择截止时间", Phone.tapForToast(screen, R.id.rl_release, 15000));

        pickDeadline(screen, 2030, 0, 1);
        // With a deadline set, the class is still missing, so publishing is refused again.
        assertEquals("请选择班级", Phone.tapForToast(screen, R.id.rl_release, 15000));
        assertEquals(before, CloudServer.data().homework.size());
        // The create page stays open after a refusal, so the teacher can complete the form.
        assertTrue(!create.isFinishing());
    }
}
