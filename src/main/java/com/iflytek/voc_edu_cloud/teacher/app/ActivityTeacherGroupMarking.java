/*
 * Hosts group marking for either a teacher or a student, chosen by the serializable
 * "key_jump2_usertype" extra. Its data comes in a nested bundle. The teacher path unpacks the
 * activity, homework item and group info and passes them to ViewManager_ActActivityGroupMarking;
 * the student path passes the whole bundle to ViewManager_ActActivityStuGroupMarking. MediaManager
 * is paused and resumed with the activity and released on destroy. On destroy an EventBus message
 * keyed "zhijiaoyunrefremarknumber" is also posted.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanCurrencySwitch;
import com.iflytek.voc_edu_cloud.bean.BeanGroupInfo;
import com.iflytek.voc_edu_cloud.bean.BeanHomeworkItemInfo;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.teacher.app.manager.MediaManager;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_ActActivityGroupMarking;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_ActActivityStuGroupMarking;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

public class ActivityTeacherGroupMarking extends ActivityBase_Voc implements
		View.OnClickListener {
	private BeanCurrencySwitch.UserType userType;
	private ViewManager_ActActivityGroupMarking mViewManager;
	private ViewManager_ActActivityStuGroupMarking mViewStuManager;
	private Bundle mBundle;
	private BeanHomeworkItemInfo bhInfo;
	private BeanGroupInfo groupInfo;
	private BeanActiveInfo_Teacher mActiveInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_teacher_group_marking);
		// The soft keyboard is kept hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		mBundle = getIntent().getBundleExtra("key_jump2_bundle");
		userType = (BeanCurrencySwitch.UserType) getIntent().getSerializableExtra("key_jump2_usertype");
		initView();
	}

	@Override
	public void initView() {
		// A switch on an enum throws NullPointerException if the extra is missing. Only the
		// Teacher and Student cases build a manager.
		switch (userType) {
		case Teacher:
			mActiveInfo = (BeanActiveInfo_Teacher) mBundle
					.getSerializable("key_jump2_teacher_read_student_ActiveInfo");
			bhInfo = (BeanHomeworkItemInfo) mBundle
					.getSerializable("key_jump2_teacher_read_student_homework_item_info");
			groupInfo = (BeanGroupInfo) mBundle
					.getSerializable("key_jump2_teacher_groupInfo");
			mViewManager = new ViewManager_ActActivityGroupMarking(this,
					mActiveInfo, bhInfo, groupInfo);
			break;
		case Student:
			mViewStuManager = new ViewManager_ActActivityStuGroupMarking(this, mBundle);
			break;
		}
		// initTopView runs after the switch because the teacher title reads bhInfo, which is set
		// above.
		initTopView();
	}

	@Override
	public void initTopView() {
		super.initTopView();
		mLiHeaderLeft.setOnClickListener(this);
		switch (userType) {
		case Teacher:
			String title = bhInfo.getTitle();
			mTvHeaderTitle.setText(title);
			break;
		case Student:
			// The student header starts empty; setTitle lets other code fill it in later.
			mTvHeaderTitle.setText("");
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.li_includeHeaderLeft:
			onBackPressed();
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MediaManager.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MediaManager.resume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Posted on every destroy, whatever the user type, so listeners keyed on this string
		// receive it each time this screen goes away.
		MessageEvent msgEvent = new MessageEvent();
		msgEvent.setKey("zhijiaoyunrefremarknumber");
		EventBus.getDefault().post(msgEvent);
		MediaManager.release();
	}

	/**
	 * This takes a String, so it overloads Activity.setTitle(CharSequence) rather than overriding
	 * it. Calls with a String argument reach this method and change the header text view, not the
	 * window title.
	 */
	public void setTitle(String title) {
		mTvHeaderTitle.setText(title);
	}
}
