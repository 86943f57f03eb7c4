/*
 * Runs a teacher screen that lists the students in a quick-answer (抢答) activity and lets the
 * teacher score them. The constructor builds the list and then takes one of two paths. For an
 * ended activity it loads results page by page with pull refresh. For a running one it either
 * loads results and announces the start through SocketOrderManager, or first asks ManagerAnswerIng
 * to create the activity. ManagerAnswerIng answers through the IManagerAnswerIng callbacks, which
 * fill studentList, record the created activity, confirm scores and switch the screen to the ended
 * state. Every row render reads isOver, so flipping it and calling notifyDataSetChanged redraws
 * all rows in the other mode.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.voc_edu_cloud.bean.BeanCreateAskQuestion;
import com.iflytek.voc_edu_cloud.bean.BeanStudentMemberInfo;
import com.iflytek.voc_edu_cloud.bean.MessageTeacherEvent;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_Teacher_AnswerIng;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerAnswerIng;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.view.PpwMarkScore;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ViewManagerActivity_Teacher_AnswerIng extends BaseViewManager implements XListView.IXListViewListener,
        ManagerAnswerIng.IManagerAnswerIng, PpwMarkScore.IBtnOnClickListener {

    /**
     * Set only in requestCreateQuestionSucess; once true, onClickSetScore scores against the
     * created activity's id instead of the active info's id.
     */
    private boolean isCreate = false;
    private XListView mListView;
    private ManagerAnswerIng mManager;
    /**
     * Page number for requestShowData, starting at 1; only a load-more response moves it forward.
     */
    private int index = 1;
    private int pageSize = 15;
    /**
     * Passed unchanged to the create request in initNotOverView, and overwritten with the target
     * activity id on each score submission.
     */
    private String activityId = "";// 活动ID
    private GeneralAdapter<BeanStudentMemberInfo> mAdapter;
    private ArrayList<BeanStudentMemberInfo> studentList = new ArrayList<BeanStudentMemberInfo>();// 接口返回数据
    private BeanCreateAskQuestion mCurrentAskInfo;// 创建抢答返回的对象
    private LinearLayout mLiOverAnswerIng;// 结束抢答
    /**
     * User ids already in studentList, used by setCurrentStudentList to drop duplicates; rebuilt
     * from studentList after every page response.
     */
    private List<String> joinedIds;
    /**
     * Next rank to hand out. setIndexRanking advances it and nothing in this class resets it, so
     * ranks keep counting up across page loads and refreshes.
     */
    public int indexRanKing = 1;
    private boolean isLoadMore = false;// 是否得加载更多
    private BeanActiveInfo_Teacher mActiveInfo;
    /**
     * This and mCurrentInfo hold the last submitted score and student until markingScoreSucess
     * applies them to the row.
     */
    private String mCurrentScore;
    private BeanStudentMemberInfo mCurrentInfo;
    private boolean isOver;

    public ViewManagerActivity_Teacher_AnswerIng(Context context, BeanActiveInfo_Teacher activeInfo, boolean isOver) {
        this.mActiveInfo = activeInfo;
        this.isOver = isOver;
        this.mContext = context;
        joinedIds = new ArrayList<String>();
        // Must run before either branch, because both use mManager, mListView and the adapter
        // created here.
        initView();
        if (isOver) {
            initOverView();
        } else {
            initNotOverView();
        }
    }

    private void initView() {
        mListView = (XListView) actFindViewByID(R.id.lv_show_answerman);
        mLiOverAnswerIng = (LinearLayout) actFindViewByID(R.id.li_over_answering);
        mManager = new ManagerAnswerIng(mContext, this);
        mLiOverAnswerIng.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                overAnswerIng();
            }
        });
        initListView();
    }

    public void overAnswerIng() {
        // A non-zero status scores against the existing activity id. With status zero the id
        // exists only after requestCreateQuestionSucess, so a tap before that does nothing.
        if (mActiveInfo.getStatus() != 0) {
            mManager.requestOverAnswerIng(mActiveInfo.getActId());
        } else {
            if (mCurrentAskInfo != null) {
                mManager.requestOverAnswerIng(mCurrentAskInfo.getActivityId());
            }
        }
    }

    private void initListView() {
        // A running screen gets no pull gestures; initOverListView turns them on for ended
        // activities.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);
        initListViewAdapter();
    }

    private void initOverView() {
        ((Activity_Teacher_AnswerIng) mContext).setTitle(mActiveInfo.getTitle());
        mLiOverAnswerIng.setVisibility(View.GONE);
        requestShowData();
        initOverListView();
    }

    private void initOverListView() {
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);
        // Builds a new studentList and adapter, replacing the ones made during initView.
        initListViewAdapter();
    }

    private void initNotOverView() {
        if (mActiveInfo.getStatus() != 0) {
            requestShowData();
            SocketOrderManager.beginAnswerIng(mActiveInfo.getActId(),
                    mActiveInfo.getClassId(), mActiveInfo.getCourseId(),
                    mActiveInfo.isFromSource(), false);
        } else {
            // With status zero the activity does not exist yet; the answer comes back in
            // requestCreateQuestionSucess, which then starts the session.
            mManager.requestCreateQuestion(activityId, mActiveInfo.getCourseId(), mActiveInfo.getClassId(),
                    mActiveInfo.getTitle());
        }
    }

    @Override
    public void requestCreateQuestionSucess(BeanCreateAskQuestion info) {
        mCurrentAskInfo = info;
        isCreate = true;
        // Announces the start under the newly created activity id, not mActiveInfo's id.
        SocketOrderManager.beginAnswerIng(info.getActivityId(),
                mActiveInfo.getClassId(), mActiveInfo.getCourseId(),
                mActiveInfo.isFromSource(), false);
        // Posts an event keyed "key_msg_refresh_active_list" so subscribers can refresh their
        // activity list now that a new activity exists.
        MessageTeacherEvent event = new MessageTeacherEvent();
        event.setKey("key_msg_refresh_active_list");
        EventBus.getDefault().post(event);
    }

    private void initListViewAdapter() {
        studentList = new ArrayList<BeanStudentMemberInfo>();
        mAdapter = new GeneralAdapter<BeanStudentMemberInfo>(mContext, studentList,
                R.layout.item_listview_currency_to_score) {
            @Override
            public void initItemView(ViewHolder viewHolder, final BeanStudentMemberInfo info, int position) {
                // 控件获取和初始化
                TextView mTvIndexNumber = (TextView) viewHolder.getView(R.id.tv_index_number);
                CheckBox mCheckBox = (CheckBox) viewHolder.getView(R.id.cb_select);
                ImageView ivAvator = (ImageView) viewHolder.getView(R.id.member_item_ivAvator);
                TextView itemTvName = (TextView) viewHolder.getView(R.id.member_item_tvName);
                TextView itemTvNumber = (TextView) viewHolder.getView(R.id.member_item_stuNumber);
                ImageView ivMarkScore = (ImageView) viewHolder.getView(R.id.iv_mark_score);
                TextView itemTvScoce = (TextView) viewHolder.getView(R.id.tv_mark_show_score);
                RelativeLayout itemRlMark = (RelativeLayout) viewHolder.getView(R.id.rl_mark_layout);

                // 下面是逻辑显示;
                // checkbox隐藏;
                mCheckBox.setVisibility(View.GONE);
                // 抢答未结束、有排名：显示排名，隐藏分数条;
                if (info.getIndex() > 0 && !isOver) {
                    mCheckBox.setVisibility(View.GONE);
                    mTvIndexNumber.setVisibility(View.VISIBLE);
                    itemRlMark.setVisibility(View.GONE);
                    // 排名中前三名的序号显示颜色为mainColor;
                    if (info.getIndex() <= 3) {
                        mTvIndexNumber
                                .setTextColor(getResourceColor(com.iflytek.playvideo.R.color.mainColor));
                    } else {
                        mTvIndexNumber.setTextColor(Color.parseColor("#cccccc"));
                    }
                    mTvIndexNumber.setText(info.getIndex() + "");

                } else if (info.getIndex() > 0 && isOver) {
                    // 抢答已结束、有排名：显示排名和分数条
                    mCheckBox.setVisibility(View.GONE);
                    mTvIndexNumber.setVisibility(View.VISIBLE);
                    itemRlMark.setVisibility(View.VISIBLE);
                    // 排名中前三名的序号显示颜色为mainColor;
                    if (info.getIndex() <= 3) {
                        mTvIndexNumber.setTextColor(getResourceColor(com.iflytek.playvideo.R.color.mainColor));
                    } else {
                        mTvIndexNumber.setTextColor(Color.parseColor("#cccccc"));
                    }
                    mTvIndexNumber.setText(info.getIndex() + "");
                    // 已评分显示分值，未评分隐藏分值;
                    if (info.isPerformanceFlag()) {
                        ivMarkScore.setVisibility(View.VISIBLE);
                        ivMarkScore.setImageDrawable(mContext.getResources().getDrawable(R.drawable.mark_score));
                        itemTvScoce.setVisibility(View.VISIBLE);
                        itemTvScoce.setText(info.getPerformanceScore());
                    } else {
                        ivMarkScore.setVisibility(View.VISIBLE);
                        ivMarkScore.setImageDrawable(mContext.getResources().getDrawable(R.drawable.not_mark_score));
                        // INVISIBLE keeps the score text's space in the row while hiding the text
                        // itself.
                        itemTvScoce.setVisibility(View.INVISIBLE);
                    }
                } else { // 其他情况，排名都不显示;
                    // Unranked rows on an ended activity still show the score area. When unscored,
                    // they show a grey "未评" instead of hiding the text.
                    if (isOver) {
                        mCheckBox.setVisibility(View.GONE);
                        if (info.isPerformanceFlag()) {
                            // 评分条显示，并且分值是否显示;
                            ivMarkScore.setVisibility(View.VISIBLE);
                            ivMarkScore.setImageDrawable(mContext.getResources().getDrawable(R.drawable.mark_score));
                            itemTvScoce.setVisibility(View.VISIBLE);
                            itemTvScoce.setTextColor(getResourceColor(com.iflytek.playvideo.R.color.mainColor));
                            itemTvScoce.setText(info.getPerformanceScore());
                        } else {
                            ivMarkScore.setVisibility(View.VISIBLE);
                            ivMarkScore.setImageDrawable(mContext.getResources().getDrawable(R.drawable.not_mark_score));
                            itemTvScoce.setVisibility(View.VISIBLE);
                            itemTvScoce.setTextColor(Color.parseColor("#cccccc"));
                            itemTvScoce.setText("未评");
                        }
                    } else {
                        // On a running activity with status zero, this branch leaves the mark
                        // icon's visibility as it was.
                        if (!isOver && mActiveInfo.getStatus() != 0) {
                            ivMarkScore.setVisibility(View.GONE);
                        }
                    }
                }
                // 显示名称，头像，学号
                itemTvName.setText(info.getDisplayName());
                // The literal strings "0" and "null" are shown as an empty student number.
                itemTvNumber
                        .setText(info.getStudentNum().equals("0") ? "" : (info.getStudentNum().equals("null") ? "" : info.getStudentNum()));
                VocImageLoader.getInstance().displayImage(info.getAvatorUrl()
                        , ivAvator, MyDisplayImageOptions.getAvatorImageOption()
                        , null, null);

                // 添加分数点击监听事件
                itemRlMark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPpwMark();
                    }

                    private void showPpwMark() {
                        // The popup gets this row's student and this class as its listener, so the
                        // chosen score comes back through onClickSetScore with the same student
                        // object.
                        PpwMarkScore pms = new PpwMarkScore(mContext, info, ViewManagerActivity_Teacher_AnswerIng.this);
                        View view = View.inflate(mContext, R.layout.activity_answering, null);
                        pms.showAtLocation(view, Gravity.TOP, 0, 0);
                    }
                });
            }
        };
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onClickSetScore(String score, Object mBrinfo) {
        mCurrentScore = score;
        mCurrentInfo = (BeanStudentMemberInfo) mBrinfo;
        // Picks the activity to score: the one created on this screen if there is one, otherwise
        // the one passed in.
        if (isCreate) {
            activityId = mCurrentAskInfo.getActivityId();
        } else {
            activityId = mActiveInfo.getActId();
        }
        // The server request and the socket broadcast go out together. The socket call does not
        // wait for markingScoreSucess.
        mManager.requestMarkingScore(score, activityId, mCurrentInfo.getUserId());
        SocketOrderManager.markScore(mCurrentInfo.getUserId(), score, mCurrentInfo.getDisplayName());
    }

    @Override
    public void markingScoreSucess() {
        // A score of "0" clears the mark: the flag becomes false and the score null, so the row
        // goes back to the unscored icon with no toast. Any other value, such as "5", sets the
        // flag and shows that score.
        if (!mCurrentScore.equals("0")) {
            ToastUtil.showShort(mContext, "评分成功");
            mCurrentInfo.setPerformanceFlag(true);
            mCurrentInfo.setPerformanceScore(mCurrentScore);
        } else {
            mCurrentInfo.setPerformanceFlag(false);
            mCurrentInfo.setPerformanceScore(null);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void overAnswerIngSucess() {
        ToastUtil.showShort(mContext, "结束抢答");
        // Flipping isOver before notifyDataSetChanged makes every row redraw in ended mode,
        // showing its score area.
        isOver = true;
        mAdapter.notifyDataSetChanged();
        ((Activity_Teacher_AnswerIng) mContext).setTitle("抢答");
        mLiOverAnswerIng.setVisibility(View.GONE);
    }

    @Override
    public void requestOnFail(String errStr) {
        // Stops any pull refresh or load-more indicator before showing the error.
        mListView.refreshComplete();
        ToastUtil.showShort(mContext, errStr);
    }

    /**
     * 设置当前学生数据集合
     *
     * @param studentInfo
     */
    public void setCurrentStudentList(BeanStudentMemberInfo studentInfo) {
        // Ignores a student whose userId is already listed, so repeat arrivals add no second row.
        if (!joinedIds.contains(studentInfo.getUserId())) {
            joinedIds.add(studentInfo.getUserId());
            studentList.add(studentInfo);
            mAdapter.setList(studentList);
        }
    }

    /**
     * 提取当前userId集合
     */
    private void setUserIds() {
        joinedIds = new ArrayList<String>();
        for (BeanStudentMemberInfo info : studentList) {
            joinedIds.add(info.getUserId());
        }
    }

    @Override
    public void getAskQuestionInfoList(ArrayList<BeanStudentMemberInfo> studentList, boolean hasMore) {
        mListView.refreshComplete();
        // Load-more stays available only while the server reports further pages.
        mListView.setPullLoadEnable(hasMore);
        // In load-more mode the page is appended and index moves forward. For example, index 1
        // with a page-2 response becomes 2.
        if (isLoadMore) {
            this.studentList.addAll(studentList);
            index++;
        } else {
            // On a refresh or first load, the response list itself replaces studentList.
            this.studentList.clear();
            this.studentList = studentList;
        }
        if (!isOver) {
            // Ranks are assigned only while the activity runs. For example, with the counter at 1,
            // three students get ranks 1, 2 and 3 and the counter becomes 4. The next call numbers
            // every entry in studentList from 4 onward.
            setIndexRanking();
        }
        // Keeps joinedIds in step with the new list so later duplicate checks in
        // setCurrentStudentList see these students.
        setUserIds();
        mAdapter.setList(this.studentList);
    }

    private void setIndexRanking() {
        for (BeanStudentMemberInfo info : studentList) {
            info.setIndex(indexRanKing++);
        }
    }

    @Override
    public void onRefresh() {
        // Resets page and mode for a fresh first page; indexRanKing is not reset here.
        index = 1;
        isLoadMore = false;
        requestShowData();
    }

    @Override
    public void onLoadMore() {
        // The next page number is requested, and the result is appended. index advances only
        // once that page arrives.
        index++;
        isLoadMore = true;
        requestShowData();
        // The request has already been built with the incremented value. For example, index 1
        // sends page 2 and is restored to 1 here. A successful response makes it 2, while a
        // failure leaves it at 1, so the next load-more asks for page 2 again.
        index--;
    }

    private void requestShowData() {
        // Queries by mActiveInfo's activity id even when an activity was created on this screen,
        // with a page size of 15.
        mManager.requestShowData(mActiveInfo.getActId(), index, pageSize);
    }

}
