/*
 * Shows a single question in teacher view, read-only. Analysis, correct-answer marks, difficulty
 * and type are shown, and the score is hidden. The question arrives as a serialized extra and is
 * rendered by a fragment chosen from its type. When the intent allows it, a toggle image adds the
 * question to or removes it from the shared selection held by GlobalVariables_Question, then
 * updates the selected count on ActivitySelectQuestion.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.iflytek.voc_edu_cloud.app.base.FragmentActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.fragment.question.FrgChoose;
import com.iflytek.voc_edu_cloud.app.fragment.question.FrgFill;
import com.iflytek.voc_edu_cloud.app.fragment.question.FrgQA;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestInfo;
import com.iflytek.voc_edu_cloud.bean.BeanQuestionShowOption;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Question;
import com.iflytek.vocation_edu_cloud.R;

/**
 * 查看题目详情
 *
 */
public class ActivityViewQuestionDetail extends FragmentActivityBase_Voc implements View.OnClickListener {

	private BeanClassTestInfo questionInfo;
	private boolean canAlert;
	private ImageView selectView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_view_question_detail);
		questionInfo = (BeanClassTestInfo) getIntent().getSerializableExtra("key_jump2_view_question_detail_info");
		// Defaults to true, so callers must pass false explicitly to hide the selection toggle.
		canAlert = getIntent().getBooleanExtra("key_jump2_view_selected_question_can_alert", true);
		initTopView();
		initView();
	}

	@Override
	public void initTopView() {
		super.initTopView();
		tvHeaderTitle.setText("题目详情");
		liHeaderLeft.setOnClickListener(this);
	}

	@Override
	public void initView() {
		BeanQuestionShowOption showOption = new BeanQuestionShowOption();
		showOption.setAnalysis(true);
		showOption.setCanDo(false);
		showOption.setMarkRight(true);
		showOption.setShowDifficulty(true);
		showOption.setShowScore(false);
		showOption.setShowType(true);
		showOption.setTeacher(true);
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		Fragment ft = null;
		// single, multiple and judge questions share the choice fragment; fill and qa each have
		// their own fragment.
		switch (questionInfo.getQuestionType()) {
		case single:
		case multiple:
		case judge:
			ft = FrgChoose.newInstance(questionInfo, showOption, null);
			break;
		case fill:
			ft = FrgFill.newInstance(questionInfo, showOption);
			break;
		case qa:
			ft = FrgQA.newInstance(questionInfo, showOption);
			break;
		}
		// replace removes whatever the container already held, so recreating this screen does not
		// stack fragments.
		transaction.replace(R.id.fl_view_question_detail, ft);
		transaction.commit();
		selectView = (ImageView) findViewById(R.id.act_view_question_detail_select);
		if (canAlert) {
			selectView.setVisibility(View.VISIBLE);
			// The icon starts from the current shared selection, so a question chosen on another
			// screen already shows as selected.
			if (GlobalVariables_Question.hasQuestion(questionInfo)) {
				selectView.setImageResource(R.drawable.detail_select_question_selected);
			} else {
				selectView.setImageResource(R.drawable.detail_select_question_add);
			}
			selectView.setOnClickListener(this);
		} else {
			selectView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.li_includeHeaderLeft:
			onBackPressed();
			break;
		case R.id.act_view_question_detail_select:
			toogleQuestion();
			break;
		}
	}

	/**
	 * A true result from toogleQuestion shows the selected icon and false shows the add icon.
	 * ActivitySelectQuestion's count is then refreshed through a static call after each toggle.
	 */
	public void toogleQuestion() {
		if (GlobalVariables_Question.toogleQuestion(questionInfo)) {
			selectView.setImageResource(R.drawable.detail_select_question_selected);
		} else {
			selectView.setImageResource(R.drawable.detail_select_question_add);
		}
		ActivitySelectQuestion.updateSelectedQuestionNumber();
	}
}
