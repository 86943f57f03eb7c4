/*
 * Provides the message tab: it caches its root view, sets the header title and hands all list work
 * to ViewManager_FrgTabMain_Msg, which initView creates. EventBus events and the custom
 * "course_notice_change_broadcast" action both reach that manager. Both registrations are made in
 * onCreate and released in onDestroy, so both last for the fragment's whole lifetime.
 */
package com.iflytek.voc_edu_cloud.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.voc_edu_cloud.app.base.FragmentBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_FrgTabMain_Msg;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

/**
 * 消息
 */
public class FrgMainMsg extends FragmentBase_Voc implements View.OnClickListener {
    private View mRootView = null;
    /**
     * 是否首次加载
     */
    private boolean isFirstLoaded = false;
    /**
     * Created once in initView; every event and broadcast handler below forwards to it.
     */
    private ViewManager_FrgTabMain_Msg mViewManager;
    /**
     * Registered in onCreate and unregistered in onDestroy; these two calls must stay paired.
     */
    private NoticeChangeBroadcastReceiver noticeChangeBroadcast;//我的课程通知改变

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated once and reused, so the manager built on it stays bound to the
        // same views.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.frg_actfrg_tab_main_msg, container,false);
        }
        // Detaches a cached root from its old container so the framework can attach it again
        // without an IllegalStateException.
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
        IntentFilter intentFilter = new IntentFilter();
        // An app-defined action, not a system one, so only broadcasts sent with this exact action
        // string reload the list.
        intentFilter.addAction("course_notice_change_broadcast");//课程通知改变的广播

        noticeChangeBroadcast = new NoticeChangeBroadcastReceiver();
        getActivity().registerReceiver(noticeChangeBroadcast, intentFilter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header and the manager are set up only on the first call, so one manager instance
        // lives as long as the fragment.
        if (!isFirstLoaded) {
            initTopView(mRootView);
            initView();
            isFirstLoaded = true;
        }
    }

    @Override
    public void initTopView(View pView) {
        super.initTopView(pView);
        // Hides the left header image and titles the page 消息 through header fields inherited from
        // FragmentBase_Voc.
        mBaseImgHeaderLeft.setVisibility(View.GONE);
        mBaseTvHeaderTitle.setText("消息");
    }

    @Override
    public void initView() {

        mViewManager = new ViewManager_FrgTabMain_Msg(getActivity(),mRootView);

    }
    /*----------------onEvent---------------------*/
    public void onEventMainThread(MessageEvent msgEntity){
        // Three keys are handled: reload the list, reload the page after registration, or pass the
        // unread count and its type to the manager. Any other key is ignored.
        if ("zhijiaoyunGetUseasdfrnoticeMsg".equals(msgEntity.getKey())){
            mViewManager.reload();
        }else if ("zhijiaoyunregisterSuccessclosepage".equals(msgEntity.getKey())) {
            mViewManager.noticeLoadePage();
        } else if ("key_refesh_message_no_read".equals(msgEntity.getKey())) {
            mViewManager.updateNoReadCount(msgEntity.getNoReadCount(),msgEntity.getNoReadType());
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(noticeChangeBroadcast);

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }
    private class NoticeChangeBroadcastReceiver extends BroadcastReceiver {    //消息广播
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast triggers a full reload; no intent extras are read.
            mViewManager.reload();
        }
    }
}
