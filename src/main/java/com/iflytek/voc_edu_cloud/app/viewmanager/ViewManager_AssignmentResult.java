/*
 * Shows the result of one assignment for the signed-in student: score out of full score, content,
 * teacher comment and, for a group assignment, the group avatar and a grid of the other members.
 * The constructor binds the views and fixes the layout mode before calling requestData. The
 * manager answers through getAssignmentResult, which stores the result, pulls the current user out
 * of the returned student list, loads the rest into the grid and then calls updateView. Group mode
 * means type 2 with isJoin true and is tested in three places, which must agree because mList and
 * mAdapter exist only in that mode.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.manager.ManagerAssignmentResult;
import com.iflytek.voc_edu_cloud.bean.BeanAssignmentInfo;
import com.iflytek.voc_edu_cloud.bean.BeanFrgAssignment;
import com.iflytek.voc_edu_cloud.bean.BeanGroupStudent;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.view.CircleProgressBar;
import com.iflytek.voc_edu_cloud.view.MenuGridView;
import com.iflytek.voc_edu_cloud.view.MyGroupHeaderImg;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业详情
 *
 */
public class ViewManager_AssignmentResult extends BaseViewManager implements ManagerAssignmentResult.IAssignmentResult, View.OnClickListener
{
    private TextView tvStudentName;
    private TextView tvStudentNumber;
    private TextView tvStudentScore;
    private TextView tvTotalScore;
    private TextView tvAssignmentContent;
    private TextView tvAssignmentComment;
    private TextView tvTitle;

    private View btViewAssignment;

    /**
     * Passed in by the caller; its id keys the request, and its type and join flag choose between
     * the group and personal layouts.
     */
    private BeanAssignmentInfo assignmentInfo;

    private MyGroupHeaderImg imGroupAvator;
    private CircleProgressBar imPersonalAvator;

    private LinearLayout llGroup;
    private View btGroupShow;
    private MenuGridView mgGroup;

    private GeneralAdapter<BeanGroupStudent> mAdapter;
    private List<BeanGroupStudent> mList;

    /**
     * Result from the last callback; it is kept even when the student list is empty, but only
     * shown once student is also found.
     */
    private BeanFrgAssignment requestResult;
    /**
     * Entry of the returned list whose user id matches the signed-in user; it stays null if no
     * entry matches.
     */
    private BeanGroupStudent student;

    private ManagerAssignmentResult mManager;

    public ViewManager_AssignmentResult(Context context, BeanAssignmentInfo assignmentInfo)
    {
        mContext = context;
        this.assignmentInfo = assignmentInfo;
        mManager = new ManagerAssignmentResult(this);
        // initView must run before requestData so the grid adapter already exists when a result
        // callback fills it.
        initView();
        requestData();
    }

    public void requestData()
    {
        mManager.getAssignmentResult(Socket_key.courseId, assignmentInfo.getId());
    }

    public void initView()
    {
        imGroupAvator = (MyGroupHeaderImg)actFindViewByID(R.id.member_item_ivAvator_group);
        imPersonalAvator = (CircleProgressBar)actFindViewByID(R.id.member_item_ivAvator_personal);
        tvStudentName = actFindTextViewById(R.id.tv_displayName);
        tvStudentNumber = actFindTextViewById(R.id.tv_studentNumber);
        tvStudentScore = actFindTextViewById(R.id.assignment_student_score);
        tvTotalScore = actFindTextViewById(R.id.assignment_total_score);
        llGroup = (LinearLayout)actFindViewByID(R.id.ll_student_group);
        btGroupShow = actFindViewByID(R.id.group_img_right);
        mgGroup = (MenuGridView)actFindViewByID(R.id.gv_student);
        tvAssignmentContent = actFindTextViewById(R.id.assignment_content);
        tvAssignmentComment = actFindTextViewById(R.id.assignment_comment);
        btViewAssignment = actFindViewByID(R.id.view_assignment);
        tvTitle = actFindTextViewById(R.id.tv_includeHeaderTitle);
        btViewAssignment.setOnClickListener(this);
        // Group mode builds the member grid; otherwise the grid and group avatar are hidden and a
        // single personal avatar is shown, and mList and mAdapter stay null.
        if (assignmentInfo.getType() == 2 && assignmentInfo.isJoin()) {
            initListView();
        } else {
            llGroup.setVisibility(View.GONE);
            imGroupAvator.setVisibility(View.GONE);
            imPersonalAvator.setVisibility(View.VISIBLE);
        }
    }
    
