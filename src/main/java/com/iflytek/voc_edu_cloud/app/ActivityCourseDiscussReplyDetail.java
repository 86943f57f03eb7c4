/*
 * Shows one discussion reply and its follow-up comments, drawn by a view manager from a reply bean
 * passed in the intent. Both header buttons share this activity's onClick, which dispatches by
 * view id. The right "more" button is only wired when the reply belongs to the current user.
 * Comment-refresh events received through EventBus, from onCreate until onDestroy, tell the view
 * manager that a follow-up was sent.
 */
package com.iflytek.voc_edu_cloud.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.iclasssx.BeanReplyInfo;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_ActCourseDiscussReplyDetail;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

/**
 * 类描述：课程讨论详情回复界面
 */
public class ActivityCourseDiscussReplyDetail extends ActivityBase_Voc implements View.OnClickListener {

    private ViewManager_ActCourseDiscussReplyDetail mViewManager;
    private BeanReplyInfo mReplyInfo; // 回复人消息对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.item_discuss_detail);
        // This must run before initTopView and initView, since both read mReplyInfo; a missing
        // extra would make the isMeReply call fail.
        getIntentInfo();
        initTopView();
        initView();
    }

    @Override
    public void initTopView() {
        super.initTopView();
        // Only the author of the reply gets the icon-style right button; for other users it is
        // never made visible and gets no listener.
        if (mReplyInfo.isMeReply()) {
            mLiHeaderRight.setVisibility(View.VISIBLE);
            mTvHeaderRight.setVisibility(View.GONE);
            mImgHeaderRight.setVisibility(View.VISIBLE);
            mImgHeaderRight.setImageResource(R.drawable.setting_more_white);
            mLiHeaderRight.setOnClickListener(this);
        }

        mTvHeaderTitle.setText(getResources().getString(R.string.activity_discuss));
        mLiHeaderLeft.setOnClickListener(this);
    }

    /**
     * 获取intent传递信息
     */
    private void getIntentInfo() {
        mReplyInfo = (BeanReplyInfo) getIntent().getSerializableExtra("zhijiaoyunjump2classdiscussreplydetail");
    }

    @Override
    public void initView() {
        mViewManager = new ViewManager_ActCourseDiscussReplyDetail(this, mReplyInfo);
    }

    /**
     * 跟帖发表成功刷新讨论列表
     *
     * @param event
     */
    public void onEventMainThread(MessageEvent event) {
        if ("key_msg_refresh_discussion_comment".equals(event.getKey())) {
            // Any other event key is ignored.
            mViewManager.sendDiscussMsgSuccess();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_includeHeaderLeft:
                onBackPressed();
                break;
            case R.id.li_includeHeaderRight:
                // The clicked header view is passed on to the view manager.
                mViewManager.settingMore(v);
                break;
            default:
                break;
        }
    }

}
