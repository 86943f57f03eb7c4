/*
 * Hosts a course discussion detail page whose content is drawn by a view manager built from intent
 * extras. The activity is registered with EventBus from onCreate until onDestroy. When a
 * reply-refresh event arrives, it reloads the discussion list and, for a resource not opened from
 * an activity, marks it as studied if it is not yet studied.
 */
package com.iflytek.voc_edu_cloud.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.manager.Manager_FrgCoursewareClick;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_ActCourseDiscuss;
import com.iflytek.voc_edu_cloud.bean.BeanResource;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

/**
 * 类描述：课程讨论详情activity
 */
public class ActivityCourseDiscuss extends ActivityBase_Voc {

    private ViewManager_ActCourseDiscuss mViewManager;
    private boolean mIsActive = false; // 是否是活动跳转过来
    private BeanResource mResInfo;
    private boolean isEnd = false; // 是否结束
    private String mActiveId = "";
    private Manager_FrgCoursewareClick mUpdateStudyStateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.act_course_discuss);
        // The extras must be read before initTopView and initView, because initView hands all of
        // them to the view manager.
        getIntentInfo();
        initTopView();
        initView();
    }

    /**
     * 获取intent传递信息
     */
    private void getIntentInfo() {
        Intent intent = getIntent();
        mResInfo = (BeanResource) intent.getSerializableExtra("zhijiaoyunjump2classdiscuss");
        mIsActive = intent.getBooleanExtra("isActive", false);
        // A missing extra gives null here, replacing the "" default.
        mActiveId = intent.getStringExtra("bbsActiveId");
        isEnd = intent.getBooleanExtra("key_jump2_class_discuss_end", false);
    }

    public void updateStudyState() {
        // This needs mResInfo to be non-null. The study status is updated only for a non-activity
        // entry whose resource is not yet studied, and each call builds a new manager keyed by the
        // resource id.
        if (!mIsActive && !mResInfo.isStudy()) {
            mUpdateStudyStateManager = new Manager_FrgCoursewareClick(
                    mResInfo.getId());
            mUpdateStudyStateManager.updateStudyStatus(mResInfo);
        }
    }

    @Override
    public void initTopView() {
        super.initTopView();

        mTvHeaderTitle.setText(getResources().getString(R.string.activity_discuss));
        mLiHeaderLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initView() {
        mViewManager = new ViewManager_ActCourseDiscuss(this, mResInfo, mIsActive, mActiveId, isEnd);
    }

    /**
     * 回复发表成功刷新讨论列表
     *
     * @param event
     */
    public void onEventMainThread(MessageEvent event) {
        // Events with any other key are ignored.
        if ("key_msg_refresh_discussion_reply".equals(event.getKey())) {
            mViewManager.onRefresh();
            // After a reply is posted, the resource may also be marked as studied.
            updateStudyState();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
