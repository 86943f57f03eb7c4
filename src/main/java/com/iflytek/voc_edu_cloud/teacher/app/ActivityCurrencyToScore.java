/*
 * Opens the create-question screen for a classroom activity. The selected students, their ids, the
 * activity id, a number and a type are taken from the intent. The view manager is built only when
 * the type is positive; otherwise the screen shows an error toast and closes. A later intent
 * delivered to the running activity re-reads the same six extras and passes them to the existing
 * manager through setData. The activity stays on EventBus while alive, and on destroy it also
 * closes SocketOrderManager's resource.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanStudentMemberInfo;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_ActivityCurrencyToScore;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 新通用提问
 */

public class ActivityCurrencyToScore extends ActivityBase_Voc implements View.OnClickListener {
    private String number;
    private BeanActiveInfo_Teacher mActiveInfo;
    private ArrayList<BeanStudentMemberInfo> memberList;
    private ViewManager_ActivityCurrencyToScore mViewManager;
    private String userStudentIds;//上一界面传进的用户学生IDS
    private String activityId;//当前活动ID
    private int type;//是否是初始创建通用提问，通知通用提问详情的一些提问

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_currency_to_score);
        EventBus.getDefault().register(this);
        getIntentInfo();
        initView();
    }

    private void getIntentInfo() {
        mActiveInfo = (BeanActiveInfo_Teacher) (getIntent().getSerializableExtra("key_jump2_t_active"));
        memberList = (ArrayList<BeanStudentMemberInfo>) getIntent().getSerializableExtra("key_jump2_currency_to_score");
        userStudentIds = getIntent().getStringExtra("key_jump2_currency_to_userstudentIds");
        activityId = getIntent().getStringExtra("key_jump2_currency_to_activityId");
        // A missing type extra reads as -1, which initView treats as an error.
        type = getIntent().getIntExtra("key_jump2_currency_to_type", -1);
        number = getIntent().getStringExtra("key_jump2_currency_to_num");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            mActiveInfo = (BeanActiveInfo_Teacher) (intent.getSerializableExtra("key_jump2_t_active"));
            memberList = (ArrayList<BeanStudentMemberInfo>) intent.getSerializableExtra("key_jump2_currency_to_score");
            userStudentIds = intent.getStringExtra("key_jump2_currency_to_userstudentIds");
            activityId = intent.getStringExtra("key_jump2_currency_to_activityId");
            type = intent.getIntExtra("key_jump2_currency_to_type", -1);
            number = intent.getStringExtra("key_jump2_currency_to_num");
            mViewManager.setData(number, memberList, mActiveInfo, userStudentIds, activityId, type);
        }
    }


    @Override
    public void initView() {
        initTopView();
        // Only positive types are accepted: 1 builds the manager, while 0 and the default -1 show
        // "发生未知错误" and finish.
        if (type > 0) {
            mViewManager = new ViewManager_ActivityCurrencyToScore(this, number, memberList, mActiveInfo, userStudentIds, activityId, type);
        } else {
            ToastUtil.showShort(this, "发生未知错误");
            finish();
        }
    }

    @Override
    public void initTopView() {
        super.initTopView();
        mLiHeaderLeft.setOnClickListener(this);
        mTvHeaderTitle.setText("创建提问");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_includeHeaderLeft:
                onBackPressed();
                break;
            // The right header area has no action on this screen.
            case R.id.li_includeHeaderRight:
                break;
        }

    }

    /**
     * Left empty but needed, because greenrobot EventBus register throws when a subscriber has no
     * onEvent method. This handler lets the register call in onCreate succeed.
     */
    public void onEventMainThread(MessageEvent event) {
    }

    @Override
    protected void onDestroy() {
        // Releases SocketOrderManager's resource when the screen is destroyed, before leaving the
        // event bus.
        SocketOrderManager.closeResource();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
