/*
 * Read-only result screen for an assignment. It takes the BeanAssignmentInfo from the Intent and
 * marks it as not doable with setCanDo(false). It then sets an empty header title with a back
 * action and lets ViewManager_AssignmentResult render the page.
 */
package com.iflytek.voc_edu_cloud.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_AssignmentResult;
import com.iflytek.voc_edu_cloud.bean.BeanAssignmentInfo;
import com.iflytek.vocation_edu_cloud.R;

public class ActivityAssignmentResult extends ActivityBase_Voc
{
	private BeanAssignmentInfo info;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_assignment_result);
		info = (BeanAssignmentInfo)getIntent().getSerializableExtra("zhijiaoyunjump2studenthomework");
		// The info is marked not doable before the view manager is built, so the manager receives
		// it already marked.
		info.setCanDo(false);
		initTopView();
		initView();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void initTopView()
	{
		super.initTopView();
		mLiHeaderRight.setVisibility(View.GONE);
		// 设置大标题
		mTvHeaderTitle.setText("");
		mLiHeaderLeft.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
	}

	@Override
	public void initView()
	{
		new ViewManager_AssignmentResult(this,info);
	}
}
