/*
 * Shows a student's assignments for one course and opens the right screen for each row. The course
 * comes from the fragment arguments in onActivityCreated, and initView then builds
 * Manager_ActFrgHomework with this fragment as its callback. Rows arrive through
 * getAssignmentListSucess or getAssignmentListFail. A request is started by pull-to-refresh, by
 * the EventBus event that refreshHomeWrokList posts, or by the first onPageChange. If the page is
 * shown before initView has run, dataInited defers that first request to initView. A row tap is
 * routed by assignment type, by personal or group type, and by status to a marking, result,
 * editing or join-group screen.
 */
package com.iflytek.voc_edu_cloud.app.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.iclasssx.BeanActivitySuccess;
import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.voc_edu_cloud.app.base.FragmentBase_Voc;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.manager.Manager_ActFrgHomework;
import com.iflytek.voc_edu_cloud.bean.BeanAssignmentInfo;
import com.iflytek.voc_edu_cloud.bean.BeanCurrencySwitch;
import com.iflytek.voc_edu_cloud.interfaces.IPageFragmentChange;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生作业列表
 */
public class FrgHomework extends FragmentBase_Voc implements Manager_ActFrgHomework.IGetAssignmentList, XListView.IXListViewListener, AdapterView.OnItemClickListener, IPageFragmentChange {

    /**
     * The inflated view is kept across onCreateView calls, so the same view tree and its list
     * state are reused when the view is recreated.
     */
    private View mRootView = null;
    private List<BeanAssignmentInfo> mList;
    private GeneralAdapter<BeanAssignmentInfo> mAdapter;
    private XListView mXListView;
    private Bundle mBundle;
    private BeanCourseInfo info;
    /**
     * Makes initView run once per instance, even if onActivityCreated is called again.
     */
    private boolean isFirstLoaded = false;
    /**
     * Set by the first onPageChange. If that comes before initView has created mManager, initView
     * makes the first request instead.
     */
    private boolean dataInited = false;

