/*
 * Signs the current user into an activity as soon as the screen opens, then shows the returned
 * status. onCreate reads the activity info from the intent and builds the views. It then switches
 * to the loading state, which hands the course id and activity id to ManagerActSign. The manager
 * answers through the ISign callbacks: a success writes the status text and shows the normal
 * layout, while a failure shows a toast, asks ActiveList to refresh and closes the screen.
 */
package com.iflytek.voc_edu_cloud.app;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.iclasssx.BeanActivitySuccess;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.manager.ManagerActSign;
import com.iflytek.voc_edu_cloud.bean.BeanActiveInfo;
import com.iflytek.voc_edu_cloud.interfaces.ISign;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.view.ActiveList;
import com.iflytek.voc_edu_cloud.view.NewLoadingHasAnim;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

public class ActivitySignResult extends ActivityBase_Voc
        implements View.OnClickListener, ISign {
    /**
     * Created with this activity as its ISign listener, so sign results come back to signSuccess
     * or signFailure.
     */
    private ManagerActSign mManager;

    private LinearLayout mLiSignDetailNormal;// 正常布局

    private NewLoadingHasAnim mLoadingView;// 加载动画

    private BeanActiveInfo mActiveInfo;

    private TextView signResult;// 签到结果

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.active_sing_detail_history);
        EventBus.getDefault().register(this);

        mManager = new ManagerActSign(this);

        // These two calls must come before the page switch below: the loading case reads the
        // course and activity ids from mActiveInfo, and the switch changes the visibility of views
        // that initView looks up.
        getIntentInfo();
        initTopView();
        initView();

        setCurrentPageSwitch(PageSwitchType.loading);
    }

    @Override
    public void initTopView() {
        super.initTopView();
        mLiHeaderRight.setVisibility(View.GONE);
        mTvHeaderTitle.setText("签到");

        mLiHeaderLeft.setOnClickListener(this);
    }

    private void getIntentInfo() {
        mActiveInfo = (BeanActiveInfo) getIntent().getSerializableExtra("zhijiaoyunJump2signdetail");
    }

    @Override
    public void initView() {
        mLiSignDetailNormal = (LinearLayout) findViewById(R.id.liSignDetailNormal);

        signResult = findTextView(R.id.tvSignResult, this);
        mLoadingView = (NewLoadingHasAnim) findViewById(R.id.loading_act_tab_main_my);
    }

    public void setCurrentPageSwitch(PageSwitchType type) {
        //初始化全部隐藏
        mLiSignDetailNormal.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);

        // Both panels are hidden first, so exactly one of them is visible afterwards. Only the
        // loading case starts a sign request, so switching to normalShow never signs again.
        switch (type) {
            case normalShow:
                mLiSignDetailNormal.setVisibility(View.VISIBLE);
                break;
            case loading:
                mManager.sign(mActiveInfo.getCourseId(), mActiveInfo.getId());
                mLoadingView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Receives BeanActivitySuccess events on the main thread while this activity is registered;
     * the body takes no action.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(BeanActivitySuccess event) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_includeHeaderLeft:
                onBackPressed();
                break;
        }
    }

    @Override
    public void signSuccess(int result, boolean isFirst) {
        // ManagerActSign turns the numeric result into display text before the loading view is
        // swapped for the result layout.
        signResult.setText(ManagerActSign.getSignStatus(result));
        setCurrentPageSwitch(PageSwitchType.normalShow);
    }

    @Override
    public void signFailure(String errorMessage) {
        ToastUtil.showShort(ActivitySignResult.this, errorMessage);
        // Asks ActiveList to refresh before this screen closes.
        ActiveList.notifyRefresh();
        finish();
    }
}
