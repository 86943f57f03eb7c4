/*
 * Shows students' evaluations of a classroom activity to the teacher. The activity comes from the
 * intent and drives both the header title and ViewManagerEvaluate_Teacher. While the screen is
 * alive it is registered on EventBus, and each socket "socket_evaluate_add" event appends one new
 * evaluation through the manager.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanSocketEvent;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManagerEvaluate_Teacher;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

/**
 * 教师端点评界面
 */

public class ActivityEvaluate_Teacher extends ActivityBase_Voc implements View.OnClickListener {
    private ViewManagerEvaluate_Teacher mViewManager;
    private BeanActiveInfo_Teacher mActiveInfo;//活动


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Read before initTopView, which calls isIng and getTitle on it, so it must be present in
        // the intent.
        mActiveInfo = (BeanActiveInfo_Teacher) getIntent().getSerializableExtra("key_jump2_t_active_header_storm_show");
        setContentView(R.layout.act_evaluate_teacher);
        initTopView();
        initView();
    }

    public void onEventMainThread(BeanSocketEvent event) {
        if ("socket_evaluate_add".equals(event.getKey())) {
            mViewManager.addNewEvaluate(event.getmEvaluateInfo());
        }
    }

    @Override
    public void initTopView() {
        super.initTopView();
        mLiHeaderLeft.setOnClickListener(this);
        // An ongoing activity shows "学生评价中", and a finished one shows its own title.
        if (mActiveInfo.isIng()) {
            mTvHeaderTitle.setText("学生评价中");
        } else {
            mTvHeaderTitle.setText(mActiveInfo.getTitle());
        }
    }

    @Override
    public void initView() {
        mViewManager = new ViewManagerEvaluate_Teacher(this,mActiveInfo);
    }
    /**
     * Replaces the title with the joined count, so 12 gives "学生评价 12". This overwrites whatever
     * initTopView set.
     */
    public void setJoinedNum(int num) {
        mTvHeaderTitle.setText("学生评价 " + num);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_includeHeaderLeft:
                onBackPressed();
                break;
        }

    }
}
