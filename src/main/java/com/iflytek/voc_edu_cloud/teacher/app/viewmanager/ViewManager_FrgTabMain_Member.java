/*
 * Lists a course's classes for a teacher and switches the screen between the loading, list,
 * no-class, not-logged-in and no-network views. Construction looks up the views, creates
 * Manager_FrgTabMain_Member and switches to loading, and that switch is also what issues the class
 * request. getClassListSucess either fills the adapter and shows the list, or shows the no-class
 * view for an empty result; in both cases it posts the class list on EventBus under a fixed key.
 * Each class gets a badge color by its position. Tapping a row opens the class member page, or,
 * for the entry whose class id is the string "null", the add/remove page with the notPlacement
 * type.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.elpmobile.view.loading.LoadingView_IclassX;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.voc_edu_cloud.bean.BeanCreateClassInfo;
import com.iflytek.voc_edu_cloud.bean.BeanShowTypePage;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.bean.MessageTeacherEvent;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_FrgTabMain_Member;
import com.iflytek.voc_edu_cloud.view.FastLoginView;
import com.iflytek.voc_edu_cloud.view.MyTextView;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.voc_edu_cloud.view.NotClassView;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ViewManager_FrgTabMain_Member extends BaseViewManager implements Manager_FrgTabMain_Member.IMViewInterface, XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private Manager_FrgTabMain_Member mManager;
    private XListView mXListView;
    private GeneralAdapter<BeanClassInfo> mAdapter;
    private List<BeanClassInfo> mClassList;
    private BeanTeacher_CourseInfo mCourseInfo;

    //Fast_Login控件
    private FastLoginView mFastLoginView;
    //无班级显示
    private NotClassView mNotClassView;
    private LoadingView_IclassX mLoadingView;
    //无网络显示
    private NoInternet mNoInternet;
    // 颜色
    private int[] colors = {R.color.first_class, R.color.second_class, R.color.third_class, R.color.fourth_class};

    public ViewManager_FrgTabMain_Member(Context mContext, Bundle mBundle) {
        this.mContext = mContext;
        // The bundle must carry the course under this key; its id is used for every class request.
        mCourseInfo = (BeanTeacher_CourseInfo) mBundle.getSerializable("zhijiaoyunJump2CourseDetail");
        initView();
    }

    private void initView() {
        //快速登录
        mFastLoginView = (FastLoginView) actFindViewByID(R.id.fastLogin_msg);
        //班级暂无显示
        mNotClassView = (NotClassView) actFindViewByID(R.id.notclassView);
        //加载动画显示
        mLoadingView = (LoadingView_IclassX) actFindViewByID(R.id.loading_act_tab_main_msg);
        //无网络显示
        mNoInternet = (NoInternet) actFindViewByID(R.id.noInternet_act_tab_main_msg);
        //Xlistview列表显示
        mXListView = (XListView) actFindViewByID(R.id.lv_act_tab_main_Msg);
        // The manager must exist before the loading switch below, because that switch calls it.
        mManager = new Manager_FrgTabMain_Member(mContext,this);
        initListView();
        //设置加载动画页面显示
        setCurrentPageSwitch(PageSwitchType.loading);
    }


    /**
     * 初始化ListView Adapter
     */
    private void initListView() {
        mXListView.setXListViewListener(this);
        mXListView.setPullLoadEnable(false);
        initListViewAdapter();
    }


    /**
     * ListView初始化数据
     */
    private void initListViewAdapter() {
        mClassList = new ArrayList();
        // The adapter starts on an empty list; getClassListSucess later hands it the received list
        // through setList.
        mAdapter = new GeneralAdapter<BeanClassInfo>(mContext, mClassList, R.layout.item_member_classes) {
            @Override
            public void initItemView(ViewHolder viewHolder, BeanClassInfo beanClassInfo, int i) {

                MyTextView mTvMy = (MyTextView) viewHolder.getView(R.id.item_member_mytv);
                TextView mTvClassName = (TextView) viewHolder.getView(R.id.item_member_className_tv);
                TextView mTvMemberNumber = (TextView) viewHolder.getView(R.id.item_member_number_tv);

                // A class whose id is the string "null" gets a fixed gray badge with its own
                // label, instead of the first character of its name and a color taken by position.
                if (!beanClassInfo.getClassId().equals("null")) {
                    // The badge shows the first character of the name, so the name must not be
                    // empty.
                    mTvMy.setText(beanClassInfo.getName().substring(0, 1));
                    // colorIndex comes from setClassListColors, so it always lies within colors.
                    mTvMy.setBackgroundColor(getResourceColor(colors[beanClassInfo.getColorIndex()]));
                    mTvClassName.setText(beanClassInfo.getName());
                    mTvMemberNumber.setText(beanClassInfo.getMemberNum() + "人");
                } else {
                    mTvMy.setText("未");
                    mTvMy.setBackgroundColor(Color.parseColor("#999999"));
                    mTvClassName.setText(beanClassInfo.getName());
                    mTvMemberNumber.setText(beanClassInfo.getMemberNum() + "人");
                }
            }
        };
        mXListView.setOnItemClickListener(this);
        mXListView.setAdapter(mAdapter);
    }

    /**
     * ViewManager页面显示的切换
     *
     * @param currentShowType 切换参数
     */
    public void setCurrentPageSwitch(PageSwitchType currentShowType) {
        // All five views are hidden first, so exactly one is visible after the switch, or none for
        // a type not listed here.
        mNotClassView.setVisibility(View.GONE);
        mFastLoginView.setVisibility(View.GONE);
        mXListView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mNoInternet.setVisibility(View.GONE);
        switch (currentShowType) {
            case notLogin://显示没有登录的控件
                mFastLoginView.setVisibility(View.VISIBLE);
                break;
            case notInternet://显示没有网络的控件
                mNoInternet.setVisibility(View.VISIBLE);
                break;
            case normalShow://正常显示的控件
                mXListView.setVisibility(View.VISIBLE);
                break;
            case loading://显示正在加载的控件
                // Switching to loading also starts the class request; its answer arrives in
                // getClassListSucess or onFail.
                mManager.requestGetClasses(mCourseInfo.getCourseId());
                mLoadingView.setVisibility(View.VISIBLE);
                break;
            case notClass://显示没有班级的控件
                mNotClassView.setCourseInfo(mCourseInfo);
                mNotClassView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void getClassListSucess(List<BeanClassInfo> list) {
        mXListView.refreshComplete();
        // The posted event gets its own copy, so the null added for an empty result never reaches
        // the adapter's list.
        List<BeanClassInfo> allClassList = new ArrayList<>();
        allClassList.addAll(list);

        if (list.size() == 0) {
            // For an empty result the posted list holds a single null entry, and the adapter keeps
            // its previous contents behind the no-class view.
            allClassList.add(0, null);
            setCurrentPageSwitch(PageSwitchType.notClass);
        } else {
            // The received list becomes the adapter's list; colors are assigned first so the rows
            // render with them.
            mClassList = list;
            setClassListColors(mClassList);
            mAdapter.setList(mClassList);
            setCurrentPageSwitch(PageSwitchType.normalShow);
        }
        //通知刷新班级列表
        MessageTeacherEvent event = new MessageTeacherEvent();
        event.setKey("class_list_refresh_nofify");
        event.setClassList(allClassList);
        EventBus.getDefault().post(event);
    }

    /**
     * 给班级的颜色列表进行赋值
     *
     * @param mClassList        返回的班级的列表
     */
    public void setClassListColors(List<BeanClassInfo> mClassList) {
        for (int i = 0; i < mClassList.size(); i++) {
            // Colors cycle by position; with 4 colors the sixth class (i = 5) gets index 5 % 4 =
            // 1.
            mClassList.get(i).setColorIndex(i % colors.length);
        }
    }

    @Override
    public void onFail(String errStr) {
        mXListView.refreshComplete();
        // A failure during the initial load falls back to the list view instead of leaving the
        // loading view up.
        if (mLoadingView.getVisibility() == View.VISIBLE) {
            setCurrentPageSwitch(PageSwitchType.normalShow);
        }
        ToastUtil.showShort(mContext, errStr);
    }


    @Override
    public void noChange() {
        // The manager reports no change, so only the refresh animation is stopped.
        mXListView.refreshComplete();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh fetches the classes again without switching to the loading view.
        mManager.requestGetClasses(mCourseInfo.getCourseId());
    }

    /**
     * Load-more is disabled in initListView, so nothing is fetched here.
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The item is read from the adapter the list view holds, which maps the click position to
        // a row item.
        BeanClassInfo classInfo = (BeanClassInfo) adapterView.getAdapter().getItem(i);
        if (classInfo.getClassId().equals("null")) {
            BeanCreateClassInfo cInfo = new BeanCreateClassInfo();
            cInfo.setCourseId(mCourseInfo.getCourseId());
            // For the "null" class, only the course id is set on the info passed to the add/remove
            // page.
            JumpManager.jump2ActivityAddRemoveSerch(mContext, cInfo, BeanShowTypePage.PageShowType.notPlacement);
        } else {
            JumpManager.jump2ActivityClassMember(mContext, classInfo, mCourseInfo.getCourseId());
        }
    }

}
