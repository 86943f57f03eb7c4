/*
 * Hosts the answer-card creation screen. onCreate reads the question, the active activity and a
 * file path from the intent. It then sets up a header whose right action "发布" publishes, and hands
 * the question and activity to ViewManager_ActCreateQuestion. The file path stays in this activity
 * and is given to saveQuestion only on publish.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanClassQuestionInfo;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_ActCreateQuestion;
import com.iflytek.vocation_edu_cloud.R;

/**
 * 创建题目
 */
public class ActivityCreateQuestion extends ActivityBase_Voc implements View.OnClickListener {
    BeanClassQuestionInfo questionInfo;
    private String filePath;
    private BeanActiveInfo_Teacher mActiveInfo;
    ViewManager_ActCreateQuestion mViewManager;

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentView(R.layout.activity_create_question);

        Intent intent = getIntent();
        questionInfo = (BeanClassQuestionInfo) intent.getSerializableExtra("zhijiaoyunjump2activitycreatequestioninfo");
        mActiveInfo = (BeanActiveInfo_Teacher) intent.getSerializableExtra("zhijiaoyunjump2activityfromres");
        // filePath is null when the launching intent has no such extra, and it is passed to
        // saveQuestion unchanged.
        filePath = intent.getStringExtra("zhijiaoyunjump2activityfilepath");

        initTopView();
        initView();
    }

    @Override
    public void initTopView() {
        super.initTopView();
        mTvHeaderRight.setText("发布");
        mTvHeaderTitle.setText("创建答题卡");
        mLiHeaderRight.setVisibility(View.VISIBLE);
        mTvHeaderRight.setVisibility(View.VISIBLE);
        mImgHeaderRight.setVisibility(View.GONE);
        mLiHeaderLeft.setOnClickListener(this);
        // Both header areas route to onClick, which tells them apart by view id.
        mLiHeaderRight.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void initView() {
        mViewManager = new ViewManager_ActCreateQuestion(this, questionInfo, mActiveInfo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_includeHeaderLeft:
                onBackPressed();
                break;
            case R.id.li_includeHeaderRight:
                mViewManager.saveQuestion(filePath);
                break;
        }
    }
}
