/*
 * Shows result statistics for one activity. onCreate reads the activity info and a result list
 * from intent extras. initTopView then sets the header by activity type, and initView hands both
 * values to ViewManager_ActStatisticsSign. Both exits, the system back and the header's left item,
 * go through onBackPressed, which calls SocketOrderManager.closeResource first.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_ActiveResult;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_ActStatisticsSign;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;

/**
 * 签到统计界面
 */
public class ActivityStatisticsSign extends ActivityBase_Voc {

	private BeanActiveInfo_Teacher mActiveInfo;
	private ViewManager_ActStatisticsSign mViewManager;
	private ArrayList<BeanTeacher_ActiveResult> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_student_statistics_sign);
		mActiveInfo = (BeanActiveInfo_Teacher) getIntent()
				.getSerializableExtra("key_jump2_t_active");
		// This is an unchecked cast, and it yields null when the extra is absent; the list is
		// passed to the view manager as is.
		list = (ArrayList<BeanTeacher_ActiveResult>) getIntent()
				.getSerializableExtra("zhijiaoyunjump2questionstatisticsresultlist");
		initTopView();
		initView();
	}

	@Override
	public void initView() { 
		mViewManager =new ViewManager_ActStatisticsSign(this, mActiveInfo, list);
	}

	@Override
	public void initTopView() {
		super.initTopView();
		// A switch on an enum throws NullPointerException if getActType returns null. Only the
		// sign type shows the right-hand filter item; exam uses a fixed title and question uses
		// the activity's own title.
		switch (mActiveInfo.getActType()) {
		case exam:
			mTvHeaderTitle.setText("分析答题");
			break;
		case question:
			mTvHeaderTitle.setText(mActiveInfo.getTitle());
			break;
		case sign:
			mTvHeaderTitle.setText("签到统计数据");
			mLiHeaderRight.setVisibility(View.VISIBLE);
			mImgHeaderRight.setImageResource(R.drawable.siftings);
			mTvHeaderRight.setVisibility(View.VISIBLE);
			mTvHeaderRight.setText("筛选");
			break;
		default:
			break;
		}
		// Routing through onBackPressed makes the header button release the socket resource
		// exactly as the system back does.
		mLiHeaderLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// closeResource runs before super.onBackPressed, so it happens before the activity
		// finishes.
		SocketOrderManager.closeResource();
		super.onBackPressed();
	}
}
