/*
 * Shows a course's members grouped by class, reading students from a local cache and letting the
 * teacher filter them by tapping a class chip. The constructor builds the list and adapter, fills
 * it from the cache for the "全部" chip, then, if logged in, switches to the loading state, which
 * also asks the manager for fresh data. The manager answers through the IMemberViewOpration
 * callbacks: on success the chips are rebuilt, the current selection is reapplied and an EventBus
 * event carries the new class list. Row 0 of mList is always a null header slot for the chip bar,
 * and a second null marks the empty-list footer.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.DensityUtil;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.elpmobile.view.loading.LoadingView_IclassX;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.iclasssx.BeanTeacher_MemberInfo;
import com.iflytek.utils.dbutils.StudentCacheUtil;
import com.iflytek.voc_edu_cloud.app.manager.ManagerActLogin;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.bean.MessageTeacherEvent;
import com.iflytek.voc_edu_cloud.interfaces.IMemberViewOpration;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_FrgTabMain_Member_OLDER;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.view.FastLoginView;
import com.iflytek.voc_edu_cloud.view.FlowLayout;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ViewManager_FrgTabMain_Member_OLDER extends BaseViewManager implements
        IMemberViewOpration, NoInternet.IReload, XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private XListView mListView;
    private List<BeanTeacher_MemberInfo> mList;
    private GeneralAdapter<BeanTeacher_MemberInfo> mAdapter;
    private FastLoginView mFastLoginView;
    private LoadingView_IclassX mLoadingView;
    private NoInternet mNoInternet;

    /**
     * Read from the bundle in the constructor; every cache query and the "全部" count use its course
     * id, so the bundle must carry it.
     */
    private BeanTeacher_CourseInfo mCourseInfo;
    private Manager_FrgTabMain_Member_OLDER mManager;
    private StudentCacheUtil dbStudentUtil;

    private FlowLayout flowLayout; // 班级列表
    private ImageView showAll;
    /**
     * Index into classList, where 0 is "全部" and n is the class at index n-1 of
     * GlobalVariables_Teacher.getClassList(). It is kept across refreshes so the same chip is
     * reselected.
     */
    private int selectedPosition = 0;
    private List<TextView> classList; // 班级列表
    private BeanClassInfo selectedClass; // 选中的班级
    /**
     * Value passed to FlowLayout.setShowLineNum; the header's toggle switches it between 1 and 0.
     */
    private int lineNum = 1;
    /**
     * Set whenever classList is rebuilt; the header bind only re-adds chips to the FlowLayout
     * while it is true, then clears it.
     */
    private boolean classChange = false;
    public BeanTeacher_CourseInfo returnBeanCourseInfo() {
        return mCourseInfo;
    }

    public ViewManager_FrgTabMain_Member_OLDER(Context context, View mView,Bundle bundle) {
        mContext = context;
        this.mView = mView;
        // The cast fails if the extra is of another type, and a missing extra leaves mCourseInfo
        // null for later getCourseId calls.
        this.mCourseInfo = (BeanTeacher_CourseInfo) bundle.getSerializable("zhijiaoyunJump2CourseDetail");
        this.mManager = new Manager_FrgTabMain_Member_OLDER(this,
                mContext);
        dbStudentUtil = new StudentCacheUtil();

        initView();
    }

    private void initView() {
        mFastLoginView = (FastLoginView) findvViewByID(R.id.fastLogin_msg);
        mListView = (XListView) findvViewByID(R.id.lv_act_tab_main_Msg);
        mLoadingView = (LoadingView_IclassX) findvViewByID(R.id.loading_act_tab_main_msg);
        mNoInternet = (NoInternet) findvViewByID(R.id.noInternet_act_tab_main_msg);
        mNoInternet.registerInterface(this);
        
        // The adapter must exist before the loading switch below, because that switch calls
        // request() and the manager's callbacks update the adapter.
        initListView();

        if (ManagerActLogin.checkIsLogin()) {
            setCurrentPageSwitch(PageSwitchType.loading);
        } else {
            setCurrentPageSwitch(PageSwitchType.notLogin);
        }
    }

    private void initListView() {
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        initListViewAdapter();
    }

    /**
     * 根据班级信息获取控件
     * 
     * @param className
     * @param classCount
     * @return
     */
    private TextView getClassTextView(String className, String classCount) {

        TextView defaultTextView = new TextView(mContext);
        TextView textView = new TextView(mContext);
        textView.setText(className + "(" + classCount + ")");
        textView.setTextSize(16);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = DensityUtil.dip2px(mContext, 4);
        params.setMargins(margin, margin, margin, margin);
        textView.setLayoutParams(params);
        textView.setBackgroundResource(R.drawable.selector_flow_layout_item_normal);
        textView.setTextColor(Color.parseColor("#333333"));
        return textView;
    }

    private void selectedClassInfo(int position) {
        // Positions outside the current chips are ignored, so a stale selectedPosition after the
        // class list shrinks selects nothing and loads no students.
        if(position < classList.size()){
            //将所有班级状态设置为未选中
            for (TextView alltextView: classList) {
                alltextView.setBackgroundResource(R.drawable.selector_flow_layout_item_normal);
                alltextView.setTextColor(Color.parseColor("#333333"));
            }
            // 状态选为选中
            TextView textView = classList.get(position);
            textView.setBackgroundResource(R.drawable.selector_flow_layout_item_selected);
            textView.setTextColor(Color.WHITE);
            // 找出此时的班级
            if (position == 0) {
                selectedClass = null;
            } else {
                // Chip n maps to global class n-1, e.g. position 2 gives the class at index 1; the
                // lookup assumes the global list lines up with the chips.
                selectedClass = GlobalVariables_Teacher.getClassList().get(
                        position - 1);
            }
            // Reloads the member rows for the new selection from the cache and shows the list.
            getStudents();
        }
    }

    /**
     * 班级列表点击事件
     */
    private void classOnClicker() {
        for (int i = 0; i < classList.size(); i++) {
            TextView textView = classList.get(i);
            // The index is stored as the tag so the shared click handler knows which chip was
            // tapped.
            textView.setTag(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition =(Integer)v.getTag();
                    selectedClassInfo(selectedPosition);
                }
            });
        }
    }

    /*
     * 得到全部班级列表
     */
    public void getClassList(List<BeanClassInfo> lClasses) {
        // The new TextViews reach the screen only on the next header bind, which checks this flag.
        classChange = true;
        classList = new ArrayList<TextView>();
        TextView textView;
        // 将班级信息加载到list中
        if (lClasses != null && lClasses.size() > 0) {
            for (BeanClassInfo classInfo : lClasses) {
                if (classInfo != null) {
                    textView = getClassTextView(classInfo.getName(),classInfo.getMemberNum());
                    classList.add(textView);
                }
            }
        }
        // Index 0 is the "全部" chip; its count is read from the cache with an empty class id, the
        // same key getStudents uses for all students.
        textView = getClassTextView("全部",dbStudentUtil.getStudentCount(mCourseInfo.getCourseId(), "")+""); // 在第一个添加全部
        classList.add(0, textView);
        //班级单击事件
        classOnClicker();
    }

    /**
     * 初始化成员列表适配器
     */
    private void initListViewAdapter() {

        mList = new ArrayList<BeanTeacher_MemberInfo>();
        getClassList(GlobalVariables_Teacher.getClassList());
        mAdapter = new GeneralAdapter<BeanTeacher_MemberInfo>(mContext, mList,
                R.layout.item_member_listview, R.layout.frg_actfrg_tab_main_member_header,
                R.layout.footer_listview_my) {
            @Override
            public void initItemView(ViewHolder mHolder, BeanTeacher_MemberInfo t, int position) {
                //设置名字
                mHolder.setText(R.id.member_item_tvName, t.getName());
                //设置分数
                mHolder.setText(R.id.member_item_tvPercent, t.getPercent()+"%");
                //设置头像
                ImageView avator = (ImageView) mHolder.getView(R.id.member_item_ivAvator);
                VocImageLoader.getInstance().displayImage(t.getAvator(), avator, MyDisplayImageOptions.getAvatorImageOption(), null, null);
            }
            
            @Override
            public int getViewTypeCount() {
                // Must cover the three values returned by getItemViewType below.
                return 3;
            }

            @Override
            public int getItemViewType(int position) {
                // 0: 成员, 1: 班级头部, 2: 空列表提示
                if (ViewManager_FrgTabMain_Member_OLDER.this.mList.get(position) != null)
                    return 0;
                else if (position == 0)
                    return 1;
                else
                    return 2;
            }

            @Override
            public void initFirstView(ViewHolder mHolder,BeanTeacher_MemberInfo t, int position) {
                flowLayout = (FlowLayout) mHolder.getView(R.id.frg_member_class_list);
                showAll = (ImageView) mHolder.getView(R.id.frg_member_show_all);
                RelativeLayout showAllLayout = (RelativeLayout)mHolder.getView(R.id.frg_member_show_all_layout);
                flowLayout.setShowLineNum(lineNum);
                // Skipping this when nothing changed keeps the same chip views from being removed
                // and added again on every rebind.
                if (classChange) {
                    flowLayout.removeAllViews();
                    for (TextView textView : classList) {
                        flowLayout.addView(textView);
                    }
                    classChange = false;
                }
                showAllLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Animation animation = null;
                        // Each tap flips lineNum between 1 and 0 and plays the matching arrow
                        // rotation, kept after it ends by setFillAfter.
                        if (lineNum == 1) {
                            lineNum = 0;
                            animation = AnimationUtils.loadAnimation(
                                    ViewManager_FrgTabMain_Member_OLDER.this.mContext, R.anim.img_down_rotate);
                        } else {
                            lineNum = 1;
                            animation = AnimationUtils.loadAnimation(
                                    ViewManager_FrgTabMain_Member_OLDER.this.mContext, R.anim.img_down_rotate2);
                        }
                        animation.setFillAfter(true);
                        showAll.setAnimation(animation);
                        flowLayout
                                .setShowLineNum(lineNum);
                        mAdapter.notifyDataSetChanged();
                        // notifyDataSetChanged only schedules the rebind, so setting the flag here
                        // still makes the header re-add the chips.
                        classChange = true;
                    }
                });
            }

            @Override
            public void initSecondView(ViewHolder mHolder,
                    BeanTeacher_MemberInfo t, int position) {
                mHolder.setText(R.id.listViewFotter, "暂无新的成员，可以下拉刷新试试...");
            }
        };

        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
        // Shows the cached members for "全部" at once, before any network reply.
        selectedClassInfo(0); // 初始化加载时就加载所有成员
    }

    public void setCurrentPageSwitch(PageSwitchType pageSwitchType) {
        // All four views are hidden first so exactly one stays visible afterwards; an unmatched
        // type leaves all four hidden.
        mFastLoginView.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mNoInternet.setVisibility(View.GONE);

        switch (pageSwitchType) {
            case notLogin:
                mFastLoginView.setVisibility(View.VISIBLE); // 未登录
                break;
            case notInternet:
                mNoInternet.setVisibility(View.VISIBLE); // 无网络
                break;
            case normalShow:
                mListView.setVisibility(View.VISIBLE); // 正常情况，如加载成功
                break;
            case loading:
                // Entering the loading state also starts the network request, so each path that
                // switches to loading triggers a fetch.
                request();
                mLoadingView.setVisibility(View.VISIBLE); // 加载中
                break;
            default:
                break;
        }
    }

    public void noticeLoadePage() {
        setCurrentPageSwitch(PageSwitchType.loading);
    }

    private void request() {
        mManager.requestMemberList(mCourseInfo);
    }

    /** 清空数据 */
    public void clearDataWhenExit() {
        mList.clear();
    }

    @Override
    public void loadeMemberSuccess(List<BeanClassInfo> classInfos,
            List<BeanTeacher_MemberInfo> list) {

        // Ends the pull-to-refresh animation for both the refresh and the first load.
        mListView.refreshComplete();

        getClassList(classInfos);

        // Reapplies the previous chip against the rebuilt list; this already reloads the students
        // from the cache.
        selectedClassInfo(selectedPosition);
        if (list == null) {
            ToastUtil.showShort(mContext, "系统繁忙，请稍后再试！");
                // Size 2 with a null at index 1 means only the header and footer slots, so with no
                // cached members and a failed reply the no-network page is shown instead of an
                // empty list.
                if (mList.size() == 2 && mList.get(1) == null) {
                    setCurrentPageSwitch(PageSwitchType.notInternet); // 无网络
                }
        } else {
            // Reloads the rows from the cache, which the manager is expected to have filled, then
            // tells other screens that the class list changed.
            getStudents();
            MessageTeacherEvent event = new MessageTeacherEvent();
            event.setKey("class_list_refresh_nofify");
            event.setClassList(classInfos);
            EventBus.getDefault().post(event);
        }
    }

    /** 点击刷新 */
    @Override
    public void reload() {
        setCurrentPageSwitch(PageSwitchType.loading);
    }

    /** 下拉刷新 */
    @Override
    public void onRefresh() {
        // Unlike reload, pull-to-refresh keeps the list visible and does not show the loading
        // view.
        request();
    }

    /** 上拉加载 */
    @Override
    public void onLoadMore() {
    }

    /** 获取选中班级的学生 */
    private void getStudents() {
        List<BeanTeacher_MemberInfo> list;
        if (null != selectedClass) {
            list = dbStudentUtil.getStudents(mCourseInfo.getCourseId(),
                    selectedClass.getClassId());
        } else {
            list = dbStudentUtil.getStudents(mCourseInfo.getCourseId(), "");
        }

        // Clearing empties the list object the adapter held until now, before mList points at the
        // new query result.
        mList.clear();
        mList = list;
        // The header slot goes first; when the class has no students the list is just [null], so a
        // second null is added to show the empty-list footer.
        mList.add(0, null);
        if (1 == mList.size()) {
            mList.add(null);
        }
        mAdapter.setList(mList);
        setCurrentPageSwitch(PageSwitchType.normalShow);
    }

    @Override
    public void err(int errCode) {
        // On error the cached rows already in the list stay visible.
        setCurrentPageSwitch(PageSwitchType.normalShow);
        mListView.refreshComplete();
    }

    @Override
    public void noChange() {
        // 数据没有变化
        mListView.refreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
            int position, long id) {
    }

}
