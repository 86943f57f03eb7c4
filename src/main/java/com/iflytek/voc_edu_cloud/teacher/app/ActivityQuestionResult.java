/*
 * Shows the results of one question activity, passed in as a serialized BeanActiveInfo_Teacher,
 * and leaves the result display to ViewManager_ActQuestionResult. The header shows the activity
 * title. For question types below 2 it also shows an analysis button that asks the view manager to
 * open statistics. While alive, the screen listens on the default EventBus for refresh events. On
 * each one it updates the held info and reloads data when the info is not uploaded.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanSocketEvent;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_ActQuestionResult;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

public class ActivityQuestionResult extends ActivityBase_Voc implements View.OnClickListener {

	private ViewManager_ActQuestionResult mViewManager;
	BeanActiveInfo_Teacher activeInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_question_result);


		// Must be non-null: initTopView and the view manager both read it at once.
		activeInfo = (BeanActiveInfo_Teacher)getIntent().getSerializableExtra("zhijiaoyunjump2activityactiveinfo");
		
		initTopView ();
		initView ();

	}
	
	@Override
	public void initTopView() {
		super.initTopView();
		
		mTvHeaderTitle.setText(activeInfo.getTitle());
		
		mLiHeaderLeft.setOnClickListener(this);
		
		// Types 0 and 1, and any negative value, get the analysis button. Type 2 and above leave
		// the right header slot as the base class set it.
		if (activeInfo.getQuestionType() < 2) {
			mLiHeaderRight.setVisibility(View.VISIBLE);
			mImgHeaderRight.setVisibility(View.GONE);
			mTvHeaderRight.setVisibility(View.VISIBLE);
			mTvHeaderRight.setText(getResources().getString(R.string.analysis));
			mLiHeaderRight.setOnClickListener(this);
		}
	}

	@Override
	public void initView() {
		mViewManager = new ViewManager_ActQuestionResult(this, activeInfo);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/********************** msg action **********************/
	public void onEventMainThread(BeanSocketEvent msg) {
		if (StringUtils.isEqual("key_msg_refresh_active_info", msg.getKey())){
			// Only the info payload is copied into the existing object, so the view manager, which
			// was given this same object, sees the new values.
			activeInfo.setInfo(msg.getActiveInfo().getInfo());
			if (!activeInfo.isUploaded()){
				mViewManager.getData();
			}
		}
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	/********************** event action **********************/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.li_includeHeaderLeft:
				onBackPressed();
				break;
			case R.id.li_includeHeaderRight:
				mViewManager.jump2stastics();
				break;
	
			default:
				break;
		}
	}

	
}
