/*
 * Hosts the class-test screen. It takes its argument bundle from saved state when the screen is
 * being restored, and from the launching intent otherwise. It inflates the layout and hands the
 * bundle to a ViewManager_ActCourseClassTest. It then forwards each of the three ICheckOpration
 * callbacks to that manager.
 */
package com.iflytek.voc_edu_cloud.app;

import android.os.Bundle;

import com.iflytek.voc_edu_cloud.app.base.FragmentActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_ActCourseClassTest;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_FrgCourseClassTestItem;
import com.iflytek.vocation_edu_cloud.R;

public class FrgActivityClassTest extends FragmentActivityBase_Voc implements ViewManager_FrgCourseClassTestItem.ICheckOpration {

	private ViewManager_ActCourseClassTest mViewManager;
	private Bundle mBundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state wins over the intent, so a recreated screen keeps the bundle it first
		// received.
		if (savedInstanceState != null) {
			mBundle = savedInstanceState.getBundle("zhijiaoyunjump2classtest");
		} else {
			mBundle = getIntent().getExtras();
		}
		setContentView(R.layout.actfrg_class_test);
		setNeedBackGesture(false);
		initView();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stored under the same key that onCreate reads back on restore.
		outState.putBundle("zhijiaoyunjump2classtest", mBundle);
	}

	@Override
	public void initView() {

		// Built after setContentView, so the manager can work with the inflated layout.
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
	public void clickAnswerCard(int index) {
		mViewManager.clickAnswer(index);
	}

	@Override
	public void openAnswerCard() {
		mViewManager.openAnswerCard();
	}
}
