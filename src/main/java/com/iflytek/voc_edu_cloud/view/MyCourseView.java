/*
 * Shows the signed-in user's course list under a profile header row, switching among the loading,
 * list, no-network, no-study and no-course panels. The constructor creates a course manager and an
 * honor/experience manager that report back through the interfaces this view implements. It then
 * either starts loading or sends the user to login. The list requests pass mPage and mCurrentType
 * and end in successViewOpration, failueViewOpration or err. mList is shared with the adapter and
 * holds a null header placeholder at index 0. Deleting a course runs from a long press through a
 * popup, a confirm dialog and exitConfirm to courseCancelSuccess or err.
 */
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

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.IniUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.elpmobile.view.loading.LoadingView_IclassX;
import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.manager.ManagerActLogin;
import com.iflytek.voc_edu_cloud.app.manager.Manager_FrgTabMain_My;
import com.iflytek.voc_edu_cloud.bean.BeanUserInfo;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.interfaces.IMyCourseOpration;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerHonorExperience;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyCourseView extends LinearLayout implements IMyCourseOpration,
        XListView.IXListViewListener, AdapterView.OnItemClickListener, NoInternet.IReload,
        AdapterView.OnItemLongClickListener, PpwDeleteCourse.ICourseDelete,
        VocMsgDlg.ICustom1DlgOpration, ManagerHonorExperience.IMainAccout {

    private Context mContext = null;
    private View mView = null;
    private Resources mRes = null;
    private FastLoginView mFastLoginView = null;
    private NoStudyView mNoStudyView = null;
    private LoadingView_IclassX mLoadingView = null;
    private NoInternet mNoInternet = null;
    private XListView mListView = null;
    private NotCourseView mNotCourseView = null;

    private GeneralAdapter<BeanCourseInfo> mAdapter = null;
    private List<BeanCourseInfo> mList = null;
    /**
     * Passed unchanged with every list request; nothing in this class changes it.
     */
    private int mCurrentType = 1;
    /**
     * Page number for the next request: onRefresh resets it to 1 and onLoadMore increments it.
     */
    private int mPage = 1;
    /**
     * True while footerView is detached from the list, so the footer is added or removed only once
     * per change of state.
     */
    private boolean mIsRemoveFooterView = false;
    /**
     * Chooses whether successViewOpration appends results (true) or replaces the list (false), and
     * whether request also fetches the user score.
     */
    private boolean mIsLoadeMore = false;

    private PpwDeleteCourse mPpwDeleteCourse = null;
    private VocMsgDlg mCustom1Dlg = null;
    private PpwSaveSignLoading mPpwLoading = null;
    /**
     * Holds the course picked in the delete popup between cancelCourse and the user's confirmation
     * in exitConfirm.
     */
    private BeanCourseInfo mEmptyDelteCourseInfo = null;

    private Manager_FrgTabMain_My mManager = null;
    private ManagerHonorExperience heManager = null;

    /**
     * Both managers are created before initView because initView may switch to the loading state,
     * which calls request() and uses them at once.
     */
    public MyCourseView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        mView = inflate(context, R.layout.view_mycourse, this);
        mRes = mContext.getResources();
        mManager = new Manager_FrgTabMain_My(this, context);
        heManager = new ManagerHonorExperience(mContext, this);

        initView();
    }

    /**
     * 初始化布局
     *
     */
    private void initView() {
        mFastLoginView = (FastLoginView) mView
                .findViewById(R.id.flv_act_tab_main_my);
        mNoStudyView = (NoStudyView) mView
                .findViewById(R.id.nsv_act_tab_main_my);
        mLoadingView = (LoadingView_IclassX) mView
                .findViewById(R.id.loading_act_tab_main_my);
        mNoInternet = (NoInternet) mView
                .findViewById(R.id.noInternet_act_tab_main_my);
        mListView = (XListView) mView.findViewById(R.id.lv_act_tab_main_my);
        mNotCourseView = (NotCourseView) mView.findViewById(R.id.noCourseView);

        // Lets the no-network panel call reload() to retry.
        mNoInternet.registerInterface(this);
        initListView();

        // A logged-in user gets the loading state, which also fires the first request; otherwise
        // the view jumps to the login screen.
        if (ManagerActLogin.checkIsLogin()) {
            setCurrentPageSwitch(PageSwitchType.loading);
        } else {
            setCurrentPageSwitch(PageSwitchType.notLogin);
        }
    }

    /**
     * 初始化ListView
     *
     */
    private void initListView() {
        mListView.setXListViewListener(this);
        // Pull-up paging starts disabled, and successViewOpration also leaves it disabled after
        // each result.
        mListView.setPullLoadEnable(false);

        // 添加footer
        initListViewFooterView();
        // 添加的列表适配器
        initListViewAdapter();
    }

    /**
     * 初始化ListView适配器
     *
     */
    private void initListViewAdapter() {
        mRes.getString(R.string.frg_tabMain_my_tv_item_CourseProgressPercent3_1);
        mRes.getString(R.string.frg_tabMain_my_tv_item_CourseProgressPercent3);

        // Index 0 is a null placeholder that the adapter draws with the header layout; the click
        // handlers skip it because its item is null.
        mList = new ArrayList<BeanCourseInfo>();

        // 第一项为空，作为头部占位
        mList.add(null);

        // The adapter gets an item layout and a header layout; non-null entries are bound by
        // initItemView and the header row by initFirstView.
        mAdapter = new GeneralAdapter<BeanCourseInfo>(
                mContext, mList, R.layout.item_listview_course_new,
                R.layout.my_courseview_header) {

            // Header views are looked up again each time initFirstView runs.
            private TextView mTvName = null;// 昵称控件
            private TextView mTvExp = null;// 经验控件
            private ImageView mImageHeader = null;
            private View mAddCourse = null;

            @SuppressWarnings("deprecation")
            @Override
            public void initItemView(ViewHolder holder,
                                     final BeanCourseInfo itemEntity, int i) {
                TextView teacherNameTv = (TextView) (holder
                        .getView(R.id.item_tv_teachName));
                TextView classNameTv = (TextView) (holder.getView(R.id.item_tv_className));
                TextView titleTv = (TextView) holder
                        .getView(R.id.tv_item_CourseTitle);

                TextView progressTv = (TextView) holder
                        .getView(R.id.tv_item_CourseProgress);

                TextView markScore = (TextView) holder
                        .getView(R.id.tv_item_mark_score);

                ImageView iv_src = (ImageView) holder
                        .getView(R.id.item_iv_src);


                teacherNameTv.setText(itemEntity.getTeacherName());
                // An empty class name is shown as "未分班".
                classNameTv.setText(StringUtils.isEmpty(itemEntity.getClassName()) ? "未分班" : itemEntity.getClassName());
                titleTv.setText(itemEntity.getTitle());
                // Integer percentage: for example, 3 of 8 lessons gives 3*100/8 = 37, shown as
                // "已学37%". The total > 0 check avoids dividing by zero.
                if (itemEntity.getCourseTotal() > 0) {
                    progressTv.setText("已学" + itemEntity.getCourseCompleted()
                            * 100 / itemEntity.getCourseTotal() + "%");
                } else {
                    progressTv.setText("已学0%");
                }
                markScore.setText(itemEntity.getCourseScore());
                VocImageLoader.getInstance().displayImage(
                        itemEntity.getCourseCover(), iv_src,
                        MyDisplayImageOptions.getCourseImageOption(), null,
                        null);
            }

            @Override
            public int getItemViewType(int position) {
                // Type 1 marks the null header placeholder and type 0 a real course.
                return (MyCourseView.this.mList.get(position) != null) ? 0 : 1;
            }

            @Override
            public void initFirstView(ViewHolder viewHolder,
                                      BeanCourseInfo t, int layoutID) {
                mImageHeader = (ImageView) viewHolder.getView(R.id.header_ivPersonInfoAvator);
                mTvName = (TextView) viewHolder.getView(R.id.header_tvName);
                mTvExp = (TextView) viewHolder.getView(R.id.header_tvExp);
                mAddCourse = viewHolder.getView(R.id.header_liRight_ivAddCourse);

                // The avatar and name come from the locally stored user info each time the header
                // is bound.
                BeanUserInfo mUserBean = GlobalVariables.getLocalUserInfo();
                VocImageLoader.getInstance().displayImage(mUserBean.getUrl(), mImageHeader, MyDisplayImageOptions.getAvatorImageOption(), null, null);
                mTvName.setText(mUserBean.getDisPlayName());

                // The experience value is read from IniUtils with a default of 0. getUserScore
                // calls notifyDataSetChanged, which rebinds this header and reads the value again.
                mTvExp.setText("经验值 " + IniUtils.getInt("student_experience_number", 0));

                mAddCourse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Adding a course needs a login; without one the user is sent to the login
                        // screen.
                        if (ManagerActLogin.checkIsLogin())
                            JumpManager.jump2AddCourse(MyCourseView.this.mContext);
                        else
                            JumpManager.jump2Login(MyCourseView.this.mContext);
                    }
                });

                mTvExp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        JumpManager.jump2ActivityHonorExp(MyCourseView.this.mContext, "1");
                    }
                });
            }

        };

        // 设置监听
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        mListView.setAdapter(mAdapter);

    }

    /**
     * Created once in initListViewFooterView; successViewOpration detaches it and attaches it
     * again.
     */
    View footerView = null;

    /**
     * 初始化Footer
     */
    private void initListViewFooterView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.footer_listview_my, mListView,
                false);
        // The footer is added as non-selectable and stays until a result holds at least one
        // course.
        mListView.addFooterView(footerView, null, false);

    }

    /**
     * When any course is already listed (size > 1, because index 0 is the header), only a toast is
     * shown and the list stays. Otherwise paging is disabled and the no-network panel replaces the
     * list.
     */
    @Override
    public void failueViewOpration() {
        mListView.refreshComplete();
        if (mList != null && mList.size() > 1) {
            ToastUtil.showShort(mContext, "网络错误！");
        } else {
            mListView.setPullLoadEnable(false);
            setCurrentPageSwitch(PageSwitchType.notInternet);
        }
    }

    /**
     * This also removes the header placeholder, and the adapter is not notified here.
     */
    public void clearDataWhenExit() {
        mList.clear();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void successViewOpration(List<BeanCourseInfo> list) {
        mListView.refreshComplete();
        setCurrentPageSwitch(PageSwitchType.normalShow);
        if (list == null) {
            ToastUtil.showShort(mContext, "解析错误！");
            mListView.setPullLoadEnable(false);
            if (mList.size() < 2) {
                setCurrentPageSwitch(PageSwitchType.notInternet);
            }
        } else {
            if (list.size() == 0) {
                mListView.setPullLoadEnable(false);
            } else {
                mListView.setPullLoadEnable(false);
            }
            if (mIsLoadeMore == false) {
                mList.clear();
                mList.add(null);
            }
            mList.addAll(list);
            if (mList.size() <= 1) {
                if (mIsRemoveFooterView) {
                    mListView.addFooterView(footerView, null, false);
                    mIsRemoveFooterView = false;
                }
            } else {
                mListView.removeFooterView(footerView);
                mIsRemoveFooterView = true;
                mAdapter.setList(mList);
            }

        }
    }

    @Override
    public void successViewOpration() {

    }

    /**
     * All six panels are hidden first, so at most one is visible afterwards. notLogin shows none
     * of them and opens the login screen instead.
     */
    @Override
    public void setCurrentPageSwitch(PageSwitchType type) {
        mFastLoginView.setVisibility(View.GONE);
        mNoStudyView.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mNoInternet.setVisibility(View.GONE);
        mNotCourseView.setVisibility(View.GONE);

        switch (type) {
            case notLogin:
                JumpManager.jump2Login(mContext);
                break;
            case noData:
                mNoStudyView.setVisibility(View.VISIBLE);
                break;
            case normalShow:
                mListView.setVisibility(View.VISIBLE);
                break;
            case loading:
                // Entering the loading state always issues a request, so reload() and the
                // constructor rely on this to fetch data.
                request();
                mLoadingView.setVisibility(View.VISIBLE);
                break;
            case notInternet:
                mNoInternet.setVisibility(View.VISIBLE);
                break;
            case notCourse:
                mNotCourseView.setVisibility(View.VISIBLE);
            default:
                break;
        }
    }

    /**
     * 请求网络
     *
     */
    private void request() {
        mManager.request(mPage, mCurrentType);

        // The user score is fetched only on a first load or refresh, not for each extra page.
        if (!mIsLoadeMore) {//请求用户经验值、荣誉值
            heManager.requestGetUserScore();
        }
    }

    @Override
    public void onRefresh() {
        // A pull-down refresh restarts at page 1 in replace mode.
        mPage = 1;
        mIsLoadeMore = false;
        request();
    }

    @Override
    public void onLoadMore() {
        // The next page is requested in append mode.
        mPage++;
        mIsLoadeMore = true;
        request();
    }

    @Override
    public void reload() {
        setCurrentPageSwitch(PageSwitchType.loading);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position,
                            long id) {
        // The item is fetched through the list's own adapter, so the position already includes
        // XListView's header rows. The null placeholder yields null and is ignored.
        BeanCourseInfo itemEntity = (BeanCourseInfo) adapterview.getAdapter()
                .getItem(position);
        if (itemEntity == null) {
            return;
        }
        JumpManager.jump2CourseDetailPage(mContext, itemEntity);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterview, View view,
                                   int position, long id) {
        BeanCourseInfo itemEntity = (BeanCourseInfo) adapterview.getAdapter()
                .getItem(position);
        // Returning false leaves a long press on the header unconsumed.
        if (itemEntity == null) {
            return false;
        }
        // A new delete popup is created for each long press and tied to the pressed course.
        mPpwDeleteCourse = new PpwDeleteCourse(mContext, itemEntity, this);
        mPpwDeleteCourse.showAtLocation(mListView, Gravity.NO_GRAVITY, 0, 0);
        return true;
    }

    @Override
    public void cancelCourse(BeanCourseInfo itemEntity) {
        // The course is remembered for exitConfirm. The dialog is built once and reused, and its
        // listener is set again on each show.
        mEmptyDelteCourseInfo = itemEntity;
        if (mCustom1Dlg == null) {
            mCustom1Dlg = new VocMsgDlg(mContext, "删除选课",
                    "删除课程将清空所有学习记录，是否确认删除？", "确定", "取消");
        }
        mCustom1Dlg.setListener(this);
        mCustom1Dlg.show();

    }

    @Override
    public void courseCancelSuccess(BeanCourseInfo itemEntity) {
        // The course is removed by equals from the shared list, and the adapter is given the list
        // again. The loading popup dismissed here was created in exitConfirm, so this callback
        // depends on that step running first.
        mList.remove(itemEntity);
        mAdapter.setList(mList);
        mPpwLoading.dismiss();

        MessageEvent me = new MessageEvent();
        me.setKey("key_msg_refresh_mycourse_page");
        // Other subscribers hear through EventBus, under this key, that the course list changed.
        EventBus.getDefault().post(me);
    }

    @Override
    public void err(int error) {
        // mPpwLoading exists only after a delete has been confirmed, hence the null check. Error
        // codes not listed below end the refresh without a message.
        if (mPpwLoading != null) {
            mPpwLoading.dismiss();
        }
        mListView.refreshComplete();
        switch (error) {
            case Manager_FrgTabMain_My.ERR_TIME_OUT:
                ToastUtil.showShort(mContext, "连接超时，请稍后再试！");
                break;
            case Manager_FrgTabMain_My.ERR_SYSTEM_BUSY:
                ToastUtil.showShort(mContext, "系统繁忙，请稍后再试！");
                break;
            case Manager_FrgTabMain_My.ERR_CAN_NOT_CANCEL_PLAN_COURSE:
                ToastUtil.showShort(mContext, "此课程非自主选课课程，请联系学校管理员删除！");
                break;
            case Manager_FrgTabMain_My.ERR_SYSTEM:
                ToastUtil.showShort(mContext, "服务器错误！");
                break;
            default:
                break;
        }
    }

    @Override
    public void exitConfirm() {
        // The cancel request is sent before the loading popup is shown; courseCancelSuccess or err
        // later dismisses that popup.
        mCustom1Dlg.dismiss();
        mManager.cancelCourse(mEmptyDelteCourseInfo);
        mPpwLoading = new PpwSaveSignLoading(mContext, "删除课程:  "
                + mEmptyDelteCourseInfo.getTitle() + " 中...");
        mPpwLoading.showAtLocation(mListView, Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public void exitCancel() {
        mCustom1Dlg.dismiss();
    }

    @Override
    public void onChange() {
        // Only ends the pull-to-refresh animation.
        mListView.refreshComplete();
    }

    @Override
    public void getUserScore(int rongyu, int jingyan) {
        // The score arguments are ignored; the header is redrawn from stored values.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getOnFail(String error) {

    }
}
