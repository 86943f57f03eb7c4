/*
 * Account tab of the main screen. The fragment caches its root view, builds a
 * ViewManager_FrgTabMain_Account once, and asks it to update its UI for three account-related
 * event keys arriving on the default EventBus.
 */
package com.iflytek.voc_edu_cloud.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.voc_edu_cloud.app.base.FragmentBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_FrgTabMain_Account;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

/**
 * 我的
 */
public class FrgMainAccount extends FragmentBase_Voc {
    private View mRootView = null;
    /**
     * 是否首次加载
     */
    private boolean isFirstLoaded = false;
    private ViewManager_FrgTabMain_Account mViewManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.frg_actfrg_tab_main_account, container, false);
        }
        // Reusing the cached view requires detaching it from its old container first, or adding it
        // again would fail.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated repeats when the view is recreated; the flag keeps a single view
        // manager bound to the cached root.
        if (!isFirstLoaded) {
            initView();
            isFirstLoaded = true;
        }
    }

    @Override
    public void initView() {
        mViewManager = new ViewManager_FrgTabMain_Account(getActivity(), mRootView);
    }

    /*----------------onEvent---------------------*/
    public void onEventMainThread(MessageEvent msgEntity) {// 登录、注册或资料更新后刷新头像和名字
        if (GlobalVariables.KEY_MSG_LOGIN_SUCCESS.equals(msgEntity.getKey())
                || "zhijiaoyunregisterSuccessclosepage".equals(msgEntity.getKey())
                || GlobalVariables.KEY_MSG_GET_USERINFO_SUCCESS.equals(msgEntity.getKey())) {
            // All three keys lead to the same updateUI call; any other key is ignored.
            mViewManager.updateUI();
        }
    }

    @Override
    public void onDestroy() {
        // The unregister pairs with the register in onCreate, not with the view lifecycle, so
        // events keep arriving while the view is detached but the fragment is still alive.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
