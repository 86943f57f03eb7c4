/*
 * Fragment that lists a course's courseware directory for the teacher, hosted by the course tab
 * activity or the single-page host. The root view is inflated once and reused. The course Bundle
 * is fetched from the host and the view manager is built only on the first onActivityCreated,
 * after which the header is titled with the course name. A refresh event on the default EventBus
 * makes the view manager request the directory again, and onDestroy unregisters from the bus
 * before letting the view manager clean up.
 */
package com.iflytek.voc_edu_cloud.teacher.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.voc_edu_cloud.app.base.FragmentBase_Voc;
import com.iflytek.voc_edu_cloud.bean.MessageTeacherEvent;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityPublicTeachFrg;
import com.iflytek.voc_edu_cloud.teacher.app.FrgActivity_Teacher_TabMain;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_FrgCourseware;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

/**
 * 教师 - 课件目录
 */
public class FrgCourseware extends FragmentBase_Voc implements View.OnClickListener {
	private View mRootView = null;
	private boolean isFirstLoaded = false;
	private Bundle mBundle;
	private ViewManager_FrgCourseware mViewManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mRootView == null)
			mRootView = inflater.inflate(R.layout.frg_course_dir_teacher, container, false);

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
		// Paired with unregister in onDestroy; EventBus throws if the same subscriber registers
		// twice, so this must stay in a callback that runs once.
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
		// Hosts other than the tab activity are cast to the single-page host, so a third host type
		// fails with ClassCastException.
		return ((ActivityPublicTeachFrg) getActivity()).returnBundle();
	}

	@Override
	public void initView() {
		mViewManager = new ViewManager_FrgCourseware(getActivity(), mRootView, mBundle);
		// 标题取课程名，所以在ViewManager之后初始化头部
		initTopView(mRootView);
	}

	@Override
	public void initTopView(View view) {
		super.initTopView(view);
		mBaseTvHeaderTitle.setText(mViewManager.returnBeanCourseInfo().getTitle());
		mBaseLiHeaderLeft.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.li_includeHeaderLeft:
			getActivity().onBackPressed();
			break;
		default:
			break;
		}
	}

	/*----------------onEvent---------------------*/
	public void onEventMainThread(MessageTeacherEvent event) {
		// 已在课件页签时再次点击页签，刷新目录
		if ("key_msg_refresh_course_ware".equals(event.getKey())) {
			// The event can arrive before the manager exists; the refresh is skipped in that case.
			if (mViewManager != null) {
				mViewManager.request();
			}
		}
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		// Null if the fragment is destroyed before its activity was created, in which case the
		// manager's cleanup is skipped.
		if (mViewManager != null) {
			mViewManager.onDestroy();
		}
		super.onDestroy();
	}
}
