/*
 * Lets a teacher pick material for a new exam or discussion activity. The constructor builds the
 * views and issues the course-selection request for the activity type. requestCoursewareSuccess
 * then passes the courseware tree, together with the manager, the current selection and isBbs, to
 * a directory tree view. A finished pick returns through selectedOneCourseware, which builds a new
 * uploaded activity bean, opens the exam signing page or discussion page, sends the matching
 * socket order, posts a history refresh event and closes this page. The list view, adapter and
 * footer take their data from selectCoursewareSuccess and use mSelectSource for item clicks.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CoursewareInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Resource;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_SelectSource;
import com.iflytek.voc_edu_cloud.bean.MessageTeacherEvent;
import com.iflytek.voc_edu_cloud.interfaces.ICoursewareOpration_Teacher;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_Teacher_ActiveSelect;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_TeahcerActive;
import com.iflytek.voc_edu_cloud.view.DirTreeView_BbsOrTest;
import com.iflytek.voc_edu_cloud.view.PpwSaveSignLoading;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 功能：教师端活动选择操作界面
 * </p>
 */
public class ViewManager_TeacherActiveSelect extends BaseViewManager implements ICoursewareOpration_Teacher,
                                            Manager_TeahcerActive.ISelectSourcePageOpration, AdapterView.OnItemClickListener, XListView.IXListViewListener {

    /**
     * initView hides this list for both exam and bbs, leaving the scroll view with the directory
     * tree visible.
     */
    private XListView mLv;
    /**
     * Starts as an empty bean and is replaced by onItemClick. It is passed to the tree view and
     * read in selectedOneCourseware for the cell ID or discussion resource.
     */
    private BeanTeacher_SelectSource mSelectSource = new BeanTeacher_SelectSource();
    private List<BeanTeacher_SelectSource> mList;
    private GeneralAdapter<BeanTeacher_SelectSource> mAdapter;
    private TextView mTvFooter;
    private View footerView;
    private PpwSaveSignLoading mPpWLoading;
    private BeanActiveInfo_Teacher mActiveInfo;
    private Manager_TeahcerActive mManager;
    private ScrollView mScrollView;
    private DirTreeView_BbsOrTest mDirTreeViewBbsOrTest;
    /**
     * Set only in requestSelectList (true for bbs) and passed to the tree view so it knows which
     * kind of material it lists.
     */
    private boolean isBbs;

    /**
     * initView must run before requestSelectList, because the courseware callback writes into
     * mDirTreeViewBbsOrTest, which initView looks up.
     */
    public ViewManager_TeacherActiveSelect(Context context, BeanActiveInfo_Teacher activeInfo) {
        mActiveInfo = activeInfo;
        mContext = context;
        mManager = new Manager_TeahcerActive(this);
        initToastText();
        initView();
        requestSelectList();
    }

    /**
     * Only exam and bbs send a request; any other type sends nothing and leaves isBbs false.
     * onRefresh calls this again.
     */
    private void requestSelectList() {
        switch (mActiveInfo.getActType())
        {
            case exam:
                isBbs = false;
                mManager.testCourseSelect(this, mActiveInfo.getCourseId());
                break;
            case bbs:
                isBbs = true;
                mManager.bbsCourseSelect(this, mActiveInfo.getCourseId());
                break;
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        mLv = actFindXListViewById(R.id.t_act_active_selectCourseware_lv);
        mScrollView = (ScrollView)actFindViewByID(R.id.sv_act_active);
        mDirTreeViewBbsOrTest = (DirTreeView_BbsOrTest) actFindViewByID(R.id.dirview_coursedir);

        switch (mActiveInfo.getActType())
        {
            case exam:
                mLv.setVisibility(View.GONE);
                mScrollView.setVisibility(View.VISIBLE);
                break;
            case bbs:
                mLv.setVisibility(View.GONE);
                mScrollView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 初始化ListView
     */
    private void initListView() {

        // The footer is inflated against mLv for its layout params but not attached. Adding it
        // with isSelectable false keeps taps on it from reaching onItemClick.
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.footer_listview_my, mLv, false);

        mTvFooter = (TextView)footerView.findViewById(R.id.listViewFotter);
        mTvFooter.setText("无可供选取的素材");

        mLv.addFooterView(footerView, null, false);

        initListAdapter();
    }

    /**
     * 初始化adapter
     */
    private void initListAdapter() {
        mList = new ArrayList<BeanTeacher_SelectSource>();
        // The adapter starts on an empty list. Each row shows the title; exam rows add the count
        // (10 gives "10道题"), and bbs rows hide the count view.
        mAdapter = new GeneralAdapter<BeanTeacher_SelectSource>(mContext, mList, R.layout.item_listview_activity_select) {
            @Override
            public void initItemView(ViewHolder viewHolder, BeanTeacher_SelectSource info, int position) {

                TextView tvNum = ((TextView)viewHolder.getView(R.id.itemSignNumbers));
                tvNum.setTextColor(mContext.getResources().getColor(R.color.font_color));
                viewHolder.setText(R.id.t_item_active_titleOrTime, info.getSourceTitle());

                switch (mActiveInfo.getActType()) {
                    case exam:
                        tvNum.setText(info.getCount() + "道题");
                        break;
                    case bbs:
                        tvNum.setVisibility(View.GONE);
                        break;
                }
            }
        };

        mLv.setOnItemClickListener(this);
        mLv.setAdapter(mAdapter);
    }


    /**
     * The footer and loading popup are settled before the toast. The default branch also shows the
     * system-busy toast, so every error code gives the user feedback.
     */
    @Override
    public void err(int code) {

        showOrHideFooterView();

        closeLoading();

        switch (code)
        {
            case GlobalVariables_Teacher.ERR_CODE_TIME_OUT:
                ToastUtil.showShort(mContext, toast_time_out);
                break;
            case GlobalVariables_Teacher.ERR_CODE_SYSTEM_BUSY:
                ToastUtil.showShort(mContext, toast_system_busy);
                break;
            case GlobalVariables_Teacher.ERR_CODE_NOT_LOGIN:
                ToastUtil.showShort(mContext, toast_not_login);
                break;
            case GlobalVariables_Teacher.ERR_CODE_PARAMS_ERR:
                ToastUtil.showShort(mContext, toast_param_err);
                break;
            default:
                ToastUtil.showShort(mContext, toast_system_busy);
                break;

        }
    }

    private void closeLoading() {
        if (mPpWLoading != null) {
            mPpWLoading.dismiss();
        }
    }

    /**
     * mList takes the manager's list reference, and the adapter is pointed at that same list.
     * refreshComplete ends the pull-to-refresh indicator.
     */
    @Override
    public void selectCoursewareSuccess(List<BeanTeacher_SelectSource> list) {
        mLv.refreshComplete();

        mList = list;

        showOrHideFooterView();

        mAdapter.setList(mList);
    }

    /**
     * 显示隐藏底部布局
     */
    private void showOrHideFooterView() {
        // A null mList means no data has arrived yet, so the footer is left as it is. An empty
        // list shows the "no material" footer.
        if (mList != null) {
            if (mList.size() == 0) {
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The click position counts header views, so the item is read through the parent's
        // adapter, which accounts for them, rather than indexing mList.
        BeanTeacher_SelectSource info = (BeanTeacher_SelectSource)parent.getAdapter().getItem(position);

        mSelectSource = info;
        // The click records the selection for selectedOneCourseware and shows a toast; no request
        // is sent from here.
        switch (mActiveInfo.getActType()) {
            case exam:
                ToastUtil.showShort(mContext, "创建测验被注释，我的位置：" + "ViewManager_TeacherActiveSelect 256行");
                break;
            case bbs:
                ToastUtil.showShort(mContext, "创建讨论被注释，我的位置：" + "ViewManager_TeacherActiveSelect 249行");
                break;
        }

    }

    /**
     * Pull-to-refresh repeats the type-specific request; loading more does nothing.
     */
    @Override
    public void onRefresh() {

        requestSelectList();
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * The new bean starts with 0 joined and questionCount as its total, and copies type, source
     * flag, course and class. setUploaded(true) makes the in-progress screen end or cancel it
     * through server requests.
     */
    @Override
    public void selectedOneCourseware(String activityId, String topicId, int questionCount) {
        if (mPpWLoading != null) {
            mPpWLoading.dismiss();
        }

        BeanActiveInfo_Teacher info = new BeanActiveInfo_Teacher();
        info.setActId(activityId);
        info.setTopicId(topicId);
        info.setJoinedNum(0);
        info.setTotalNum(questionCount);
        info.setActType(mActiveInfo.getActType());
        info.setFromSource(mActiveInfo.isFromSource());
        info.setCourseId(mActiveInfo.getCourseId());
        info.setClassId(mActiveInfo.getClassId());

        info.setUploaded(true);

        switch (mActiveInfo.getActType())
        {
            case exam:

                // Exam: the tree popup is closed, cellId comes from mSelectSource, the signing
                // page opens, and then the examing order is sent with the question count.
                mDirTreeViewBbsOrTest.dimssPpw();

                info.setCellId(mSelectSource.getSourceId());
                JumpManager.jump2SigningPage(mContext,info);

                SocketOrderManager.examing(activityId, questionCount, 0, mActiveInfo.isFromSource());
                break;

            case bbs:
                mDirTreeViewBbsOrTest.dimssPpw();
                // The discussion page opens only when a selection exists, but the discussing order
                // is sent either way.
                if(mSelectSource != null) {
                    BeanTeacher_Resource resInfo = new BeanTeacher_Resource();
                    resInfo.setId(mSelectSource.getSourceId());
                    resInfo.setResType(BeanTeacher_Resource.ResourceType.discuss);
                    resInfo.setTitle(mSelectSource.getSourceTitle());
                    resInfo.setActive(true);
                    resInfo.setActId(activityId);
                    resInfo.setTopicId(topicId);
                    resInfo.setFromRes(mActiveInfo.isFromSource());

                    JumpManager.jump2CourseDiscussPage(mContext, resInfo, false);
                }
                SocketOrderManager.discussing(activityId, topicId, mActiveInfo.isFromSource());
                break;
        }

        // The refresh event goes out before the page closes. The cast requires mContext to be an
        // Activity_Teacher_ActiveSelect.
        sendMsgToRefreshHistoryList();

        //销毁当前页面
        ((Activity_Teacher_ActiveSelect)mContext).onBackPressed();
    }

    //发送刷新历史列表消息
    private void sendMsgToRefreshHistoryList() {
        MessageTeacherEvent event = new MessageTeacherEvent();
        event.setKey("key_msg_refresh_active_list");
        EventBus.getDefault().post(event);
    }

    /**
     * A null list is ignored and leaves the tree view without data.
     */
    @Override
    public void requestCoursewareSuccess(List<BeanTeacher_CoursewareInfo> list) {
        if(list != null)
        {
            mDirTreeViewBbsOrTest.initDatas(list, mActiveInfo, mManager, mSelectSource, isBbs);
        }
    }

    /**
     * A failure here does nothing: there is no toast and the loading popup is not closed, unlike
     * err.
     */
    @Override
    public void requestCoursewareFilure(int code) {

    }


}
