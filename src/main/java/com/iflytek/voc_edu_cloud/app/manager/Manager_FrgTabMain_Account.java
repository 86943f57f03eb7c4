/*
 * Forwards account-screen actions to JumpManager navigation, the slide transition and update
 * checking. initAnim casts the stored context to Activity and checkUpdate casts it to
 * FrgActivityTabMain, so those two calls need the manager built with such a context, while the
 * jump methods accept any Context.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import android.app.Activity;
import android.content.Context;

import com.iflytek.mobile.util.CheckUpdateHelper;
import com.iflytek.voc_edu_cloud.app.FrgActivityTabMain;
import com.iflytek.vocation_edu_cloud.R;

/**
 * @desc 账号设置界面相关管理类
 */
public class Manager_FrgTabMain_Account {
	
	private Context mContext;
	
	public Manager_FrgTabMain_Account(Context context) {
		this.mContext = context;
	}
	
	public void jumpCache() {
		JumpManager.jump2DownloadCache(mContext, false);
	}
	
	public void jumpSetting() {
		JumpManager.jump2Setting(mContext);
	} 
	
	public void jumpPersonalAuthentication(boolean isAfter){
		JumpManager.jump2PersonalAuthentication(mContext,isAfter);
	}
	
	public void initAnim(){
		((Activity)mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	public void jumpFeedback(){
		JumpManager.jump2FeedBack(mContext);
	}
	
	/**
	 * 检测安装新版本
	 */
	public void checkUpdate(){
		// A new helper is made on each call and is given the tab activity itself.
		CheckUpdateHelper checkUpdateHelper = new CheckUpdateHelper();
		checkUpdateHelper.checkUpdate((FrgActivityTabMain)mContext);
	}
	
	public void jumpInvitation(){
		JumpManager.jump2ActivityInvitation(mContext);
	}
}
