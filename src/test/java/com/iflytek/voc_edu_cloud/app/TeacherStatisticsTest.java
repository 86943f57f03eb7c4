/*
 * Drives the teacher app against the local CloudServer to check the statistics screen that
 * ActivityStatisticsSign shows for a sign-in and for a posed question. Each test starts the server
 * and signs in as teacher01, and stops the server afterwards. The sign-in test gets to the
 * statistics from the sign-in list, then narrows them to one class through a popup. The question
 * test writes two students' answers into the server's data before opening the statistics, then
 * follows the tap path from one sub-question to who answered it. rows() makes each check wait
 * until a list shows the expected number of entries.
 */
package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.voc_edu_cloud.bean.BeanQuestionStatistics;
import com.iflytek.voc_edu_cloud.bean.BeanSignStatisticsMember;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_AnswerStudent;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityStatisticsSign;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityTeacherMain;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_Teacher_Active;
import com.iflytek.vocation_edu_cloud.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloud.CloudServer;

/**
 * The statistics of a course's classroom activities, computed by the server from what the students did.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherStatisticsTest {

    @Before
    public void setUp() throws Exception {
        CloudServer.start(CloudServer.port());
        SignedIn.as("teacher01");
    }

    @After
    public void tearDown() {
        CloudServer.stop();
    }

    /** The rows of a list below its header row, once it shows that many. */
    private static int rows(ListView list, int rows) throws InterruptedException {
        // Besides header and footer views, one more adapter entry is left out of the count. That
        // entry is the row at getHeaderViewsCount(), so the data rows start at
        // getHeaderViewsCount() + 1.
        Phone.idleUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() - 1 == rows, 15000);
        // The count is worked out again after the wait, so the caller's assertEquals compares the
        // number the list really shows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() - 1;
    }

    /** c101's one ended sign-in (a103, 软件1601班): 张小明 came late, the other student of the class signed. */
    @Test
    public void theSignInScreensStatisticsShowTheCoursesAttendanceAndEachStudents() throws Exception {
        BeanActiveInfo_Teacher info = new BeanActiveInfo_Teacher();
        info.setActType(BeanActiveInfo_Teacher.ActType.sign);
        info.setCourseId("c101");
        info.setClassId("");
        // The sign-in list screen takes the activity info under this extra key. Its header's
        // right-hand button leads on to the statistics.
        Activity signIns = Phone.open(Phone.intent(Activity_Teacher_Active.class).putExtra("key_jump2_t_active", info));
        Phone.tap(Phone.screen(signIns), R.id.li_includeHeaderRight);
        Intent next = Phone.waitForNextScreen(signIns, 15000);
        // The class of the next screen is checked before it is opened, so a tap that goes
        // somewhere else fails here and not on a missing view.
        assertEquals(ActivityStatisticsSign.class.getName(), Phone.className(next));
        Activity statistics = Phone.open(next);
        Phone.chartLoaded();

        ListView list = (ListView) statistics.findViewById(R.id.act_student_statistics_listview);
        assertEquals(3, rows(list, 3));
        // The entry at getHeaderViewsCount() is the one that rows() leaves out, so + 1 is the
        // first student.
        BeanSignStatisticsMember late = (BeanSignStatisticsMember) list.getAdapter().getItem(list.getHeaderViewsCount() + 1);
        assertEquals("张小明", late.getName());
        assertEquals(1, late.getLate());
        // The late student still has "100" attendance, so a late sign-in counts as attending.
        assertEquals("100", late.getAttendance());
        // The third student row has no absence, no comp and no late marks.
        BeanSignStatisticsMember noSignIn = (BeanSignStatisticsMember) list.getAdapter().getItem(list.getHeaderViewsCount() + 3);
        assertEquals(0, noSignIn.getAbs() + noSignIn.getComp() + noSignIn.getLate());

        TextView times = (TextView) statistics.findViewById(R.id.statistics_attendance_times);
        // This field is filled in after the list, so the test waits for it separately.
        Phone.idleUntil(() -> "1".equals(times.getText().toString()), 15000);
        assertEquals("1", times.getText().toString());
        assertEquals("100%", ((TextView) statistics.findViewById(R.id.statistics_average_attendance)).getText().toString());

        // 筛选 软件1602班: no ended sign-in there, and its one student
        PopupWindow none = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Phone.tap(Phone.screen(statistics), R.id.li_includeHeaderRight);
        Phone.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != none, 15000);
        ListView classes = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_ppw);
        Phone.tapItem(classes, BeanClassInfo.class, choice -> "软件1602班".equals(choice.getName()));
        // Once the filter is set to the other class, only that class's single student is left in
        // the list.
        assertEquals(1, rows(list, 1));
        // That class has no ended sign-in, so the count falls to "0".
        Phone.idleUntil(() -> "0".equals(times.getText().toString()), 15000);
        assertEquals("0", times.getText().toString());
    }

    /**
     * a112, the running question of c101 (two sub-questions, answers B and A,C): 张小明 answered both right, the other
     * student of the class only the first.
     */
    @Test
    public void aPosedQuestionsStatisticsShowEachSubQuestionAndWhoAnsweredItRight() throws Exception {
        // Each triple is a user, an answer string and a timeSum. In the answer string, sub-answers
        // are split by ';' and the options in one sub-answer by ','. "2;1,3" is B then A,C, so
        // u1001 gets both right. "2;1" gets only the first right.
        for (String[] answer : new String[][] {{"u1001", "2;1,3", "20"}, {"u1002", "2;1", "40"}}) {
            CloudServer.data().activityResults.add(new JSONObject().put("activityId", "a112").put("userId", answer[0])
                    .put("value", answer[1]).put("timeSum", Integer.parseInt(answer[2])).put("time", System.currentTimeMillis()));
        }
        // the course's dashboard first (the app is then on the teacher's side), then the statistics as the question's
        // results screen opens them (JumpManager.jump2ActivitySignStatistics)
        BeanTeacher_CourseInfo course = new BeanTeacher_CourseInfo();
        course.setCourseId("c101");
        Phone.open(Phone.intent(ActivityTeacherMain.class).putExtra("zhijiaoyunjump2founddetail", course));
        BeanActiveInfo_Teacher info = new BeanActiveInfo_Teacher();
        info.setActType(BeanActiveInfo_Teacher.ActType.question);
        info.setActId("a112");
        info.setQuestionId("q112");
        info.setCourseId("c101");
        // The info describes an uploaded question that has an act id and a question id. The
        // statistics screen is opened with this info directly, not reached by a tap.
        info.setUploaded(true);
        Activity statistics = Phone.open(Phone.intent(ActivityStatisticsSign.class).putExtra("key_jump2_t_active", info));
        Phone.chartLoaded();
        ListView list = (ListView) statistics.findViewById(R.id.act_student_statistics_listview);
        // There are two data rows, one for each sub-question.
        assertEquals(2, rows(list, 2));
        int first = list.getHeaderViewsCount();
        // Sub-question 1 was answered right by both students (2 of 2, so 100). Sub-question 2 was
        // answered right by one of the two (50).
        assertEquals(100, ((BeanQuestionStatistics) list.getAdapter().getItem(first + 1)).getAccuracy());
        assertEquals(50, ((BeanQuestionStatistics) list.getAdapter().getItem(first + 2)).getAccuracy());
        // The null check allows for the score view not existing yet. The expected 75 is the mean
        // of 100 and 50.
        Phone.idleUntil(() -> statistics.findViewById(R.id.statistics_average_score) != null
                && "75".equals(((TextView) statistics.findViewById(R.id.statistics_average_score)).getText().toString()), 15000);
        assertEquals("75", ((TextView) statistics.findViewById(R.id.statistics_average_score)).getText().toString());

        // Tapping the second sub-question's row (first + 2) opens its own screen.
        Phone.tapRow(list, first + 2);
        Activity second = Phone.open(Phone.waitForNextScreen(statistics, 15000));
        TextView answer = (TextView) second.findViewById(R.id.act_single_question_correct_answer);
        Phone.idleUntil(() -> answer.getText().length() > 0, 15000);
        assertEquals("正确答案: A,C", answer.getText().toString());

        // the chart page has loaded (its buttons listen from then on)
        android.webkit.WebView chart = (android.webkit.WebView) second.findViewById(R.id.act_single_question_webview_chart);
        // Robolectric's WebView does not finish loading pages by itself, so the client's
        // onPageFinished is called by hand.
        org.robolectric.Shadows.shadowOf(chart).getWebViewClient().onPageFinished(chart, chart.getUrl());
        Phone.tap(Phone.screen(second), R.id.act_single_question_show_students);
        Activity students = Phone.open(Phone.waitForNextScreen(second, 15000));
        ListView answered = (ListView) students.findViewById(R.id.lv_show_data);
        // The 4 entries are two heading rows and one student under each heading.
        Phone.idleUntil(() -> answered.getAdapter() != null && answered.getAdapter().getCount() == 4, 15000);
        // 答错: the other student; 答对: 张小明 (each list after its heading row)
        assertEquals("1", ((BeanTeacher_AnswerStudent) answered.getAdapter().getItem(1)).getAnswer());
        assertEquals("张小明", ((BeanTeacher_AnswerStudent) answered.getAdapter().getItem(3)).getUserName());
    }
}
