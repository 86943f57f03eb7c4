/*
 * Hosts the teacher's class-test screen. Its argument bundle comes from the intent, or from saved
 * state after recreation, and is handed to the view manager that builds the page. Check and
 * answer-card callbacks from the item view managers are forwarded to that same view manager.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;

import com.iflytek.voc_edu_cloud.app.base.FragmentActivityBase_Voc;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_ActCourseClassTest;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_FrgCourseClassTestItem;
import com.iflytek.vocation_edu_cloud.R;

public class FrgActivityClassTest extends FragmentActivityBase_Voc implements
		ViewManager_FrgCourseClassTestItem.ICheckOpration {
	private ViewManager_ActCourseClassTest mViewManager;
	private Bundle mBundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A recreated activity reads back the bundle stored by onSaveInstanceState under the same
		// key, so the view manager gets the original arguments.
		if (savedInstanceState != null) {
			mBundle = savedInstanceState
					.getBundle("zhijiaoyunjump2classtest");
		} else {
			mBundle = getIntent().getExtras();
		}
		setContentView(R.layout.actfrg_class_test_teacher);
		setNeedBackGesture(false);
		initView();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores only the argument bundle under the key that onCreate reads back.
		outState.putBundle("zhijiaoyunjump2classtest", mBundle);
	}

	@Override
	public void initView() {
		mViewManager = new ViewManager_ActCourseClassTest(mBundle, this);
	}

	@Override
	public void initTopView() {
		super.initTopView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void clickCheck() {
		mViewManager.check();
	}

	@Override
	public void clickAnswerCard(int position) {
		mViewManager.clickAnswer(position);
	}

	@Override
	public void openAnswerCard() {
		mViewManager.openAnswerCard();
	}
}
