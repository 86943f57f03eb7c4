/*
 * Shows the sign-in result for the activity passed in the intent. The header title and the back
 * handler are set only when the activity type is sign. The page content is built by a view
 * manager. Socket resources are closed when the page is destroyed.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_Teacher_SignDetails;
import com.iflytek.vocation_edu_cloud.R;

/**
 * 签到结果页面
 */
public class Activity_Teacher_SignDetails extends ActivityBase_Voc implements View.OnClickListener {

    private ViewManager_Teacher_SignDetails mViewManager;
    private BeanActiveInfo_Teacher mActiveInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Read before initTopView, because the header is chosen by this object's activity type.
        mActiveInfo = (BeanActiveInfo_Teacher) intent.getSerializableExtra("key_jump2_t_active_exam_result");
        setContentView(R.layout.act_teacher_sign_details);
        initTopView();
        initView();
    }

    @Override
    public void initTopView() {
        super.initTopView();
        // For any type other than sign, the header keeps its default text and the back area gets
        // no click listener.
        switch (mActiveInfo.getActType()) {
            case sign:
                mTvHeaderTitle.setText("签到结果");
                mLiHeaderLeft.setOnClickListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        mViewManager = new ViewManager_Teacher_SignDetails(this, mActiveInfo);
    }

    @Override
    protected void onDestroy() {
        // Runs before super, so the socket is closed on every destruction of this page, not only
        // on back.
        SocketOrderManager.closeResource();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_includeHeaderLeft:
                Activity_Teacher_SignDetails.this.onBackPressed();
                break;
            default:
                break;
        }
    }
}
