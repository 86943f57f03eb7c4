/*
 * Shows a class's members through ViewActivityClassMember, with a header whose right button opens
 * member management for the same class and course. It listens on EventBus, and when the matching
 * key arrives it closes itself and posts a page-refresh event for other subscribers.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.bean.MessageTeacherEvent;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewActivityClassMember;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

/**
 * 班级成员activity
 */
public class ActivityClassMember extends ActivityBase_Voc implements android.view.View.OnClickListener {
    private BeanClassInfo classInfo;
    private ViewActivityClassMember mViewManager;
    private String courseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_class_member);
        EventBus.getDefault().register(this);
        // Must run before initTopView, which reads classInfo for the title.
        getIntentInfo();
        initTopView();
        initView();
    }

    private void getIntentInfo() {
        classInfo = (BeanClassInfo) getIntent().getSerializableExtra("key_jump2_class_member_info");
        courseId = getIntent().getStringExtra("courseId");
    }

    @Override
    public void initTopView() {
        super.initTopView();
        mLiHeaderRight.setVisibility(View.VISIBLE);
        // The icon ends up visible because the second visibility call wins, and it shows the
        // settings drawable.
        mImgHeaderRight.setVisibility(View.GONE);
        mImgHeaderRight.setVisibility(View.VISIBLE);
        mImgHeaderRight.setImageResource(R.drawable.setting_hover);
        mTvHeaderTitle.setText(classInfo.getName());

        mLiHeaderLeft.setOnClickListener(this);
        mLiHeaderRight.setOnClickListener(this);
    }

    @Override
    public void initView() {
        // The view manager receives this activity and classInfo and builds the member list, and
        // the activity only keeps the reference.
        mViewManager = new ViewActivityClassMember(this, classInfo);
    }

    public void onEventMainThread(MessageEvent event) {
        if ("zhijiaoyundeleteclasssucess".equals(event.getKey())) {
            // The screen finishes first, and then the refresh event keyed
            // key_msg_refresh_activity_page goes out through EventBus to whoever subscribes to it.
            finish();
            MessageTeacherEvent refeshEvent = new MessageTeacherEvent();
            refeshEvent.setKey("key_msg_refresh_activity_page");
            EventBus.getDefault().post(refeshEvent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_includeHeaderLeft:
                this.onBackPressed();
                break;
            case R.id.li_includeHeaderRight:
                // courseId comes from the intent and is null if the "courseId" extra was not
                // supplied.
                JumpManager.jump2ActivityManagementMember(this, classInfo, courseId);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
