/*
 * Shows one student's course score breakdown for the teacher: a total score label, a radar chart
 * over seven score categories and a list of per-category rows. The constructor stores the course
 * and user id, then initView wires the views, installs an empty list adapter, shows the course's
 * own total and asks Manager_ActMemberDetails for the scores with this object as callback.
 * getCourseScoreSucess then replaces the total, swaps the adapter's rows and redraws the chart
 * from the raw data string, while getCourseFail only shows a toast.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.content.Context;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.app.manager.Manager_ActMemberDetails;
import com.iflytek.voc_edu_cloud.bean.BeanCourseScore;
import com.iflytek.voc_edu_cloud.view.MyListView;
import com.iflytek.voc_edu_cloud.view.RadarView;
import com.iflytek.vocation_edu_cloud.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 教师端学生个人分数分类
 *
 */
public class ViewManager_ActMemberDetails extends BaseViewManager implements Manager_ActMemberDetails.IGetCourseScore{
    private Manager_ActMemberDetails mManager;
    private BeanCourseInfo mCourseInfo;
    private TextView mTvTotal;
    private RadarView viewChart;
    private GeneralAdapter<BeanCourseScore> mAdapter;
    private MyListView mLvShow;
    private List<BeanCourseScore> bcsList;
    private String userId;
    private TextView mTvCourseName;
    private ScrollView mScrollView;
    private TextView mTvNumber;

    public ViewManager_ActMemberDetails(Context context, BeanCourseInfo courseInfo, String userId){
        mContext = context;
        this.mCourseInfo = courseInfo;
        this.userId = userId;
        // initView must run after the fields are set, because it reads mCourseInfo and userId to
        // build the request.
        initView();
    }

    private void initView() {
        mTvTotal = actFindTextViewById(R.id.include_tv_total_score);
        viewChart = (RadarView) actFindViewByID(R.id.score_statistics_chart);
        mScrollView = (ScrollView) actFindViewByID(R.id.scrollView);
        mLvShow = (MyListView) actFindViewByID(R.id.show_lv);
        // The adapter is created before the request is sent, so mAdapter already exists whenever
        // the success callback calls setList.
        initListAdapter();


        // 设置总分
        mTvTotal.setText("总分:"+mCourseInfo.getCourseScore());
        // 申请网络
        mManager = new Manager_ActMemberDetails(mContext, mCourseInfo, this);
        mManager.requestGetCourseScore(mCourseInfo, userId);
        mScrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void getCourseScoreSucess(String totalScore, List<BeanCourseScore> bcsList, String data) {
        mTvTotal.setText("总分:"+totalScore);
        this.bcsList = bcsList;
        mAdapter.setList(bcsList);
        initChart(data);
    }

    private void initChart(String data) {
        // types and names are paired by index: types[i] is the JSON key read for the chart axis
        // labelled names[i].
        String[] types = {"sign", "performance", "assignment", "participation", "activity", "test", "exam"};
        String[] names = {"考勤", "表现", "作业", "任务", "互动", "测验", "考试"};
        // Java zero-fills this array, so a category missing from the JSON, or not reached before a
        // parse exception, is drawn as 0; for example data {"sign":{"score":80}} gives scores
        // {80,0,0,0,0,0,0}.
        int[] scores = new int[types.length];
        try {
            JsonObject obj = new JsonObject(data);
            for (int i = 0; i < types.length; i++) {
                JsonObject info = obj.optJsonObject(types[i]);
                if (info != null) {
                    scores[i] = info.optInt("score", 0);
                } else {
                    scores[i] = 0;
                }
            }
        } catch (Exception e) {
        }
        viewChart.setData(names, scores);
    }

    @Override
    public void getCourseFail(String err) {
        ToastUtil.showShort(mContext,err);
    }

    private void initListAdapter(){
        bcsList = new ArrayList<BeanCourseScore>();
        mAdapter = new GeneralAdapter<BeanCourseScore>(mContext,bcsList,R.layout.item_show_score) {
            @Override
            public void initItemView(ViewHolder viewHolder, BeanCourseScore info, int position) {
                TextView mTvSocreItem = viewHolder.getView(R.id.item_tv_Score_items);
                TextView mTvScoreSituation = viewHolder.getView(R.id.item_tv_Score_situation);
                TextView mTvWeight = viewHolder.getView(R.id.item_tv_Weight);
                TextView mTvScore = viewHolder.getView(R.id.item_tv_Score);
                // A DecimalFormat built without a pattern uses the default locale's number
                // pattern, so a weighted score of 12.5 is shown as 12.5.
                NumberFormat nf = new DecimalFormat();
                mTvScore.setText(nf.format(info.getWeightScore()));
                mTvWeight.setText(info.getWeight());
                // The situation column shows completed over total count, so 3 done out of 5 gives
                // 3/5; exam and assignment rows overwrite it below with the raw score.
                mTvScoreSituation.setText(info.getCompletedCount()+ "/" + info.getAllCompleteCount());
                mTvSocreItem.setText(getTypeName(info.getScoreType()));
                if (info.getScoreType().equals("exam") || info.getScoreType().equals("assignment")) {
                    mTvScoreSituation.setText(nf.format(info.getScore()));
                }
            }
        };
        mLvShow.setAdapter(mAdapter);
    }
    /**
     * Maps a score type key to its display label, using the same pairs as the chart's names; any
     * other key yields an empty string.
     */
    private String getTypeName(String type){
        String typeName = "";
        if (type.equals("sign")){
            typeName = "考勤";
        }
        else if (type.equals("activity")){
            typeName = "互动";
        }
        else if (type.equals("test")){
            typeName = "测验";
        }
        else if (type.equals("assignment")){
            typeName = "作业";
        }
        else if (type.equals("participation")){
            typeName = "任务";
        }
        else if (type.equals("performance")){
            typeName = "表现";
        }
        else if (type.equals("exam")){
            typeName = "考试";
        }
        return typeName;
    }
}
