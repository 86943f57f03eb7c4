/*
 * Fills a notice screen telling the user that the account was signed in on another device, and
 * handles its two buttons. 退出 clears the login through ManagerActLogin and opens the login screen,
 * while 重新登录 asks the manager to log in again and closes the current screen, so the context must
 * be an Activity.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.iflytek.voc_edu_cloud.app.ActivityLogin;
import com.iflytek.voc_edu_cloud.app.manager.ManagerActLogin;
import com.iflytek.vocation_edu_cloud.R;

public class ViewManager_ActivityOtherLogin extends BaseViewManager implements
		View.OnClickListener {
	
	private ManagerActLogin mManager;
	private TextView title;
	private TextView msg;
	private TextView confirm;
	private TextView cancel;

	public ViewManager_ActivityOtherLogin(Context context) {
		mManager = new ManagerActLogin();
		mContext = context;
		initView();
	}

	private void initView() {
		title = actFindTextViewById(R.id.activity_notice_title);
		msg = actFindTextViewById(R.id.activity_notice_msg);
		confirm = actFindTextViewById(R.id.activity_notice_confirm);
		cancel = actFindTextViewById(R.id.activity_notice_cancel);

		title.setText("下线通知");
		msg.setText("您的账号在其他设备登录！如非本人操作，则密码可能已泄露，建议尽快修改密码！");
		confirm.setText("退出");
		cancel.setText("重新登录");
		confirm.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_notice_confirm:
			mManager.exitLogin();
			Intent intent = new Intent(mContext,ActivityLogin.class);
			// This flag lets startActivity work from any Context, since mContext is typed as a
			// plain Context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);

			break;
		case R.id.activity_notice_cancel:
			mManager.loginAgain(mContext);
			((Activity) mContext).finish();

			break;
		}

	}
}
