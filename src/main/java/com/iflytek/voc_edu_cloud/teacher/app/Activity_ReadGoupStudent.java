/*
 * Shows the students of one homework for marking, using the activity info, homework item and
 * status passed in the intent. The header takes the homework title, and the rest is handed to
 * ViewManager_ActActitivityReadGroupStudent. Closing the screen posts
 * key_msg_refresh_homework_page, so a registered Activity_Homework reloads its list.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanHomeworkItemInfo;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_ActActitivityReadGroupStudent;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

public class Activity_ReadGoupStudent extends ActivityBase_Voc implements
        View.OnClickListener {

    private BeanActiveInfo_Teacher mActiveInfo;
    private ViewManager_ActActitivityReadGroupStudent mViewManager;
    private BeanHomeworkItemInfo bhinfo;
    private String status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_teacher_read_group_student);
        EventBus.getDefault().register(this);
        getIntentInfo();
        initView();
    }

    private void getIntentInfo() {
        mActiveInfo = (BeanActiveInfo_Teacher) getIntent()
                .getSerializableExtra(
                        "key_jump2_teacher_read_student_ActiveInfo");
        bhinfo = (BeanHomeworkItemInfo) getIntent().getSerializableExtra(
                "key_jump2_teacher_read_student_homework_item_info");
        // status arrives as a string and is passed to the view manager unchanged.
        status = getIntent().getStringExtra(
                "key_jump2_teacher_is_status");
    }

    @Override
    public void initView() {
        initTopView();
        mViewManager = new ViewManager_ActActitivityReadGroupStudent(
                this,
                mActiveInfo, bhinfo, status);

    }

    @Override
    public void initTopView() {
        super.initTopView();
        mLiHeaderLeft.setOnClickListener(this);
        // The homework item extra is required; a null item throws here.
        mTvHeaderTitle.setText(bhinfo.getTitle());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_includeHeaderLeft:
                onBackPressed();
                break;
        }
    }

    /**
     * Empty handler: greenrobot EventBus rejects registering a class that has no onEvent method,
     * so this keeps the register call in onCreate valid.
     */
    @SuppressWarnings("unchecked")
    public void onEventMainThread(MessageEvent event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Posted after unregistering, so this screen does not receive its own event;
        // Activity_Homework answers it by calling onRefresh.
        MessageEvent event = new MessageEvent();
        event.setKey("key_msg_refresh_homework_page");
        EventBus.getDefault().post(event);
    }
}
