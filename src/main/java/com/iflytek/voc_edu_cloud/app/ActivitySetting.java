/*
 * Settings screen: it inflates act_setting, fills the shared header with the settings title and a
 * back action, and builds a ViewManager_ActSetting for the body. It is registered on the default
 * EventBus from onCreate to onDestroy, so an authentication-success event can refresh the status
 * that is shown.
 */
package com.iflytek.voc_edu_cloud.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_ActSetting;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

/**
 * 设置界面：布局 act_setting，控件和逻辑交给 ViewManager_ActSetting
 */
public class ActivitySetting extends ActivityBase_Voc {

    private ViewManager_ActSetting mViewManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting);
        // This registration pairs with the unregister in onDestroy; without it the default bus
        // would keep a reference to the finished activity.
        EventBus.getDefault().register(this);
        initTopView();
        initView();
    }

    @Override
    public void initTopView() {
        super.initTopView();
        mTvHeaderTitle.setText(getResources().getString(R.string.act_setting_title));
        mLiHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initView() {
        mViewManager = new ViewManager_ActSetting(this);
    }

    public void onEventMainThread(MessageEvent event) {
        // 认证成功后刷新认证状态
        if (GlobalVariables.KEY_MSG_AUTHENTICATION_SUCCESS.equals(event.getKey())) {
            // Only the authentication-success key is acted on; every other MessageEvent key is
            // ignored.
            mViewManager.authenTvChanage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
