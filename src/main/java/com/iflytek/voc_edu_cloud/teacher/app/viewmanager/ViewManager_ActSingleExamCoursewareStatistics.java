/*
 * Shows answer statistics for one question of a courseware exam and steps through count questions
 * by a 1-based position. switchPage sets the navigation buttons and asks the manager for the
 * question at that position; the manager answers through getExamQuestionSuccess or err. A result
 * fills in the question text and its options with correct answers marked, feeds a chart drawn by a
 * local HTML page in the WebView, and is passed on through SocketOrderManager. Chart data waits in
 * statisticsData until the page has loaded, and the buttons only react after that.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.voc_edu_cloud.bean.BeanSingleTestStatistics;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_ActSingleExamStatistics;
import com.iflytek.voc_edu_cloud.util.HtmlHandler;
import com.iflytek.voc_edu_cloud.util.RichTextUtil;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;

public class ViewManager_ActSingleExamCoursewareStatistics extends BaseViewManager
        implements View.OnClickListener, Manager_ActSingleExamStatistics.ISingleTest {
    private WebView webView;
    private LinearLayout questionBody;
    private TextView examNum, upExam, nextExam, upAndNext, questionTitle;
    private Manager_ActSingleExamStatistics mManager;
    private View back;
    private String cellId;
    /**
     * position is treated as 1-based, running from 1 to count.
     */
    private int count, position;
    /**
     * Set once the chart page has finished loading; chart calls made before that are held back.
     */
    private boolean isLoaded = false;
    private String statisticsData = "";

    public ViewManager_ActSingleExamCoursewareStatistics(Context mContext
            , String cellId, int count, int position) {
        this.mContext = mContext;
        this.cellId = cellId;
        this.count = count;
        this.position = position;

        // Created before switchPage, which sends the first request through it.
        mManager = new Manager_ActSingleExamStatistics(this);
        initView();

        switchPage();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initView() {
        back = actFindViewByID(R.id.act_single_exam_back);
        examNum = actFindTextViewById(R.id.act_single_exam_count);
        upExam = actFindTextViewById(R.id.act_single_exam_up);
        nextExam = actFindTextViewById(R.id.act_single_exam_next);
        upAndNext = actFindTextViewById(R.id.act_single_exam_next_and_up);
        questionTitle = actFindTextViewById(R.id.act_single_exam_question_title);
        questionBody = (LinearLayout) actFindViewByID(R.id.act_single_exam_question_body);

        webView = (WebView) actFindViewByID(R.id.act_single_exam_webview_chart);
        // The chart page is driven by JavaScript calls from setChartData, so scripts must be
        // enabled.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/chart/index.html");
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                isLoaded = true;
                setChartData(statisticsData);

                initEvent();
            }
        });
    }

    private void switchPage() {
        upExam.setVisibility(View.GONE);
        nextExam.setVisibility(View.GONE);
        upAndNext.setVisibility(View.GONE);

        // The title reads like "(2/3)". With count 3, position 1 shows only next, position 2 shows
        // previous and next, and position 3 shows only the upAndNext button; with count 1 or less
        // no button shows.
        examNum.setText(String.format("(%d/%d)", position, count));
        if (count > 1) {
            if (position == 1) {
                nextExam.setVisibility(View.VISIBLE);
            } else if (position == count) {
                upAndNext.setVisibility(View.VISIBLE);
            } else {
                upExam.setVisibility(View.VISIBLE);
                nextExam.setVisibility(View.VISIBLE);
            }
        }
        mManager.getExamSingleCoursewareStatistics(cellId, position);
    }

    private void setChartData(String data){
        // Always stored so that the page-load callback can replay it; empty data is stored but
        // never sent to the page.
        statisticsData = data;
        if (isLoaded && !StringUtils.isEmpty(data)){
            // The data is written straight into the call as its argument, so it must already be a
            // valid JavaScript expression such as JSON.
            webView.loadUrl("javascript:setExamSingleChartData(" + data + ")");
        }
    }

    private void initEvent(){

        back.setOnClickListener(this);
        upExam.setOnClickListener(this);
        nextExam.setOnClickListener(this);
        upAndNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_single_exam_back:
                ((Activity)mContext).onBackPressed();
                break;
            case R.id.act_single_exam_up:
                position--;
                switchPage();
                break;
            case R.id.act_single_exam_next:
                position++;
                switchPage();
                break;
            // The button shown on the last position moves back one question, like the previous
            // button.
            case R.id.act_single_exam_next_and_up:
                position--;
                switchPage();
                break;
        }
    }

    @Override
    public void err(String msg) {
        ToastUtil.showShort(mContext, msg);
    }

    @Override
    public void getExamQuestionSuccess(BeanSingleTestStatistics test, String data) {
        setChartData(data);
        String content = test.getContent();
        questionTitle.setText(RichTextUtil.getRichText(mContext, content
                , new HtmlHandler(mContext, questionTitle, content)));
        // Old options are removed first so that switching questions does not stack them.
        questionBody.removeAllViews();
        ArrayList<BeanSingleTestStatistics.TestOption> options = test.getOptions();
        for (int i = 0; i < options.size(); i++) {
            addOption(options.get(i), i);
        }
        // The raw statistics string is also forwarded through SocketOrderManager.
        SocketOrderManager.examSingleStatistics(data);
    }

    private void addOption(BeanSingleTestStatistics.TestOption option, int i) {
        // Any exception while building this row skips only this option.
        try {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.item_single_exam_question_option, questionBody, false);
            TextView tv = (TextView) view.findViewById(R.id.tv_item_frg_actfrg_classtest_content);
            CheckBox box = (CheckBox) view.findViewById(R.id.check_item_frg_actfrg_classtest);
            String content = option.content;
            tv.setText(RichTextUtil.getRichText(mContext, content, new HtmlHandler(mContext, tv, content)));
            boxCheckedColor(option.isAnswer, box);
            // The label is taken from GlobalVariables.A_Z at the option's index, so the first
            // option gets its first entry.
            box.setText(GlobalVariables.A_Z[i]);
            questionBody.addView(view);
        } catch (Exception e) {
        }
    }

    private void boxCheckedColor(boolean isAnswer, CheckBox box){
        // Correct answers get white text on the first check style; other options use the main
        // color on the second style.
        if (isAnswer){
            box.setTextColor(mContext.getResources().getColor(R.color.white));
            box.setBackgroundResource(R.drawable.shapes_classtest_check01);
        }else {
            box.setTextColor(mContext.getResources().getColor(com.iflytek.playvideo.R.color.mainColor));
            box.setBackgroundResource(R.drawable.shapes_classtest_check02);
        }
    }
}
