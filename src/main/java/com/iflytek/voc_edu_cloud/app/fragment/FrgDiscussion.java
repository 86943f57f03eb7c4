/*
 * Discussion tab of the course detail. The fragment caches its root view and builds a
 * ViewManager_FrgDiscussion once; unlike the notice and courseware tabs, it needs no delayed first
 * load. It stays registered on the default EventBus from onCreate to onDestroy and reloads the
 * topic list after a reply, a comment or a new topic is posted elsewhere.
 */
package com.iflytek.voc_edu_cloud.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.voc_edu_cloud.app.base.FragmentBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_FrgDiscussion;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.interfaces.IPageFragmentChange;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

/**
 * 课程详情 社区页（讨论）
 */
public class FrgDiscussion extends FragmentBase_Voc implements IPageFragmentChange {
    private View mRootView = null;
    private boolean isFirstLoaded = false;
    private ViewManager_FrgDiscussion mViewManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.frg_student_discussion, container, false);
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
            // The flag stops a second view manager, and with it a second initial load, when the
            // view is recreated.
            initView();
            isFirstLoaded = true;
        }
    }

    @Override
    public void initView() {
        // ViewManager创建时即请求版块和主题
        mViewManager = new ViewManager_FrgDiscussion(getArguments(), getActivity(), mRootView);
    }

    /**
     * Required by IPageFragmentChange; it is kept empty, so showing the tab never triggers a
     * reload.
     */
    @Override
    public void onPageChange() {
        // 数据在ViewManager创建时已经加载
    }

    /*----------------onEvent---------------------*/
    public void onEventMainThread(MessageEvent event) {
        if (GlobalVariables.KEY_MSG_SEND_REPLY_OR_COMMENT.equals(event.getKey())// 发表或删除回复后刷新主题列表
                || GlobalVariables.KEY_REFESH_STUDENT_DISCUSSION_LIST.equals(event.getKey())) {// 发起新主题后刷新
            // The null check covers events posted after registration in onCreate but before
            // onActivityCreated builds the view manager.
            if (mViewManager != null) {
                mViewManager.onRefresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
