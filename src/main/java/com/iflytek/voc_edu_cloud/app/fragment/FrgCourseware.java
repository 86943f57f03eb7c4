/*
 * Courseware tab of the course detail. It caches its root view, builds a ViewManager_FrgCourseware
 * once, and requests the directory only when the page is first shown. The same handshake between
 * initView and onPageChange issues that first request once, whichever of the two runs first. While
 * the fragment is alive, it listens on the default EventBus for study-state and download events
 * and forwards the affected item id to the view manager.
 */
package com.iflytek.voc_edu_cloud.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.mobile.office.student.BeanLibraryMsgInfo;
import com.iflytek.voc_edu_cloud.app.base.FragmentBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_FrgCourseware;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.interfaces.IPageFragmentChange;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

/**
 * 课程详情 课件页（目录树）
 */
public class FrgCourseware extends FragmentBase_Voc implements IPageFragmentChange {
    private View mRootView = null;
    private boolean isFirstLoaded = false;
    /**
     * 页面是否已经显示过（首次显示时才请求目录）
     */
    private boolean dataInited = false;
    private ViewManager_FrgCourseware mViewManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, before the view manager exists, which is why both event handlers
        // begin with a null check.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.frg_course_dir, container, false);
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
        mViewManager = new ViewManager_FrgCourseware(getActivity(), mRootView, getArguments());
        // 页面在ViewManager创建前已经显示，这里补上首次请求
        if (dataInited) {
            // Example: if the tab was shown (dataInited true) before onActivityCreated,
            // onPageChange found a null manager, so the request is made here instead.
            mViewManager.request();
        }
    }

    @Override
    public void onPageChange() {
        if (!dataInited) {
            dataInited = true;
            if (mViewManager != null) {
                // If the manager does not exist yet, the flag stays set and initView makes the
                // request later.
                mViewManager.request();
            }
        }
    }

    /*----------------onEvent---------------------*/
    public void onEventMainThread(MessageEvent event) {
        // Events that arrive before the view manager exists are dropped, not queued.
        if (mViewManager == null) {
            return;
        }
        // The local study-state key is handled both here and in the BeanLibraryMsgInfo handler,
        // and each event type carries the id in its own field.
        if ("key_msg_update_study_state_local".equals(event.getKey())) {// 学习状态已提交，刷新学习标记
            mViewManager.updateStudyState(event.getmUpdateStudyState());
        } else if ("zhijiaoyundownloadbroadcastreceiversuccess".equals(event.getKey())) {// 下载成功，显示"已下载"
            // Only the id of the downloaded cell is passed on, so only that entry is touched.
            mViewManager.downloadSuccessRefreshData(event.getmDownloadInfo().getCellId());
        }
    }

    public void onEventMainThread(BeanLibraryMsgInfo event) {// 视频、文档学习后刷新学习标记
        if (mViewManager == null) {
            return;
        }
        // Either key leads to the same update, driven by the event's resource id.
        if ("KEY_MSG_UPDATE_STUDY_STATE".equals(event.getKey())
                || "key_msg_update_study_state_local".equals(event.getKey())) {
            mViewManager.updateStudyState(event.getResid());
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
