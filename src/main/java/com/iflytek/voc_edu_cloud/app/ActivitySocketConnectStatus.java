/*
 * Shows the state of the connection to a computer. The view manager renders that state and
 * refreshes it each time a BeanSocketEvent with the p2p connected-status key arrives on the main
 * thread. The activity is its own click listener and handles only the header's back area. It holds
 * an EventBus registration from onCreate to onDestroy.
 */
package com.iflytek.voc_edu_cloud.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.iclasssx.BeanSocketEvent;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_ActSocketConnectStatus;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

/**
 * 与电脑的连接状态（已连接 / 查找中 / 未找到）
 */
public class ActivitySocketConnectStatus extends ActivityBase_Voc implements View.OnClickListener {
    private ViewManager_ActSocketConnectStatus mViewManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_socket_connect_status);
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    public void initView() {
        // Unlike the sibling screens, initView binds the header itself, so the header fields are
        // set before the view manager is created.
        initTopView();
        mViewManager = new ViewManager_ActSocketConnectStatus(this);
    }

    @Override
    public void initTopView() {
        super.initTopView();
        // Clicks from the back area come back through onClick below, which dispatches on the view
        // id.
        mLiHeaderLeft.setOnClickListener(this);
        mTvHeaderTitle.setText("连接状态");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_includeHeaderLeft:
                onBackPressed();
                break;
        }
    }

    /*----------------onEvent---------------------*/
    public void onEventMainThread(BeanSocketEvent event) {// p2p连接状态改变
        // Socket events with any other key are ignored.
        if (StringUtils.isEqual("socket_p2p_connected_status", event.getKey())) {
            mViewManager.updataStatus();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
