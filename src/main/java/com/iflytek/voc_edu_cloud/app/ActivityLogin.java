/*
 * Login screen: it inflates act_login and hands every control, and the login flow itself, to a
 * ViewManager_ActLogin built from this activity. The activity keeps no login state of its own.
 */
package com.iflytek.voc_edu_cloud.app;

import android.os.Bundle;

import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_ActLogin;
import com.iflytek.vocation_edu_cloud.R;

/**
 * 登录界面：布局 act_login，控件和登录交给 ViewManager_ActLogin
 */
public class ActivityLogin extends ActivityBase_Voc {

    private ViewManager_ActLogin mViewManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        initView();
    }

    @Override
    public void initView() {
        mViewManager = new ViewManager_ActLogin(this);
    }
}
