/*
 * Runs a teacher screen that lists students' submissions for one homework, with sort tabs, a
 * filter popup and paged pull-to-refresh. The constructor builds the views and requests page one
 * through ManagerReadStudent, and results come back through the IHomeworkAllStudent callbacks.
 * Every request is built from the shared fields index, orderBy, mCurrentStatus, mCurrentClassId
 * and mCurrentStarFlag. isReflash and isLoadMore tell the success callback whether to replace or
 * append rows. The popup's class list is fetched on first open and then reused.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.voc_edu_cloud.bean.BeanAssignmentStudentInfo;
import com.iflytek.voc_edu_cloud.bean.BeanAssignmentStudentListInfo;
import com.iflytek.voc_edu_cloud.bean.BeanCurrencySwitch;
import com.iflytek.voc_edu_cloud.bean.BeanHomeworkItemInfo;
import com.iflytek.voc_edu_cloud.bean.BeanStatusInfo;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerReadStudent;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.view.PpwFilter;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;

/**
 * Title: ViewManager_ActActitivityReadStudent
 * Description:学生批阅作业
 */
public class ViewManager_ActActitivityReadStudent extends BaseViewManager implements XListView.IXListViewListener, ManagerReadStudent.IHomeworkAllStudent, AdapterView.OnItemClickListener, PpwFilter.IBtnOnClickListener {
    // 没交:-1,0 ;未批:1,3;已批:2,4;
    private static final String UNPAID = "-1,0";
    /**
     * Each status constant is a comma-separated list of submission status codes, sent as is as the
     * status filter of the request.
     */
    private static final String NOT_APPROVED = "1,3";
    private static final String APPROVED = "2,4";
    /**
     * ALL joins the three groups and is the status of the popup's "不限" entry.
     */
    private static final String ALL = "-1,0,1,2,3,4";

    private BeanHomeworkItemInfo mBhinfo;
    private BeanActiveInfo_Teacher mActiveInfo;

    private String mCurrentStatus = ALL;// 作业状态，默认为全部状态
    private String mCurrentClassId = "";// 班级ID，空表示全部班级

    /**
     * These two flags are set by onRefresh and onLoadMore, read by the success callback to decide
     * replace or append, and cleared by both callbacks.
     */
    private boolean isReflash = false;
    private boolean isLoadMore = false;
    /**
     * One-based page number: reset to 1 for a new sort or filter, raised by load-more, and lowered
     * again when a load-more fails.
     */
    private int index = 1;
    private int pageSize = 10;
    /**
     * The sign gives the direction and the magnitude gives the key: ±1 sorts by number, ±2 by
     * score. Starting at NUMBER_DOWN means the first tap on the number tab switches to NUMBER_UP.
     */
    private int orderBy = ORDERBY_NUMBER_DOWN;
    public PpwFilter ppwfilter;

    /**
     * These counts label the popup's status entries. The constructor seeds them from the homework
     * header and getMarkNumberSucess replaces them.
     */
    private String markCount;
    private String notMarkCount;
    private String notSumbitCount;
    private XListView mXListView;
    private ManagerReadStudent mManager;
    private ArrayList<BeanAssignmentStudentInfo> mList;
    private GeneralAdapter<BeanAssignmentStudentInfo> mAdapter;
    /**
     * Last successful response, null until the first one arrives; onRefresh and onLoadMore both
     * test it.
     */
    private BeanAssignmentStudentListInfo baslInfo;
    private ArrayList<BeanClassInfo> mClassList;
    private ArrayList<BeanClassInfo> ppwClassList;// 筛选弹窗的班级列表，首项为不限
    private RadioGroup mRgStudentMember;
    private RadioButton mRbNumber;
    private RadioButton mRbAchievement;
    private RadioButton mRbScreen;
    private View mViewBar;
    /**
     * One third of the screen width, so the indicator sits at 0, barWidth or 2*barWidth under the
     * three tabs.
     */
    private int barWidth;
    /**
     * Current x offset of the indicator, used as the start point of its next animation.
     */
    private int currentPosition = 0;

    private static final int ORDERBY_NUMBER_UP = -1;
    private static final int ORDERBY_NUMBER_DOWN = 1;
    private static final int ORDERBY_ACHIEVEMENT_UP = -2;
    private static final int ORDERBY_ACHIEVEMENT_DOWN = 2;
    /**
     * Sent with every request; "1" also makes the popup open with showType 3.
     */
    private String mCurrentStarFlag;

