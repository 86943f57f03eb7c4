/*
 * Shows statistics for one teacher activity in a pull-to-refresh list. The first row is a header
 * with averages and an HTML chart; the rows after it are per-student sign records or per-question
 * accuracy entries, depending on the activity type. The constructor builds the views and asks
 * Manager_ActStatisticsSign for summary data and the first page of rows. The manager answers
 * through the get...Success and err callbacks, which fill the shared lists and statisticData and
 * then notify the active adapter. A background thread waits for the chart page to load before
 * handing the chart control to the header, and picking a class in the sifting popup resets paging
 * and reloads everything.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.voc_edu_cloud.app.manager.Manager_ActStatisticsSign;
import com.iflytek.voc_edu_cloud.bean.BeanQuestionStatistics;
import com.iflytek.voc_edu_cloud.bean.BeanSignStatisticsMember;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_ActiveResult;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.util.HtmlChartControl;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.view.PpwSiftings;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ViewManager_ActStatisticsSign extends BaseViewManager implements
        Manager_ActStatisticsSign.IStatisticsSignOpration,
        XListView.IXListViewListener, AdapterView.OnItemClickListener, PpwSiftings.IPPwSiftingsListener {

    private XListView listView;

    /**
     * Only the list matching the activity type is created; the other stays null, which is how
     * onRefresh and showOrHideFooterView tell which screen is active. Index 0 of the created list
     * holds a null placeholder for the header row, restored on every refresh.
     */
    private List<BeanSignStatisticsMember> mSignList;
    private ArrayList<BeanQuestionStatistics> mQuestionList;

    private GeneralAdapter<BeanSignStatisticsMember> mSignAdapter;
    private GeneralAdapter<BeanQuestionStatistics> mQuestionAdapter;

    private View footerView;
    private TextView mTvFooter;

    /**
     * Whichever of the two adapters was created; the chart handler notifies it once the chart
     * control is ready.
     */
    private BaseAdapter adapter;

    private Manager_ActStatisticsSign mManager;

    /**
     * Member page to request next; onRefresh sets it back to 1 and onLoadMore increments it.
     */
    private int page = 1;
    /**
     * Class filter picked in the sifting popup; empty until a class is chosen, and passed back
     * into the popup each time it is reopened.
     */
    private String classId = "";

    /**
     * JSON array text of the latest chart data. While it is empty, the header binders leave the
     * summary fields unfilled. It is also compared with the chart's current data so the chart is
     * not reloaded with the same content.
     */
    private String statisticData;
    private String percent;                //考勤率
    private int    total;                  //考勤次数
    private int    avgScore;               //平均分
    private int    avgTime;                //平均用时
    private BeanActiveInfo_Teacher mActiveInfo;
    private LinearLayout mLiHeaderRight;
    private View mHeader;

    /**
     * Null until the chart page reports loaded; the header binders skip attaching and updating the
     * chart while it is null.
     */
    private HtmlChartControl control;

    //活动结果列表
    ArrayList<BeanTeacher_ActiveResult> list;


    public ViewManager_ActStatisticsSign(Context context, BeanActiveInfo_Teacher beanInfo, ArrayList<BeanTeacher_ActiveResult> list) {
        super();
        mContext = context;
        mActiveInfo = beanInfo;
        this.list=list;

        // The manager keeps this instance as its callback, so it is created before any request is
        // sent.
        mManager = new Manager_ActStatisticsSign(this);

        initView();
        // Summary data for the header and the first page of rows are requested separately; each
        // answer updates only its own part of the list.
        requestData();
        requestMember();
    }

    private void initView() {
        listView = actFindXListViewById(R.id.act_student_statistics_listview);
        mLiHeaderRight = (LinearLayout) actFindViewByID(R.id.li_includeHeaderRight);
        mHeader = actFindViewByID(R.id.rl_includeHeader);
        // initListView switches load-more off again, and only a non-empty page of results turns it
        // back on.
        listView.setPullLoadEnable(true);
        // Only sign activities allow pull-to-refresh.
        if (mActiveInfo.getActType() == BeanActiveInfo_Teacher.ActType.sign) {
            listView.setPullRefreshEnable(true);
        } else {
            listView.setPullRefreshEnable(false);
        }
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating against the list without attaching still gives the footer layout params, which
        // showOrHideFooterView resizes.
        footerView = inflater.inflate(R.layout.footer_listview_my, listView, false);
        mTvFooter = (TextView) footerView.findViewById(R.id.listViewFotter);
        initListView();
        // 等待图表页面加载完成后再刷新列表
        new Thread(new Runnable() {
            public void run() {
                // Polls every 200 ms off the main thread; the chart control itself is only fetched
                // on the handler side, after loading finishes.
                while (HtmlChartControl.isLoaded() == false) {
                    try {
                        Thread.sleep(200L);
                    } catch (Exception e) {
                    }
                }
                // Hands off to the handler so the adapter is notified on the thread that created
                // the handler, not on this worker thread.
                controlHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Created as a field initializer, so it exists before the constructor body starts the polling
     * thread. With no Looper argument, it uses the Looper of the thread that constructs this
     * object.
     */
    Handler controlHandler = new Handler() {
        public void handleMessage(Message msg) {
            control = HtmlChartControl.getInstance();
            // For the exam, question and sign types, initListView assigns adapter before the
            // polling thread starts, so it is set by the time this runs.
            adapter.notifyDataSetChanged();
        }
    };
    private void initListView() {
        // Exam and question activities share the question layout and footer text; sign uses the
        // member layout.
        switch (mActiveInfo.getActType()) {
            case exam:
            case question:
                mTvFooter.setText("没有学生答题");
                initQuestionAdapter();
                break;
            case sign:
                mTvFooter.setText("暂无成员详情");
                initSignAdapter();
                break;
        }

        listView.setXListViewListener(this);
        listView.setPullLoadEnable(false);
        // Added with no data and as non-selectable, so taps on the footer are not reported as item
        // clicks.
        listView.addFooterView(footerView, null, false);
        showOrHideFooterView();
        mLiHeaderRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup reports the picked class back through onClickSetList.
                new PpwSiftings(mContext,ViewManager_ActStatisticsSign.this,mActiveInfo.getCourseId(),"",classId, mHeader);
            }
        });
    }

    private void initQuestionAdapter() {
        mQuestionList = new ArrayList<BeanQuestionStatistics>();
        // The null placeholder occupies the header position, so real questions start at index 1.
        mQuestionList.add(0, null);
        if (mActiveInfo.getActType() == BeanActiveInfo_Teacher.ActType.exam) {
            listView.setPullLoadEnable(true);
        } else {
            listView.setPullLoadEnable(false);
        }
        mQuestionAdapter = new GeneralAdapter<BeanQuestionStatistics>(mContext, mQuestionList, R.layout.item_question_statistics_listview, R.layout.act_student_statistics_question_header) {
            @Override
            public void initItemView(ViewHolder viewHodler, BeanQuestionStatistics info, int position) {
                TextView num = (TextView) viewHodler.getView(R.id.statistics_question_num);
                TextView percent = (TextView) viewHodler.getView(R.id.statistics_question_percentage);
                num.setText(info.getNum() + 1 + ".   正确率");
                percent.setText(info.getAccuracy() + "%");
            }

            @Override
            public int getItemViewType(int position) {
                // View type 1 marks the null header placeholder and 0 a real question row.
                return mQuestionList.get(position) != null ? 0 : 1;
            }

            @Override
            public void initFirstView(ViewHolder viewHolder, BeanQuestionStatistics info, int position) {
                TextView tvAvgScore = (TextView) viewHolder.getView(R.id.statistics_average_score);
                TextView tvAvgTime = (TextView) viewHolder.getView(R.id.statistics_average_time);
                TextView tvTitle = (TextView) viewHolder.getView(R.id.tv_statistic_title);

                tvTitle.setVisibility(View.GONE);
                ViewGroup webViewGroup = (ViewGroup) viewHolder.getView(R.id.statistics_webview_chart_layout);
                // The chart WebView is added only when the group is empty, so rebinding the header
                // does not add it again.
                if (null != control && webViewGroup.getChildCount() == 0) {
                    webViewGroup.addView(control.getWebView());
                }

                // Average score and time are shown only after getQuestionStatisticsSuccess has
                // stored chart data.
                if (!StringUtils.isEmpty(statisticData)) {
                    tvAvgScore.setText(avgScore + "");
                    tvAvgTime.setText(mManager.getTimeString(avgTime));
                    //更新图表数据
                    if (null != control && !StringUtils.isEqual(statisticData, control.getData())) {
                        // New data is pushed only when it differs from what the chart already
                        // holds, so repeated header binds do not reload it. setData is called
                        // first, then the chart call for the activity type.
                        control.setData(statisticData);

                        if(mActiveInfo.getActType() == BeanActiveInfo_Teacher.ActType.question){
                            control.setQuestionChartData(statisticData);
                        }else if(mActiveInfo.getActType() == BeanActiveInfo_Teacher.ActType.exam){
                            control.setExamChartData(statisticData);
                        }

                    }
                }
            }
        };

        adapter = mQuestionAdapter;
        listView.setAdapter(mQuestionAdapter);
        listView.setOnItemClickListener(this);
    }

    private void initSignAdapter() {
        mSignList = new ArrayList<BeanSignStatisticsMember>();
        // Same header-placeholder convention as the question list.
        mSignList.add(0, null);
        mSignAdapter = new GeneralAdapter<BeanSignStatisticsMember>(mContext, mSignList, R.layout.item_sign_statistics_member_listview, R.layout.act_student_statistics_sign_header) {
            @Override
            public void initItemView(ViewHolder viewHodler, BeanSignStatisticsMember info, int position) {
                ImageView avator = (ImageView) viewHodler.getView(R.id.statistic_member_student_avator);
                TextView name = (TextView) viewHodler.getView(R.id.statistic_member_student_name);
                TextView num = (TextView) viewHodler.getView(R.id.statistic_member_student_num);
                TextView attendance = (TextView) viewHodler.getView(R.id.statistic_member_attendance);
                TextView late = (TextView) viewHodler.getView(R.id.statistic_member_late);
                TextView comp = (TextView) viewHodler.getView(R.id.statistic_member_comp);
                TextView abs = (TextView) viewHodler.getView(R.id.statistic_member_abs);

                name.setText(info.getName());
                num.setText(info.getStudentNum());
                attendance.setText(info.getAttendance() + "%");
                late.setText(info.getLate() + "");
                comp.setText(info.getComp() + "");
                abs.setText(info.getAbs() + "");

                VocImageLoader.getInstance().displayImage(info.getAvator(), avator, MyDisplayImageOptions.getAvatorImageOption(), null, null);


            }

            @Override
            public int getItemViewType(int position) {
                // View type 1 marks the null header placeholder and 0 a real member row.
                return mSignList.get(position) != null ? 0 : 1;
            }

            @Override
            public void initFirstView(ViewHolder viewHolder, BeanSignStatisticsMember info, int position) {
                TextView avgAttendance = (TextView) viewHolder.getView(R.id.statistics_average_attendance);
                TextView attendanceTimes = (TextView) viewHolder.getView(R.id.statistics_attendance_times);

                ViewGroup webViewGroup = (ViewGroup) viewHolder.getView(R.id.statistics_webview_chart_layout);
                if (null != control && webViewGroup.getChildCount() == 0) {
                    webViewGroup.addView(control.getWebView());
                }

                // Attendance rate and count come from getSignStatisticsSuccess; until chart data
                // is stored, the header keeps its layout defaults.
                if (!StringUtils.isEmpty(statisticData)) {
                    avgAttendance.setText(percent);
                    attendanceTimes.setText(total + "");
                    // The sign chart is redrawn only when the data differs from what the chart
                    // holds.
                    if (null != control && !StringUtils.isEqual(statisticData, control.getData())) {
                        //更新图表数据
                        control.setData(statisticData);
                        control.setSignChartData(statisticData);
                    }
                }
            }

        };
        adapter = mSignAdapter;
        listView.setAdapter(mSignAdapter);
    }

    /**
     * 加载数据
     */
    private void requestData() {
        // Sends the activity-result list from the constructor along with the activity, whose class
        // id onClickSetList may have changed.
        mManager.requestData(mActiveInfo,list);
    }

    /**
     * 加载考勤成员数据
     */
    private void requestMember() {
        // Requests the page held in page; onRefresh sets it to 1 and onLoadMore advances it.
        mManager.requestMember(mActiveInfo, page);
    }

    @Override
    public void getSignStatisticsSuccess(int total, String attendance, JSONArray data) {
        this.total = total;
        this.percent = attendance;
        // Stored as text so the header binder can compare it with the chart's current data.
        statisticData = data.toString();
        // Rebinding makes the header row re-read total, percent and statisticData.
        mSignAdapter.notifyDataSetChanged();
    }

    @Override
    public void err(String err) {
        ToastUtil.showShort(mContext, err);
    }

    @Override
    public void onRefresh() {
        page = 1;
        // The list in use is reset to just the header placeholder before page 1 is requested
        // again.
        if (null != mSignList) {
            mSignList.clear();
            mSignList.add(0, null);
        }
        if (null != mQuestionList) {
            mQuestionList.clear();
            mQuestionList.add(0, null);
        }
        // Both the header summary and the first page are requested again, so a newly sifted class
        // applies to each.
        requestData();
        requestMember();
    }

    @Override
    public void onLoadMore() {
        // Advances to the next page and requests it; the answer is appended to the existing rows.
        page++;
        requestMember();
    }

    @Override
    public void getSignStatisticsMemberSuccess(List<BeanSignStatisticsMember> data) {
        // Ends any running pull animation whether or not rows arrived.
        listView.refreshComplete();
        if (data != null && data.size() > 0) {
            mSignList.addAll(data);
            mSignAdapter.notifyDataSetChanged();
            // Any non-empty page keeps load-more on; only an empty page turns it off.
            listView.setPullLoadEnable(true);
        } else {
            listView.setPullLoadEnable(false);
        }
        showOrHideFooterView();
    }

    private void showOrHideFooterView() {
        // Whichever list exists belongs to the current activity type. A size of 1 means it holds
        // only the header placeholder, for example after a refresh before rows return, or when the
        // first page came back empty.
        List<?> shown = null != mSignList ? mSignList : mQuestionList;
        if (null != shown && 1 == shown.size()) {
            // The footer is collapsed to zero height rather than removed, so it stays attached to
            // the list.
            footerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mTvFooter.setVisibility(View.VISIBLE);
        } else {
            footerView.getLayoutParams().height = 0;
            mTvFooter.setVisibility(View.GONE);
        }
    }

    @Override
    public void getQuestionStatisticsSuccess(int averageScore, int averageTime, JSONArray data) {
        this.avgScore = averageScore;
        this.avgTime = averageTime;
        statisticData = data.toString();
        // Rebinding makes the header row re-read the averages and the chart data.
        mQuestionAdapter.notifyDataSetChanged();
    }

    @Override
    public void getQuestionStatisticsListSuccess(List<BeanQuestionStatistics> data) {
        listView.refreshComplete();
        if (data != null && data.size() > 0) {
            mQuestionList.addAll(data);
            mQuestionAdapter.notifyDataSetChanged();
            // A page of fewer than 10 rows is treated as the last one: 7 rows turns load-more off,
            // while exactly 10 keeps it on.
            if (data.size() < 10) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
        } else {
            listView.setPullLoadEnable(false);
        }
        showOrHideFooterView();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is not handled; entries in mQuestionList start at index 1, behind the header
        // placeholder.
        if (position != 0) {
            switch (mActiveInfo.getActType()) {
                case question:
                    questionOperate(position);
                    break;
                case exam:
                    examOperate(position);
                    break;
                default:
                    break;
            }
        }
    }

    private void examOperate(int position) {
        // A size of 1 means only the placeholder is present, so there is nothing to open.
        if (mQuestionList.size() != 1) {
            // Example: with mQuestionList = [null, a, b] (size 3), position 2 gives index 0 and
            // passes the check 1 < 3. The exam then opens at index 0 with a count of 3, which
            // includes the placeholder.
            int index = position - 1 - 1;
            if (position - 1 < mQuestionList.size()) {
                JumpManager.jump2SingleExam(mContext, mActiveInfo.getActId(), mQuestionList.size(), index, "ActivityStatisticsSign");
            }
        }
    }

    private void questionOperate(int position) {
        // Index counts from the start of mQuestionList, placeholder included, and the whole list
        // is handed to the single-question screen. Position 2 gives index 1, the first real
        // question.
        int index = position - 1;
        if (index < mQuestionList.size()) {
            JumpManager.jump2SingleQuestion(mContext, mActiveInfo, mQuestionList, index);
        }
    }

    /**
     * 根据班级筛选统计结果
     * @param info
     */
    @Override
    public void onClickSetList(BeanClassInfo info) {
       // The chosen class is also written into mActiveInfo, because requestData sends that object
       // to the manager.
       classId = info.getClassId();
        mActiveInfo.setClassId(classId);
        onRefresh();
    }


}
