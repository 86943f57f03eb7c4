/*
 * Lets a teacher view and save how students may join a course. The course bean from the intent
 * goes to ViewManager_ActJoinCourseWay, which builds the page. The header's right text button,
 * labelled save, calls its saveJoinWay, and the left area goes back.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_ActJoinCourseWay;
import com.iflytek.vocation_edu_cloud.R;

public class ActivityJoinCourseWay extends ActivityBase_Voc implements View.OnClickListener {

	private ViewManager_ActJoinCourseWay mViewManager;
	private BeanTeacher_CourseInfo courseInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_join_course_way);
		
		Intent it = getIntent();
		// Read before initView so that the view manager receives it.
		courseInfo = (BeanTeacher_CourseInfo) it.getSerializableExtra("zhijiaoyunjump2coursesetdetails");
		
		initTopView();
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void initTopView() {
		super.initTopView();
		mTvHeaderRight.setText("保存");
		mTvHeaderTitle.setText("加入方式");
		// Shows the right header area as a text button: the text is visible and the image is
		// hidden.
		mLiHeaderRight.setVisibility(View.VISIBLE);
		mTvHeaderRight.setVisibility(View.VISIBLE);
		mImgHeaderRight.setVisibility(View.GONE);
		mLiHeaderLeft.setOnClickListener(this);
		mLiHeaderRight.setOnClickListener(this);
	}

	@Override
	public void initView() {
		mViewManager = new ViewManager_ActJoinCourseWay(this,courseInfo);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.li_includeHeaderLeft:
			this.onBackPressed();
			break;
		case R.id.li_includeHeaderRight:
			mViewManager.saveJoinWay();
			break;
		default:
			break;
		}
	}


}
