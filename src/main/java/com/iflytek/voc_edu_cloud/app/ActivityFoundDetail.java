/*
 * Shows the detail page of a found course by passing the BeanCourseInfo from the intent to
 * ViewManager_ActFoundDetail, and closes itself when either of two EventBus keys arrives.
 */
package com.iflytek.voc_edu_cloud.app;

import android.os.Bundle;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_ActFoundDetail;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

/**
 * 功能说明：发现-课程详情
 *
 */
public class ActivityFoundDetail extends ActivityBase_Voc{
	private ViewManager_ActFoundDetail mViewManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNeedBackGesture(false);
		setContentView(R.layout.act_found_detail);
		// Registered before initView, so close events sent while the view manager is being set up
		// still reach this activity.
		EventBus.getDefault().register(this);
		initView();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void initView() {
		// If the extra is missing, the null value goes to the view manager unchanged.
		BeanCourseInfo courseinfo = (BeanCourseInfo) getIntent().getSerializableExtra("zhijiaoyunjump2founddetail");
		mViewManager = new ViewManager_ActFoundDetail(this, courseinfo);
	}

	public void onEventMainThread(MessageEvent event){
			// Both keys close the page; comparing with the literal first means a null key does not
			// throw.
			if("key_msg_refresh_mycourse_page".equals(event.getKey())){
				finish();
			}else if(StringUtils.isEqual("closepageFoundDetail",event.getKey())){
				finish();
			}
	}
}
