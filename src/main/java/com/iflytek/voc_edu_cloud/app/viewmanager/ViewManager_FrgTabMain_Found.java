package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.elpmobile.view.loading.LoadingView_IclassX;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.manager.ManagerActLogin;
import com.iflytek.voc_edu_cloud.app.manager.Manager_FrgTabMain_Main_Found;
import com.iflytek.voc_edu_cloud.bean.BeanFoundCoverUrlInfo;
import com.iflytek.voc_edu_cloud.bean.BeanFoundListInfo;
import com.iflytek.voc_edu_cloud.bean.BeanFoundRecommendInfo;
import com.iflytek.voc_edu_cloud.interfaces.IFoundRecommendList;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.view.FastLoginView;
import com.iflytek.voc_edu_cloud.view.Kanner;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @title 首页发现页面
 */
public class ViewManager_FrgTabMain_Found extends BaseViewManager implements NoInternet.IReload,
        XListView.IXListViewListener, IFoundRecommendList, AdapterView.OnItemClickListener, View.OnClickListener,
        Kanner.IKanner {

    private FastLoginView mFastLoginView;
    private NoInternet mNoInternet;
    private Manager_FrgTabMain_Main_Found mManager;
    private XListView mListView;
    private GeneralAdapter<BeanFoundRecommendInfo> mAdapter;
    private LoadingView_IclassX mLoadingView;
    private Kanner kanner;

    private int index = 1;
    private List<BeanFoundRecommendInfo> mList; // 推荐信息列表
    private ArrayList<BeanFoundCoverUrlInfo> cInfoList = new ArrayList<BeanFoundCoverUrlInfo>();

    private boolean isFirst = true;
    private boolean noData = true;

    public ViewManager_FrgTabMain_Found(Context context, View view) {
        this.mContext = context;
        this.mView = view;
        initView();
    }

    private void initView() {
        mFastLoginView = (FastLoginView) findvViewByID(R.id.fastLogin_msg);
        mNoInternet = (NoInternet) mView.findViewById(R.id.noInternet_act_tab_main_found);
        mListView = (XListView) mView.findViewById(R.id.lv_act_tab_main_found);
        mLoadingView = (LoadingView_IclassX) mView.findViewById(R.id.loading_act_tab_main_found);
        mNoInternet.registerInterface(this);
        mManager = new Manager_FrgTabMain_Main_Found(mContext, this);
        initListView();
        if (ManagerActLogin.checkIsLogin()) {
            setCurrentPageSwitch(PageSwitchType.loading);
        } else {
            setCurrentPageSwitch(PageSwitchType.notLogin);
        }
    }

    private void initListView() {
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        View headerView = View.inflate(mContext, R.layout.act_found_header,
                null);
        mItemAllCourse = (LinearLayout) headerView
                .findViewById(R.id.ll_found_AllCourse);
        mItemSchoolCourse = (LinearLayout) headerView
                .findViewById(R.id.ll_found_schoolCourse);
        kanner = (Kanner) headerView.findViewById(R.id.kanner);
        kanner.setInterfaceListener(this);
        mItemAllCourse.setOnClickListener(this);
        mItemSchoolCourse.setOnClickListener(this);
        mListView.addHeaderView(headerView);
        initListViewAdapter();
    }

    private void initListViewAdapter() {
        mList = new ArrayList<BeanFoundRecommendInfo>();
        mAdapter = new GeneralAdapter<BeanFoundRecommendInfo>(mContext, mList,
                R.layout.item_listview_main_foun, R.layout.footer_listview_my) {

            @Override
            public int getItemViewType(int position) {
                return (ViewManager_FrgTabMain_Found.this.mList.size() == 1
                        && ViewManager_FrgTabMain_Found.this.mList.get(position) == null) ? 1 : 0;
            }

            @Override
            public void initItemView(ViewHolder viewHolder, BeanFoundRecommendInfo t,
                                     int i) {
                viewHolder.setText(R.id.item_tv_show_text, t.getTitle());
                viewHolder.setText(R.id.item_tv_ico, t.getLikeCount());
                ImageView imgSrc = (ImageView) viewHolder.getView(R.id.item_iv_src);
                VocImageLoader.getInstance().displayImage(t.getCoverUrl(), imgSrc,
                        MyDisplayImageOptions.getCourseImageOption(), null,
                        null);

            }

            @Override
            public void initFirstView(ViewHolder viewHolder,
                                      BeanFoundRecommendInfo t, int i) {
                viewHolder.setText(R.id.listViewFotter, "暂时没有推荐内容,下拉刷新试试吧!");
            }

        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    // ==========================各个页面的展示与隐藏的切换

    /**
     * @title 设置相对应逻辑的页面
     */
    public void setCurrentPageSwitch(PageSwitchType mPageSwitchType) {
        mFastLoginView.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mNoInternet.setVisibility(View.GONE);

        switch (mPageSwitchType) {
            case notLogin:
                mFastLoginView.setVisibility(View.VISIBLE);
                break;
            case notInternet:
                mNoInternet.setVisibility(View.VISIBLE);
                break;
            case normalShow:
                mListView.setVisibility(View.VISIBLE);
                break;
            case loading:
                requestData();
                mLoadingView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    // ===============无网络界面重新加载点击事件

    @Override
    public void reload() {
        index = 1;
        isFirst = true;
        setCurrentPageSwitch(PageSwitchType.loading);
    }

    // ==============线上列表重新加载和加载更多
    // 刷新
    @Override
    public void onRefresh() {
        index = 1;
        isFirst = true;
        requestData();
    }

    // 加载更多
    @Override
    public void onLoadMore() {
        index++;
        requestData();
    }

    @Override
    public void onGetRecommendListSucess(BeanFoundListInfo fInfo, boolean hasMore) {

        mListView.refreshComplete();

        // 是否还有更多
        if (hasMore) {
            mListView.setPullLoadEnable(true);
        } else {
            mListView.setPullLoadEnable(false);
        }
        if (index == 1) {
            mList.clear();
            mList = fInfo.getrInfoList();
        } else if (index > 1) {
            mList.addAll(fInfo.getrInfoList());
        }

        if (fInfo.getcInfoList().size() > 0) {
            cInfoList = fInfo.getcInfoList();
            kanner.setVisibility(View.VISIBLE);
            kanner.setImagesUrlList(cInfoList);
        } else if (cInfoList != null && cInfoList.size() > 0) {
            kanner.setVisibility(View.VISIBLE);
            kanner.setImagesUrlList(cInfoList);
        } else {
            kanner.setVisibility(View.GONE);
        }

        mAdapter.setList(mList);

        setCurrentPageSwitch(PageSwitchType.normalShow);

        isFirst = false;
        noData = false;
    }

    @Override
    public void onFail(String err, String msg) {
        ToastUtil.showLong(mContext, "获取数据失败");
        mListView.refreshComplete();
        if (index > 1) {
            index--;
        }
        if (StringUtils.isEqual("0", err)) {
            setCurrentPageSwitch(PageSwitchType.notLogin);
        } else if (noData) {
            setCurrentPageSwitch(PageSwitchType.notInternet);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        BeanFoundRecommendInfo fInfo = (BeanFoundRecommendInfo) parent.getAdapter().getItem(
                position);
        if (fInfo != null) {
            JumpManager.jump2Activity_RecommendInfoDetails(mContext, fInfo);
        }
    }

    LinearLayout mItemAllCourse; // 全部课程
    LinearLayout mItemSchoolCourse; // 校本课程

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_found_AllCourse: // 全部课程
                JumpManager.jump2CourseFoundPage(mContext, false);
                break;
            case R.id.ll_found_schoolCourse: // 校本课程
                if (ManagerActLogin.checkIsLogin()) {
                    JumpManager.jump2CourseFoundPage(mContext, true);
                } else {
                    JumpManager.jump2Login(mContext);
                }
                break;
        }
    }

    public void requestData() {
        mManager.request(index, isFirst);
    }

    @Override
    public void onClickImg(BeanFoundCoverUrlInfo info) {
        if (info != null) {
            BeanFoundRecommendInfo frInfo = new BeanFoundRecommendInfo();
            frInfo.setId(info.getId());
            frInfo.setCoverUrl(info.getCoverUrl());
            JumpManager.jump2Activity_RecommendInfoDetails(mContext, frInfo);
        }
    }

    public void setKannerIsPlay(boolean isPlay) {
        kanner.setAutoPlay(isPlay);
    }

}
