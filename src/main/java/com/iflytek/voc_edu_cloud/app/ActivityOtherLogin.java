/*
 * Full-screen notice shown while the account is logged in elsewhere. Socket_key.IS_OTHER_LOGIN
 * stays true for the activity's lifetime and is cleared in onDestroy. The back key does nothing,
 * so the screen cannot be dismissed that way.
 */
package com.iflytek.voc_edu_cloud.app;

import android.os.Bundle;

import com.iflytek.iclasssx.Socket_key;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_ActivityOtherLogin;
import com.iflytek.vocation_edu_cloud.R;

public class ActivityOtherLogin extends ActivityBase_Voc {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNeedBackGesture(false);
		setContentView(R.layout.act_activitying_notice);
		Socket_key.IS_OTHER_LOGIN = true;
		initView();
	}

	@Override
	public void onBackPressed() {
		// 屏蔽返回键
	}

	@Override
	protected void onDestroy() {
		Socket_key.IS_OTHER_LOGIN = false;
		super.onDestroy();
	}

	@Override
	public void initView() {
		new ViewManager_ActivityOtherLogin(this);
	}

}
