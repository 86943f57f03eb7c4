/*
 * Shows the question picker for one chapter or section while an exam is being built. It reads the
 * chapter and section beans from the launching intent, titles the header from them, and hands both
 * to ViewManager_ActSelectQuestionChapter, which builds the rest of the page. It listens on the
 * default EventBus from onCreate until onDestroy, refreshing the selected count or finishing when
 * other screens post the matching keys.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanExamChapter;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_ActSelectQuestionChapter;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

/**
 * 发布考试-选择题目-两级界面
 */
public class ActivitySelectQuestionChapter extends ActivityBase_Voc {

    private BeanExamChapter chapter;
    private BeanExamChapter section;
    private ViewManager_ActSelectQuestionChapter mViewManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.act_select_question_chapter);
        // Either extra may be absent, leaving its field null; the view manager receives both as
        // they are.
        chapter = (BeanExamChapter) getIntent().getSerializableExtra("key_jump2_select_question_chapter");
        section = (BeanExamChapter) getIntent().getSerializableExtra("key_jump2_select_question_section");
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
        // The section title takes priority over the chapter title; with neither, a generic
        // pick-from-the-bank title is shown.
        if (section != null) {
            mTvHeaderTitle.setText(section.getTitle());
        } else if (chapter != null) {
            mTvHeaderTitle.setText(chapter.getTitle());
        } else {
            mTvHeaderTitle.setText("从题库中选取");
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
        mViewManager = new ViewManager_ActSelectQuestionChapter(this, chapter, section);
    }

    /**
     * EventBus delivers this on the main thread; keys other than the two below are ignored.
     */
    public void onEventMainThread(MessageEvent event) {
        switch (event.getKey()) {
            case "exam_select_questions_change":
                mViewManager.updateSelectedNumber();
                break;
            case "exam_select_questions_close":
                finish();
                break;
        }
    }
}
