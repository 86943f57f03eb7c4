/*
 * Shows the results of a test or sign-in activity; the header is set by activity type and the
 * result list is built by ViewManager_Teacher_ActiveExamResult. For tests, the header gains an
 * analysis link to the statistics screen and a filter button that opens PpwSiftings for the
 * course. Choosing a class in that popup returns through onClickSetList, which stores the class id
 * here and on the activity info before telling the view manager to switch class. A broadcast
 * receiver, registered in onCreate and unregistered in onDestroy, reloads the results whenever the
 * sign-result-change action arrives.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_Teacher_ActiveExamResult;
import com.iflytek.voc_edu_cloud.view.PpwSiftings;
import com.iflytek.vocation_edu_cloud.R;

/**
 * 测验结果
 * 
 * 
 */
public class Activity_Teacher_ActiveExamResult extends ActivityBase_Voc implements
		View.OnClickListener, PpwSiftings.IPPwSiftingsListener {
	private View mHeader;
	private BeanActiveInfo_Teacher mActiveInfo;
	private ViewManager_Teacher_ActiveExamResult mViewManager;
	/**
	 * Starts empty. It is passed to PpwSiftings each time the popup opens and is replaced in
	 * onClickSetList.
	 */
	private String classId = "";
	private SignResultChangeBroadCastReceiver signResultChangeReveiver;
	private IntentFilter intentFilter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActiveInfo = (BeanActiveInfo_Teacher) getIntent().getSerializableExtra(
				"key_jump2_t_active_exam_result");
		setContentView(R.layout.act_teacher_active_exam_result);
		intentFilter = new IntentFilter();
		intentFilter.addAction("sign_result_change_broadcast");
		signResultChangeReveiver = new SignResultChangeBroadCastReceiver();
		// This registration is paired with unregisterReceiver in onDestroy; the receiver stays
		// live for the whole lifetime of the activity.
		this.registerReceiver(signResultChangeReveiver, intentFilter);
		initTopView();
		initView();
	}

	@Override
	protected void onDestroy() {
		this.unregisterReceiver(signResultChangeReveiver);
		super.onDestroy();
	}

	@Override
	public void initTopView() {
		super.initTopView();
		switch (mActiveInfo.getActType()) {
		case exam:
			// The header view serves as the anchor for the filter popup, so it is only looked up
			// for tests, the only type whose filter button is wired.
			mHeader = findViewById(R.id.rl_includeHeader);
			mLiHeaderRight.setVisibility(View.VISIBLE);
			mImgHeaderRight.setImageResource(R.drawable.siftings);
			mTvHeaderRight.setVisibility(View.VISIBLE);
			mTvHeaderRight.setText("筛选");
			mTvHeaderTitleRight.setVisibility(View.VISIBLE);
			mTvHeaderTitleRight.setText("分析");
			mTvHeaderTitleRight.setOnClickListener(this);
			mLiHeaderRight.setOnClickListener(this);
			mTvHeaderTitle.setText("答题结果");
			break;
		case sign:
			mTvHeaderTitle.setText("签到结果");
			break;
		default:
			break;
		}
		mLiHeaderLeft.setOnClickListener(this);
	}

	public void initView() {
		mViewManager = new ViewManager_Teacher_ActiveExamResult(this, mActiveInfo);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch ((v.getId())) {
		case R.id.tv_includeHeaderTitleRight:
			JumpManager.jump2ActivitySignStatistics(Activity_Teacher_ActiveExamResult.this,
					mActiveInfo, null);
			break;
		case R.id.li_includeHeaderLeft:
			this.onBackPressed();
			break;
		case R.id.li_includeHeaderRight:
			new PpwSiftings(Activity_Teacher_ActiveExamResult.this,
					Activity_Teacher_ActiveExamResult.this, mActiveInfo.getCourseId(), "", classId,
					mHeader);
			break;
		}
	}

	@Override
	public void onClickSetList(BeanClassInfo info) {
		classId = info.getClassId();
		// The class id is also written onto the shared activity info, so later requests built from
		// mActiveInfo carry the chosen class.
		mActiveInfo.setClassId(classId);
		mViewManager.setClass(info);
	}

	private class SignResultChangeBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context content, Intent intent) {
			// Branches on isUploaded: uploaded activities call requetExamResult, and all others
			// call getResult.
			if (mActiveInfo.isUploaded()) {
				mViewManager.requetExamResult();
			} else {
				mViewManager.getResult();
			}
		}
	}
}
