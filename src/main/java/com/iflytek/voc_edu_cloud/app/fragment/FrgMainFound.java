/*
 * Shows the 发现 tab. The root view is inflated once and reused, and the first onActivityCreated
 * sets up the header and builds a view manager. The manager's carousel is started in onResume and
 * stopped in onPause, both of which use the manager from onActivityCreated, which the fragment
 * lifecycle runs before onResume. The fragment is registered with the default EventBus from
 * onCreate to onDestroy, and an event with the refresh key makes the manager request its data
 * again.
 */
package com.iflytek.voc_edu_cloud.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.voc_edu_cloud.app.base.FragmentBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_FrgTabMain_Found;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

/**
 * 发现
 */
public class FrgMainFound extends FragmentBase_Voc {
    /**
     * Kept across view recreation, so the inflated layout and whatever the manager bound to it
     * survive leaving and returning to the tab.
     */
    private View mRootView = null;
    /**
     * 是否首次加载
     */
    private boolean isFirstLoaded = false;
    private ViewManager_FrgTabMain_Found mViewManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only the first time; every later call hands back the same view object.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.frg_actfrg_tab_main_foun, container, false);
        }
        // A view can have only one parent, and adding one that still has a parent throws, so the
        // cached view is detached from its old container before being returned.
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
        // Guarded so that a recreated view does not build a second manager or set up the header
        // again over the same cached root.
        if (!isFirstLoaded) {
            initTopView(mRootView);
            initView();
            isFirstLoaded = true;
        }
    }

    @Override
    public void initTopView(View pView) {
        super.initTopView(pView);
        mBaseImgHeaderLeft.setVisibility(View.GONE);
        mBaseTvHeaderTitle.setText(R.string.frg_tabMain_found);
    }

    @Override
    public void initView() {
        mViewManager = new ViewManager_FrgTabMain_Found(getActivity(), mRootView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts autoplay each time the fragment becomes visible again.
        mViewManager.setKannerIsPlay(true);
    }

    @Override
    public void onPause() {
        // 切换到其他页签时停止轮播
        mViewManager.setKannerIsPlay(false);
        super.onPause();
    }

    /*----------------onEvent---------------------*/
    public void onEventMainThread(MessageEvent msgEntity) {
        // Only the refresh key is acted on; any other MessageEvent posted on the bus is ignored
        // here.
        if (GlobalVariables.KEY_REFESH_FING_PAGE.equals(msgEntity.getKey())) {
            mViewManager.requestData();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in onCreate, so the bus stops holding and calling this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
