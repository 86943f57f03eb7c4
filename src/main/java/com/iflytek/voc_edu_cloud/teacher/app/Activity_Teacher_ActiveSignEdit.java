/*
 * Shows an edit screen for one gesture sign result passed in through the intent, titled with its
 * name, with a back button and a "保存" save button in the header. Saving hands the intent's upload
 * flag to the view manager, which holds the screen's content.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.iclasssx.BeanTeacher_SignResult;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_ActActiveSignEdit;
import com.iflytek.vocation_edu_cloud.R;

/**
 * 手势签到编辑页
 * 
 */
public class Activity_Teacher_ActiveSignEdit extends ActivityBase_Voc implements
		View.OnClickListener {
	/**
	 * 手势签到bean
	 */
	private BeanTeacher_SignResult signResult;
	/**
	 * 信息是否已经上传，true：上传了；false：未上传
	 */
	private boolean isUploaded;
	/**
	 * 手势管理器
	 */
	private ViewManager_ActActiveSignEdit viewManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_teacher_activite_sign_edit);
		// Both extras must be read before initTopView, because the title comes from signResult's
		// name; a missing upload flag defaults to false.
		signResult = (BeanTeacher_SignResult) getIntent().getSerializableExtra(
				"zhijiaoyunJump2activitysignedit");
		isUploaded = getIntent().getBooleanExtra(
				"key_activity_info_isuploaded", false);
		initTopView();
		initView();
	}

	@Override
	public void initTopView() {
		super.initTopView();
		mTvHeaderRight.setText("保存");
		mLiHeaderRight.setVisibility(View.VISIBLE);
		mTvHeaderRight.setVisibility(View.VISIBLE);
		mImgHeaderRight.setVisibility(View.GONE);
		mTvHeaderTitle.setText(signResult.getName());
		mLiHeaderLeft.setOnClickListener(this);
		mLiHeaderRight.setOnClickListener(this);
	}

	@Override
	public void initView() {
		viewManager = new ViewManager_ActActiveSignEdit(this, signResult);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.li_includeHeaderLeft:
			onBackPressed();
			break;
		case R.id.li_includeHeaderRight:
			// The view manager is told whether the info was already uploaded, so it can choose how
			// to save.
			viewManager.saveResult(isUploaded);
			break;
		default:
			break;
		}

	}

}
