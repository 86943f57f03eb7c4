/*
 * Entry screen shown before an assignment is started. It reads the BeanAssignmentInfo from the
 * Intent, uses its title for the header and lets ViewManager_AssignmentStart build the rest of the
 * page. The header's left button goes back, and the activity is removed from ActivityController
 * when it is destroyed.
 */
package com.iflytek.voc_edu_cloud.app;

import android.os.Bundle;
import android.view.View;

import com.example.qr_codescan.ActivityController;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_AssignmentStart;
import com.iflytek.voc_edu_cloud.bean.BeanAssignmentInfo;
import com.iflytek.vocation_edu_cloud.R;

public class ActivityAssignmentStart extends ActivityBase_Voc implements
		View.OnClickListener {
	private BeanAssignmentInfo info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assignment_start);
		info = (BeanAssignmentInfo) getIntent().getSerializableExtra(
				"zhijiaoyunjump2studenthomework");

		// The header title comes from info, so the extra has to be read before initTopView runs.
		initTopView();
		initView();
	}

	/**
	 * 
	 * @Title: initView
	 * @Description: 创建作业开始页面的viewmanager
	 * @return void
	 */
	public void initView() {
		new ViewManager_AssignmentStart(this, info);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityController.removeActivity(this);
	}

	@Override
	public void initTopView() {
		super.initTopView();
		// 设置大标题
		mTvHeaderTitle.setText(info.getTitle());
		mLiHeaderLeft.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// header左侧点击
		case R.id.li_includeHeaderLeft:
			onBackPressed();
			break;
		default:
			break;
		}
	}
}
