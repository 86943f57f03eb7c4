/*
 * Shows a course notice's details to the teacher and offers a header link to who has read it.
 * onCreate reads the notice and the course from the launching intent first, because the header
 * setup reads the notice's unread count and the click handler passes both objects on to
 * JumpManager. The body is built by ViewManager_ActCourseNotice from the same notice object.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanCourseNoticeInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_ActCourseNotice;
import com.iflytek.vocation_edu_cloud.R;

/**
 * className：ActivityCourseNotice <BR>
 * description：课程通知详情界面 <BR>
 * 1、展示通知内容 <BR>
 * 2、点击右上角 查看通知阅读情况列表 <BR>
 */
public class ActivityCourseNotice extends ActivityBase_Voc {
    private BeanCourseNoticeInfo mNoticeInfo; //通知详情
    private BeanTeacher_CourseInfo courseInfo;
    private Context mContext; // 上下文对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentInfo();
        setContentView(R.layout.act_notice_detail);

        initTopView();
        initView();
    }


    @Override
    public void initView() {
        new ViewManager_ActCourseNotice(ActivityCourseNotice.this, mNoticeInfo);
    }

    @Override
    public void initTopView() {
        super.initTopView();

        mTvHeaderTitle.setText(getResources().getString(R.string.activity_notice_detail));

        mLiHeaderRight.setVisibility(View.VISIBLE);
        mImgHeaderRight.setVisibility(View.GONE);
        mTvHeaderRight.setVisibility(View.VISIBLE);
        // The right header label shows the unread count: 3 gives "3 人未读" and 0 gives "全部已读". A
        // negative count matches neither branch and leaves the label text unchanged.
        if (mNoticeInfo.getNoReadCount() > 0) {
            mTvHeaderRight.setText(mNoticeInfo.getNoReadCount() + " 人未读");
        } else if (mNoticeInfo.getNoReadCount() == 0) {
            mTvHeaderRight.setText("全部已读");
        }

        mLiHeaderLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mLiHeaderRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.jump2ActivityNoticeList(mContext, mNoticeInfo, courseInfo);
            }
        });
    }

    private void getIntentInfo() {
        // mContext holds this activity so the anonymous click listener below has a context for the
        // jump.
        mContext = this;
        mNoticeInfo = (BeanCourseNoticeInfo) getIntent().getSerializableExtra("zhijiaoyunJump2NoticeDetail");
        courseInfo = (BeanTeacher_CourseInfo) getIntent().getSerializableExtra("zhijiaoyunJump2NoticeCourseInfo");
    }
}
