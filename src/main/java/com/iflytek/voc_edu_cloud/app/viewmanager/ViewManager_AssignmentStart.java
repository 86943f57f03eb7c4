/*
 * Start page of an assignment: a list whose first row is a header with the content, question
 * count, deadlines and, once joined, the user's own group, followed for an unjoined group
 * assignment by one row per group with a join button. requestData sets the start button text and
 * the analysis flag from the assignment status, then asks the manager for either the single
 * assignment with the user's group or the list of groups. The manager answers through
 * getAssignmentInfo or getGroupAssignmentInfo, which store requestInfo and rebuild groupInfoList
 * with a null placeholder at index 0 for the header. After a successful join, joinGroupSucess
 * marks the assignment joined and runs requestData again.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.voc_edu_cloud.app.fragment.FrgHomework;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.manager.ManagerAssignmentStart;
import com.iflytek.voc_edu_cloud.bean.BeanAssignmentInfo;
import com.iflytek.voc_edu_cloud.bean.BeanFrgAssignment;
import com.iflytek.voc_edu_cloud.bean.BeanGroupInfo;
import com.iflytek.voc_edu_cloud.bean.BeanGroupStudent;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.view.MenuGridView;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;

/**
 * 开始作业界面
 *
 */
public class ViewManager_AssignmentStart extends BaseViewManager implements ManagerAssignmentStart.IAssignmentStart
{
    private BeanAssignmentInfo assignmentInfo;
    private ListView mListView;
    /**
     * Backing list of mAdapter; after either callback, index 0 holds null and stands for the
     * header, and any later entries are joinable groups.
     */
    private ArrayList<BeanGroupInfo> groupInfoList;
    /**
     * The user's own group from getAssignmentInfo, shown inside the header; it is distinct from
     * the per-row groupInfo parameter that shadows it in initItemView.
     */
    private BeanGroupInfo groupInfo;
    private GeneralAdapter<BeanGroupInfo> mAdapter;
    private View startAssignment;
    private TextView tvStart;
    private ManagerAssignmentStart mManager;
    /**
     * Read by the header binding, so it must be set before notifyDataSetChanged; both callbacks
     * assign it first.
     */
    private BeanFrgAssignment requestInfo;
    /**
     * Passed to the assignment page when the start button is tapped; it becomes true once the
     * assignment status flag is set.
     */
    boolean isAnalysis = false;

    public ViewManager_AssignmentStart(Context context, BeanAssignmentInfo assignmentInfo)
    {
        mContext = context;
        this.assignmentInfo = assignmentInfo;
        mManager = new ManagerAssignmentStart(this);
        initView();
        requestData();
    }

    public void requestData()
    {
        // Resets to the doable state first, because requestData runs again after joining and must
        // not keep flags from an earlier pass.
        startAssignment.setVisibility(View.VISIBLE);
        isAnalysis = false;
        assignmentInfo.setCanDo(true);
        // Example: with the status flag set, status 1 gives 查看答题 and any other status except -1
        // gives 查看题目; both set isAnalysis and forbid doing the work. Status -1 keeps the start
        // state.
        if (assignmentInfo.isAssignmentStatus() && assignmentInfo.getStatusInt() != -1) {
            if (assignmentInfo.getStatusInt() == 1) {
                tvStart.setText("查看答题");
            } else {
                tvStart.setText("查看题目");
            }
            isAnalysis = true;
            assignmentInfo.setCanDo(false);

        }
        // Type 1, or a group assignment the user has joined, needs only the assignment and own
        // group. Otherwise the user still has to pick a group, so the group list is fetched and,
        // unless the status flag is set, the start button is hidden.
        if (assignmentInfo.getType() == 1 || assignmentInfo.isJoin()) {

            mManager.getAssignmentInfo(Socket_key.courseId, assignmentInfo.getId());
        } else {
            if (!assignmentInfo.isAssignmentStatus()) {
                startAssignment.setVisibility(View.GONE);
            }
            mManager.getGroupAssignment(Socket_key.courseId, assignmentInfo.getId());
        }

    }

