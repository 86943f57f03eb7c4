package com.iflytek.voc_edu_cloud.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.voc_edu_cloud.bean.BeanSignStatisticsMember;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityStatisticsSign;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_Teacher_Active;
import com.iflytek.vocation_edu_cloud.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cloud.CloudServer;

/**
 * T20: the statistics of a course's classroom activities, computed by the server from what the students did.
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
        Phone.idleUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() - 1 == rows, 5000);
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() - 1;
    }

    /** c101's one ended sign-in (a103, 软件1601班): 张小明 came late, the other student of the class signed. */
    @Test
    public void theSignInScreensStatisticsShowTheCoursesAttendanceAndEachStudents() throws Exception {
        BeanActiveInfo_Teacher info = new BeanActiveInfo_Teacher();
        info.setActType(BeanActiveInfo_Teacher.ActType.sign);
        info.setCourseId("c101");
        info.setClassId("");
        Activity signIns = Phone.open(Phone.intent(Activity_Teacher_Active.class).putExtra("key_jump2_t_active", info));
        Phone.tap(Phone.screen(signIns), R.id.li_includeHeaderRight);
        Intent next = Phone.waitForNextScreen(signIns, 2000);
        assertEquals(ActivityStatisticsSign.class.getName(), Phone.className(next));
        Activity statistics = Phone.open(next);

        ListView list = (ListView) statistics.findViewById(R.id.act_student_statistics_listview);
        assertEquals(3, rows(list, 3));
        BeanSignStatisticsMember late = (BeanSignStatisticsMember) list.getAdapter().getItem(list.getHeaderViewsCount() + 1);
        assertEquals("张小明", late.getName());
        assertEquals(1, late.getLate());
        assertEquals("100", late.getAttendance());
        BeanSignStatisticsMember noSignIn = (BeanSignStatisticsMember) list.getAdapter().getItem(list.getHeaderViewsCount() + 3);
        assertEquals(0, noSignIn.getAbs() + noSignIn.getComp() + noSignIn.getLate());

        TextView times = (TextView) statistics.findViewById(R.id.statistics_attendance_times);
        Phone.idleUntil(() -> "1".equals(times.getText().toString()), 5000);
        assertEquals("1", times.getText().toString());
        assertEquals("100%", ((TextView) statistics.findViewById(R.id.statistics_average_attendance)).getText().toString());
    }
}
