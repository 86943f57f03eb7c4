/*
 * Hosts the sign-in screen: onCreate sets the layout, wires the header's back button, then builds
 * ViewManager_ActSign. From then on, the view manager handles loading, display and the sign
 * request, and the activity only handles going back.
 */
package com.iflytek.voc_edu_cloud.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_ActSign;
import com.iflytek.vocation_edu_cloud.R;

/**
 * 签到
 */
public class ActivitySign extends ActivityBase_Voc implements View.OnClickListener{

	ViewManager_ActSign mViewManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because the view manager looks up its views in
		// this activity's layout.
		setContentView(R.layout.activity_sign);
		
		initTopView();
		initView();
	}

	@Override
	public void initView() {
		mViewManager = new ViewManager_ActSign(this);
		
	}
	
	//初始化
	@Override
	public void initTopView() {
		super.initTopView();
		
		mLiHeaderLeft.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.li_includeHeaderLeft:
				onBackPressed();
				break;
		}
	}
	
}
