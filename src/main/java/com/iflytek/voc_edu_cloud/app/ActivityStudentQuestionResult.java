/*
 * Shows one student's answer details for a classroom activity and lets the viewer award a score.
 * The result and activity info come from the intent and go to
 * ViewManager_ActStudentQuestionResult, which renders the answers. When the result belongs to
 * someone else and the question type is 2, the header's right button opens a PpwMarkScore popup. A
 * positive score entered there is handed to the view manager. updateScore shows a score in the
 * header and, for activities not yet uploaded, posts a refresh event on EventBus.
 */
package com.iflytek.voc_edu_cloud.app;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanSocketEvent;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_ActStudentQuestionResult;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_ActiveResult;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.view.PpwMarkScore;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

public class ActivityStudentQuestionResult extends ActivityBase_Voc
        implements View.OnClickListener {

    private BeanTeacher_ActiveResult activeResult;
    private BeanActiveInfo_Teacher actInfo;
    private View rootView;
    private ViewManager_ActStudentQuestionResult mViewManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNeedBackGesture(false);
        setContentView(R.layout.activity_student_question_result);

        activeResult = (BeanTeacher_ActiveResult) (getIntent()
                .getSerializableExtra("key_jump2_question_result_info"));
        actInfo = (BeanActiveInfo_Teacher) getIntent().getSerializableExtra("zhijiaoyunjump2classactiveinfo");
        // The window's decor view anchors the score popup.
        rootView = getWindow().getDecorView();
        initTopView();
        initView();
    }

    @Override
    public void initTopView() {
        super.initTopView();
        // Scoring is offered only when viewing someone else's result and the question type is 2;
        // in every other case the right button gets no click listener here.
        if (StringUtils.isEqual(activeResult.getUserId(), GlobalVariables.getUserId())) {
            mTvHeaderTitle.setText("我的答题详情");
        } else {
            mTvHeaderTitle.setText(activeResult.getDisPlayName() + "的答题详情");

            if (actInfo.getQuestionType() == 2) {
                mLiHeaderRight.setVisibility(View.VISIBLE);
                mLiHeaderRight.setOnClickListener(this);
            }
        }
        mLiHeaderLeft.setOnClickListener(this);
    }

    public void updateScore(int score) {
        // A zero or negative score clears the header text instead of showing a number: 5 shows "5"
        // and 0 shows nothing.
        if (score > 0) {
            mTvHeaderRight.setText("" + score);
        } else {
            mTvHeaderRight.setText("");
        }

        //活动未上传时通知刷新活动信息
        if (!actInfo.isUploaded()) {
            BeanSocketEvent event = new BeanSocketEvent();
            event.setKey("key_msg_refresh_active_info");
            event.setActiveInfo(actInfo);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void initView() {
        mViewManager = new ViewManager_ActStudentQuestionResult(ActivityStudentQuestionResult.this,
                actInfo, activeResult);
    }

    @Override
    public void onBackPressed() {
        // Socket resources are closed on every back press, including the header's left button,
        // which routes through here.
        SocketOrderManager.closeResource();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_includeHeaderLeft:
                onBackPressed();
                break;
            case R.id.li_includeHeaderRight:
                PpwMarkScore ppw = new PpwMarkScore(ActivityStudentQuestionResult.this, actInfo, setPriseMarkListener);
                ppw.showAtLocation(rootView, Gravity.TOP, 0, 0);
                break;
        }
    }

    private PpwMarkScore.IBtnOnClickListener setPriseMarkListener = new PpwMarkScore.IBtnOnClickListener() {


        @Override
        public void onClickSetScore(String score, Object mBrinfo) {
            // Empty input is ignored. Otherwise the text must be a decimal integer for parseInt,
            // and only values above zero reach the view manager, so "0" is dropped.
            if (!StringUtils.isEmpty(score)) {
                int scoreInt = Integer.parseInt(score);
                if (scoreInt > 0) {
                    mViewManager.setScore(scoreInt);
                }
            }
        }
    };
}