    /**
     * @param contexts
     * @param mActiveInfo 标识需要获取作业列表的课程信息
     * @param mHinfo      作业头部信息
     */
    public ViewManager_ActActitivityReadStudent(Context contexts, BeanActiveInfo_Teacher mActiveInfo,
                                                BeanHomeworkItemInfo mHinfo, ArrayList<BeanClassInfo> mClassList, String markIngStatus, String isStarFlag) {
        this.mContext = contexts;
        this.mActiveInfo = mActiveInfo;
        this.mBhinfo = mHinfo;
        this.mClassList = mClassList;
        this.mCurrentStatus = markIngStatus;
        this.mCurrentStarFlag = isStarFlag;

        // initView already issues the first request, which reads mActiveInfo and mBhinfo, so both
        // must be non-null when passed in.
        initView();

        markCount = mBhinfo.getMarkCount();
        notMarkCount = mBhinfo.getNoMarkCount();
        notSumbitCount = mBhinfo.getNoSubmitCount();
    }

    private void initView() {
        mRgStudentMember = (RadioGroup) actFindViewByID(R.id.rg_student_member);
        mRbNumber = (RadioButton) actFindViewByID(R.id.rb_number);
        mRbAchievement = (RadioButton) actFindViewByID(R.id.rb_achievement);
        mRbScreen = (RadioButton) actFindViewByID(R.id.rb_screen);

        mViewBar = actFindViewByID(R.id.v_bar);
        initViewBar();

        mXListView = actFindXListViewById(R.id.lv_teacher_read_student_home_work);
        initListView();

        // The manager must exist before requestData, which goes through it.
        mManager = new ManagerReadStudent(mContext, this);
        // The first request uses the status passed to the constructor, an empty class id for all
        // classes, page 1 and number-descending order.
        requestData();
    }

    private void initListView() {
        mXListView.setXListViewListener(this);
        mXListView.setPullLoadEnable(true);
        initListViewAdapter();
    }

    private void initListViewAdapter() {
        mList = new ArrayList<BeanAssignmentStudentInfo>();
        mAdapter = new GeneralAdapter<BeanAssignmentStudentInfo>(mContext,
                mList, R.layout.item_homework_member_listview,
                R.layout.footer_listview_my) {

            @Override
            public int getItemViewType(int position) {
                // A null entry is the placeholder the success callback inserts for an empty
                // result, so type 1 marks the "no students" row drawn by initFirstView.
                int type = 0;
                if (ViewManager_ActActitivityReadStudent.this.mList.get(position) == null) {
                    type = 1;
                } else {
                    type = 0;
                }
                return type;
            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public void initItemView(ViewHolder viewHolder,
                                     BeanAssignmentStudentInfo entity, int position) {
                ImageView ivAvator = (ImageView) viewHolder
                        .getView(R.id.member_item_ivAvator);
                TextView itemTvName = (TextView) viewHolder
                        .getView(R.id.member_item_tvName);
                TextView itemTvNumber = (TextView) viewHolder
                        .getView(R.id.member_item_stuNumber);
                TextView itemTvScore = (TextView) viewHolder
                        .getView(R.id.member_item_tvPercent);

                itemTvName.setText(entity.getDisplayName());
                itemTvNumber.setText(entity.getStudentNum());

                // The grey is reset on every bind because only some branches set their own color,
                // and a reused row would otherwise keep a red or main color.
                itemTvScore.setTextColor(Color.parseColor("#808080"));

                // Status 0 shows "未交" in red, 1 "未批阅", -1 "被打回" and 3 "正在批阅". Any other code, such
                // as 2 or 4, shows the score in the main color.
                if (entity.getStatus().equals("0")) {
                    itemTvScore.setText("未交");
                    itemTvScore.setTextColor(Color.RED);
                } else if (entity.getStatus().equals("1")) {
                    itemTvScore.setText("未批阅");
                } else if (entity.getStatus().equals("-1")) {
                    itemTvScore.setText("被打回");
                } else if (entity.getStatus().equals("3")) {
                    itemTvScore.setText("正在批阅");
                } else {
                    itemTvScore.setText(entity.getScore());
                    itemTvScore.setTextColor(ViewManager_ActActitivityReadStudent.this.mContext.getResources().getColor(com.iflytek.playvideo.R.color.mainColor));
                }

                VocImageLoader.getInstance().displayImage(entity.getAvatarUrl(),
                        ivAvator,
                        MyDisplayImageOptions.getAvatorImageOption(), null, null);

            }

            @Override
            public void initFirstView(ViewHolder viewHolder,
                                      BeanAssignmentStudentInfo bean, int position) {
                viewHolder.setText(R.id.listViewFotter, "暂无相关学生信息");
            }
        };
        mXListView.setOnItemClickListener(this);
        mXListView.setAdapter(mAdapter);
    }

    /**
     * 初始化下标变化view
     */
    public void initViewBar() {
        // mContext must be an Activity or this cast fails. For example, a 1080 px wide display
        // gives barWidth 360.
        Display dp = ((Activity) mContext).getWindowManager()
                .getDefaultDisplay();
        barWidth = dp.getWidth() / 3;
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) mViewBar
                .getLayoutParams();
        rp.width = barWidth;
        mViewBar.setLayoutParams(rp);

        setListener();
    }

