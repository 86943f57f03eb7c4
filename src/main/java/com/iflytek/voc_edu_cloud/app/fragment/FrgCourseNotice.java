/*
 * Notice tab of the course detail. The fragment caches its root view, creates a
 * ViewManager_FrgNoticeList once, and delays the first refresh until the page is shown through
 * onPageChange. A broadcast receiver, registered on the host activity from onCreate to onDestroy,
 * refreshes the list whenever a course-notice change is broadcast. onPageChange can arrive before
 * or after the view manager exists, so initView and onPageChange each check the other's state, and
 * the page-shown refresh runs once either way.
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
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_FrgNoticeList;
import com.iflytek.voc_edu_cloud.interfaces.IPageFragmentChange;
import com.iflytek.vocation_edu_cloud.R;

/**
 * 课程详情 公告页
 */
public class FrgCourseNotice extends FragmentBase_Voc implements IPageFragmentChange {
    private View mRootView = null;
    private boolean isFirstLoaded = false;
    /**
     * 页面是否已经显示过（首次显示时才请求公告）
     */
    private boolean dataInited = false;
    private ViewManager_FrgNoticeList mViewManager;
    private NoticeChangeBroadcastReceiver noticeChangeBroadcast;//课程通知改变

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("course_notice_change_broadcast");//课程通知改变的广播
        noticeChangeBroadcast = new NoticeChangeBroadcastReceiver();
        // The receiver is registered on the activity rather than the fragment; onDestroy
        // unregisters it from that same activity.
        getActivity().registerReceiver(noticeChangeBroadcast, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.frg_course_notice, container, false);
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
        if (!isFirstLoaded) {
            initView();
            isFirstLoaded = true;
        }
    }

    @Override
    public void initView() {
        mViewManager = new ViewManager_FrgNoticeList(getActivity(), mRootView, getArguments());
        // 页面在ViewManager创建前已经显示，这里补上首次请求
        if (dataInited) {
            mViewManager.refresh();
        }
    }

    @Override
    public void onPageChange() {
        // Later page switches do nothing, so the list is not requested again each time the user
        // returns to this tab.
        if (!dataInited) {
            dataInited = true;
            if (mViewManager != null) {
                mViewManager.refresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(noticeChangeBroadcast);
        super.onDestroy();
    }

    private class NoticeChangeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast that arrives before initView is dropped; the first load still happens
            // through onPageChange.
            if (mViewManager != null) {
                mViewManager.refresh();
            }
        }
    }
}
