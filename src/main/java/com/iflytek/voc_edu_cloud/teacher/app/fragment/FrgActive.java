/*
 * Fragment for a course's classroom activities, hosted either in the course tab activity or in the
 * single-page host. It caches its inflated root view so that recreating the view reuses it. It
 * builds the view manager only once, on the first onActivityCreated, from the course Bundle the
 * host supplies. The header shows the course title from the view manager and a sync button that
 * starts a sync through it. While alive, the fragment listens on the default EventBus for a
 * class-choice event and passes the chosen classes to the view manager.
 */
package com.iflytek.voc_edu_cloud.teacher.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.voc_edu_cloud.app.base.FragmentBase_Voc;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityPublicTeachFrg;
import com.iflytek.voc_edu_cloud.teacher.app.FrgActivity_Teacher_TabMain;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_FrgActive;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;
import java.util.List;

/**
 * 教师 - 课堂活动
 */
public class FrgActive extends FragmentBase_Voc implements View.OnClickListener {
	private View mRootView = null;
	/**
	 * Guards one-time setup: onActivityCreated can run again when the view is recreated, and the
	 * cached root view already holds the manager's widgets.
	 */
	private boolean isFirstLoaded = false;
	private Bundle mBundle;
	private ViewManager_FrgActive mViewManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mRootView == null)
			mRootView = inflater.inflate(R.layout.frg_active, container, false);

		// 缓存的rootView需要判断是否已经被加过parent
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		return mRootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered in onCreate and unregistered in onDestroy, so events are received even while
		// the view is detached.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!isFirstLoaded) {
			mBundle = returnBundle();
			initView();
			isFirstLoaded = true;
		}
	}

	/**
	 * 课程信息来自宿主：课程页签（FrgActivity_Teacher_TabMain）或单页（ActivityPublicTeachFrg）
	 */
	private Bundle returnBundle() {
		if (getActivity() instanceof FrgActivity_Teacher_TabMain) {
			return ((FrgActivity_Teacher_TabMain) getActivity()).returnBundle();
		}
		// Any host that is not the tab activity is cast to the single-page host; a different host
		// type throws ClassCastException here.
		return ((ActivityPublicTeachFrg) getActivity()).returnBundle();
	}

	@Override
	public void initView() {
		mViewManager = new ViewManager_FrgActive(getActivity(), mRootView, mBundle);
		// 标题取课程名，所以在ViewManager之后初始化头部
		initTopView(mRootView);
	}

	@Override
	public void initTopView(View view) {
		super.initTopView(view);
		mBaseTvHeaderTitle.setText(mViewManager.returnBeanCourseInfo().getTitle());
		mBaseLiHeaderLeft.setOnClickListener(this);
		// 右上角：同步离线活动数据
		mBaseImgHeaderRight.setImageResource(R.drawable.include_header_sync);
		mBaseLiHeaderRight.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.li_includeHeaderLeft:
			getActivity().onBackPressed();
			break;
		case R.id.li_includeHeaderRight:
			mViewManager.beginSync(mBaseImgHeaderRight);
			break;
		default:
			break;
		}
	}

	/*----------------onEvent---------------------*/
	@SuppressWarnings("unchecked")
	public void onEventMainThread(MessageEvent event) {
		if ("key_frg_choose_class".equals(event.getKey())) {// 选择班级完成
			// Events can arrive before onActivityCreated has built the manager; they are dropped
			// in that case.
			if (mViewManager != null) {
				mViewManager.updateClass((List<BeanClassInfo>) event.getObj());
			}
		}
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
