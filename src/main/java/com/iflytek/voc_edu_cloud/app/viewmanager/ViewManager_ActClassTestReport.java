/*
 * Shows the report of a submitted class test: the test type, submit time, correct count and total,
 * plus an answer-card grid with one numbered cell per question, coloured by correctness.
 * setCurrentPageSwitch is the single switch between the loading, no-network and main views. Its
 * loading branch also calls requestTestReport, so the constructor and reload() both start a
 * request through it. Manager_ActClassTestReport reports back through requestCorrectSuccess or
 * requestCorrectErr. Tapping a cell or the all-parse label opens the analysis of every question.
 * The error-parse label opens only wrong answers and stays hidden until a wrong answer is bound.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.loading.LoadingViewTxt;
import com.iflytek.voc_edu_cloud.app.ActivityClassTestReport;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.manager.Manager_ActClassTestReport;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestReportInfo;
import com.iflytek.voc_edu_cloud.bean.BeanResource;
import com.iflytek.voc_edu_cloud.interfaces.IClassTestReportOpration;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.view.CustomGridView;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.vocation_edu_cloud.R;

import java.util.List;

public class ViewManager_ActClassTestReport extends BaseViewManager implements IClassTestReportOpration, View.OnClickListener, NoInternet.IReload {
    private LoadingViewTxt mLoading;
    private RelativeLayout mMainPage;
    private NoInternet mNoInternet;
    private TextView mTvAllParse, mTvErrParse, mTvSubmitTime, mTvType, mTvRight, mTvAll, mTvRightNum;
    private CustomGridView mgv;
    private LinearLayout mLiReportBottom;

    private Manager_ActClassTestReport mManager;
    private GeneralAdapter<BeanClassTestReportInfo.BeanAnswerInfo> mAdapter;
    /**
     * Identify the test: both are sent with requestTestReport, and mCellId is also the id of the
     * BeanResource passed on every jump.
     */
    private String mCellId, mActiveId;
    private boolean isShowErrParse = false;

    /**
     * The manager and the views must exist before the loading switch. setCurrentPageSwitch hides
     * the views found in initView and calls mManager at once.
     */
    public ViewManager_ActClassTestReport(Context context, String CellId, String activeId) {
        mContext = context;
        mCellId = CellId;
        mActiveId = activeId;
        mManager = new Manager_ActClassTestReport(this);
        initView();
        setCurrentPageSwitch(PageSwitchType.loading);
    }

    /**
     * All three views are hidden first, then one is shown. For example, normalShow leaves only the
     * main page visible and fades it in. setFillAfter keeps the animation's end state after it
     * finishes.
     */
    public void setCurrentPageSwitch(PageSwitchType type) {
        mLoading.setVisibility(View.GONE);
        mNoInternet.setVisibility(View.GONE);
        mMainPage.setVisibility(View.GONE);
        switch (type) {
            case notInternet:
                mNoInternet.setVisibility(View.VISIBLE);
                break;
            case normalShow:
                mMainPage.setVisibility(View.VISIBLE);
                Animation show = AnimationUtils.loadAnimation(mContext, R.anim.main_page_in);
                show.setFillAfter(true);
                mMainPage.startAnimation(show);
                break;
            case loading:
                mManager.requestTestReport(mCellId, mActiveId);
                mLoading.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initView() {
        mLiReportBottom = (LinearLayout) actFindViewByID(R.id.li_act_classtest_report_bottom);
        mLoading = (LoadingViewTxt) actFindViewByID(R.id.test_report_loading);
        mMainPage = (RelativeLayout) actFindViewByID(R.id.rl_test_report_mainpage);
        mNoInternet = (NoInternet) actFindViewByID(R.id.test_report_noInternet);
        mTvErrParse = actFindTextViewById(R.id.tv_act_classtest_reprt_errParse);
        mTvAllParse = actFindTextViewById(R.id.tv_act_classtest_reprt_allParse);
        mTvType = actFindTextViewById(R.id.tv_act_classtest_report_type);
        mTvSubmitTime = actFindTextViewById(R.id.tv_act_classtest_report_submitTime);
        mTvRight = actFindTextViewById(R.id.tv_act_classtest_report_right);
        mTvRightNum = actFindTextViewById(R.id.tv_act_classtest_report_rightNum);
        mTvAll = actFindTextViewById(R.id.tv_act_classtest_report_all);
        mgv = (CustomGridView) actFindViewByID(R.id.gv_act_classtest_report);
        // A transparent selector removes the grid's default press highlight.
        mgv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mNoInternet.registerInterface(this);
        mTvErrParse.setOnClickListener(this);
        mTvAllParse.setOnClickListener(this);
        // The error-parse entry starts hidden. initAdapter's item binding reveals it when the
        // first incorrect answer is bound, and nothing here hides it again.
        mTvErrParse.setVisibility(View.GONE);
    }

    /**
     * initItemView runs for each grid position, and the cell label is 1-based: position 0 shows
     * "1". Correct and wrong answers share the white text colour and differ only in the background
     * shape.
     */
    private void initAdapter(List<BeanClassTestReportInfo.BeanAnswerInfo> list) {
        mAdapter = new GeneralAdapter<BeanClassTestReportInfo.BeanAnswerInfo>(mContext, list, R.layout.item_view_answer_card) {
            @Override
            public void initItemView(ViewHolder viewHolder, final BeanClassTestReportInfo.BeanAnswerInfo item, final int position) {
                TextView tv = (TextView) viewHolder.getView(R.id.tv_item_view_answer_card);
                tv.setText("" + (position + 1));
                if (item.isCorrect()) {
                    tv.setTextColor(mContext.getResources().getColor(R.color.white));
                    tv.setBackgroundResource(R.drawable.shapes_classtest_check01);
                } else {
                    if(mTvErrParse.getVisibility()==View.GONE){
                        mTvErrParse.setVisibility(View.VISIBLE);
                    }
                    tv.setTextColor(mContext.getResources().getColor(R.color.white));
                    tv.setBackgroundResource(R.drawable.shapes_classtest_check03);
                }
                // The jump carries only mCellId and mActiveId, not the position, so every cell
                // opens the same all-questions analysis (fourth argument false).
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BeanResource info = new BeanResource();
                        info.setId(mCellId);
                        JumpManager.jump2ClassTestPage(mContext, info, true, false, mActiveId);
                    }
                });

            }
        };
        mgv.setAdapter(mAdapter);
    }

    @Override
    public void requestCorrectSuccess(BeanClassTestReportInfo info) {
        // A null report is treated as a failure: a toast, then the no-network page, whose retry
        // calls reload().
        if (info != null) {
            mTvType.setText("练习类型:  " + info.getTitle());
            mTvSubmitTime.setText("交卷时间:  " + info.getSubmitTime());
            mTvRightNum.setText(info.getCorrectNum());
            // The total is framed by the unit text, so getAllCount of 10 reads "道/10道" next to the
            // correct count.
            mTvAll.setText("道/" + info.getAllCount() + "道");
            initAdapter(info.getAnswerList());
            setCurrentPageSwitch(PageSwitchType.normalShow);
        } else {
            ToastUtil.showShort(mContext, "获取数据失败！");
            setCurrentPageSwitch(PageSwitchType.notInternet);
        }
    }

    /**
     * Every code first switches to the no-network page and shows the toast for that code. The
     * activity is then always closed, so mContext must be an ActivityClassTestReport.
     * REPORT_GET_DATA_ERR runs on into default, which adds nothing.
     */
    @Override
    public void requestCorrectErr(int code) {
        setCurrentPageSwitch(PageSwitchType.notInternet);
        switch (code) {
            case REPORT_SYSTEM_BUSY:
                ToastUtil.showShort(mContext, "系统繁忙,请稍后再试！");
                break;
            case REPORT_TIME_OUT:
                ToastUtil.showShort(mContext, "连接超时，请检查您的网络设置！");
                break;
            case REPORT_STUDENT_NOT_SUBMIT:
                ToastUtil.showShort(mContext, "您未提交答卷！");
                break;
            case REPORT_DELETED:
                ToastUtil.showShort(mContext, "活动已删除！");
                break;
            case REPORT_GET_DATA_ERR:
                ToastUtil.showShort(mContext, "暂无测验数据");
            default:

                break;
        }
        ((ActivityClassTestReport) mContext).onBackPressed();
    }

    /**
     * Both labels jump with a BeanResource that holds only mCellId. The fourth argument chooses
     * wrong answers only (true) or all questions (false).
     */
    @Override
    public void onClick(View view) {
        BeanResource info = new BeanResource();
        info.setId(mCellId);
        switch (view.getId()) {
            case R.id.tv_act_classtest_reprt_errParse:
                JumpManager.jump2ClassTestPage(mContext, info, true, true, mActiveId);
                break;
            case R.id.tv_act_classtest_reprt_allParse:
                JumpManager.jump2ClassTestPage(mContext, info, true, false, mActiveId);
                break;
        }
    }

    /**
     * Called from the NoInternet retry; entering the loading state sends a new report request.
     */
    @Override
    public void reload() {
        setCurrentPageSwitch(PageSwitchType.loading);
    }
}
