/*
 * Shows one class member's details to the teacher. The member object arrives as a serializable
 * Intent extra and is handed as-is to ViewManager_ActTeacherMemberDetails, which fills the layout.
 * This activity only wires the back button in the included header to onBackPressed.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanClassMemberInfo;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_ActTeacherMemberDetails;
import com.iflytek.vocation_edu_cloud.R;

/**
 * 教师端成员详情
 * 
 */
public class Activity_TeacherMemberDetails extends ActivityBase_Voc implements View.OnClickListener {
	private ViewManager_ActTeacherMemberDetails mViewManager;
	private LinearLayout mLiIncludeHeaderLeft;
	private BeanClassMemberInfo info;// 学生对象

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_teacher_member_details);
		info = (BeanClassMemberInfo) getIntent().getSerializableExtra("key_jump2_class_member_details_info");
		initView();
	}

	public void initView() {
		mLiIncludeHeaderLeft = (LinearLayout) findViewById(R.id.include_li_Leftback);
		// The id of this back container is the one matched in onClick, so both must stay the same.
		mLiIncludeHeaderLeft.setOnClickListener(this);
		init();
	}

	private void init() {
		mViewManager = new ViewManager_ActTeacherMemberDetails(Activity_TeacherMemberDetails.this,
				info);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch ((v.getId())) {
		case R.id.include_li_Leftback:
			this.onBackPressed();
			break;
		}
	}
}
