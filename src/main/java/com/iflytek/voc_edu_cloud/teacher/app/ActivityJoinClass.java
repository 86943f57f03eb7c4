/*
 * Shows a page explaining how students join the cloud classroom for one course. onCreate reads the
 * course bean from the intent, sets a header with a back handler, and passes the course to
 * ViewManager_ActJoinClass, which builds the page. Going back, including through the header's left
 * area, also calls SocketOrderManager.closeResource.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_ActJoinClass;
import com.iflytek.vocation_edu_cloud.R;

public class ActivityJoinClass extends ActivityBase_Voc implements View.OnClickListener {

	private ViewManager_ActJoinClass mViewManager;
	private BeanTeacher_CourseInfo courseInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_join_class);

		Intent it = getIntent();
		// Must be read before initView, which passes it to the view manager.
		courseInfo = (BeanTeacher_CourseInfo) it.getSerializableExtra("zhijiaoyunjump2coursesetdetails");

		initTopView();
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initTopView() {
		super.initTopView();
		mLiHeaderLeft.setOnClickListener(this);
		mTvHeaderTitle.setText("学生如何加入云课堂");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		SocketOrderManager.closeResource();
	}

	@Override
	public void initView() {
		mViewManager = new ViewManager_ActJoinClass(this,courseInfo);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.li_includeHeaderLeft:
			this.onBackPressed();
			break;
		default:
			break;
		}
	}



}
