/*
 * Shows one course's detail screen for a student. onCreate gets a BeanCourseInfo from saved state
 * or the intent, and finishes at once if none is found. Otherwise it publishes the course id in
 * the shared Socket_key.courseId, builds the header listeners and creates a
 * ViewManager_ActCourseDetail. When the intent carries a push type, initView asks the manager to
 * open that activity. It also closes an older course screen for a different course. onDestroy
 * clears the shared id only when it still holds this course's id.
 */
package com.iflytek.voc_edu_cloud.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.example.qr_codescan.ActivityController;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.voc_edu_cloud.app.base.FragmentActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_ActCourseDetail;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.receiver.ActiveReceiver;
import com.iflytek.vocation_edu_cloud.R;

public class FrgActivityCourse extends FragmentActivityBase_Voc implements View.OnClickListener {

	private ViewManager_ActCourseDetail mViewManager;

	private LinearLayout mHeaderLeft, mHeaderRight;
	
	/**
	 * Public so that other screens can compare it against a course id they want to show.
	 */
	public String courseId = "";
	private BeanCourseInfo mInfo;
	boolean openActive = false;
	ActiveReceiver.GeTuiType getuiType;
	private Activity lastActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate and kept for initView, which may close that earlier screen.
		lastActivity = ActivityController.getLastActivity();
		super.onCreate(savedInstanceState);
		// Marks the shared role flag as student for the code that runs from here on.
		GlobalVariables.isTeacher = false;
		if (savedInstanceState != null) {
			mInfo = (BeanCourseInfo) savedInstanceState
					.getSerializable("zhijiaoyunJump2CourseDetail");
		} else {
			getIntentInfo();
		}
		// With no course info there is nothing to show, so no layout or views are built.
		if (mInfo != null) {
			courseId = mInfo.getCourseId();
			Socket_key.courseId = courseId;
			setNeedBackGesture(false);
			setContentView(R.layout.act_course_detail);
			initTopView();
			initView();
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the shared course id set in onCreate, unless another screen has set its own since.
		if (StringUtils.isEqual(courseId, Socket_key.courseId)) {
			Socket_key.courseId = "";
		}
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		mViewManager.setTipLineWidth();
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("zhijiaoyunJump2CourseDetail", mInfo);
	}

	@Override
	public void initTopView() {
		mHeaderLeft = (LinearLayout) findViewById(R.id.IvCourseDetailHeaderLeft);
		mHeaderRight = (LinearLayout) findViewById(R.id.IvCourseDetailHeaderRight);
		// 添加监听器
		mHeaderLeft.setOnClickListener(this);
		mHeaderRight.setOnClickListener(this);
	}

	@Override
	public void initView() {

		mViewManager = new ViewManager_ActCourseDetail(this, mInfo);
		// Only set when the intent named a valid push type. Suppose the screen before this one
		// showed course A and this one shows B: that screen is removed from the controller and
		// finished. If it also showed B, it stays.
		if(this.getuiType != null){
			this.openActive(getuiType);
			if(lastActivity != null && lastActivity.getClass() == FrgActivityCourse.class)
			{
				FrgActivityCourse lastCourseDetailActivity = (FrgActivityCourse)lastActivity;
				if(!StringUtils.isEqual(this.courseId, lastCourseDetailActivity.courseId)){
					ActivityController.removeActivity(lastActivity);
					lastActivity.finish();
				} 
			}
		}
	}

	public void openActive(ActiveReceiver.GeTuiType types){
		mViewManager.openActive(types);
	}
	
	/**
	 * <p>
	 * Description:获取Intent的Bundle
	 * </p>
	 * 
	 */
	private void getIntentInfo() {

		Intent mIntent = getIntent();
		
		mInfo = (BeanCourseInfo) mIntent
				.getSerializableExtra("zhijiaoyunJump2CourseDetail");
		String type = mIntent.getStringExtra("key_my_course2_course_getuitype");
		// valueOf throws when type is null or matches no constant. The exception is swallowed, so
		// getuiType stays null and initView opens no activity.
		try {
			getuiType = ActiveReceiver.GeTuiType.valueOf(type);
		} catch(Exception e) {

		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.IvCourseDetailHeaderLeft:
			onBackPressed();
			break;
		case R.id.IvCourseDetailHeaderRight:
			// Passes the current course info on, so the member screen shows the same course.
			JumpManager.jump2MemberDetails(this, mInfo, "");
			break;
		default:
			break;
		}
	}
}
