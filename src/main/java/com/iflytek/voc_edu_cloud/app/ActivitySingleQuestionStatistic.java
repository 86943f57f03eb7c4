/*
 * Opens the per-question statistics view for one classroom activity. It passes the activity info,
 * the question list and the starting index from the intent to
 * ViewManager_ActSingleQuestionStatistic. Null entries are stripped first, and if nothing remains
 * a toast is shown and the screen closes. Backing out notifies SocketOrderManager before the
 * normal back handling.
 */
package com.iflytek.voc_edu_cloud.app;

import android.content.Intent;
import android.os.Bundle;

import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_ActSingleQuestionStatistic;
import com.iflytek.voc_edu_cloud.bean.BeanQuestionStatistics;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;

public class ActivitySingleQuestionStatistic extends ActivityBase_Voc {
    private BeanActiveInfo_Teacher actInfo;

    private ArrayList<BeanQuestionStatistics> questions;

    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_single_question_statistic);

        //禁用手势
        this.setNeedBackGesture(false);

        Intent intent = this.getIntent();
        actInfo = (BeanActiveInfo_Teacher) intent.getSerializableExtra("zhijiaoyunjump2activityactiveinfo");
        questions = (ArrayList<BeanQuestionStatistics>) intent.getSerializableExtra("zhijiaoyunjump2questionstatisticsresultlist");
        position = intent.getIntExtra("zhijiaoyunjump2questionstatisticsresultposition", 0);

        //删除空的数据以及控制截取图片位置
        while (questions.remove(null)) {
            if (questions.remove(null)) {
                position--;
            }
            position--;
        }

        if (questions.size() == 0) {
            ToastUtil.showShort(this, "没有可以查看的题目");
            this.finish();
        } else {
            initView();
        }
    }

    @Override
    public void onBackPressed() {
        SocketOrderManager.singleQuestionStatisticsBack();

        super.onBackPressed();
    }

    @Override
    public void initView() {
        new ViewManager_ActSingleQuestionStatistic(this, actInfo, questions, position);
    }

    @Override
    public void initTopView() {
        super.initTopView();
    }
}
