/*
 * Shows the rules for earning honor points or experience points, chosen by the "type" intent extra
 * ("0" honor, "1" experience). onCreate reads the extra and builds a fixed header that explains
 * the chosen kind above an empty list. Switching to the loading state then asks
 * ManagerHonorExperience for that type's rules. The manager answers through the IHERule callbacks:
 * getListRule fills the list and swaps the spinner for it, while getOnFail only shows a toast.
 */
package com.iflytek.voc_edu_cloud.app;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.elpmobile.view.loading.LoadingView_IclassX;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanRuleInfo;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerHonorExperience;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;

/*************************************************************************
 * Description: ActivityHERule 荣誉值/经验值规则说明页
 *************************************************************************/
public class ActivityHERule extends ActivityBase_Voc implements View.OnClickListener, ManagerHonorExperience.IHERule {

    private XListView mListView;
    private LoadingView_IclassX mLoadingView;
    private TextView mTvTitle,mTvContent,mTvSubTitle;

    private GeneralAdapter<BeanRuleInfo> mAdapter;
    ArrayList<BeanRuleInfo> mList;
    private ManagerHonorExperience mManager;
    /**
     * Raw value of the "type" extra. It must be non-null, since initHeadView calls equals on it
     * and would throw NullPointerException otherwise.
     */
    private String type;
    private boolean isHonor = false;//标题是否是荣誉

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_herule);
        // Must run before initView, which reads type for the header text and, through the loading
        // switch, for the request.
        getIntentInfo();
        initView();
    }

    private void getIntentInfo() {
        type = getIntent().getStringExtra("type");
    }

    @Override
    public void initTopView() {
        super.initTopView();
        mLiHeaderLeft.setOnClickListener(this);
        mTvHeaderTitle.setText("规则说明");
    }

    @Override
    public void initView() {
        initTopView();
        mListView = (XListView)findViewById(R.id.lv_act_herule);
        mLoadingView = (LoadingView_IclassX) findViewById(R.id.loading_act_herule);
        initHeadView();
        initListView();
        // Created before the switch below, because the loading case calls mManager.requestGetRule
        // and would fail on a null manager.
        mManager = new ManagerHonorExperience(this,this);
        setCurrentPageSwitch(PageSwitchType.loading);
    }

    private void initHeadView() {
        View view = View.inflate(this,R.layout.item_herule_headview,null);
        mTvTitle = (TextView)view.findViewById(R.id.tv_title);
        mTvContent = (TextView)view.findViewById(R.id.tv_content);
        mTvSubTitle = (TextView)view.findViewById(R.id.tv_subtitle);
        // A value other than "0" or "1" leaves the header texts unset by this code and isHonor
        // false.
        if (type.equals("0")){//荣誉
            mTvTitle.setText("什么是荣誉值?");
            mTvContent.setText("用于计算老师的教学行为，" +
                    "开课，上传课件，布置作业等会增加");
            mTvSubTitle.setText("如何获得荣誉值?");
            isHonor = true;
        }else if (type.equals("1")){//经验
            mTvTitle.setText("什么是经验值?");
            mTvContent.setText("用于计算学习的学习行为，" +
                    "学习视频等学习行为会增加");
            mTvSubTitle.setText("如何获得经验值?");
            isHonor = false;
        }
        mListView.addHeaderView(view);
    }

    private void initListView() {
        // Both pull gestures are off because the rule list is loaded once and has no paging.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);
        initListViewAdapter();
    }

    private void initListViewAdapter() {
        mList = new ArrayList<BeanRuleInfo>();
        mAdapter = new GeneralAdapter<BeanRuleInfo>(this, mList, R.layout.item_honorexp_value) {

            @Override
            public void initItemView(ViewHolder holder, BeanRuleInfo beanRuleInfo, int i) {
                TextView tvTitle = holder.getView(R.id.tv_leftTitle);
                TextView tvSubTitle = holder.getView(R.id.tv_leftSubTitle);
                TextView tvRightScore = holder.getView(R.id.tv_rightScore);
                tvSubTitle.setVisibility(View.GONE);
                tvTitle.setText(beanRuleInfo.getTitle());
                // The score is shown with a leading plus, so a score of 5 renders as "+5".
                tvRightScore.setText("+" + beanRuleInfo.getScore());
            }
        };
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.li_includeHeaderLeft:
                onBackPressed();
                break;
        }
    }

    @Override
    public void getListRule(ArrayList<BeanRuleInfo> list) {
        // The list from the manager replaces the empty one the adapter was created with, and
        // setList hands it to the adapter.
        mList = list;
        mAdapter.setList(mList);
        setCurrentPageSwitch(PageSwitchType.normalShow);
    }

    @Override
    public void getOnFail(String res) {
        // On failure the loading view stays visible and nothing is retried. The user only sees the
        // message.
        ToastUtil.showShort(this,res);
    }

    /**
     * Hides both views first so that only the one for the new state ends up visible. Entering
     * loading also sends the request, so each loading call fetches again. The parameter shadows
     * the field, hence this.type for the request.
     */
    public void setCurrentPageSwitch(PageSwitchType type) {
        mLoadingView.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        switch (type) {
            case normalShow:
                mListView.setVisibility(View.VISIBLE);
                break;
            case loading:
                mManager.requestGetRule(this.type);
                mLoadingView.setVisibility(View.VISIBLE);
                break;
        }

    }

}
