/*
 * Runs a topic discussion screen. It reads the discussion resource, title and ended flag from the
 * intent, puts the current class id and the socket's course id on the resource, and hands all of
 * it to ViewManager_ActCourseDiscuss. While the discussion is active and not ended, the header
 * shows an end button. That button's visibility also serves as the running flag: leaving through
 * the back key or the left header then opens a confirmation dialog instead of closing. Replies
 * pushed over the socket and refresh messages arrive through EventBus and go to the view manager.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.iclasssx.BeanSocketEvent;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.mobile.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Resource;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_ActCourseDiscuss;
import com.iflytek.voc_edu_cloud.view.VocExitDlg;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

/**
 * 话题讨论
 */
public class ActivityCourseDiscuss extends ActivityBase_Voc implements View.OnClickListener, VocExitDlg.ICustom1DlgOpration {

    private String title; // 获取主题

    private BeanTeacher_Resource mResInfo;
    private ViewManager_ActCourseDiscuss mViewManager;

    /**
     * Stays false when the intent has no ended-flag extra.
     */
    private boolean isEnd = false;

    private VocExitDlg mVocExitDlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.act_course_discuss);
        getIntentInfo();
        initTopView();
        initView();
    }

    private void getIntentInfo() {
        mResInfo = (BeanTeacher_Resource) getIntent().getSerializableExtra("zhijiaoyunjump2classdiscuss");
        title = getIntent().getStringExtra("key_jump2_class_discuss_title");
        isEnd = getIntent().getBooleanExtra("key_jump2_class_discuss_end", false);

        if (mResInfo != null) {
            // The class id comes from GlobalVariables and the course id from the static Socket_key
            // field, not from the intent.
            mResInfo.setClassId(GlobalVariables.getCurrentClassId());
            mResInfo.setCourseId(Socket_key.courseId);
        }
    }

    @Override
    public void initTopView() {
        super.initTopView();
        if (StringUtils.isEmpty(title)) {
            mTvHeaderTitle.setText(getResources().getString(R.string.activity_discuss));
        } else {
            mTvHeaderTitle.setText(title);
        }
        mLiHeaderLeft.setOnClickListener(this);

        // mResInfo is used here without a null check, so the intent must carry the resource extra.
        if (!isEnd && mResInfo.isActive()) {
            mLiHeaderRight.setVisibility(View.VISIBLE);
            mImgHeaderRight.setVisibility(View.GONE);
            mTvHeaderRight.setVisibility(View.VISIBLE);
            mTvHeaderRight.setText(getResources().getString(R.string.activity_discuss_over));
            mLiHeaderRight.setOnClickListener(this);
        }
    }

    @Override
    public void initView() {
        mViewManager = new ViewManager_ActCourseDiscuss(this, mResInfo, isEnd, title);
        // The dialog is created once and reused, and setListener routes its buttons to exitConfirm
        // and exitCancel.
        if (mVocExitDlg == null) {
            mVocExitDlg = new VocExitDlg(this, "退出讨论", "确定结束当前讨论？", "确定", "取消");
        }
        mVocExitDlg.setListener(this);
    }

    /**
     * A running discussion (end button visible) gets the confirmation dialog; otherwise the screen
     * finishes directly, without going through onBackPressed.
     */
    public void close() {
        if (mLiHeaderRight.getVisibility() == View.VISIBLE) {
            showDialog();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key is routed to close(), so a running discussion asks for confirmation
                // before leaving.
                close();
                break;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Only a live discussion sends closeResource over the socket before the normal back
        // handling.
        if (mResInfo.isActive() && !isEnd) {
            SocketOrderManager.closeResource();
        }
        super.onBackPressed();
    }

    public void onEventMainThread(MessageEvent event) {
        if ("key_msg_refresh_discussion_reply".equals(event.getKey())) {
            mViewManager.onRefresh();
        }
    }

    public void onEventMainThread(BeanSocketEvent event) {
        if ("socket_discuss_add".equals(event.getKey())) {
            // A reply pushed over the socket is passed straight to the view manager as one new
            // item, unlike the MessageEvent path, which calls onRefresh.
            mViewManager.addNewDiscuss(event.getmReplyInfo());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVocExitDlg != null) {
            // Dismissing before the activity is gone keeps the dialog's window from outliving it.
            mVocExitDlg.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_includeHeaderLeft:
                if (mLiHeaderRight.getVisibility() == View.VISIBLE) {
                    showDialog();
                } else {
                    onBackPressed();
                }
                break;
            case R.id.li_includeHeaderRight: // 结束话题讨论
                // The right header ends the discussion directly, without the dialog; the dialog
                // only appears when leaving.
                mViewManager.overDiscussActive();
                break;
            default:
                break;
        }

    }

    /** 弹出结束对话Dialog */
    public void showDialog() {
        mVocExitDlg.show();
    }

    @Override
    public void exitConfirm() {
        mVocExitDlg.dismiss();
        // Confirm ends the discussion but does not close this screen.
        mViewManager.overDiscussActive();
    }

    @Override
    public void exitCancel() {
        if (mVocExitDlg != null) {
            mVocExitDlg.dismiss();
        }
        // Cancel does not end the discussion but still leaves the page through onBackPressed,
        // which sends closeResource when the resource is active and not ended.
        onBackPressed();
    }
}
