/*
 * Shows per-question statistics for one activity. onCreate reads the activity info, an int "num"
 * and a question list from the intent. It sets the header title from the activity, then passes all
 * three to ViewManager_ActivityStudentsQuestionRight. The manager is built in initView but not
 * stored in a field.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanQuestionStatistics;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_ActivityStudentsQuestionRight;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;

public class ActivityStudentsQuestionRight extends ActivityBase_Voc implements
		View.OnClickListener {

	private int num = 0;
	BeanActiveInfo_Teacher actInfo;
	private ArrayList<BeanQuestionStatistics> questions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_students_question_right);
		actInfo = (BeanActiveInfo_Teacher) getIntent().getSerializableExtra(
				"key_jump_studentquestionright");
		// When the "num" extra is missing, num defaults to 0.
		num = getIntent().getIntExtra("num", 0);
		questions = (ArrayList<BeanQuestionStatistics>) getIntent()
				.getSerializableExtra(
						"zhijiaoyunjump2questionstatisticsresultlist");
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
		mLiHeaderLeft.setOnClickListener(this);
		mTvHeaderTitle.setText(actInfo.getTitle());
		// Prints activity fields to standard output. The line above already calls getTitle on
		// actInfo, so a missing activity extra fails there first.
		System.out.println("time:" + actInfo.getTitle() + "\n"
				+ actInfo.getActId() + "\n" + actInfo.getQuestionId() + "\n"
				+ actInfo.isUploaded() + "\n" + actInfo.getInfo());
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void initView() {
		// The constructed manager is not kept, so this activity holds no reference to it after
		// initView.
		new ViewManager_ActivityStudentsQuestionRight(this, questions,
				actInfo, num);
	}

	@Override
	public void onClick(View v) {
		// Only the header's left item is handled, and it goes through onBackPressed like the
		// system back.
		switch (v.getId()) {
		case R.id.li_includeHeaderLeft:
			onBackPressed();
			break;

		default:
			break;
		}
	}

}
