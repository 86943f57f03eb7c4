/*
 * Shows statistics for one question of an exam or courseware activity. The type extra chooses
 * which view manager builds the page, and the intent extras supply the activity id, the question
 * count and the starting position. Paging and back actions are forwarded to SocketOrderManager.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_ActSingleExamStatistics;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_ActSingleExamCoursewareStatistics;
import com.iflytek.vocation_edu_cloud.R;

public class ActivitySingleExamStatistics extends ActivityBase_Voc {
    private String actId;
    private int count;
    private int position;
    private String type;
    private String cellId;
    private static String PAGEUP = "pageUp";
    private static String PAGEDOWN = "pageDown";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNeedBackGesture(false);
        setContentView(R.layout.act_single_exam_statistic);
        Intent intent = getIntent();
        actId = intent.getStringExtra("zhijiaoyunjump2activityactid");
        count = intent.getIntExtra("zhijiaoyunjump2questionstatisticsresultcount", 0);
        position = intent.getIntExtra("zhijiaoyunjump2questionstatisticsresultposition", 0);
        type = intent.getStringExtra("zhijiaoyunjump2questionstatisticsresulttype");
        // The count is reduced by one here; for example, an extra of 5 gives 4 for the exam view
        // manager.
        count--;
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Notifies SocketOrderManager that the statistics page is closing before the activity goes
        // back.
        SocketOrderManager.singleExamStatisticsBack();
        super.onBackPressed();
    }

    @Override
    public void initView() {
        if (type.equals("ActivityCoursewareStatistics")) {
            // 课件统计使用未减一的数量
            cellId = actId;
            // Undoes the earlier decrement: 5 from the intent becomes 4 in onCreate and 5 again
            // here.
            count++;
            new ViewManager_ActSingleExamCoursewareStatistics(this, cellId, count, position);
        } else {
            new ViewManager_ActSingleExamStatistics(this, actId, count, position);
        }
    }
    /**
     * upPage and downPage take a View, which fits a layout onClick handler, and send the page
     * direction through SocketOrderManager.
     */
    public void upPage(View v) {
        SocketOrderManager.examSingleUpOrDown(PAGEUP);
    }
    public void downPage(View v) {
        SocketOrderManager.examSingleUpOrDown(PAGEDOWN);
    }
}
