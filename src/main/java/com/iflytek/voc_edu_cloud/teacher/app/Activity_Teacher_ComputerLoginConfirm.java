/*
 * Asks the teacher to confirm or cancel a computer login over the socket connection. It can also
 * log the computer out when one is already linked and the page was not opened by a socket order.
 * The static existed flag keeps a single instance, so a second one finishes at once. Confirming
 * only sends the order, and the page closes when a "socket_link_computer" or
 * "socket_link_computer_cancel" event arrives. Leaving while no computer is linked sends a
 * login-cancel order.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.iclasssx.BeanSocketEvent;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

/**
 * 电脑登录确认页
 * 
 * 
 */
public class Activity_Teacher_ComputerLoginConfirm extends ActivityBase_Voc
		implements View.OnClickListener {

	/**
	 * 返回按钮
	 */
	private LinearLayout mLiBack;

	/**
	 * 确认登录
	 */
	private TextView mTvConfirm;

	/**
	 * 取消连接
	 */
	private TextView mTvCancel;

	/***
	 * 是否由命令开启
	 */
	private boolean mIsOrderConfirm = false;
	
	public static boolean existed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (existed) {
			finish();
		} else {
			EventBus.getDefault().register(this);
			setContentView(R.layout.computer_link);
			mIsOrderConfirm = getIntent().getBooleanExtra(
					"orderConrim",
					false);
			initView();
			existed = true;
		}
	}

	@Override
	protected void onDestroy() {
		// Only an instance that passed the existed check has views, so a duplicate that finished
		// at once neither unregisters nor clears the flag held by the live instance.
		if (mTvConfirm != null) {
			EventBus.getDefault().unregister(this);
			existed = false;
		}
		super.onDestroy();
	}

	@Override
	public void initView() {
		mLiBack = (LinearLayout) findViewById(R.id.computer_link_li_back);
		mTvConfirm = (TextView) findViewById(R.id.computer_link_tv_login_Confirm);
		mTvCancel = (TextView) findViewById(R.id.computer_link_tv_login_cancel);
		mLiBack.setOnClickListener(this);
		mTvConfirm.setOnClickListener(this);
		mTvCancel.setOnClickListener(this);
		// 若非由命令开启且电脑已登录，只显示退出登录
		if (mIsOrderConfirm == false
				&& Socket_key.SOCKET_IS_LINK_COMPUTER == true) {
			mTvConfirm.setVisibility(View.GONE);
			mTvCancel.setText("退出登录");
		}
	}

	@Override
	public void onBackPressed() {
		if (Socket_key.SOCKET_IS_LINK_COMPUTER == false) {
			SocketOrderManager.order_ComputerLoginCancel();
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/**
		 * 点击返回
		 */
		case R.id.computer_link_li_back:
			onBackPressed();
			return;

		/**
		 * 确认登录
		 */
		case R.id.computer_link_tv_login_Confirm:
			// The page stays open until the socket reports success through onEventMainThread.
			SocketOrderManager.order_ComputerLoginConfirm();
			return;

		/**
		 * 取消登录
		 */
		case R.id.computer_link_tv_login_cancel:
			// 用户取消退出登录
			if (Socket_key.SOCKET_IS_LINK_COMPUTER == true
					&& mIsOrderConfirm == false) {
				SocketOrderManager.order_ComputerLoginExit();
				// The link flag is cleared before posting, so when this registered page receives
				// its own cancel event and goes back, onBackPressed also sends the login-cancel
				// order.
				Socket_key.SOCKET_IS_LINK_COMPUTER = false;
				// 发送通知,电脑上已退出登录
				BeanSocketEvent beanSocketEvent = new BeanSocketEvent();
				beanSocketEvent.setKey("socket_link_computer_cancel");
				EventBus.getDefault().post(beanSocketEvent);
			} else {
				onBackPressed();
			}
			return;
		}
	}

	public void onEventMainThread(BeanSocketEvent beanSocketEvent) {
		/**
		 * 电脑登录成功
		 */
		if (StringUtils.isEqual("socket_link_computer",
				beanSocketEvent.getKey())) {
			onBackPressed();
		}
		/**
		 * 电脑退出登录，自动退出页面
		 */
		else if (StringUtils.isEqual("socket_link_computer_cancel",
				beanSocketEvent.getKey())) {

			onBackPressed();
		}
	}
}
