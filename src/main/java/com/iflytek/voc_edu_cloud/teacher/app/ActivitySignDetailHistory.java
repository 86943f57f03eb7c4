/*
 * Shows the result text of one sign-in activity, loaded for the BeanActiveInfo passed in the
 * intent. Three views for loading, normal display and no network are switched by
 * setCurrentPageSwitch, and entering the loading state is what starts the request through
 * Manager_FrgInteraction. The manager reports back through the IInteraction_Teacher callbacks: the
 * sign-detail callback shows the text, err shows the no-network view, and the NoInternet reload
 * hook re-enters loading. The interface's other callbacks are left empty here.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanActiveInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_SignDetail;
import com.iflytek.voc_edu_cloud.interfaces.IInteraction_Teacher;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_FrgInteraction;
import com.iflytek.voc_edu_cloud.view.NewLoadingHasAnim;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.vocation_edu_cloud.R;

import java.util.List;

public class ActivitySignDetailHistory extends ActivityBase_Voc implements View.OnClickListener
        , IInteraction_Teacher, NoInternet.IReload {

    private LinearLayout mLiSignDetailNormal;
    private NoInternet mNoInternet;
    private NewLoadingHasAnim mLoadingView;

    private TextView mTvSignResult;

    private Manager_FrgInteraction mManager;

    private BeanActiveInfo mActiveInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.active_sing_detail_history);
        getIntentInfo();
        initTopView();
        initView();
        // The manager must exist before the loading state is entered, since that state issues the
        // request; hence it is created after initView and before the switch.
        mManager = new Manager_FrgInteraction(this);
        setCurrentPageSwitch(PageSwitchType.loading);
    }

    private void getIntentInfo() {
        mActiveInfo = (BeanActiveInfo) getIntent().getSerializableExtra("zhijiaoyunJump2signdetail");
    }

    @Override
    public void initTopView() {
        super.initTopView();
        mLiHeaderRight.setVisibility(View.GONE);
        mTvHeaderTitle.setText("签到");
        mLiHeaderLeft.setOnClickListener(this);
    }

    @Override
    public void initView() {
        mLiSignDetailNormal =  (LinearLayout) findViewById(R.id.liSignDetailNormal);
        mTvSignResult = (TextView) findViewById(R.id.tvSignResult);

        mLoadingView = (NewLoadingHasAnim) findViewById(R.id.loading_act_tab_main_my);
        mNoInternet = (NoInternet) findViewById(R.id.noInternet_act_tab_main_my);
        mNoInternet.registerInterface(this);
    }

    public void setCurrentPageSwitch(PageSwitchType type) {
        // Hides all three views first so that at most one is visible after the switch.
        mLiSignDetailNormal.setVisibility(View.GONE);
        mNoInternet.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);

        switch (type) {
            case notInternet:
                mNoInternet.setVisibility(View.VISIBLE);
                break;
            case normalShow:
                mLiSignDetailNormal.setVisibility(View.VISIBLE);
                break;
            case loading:
                // Each entry into loading sends a fresh request, so the first load and reload
                // share this path.
                mManager.getSignDetail(mActiveInfo);
                mLoadingView.setVisibility(View.VISIBLE);
                break;
        }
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
    public void successGetHistory(List<BeanActiveInfo> mList) {

    }

    @Override
    public void successGetCurrent(List<BeanActiveInfo> mList) {

    }

    /**
     * Every error type is reported as a connection timeout and leads to the no-network view.
     */
    @Override
    public void err(int type) {
        ToastUtil.showShort(this, "连接超时！");
        setCurrentPageSwitch(PageSwitchType.notInternet);
    }

    @Override
    public void reload() {
        setCurrentPageSwitch(PageSwitchType.loading);
    }

    @Override
    public void successSaveSignInfo(String msg, BeanActiveInfo mBeanActiveInfo) {

    }

    @Override
    public void successGetCurrentSignDetail(String s, List<BeanTeacher_SignDetail> list) {
        // Only the summary string is shown; the detail list is not used on this page.
        mTvSignResult.setText(s);
        setCurrentPageSwitch(PageSwitchType.normalShow);
    }

    @Override
    public void checkActiveIsJoin(boolean b, BeanActiveInfo mBeanActiveInfo) {

    }

    @Override
    public void activeFinish(BeanActiveInfo mBeanActiveInfo) {

    }
}
