/*
 * Drives a teacher statistics screen that lists the students who joined an activity and those who
 * did not, filtered by class. The constructor finds the views and, if the user is logged in,
 * switches to the loading page, which asks Manager_ActStatistics for the member list. Results come
 * back through the LoadClassListSucess, LoadStudentListSucess and err callbacks. Class results
 * become tappable tags in a FlowLayout inside the list header, and tapping a tag requests that
 * class's students. Student results are flattened into mList, with null rows standing for the
 * header, the two section titles and the empty-section notices; the adapter tells these apart by
 * position.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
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
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.elpmobile.view.loading.LoadingView_IclassX;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.voc_edu_cloud.app.manager.ManagerActLogin;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Statistics;
import com.iflytek.voc_edu_cloud.interfaces.ICourseViewOpration;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_ActStatistics;
import com.iflytek.voc_edu_cloud.util.DateTimeFormatUtil;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.view.FastLoginView;
import com.iflytek.voc_edu_cloud.view.FlowLayout;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.List;

public class ViewManager_ActActivityStatistics extends BaseViewManager
        implements ICourseViewOpration, NoInternet.IReload, XListView.IXListViewListener,
        AdapterView.OnItemClickListener {

    // 成员列表
    private XListView mListView;
    // 等待界面
    private LoadingView_IclassX mLoadingView;
    // 无网络情况组件
    private NoInternet mNoInternet;
    // 快捷登录界面
    private FastLoginView mFastLoginView;
    // 成员列表的数据适配器
    private GeneralAdapter<BeanTeacher_Statistics> mAdapter;
    // 列表中的数据集合
    private List<BeanTeacher_Statistics> mList;

    /**
     * Tag views for the class filter. Index 0 is the all-classes tag, and each tag's view tag
     * holds its own index in this list.
     */
    private List<TextView> classList;

    private BeanClassInfo selectedClass;
    private String mCourseId;
    private String mCellId;
    private Manager_ActStatistics mManager;

    /**
     * The last lists received by LoadStudentListSucess. The adapter reads their sizes for the
     * section titles and empty notices, so they must be set before rows are drawn.
     */
    List<BeanTeacher_Statistics> joinList;
    List<BeanTeacher_Statistics> notJoinList;
    /**
     * joinLength ends up as the index in mList of the not-joined title row: the joined count plus
     * 2 for the header and joined title, plus 1 more when the joined-empty notice row is inserted.
     * notjoinLength is only compared with 2, to detect an empty not-joined section.
     */
    private int joinLength = 0;
    private int notjoinLength = 0;

    private FlowLayout flowLayout;
    private ImageView showAll;
    /**
     * Line limit handed to the FlowLayout. It is 1 while collapsed and 0 after the expand toggle,
     * and the toggle only flips between these two values.
     */
    private int lineNum = 1;
    /**
     * Set when the tag views must be re-added to the FlowLayout at the next header bind, so
     * ordinary rebinds skip removeAllViews and addView.
     */
    private boolean classChange = false;
    /**
     * Index into classList of the highlighted tag; 0 means all classes.
     */
    private int selectedPosition = 0;
    /**
     * Mode from the last student load. When it is 1, the title rows label the right-hand column as
     * time.
     */
    private int type;
    int lastRequestedPosition = 1;

    /**
     * 活动统计界面进行初始化
     *
     * @param context 当前上下文对象
     */
    public ViewManager_ActActivityStatistics(Context context, String courseId, String cellId) {
        mContext = context;
        mCourseId = courseId;
        mCellId = cellId;

        // The manager gets this view manager so it can report back through the callbacks below. It
        // must exist before initView, because switching to the loading page calls request().
        mManager = new Manager_ActStatistics(this, context, courseId, cellId);
        // 进行初始化
        initView();
    }

    /**
     * 对活动统计界面组件进行加载
     */
    private void initView() {

        mFastLoginView = (FastLoginView) actFindViewByID(R.id.fastLogin_msg);
        mListView = (XListView) actFindViewByID(R.id.lv_act_tab_main_Msg);
        mLoadingView = (LoadingView_IclassX) actFindViewByID(R.id.loading_act_tab_main_msg);
        mNoInternet = (NoInternet) actFindViewByID(R.id.noInternet_act_tab_main_msg);
        mNoInternet.registerInterface(this);

        initListView();

        // 控制当前页面的显示
        if (ManagerActLogin.checkIsLogin()) {
            // Switching to loading also fires the first member-list request. When the user is not
            // logged in, no request is made.
            this.setCurrentPageSwitch(PageSwitchType.loading);
        } else {
            this.setCurrentPageSwitch(PageSwitchType.notLogin);
        }

    }

    private void initListView() {
        // Only pull-to-refresh is used; onLoadMore is empty, so load-more stays off.
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);

        this.initListViewAdapter();
    }

    private void initListViewAdapter() {
        mList = new ArrayList<BeanTeacher_Statistics>();
        // 成员列表的数据适配器
        mAdapter = new GeneralAdapter<BeanTeacher_Statistics>(mContext, mList, R.layout.item_member_listview,
                R.layout.frg_actfrg_tab_main_member_header, R.layout.footer_listview_my,
                R.layout.item_title_header) {

            @Override
            public void initItemView(ViewHolder viewHolder, BeanTeacher_Statistics info, int position) {

                // Both row parts are hidden first because rows are reused. Afterwards either the
                // notice or the member layout is turned on.
                RelativeLayout notinfoRl = (RelativeLayout) viewHolder.getView(R.id.notinfo_rl);
                RelativeLayout itemLayout = (RelativeLayout) viewHolder.getView(R.id.rlItemMsgTop);
                notinfoRl.setVisibility(View.GONE);
                itemLayout.setVisibility(View.GONE);

                // joinLength 3 with an empty join list means LoadStudentListSucess inserted the
                // joined-empty notice at index 2. Example: no joined and two not-joined students
                // give the rows header, joined title, notice, not-joined title and two students,
                // so position 2 gets the notice. The not-joined notice is the final null row,
                // which is appended only when that section is empty.
                if (joinLength - 3 == 0 && joinList.size() == 0) {
                    if (position == 2) {
                        notinfoRl.setVisibility(View.VISIBLE);
                        viewHolder.setText(R.id.tv_notinfo, "暂无已参与的成员");
                        return;
                    } else if (notjoinLength - 2 == 0 && notJoinList.size() == 0 && position == mList.size() - 1) {
                        notinfoRl.setVisibility(View.VISIBLE);
                        viewHolder.setText(R.id.tv_notinfo, "暂无未参加的成员");
                        return;
                    }
                } else if (notjoinLength - 2 == 0 && notJoinList.size() == 0 && position == mList.size() - 1) {
                    notinfoRl.setVisibility(View.VISIBLE);
                    viewHolder.setText(R.id.tv_notinfo, "暂无未参加的成员");
                    return;

                }
                itemLayout.setVisibility(View.VISIBLE);
                viewHolder.setText(R.id.member_item_tvName, info.getName());

                // A per-row type of "1" shows the video length, and an empty length shows as 0.
                // Any other type leaves the column blank. A non-numeric length makes parseDouble
                // throw.
                if (!mList.get(position).getType().equals("1")) {
                    viewHolder.setText(R.id.member_item_tvPercent, "");
                } else {
                    // 时长为空时显示0
                    viewHolder.setText(R.id.member_item_tvPercent,
                            StringUtils.isEmpty(info.getVideoLength()) ? "0"
                                    : DateTimeFormatUtil.formatFloatTimeLegth(Double.parseDouble(info.getVideoLength())));
                }
                ImageView avator = (ImageView) viewHolder.getView(R.id.member_item_ivAvator);
                VocImageLoader.getInstance().displayImage(info.getAvatorurl(), avator,
                        MyDisplayImageOptions.getAvatorImageOption(), null, null);
            }

            @Override
            public int getViewTypeCount() {
                // Four row kinds: 0 for member or notice rows, 1 for the class-filter header, 2
                // for the footer and 3 for section titles. getItemViewType must stay within 0..3.
                return 4;
            }

            @Override
            public int getItemViewType(int position) {
                // 已参与的标题条目
                if (mList.get(position) == null && position == 1) {
                    // The checks run in order, so a non-null member is matched before any
                    // null-position test. Example with 3 joined and 2 not-joined students (size
                    // 8): position 0 gives 1, positions 1 and 5 give 3, and positions 2-4 and 6-7
                    // give 0. A null row at no known position falls through to 2, the footer.
                    return 3;
                }
                // 成员条目
                else if (mList.get(position) != null) {
                    return 0;
                }// 未参与的标题条目
                else if (mList.get(joinLength) == null && position == joinLength) {
                    return 3;
                } else if (mList.get(position) == null && position == 2) {
                    // 已参与的为空
                    return 0;
                } else if (mList.get(position) == null && (position == (mList.size() - 1))) {
                    // 未参与的为空。
                    return 0;
                } else if (position == 0) {
                    // 班级筛选头部
                    return 1;
                } else {
                    // 底部提示条目
                    return 2;
                }
            }

            @Override
            public void initFirstView(ViewHolder viewHolder, BeanTeacher_Statistics info, int position) {


                // The header views are kept in fields so the expand click handler can reach them.
                // They are replaced on every header bind.
                flowLayout = (FlowLayout) viewHolder.getView(R.id.frg_member_class_list);
                showAll = (ImageView) viewHolder.getView(R.id.frg_member_show_all);
                RelativeLayout showAllLayout = (RelativeLayout) viewHolder.getView(R.id.frg_member_show_all_layout);


                flowLayout.setShowLineNum(lineNum);

                // Tag views are moved into the FlowLayout only after the class list was rebuilt or
                // the expand toggle was clicked. removeAllViews detaches the tags first, so they
                // can be added again.
                if (classChange) {

                    flowLayout.removeAllViews();
                    for (TextView classText : classList) {
                        flowLayout.addView(classText);
                    }
                    classChange = false;
                }


                // A new listener is set on every bind, and it reads lineNum at click time.
                showAllLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Animation anim;
                        // Flips the line limit between 1 and 0 and rotates the arrow. setFillAfter
                        // keeps the arrow in its rotated pose after the animation ends.
                        if (lineNum == 1) {
                            lineNum = 0;
                            anim = AnimationUtils.loadAnimation(mContext, R.anim.img_down_rotate);
                        } else {

                            lineNum = 1;
                            anim = AnimationUtils.loadAnimation(mContext, R.anim.img_down_rotate2);
                        }

                        anim.setFillAfter(true);
                        showAll.setAnimation(anim);
                        flowLayout.setShowLineNum(lineNum);
                        // The notify makes the list rebind the header after this handler returns.
                        // By then classChange is true, so the tags are re-added under the new line
                        // limit.
                        mAdapter.notifyDataSetChanged();
                        classChange = true;

                    }
                });

            }

            @Override
            public void initSecondView(ViewHolder viewHolder, BeanTeacher_Statistics info, int position) {
                viewHolder.setText(R.id.listViewFotter, "暂无新的成员，可以下拉刷新试试...");
            }

            @Override
            public void initThreeView(ViewHolder viewHolder, BeanTeacher_Statistics info, int position) {
                TextView mTvTitle = (TextView) viewHolder.getView(R.id.item_tv_title);
                // 时间标题
                TextView mTvTime = (TextView) viewHolder.getView(R.id.item_tv_time);
                // The title row at joinLength shows the not-joined count, and the other title, at
                // index 1, shows the joined count. The two branches differ only in whether the
                // right-hand column is labelled with time.
                if (type != 1) {
                    mTvTime.setText("");
                    if (position == joinLength) {
                        mTvTitle.setText("未参与的学生  " + notJoinList.size() + "人");
                    } else {
                        mTvTitle.setText("已参与的学生  " + joinList.size() + "人");
                    }
                } else {
                    mTvTime.setText("时间");
                    if (position == joinLength) {
                        mTvTitle.setText("未参与的学生  " + notJoinList.size() + "人");
                    } else {
                        mTvTitle.setText("已参与的学生  " + joinList.size() + "人");
                    }
                }
            }

        };
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Builds one tag per non-null class, plus an all tag at index 0 whose count is the sum of the
     * member counts. Example: classes with 30 and 25 members give 全部(55), then the two class tags.
     * A null or empty list leaves only 全部(0). Member counts must be numeric, or parseInt throws.
     */
    public void getClassList(List<BeanClassInfo> list) {
        classChange = true;
        classList = new ArrayList<TextView>();
        int number = 0;
        if (list != null && list.size() > 0) {

            for (BeanClassInfo info : list) {
                TextView classText;
                if (info != null) {
                    classText = getClassTextView(info.getName(), info.getMemberNum());
                    number += Integer.parseInt(info.getMemberNum());
                    classList.add(classText);
                }

            }
        }
        TextView classTextAll = getClassTextView("全部", number + "");
        classList.add(0, classTextAll);

        classOnClicker();
    }


    private void classOnClicker() {
        // Each tag stores its index, so the click handler sets selectedPosition without searching
        // the list.
        for (int i = 0; i < classList.size(); i++) {
            final TextView text = classList.get(i);
            text.setTag(i);
            text.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectedPosition = (Integer) v.getTag();
                    selectedClassInfo(selectedPosition);

                }
            });
        }
    }

    // 选择班级后改变按钮的样式
    private void selectedClassInfo(int position) {
        // Every tag is reset to the normal style before the chosen one is highlighted, so exactly
        // one stays selected. A position at or past the tag count does nothing.
        if (position < classList.size()) {
            for (TextView text : classList) {
                text.setBackgroundResource(R.drawable.selector_flow_layout_item_normal);
                text.setTextColor(Color.parseColor("#333333"));
            }

            TextView text = classList.get(position);
            text.setBackgroundResource(R.drawable.selector_flow_layout_item_selected);
            text.setTextColor(Color.WHITE);
            // 需要跳转到服务器获取该班级下的学生。
            if (position == 0) {
                selectedClass = null;
            } else {
                // Tag i maps to entry i-1 of the global class list, because index 0 is the added
                // all tag.
                selectedClass = GlobalVariables_Teacher.getClassList().get(position - 1);
            }

            getStudents();
        }


    }

    private void getStudents() {
        // Tapping the selected class again sends no request. The initial lastRequestedPosition of 1
        // against a selectedPosition of 0 lets the first call through.
        if (lastRequestedPosition != selectedPosition) {
            if (selectedClass != null) {
                // A class id given as the text "null" is sent as an empty id, and the
                // unassigned-class name sends "true" as the last argument. The all-classes request
                // sends an empty id and null.
                mManager.getStudentByClass(mCourseId, mCellId,
                        selectedClass.getClassId().equals("null") ? "" : selectedClass.getClassId(),
                        selectedClass.getName().equals("未分班") ? "true" : "");
                System.out.println("enen ");
            } else {

                mManager.getStudentByClass(mCourseId, mCellId, "", null);
            }
            lastRequestedPosition = selectedPosition;
        }

    }

    /***
     * 创建班级筛选标签
     */
    private TextView getClassTextView(String name, String number) {
        // 1、设置文本内容
        TextView classText = new TextView(mContext);
        classText = new TextView(mContext);
        classText.setText(name + "(" + number + ")");
        classText.setTextSize(16);

        // 2、设置布局状态
        LinearLayout.LayoutParams itemTagfragment_params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Margins of 4dp on every side, converted to pixels for the screen density.
        int margin = DensityUtil.dip2px(mContext, 4);
        itemTagfragment_params.setMargins(margin, margin, margin, margin);

        classText.setLayoutParams(itemTagfragment_params);

        // 3、设置背景与文字颜色
        classText.setBackgroundResource(R.drawable.selector_flow_layout_item_normal);
        // This is the same normal style that selectedClassInfo restores when a tag is deselected.
        classText.setTextColor(Color.parseColor("#333333"));
        return classText;

    }

    @Override
    public void noChange() {
        // Ends the pull-to-refresh spinner when the manager reports no new data.
        mListView.refreshComplete();
    }

    @Override
    public void reload() {
        // A retry from the no-network view goes through the loading page, which fires request()
        // again.
        setCurrentPageSwitch(PageSwitchType.loading);
    }

    /**
     * 控制界面的显示
     *
     * @param pageSwitch 界面显示方式：等待界面/正常显示
     */
    public void setCurrentPageSwitch(PageSwitchType pageSwitch) {
        // All four views are hidden first, so exactly one is visible after the switch. Only the
        // loading case also starts a request.
        mFastLoginView.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mNoInternet.setVisibility(View.GONE);
        switch (pageSwitch) {
            case loading:
                this.request();
                mLoadingView.setVisibility(View.VISIBLE);
                break;
            case normalShow:

                mListView.setVisibility(View.VISIBLE);
                break;
            case notInternet:
                mNoInternet.setVisibility(View.VISIBLE);
                break;
            case notLogin:
                mFastLoginView.setVisibility(View.VISIBLE);
                break;
        }

    }

    private void request() {
        mManager.requestMemberList();
    }

    @Override
    public void onRefresh() {
        // Making lastRequestedPosition differ from selectedPosition forces getStudents to send the request again.
        // For example, lastRequestedPosition 2 with selection 2 becomes 3, and the request goes out.
        lastRequestedPosition = lastRequestedPosition + 1;
        // Until a class list has arrived there are no tags to reselect, so the whole member list
        // is fetched again.
        if (classList == null) {
            request();
            return;
        }
        selectedClassInfo(selectedPosition);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void err(int code) {
        // A failure still shows the list and stops the refresh spinner, so the last data stays on
        // screen.
        setCurrentPageSwitch(PageSwitchType.normalShow);
        mListView.refreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void LoadStudentListSucess(List<BeanTeacher_Statistics> studentList,
                                      List<BeanTeacher_Statistics> joinList, List<BeanTeacher_Statistics> notJoinList,
                                      int type) {
        this.type = type;
        // studentList is changed in place and becomes mList. Nulls are inserted at 0 for the
        // header, at 1 for the joined title and at joinLength for the not-joined title. Example: 3
        // joined and 2 not-joined students give joinLength 5 and 8 rows.
        joinLength = joinList.size() + 2;
        notjoinLength = notJoinList.size() + 2;
        this.joinList = joinList;
        this.notJoinList = notJoinList;
        // Because the list is cleared first, a null studentList leaves the adapter with an empty
        // list, which the check below turns into the no-network page.
        mList.clear();
        if (studentList != null) {
        mList = studentList;
        mList.add(0, null);
        mList.add(1, null);
        mList.add(joinLength, null);// 未参与成员的标题
        // 插入为空的提示数据
        if (joinLength == 2) {
            // With no joined students, a notice row goes at index 2 and pushes the not-joined
            // title to 3, so joinLength is raised to match.
            mList.add(2, null);
            joinLength = joinLength + 1;
        }
        if (notjoinLength == 2)

        {
            // With no not-joined students, the notice is appended as the last row.
            mList.add(null);
        }
        }
        mAdapter.setList(mList);
        if (studentList == null) {
            ToastUtil.showShort(mContext, "系统繁忙，请稍后再试！");
            if (mList.size() == 0) {
                setCurrentPageSwitch(PageSwitchType.notInternet);
            }
        } else {
            setCurrentPageSwitch(PageSwitchType.normalShow);
            mListView.refreshComplete();
        }


    }

    @Override
    public void LoadClassListSucess(List<BeanClassInfo> classList) {
        // getClassList also accepts a null list and then builds only the all tag, before the null
        // check below runs.
        getClassList(classList);

        // Re-applies the current selection so its tag is highlighted and its students are
        // requested. lastRequestedPosition then records that position as fetched.
        selectedClassInfo(selectedPosition);
        lastRequestedPosition = selectedPosition;


        if (classList == null) {
            ToastUtil.showShort(mContext, "系统繁忙，请稍后再试！");
            setCurrentPageSwitch(PageSwitchType.notInternet);
        } else {
            setCurrentPageSwitch(PageSwitchType.normalShow);
            mListView.refreshComplete();
        }
    }

    @Override
    public void err(int code, String errMsg) {
        // Same handling as err(int), plus a toast telling the user that loading failed.
        ToastUtil.showShort(mContext, "获取数据失败");
        setCurrentPageSwitch(PageSwitchType.normalShow);
        mListView.refreshComplete();

    }


}
