/*
 * Shows either the in-school course list or the all-courses list, chosen by an intent flag that
 * defaults to in-school, and creates only the matching view manager. It also listens on EventBus
 * so a successful authentication can refresh the in-school list.
 */
package com.iflytek.voc_edu_cloud.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_AllCourseFoundList;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_InSchoolFoundList;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

/**
 * 功能说明：发现-校内课程/全部课程列表
 */
public class ActivityFoundCourseList extends ActivityBase_Voc{
	private ViewManager_AllCourseFoundList mViewAllCourseManager;
	private ViewManager_InSchoolFoundList mViewInSchoolManager;
	private boolean mIsSchoolCourse;//是否校内课程
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frg_actfrg_tab_main_found);
		EventBus.getDefault().register(this);
		// A missing extra opens the in-school list.
		mIsSchoolCourse = getIntent().getBooleanExtra("zhijiaoyunJump2Coursefoundschoolcourse", true);
		initTopView();
		initView();
	}
	@Override
	public void initTopView() {// 头部
		super.initTopView();
		if(mIsSchoolCourse){//校内课程
			mTvHeaderTitle.setText("校内课程");
			// The icon to the right of the title appears only for in-school courses.
			findViewById(R.id.iv_includeHeaderTitleRight).setVisibility(View.VISIBLE);
		}else {//全部课程
			mTvHeaderTitle.setText("全部课程");
		}
		mLiHeaderRight.setVisibility(View.VISIBLE);
		mImgHeaderRight.setImageResource(R.drawable.member_title_serch);
		mLiHeaderLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void initView() {
		// Only one manager is created, so the other field stays null for the life of the activity.
		if(mIsSchoolCourse){//校内课程
			mViewInSchoolManager = new ViewManager_InSchoolFoundList(this);
		} else {//全部课程
			mViewAllCourseManager = new ViewManager_AllCourseFoundList(this);
		}
	}
	public void onEventMainThread(MessageEvent event){
		// 只有校内课程页面才有认证相关的管理器
		if(event.getKey().equals("zhijiaoyunAuthenticationSuccess") && mViewInSchoolManager != null){
			mViewInSchoolManager.isAuthentication();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		EventBus.getDefault().unregister(this);
	}
}
