/*
 * Runs while a sign-in, test or question activity is in progress: it titles the header by type and
 * delegates the body to ViewManager_TeacherActiveIng. Sign-in socket events arrive through
 * EventBus, and the view manager shows each student's name as they come. Leaving by back press
 * closes the socket resources. Destroying the activity closes the view manager's dialog and
 * unsubscribes from EventBus.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanSocketEvent;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_TeacherActiveIng;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

/**
 * 签到中、测验中、提问中
 * 
 */
public class Activity_Teacher_ActiveIng extends ActivityBase_Voc implements View.OnClickListener {
	private BeanActiveInfo_Teacher mActInfo;
	private ViewManager_TeacherActiveIng mViewManager;

	@Override
	protected void onDestroy() {
		mViewManager.closeDialog();
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subscribing happens before the view manager exists, which is why onEventMainThread
		// checks it for null.
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_signing);
		mActInfo = (BeanActiveInfo_Teacher) getIntent().getSerializableExtra(
				"zhijiaoyunjump2activityactid");
		
		initTopView();
		initView();
	}
	
	//老师签到中显示签到的人员名字
	public void onEventMainThread(BeanSocketEvent event) {
		if (StringUtils.isEqual("socket_sign_ing_name", event.getKey()) && null != mViewManager) {
			// The signed name, user id and activity id are forwarded so the view manager can show
			// who joined which activity.
			mViewManager.showJoinName(event.getSignedName(), event.getUserId(), event.getActId());
		}
	}

	public void initView() {
		mViewManager = new ViewManager_TeacherActiveIng(this, mActInfo);
	}

	@Override
	public void initTopView() {
		super.initTopView();
		switch (mActInfo.getActType()) {
		case exam:
			mTvHeaderTitle.setText("测验中");
			break;
		case sign:
			mTvHeaderTitle.setText("签到中");
			break;
		case question:
			mTvHeaderTitle.setText("提问中");
			break;
		default:
			break;
		}
		mLiHeaderLeft.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch ((v.getId())) {
		case R.id.li_includeHeaderLeft:
			this.onBackPressed();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Socket resources are released only on back-driven exits, whether from the hardware key
		// or the header button, since onClick also routes through here.
		SocketOrderManager.closeResource();
		super.onBackPressed();
	}

}
