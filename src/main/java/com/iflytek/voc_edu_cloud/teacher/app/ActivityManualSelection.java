/*
 * Lets the user pick members by hand for a teacher activity. The activity bean, the student ids
 * and the activity id arrive in the intent and all go to ViewManagerActivityManualSelection, which
 * does the list work. A "key_frg_choose_class" MessageEvent hands the view manager a new list to
 * show, and a tap on the right header asks it to go on to the score screen. Going back closes
 * socket resources only when there is no activity id.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.bean.MessageHomeworkData;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManagerActivityManualSelection;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Description : 手动选择成员
 */

public class ActivityManualSelection extends ActivityBase_Voc implements View.OnClickListener
{

    private ViewManagerActivityManualSelection mViewManager;
    /**  上一个页面传给我的活动对象  */
    private BeanActiveInfo_Teacher mActiveInfo;
    private String studentIds;
    private String activityId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.act_manual_selection);
        EventBus.getDefault().register(this);
        getIntentData();
        // Needs getIntentData first, because the view manager is built from the three intent
        // values.
        initView();
    }

    private void getIntentData()
    {
        mActiveInfo = (BeanActiveInfo_Teacher) getIntent().getSerializableExtra("key_jump2_t_active");
        studentIds = getIntent().getStringExtra("studentIds");
        activityId = getIntent().getStringExtra("activityId");
    }

    @Override
    public void initView()
    {
        initTopView();
        mViewManager = new ViewManagerActivityManualSelection(this, mActiveInfo, studentIds, activityId);
    }

    @Override
    public void initTopView()
    {
        super.initTopView();
        mLiHeaderLeft.setOnClickListener(this);
        mTvHeaderTitle.setText("选择成员");
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.li_includeHeaderLeft:
                this.onBackPressed();
                break;
            // Leads to mViewManager.jump2CurrencyToScoreActivity, so initView must have run before
            // any click arrives.
            case R.id.li_includeHeaderRight:
                mViewManager.jump2CurrencyToScoreActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        // An empty id and the literal text "null" are both treated as no activity; in those cases
        // SocketOrderManager.closeResource runs before the normal back handling.
        if(StringUtils.isEmpty(activityId) || activityId.equals("null"))
            SocketOrderManager.closeResource();
        super.onBackPressed();
    }

    /**
     * 更新标题栏右侧文本内容
     *
     * */
    public void setTvHeaderRight(String content)
    {
        // Needs initTopView to have run, since mTvHeaderRight comes from the base class header.
        mTvHeaderRight.setText(content);
    };

    public void onEventMainThread(MessageHomeworkData messageHomeworkData)
    {
    }

    public void onEventMainThread(MessageEvent message)
    {
        // Only this key is handled; other MessageEvents are ignored.
        if (message.getKey().equals("key_frg_choose_class"))
        {
            // Passed as a raw ArrayList, so the element type is not checked here and depends on
            // what the sender put in the event.
            mViewManager.updateUI((ArrayList) message.getObj());
        }

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }
}
