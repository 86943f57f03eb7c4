/*
 * Shows the result of one sign-in activity, which arrives as an intent extra. onCreate reads the
 * extra, binds the views and creates the manager, then switches to loading, which asks the manager
 * for the sign detail. Results return through IInteraction callbacks. successGetCurrentSignDetail
 * shows the text. Either err shows a timeout toast and the no-internet view, whose reload goes
 * back to loading. The other callbacks do nothing here.
 */
package com.iflytek.voc_edu_cloud.app;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.manager.Manager_FrgInteraction;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.bean.BeanActiveInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_SignDetail;
import com.iflytek.voc_edu_cloud.interfaces.IInteraction;
import com.iflytek.voc_edu_cloud.view.NewLoadingHasAnim;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.vocation_edu_cloud.R;

import java.util.List;

public class ActivitySignDetailHistory extends ActivityBase_Voc implements View.OnClickListener,IInteraction,NoInternet.IReload{

	private Manager_FrgInteraction mManager;
	
	private BeanActiveInfo mActiveInfo;
	private LinearLayout mLiSignDetailNormal;
	private TextView mTvSignResult;
	
	private NoInternet mNoInternet;
	private NewLoadingHasAnim mLoadingView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.active_sing_detail_history);
		getIntentInfo();
		initTopView();
		initView();
		
		// Must come before the switch to loading, because that case calls mManager.getSignDetail.
		mManager = new Manager_FrgInteraction(this);
		setCurrentPageSwitch(PageSwitchType.loading);
	}
		
	private void getIntentInfo(){
		// getSerializableExtra returns null when the extra is absent, and the value is passed on
		// to the manager as is.
		mActiveInfo = (BeanActiveInfo)getIntent().getSerializableExtra("zhijiaoyunJump2signdetail");
	}
	
	@Override
	public void initTopView() {
		super.initTopView();
		mLiHeaderRight.setVisibility(View.GONE);
		mTvHeaderTitle.setText("签到");
		mLiHeaderLeft.setOnClickListener(this);
	}
	
	@Override
	public void initView() {
		mLiSignDetailNormal = (LinearLayout) findViewById(R.id.liSignDetailNormal);
		mTvSignResult = (TextView) findViewById(R.id.tvSignResult);
		
		mLoadingView = (NewLoadingHasAnim) findViewById(R.id.loading_act_tab_main_my);
		mNoInternet = (NoInternet) findViewById(R.id.noInternet_act_tab_main_my);
		mNoInternet.registerInterface(this);
	}
	
	/**
	 * Hides all three views and then shows one. Each switch to loading also sends a new
	 * sign-detail request.
	 */
	public void setCurrentPageSwitch(PageSwitchType page) {
		mLiSignDetailNormal.setVisibility(View.GONE);
		mNoInternet.setVisibility(View.GONE);
		mLoadingView.setVisibility(View.GONE);
		switch (page) {
		case loading:
			mManager.getSignDetail(mActiveInfo);
			mLoadingView.setVisibility(View.VISIBLE);
			break;
		case notInternet:
			mNoInternet.setVisibility(View.VISIBLE);
			break;
		case normalShow:
			mLiSignDetailNormal.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.li_includeHeaderLeft:
				onBackPressed();
				break;
		}
	}

	/**
	 * This screen only handles the sign-detail result and the errors, so this callback and the
	 * next four are empty.
	 */
	@Override
	public void successSaveSignInfo(String heartbeatTime, BeanActiveInfo activeInfo) {
		
	}

	@Override
	public void checkActiveIsJoin(boolean isjoin, BeanActiveInfo activeinfo) {
		
	}

	@Override
	public void activeFinish(BeanActiveInfo currentInfo) {
		
	}

	@Override
	public void successGetHistory(List<BeanActiveInfo> activeInfoList) {
		
	}

	@Override
	public void successGetCurrent(List<BeanActiveInfo> activeInfoList) {
		
	}

	@Override
	public void successGetCurrentSignDetail(String signResul) {
		mTvSignResult.setText(signResul);
		setCurrentPageSwitch(PageSwitchType.normalShow);
	}
	
	/**
	 * errType is ignored, so every error shows the same timeout toast and the no-internet view.
	 */
	@Override
	public void err(int errType) {
		ToastUtil.showShort(this, "连接超时！");
		setCurrentPageSwitch(PageSwitchType.notInternet);
	}

	@Override
	public void err(String msg) {
		// The message is dropped, and string errors take the same path as err(0).
		err(0);
	}

	@Override
	public void reload() {
		setCurrentPageSwitch(PageSwitchType.loading);
	}

}