    private void setListener() {
        mRgStudentMember
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Each sort tab colors itself, slides the indicator, sets the order,
                        // closes an open popup and reloads page one. Because neither paging flag
                        // is set, the response replaces the list.
                        switch (checkedId) {
                            case R.id.rb_number:

                                setColor(1);
                                setAnimationControl(mViewBar, currentPosition, 0);
                                currentPosition = 0;

                                // A repeat tap on the same tab flips the direction, and coming
                                // from the other sort starts descending. For example, orderBy 2
                                // with a number-tab tap gives 1, and a second tap gives -1.
                                if (ORDERBY_NUMBER_DOWN == orderBy) {
                                    orderBy = ORDERBY_NUMBER_UP;
                                } else if (orderBy == ORDERBY_NUMBER_UP) {
                                    orderBy = ORDERBY_NUMBER_DOWN;
                                } else {
                                    orderBy = ORDERBY_NUMBER_DOWN;
                                }

                                if (ppwfilter != null) {
                                    ppwfilter.dismiss();
                                }

                                index = 1;
                                requestData();
                                // Unchecking the button after handling leaves it unchecked, so a
                                // repeat tap on the same tab checks it anew and is reported here
                                // again.
                                mRbNumber.setChecked(false);

                                break;

                            case R.id.rb_achievement:

                                setColor(2);
                                setAnimationControl(mViewBar, currentPosition,
                                        barWidth);
                                currentPosition = barWidth;

                                if (ORDERBY_ACHIEVEMENT_DOWN == orderBy) {
                                    orderBy = ORDERBY_ACHIEVEMENT_UP;
                                } else if (ORDERBY_ACHIEVEMENT_UP == orderBy) {
                                    orderBy = ORDERBY_ACHIEVEMENT_DOWN;
                                } else {
                                    orderBy = ORDERBY_ACHIEVEMENT_DOWN;
                                }

                                if (ppwfilter != null) {
                                    ppwfilter.dismiss();
                                }

                                index = 1;
                                requestData();
                                mRbAchievement.setChecked(false);

                                break;

                            case R.id.rb_screen:

                                setColor(3);
                                setAnimationControl(mViewBar, currentPosition,
                                        barWidth * 2);
                                currentPosition = barWidth * 2;

                                // The filter tab only opens the popup and does not change the
                                // order or reload; a popup already showing is left alone.
                                if (ppwfilter == null || !ppwfilter.isShowing()) {
                                    showPpwindow();
                                }
                                mRbScreen.setChecked(false);

                                break;

                            default:
                                break;
                        }
                    }
                });
    }

    private void showPpwindow() {

        // The first open fetches classes, and requestClassListSucess builds ppwClassList and then
        // shows the popup. Later opens reuse that list, so the class list given to the constructor
        // never reaches the popup.
        if (ppwClassList == null) {
            mManager.requestClassList(mBhinfo);
        } else {
            createPpwindow();
        }

    }

    @Override
    public void requestClassListSucess(ArrayList<BeanClassInfo> classInfoList) {
        mClassList = classInfoList;
        setClassList();
        createPpwindow();
    }

    public void createPpwindow() {
        int showType = 1;
        // Star flag "1" selects showType 3; any other value selects 1.
        if (mCurrentStarFlag.equals("1")) {
            showType = 3;
        } else {

            showType = 1;
        }

        // A new popup is built on each open, preselecting the current class and status and
        // labelling statuses with the current counts.
        ppwfilter = new PpwFilter(mContext, ppwClassList, getStatusList(),
                mCurrentClassId, mCurrentStatus, showType, this);
        ppwfilter.showAsDropDown(mRgStudentMember);
    }

    private void setClassList() {
        // 在班级列表前添加不限选项
        ppwClassList = new ArrayList<BeanClassInfo>();
        // The leading entry has an empty class id, matching the mCurrentClassId default that means
        // all classes.
        BeanClassInfo info = new BeanClassInfo();
        info.setClassId("");
        info.setName("不限");
        info.setTag(0);
        ppwClassList.add(0, info);
        ppwClassList.addAll(mClassList);
    }

    /**
     * 筛选状态列表
     */
    private ArrayList<BeanStatusInfo> getStatusList() {
        // 状态包含全部 已批阅 未批阅 未交
        // 没交:-1,0 ;未批:1,3;已批:2,4;

        ArrayList<BeanStatusInfo> bsInfoList = new ArrayList<BeanStatusInfo>();
        BeanStatusInfo allInfo = new BeanStatusInfo();
        allInfo.setName("不限");
        allInfo.setStatus(ALL);
        allInfo.setTag(0);
        bsInfoList.add(allInfo);

        BeanStatusInfo approved = new BeanStatusInfo();
        // The labels embed the counts, so markCount "12" shows as "已批(12)".
        approved.setName("已批(" + markCount + ")");
        approved.setStatus(APPROVED);
        approved.setTag(0);
        bsInfoList.add(approved);

        BeanStatusInfo notApprovex = new BeanStatusInfo();
        notApprovex.setName("未批(" + notMarkCount + ")");
        notApprovex.setStatus(NOT_APPROVED);
        notApprovex.setTag(0);
        bsInfoList.add(notApprovex);

        BeanStatusInfo unpaid = new BeanStatusInfo();
        unpaid.setName("未交(" + notSumbitCount + ")");
        unpaid.setStatus(UNPAID);
        unpaid.setTag(0);
        bsInfoList.add(unpaid);

        return bsInfoList;
    }

    /**
     * 设置点击时的字体颜色
     */
    private void setColor(int type) {
        switch (type) {
            case 1:
                // The chosen tab turns green and the other two turn black.
                mRbNumber.setTextColor(Color.parseColor("#04AD84"));
                mRbAchievement.setTextColor(Color.parseColor("#000000"));
                mRbScreen.setTextColor(Color.parseColor("#000000"));
                break;
            case 2:
                mRbNumber.setTextColor(Color.parseColor("#000000"));
                mRbAchievement.setTextColor(Color.parseColor("#04AD84"));
                mRbScreen.setTextColor(Color.parseColor("#000000"));
                break;
            case 3:
                mRbNumber.setTextColor(Color.parseColor("#000000"));
                mRbAchievement.setTextColor(Color.parseColor("#000000"));
                mRbScreen.setTextColor(Color.parseColor("#04AD84"));
                break;

            default:
                break;
        }
    }

    /**
     * 下标从一个位置移动到另一个位置的动画
     *
     * @param view  需要设置动画的view
     * @param start 开始位置
     * @param end   结束位置
     */
    private void setAnimationControl(View view, int start, int end) {
        // Only the drawn position moves. setFillAfter keeps the bar at the end point while its
        // layout stays at x 0, which is why start and end are absolute offsets taken from
        // currentPosition.
        TranslateAnimation ta = new TranslateAnimation(start, end, 0, 0);
        ta.setFillAfter(true);
        ta.setDuration(100);
        ta.setInterpolator(new LinearInterpolator());
        view.startAnimation(ta);
    }

    private void requestData() {
        // Numeric values go out as strings. With index 1, orderBy 1 and pageSize 10, that is "1",
        // "1" and "10".
        mManager.requestHomeworkAllStudent(mActiveInfo.getCourseId(),
                mBhinfo.getId(), mCurrentStatus, mCurrentClassId, "" + index,
                "" + orderBy, "" + pageSize, mCurrentStarFlag);
    }

    @Override
    public void onRefresh() {
        // Refresh resets to page 1 when nothing has loaded yet or the last response had at least
        // one student.
        if (baslInfo == null || baslInfo.getStudentList().size() > 0) {
            // isReflash makes the response replace the list. Pull-to-load is re-enabled because a
            // last page may have turned it off.
            index = 1;
            isReflash = true;
            mXListView.setPullLoadEnable(true);
            requestData();
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more does nothing before a first response. The incremented index is rolled back in
        // requestOnFail.
        if (baslInfo != null) {
            index++;
            requestData();
            isLoadMore = true;
        }
    }

    @Override
    public void requestHomeworkAllStudentSucess(BeanAssignmentStudentListInfo baslInfos) {
        this.baslInfo = baslInfos;
        // A response with no more pages disables pull-to-load, and only onRefresh turns it back
        // on.
        if (!baslInfos.isHasMore()) {
            mXListView.setPullLoadEnable(false);
        }

        if (isReflash) {
            mList.clear();
            // The field now points at the response's list. setList below hands that same list to
            // the adapter, keeping getItemViewType, which reads mList, in step with what is shown.
            mList = (ArrayList<BeanAssignmentStudentInfo>) baslInfos
                    .getStudentList();
        } else if (isLoadMore) {
            mList.addAll((ArrayList<BeanAssignmentStudentInfo>) baslInfos
                    .getStudentList());
        } else {
            mList.clear();
            mList = (ArrayList<BeanAssignmentStudentInfo>) baslInfos
                    .getStudentList();
        }

        // An empty result becomes a single null row, which the adapter shows as "暂无相关学生信息".
        if (mList.size() == 0) {
            mList.add(0, null);
        }

        mAdapter.setList(mList);
        mXListView.refreshComplete();

        isReflash = false;
        isLoadMore = false;
    }

    @Override
    public void requestOnFail(String errStr) {
        ToastUtil.showShort(mContext, errStr);
        if (isLoadMore) {
            // Undoing the increment makes the next load-more ask for the same page again.
            index--;
        }
        isReflash = false;
        isLoadMore = false;
        mXListView.refreshComplete();
    }

    /**
     * ListView Item点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        BeanAssignmentStudentInfo basInfo = (BeanAssignmentStudentInfo) parent
                .getAdapter().getItem(position);
        // A null item is the empty placeholder row, so tapping it does nothing.
        if (basInfo != null) {
            // 在线作业 不能进行批阅，筛选

            if (mBhinfo.getAssignmentType().equals("2")) {
                if (basInfo.getStatus().equals("0")) {
                    ToastUtil.showShort(mContext, "该学生未交作业，不能批阅");
                    return;
                } else if (basInfo.getStatus().equals("-1")) {
                    ToastUtil.showShort(mContext, "该学生被打回，再次提交才能批阅");
                    return;
                }
            } else {
                ToastUtil.showShort(mContext, "在线作业暂不支持手机端批阅,请前往平台进行操作");
                return;
            }

            // The marking screen receives the activity info, the tapped student, the homework
            // title and id, the current class filter and the sort order.
            Bundle bundle = new Bundle();
            bundle.putSerializable(
                    "key_jump2_teacher_read_student_ActiveInfo",
                    mActiveInfo);
            bundle.putSerializable(
                    "key_jump2_teacher_BeanAssignmentStudentInfo",
                    basInfo);
            bundle.putString("title", mBhinfo.getTitle());
            bundle.putString("assginmentId", mBhinfo.getId());
            bundle.putString("classId", mCurrentClassId);
            bundle.putInt("orderBy", orderBy);
            JumpManager.jump2ActivityTeacherMarking(mContext, bundle,
                    BeanCurrencySwitch.UserType.Teacher);

        }
    }

    @Override
    public void onClickSetList(String classId, String status) {
        // Called from the popup with the chosen class id, where "" means all, and the chosen
        // status list.
        mCurrentClassId = classId;
        mCurrentStatus = status;
        // The new filter is requested from the first page with the current sort order, and the
        // response replaces the list.
        index = 1;
        requestData();

    }

    public void requestMarkNumber() {
        // Refreshed counts arrive in getMarkNumberSucess and only affect labels of popups opened
        // afterwards.
        mManager.requestMarkNumber(mBhinfo.getId());
    }

    @Override
    public void getMarkNumberSucess(String markCount, String notMarkCount,
                                    String notSubmitCount) {
        this.markCount = markCount;
        this.notMarkCount = notMarkCount;
        this.notSumbitCount = notSubmitCount;
    }

    @Override
    public void onClickSetStarFlag(String starFlag) {

        // The flag is always stored, but only "1" reloads at once; other values take effect with
        // the next request.
        mCurrentStarFlag = starFlag;
        if (starFlag.equals("1")) {
            index = 1;
            requestData();
        }

    }
}