    public void updateView()
    {
        // Both are needed: requestResult supplies the texts and student supplies the name and
        // number, so nothing is shown until the current user has been matched.
        if (requestResult == null || student ==null) {
            return;
        }
        tvTitle.setText(requestResult.getAssignmentTitle());
        if (assignmentInfo.getType() == 2 && assignmentInfo.isJoin()) {
            imGroupAvator.setAvatorArray(requestResult.getGroupAvator());
        } else {
            VocImageLoader.getInstance().displayImage(student.getAvatorUrl(),
                    imPersonalAvator, MyDisplayImageOptions.getAvatorImageOption(), null, null);
        }
        tvAssignmentContent.setText(requestResult.getAssignmentContent());
        tvAssignmentComment.setText(requestResult.getComment());
        tvStudentName.setText(student.getDisplayName());
        tvStudentNumber.setText(student.getStudentNum());
        tvStudentScore.setText(requestResult.getStudentScore());
        // The full score is shown as a suffix, so a score of 85 with a full score of 100 reads 85
        // followed by /100 across the two views.
        tvTotalScore.setText("/" + requestResult.getFullScore());
    }

    public void initListView()
    {
        llGroup.setVisibility(View.VISIBLE);
        imGroupAvator.setVisibility(View.VISIBLE);
        imPersonalAvator.setVisibility(View.GONE);
        btGroupShow.setOnClickListener(this);
        mList = new ArrayList<BeanGroupStudent>();
        mAdapter = new GeneralAdapter<BeanGroupStudent>(mContext, mList,
                R.layout.item_group_student)
        {
            @Override
            public void initItemView(ViewHolder viewHolder, BeanGroupStudent stuInfo, int position)
            {

                viewHolder.setText(R.id.tv_stuName, stuInfo.getDisplayName());
                ImageView ivAvator = (ImageView)viewHolder.getView(R.id.member_item_ivAvator);
                VocImageLoader.getInstance().displayImage(stuInfo.getAvatorUrl(), ivAvator,
                        MyDisplayImageOptions.getAvatorImageOption(), null, null);
            }
        };
        mgGroup.setAdapter(mAdapter);
        mgGroup.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id)
            {
                // Positions map straight into mList because the adapter is backed by that same
                // list; the user id passed opens that groupmate's submission.
                BeanGroupStudent stu = mList.get(position);
                if (stu != null) {
                    JumpManager.jump2ActivityAssignmentPage(mContext, assignmentInfo,
                            stu.getUserId(), true);
                }
            }
        });
    }

    @Override
    public void error(String msg)
    {
        String s = null;
        if (StringUtils.isEmpty(msg)) {
            s = "发生未知错误";
        }
        else {
            s = msg;
        }
        ToastUtil.showShort(mContext, s);
    }

    @Override
    public void getAssignmentResult(BeanFrgAssignment info, List<BeanGroupStudent> stuList)
    {
        requestResult = info;
        // A null or empty list returns before updateView, leaving the page blank even though
        // requestResult was already stored.
        if (stuList == null) {
            return;
        }
        if (stuList.size()>0) {
            for (BeanGroupStudent item : stuList) {
                // Breaking straight after remove is required, because resuming the for-each loop
                // after a structural change can throw ConcurrentModificationException.
                if (StringUtils.isEqual(item.getUserId(),GlobalVariables.getUserId())) {
                    student = item;
                    stuList.remove(item);
                    break;
                }
            }
            // The current user has already been removed here, so the grid lists only the other
            // members; mList is refilled in place because the adapter holds a reference to that
            // list.
            if (assignmentInfo.getType() == 2 && assignmentInfo.isJoin()) {
                mList.clear();
                mList.addAll(stuList);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            return;
        }
        
        updateView();
    }

    public void toggleGroupStudent()
    {
        // True when the grid is hidden and about to be shown; the arrow then gets the rotate2
        // animation, and setFillAfter keeps it at its final angle instead of snapping back.
        boolean isVisible = mgGroup.getVisibility() == View.GONE;
        mgGroup.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        Animation anim;
        if (isVisible) {
            anim = AnimationUtils.loadAnimation(mContext, R.anim.img_down_rotate2);
        } else {
            anim = AnimationUtils.loadAnimation(mContext, R.anim.img_down_rotate);
        }
        anim.setFillAfter(true);
        btGroupShow.startAnimation(anim);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
        case R.id.group_img_right:
            toggleGroupStudent();
            break;
        case R.id.view_assignment:
            // Opens the current user's own work, unlike the grid click, which passes a groupmate's
            // user id.
            JumpManager.jump2ActivityAssignmentPage(mContext, assignmentInfo, true);
            break;
        default:
            break;
        }
    }

}
