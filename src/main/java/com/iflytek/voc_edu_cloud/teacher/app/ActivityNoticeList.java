/*
 * Shows the list of people who received a course notice. The notice and the course info are read
 * from the intent, the header gets a title and a filter label with its icon, and both objects are
 * handed to ViewManager_ActivityNoticeList, which builds the list. getIntentInfo runs first
 * because initView passes those values on.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanCourseNoticeInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_ActivityNoticeList;
import com.iflytek.vocation_edu_cloud.R;

public class ActivityNoticeList extends ActivityBase_Voc{
	
	private ViewManager_ActivityNoticeList mViewManager;
	private BeanCourseNoticeInfo mNoticeInfo;
	private BeanTeacher_CourseInfo courseInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_notice_list);
		getIntentInfo();
		initTopView();
		initView();
	}

	/**
	 * 获取上一个Activity传过来的data
	 * @return void
	 */
	private void getIntentInfo() {
		// Both extras are cast from Serializable and are null when the intent lacks them.
		mNoticeInfo = (BeanCourseNoticeInfo) getIntent()
				.getSerializableExtra("zhijiaoyunJump2NoticeDetail");
		courseInfo = (BeanTeacher_CourseInfo) getIntent()
				.getSerializableExtra("zhijiaoyunJump2NoticeCourseInfo");
	}
	
	@Override
	public void initTopView() {
		super.initTopView();
		mTvHeaderTitle.setText("公告接收人列表");
		// The right header is made visible with the filter icon and the text "筛选".
		mLiHeaderRight.setVisibility(View.VISIBLE);
		mImgHeaderRight.setImageResource(R.drawable.siftings);
		mTvHeaderRight.setVisibility(View.VISIBLE);
		mTvHeaderRight.setText("筛选");
		mLiHeaderLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The left header runs the normal back handling.
				ActivityNoticeList.this.onBackPressed();
			}
		});
	}
	@Override
	public void initView() {
		mViewManager = new ViewManager_ActivityNoticeList(this, mNoticeInfo, courseInfo);
	}
	
}
