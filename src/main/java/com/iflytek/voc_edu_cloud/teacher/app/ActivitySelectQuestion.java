/*
 * Lets the teacher select exam questions within a chapter, section or knowledge point passed in
 * the Intent, with ViewManager_ActSelectQuestion handling the list. Other screens talk to this one
 * through the default EventBus. The two static helpers post MessageEvents that every registered
 * instance handles on the main thread. One refreshes the selected-question count, and the other
 * finishes the page.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanExamChapter;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_ActSelectQuestion;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

public class ActivitySelectQuestion extends ActivityBase_Voc {

	private BeanExamChapter chapter;
	private BeanExamChapter section;
	private BeanExamChapter knowledge;

	private ViewManager_ActSelectQuestion mViewManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		setContentView(R.layout.act_select_exam_question);

		/********** get knowledge info **********/
		chapter = (BeanExamChapter) getIntent().getSerializableExtra("key_jump2_select_question_chapter");
		section = (BeanExamChapter) getIntent().getSerializableExtra("key_jump2_select_question_section");
		knowledge = (BeanExamChapter) getIntent().getSerializableExtra("key_jump2_select_question_knowledge");

		initTopView();
		initView();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void initTopView() {
		super.initTopView();

		// The most specific level present names the header: knowledge first, then section, then
		// chapter. With none of the three, the page backs out at once and skips wiring the back
		// button, though onCreate still calls initView afterwards.
		if (knowledge != null) {
			mTvHeaderTitle.setText(knowledge.getTitle());
		} else if (section != null) {
			mTvHeaderTitle.setText(section.getTitle());
		} else if (chapter != null) {
			mTvHeaderTitle.setText(chapter.getTitle());
		} else {
			onBackPressed();
			return;
		}

		mLiHeaderLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void initView() {
		mViewManager = new ViewManager_ActSelectQuestion(this, chapter, section, knowledge);
	}
	
	/** msg action */
    public void onEventMainThread(MessageEvent event){
		// A switch on a String throws NullPointerException for a null key, so posters must set
		// one. Other keys are ignored.
		switch (event.getKey()) {
			case "exam_select_questions_change":
				mViewManager.updateSelectedNumber();
				break;

			case "exam_select_questions_close":
				finish();
				break;
		}
    }

	/** send update msg */
	public static void updateSelectedQuestionNumber () {

		// Callable from anywhere without a reference to this activity; no page changes if no
		// instance is registered.
		MessageEvent msg = new MessageEvent();
		msg.setKey("exam_select_questions_change");
		EventBus.getDefault().post(msg);
	}

	/** send close msg */
	public static void closeSelectQuestionPage () {

		// Each registered instance finishes itself on this event, so one post closes every open
		// selection page.
		MessageEvent msg = new MessageEvent();
		msg.setKey("exam_select_questions_close");
		EventBus.getDefault().post(msg);
	}
}
