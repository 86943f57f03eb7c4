/*
 * Message list screen: it reads the message type and the unread count from the launching intent,
 * sets the shared header for that type, then builds a ViewManager_ActMessage that owns the list.
 * Both extras must be read before initTopView and initView, because both of those use them.
 */
package com.iflytek.voc_edu_cloud.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_ActMessage;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.vocation_edu_cloud.R;

/**
 * 消息列表界面（1 通知消息，2 作业消息）：布局 act_message，列表交给 ViewManager_ActMessage
 */
public class ActivityMessage extends ActivityBase_Voc {

    private ViewManager_ActMessage mViewManager;
    private int mType;
    private int mNoReadCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_message);
        // A missing extra defaults to 1, which shows the notice title; only type 2 selects the
        // homework title.
        mType = getIntent().getIntExtra(GlobalVariables.KEY_JUMP2_ACTIVITY_MESSAGE_TYPE, 1);
        // A missing count defaults to 0; the value is only passed on to the view manager.
        mNoReadCount = getIntent().getIntExtra(GlobalVariables.KEY_JUMP2_ACTIVITY_MESSAGE_NOREADCOUNT, 0);
        initTopView();
        initView();
    }

    @Override
    public void initTopView() {
        super.initTopView();
        mTvHeaderTitle.setText(getResources().getString(mType == 2 ? R.string.act_message_title_homework : R.string.act_message_title_notice));
        mTvHeaderRight.setVisibility(View.VISIBLE);
        // The right header text is made visible and labelled here, but no click listener is
        // attached to it in this activity.
        mTvHeaderRight.setText(getResources().getString(R.string.act_message_set_all_read));
        mLiHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initView() {
        mViewManager = new ViewManager_ActMessage(this, mType, mNoReadCount);
    }
}
