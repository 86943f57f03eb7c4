/*
 * Shows the user's honor score (type "0") or experience score (type "1") with a ranking text and a
 * chart drawn in the web view of HtmlChartControl. initView starts the score request and a
 * background thread that checks every 200 ms whether the chart has loaded, then posts to
 * controlHandler so the web view is attached on the main thread. Score and chart can arrive in
 * either order, so both updateUI and controlHandler push the data, each only when the chart does
 * not already hold it. onDestroy stops the polling and drops a pending attach message.
 */
package com.iflytek.voc_edu_cloud.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.view.loading.LoadingViewTxt;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.bean.BeanScoreInfo;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerHonorExperience;
import com.iflytek.voc_edu_cloud.util.HtmlChartControl;
import com.iflytek.voc_edu_cloud.util.OpenShareUtils;
import com.iflytek.vocation_edu_cloud.R;

public class ActivityHonorExp extends ActivityBase_Voc implements View.OnClickListener, ManagerHonorExperience.IHonorExp {

    private TextView mTvScore;
    private TextView mTvScoreName;
    private TextView mTvScorePrompt;
    private TextView mTvDeatil;
    private LinearLayout mLiShowData;
    private ManagerHonorExperience mManager;
    private String type;
    private String expHonorData;

    private LoadingViewTxt mLoadingTxt;

    /**
     * Set by updateUI once the score has arrived; it gates the share button.
     */
    private boolean isDataLoaded = false;

    /**
     * volatile so the polling thread sees the write made by onDestroy on the main thread.
     */
    private volatile boolean mStopPolling = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_honorexp);
        getIntentInfo();
        initView();
    }

    private void getIntentInfo() {
        // type selects honor ("0") or experience ("1") and must be present, since changeInit and
        // updateUI call equals on it.
        this.type = this.getIntent().getStringExtra("type");
    }

    @Override
    public void initTopView() {
        super.initTopView();
        // The title is hidden and two icons are shown: the question mark opens the rules and the
        // share icon opens sharing, both for this type.
        mTvHeaderTitle.setVisibility(View.GONE);
        mLiHeaderRight.setVisibility(View.VISIBLE);
        mTvHeaderRight.setVisibility(View.GONE);
        mImgHeaderRight.setVisibility(View.VISIBLE);
        mImgHeaderRight2.setVisibility(View.VISIBLE);
        mImgHeaderRight.setImageDrawable(getResources().getDrawable(R.drawable.wenhao));
        mImgHeaderRight2.setImageDrawable(getResources().getDrawable(R.drawable.share));
        mLiHeaderLeft.setOnClickListener(this);
        mImgHeaderRight.setOnClickListener(this);
        mImgHeaderRight2.setOnClickListener(this);
    }

    @Override
    public void initView() {
        initTopView();
        mManager = new ManagerHonorExperience(this, this);
        mLoadingTxt = (LoadingViewTxt) findViewById(R.id.honor_loading);
        mLiShowData = (LinearLayout) findViewById(R.id.li_showData);
        mTvScore = (TextView) findViewById(R.id.tv_score);
        mTvScoreName = (TextView) findViewById(R.id.tv_score_name);
        mTvScorePrompt = (TextView) findViewById(R.id.tv_score_prompt);
        mTvDeatil = (TextView) findViewById(R.id.tv_detail);
        mLiShowData = (LinearLayout) findViewById(R.id.li_showData);
        mTvDeatil.setOnClickListener(this);

        // The loading overlay is styled as white text on black.
        mLoadingTxt.setLiLoadBackgroundColor(getResources().getColor(R.color.bg_black));
        mLoadingTxt.setTextViewTextColor(getResources().getColor(R.color.white));
        changeInit();

        new Thread(new Runnable() {
            @Override
            public void run() {
                //判断是否加载完成
                while (!mStopPolling && !HtmlChartControl.isLoaded()) {
                    try {
                        Thread.sleep(200);
                    } catch (Exception e) {
                    }
                }
                // No message is sent if the activity was destroyed while polling.
                if (!mStopPolling) {
                    controlHandler.sendEmptyMessage(0);
                }
            }
        }).start();
        mManager.requestGetScoreInfo(type);
    }

    private void changeInit(){
        // Only experience relabels the texts; honor keeps the layout's texts until the score
        // arrives.
        if(type.equals("1")){
            mTvScoreName.setText("—— 我的经验值 ——");
            mTvScorePrompt.setText("当前排名已经领先了0%的同学");
        }
    }

    private HtmlChartControl control;
    Handler controlHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // control is set only here, so score data arriving earlier is pushed to the chart here.
            control = HtmlChartControl.getInstance();
            mLiShowData.addView(control.getWebView());
            if (expHonorData != null && !StringUtils.isEqual(expHonorData, control.getData())) {
                control.setData(expHonorData);
                control.setExpHonorData(expHonorData, type.equals("1") ? "experience" : "");
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_includeHeaderRight:
                JumpManager.jump2ActivityHERule(this, type);
                break;
            case R.id.tv_detail:
                JumpManager.jump2ActivityRecord(this, type);
                break;
            case R.id.li_includeHeaderLeft:
                onBackPressed();
                break;
            case R.id.iv_includeHeaderRight2:
                // Sharing opens only after the data is loaded; otherwise a toast is shown.
                if (!isDataLoaded) {
                    ToastUtil.showShort(this, "请等待页面加载完成");
                    break;
                }
                OpenShareUtils.showHonorExpShare(this, type);
                break;


        }
    }

    @Override
    protected void onDestroy() {
        // Ends the polling loop and removes a pending message 0, so the web view is not attached
        // after destruction.
        mStopPolling = true;
        controlHandler.removeMessages(0);
        super.onDestroy();
    }

    @Override
    public void getOnFail(String error) {
        ToastUtil.showShort(this, error);
    }

    @Override
    public void getScoreInfo(BeanScoreInfo info, String data) {
        updateUI(info, data);
    }

    private void updateUI(BeanScoreInfo info, String data) {
        expHonorData = data;
        // Honor shows the ch value and ranks against teachers; experience shows the ex value and
        // ranks against classmates.
        if (type.equals("0")) {
            mTvScore.setText(info.getChValue() + "");
            mTvScorePrompt.setText("当前排名已经领先了" + info.getRankRatio() + "%的老师");
        } else if (type.equals("1")) {
            mTvScore.setText(info.getExValue() + "");
            mTvScorePrompt.setText("当前排名已经领先了" + info.getRankRatio() + "%的同学");
        }

        if (control != null) {
            // Skips the push when the chart already holds this same data.
            if (!StringUtils.isEqual(expHonorData, control.getData())) {
                control.setData(expHonorData);
                control.setExpHonorData(data, type.equals("1") ? "experience" : "");
            }
        }

        mLoadingTxt.setVisibility(View.GONE);
        isDataLoaded = true;
    }

}
