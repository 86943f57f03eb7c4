package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.application.VocApplication;
import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.IniUtils;
import com.iflytek.elpmobile.utils.NetworkUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.elpmobile.view.loading.LoadingView_IclassX;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.manager.ManagerActLogin;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_FoundDetailInfo;
import com.iflytek.voc_edu_cloud.bean.BeanUserInfo;
import com.iflytek.voc_edu_cloud.interfaces.IMyCourseOpration_Teacher;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerHonorExperience;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_MyCourse;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>
 * 描述: 我教的课 View
 * </p>
 * 
 */
public class MyTeachCourseView extends LinearLayout implements NoInternet.IReload, IMyCourseOpration_Teacher,
        AdapterView.OnItemClickListener, XListView.IXListViewListener, ManagerHonorExperience.IMainAccout {

    private Context mContext;
    private View mView;
    // 载入状态动画
    private LoadingView_IclassX mLoadingView;
    // 无网络界面
    private NoInternet mNoInternet;
    // 没有预习课程
    private NoStudyView mNoStudyView;
    // 快速登录界面
    private FastLoginView mFastLoginView;
    private XListView mListView;
    private Resources mRes;
    /**
     * Fetches course pages and answers through the IMyCourseOpration_Teacher callbacks below, with
     * successFoundList on data and requestErr on failure.
     */
    private Manager_MyCourse mManager;
    /**
     * Index 0 holds a null placeholder that becomes the header row, so a size below 2 means there
     * are no courses; clearDataWhenExit removes even the placeholder until a refresh adds it back.
     */
    private List<BeanTeacher_CourseInfo> mList;
    private GeneralAdapter<BeanTeacher_CourseInfo> mAdapter;
    // listView Footer View
    private View footerView;
    private View headerView;
    // 获取荣誉值
    private ManagerHonorExperience heManager;

    private TextView headerText;
    // 进入页面获取的页码
    private int mPage = 1;
    // 是否是上拉加载
    private boolean mIsLoadeMore = false;

    /**
     * The layout is inflated into this view before initView, because initView looks up every child
     * through mView.
     */
    public MyTeachCourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mView = inflate(context, R.layout.view_teacher_mycourse, this);
        initView();
    }

    /**
     * The managers and the list adapter are created before the state switch, because the loading
     * state calls request() at once and needs them ready.
     */
    private void initView() {
        mRes = mContext.getResources();
        mManager = new Manager_MyCourse(this, mContext);
        // 获取荣誉值
        heManager = new ManagerHonorExperience(mContext, this);
        mNoStudyView = (NoStudyView) mView.findViewById(R.id.nsv_act_tab_main_found);
        mLoadingView = (LoadingView_IclassX) mView.findViewById(R.id.loading_act_tab_main_found);
        mNoInternet = (NoInternet) mView.findViewById(R.id.noInternet_act_tab_main_found);
        mListView = (XListView) mView.findViewById(R.id.lv_act_tab_main_found);
        mFastLoginView = (FastLoginView) mView.findViewById(R.id.flv_act_tab_main_found);
        // Tapping the no-network image calls reload(), which re-enters the loading state and
        // requests again.
        mNoInternet.registerInterface(this);
        initListViewHeaderAndFooter();
        initListView();
        // 选择布局显示的View
        if (!ManagerActLogin.checkIsLogin()) {
            setCurrentPageSwitch(PageSwitchType.notLogin);
        } else {
            setCurrentPageSwitch(PageSwitchType.loading);
        }
    }

    /**
     * 设定头部的文字
     * app是否连接电脑端
     * 
     * @param isShow
     */
    public void showOrHideConnectView(boolean isShow) {
        // Stores the link state in the shared Socket_key flag as well as showing it in the header
        // text.
        Socket_key.SOCKET_IS_LINK_COMPUTER = isShow;
        if (isShow) {
            headerText.setText(connectedText);
        } else {
            headerText.setText(noConnectText);
        }
    }

    // headerView的文字
    private String connectedText = "Windows\u00a0\u00a0电脑端已登录";
    private String noConnectText = "Windows\u00a0\u00a0投屏使用向导";

    /**
     * 初始化ListView的footerView
     */
    private void initListViewHeaderAndFooter() {
        // 设定footerView
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with the list as parent only for layout parameters; the list receives it
        // through addFooterView instead.
        footerView = inflater.inflate(R.layout.footer_listview_my, mListView, false);
        TextView foooterText = (TextView) footerView.findViewById(R.id.listViewFotter);
        // This footer is the empty-list hint; successFoundList adds it when there are no courses
        // and removes it once courses arrive.
        foooterText.setText("您还没有课程，快点创建一个课程吧");

        // 添加ListView尾
        mListView.addFooterView(footerView, null, false);
    }

    /**
     * 清除数据，在退出登录以后
     */
    public void clearDataWhenExit() {
        // This clears the null header placeholder too; the next successful refresh adds it back
        // before appending courses.
        mList.clear();
        mPage = 1;
    }

    /**
     * 
     * <p>
     * 描述: 当前界面显示 控制开关
     * </p>
     * 
     */
    public void setCurrentPageSwitch(PageSwitchType pageSwitchType) {
        // Every state view is hidden first, so after the switch only the chosen one is visible.
        mNoStudyView.setVisibility(View.GONE);
        mFastLoginView.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mNoInternet.setVisibility(View.GONE);
        switch (pageSwitchType) {
        // 具体（界面切换为 快速登录）
            case notLogin:
                mFastLoginView.setVisibility(View.VISIBLE);
                break;
            // 具体（界面切换为 无网络）
            case notInternet:
                mNoInternet.setVisibility(View.VISIBLE);
                break;
            // 具体（正常的课程列表界面）
            case normalShow:
                mListView.setVisibility(View.VISIBLE);
                break;
            // 具体（进来的时候的加载界面）
            case loading:
                // 获得网络信息
                request();
                // Loading is the only state with a side effect: the request just issued for mPage,
                // whose callbacks later switch to normalShow, notInternet or login.
                mLoadingView.setVisibility(View.VISIBLE);
                break;
            case noData:
                mNoStudyView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The honor score is fetched only on the first load or a refresh, never while appending more
     * pages.
     */
    private void request() {
        mManager.request(mPage);
        if (!mIsLoadeMore) {
            heManager.requestGetUserScore();
        }
    }

    private void initListView() {
        // 设定
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this); // 设置上拉加载监听
        // 设定ListView的Adapter
        initListViewAdapter();
    }

    private void initListViewAdapter() {
        mList = new ArrayList<BeanTeacher_CourseInfo>();
        mList.add(null);
        mAdapter = new GeneralAdapter<BeanTeacher_CourseInfo>(mContext, mList,
                R.layout.item_listview_course_my_teacher_new,
                R.layout.my_teach_courseview_header) {

            @Override
            public void initItemView(ViewHolder viewHolder, BeanTeacher_CourseInfo item, int position) {
                viewHolder.setText(R.id.tv_item_CourseTitle_found, item.getTitle());
                viewHolder.setText(R.id.tv_itemCourseStudyNum_found, item.getStudyPersonNum() + "人在学");
                ImageView Iv = (ImageView) viewHolder.getView(R.id.iv_itemCourseCover_found);
                VocImageLoader.getInstance().displayImage(item.getCourseCover(), Iv,
                        MyDisplayImageOptions.getCourseImageOption(), null, null);
            }

            // 第一项为空时显示头部布局
            @Override
            public int getItemViewType(int position) {
                // Any null entry, not only the one at index 0, is typed as the header row.
                return MyTeachCourseView.this.mList.get(position) != null ? 0 : 1;
            }

            // 控件
            private TextView mSocketConnect;
            private LinearLayout mLiHeaderTeachingHelp;
            private LinearLayout mLiHeaderInvitation;
            private LinearLayout mLiHeaderBestAnswer;
            // 头部控件
            private CircleProgressBar mIvHeaderImg;
            private TextView mTvName;
            private TextView mTvHonor;

            // Binds the header from the locally saved user info, the stored honor value and the
            // P2P link flag. These are read again on every notifyDataSetChanged, which is how
            // setConnected and getUserScore refresh it.
            @Override
            public void initFirstView(ViewHolder viewHolder, BeanTeacher_CourseInfo item, int position) {
                mSocketConnect = (TextView) viewHolder.getView(R.id.socket_is_connected);

                mLiHeaderTeachingHelp = (LinearLayout) viewHolder.getView(R.id.header_teaching_help);
                mLiHeaderInvitation = (LinearLayout) viewHolder.getView(R.id.header_invitation);
                mLiHeaderBestAnswer = (LinearLayout) viewHolder.getView(R.id.header_bestAnswer);

                // 头部控件
                mIvHeaderImg = (CircleProgressBar) viewHolder.getView(R.id.header_ivPersonInfoAvator);
                mTvName = (TextView) viewHolder.getView(R.id.header_tvName);
                mTvHonor = (TextView) viewHolder.getView(R.id.header_tvHonor);

                // 头部初始化
                BeanUserInfo userInfo = GlobalVariables.getLocalUserInfo();
                VocImageLoader.getInstance().displayImage(userInfo.getUrl(), mIvHeaderImg,
                        MyDisplayImageOptions.getAvatorImageOption(), null, null);
                mTvName.setText(userInfo.getDisPlayName());
                // The number comes from the value stored under this key, with 0 when nothing is
                // stored, not from the arguments passed to getUserScore.
                mTvHonor.setText("荣誉值 " + IniUtils.getInt("teacher_honor_number", 0));
                if (VocApplication.isConnectedP2P) {
                    mSocketConnect.setText(com.iflytek.playvideo.R.string.icon_socket_linked);
                } else {
                    mSocketConnect.setText(com.iflytek.playvideo.R.string.icon_socket_not_linked);
                }

                viewHolder.getView(R.id.header_liRight_ivAddCourse).setOnClickListener(clickListener);
                mSocketConnect.setOnClickListener(clickListener);
                mLiHeaderTeachingHelp.setOnClickListener(clickListener);
                mLiHeaderInvitation.setOnClickListener(clickListener);
                mLiHeaderBestAnswer.setOnClickListener(clickListener);
                mTvHonor.setOnClickListener(clickListener);
            }

            // One listener serves every header control and picks the action by view id.
            private View.OnClickListener clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                    // 连接状态
                        case R.id.socket_is_connected:
                            JumpManager.jump2SocketConnectStatus(MyTeachCourseView.this.mContext);
                            break;
                        // 添加课程窗口弹出
                        case R.id.header_liRight_ivAddCourse:
                            // Adding a course needs a login; otherwise the user is sent to the
                            // login screen.
                            if (ManagerActLogin.checkIsLogin()) {
                                PpwCourseAdd popupwindowCourseAdd = new PpwCourseAdd(MyTeachCourseView.this.mContext);
                                popupwindowCourseAdd.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                            } else {
                                JumpManager.jump2Login(MyTeachCourseView.this.mContext);
                            }
                            break;

                        case R.id.header_tvHonor:
                            JumpManager.jump2ActivityHonorExp(MyTeachCourseView.this.mContext, "0");
                            break;

                        case R.id.header_teaching_help:
                            com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager
                                    .jump2LinkingGuide(MyTeachCourseView.this.mContext);
                            break;

                        case R.id.header_invitation:
                            JumpManager.jump2ActivityInvitation(MyTeachCourseView.this.mContext);
                            break;

                        case R.id.header_bestAnswer:
                            // The best-answer entry only shows a toast.
                            ToastUtil.showShort(MyTeachCourseView.this.mContext, "功能建设中,敬请期待");
                            break;
                    }
                }
            };
        };
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void reload() {
        setCurrentPageSwitch(PageSwitchType.loading);
    }

    @Override
    public void onRefresh() {
        // A refresh goes back to page 1 and replaces the list; because mIsLoadeMore is false, the
        // honor score is fetched again.
        mPage = 1;
        mIsLoadeMore = false;
        request();
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page, which successFoundList appends; the honor score request is
        // skipped.
        mPage = mPage + 1;
        mIsLoadeMore = true;
        request();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is taken from the parent's adapter because the list's own header and footer
        // views shift positions. Footer rows and the null placeholder both give null and are
        // ignored.
        BeanTeacher_CourseInfo item = (BeanTeacher_CourseInfo) parent.getAdapter().getItem(position);
        if (item != null) {
            com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager.jump2TeacherCourseMainPage(mContext, item);
        }
    }

    @Override
    public void successFoundList(List<BeanTeacher_CourseInfo> list) {
        // The refresh indicator is stopped and the list shown before the result is checked, so a
        // failure below can still replace the list with the no-network view.
        mListView.refreshComplete();
        setCurrentPageSwitch(PageSwitchType.normalShow);
        // A null list means parsing failed; if no courses are on screen yet (only the
        // placeholder), the no-network page is shown.
        if (list == null) {
            ToastUtil.showShort(mContext, "解析错误！");
            if (mList.size() < 2) {
                setCurrentPageSwitch(PageSwitchType.notInternet);
            }
        } else {
            // On a refresh the list is rebuilt from the placeholder; on load-more the new page is
            // appended after what is there.
            if (!mIsLoadeMore) {
                mList.clear();
                mList.add(null);
            }
            mList.addAll(list);
            // Example: a refresh that returns no courses leaves mList as [null], size 1, so the
            // empty-hint footer is shown. With 3 courses the size is 4, so the footer is removed
            // and the adapter gets the list.
            if (mList.size() < 2) {
                // XListView keeps its own footer, so only that one left means this one was removed.
                if (mListView.getFooterViewsCount() < 2) {
                    mListView.addFooterView(footerView);
                }
            } else {
                if (mListView.getFooterViewsCount() > 0) {
                    mListView.removeFooterView(footerView);
                }
                mAdapter.setList(mList);
            }
        }
    }

    @Override
    public void requestErr(int errCode) {
        mListView.refreshComplete();
        // -1 sends the user to login. For other codes, courses already on screen are kept and a
        // toast appears only while WiFi is active; with none on screen the no-network page
        // replaces them.
        if (errCode == -1) {
            JumpManager.jump2Login(mContext);
        } else {
            if (mList != null && mList.size() > 1) {
                if (NetworkUtils.isWiFiActive()) {
                    ToastUtil.showShort(mContext, "网络错误！");
                }
            } else {
                setCurrentPageSwitch(PageSwitchType.notInternet);
            }
        }
    }

    /**
     * Required by the course interface; this screen has nothing to do with found details or
     * joining.
     */
    @Override
    public void successFoundDetail(BeanTeacher_FoundDetailInfo data) {

    }

    @Override
    public void successFoundJoinStudy() {

    }

    @Override
    public void onChange() {
        // Only ends the pull-to-refresh animation.
        mListView.refreshComplete();
    }

    /**
     * Rebinds the header, which reads VocApplication.isConnectedP2P again to choose the link icon.
     */
    public void setConnected() {
        mAdapter.notifyDataSetChanged();
    }

    // 荣誉值的回调
    @Override
    public void getUserScore(int honor, int intglInx) {
        // Rebinding the header makes it re-read the stored honor value.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * On failure the header keeps showing the last stored honor value.
     */
    @Override
    public void getOnFail(String errCode) {

    }
}