    private TextView mNotListTv;
    private Manager_ActFrgHomework mManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so refresh events reach this fragment for
        // its whole lifetime, even while it has no view.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.frg_home_work, container, false);
        }
        // A view can have only one parent, and returning one still attached to an old container
        // would make the new addView throw, so it is detached first.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void initView() {
        // Course info from the arguments under this key. It is passed to the manager and, as
        // this.info, to the screens opened on a tap.
        info = (BeanCourseInfo) mBundle.getSerializable("zhijiaoyunJump2CourseDetail");
        mManager = new Manager_ActFrgHomework(getActivity(), info, this);

        mXListView = (XListView) mRootView.findViewById(R.id.lv_frg_home_work);
        mNotListTv = (TextView) mRootView.findViewById(R.id.tv_not_List);
        initListView();
        // Covers the case where the page was shown before the manager existed.
        if (dataInited) {
            onRefresh();
        }
    }

    private void initListView() {
        // Load-more is off, which is why onLoadMore is empty. Only pull-to-refresh triggers a
        // request.
        mXListView.setPullLoadEnable(false);
        mXListView.setPullRefreshEnable(true);
        mXListView.setXListViewListener(this);
        initListViewAdapter();
    }

    private void initListViewAdapter() {
        // The adapter starts with an empty list, so the no-assignment hint shows until the first
        // response.
        mList = new ArrayList<BeanAssignmentInfo>();
        mAdapter = new GeneralAdapter<BeanAssignmentInfo>(getActivity(), mList, R.layout.item_student_homework) {

            @Override
            public void initItemView(ViewHolder viewHolder, BeanAssignmentInfo info, int position) {
                TextView itemStateTv = (TextView) viewHolder.getView(R.id.item_state_tv);
                viewHolder.setText(R.id.item_title_tv, info.getTitle());
                // Three-way label. Viewable with status 2 or 4 shows the score. Not viewable and
                // not closed shows a "write homework" button style. Anything else shows the status
                // text colored by setTextColor. For example, isView false with isAssignmentStatus
                // true falls to the last branch.
                if (info.isView() && (info.getStatusInt() == 2 || info.getStatusInt() == 4)) {
                    itemStateTv.setText(info.getScore());
                    itemStateTv.setTextColor(getResources().getColor(com.iflytek.playvideo.R.color.mainColor));
                    // Clears the button background that the second branch sets, because row views
                    // may be reused for other items.
                    itemStateTv.setBackgroundDrawable(null);
                } else if (!info.isView() && (!info.isAssignmentStatus())) {
                    itemStateTv.setText("写作业");
                    itemStateTv.setTextColor(Color.parseColor("#ffffff"));
                    itemStateTv.setBackgroundResource(R.drawable.shape_doing_homework);
                } else {
                    itemStateTv.setText(info.getStatus());
                    setTextColor(info, itemStateTv);
                    itemStateTv.setBackgroundDrawable(null);
                }

                viewHolder.setText(R.id.item_isHomework_tv, getIsHomework(info));
                viewHolder.setText(R.id.item_homeworkTime_tv, info.getEndDate());
                // isAssignmentStatus true marks the assignment as closed, so the end date is
                // labelled as past its deadline rather than as the deadline.
                viewHolder.setText(R.id.item_assignment_status, info.isAssignmentStatus() ? "(已截止)" : "(截止时间)");
                viewHolder.setText(R.id.item_homework_tv_content, info.getContent());
                ImageView imgView = (ImageView) viewHolder.getView(R.id.item_homework_iv_ico);
                if (info.isHaveDoc()) {
                    imgView.setVisibility(View.VISIBLE);
                } else {
                    imgView.setVisibility(View.GONE);
                }
            }
        };
        mXListView.setOnItemClickListener(this);
        mXListView.setAdapter(mAdapter);
        isShowNotList(mList);
    }

    /**
     * 接受到事件开始刷新
     */
    public void onEventMainThread(BeanActivitySuccess event) {
        // Only events with this key refresh the list. Other BeanActivitySuccess events are
        // ignored.
        if (event.getKey().equals("key_save_homework_sucess")) {
            onRefresh();
        }
    }

    /**
     * 刷新学生作业列表
     */
    public static void refreshHomeWrokList() {
        // Static, so another screen such as FrgJoinGroup can refresh this list without a reference
        // to it. Every registered instance of this fragment reacts.
        BeanActivitySuccess bas = new BeanActivitySuccess();
        bas.setKey("key_save_homework_sucess");
        EventBus.getDefault().post(bas);
    }

    /**
     * 获得作业是个人作业还是小组作业
     */
    public String getIsHomework(BeanAssignmentInfo info) {
        // Type 1 gives the personal label, type 2 the group label, and any other type an empty
        // string.
        return info.getType() == 1 ? "个人作业" : (info.getType() == 2 ? "小组作业" : "");
    }

    /**
     * 设置学生的作业状况颜色
     */
    public void setTextColor(BeanAssignmentInfo info, TextView tv) {
        // Status -1 or 0 gets one fixed color. Status 2 or 4 gets mainColor, the same color as the
        // score branch. Every other status gets a third fixed color.
        if (info.getStatusInt() == -1 || info.getStatusInt() == 0) {
            tv.setTextColor(Color.parseColor("#FD7677"));
        } else if (info.getStatusInt() == 2 || info.getStatusInt() == 4) {
            tv.setTextColor(getResources().getColor(com.iflytek.playvideo.R.color.mainColor));
        } else {
            tv.setTextColor(Color.parseColor("#8E8E8E"));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!isFirstLoaded) {
            mBundle = getArguments();
            initView();
            isFirstLoaded = true;
        }
    }

    @Override
    public void getAssignmentListSucess(List<BeanAssignmentInfo> list) {
        // A null list leaves the current rows unchanged.
        if (list != null) {
            mList = list;
            mAdapter.setList(mList);
            isShowNotList(mList);
            mXListView.refreshComplete();
        }
    }

    @Override
    public void getAssignmentListFail(String errStr) {
        ToastUtil.showShort(getActivity(), errStr);
        mXListView.refreshComplete();
    }

    @Override
    public void onRefresh() {
        // Results come back asynchronously through getAssignmentListSucess or
        // getAssignmentListFail, which also end the pull-to-refresh state.
        mManager.request();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the parent's adapter, so position is resolved against the
        // adapter the list view actually uses, including any header rows it wraps.
        BeanAssignmentInfo info = (BeanAssignmentInfo) parent.getAdapter().getItem(position);
        // assignmentType 2 is the offline kind, split by type 1 as personal and any other type as
        // group. Every other assignmentType is treated as online.
        if (info.getAssignmentType() == 2) {
            if (info.getType() == 1) {
                personOffline(info);
            } else {
                groupOffline(info);
            }
        } else {
            assignmentOnline(info);
        }
    }

    /**
     * 个人作业
     */
    public void personOffline(BeanAssignmentInfo info) {
        // A closed assignment or status 2 opens the marking screen in student mode. Otherwise the
        // personal homework editor opens.
        if (info.isAssignmentStatus() || info.getStatusInt() == 2) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_jump2_joingroup_bundle", info);
            bundle.putSerializable("key_jump2_courseInfo_bundle", this.info);
            com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager.jump2ActivityTeacherMarking(getActivity(), bundle, BeanCurrencySwitch.UserType.Student);
        } else {
            if (!info.isAssignmentStatus())
                JumpManager.jump2ActivityStudentHomework(getActivity(), info, this.info, BeanCurrencySwitch.HomeworkType.personHomework);
        }
    }

    /**
     * 小组作业
     */
    public void groupOffline(BeanAssignmentInfo info) {
        // Example: joined, still open, status 2 matches this first branch and opens the editor.
        // Joined and closed goes to group marking. Not joined, with a status other than -1, goes
        // to the join-group page, where FrgJoinGroup reads these same bundle keys.
        if (info.getStatusInt() == -1 || (info.isJoin() && !info.isAssignmentStatus())) {
            JumpManager.jump2ActivityStudentHomework(getActivity(), info, this.info, BeanCurrencySwitch.HomeworkType.groupHomework);
        } else if (info.isJoin() && (info.isAssignmentStatus() || info.getStatusInt() == 2)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_jump2_joingroup_bundle", info);
            bundle.putSerializable("key_jump2_courseInfo_bundle", this.info);
            com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager.jump2ActiviTeacherGroupMarking(getActivity(), bundle, BeanCurrencySwitch.UserType.Student);
        } else if (!info.isJoin()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_jump2_joingroup_bundle", info);
            bundle.putSerializable("key_jump2_courseInfo_bundle", this.info);
            com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager.jump2ActivityPublicFrg(getActivity(), bundle, BeanCurrencySwitch.PublicFrgType.JoinGroupPage);
        }
    }

    /**
     * 在线答题
     */
    public void assignmentOnline(BeanAssignmentInfo info) {
        // Status 2 shows the result screen. Any other status starts the online answering screen.
        if (info.getStatusInt() == 2) {
            JumpManager.jump2ActivityAssignmentResult(getActivity(), info);
        } else {
            JumpManager.jump2ActivityAssignmentStart(getActivity(), info);
        }
    }

    /**
     * 显示无作业提示
     */
    public void isShowNotList(List<BeanAssignmentInfo> list) {
        // Toggles between the list and the empty hint, so exactly one of them is visible.
        if (list.size() == 0) {
            mXListView.setVisibility(View.GONE);
            mNotListTv.setVisibility(View.VISIBLE);
        } else {
            mNotListTv.setVisibility(View.GONE);
            mXListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageChange() {
        // Only the first page change requests data. If mManager is still null, initView makes the
        // request once it runs, because dataInited is now true.
        if(!dataInited){
            dataInited=true;
            if(mManager!=null){
                mManager.request();
            }
        }
    }
}
