/*
 * Shows a teacher a read-only view of one group's submission for an activity assignment. The
 * constructor reads the assignment and course from the Bundle, binds and hides or disables
 * widgets, and sets up an expandable member list. It then asks ManagerStuGroupMarking for the
 * submission, passing this class as the listener. When requestGroupDetailInfo receives a
 * BeanGroupDetailInfo, it swaps the list data and fills the header (group avatar, title, size,
 * submit status, score, comment). The list and its adapter share the memberInfoList field, which a
 * single null entry can hold to mean "no students".
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.voc_edu_cloud.app.manager.ManagerStuGroupMarking;
import com.iflytek.voc_edu_cloud.bean.BeanAssignmentInfo;
import com.iflytek.voc_edu_cloud.bean.BeanGroupDetailInfo;
import com.iflytek.voc_edu_cloud.bean.BeanHomeworkMemberInfo;
import com.iflytek.voc_edu_cloud.bean.DocInfo;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityTeacherGroupMarking;
import com.iflytek.voc_edu_cloud.util.CreateStudentDocInfoUtil;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.view.MyGroupHeaderImg;
import com.iflytek.voc_edu_cloud.view.MyListView;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;

/**
 * 活动作业试做查看组作业批改 View管理类
 *
 */
public class ViewManager_ActActivityStuGroupMarking extends BaseViewManager
        implements ManagerStuGroupMarking.IStuGroupMarking {

    private ScrollView mScrollView;
    private View viewBar;
    private RelativeLayout mRlBottom;
    private LinearLayout mLiMarking;
    private MyGroupHeaderImg mMemerItemIvAvator;
    private TextView mTvDisplayName;
    private TextView mTvStudentNumber;
    private TextView mTvSubmitStatus;
    private ImageView mIvCallback;
    private EditText mEdtScore;
    private ImageView mIvStarFlag;
    private EditText mEdtTeacherTalking;
    private MyListView mListView;

    /**
     * listView管理类
     */
    private GeneralAdapter<BeanHomeworkMemberInfo> mAdapter;
    private ManagerStuGroupMarking mManager;
    private Bundle bundle;
    private BeanAssignmentInfo mAssInfo;
    /**
     * Either the list created in initListView or the one from the last BeanGroupDetailInfo; the
     * adapter's getItemViewType reads this field directly, so it must stay the same list passed to
     * mAdapter.setList.
     */
    private ArrayList<BeanHomeworkMemberInfo> memberInfoList;
    private BeanGroupDetailInfo mGroupDetailInfo;
    private TextView mTvMarkingSave;
    private TextView mTvMarkingDown;
    private TextView mTvMarkingUp;

    private CreateStudentDocInfoUtil docUtil;

    private BeanCourseInfo courseInfo;

    public ViewManager_ActActivityStuGroupMarking(Context context, Bundle bundle) {
        super();
        this.mContext = context;
        this.bundle = bundle;
        // Both serializables are dereferenced in initView (getId, getCourseId), so the bundle must
        // carry them under these keys.
        this.mAssInfo = (BeanAssignmentInfo) this.bundle.getSerializable("key_jump2_joingroup_bundle");
        this.courseInfo = (BeanCourseInfo) this.bundle.getSerializable("key_jump2_courseInfo_bundle");
        docUtil = CreateStudentDocInfoUtil.getInstance(mContext);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mScrollView = (ScrollView) actFindViewByID(R.id.teacherScrollView);
        viewBar = actFindViewByID(R.id.view_bar);
        mRlBottom = actFindRelativeLayoutById(R.id.rl_bottom);
        mLiMarking = (LinearLayout) actFindViewByID(R.id.li_marking);
        mMemerItemIvAvator = (MyGroupHeaderImg) actFindViewByID(R.id.member_item_ivAvator);
        mTvDisplayName = (TextView) actFindViewByID(R.id.tv_displayName);
        mTvStudentNumber = (TextView) actFindViewByID(R.id.tv_studentNumber);
        mTvSubmitStatus = (TextView) actFindViewByID(R.id.tv_submit_status);
        mIvCallback = (ImageView) actFindViewByID(R.id.iv_callback);
        mTvMarkingUp = (TextView) actFindViewByID(R.id.marking_up_tv);
        mTvMarkingDown = (TextView) actFindViewByID(R.id.marking_down_tv);
        mTvMarkingSave = actFindTextViewById(R.id.marking_save);
        mEdtScore = ((EditText) actFindViewByID(R.id.edt_score));
        mEdtTeacherTalking = ((EditText) actFindViewByID(R.id.edt_teacher_talking));
        mIvStarFlag = (ImageView) actFindViewByID(R.id.iv_isStarflag);
        mListView = (MyListView) actFindViewByID(R.id.lv_show_student);
        // The manager gets this instance as its IStuGroupMarking listener, so results come back
        // through requestGroupDetailInfo and requestOnFail.
        mManager = new ManagerStuGroupMarking(mContext, this);
        // Star flag, return icon, bottom bar and divider are hidden, and score and comment fields
        // are disabled below, because this screen only displays marking data and never edits it.
        mIvStarFlag.setVisibility(View.GONE);
        mIvCallback.setVisibility(View.GONE);
        mRlBottom.setVisibility(View.GONE);
        viewBar.setVisibility(View.GONE);

        mEdtTeacherTalking.setEnabled(false);
        mEdtScore.setEnabled(false);

        initListView();
        // Keeps the nested list from taking focus, so it does not pull the ScrollView away from
        // the top set below.
        mListView.setFocusable(false);

        // Starts the load before the scroll to the top; the header and list stay empty until the
        // group detail arrives.
        mManager.requestAssignmentOff(courseInfo.getCourseId(), mAssInfo.getId());
        mScrollView.smoothScrollTo(0, 0);
    }

    /**
     * 初始化listview
     */
    private void initListView() {
        memberInfoList = new ArrayList<BeanHomeworkMemberInfo>();
        mAdapter = new GeneralAdapter<BeanHomeworkMemberInfo>(mContext, memberInfoList, R.layout.item_group_in_student,
                R.layout.footer_listview_my) {
            // A null entry, the placeholder requestGroupDetailInfo inserts for a group with no
            // students, is view type 1. A real member is type 0. This gives two types, matching
            // getViewTypeCount.
            @Override
            public int getItemViewType(int position) {
                return memberInfoList.get(position) == null ? 1 : 0;
            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public void initItemView(ViewHolder viewHolder, final BeanHomeworkMemberInfo info, final int position) {
                RelativeLayout rlClick = (RelativeLayout) viewHolder.getView(R.id.rl_click);
                LinearLayout liStudentDeatil = (LinearLayout) viewHolder.getView(R.id.li_student_detail);
                ImageView ivAvator = (ImageView) viewHolder.getView(R.id.student_item_ivAvator);
                TextView displayName = (TextView) viewHolder.getView(R.id.member_item_tvName);
                TextView stuNumber = (TextView) viewHolder.getView(R.id.member_item_stuNumber);
                ImageView ivArrow = (ImageView) viewHolder.getView(R.id.item_arrow);
                EditText answer = (EditText) viewHolder.getView(R.id.edt_student_answer);
                LinearLayout enclosureLi = (LinearLayout) viewHolder.getView(R.id.li_enclosure_layout);

                displayName.setText(info.getDisplayName());
                stuNumber.setText(StringUtils.isEmpty(info.getStudentNumber()) ? "" : info.getStudentNumber());
                answer.setText(info.getAnswerContent());

                VocImageLoader.getInstance().displayImage(info.getAvatarUrl(), ivAvator,
                        MyDisplayImageOptions.getAvatorImageOption(), null, null);
                // Recycled rows keep their old attachment views, so the container is cleared
                // before new ones are added; without this, attachments would pile up on each
                // rebind.
                enclosureLi.removeAllViews();

                if (info.isShowMenu()) {
                    ivArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.top_arrow));
                    liStudentDeatil.setVisibility(View.VISIBLE);
                } else {
                    ivArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bottom_arrow));
                    liStudentDeatil.setVisibility(View.GONE);
                }
                // With no attachments, getDocView(null) is still added, so every expanded row
                // shows one view in the attachment area.
                if (info.getDocInfoList().size() > 0) {
                    for (DocInfo docInfo : info.getDocInfoList()) {
                        enclosureLi.addView(docUtil.getDocView(docInfo));
                    }
                } else {
                    enclosureLi.addView(docUtil.getDocView(null));
                }

                // The expanded state lives on the bean, not the row view, so it survives
                // recycling. Each click flips isShowMenu and rebinds all rows, which swaps the
                // arrow drawable and shows or hides the detail block.
                rlClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        info.setShowMenu(!info.isShowMenu());
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }

            // Binds the placeholder row (the null entry) with a fixed "no student information"
            // message instead of member data.
            @Override
            public void initFirstView(ViewHolder viewHolder, BeanHomeworkMemberInfo info, int position) {
                viewHolder.setText(R.id.listViewFotter, "暂无相关学生信息");
            }
        };
        mListView.setAdapter(mAdapter);
    }

    /**
     * Requires mGroupDetailInfo to be set and mContext to be an ActivityTeacherGroupMarking,
     * because the homework title is pushed to that activity's title.
     */
    private void initMainView() {
        mMemerItemIvAvator.setAvatorArray(mGroupDetailInfo.getGroupAvator());
        mTvDisplayName.setText(mGroupDetailInfo.getGroupTitle());
        mTvStudentNumber.setText(mGroupDetailInfo.getGroupNum() + "人");
        mTvSubmitStatus.setText(mGroupDetailInfo.getIsSubmit());
        // String concatenation turns the score into text whatever its numeric type.
        mEdtScore.setText("" + mGroupDetailInfo.getScore());
        // A comment stored as the literal text "null" is shown as an empty field. A real null
        // would throw here.
        mEdtTeacherTalking.setText(mGroupDetailInfo.getTeacherComment().equals("null") ? "" : mGroupDetailInfo
                .getTeacherComment());
        ((ActivityTeacherGroupMarking) mContext).setTitle(mGroupDetailInfo.getHomeworkTitle());
    }

    /**
     * Replaces the list data with the group's students and then fills the header. The list must be
     * set first, because initMainView only touches header views.
     */
    @Override
    public void requestGroupDetailInfo(BeanGroupDetailInfo info) {
        this.mGroupDetailInfo = info;
        // An empty group becomes a one-element list holding null. The adapter then renders one
        // placeholder row of type 1 instead of an empty list.
        if (info.getStudentInfo().size() == 0) {
            memberInfoList.clear();
            memberInfoList.add(0, null);
        } else {
            // Reassigns the field rather than copying, so the adapter's getItemViewType and
            // setList both see the same list.
            memberInfoList = info.getStudentInfo();
        }
        mAdapter.setList(memberInfoList);
        initMainView();
    }

    @Override
    public void requestOnFail(String errStr) {

    }
}
