/*
 * Shows one discussion reply and its comments through ViewManager_ActCourseDiscussReplyDetail. For
 * a reply that is active and not ended, it sends a detail-open order over the socket when created
 * and the detail-close order when destroyed. Both use the same condition, so every open is paired
 * with a close. Comment-refresh messages from EventBus go to the view manager.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.iclasssx.BeanReplyInfo;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_ActCourseDiscussReplyDetail;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

public class ActivityCourseDiscussReplyDetail extends ActivityBase_Voc implements View.OnClickListener {

    private BeanReplyInfo mReplyInfo; //讨论回复信息
    private ViewManager_ActCourseDiscussReplyDetail mViewManager;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.item_discuss_detail);
        // getIntentInfo must come first: initTopView reads title, and initView and the socket
        // check read mReplyInfo.
        getIntentInfo();
        initTopView();
        initView();
        // Checked after initView, so the view manager exists before the open order goes out;
        // mReplyInfo must be present in the intent.
        if (mReplyInfo.isActive() && !mReplyInfo.isEnd()) {
            SocketOrderManager.discussDetailOpen(mReplyInfo);
        }
    }

    @Override
    public void initTopView() {
        super.initTopView();
        mLiHeaderRight.setVisibility(View.VISIBLE);
        mTvHeaderRight.setVisibility(View.GONE);
        mImgHeaderRight.setVisibility(View.VISIBLE);
        mImgHeaderRight.setImageResource(R.drawable.setting_more_white);
        mLiHeaderRight.setOnClickListener(this);
        // Without a title extra the header falls back to the generic discussion string.
        if (StringUtils.isEmpty(title)) {
            mTvHeaderTitle.setText(getResources().getString(R.string.activity_discuss));
        } else {
            mTvHeaderTitle.setText(title);
        }
        mLiHeaderLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void getIntentInfo() {
        mReplyInfo = (BeanReplyInfo) getIntent().getSerializableExtra("zhijiaoyunjump2classdiscussreplydetail");
        title = getIntent().getStringExtra("key_jump2_class_discuss_title");
    }

    @Override
    public void initView() {
        mViewManager = new ViewManager_ActCourseDiscussReplyDetail(this, mReplyInfo);
    }

    public void onEventMainThread(MessageEvent event) {
        if ("key_msg_refresh_discussion_comment".equals(event.getKey())) {
            // A refresh on the comment key is reported to the view manager as a successful send.
            mViewManager.sendDiscussMsgSuccess();
        }
    }

    @Override
    public void onDestroy() {
        // Same condition as in onCreate, and it runs before super.onDestroy and the EventBus
        // unregister.
        if (mReplyInfo.isActive() && !mReplyInfo.isEnd()) {
            SocketOrderManager.discussDetailClose();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_includeHeaderLeft:
                this.onBackPressed();
                break;
            case R.id.li_includeHeaderRight:
                // The clicked header view is passed on, so settingMore receives the view that was
                // tapped.
                mViewManager.settingMore(v);
                break;
        }

    }
}
