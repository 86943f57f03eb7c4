/*
 * One page of a class-test pager that shows a single question for answering. It inflates its
 * layout once and keeps it when the view is recreated, and on the first onActivityCreated it hands
 * the fragment arguments to its view manager, which renders the question.
 */
package com.iflytek.voc_edu_cloud.teacher.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.voc_edu_cloud.app.base.FragmentBase_Voc;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_FrgCourseClassTestItem;
import com.iflytek.vocation_edu_cloud.R;

/**
 * 课堂测验 答题页（一题一页）
 */
public class FrgCourseClassTestItem extends FragmentBase_Voc {
    private View mRootView = null;
    private boolean isFirstLoaded = false;
    private ViewManager_FrgCourseClassTestItem mViewManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.frg_actfrg_classtest, container, false);
        }
        // A cached root may still be attached to the old container; detaching it first avoids the
        // error Android raises when adding a view that already has a parent.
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
        mViewManager = new ViewManager_FrgCourseClassTestItem(getActivity(), mRootView, getArguments());
    }
}
