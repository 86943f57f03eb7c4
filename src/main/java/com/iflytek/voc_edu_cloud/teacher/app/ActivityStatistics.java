/*
 * Shows statistics for one resource, read from the "resourceInfo" intent extra, with a class
 * filter in the header. onCreate reads that resource before initTopView and initView, because both
 * call methods on it. initView builds only one view manager, chosen by whether the resource type
 * is test, so the other manager field stays null. The header's right button opens a PpwSiftings
 * popup anchored to the header. Its onClickSetList callback stores the chosen class id and
 * forwards the class to whichever manager exists.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Resource;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_ActNewStatistics;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_ActNewStatistics_Test;
import com.iflytek.voc_edu_cloud.view.PpwSiftings;
import com.iflytek.vocation_edu_cloud.R;

/**
 * 资源统计界面(试卷统计与其他资源统计)
 */
public class ActivityStatistics extends ActivityBase_Voc implements
		View.OnClickListener, PpwSiftings.IPPwSiftingsListener {

	// 其他资源统计
	private ViewManager_ActNewStatistics mViewManager;

	// 试卷统计
	private ViewManager_ActNewStatistics_Test mViewManagerTest;

	private String courseId;

	private BeanTeacher_Resource resourceInfo;

	private View mHeader;

	private String classId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 禁止手势向右滑动
		setNeedBackGesture(false);

		setContentView(R.layout.act_statistics);
		// This must be read before initTopView and initView run, since both dereference it; if the
		// extra is absent, getSerializableExtra returns null and initTopView fails on getTitle.
		resourceInfo = (BeanTeacher_Resource) getIntent().getSerializableExtra(
				"resourceInfo");
		initTopView();
		initView();
	}

	@Override
	public void initTopView() {
		super.initTopView();
		String title = resourceInfo.getTitle();
		mTvHeaderTitle.setText(title);
		mLiHeaderLeft.setOnClickListener(this);

		// 筛选弹窗的锚点view
		mHeader = findViewById(R.id.rl_includeHeader);

		// 初始化筛选view
		mLiHeaderRight.setVisibility(View.VISIBLE);
		mImgHeaderRight.setImageResource(R.drawable.siftings);
		mTvHeaderRight.setVisibility(View.VISIBLE);
		mTvHeaderRight.setText("筛选");
		mLiHeaderRight.setOnClickListener(this);
	}

	@Override
	public void initView() {

		courseId = getIntent().getStringExtra("courseId");
		String cellId = resourceInfo.getId();
		// Only one manager is created here, so onClickSetList repeats the same type test to reach
		// the non-null one.
		if (resourceInfo.getResType() == BeanTeacher_Resource.ResourceType.test) {
			mViewManagerTest = new ViewManager_ActNewStatistics_Test(this,
					courseId, cellId);
		} else {
			mViewManager = new ViewManager_ActNewStatistics(this, courseId,
					cellId);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.li_includeHeaderLeft:
			onBackPressed();
			break;
		case R.id.li_includeHeaderRight:
			// Passes the last chosen classId, which stays the empty string until onClickSetList
			// first runs.
			new PpwSiftings(this, this, courseId, "", classId, mHeader);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClickSetList(BeanClassInfo info) {
		// Kept so the next filter popup opened from the header is built with this class.
		classId = info.getClassId();
		if (resourceInfo.getResType() == BeanTeacher_Resource.ResourceType.test) {
			mViewManagerTest.setClass(info);
		} else {
			mViewManager.setClass(info);
		}
	}

}
