/*
 * Shows a running or finished quick-answer round for the teacher, handing the activity info and
 * finished flag from the intent to a view manager that holds the answer list. It listens on the
 * default EventBus from onCreate until onDestroy, and each "socket_answer_result" event adds the
 * answering student to that list. Leaving an unfinished round closes the socket resource, and the
 * header back button first posts a refresh request for the activity list.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanAskQuestionEvent;
import com.iflytek.iclasssx.BeanTeacher_MemberInfo;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanStudentMemberInfo;
import com.iflytek.voc_edu_cloud.bean.MessageTeacherEvent;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManagerActivity_Teacher_AnswerIng;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

/**
 * 发起抢答：抢答进行中页面
 */
public class Activity_Teacher_AnswerIng extends ActivityBase_Voc implements
		View.OnClickListener {
	private ViewManagerActivity_Teacher_AnswerIng mViewManager;
	private BeanActiveInfo_Teacher mActiveInfo;
	private boolean isOver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answering);
		EventBus.getDefault().register(this);
		getIntentData();
		initView();
	}

	private void getIntentData() {
		mActiveInfo = (BeanActiveInfo_Teacher) getIntent().getSerializableExtra(
				"key_jump2_t_active");
		// isOver defaults to false, so without the extra the page is treated as still running:
		// title "抢答中" and the socket closed on back.
		isOver = getIntent().getBooleanExtra(
				"key_jump2_teacher_answering", false);
	}

	@Override
	public void initView() {
		// initTopView reads isOver, so getIntentData must have run before initView.
		initTopView();
		mViewManager = new ViewManagerActivity_Teacher_AnswerIng(this,
				mActiveInfo, isOver);
	}

	@Override
	public void initTopView() {
		super.initTopView();
		mLiHeaderLeft.setOnClickListener(this);
		if (isOver) {
			mTvHeaderTitle.setText("抢答");
		}else {
			mTvHeaderTitle.setText("抢答中");
		}
        
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.li_includeHeaderLeft:
			// 发送通知 给活动fragment
			MessageTeacherEvent messageTeacherEven = new MessageTeacherEvent();
			messageTeacherEven.setKey("key_msg_refresh_active_list");
			EventBus.getDefault().post(messageTeacherEven);
			this.onBackPressed();
			break;

		default:
			break;
		}

	}

	public void setTitle(String title) {
		mTvHeaderTitle.setText(title);
	}

	/**
	 * Runs on the main thread for every BeanAskQuestionEvent, and keys other than the answer
	 * result are ignored. The member is copied into a BeanStudentMemberInfo. Its index takes the
	 * view manager's indexRanKing before the counter is raised, so arrival order sets the ranking:
	 * with the counter at 1, the first answer gets 1 and the next gets 2.
	 */
	public void onEventMainThread(BeanAskQuestionEvent beanAskQuestionEvent) {
		if (beanAskQuestionEvent.getKey().equals(
				"socket_answer_result")) {

			BeanTeacher_MemberInfo beanTeacher_MemberInfo = beanAskQuestionEvent
					.getObjectInfo();
			BeanStudentMemberInfo beanStudentMemberInfo = new BeanStudentMemberInfo();
			beanStudentMemberInfo.setUserId(beanTeacher_MemberInfo.getId());
			beanStudentMemberInfo.setDisplayName(beanTeacher_MemberInfo
					.getName());
			beanStudentMemberInfo.setAvatorUrl(beanTeacher_MemberInfo
					.getAvator());
			beanStudentMemberInfo.setStudentNum(beanTeacher_MemberInfo
					.getStudyNum());
			beanStudentMemberInfo.setPerformanceFlag(false);
			beanStudentMemberInfo.setIndex(mViewManager.indexRanKing++);
			mViewManager.setCurrentStudentList(beanStudentMemberInfo);
			return;
		}
	}

	@Override
	public void onBackPressed() {
		if (!isOver) {
			SocketOrderManager.closeResource();
		}

		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

}
