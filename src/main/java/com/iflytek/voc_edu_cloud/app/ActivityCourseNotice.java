/*
 * Shows a course notice detail page. It reads the notice bean from the intent, sets the header
 * title with a back button, and hands the bean to a view manager.
 */
package com.iflytek.voc_edu_cloud.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_ActCourseNotice;
import com.iflytek.voc_edu_cloud.bean.BeanCourseNoticeInfo;
import com.iflytek.vocation_edu_cloud.R;

public class ActivityCourseNotice extends ActivityBase_Voc {

    /**
     * 通知详情对象
     */
    private BeanCourseNoticeInfo mNoticeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bean is read before the views are built because initView passes it to the view
        // manager.
        getIntentInfo();
        setContentView(R.layout.act_notice_detail);
        initTopView();
        initView();
    }

    @Override
    public void initView() {
        // The instance is not kept, and the activity never refers to it again.
        new ViewManager_ActCourseNotice(this, mNoticeInfo);
    }

    @Override
    public void initTopView() {
        super.initTopView();

        mTvHeaderTitle.setText(getResources().getString(R.string.activity_notice_detail));
        mLiHeaderLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 获取详情对象
     */
    private void getIntentInfo() {
        mNoticeInfo = (BeanCourseNoticeInfo) getIntent().getSerializableExtra("zhijiaoyunJump2NoticeDetail");
    }
}
