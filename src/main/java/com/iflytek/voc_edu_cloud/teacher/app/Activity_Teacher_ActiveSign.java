/*
 * Teacher screen for sign-in activities for one course. It reads the course id and a "from
 * resource" flag from the launching Intent, titles the header, and hands list handling to
 * ViewManager_ActSign. It is registered on EventBus from creation until destruction and forwards a
 * refresh-list message to the view manager.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.voc_edu_cloud.bean.MessageTeacherEvent;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_ActSign;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

public class Activity_Teacher_ActiveSign extends ActivityBase_Voc implements View.OnClickListener{

	ViewManager_ActSign mViewManager;
	private String courseId;
    private boolean fromRes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Registration happens before initView runs, which is why the event handler checks
        // mViewManager for null.
        EventBus.getDefault().register(this);
		setContentView(R.layout.activity_sign_teacher);
		courseId = getIntent().getStringExtra("zhijiaoyunjump2editcourseid");
        // The flag defaults to false when absent. The course id is null when its extra is missing
        // and is passed on as is.
        fromRes = getIntent().getBooleanExtra("zhijiaoyunjump2activityfromres", false);
		initTopView();
		initView();
	}

	@Override
	protected void onDestroy() {

        // Unregistering before super.onDestroy stops events from reaching this finished screen.
        EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(MessageTeacherEvent event) {
		// Only the refresh-list key triggers a reload; other teacher events are ignored here.
		if (StringUtils.isEqual("key_msg_refresh_active_list", event.getKey())) {
			if(mViewManager!=null){
				mViewManager.onRefresh();
			}
		}
	}

	@Override
	public void initView() {
		mViewManager = new ViewManager_ActSign(this, courseId, fromRes);
	}

	@Override
	public void initTopView() {
		super.initTopView();
		mTvHeaderTitle.setText("签到");
		mLiHeaderLeft.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.li_includeHeaderLeft:
				onBackPressed();
				break;

			default:
				break;
		}
	}
}