    public void initView()
    {
        mListView = (ListView)actFindViewByID(R.id.lv_assignment_start);
        startAssignment = actFindViewByID(R.id.start_assignment);
        tvStart = actFindTextViewById(R.id.tv_start_assignment);
        startAssignment.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                JumpManager.jump2ActivityAssignmentPage(mContext, assignmentInfo, isAnalysis);
            }
        });
        // Runs from initView so the adapter is attached before requestData can trigger a callback.
        initListView();
    }

    public void initListView()
    {
        groupInfoList = new ArrayList<BeanGroupInfo>();
        mAdapter = new GeneralAdapter<BeanGroupInfo>(mContext, groupInfoList,
                R.layout.item_join_group, R.layout.activity_assignment_start_header)
        {
            @Override
            public int getItemViewType(int position)
            {
                // The null placeholder at index 0 returns type 1 so it never reuses a group row
                // view, and the count of 2 below matches these two types.
                return groupInfoList.get(position) == null ? 1 : 0;
            }

            @Override
            public int getViewTypeCount()
            {
                return 2;
            }

            @Override
            public void initItemView(ViewHolder viewHolder, final BeanGroupInfo groupInfo,
                    int position)
            {
                RelativeLayout view = (RelativeLayout)viewHolder.getView(R.id.rl_group);
                final MenuGridView gvStuView = (MenuGridView)viewHolder.getView(R.id.gv_student);
                final ImageView imgRight = (ImageView)viewHolder.getView(R.id.img_right);
                TextView groupTitle = (TextView)viewHolder.getView(R.id.group_name);
                TextView groupManNumber = (TextView)viewHolder.getView(R.id.group_man_number);
                TextView joinGroup = (TextView)viewHolder.getView(R.id.tv_join_group);
                groupTitle.setText(groupInfo.getTitle());
                groupManNumber.setText("已经有" + groupInfo.getNumber() + "人加入了");
                // Joining is offered only while the assignment status flag is false; INVISIBLE
                // keeps the row layout unchanged.
                if (assignmentInfo.isAssignmentStatus()) {
                    joinGroup.setVisibility(View.INVISIBLE);
                }else{
                    joinGroup.setVisibility(View.VISIBLE);
                }
                ArrayList<BeanGroupStudent> stuList = groupInfo.getStudentList();
                // A group with no members hides its member grid instead of showing an empty area.
                if (stuList.size() == 0) {
                    gvStuView.setVisibility(View.GONE);
                } else {
                    gvStuView.setVisibility(View.VISIBLE);
                }
                // A fresh member adapter is built on each bind, since a recycled row may now show
                // a different group.
                final GeneralAdapter<BeanGroupStudent> stuAdapter = new GeneralAdapter<BeanGroupStudent>(
                        mContext, stuList, R.layout.item_group_student)
                {
                    @Override
                    public int getItemViewType(int position)
                    {
                        return stuList.get(position) == null ? 1 : 0;
                    }

                    @Override
                    public int getViewTypeCount()
                    {
                        return 2;
                    }

                    @Override
                    public void initItemView(ViewHolder viewHolder, BeanGroupStudent stuInfo,
                            int position)
                    {
                        TextView stuName = (TextView)viewHolder.getView(R.id.tv_stuName);
                        stuName.setText(stuInfo.getDisplayName());
                        ImageView ivAvator = (ImageView)viewHolder.getView(R.id.member_item_ivAvator);
                        VocImageLoader.getInstance().displayImage(stuInfo.getAvatorUrl(), ivAvator,
                                MyDisplayImageOptions.getAvatorImageOption(), null, null);
                    }
                };
                gvStuView.setAdapter(stuAdapter);
                joinGroup.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Uses the row's own group id from the shadowing parameter, not the field.
                        mManager.requestSaveStudentGroup(Socket_key.courseId,
                                assignmentInfo.getId(), groupInfo.getGroupId());
                    }
                });

            }

            @Override
            public void initFirstView(ViewHolder viewHolder, BeanGroupInfo info, int position)
            {
                final TextView assignmentContent = (TextView)viewHolder.getView(R.id.tv_homework_detail);
                // The header row exists only after a callback has assigned requestInfo, so it is
                // read here without a check.
                assignmentContent.setText(requestInfo.getAssignmentContent());
                viewHolder.setText(R.id.tv_assignment_number, requestInfo.getQuestionCount()+"");
                viewHolder.setText(R.id.tv_assignment_endtime, assignmentInfo.getEndDate());
                final ImageView ivArrow = (ImageView)viewHolder.getView(R.id.iv_arrow);
                ivArrow.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // True when the content is hidden and about to be expanded; the arrow then
                        // rotates with rotate2, and setFillAfter holds the final angle.
                        boolean isVisible = assignmentContent.getVisibility() == View.GONE;
                        assignmentContent.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                        Animation anim;
                        if (isVisible) {
                            anim = AnimationUtils.loadAnimation(mContext, R.anim.img_down_rotate2);
                        } else {
                            anim = AnimationUtils.loadAnimation(mContext, R.anim.img_down_rotate);
                        }
                        anim.setFillAfter(true);
                        ivArrow.startAnimation(anim);
                    }
                });
                // Score type 2 adds a second deadline row for scoring; other types hide that row
                // so a recycled header does not keep it.
                if (requestInfo.getScoreType() == 2) {
                    viewHolder.getView(R.id.rl_score_time).setVisibility(View.VISIBLE);
                    viewHolder.setText(R.id.tv_assignment_scoreendtime,
                            requestInfo.getScoreEndDate());
                }else{
                    viewHolder.getView(R.id.rl_score_time).setVisibility(View.GONE);
                }
                // The own-group block appears only when the user has joined and getAssignmentInfo
                // supplied a group. It reads the field, not the info parameter, which is the null
                // placeholder.
                if (assignmentInfo.isJoin() && groupInfo!=null) {
                    final MenuGridView gvStuView = (MenuGridView)viewHolder.getView(R.id.gv_student);
                    ArrayList<BeanGroupStudent> stuList = ViewManager_AssignmentStart.this.groupInfo
                            .getStudentList();
                   
                    // A null member list hides the whole group block, while an empty list keeps
                    // the block and hides only the grid.
                    if (stuList==null) {
                        viewHolder.getView(R.id.ll_student_group).setVisibility(View.GONE);
                    }else{
                        if (stuList.size() == 0) {
                            gvStuView.setVisibility(View.GONE);
                        } else {
                            gvStuView.setVisibility(View.VISIBLE);
                        }
                        viewHolder.getView(R.id.ll_student_group).setVisibility(View.VISIBLE);
                        viewHolder.setText(R.id.group_name,ViewManager_AssignmentStart.this.groupInfo.getTitle());
                        // Example: a group of 4 shows 共4人.
                        viewHolder.setText(R.id.group_man_number, String.format("共%s人",ViewManager_AssignmentStart.this.groupInfo.getNumber()));
                        final GeneralAdapter<BeanGroupStudent> stuAdapter = new GeneralAdapter<BeanGroupStudent>(
                                mContext, stuList, R.layout.item_group_student)
                        {
                            @Override
                            public int getItemViewType(int position)
                            {
                                return stuList.get(position) == null ? 1 : 0;
                            }

                            @Override
                            public int getViewTypeCount()
                            {
                                return 2;
                            }

                            @Override
                            public void initItemView(ViewHolder viewHolder, BeanGroupStudent stuInfo,
                                    int position)
                            {
                                TextView stuName = (TextView)viewHolder.getView(R.id.tv_stuName);
                                stuName.setText(stuInfo.getDisplayName());
                                ImageView ivAvator = (ImageView)viewHolder.getView(R.id.member_item_ivAvator);
                                VocImageLoader.getInstance().displayImage(stuInfo.getAvatorUrl(), ivAvator,
                                        MyDisplayImageOptions.getAvatorImageOption(), null, null);
                            }
                        };
                        gvStuView.setAdapter(stuAdapter);
                        final View imgRight = viewHolder.getView(R.id.img_right);
                        imgRight.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                boolean isVisible = gvStuView
                                        .getVisibility() == View.GONE;
                                gvStuView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                                Animation anim;
                                if (isVisible) {
                                    anim = AnimationUtils.loadAnimation(mContext, R.anim.img_down_rotate2);
                                } else {
                                    anim = AnimationUtils.loadAnimation(mContext, R.anim.img_down_rotate);
                                }
                                anim.setFillAfter(true);
                                imgRight.startAnimation(anim);
                            }
                        });
                    }
                }else{
                    viewHolder.getView(R.id.ll_student_group).setVisibility(View.GONE);
                }
            }

        };
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void joinGroupSucess()
    {
        // The homework list is refreshed to reflect the join, and setJoin(true) makes the
        // requestData call below take the joined branch and fetch the user's own group.
        FrgHomework.refreshHomeWrokList();
        assignmentInfo.setJoin(true);
        requestData();
    }

    @Override
    public void getGroupAssignmentInfo(BeanFrgAssignment info)
    {
        // A null result leaves the list as it was.
        if (info == null) {
            return;
        }
        requestInfo = info;
        groupInfoList.clear();
        groupInfoList.add(null);
        // The placeholder comes first, then the groups, so position 0 is the header and group k
        // sits at position k+1.
        groupInfoList.addAll(info.getGroupInfoList());
        mAdapter.notifyDataSetChanged();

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
    public void getAssignmentInfo(BeanFrgAssignment info, BeanGroupInfo groupInfo, int status)
    {
        // These two type and status pairings close the page and refresh the homework list instead
        // of showing the assignment.
        if ((assignmentInfo.getType() == 1 && status == 2)
                || (assignmentInfo.getType() == 2 && status == 1)) {
            ((Activity)mContext).finish();
            FrgHomework.refreshHomeWrokList();
            return;
        }
        requestInfo = info;
        this.groupInfo = groupInfo;
        // Only the header placeholder is added, so a joined or single assignment shows no group
        // rows, just the header with the own group.
        groupInfoList.clear();
        groupInfoList.add(null);
        mAdapter.notifyDataSetChanged();
    }
}
