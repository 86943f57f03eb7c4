package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.voc_edu_cloud.app.manager.ManagerActLogin;
import com.iflytek.voc_edu_cloud.view.ActiveList;
import com.iflytek.vocation_edu_cloud.R;

public class ViewManager_FrgTabMain_Interaction extends BaseViewManager{
	private ActiveList mActiveListIng; 	//正在进行
	private BeanCourseInfo mCourseInfo;
	public ViewManager_FrgTabMain_Interaction(Bundle bundle, Context context, View view) {
		mCourseInfo  = (BeanCourseInfo) bundle.getSerializable("zhijiaoyunJump2CourseDetail");
		this.mContext = context;
		this.mView = view;
		initView();
	}
	public void refreshPage(){
		if (mActiveListIng!=null) {
			mActiveListIng.onRefresh();
		}
	}
	public void notifyActive(){
		if (ManagerActLogin.checkIsLogin() && mActiveListIng !=null) {
			mActiveListIng.notifyActive();
		}
	}
	public void initData(){
		mActiveListIng.initPageOpration();
	}

	private void initView() {
		mActiveListIng = (ActiveList) findvViewByID(R.id.alFrgInteraction_Ing);
		mActiveListIng.setIsHistory(mCourseInfo.getCourseId(), false);
	}
	
	
	public void successLogin(){  //登录成功时调用
		mActiveListIng.initPageOpration();
	}
	
	
	public void successExit(){   //退出成功时调用
		mActiveListIng.successExitLoginUpdateInfo();
		mActiveListIng.initPageOpration();
	}
}
