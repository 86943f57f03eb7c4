/*
 * Shows the ongoing class activities of a course and loads them lazily. Nothing is requested until
 * both the page has been shown through onPageChange and the view manager exists, and whichever of
 * the two comes last triggers initData, once. The dataInited flag is shared by initView,
 * onPageChange and the event handler. Activity, login and logout events from EventBus reach the
 * manager only after that first load, and the arguments Bundle is handed to the manager unchanged.
 */
package com.iflytek.voc_edu_cloud.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.voc_edu_cloud.app.base.FragmentBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_FrgTabMain_Interaction;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.interfaces.IPageFragmentChange;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

/**
 * 课程详情 活动页（正在进行的课堂活动）
 */
public class FrgMainInteraction extends FragmentBase_Voc implements IPageFragmentChange {
    private View mRootView = null;
    private boolean isFirstLoaded = false;
    /**
     * 页面是否已经显示过（首次显示时才请求活动）
     */
    private boolean dataInited = false;
    private ViewManager_FrgTabMain_Interaction mViewManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates once, then detaches the cached view from any old parent, since a view that
        // still has a parent cannot be added to a new container.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.frg_interaction, container, false);
        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The manager is built only on the first call, so a recreated view does not start a second
        // load.
        if (!isFirstLoaded) {
            initView();
            isFirstLoaded = true;
        }
    }

    @Override
    public void initView() {
        mViewManager = new ViewManager_FrgTabMain_Interaction(getArguments(), getActivity(), mRootView);
        // 页面在ViewManager创建前已经显示，这里补上首次加载
        if (dataInited) {
            mViewManager.initData();
        }
    }

    @Override
    public void onPageChange() {
        // The flag is set before loading, so later page changes never load again. If the manager
        // is still null only the flag is left, e.g. onPageChange runs first with no manager, then
        // onActivityCreated calls initView, which sees true and calls initData.
        if (!dataInited) {
            dataInited = true;
            if (mViewManager != null) {
                mViewManager.initData();
            }
        }
    }

    /*----------------onEvent---------------------*/
    public void onEventMainThread(MessageEvent event) {
        // 未显示过的页面首次显示时自己加载
        if (mViewManager == null || !dataInited) {
            return;
        }
        // Keys are tested in order and only the first match runs; an event whose key matches none
        // of the three is ignored.
        if (GlobalVariables.KEY_MSG_ACTIVE.equals(event.getKey())) {// 活动有变化（推送、参与活动后）
            mViewManager.notifyActive();
        } else if (GlobalVariables.KEY_MSG_LOGIN_SUCCESS.equals(event.getKey())) {
            mViewManager.successLogin();
        } else if (GlobalVariables.KEY_MSG_EXIT_SUCCESS.equals(event.getKey())) {
            mViewManager.successExit();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in onCreate, so no events are delivered after destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
