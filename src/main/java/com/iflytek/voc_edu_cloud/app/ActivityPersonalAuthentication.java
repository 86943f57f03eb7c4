/*
 * Personal verification screen with a submit button in the header.
 * ViewManager_ActPersonalAuthentication owns the form and receives the header's right button. When
 * launched with isAfterAutentication set, it switches to a member page chosen by the role in the
 * locally stored user info. A school picked in another activity returns through onActivityResult
 * and is handed to the view manager.
 */
package com.iflytek.voc_edu_cloud.app;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_ActPersonalAuthentication;
import com.iflytek.voc_edu_cloud.bean.BeanChooseSchoolInfo;
import com.iflytek.voc_edu_cloud.bean.BeanUserInfo;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.vocation_edu_cloud.R;

public class ActivityPersonalAuthentication extends ActivityBase_Voc implements
		View.OnClickListener {
	/**
	 * This request and result pair must match what the school picker uses, or the chosen school is
	 * ignored.
	 */
	public static final int REQUESTCODE = 0;
	public static final int RESULTCODE = 1;
	/**
	 * Role values. showVipPage also treats any role above 1 as a teacher.
	 */
	public static final int Teacher = 0;      //老师
	public static final int Student = 1;      //学生
	private TextView mTvAuthenTitle;
	private ViewManager_ActPersonalAuthentication mViewManager;
	private boolean isAfterAutentication;
	private BeanChooseSchoolInfo schoolInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_personal_authentication);
		isAfterAutentication = getIntent()
				.getBooleanExtra("isAfterAutentication", false);

		initTopView();
		initView();
		// Runs after initView because it uses mTvAuthenTitle and mViewManager, which are created
		// there.
		if (isAfterAutentication) {
			showVipPage();
		}

	}

	/** 显示会员后的页面   **/
	private void showVipPage() {
		BeanUserInfo userInfo = GlobalVariables.getLocalUserInfo();
		mLiHeaderRight.setVisibility(View.GONE);
		mTvAuthenTitle.setVisibility(View.GONE);
		// Roles 0 and 2 both reach the teacher branch. An unverified teacher gets no member page,
		// only the hidden submit button and title. A negative role matches neither branch.
		if (userInfo.getRole() == Teacher|| userInfo.getRole() > Student) {// 老师
			//老师已认证则显示会员页面
			if(userInfo.isAuthen()){
				mTvHeaderTitle.setText("我是老师");
				mViewManager.showVipTeacherPage(userInfo);
			}
		} else if (userInfo.getRole() == Student) {// 学生
			mTvHeaderTitle.setText("我是学生");
			mViewManager.showVipStudentPage(userInfo);
		}
	}

	@Override
	public void initView() {
		mTvHeaderTitle.setText("个人认证");
		mLiHeaderRight.setVisibility(View.VISIBLE);
		mImgHeaderRight.setVisibility(View.GONE);
		mTvHeaderRight.setVisibility(View.VISIBLE);
		mTvHeaderRight.setText("提交");
		mLiHeaderLeft.setOnClickListener(this);
		mTvAuthenTitle = (TextView) findViewById(R.id.tv_authen_title);
		mViewManager = new ViewManager_ActPersonalAuthentication(this,
				mLiHeaderRight);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.li_includeHeaderLeft:
			onBackPressed();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The returned data is read only for the matching pair; super is called in every case.
		if (resultCode == RESULTCODE && requestCode == REQUESTCODE) {
			schoolInfo = (BeanChooseSchoolInfo) data
					.getSerializableExtra("schoolInfo");
			mViewManager.setSchoolInfo(schoolInfo);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The view manager re-lays out its bar after rotation or another configuration change.
        mViewManager.initViewBar();
    }
}
