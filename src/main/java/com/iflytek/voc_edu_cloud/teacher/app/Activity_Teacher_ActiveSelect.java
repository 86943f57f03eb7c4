/*
 * Screen where the teacher picks the material for an activity before starting it. It reads the
 * activity bean from the Intent, sets the header title by activity type, and leaves the list
 * itself to its view manager.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_TeacherActiveSelect;
import com.iflytek.vocation_edu_cloud.R;

/**
 * 老师端，发起测验或讨论前选择素材
 */
public class Activity_Teacher_ActiveSelect extends ActivityBase_Voc implements View.OnClickListener {
	private BeanActiveInfo_Teacher mActiveInfo;
	private ViewManager_TeacherActiveSelect mViewManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.t_act_active_select);
		// Required: initTopView calls getActType on it, so a missing extra fails there.
		mActiveInfo = (BeanActiveInfo_Teacher) getIntent().getSerializableExtra("key_jump2_t_active_select");
		initView();
	}

	@Override
	public void initView() {
		initTopView();
		mViewManager = new ViewManager_TeacherActiveSelect(this, mActiveInfo);
	}

	@Override
	public void initTopView() {
		super.initTopView();
		mLiHeaderLeft.setOnClickListener(this);
		// Only exam and bbs set a title; any other type keeps the layout's default header text.
		switch (mActiveInfo.getActType()) {
		case exam:
			mTvHeaderTitle.setText("选择测验");
			break;
		case bbs:
			mTvHeaderTitle.setText("选择讨论");
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.li_includeHeaderLeft:
			onBackPressed();
			break;
		default:
			break;
		}
	}
}
