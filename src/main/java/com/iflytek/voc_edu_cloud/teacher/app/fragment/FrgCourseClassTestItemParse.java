/*
 * One page of a class-test pager that shows a single question's explanation. The layout is
 * inflated once and reused, and the view manager is built a single time from the fragment
 * arguments on the first onActivityCreated.
 */
package com.iflytek.voc_edu_cloud.teacher.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.voc_edu_cloud.app.base.FragmentBase_Voc;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_FrgCourseClassTestItemParse;
import com.iflytek.vocation_edu_cloud.R;

/**
 * 课堂测验 解析页（一题一页）
 */
public class FrgCourseClassTestItemParse extends FragmentBase_Voc {
    private View mRootView = null;
    /**
     * Prevents a second view manager from being built over the cached root view when
     * onActivityCreated runs again.
     */
    private boolean isFirstLoaded = false;
    private ViewManager_FrgCourseClassTestItemParse mViewManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.frg_actfrg_classtest_parse, container, false);
        }
        // Detaches the reused root from its previous parent so it can be returned and attached
        // again without error.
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
        // 题目由ViewPager的适配器通过arguments传入（"zhijiaoyunswitchclasstest"）
        mViewManager = new ViewManager_FrgCourseClassTestItemParse(getActivity(), mRootView, getArguments());
    }
}
