/*
 * Shows one class member's course score: a total, one list row per score category, and a radar
 * chart over seven fixed categories. All data comes from the BeanClassMemberInfo passed to the
 * constructor. initView builds the adapter first, then feeds the member's total, score list and
 * JSON chart text through getCourseScoreSucess, which is public so it can be called again with new
 * data. getTypeName maps category keys to Chinese labels for list rows, and the parallel arrays in
 * initChart use the same labels for the chart.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.content.Context;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.app.manager.Manager_ActMemberDetails;
import com.iflytek.voc_edu_cloud.bean.BeanClassMemberInfo;
import com.iflytek.voc_edu_cloud.bean.BeanCourseScore;
import com.iflytek.voc_edu_cloud.bean.BeanUserInfo;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.view.MyListView;
import com.iflytek.voc_edu_cloud.view.RadarView;
import com.iflytek.vocation_edu_cloud.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ViewManager_ActTeacherMemberDetails extends BaseViewManager{

    private TextView mTvTotal;
    private RadarView viewChart;
    private ScrollView mScrollView;
    private MyListView mLvShow;
    private Manager_ActMemberDetails mManager;

    private BeanClassMemberInfo mClassMemberInfo;
    private TextView mTvCourseName;
    private GeneralAdapter<BeanCourseScore> mAdapter;
    private List<BeanCourseScore> bcsList;
    private TextView mTvNumber;
    private BeanUserInfo mUserInfo;


    public ViewManager_ActTeacherMemberDetails(Context context , BeanClassMemberInfo beanClassMemberInfo) {
        mContext = context ;
        mClassMemberInfo = beanClassMemberInfo;
        mUserInfo = GlobalVariables.getLocalUserInfo();
        initView();

    }

    private void initView(){

        mTvTotal = actFindTextViewById(R.id.include_tv_total_score);
        viewChart = (RadarView)actFindViewByID(R.id.score_statistics_chart);
        mScrollView = (ScrollView)actFindViewByID(R.id.scrollView);
        mLvShow = (MyListView)actFindViewByID(R.id.show_lv);
        // The adapter must exist before getCourseScoreSucess runs, because that method replaces
        // the adapter's list.
        initListAdapter();
        mTvTotal.setText("总分:"+mClassMemberInfo.getCourseScore());

        getCourseScoreSucess(mClassMemberInfo.getCourseScore(),mClassMemberInfo.getCourseScoreList(),mClassMemberInfo.getData());

        // Scrolls back to the top after the list and chart are filled.
        mScrollView.smoothScrollTo(0,0);
    }


    public void getCourseScoreSucess(String total, List<BeanCourseScore> BCSlist, String Data) {
        mTvTotal.setText("总分:" + total);
        bcsList = BCSlist;
        mAdapter.setList(BCSlist);
        initChart(Data);
    }

    private void initChart(String data) {
        // dimensionName and dimensionNameCh are parallel arrays: index i in each names the same
        // category, and dimensionScore follows the same order.
        String[] dimensionName = new String[] {"sign", "performance", "assignment",
                "participation", "activity", "test", "exam"};
        String[] dimensionNameCh= new String[] {"考勤", "表现","作业","课件", "互动","测验","考试"};
        int[] dimensionScore = new int[dimensionName.length];
        // A missing category scores 0 through the null check. If parsing throws, the loop stops
        // and the remaining entries keep their default 0. For example, {"sign":{"score":80}} gives
        // 80 followed by six zeros.
        try {
            JsonObject convertJson = new JsonObject(data);
            for (int i = 0; i < dimensionName.length; ++i) {
                JsonObject performanceJson = convertJson.optJsonObject(dimensionName[i]);
                if(performanceJson != null)
                dimensionScore[i] = performanceJson.optInt("score", 0);
                else
                    dimensionScore[i] = 0;
            }
        } catch(Exception e) {
        }
        // The chart is set even when parsing failed, in which case it shows the zeros left in the
        // array.
        viewChart.setData(dimensionNameCh, dimensionScore);
    }

    public void getCourseFail(String err) {
        ToastUtil.showShort(mContext, err);
    }

    private void initListAdapter() {
        bcsList = new ArrayList<BeanCourseScore>();
        mAdapter = new GeneralAdapter<BeanCourseScore>(mContext, bcsList, R.layout.item_show_score) {

            @Override
            public void initItemView(ViewHolder viewHolder, BeanCourseScore info, int position) {

                TextView tvScoreItem = (TextView)viewHolder.getView(R.id.item_tv_Score_items);
                TextView tvScoreSituation = (TextView)viewHolder.getView(R.id.item_tv_Score_situation);
                TextView tvWeight = (TextView)viewHolder.getView(R.id.item_tv_Weight);
                TextView tvScore = (TextView)viewHolder.getView(R.id.item_tv_Score);
                // A default-pattern DecimalFormat, created on each bind, formats the numeric
                // scores for display.
                NumberFormat nf = new DecimalFormat();

                tvScore.setText(nf.format(info.getWeightScore()));
                tvWeight.setText(info.getWeight());
                // Shows completed over total, for example "3/5" for 3 of 5. Exam and assignment
                // rows replace this with their score just below.
                tvScoreSituation.setText(""+info.getCompletedCount()+"/"+info.getAllCompleteCount());
                tvScoreItem.setText(getTypeName(info.getScoreType()));
                if(info.getScoreType().equals("exam")||info.getScoreType().equals("assignment")){
                    tvScoreSituation.setText(""+nf.format(info.getScore()));
                }


            }
        };
        mLvShow.setAdapter(mAdapter);
    }

    /**
     * Unrecognised keys return an empty string, which leaves the row label blank.
     */
    private String getTypeName(String typeName) {

        String typeString = "";
        if (typeName.equals("sign")) {
            typeString = "考勤";
        } else if (typeName.equals("activity")) {
            typeString = "互动";
        } else {
            if (typeName.equals("test")) {
                typeString = "测验";
            } else if (typeName.equals("assignment")) {
                typeString = "作业";
            } else if (typeName.equals("participation")) {
                typeString = "课件";
            } else if (typeName.equals("performance")) {
                typeString = "表现";
            } else if (typeName.equals("exam")) {
                typeString = "考试";
            }
        }
        return typeString;
    }


}
