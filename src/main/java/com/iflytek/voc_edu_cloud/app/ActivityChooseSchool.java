/*
 * School picker screen. It sets up the header title and back action, then lets
 * ViewManager_ActChooseSchool run the selection list.
 */
package com.iflytek.voc_edu_cloud.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_ActChooseSchool;
import com.iflytek.vocation_edu_cloud.R;

public class ActivityChooseSchool extends ActivityBase_Voc implements View.OnClickListener
{
	private ViewManager_ActChooseSchool mViewManager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_chooseschool);
		initTopView();
		initView();
	}

	/**
	* @Title: initView
	* @Description: 设置头部并创建选择学校的viewmanager
	* @return void 
	*/
	@Override
	public void initView()
	{
		// This screen sets up its header inside initView instead of overriding initTopView.
		mTvHeaderTitle.setText("选择学校");
		// Hiding mLiHeaderRight also hides its image and text children, whatever their own
		// visibility is set to below.
		mLiHeaderRight.setVisibility(View.GONE);
		mImgHeaderRight.setVisibility(View.VISIBLE);
		mTvHeaderRight.setVisibility(View.GONE);
		mLiHeaderLeft.setOnClickListener(this);
		mViewManager = new ViewManager_ActChooseSchool(this);
	}

	@Override
	public void onClick( View view )
	{
		switch (view.getId()) {
		// header左侧点击
		case R.id.li_includeHeaderLeft:
			onBackPressed();
			break;
		default:
			break;
		}
	}
}
