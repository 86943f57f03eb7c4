/*
 * Discussion list for one cell, identified by the id and title passed in the Intent. The title
 * fills the header, and ViewManager_ActCellDiscussion is built from the cell id. While alive, the
 * activity is registered with ActivityController and the default EventBus. A MessageEvent whose
 * key is key_refesh_student_discussion_list makes the manager reload its list, so posting that key
 * anywhere in the app refreshes this screen.
 */
package com.iflytek.voc_edu_cloud.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.qr_codescan.ActivityController;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_ActCellDiscussion;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

public class ActivityCellDiscussion extends ActivityBase_Voc implements View.OnClickListener
{
	private ViewManager_ActCellDiscussion viewManager;
	private String cellId;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ActivityController.addActivity(this);
		EventBus.getDefault().register(this);
		setContentView(R.layout.act_cell_discussion);

		Intent intent = getIntent();
		cellId = intent.getStringExtra("key_jump2_activity_cell_discussion_id");
		title = intent.getStringExtra("key_jump2_activity_cell_discussion_title");
		initTopView();
		initView();
	}

	@Override
	public void initView()
	{
		viewManager = new ViewManager_ActCellDiscussion(this, cellId);
	}

	public void onEventMainThread(MessageEvent event)
	{
		// Events with any other key are ignored.
		if(StringUtils.isEqual(event.getKey(), "key_refesh_student_discussion_list")){
			viewManager.onRefresh();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		ActivityController.removeActivity(this);
	}

	@Override
	public void initTopView()
	{
		super.initTopView();
		// 设置大标题
		mTvHeaderTitle.setText(title);
		mLiHeaderLeft.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// header左侧点击
			case R.id.li_includeHeaderLeft:
				onBackPressed();
				break;
			default:
				break;
		}
	}
}
