/*
 * Drives a screen where the user picks students for an activity. It wires a search box, a
 * three-tab sort bar, a class chooser, a select-all toggle and a paged XListView, and asks
 * ManagerActivityManualSelection for one page of students at a time. Searching, sorting and
 * refreshing clear the current selection and restart at page 1. requestSelectionStudent copies the
 * chosen classes into mActiveInfo before each request, and the manager answers through
 * requestSelectionStudentSucess or requestOnFail. Confirming requires at least one checked class
 * and one selected student, then passes the selection to the scoring screen and finishes the
 * hosting Activity.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.voc_edu_cloud.bean.BeanCurrencySwitch;
import com.iflytek.voc_edu_cloud.bean.BeanStudentMemberInfo;
import com.iflytek.voc_edu_cloud.bean.BeanStudentMemberListInfo;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerActivityManualSelection;
import com.iflytek.voc_edu_cloud.util.DateTimeFormatUtil;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.util.dbutils.DBClassInfoUtil;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;

/**
 * 活动引导--手动选择 的 UI逻辑
 */
public class ViewManagerActivityManualSelection extends BaseViewManager implements ManagerActivityManualSelection.IInterfaces,
        XListView.IXListViewListener {
    //-------------------------   Custm Fields  ------------------------
    private static final int ORDER_NUMBER_UP = 1;// 按学号，升序
    /**
     * The sign gives the direction (positive ascending, negative descending) and the magnitude
     * gives the sort key; the value is sent as-is as the order parameter of each request.
     */
    private static final int ORDER_NUMBER_DOWN = -1;// 按学号，降序

    private static final int ORDER_FREQUENCY_UP = 2;// 按次数，升序
    private static final int ORDER_FREQUENCY_DOWN = -2;// 按次数，降序

    private static final int ORDER_SCORE_UP = 3;// 按得分，升序
    private static final int ORDER_SCORE_DOWN = -3;// 按得分，降序

    //-------------------------   Fields  ------------------------
    private EditText mEdtSearch;
    private RadioGroup mRgMember;
    private RadioButton mRbNumber, mRbFrequency, mRbScore;
    private View mViewBar, mSelectAll, mLiChooseClass;
    private TextView mTvConfim, mTvCheckClass;
    private CheckBox mCbSelectAll;

    /**
     * Pixel x offset where the sort bar was last drawn, always 0, barWidth or 2 * barWidth; it is
     * the start point of the next slide animation.
     */
    private int currentPosition = 0;
    /**
     * One third of the display width, so the bar spans exactly one of the three sort tabs.
     */
    private int barWidth;

    /**
     * Selected students, holding the same bean objects that sit in mList; its size is what the
     * confirm button shows and what select-all compares against mList.
     */
    private ArrayList<BeanStudentMemberInfo> mCurrentList = new ArrayList<BeanStudentMemberInfo>();

    private XListView mXListView;
    /**
     * Rows currently shown; a fresh page replaces this reference with the response's list, so the
     * adapter has to be re-pointed each time.
     */
    private ArrayList<BeanStudentMemberInfo> mList;
    private GeneralAdapter<BeanStudentMemberInfo> mAdapter;

    private int order = ORDER_NUMBER_UP;
    /**
     * 1-based page number sent with each request; reset to 1 by search, sort and refresh,
     * incremented only by load-more.
     */
    private int index = 1;
    private int pageSize = 20;

    private String key = "";
    /**
     * Passed unchanged into every student request and on to the scoring screen.
     */
    private String studentIds = "";
    private String activityId = "";

    private ArrayList<BeanClassInfo> mClassList = new ArrayList<BeanClassInfo>();
    /**
     * Comma-joined ids of the checked classes, rebuilt by updateUI; while empty, confirm is
     * refused.
     */
    private String classIds = "";

    /**
     * This stays null until the first successful response, and until then load-more does
     * nothing.
     */
    private BeanStudentMemberListInfo bsmlInfo;
    /**
     * Pull-to-refresh does nothing until the first request has been sent.
     */
    private boolean firstRequestSent = false;
    private ManagerActivityManualSelection mManager;
    private BeanActiveInfo_Teacher mActiveInfo;
    /**
     * Set by onLoadMore and cleared by both callbacks; it decides whether a response is appended
     * to mList or replaces it.
     */
    private boolean isLoadMore = false;

    //-------------------------   Constructor  ------------------------
    public ViewManagerActivityManualSelection(Context context, BeanActiveInfo_Teacher activeInfo, String studentIds, String activityId) {
        // mContext must be an Activity, because initViewBar casts it to read the display and
        // confirm calls finish on it.
        mContext = context;
        this.mActiveInfo = activeInfo;
        this.studentIds = studentIds;
        this.activityId = activityId;

        // initView ends by sending the first request, so manager callbacks can arrive any time
        // after construction.
        initView();
    }

    //-------------------------   IOC  ------------------------
    private void initView() {
        mEdtSearch = (EditText) actFindViewByID(R.id.edt_search);
        mRgMember = (RadioGroup) actFindViewByID(R.id.rg_student_member);
        mRbNumber = (RadioButton) actFindViewByID(R.id.rb_number);
        mRbFrequency = (RadioButton) actFindViewByID(R.id.rb_frequency);
        mRbScore = (RadioButton) actFindViewByID(R.id.rb_score);
        mViewBar = actFindViewByID(R.id.v_bar);
        mTvConfim = (TextView) actFindViewByID(R.id.tv_placement);

        mSelectAll = actFindViewByID(R.id.select_all);
        mCbSelectAll = (CheckBox) actFindViewByID(R.id.cb_select_all);

        mLiChooseClass = actFindViewByID(R.id.li_choose_class);
        mTvCheckClass = (TextView) actFindViewByID(R.id.tv_show_choose_class);

        // Runs after mViewBar is found, since it resizes the bar; it also installs the sort tab
        // listener.
        initViewBar();
        mXListView = (XListView) actFindViewByID(R.id.lv_act_manual_selection);
        initListView();
        // The manager must exist before the request at the end of initView is sent.
        this.mManager = new ManagerActivityManualSelection(mContext, this);

        // ------------ Actions ------------
        // 监听搜索框，实时搜索
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit immediately sends a request, so every keystroke asks for page 1 with
                // the new key.
                key = s.toString();
                // Selection is dropped because the result list is about to be replaced.
                mCurrentList.clear();
                setComfirText();
                // 新的搜索从第一页开始
                index = 1;
                requestSelectionStudent();
            }

        });

        // 确定--跳转到快速计分界面
        mTvConfim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jump2CurrencyToScoreActivity();
            }
        });

        // “全选”
        mSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles on size alone: with 20 rows loaded and 5 selected, all 20 become
                // selected; with 20 of 20 selected, the selection is cleared.
                if (mCurrentList.size() != mList.size()) {
                    mCurrentList.clear();
                    mCurrentList.addAll(mList);
                    mCbSelectAll.setChecked(true);
                    setAllCheckbox(true);
                } else {
                    mCurrentList.clear();
                    mCbSelectAll.setChecked(false);
                    setAllCheckbox(false);
                }

                setComfirText();
                mAdapter.notifyDataSetChanged();
            }
        });

        // 选择班级
        mLiChooseClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseClass();
            }
        });

        // 有标题时使用活动自带的班级列表，否则生成默认标题
        if (StringUtils.isEmpty(mActiveInfo.getTitle()) || mActiveInfo.getTitle().equals("null")) {
            // A blank title or the literal text "null" is replaced by a generated one in the form
            // date, two spaces, time, then the question suffix.
            mActiveInfo.setTitle(formatTitle());
        } else {
            updateUI(null);
        }

        // 显示该课程下的所有班级
        mClassList = DBClassInfoUtil.getClassListByCourseId(mActiveInfo.getCourseId());
        updateUI(mClassList);

        // firstRequestSent is still false here, so the onRefresh inside updateUI sent nothing and
        // this is the only initial request.
        requestSelectionStudent();
    }

    /**
     * 格式化标题 : yyyy-MM-dd  HH:mm   的提问
     */
    private String formatTitle() {
        return DateTimeFormatUtil.currentDateTime("yyyy-MM-dd") + "  " + DateTimeFormatUtil.currentDateTime("HH:mm") + " 的提问";
    }

    /**
     * 选择班级
     */
    private void chooseClass() {
        Bundle bundle = new Bundle();
        // The chooser receives the current list with its check flags, so earlier picks appear
        // already checked.
        bundle.putSerializable("checkedClassList", mClassList);
        bundle.putString("courseId", mActiveInfo.getCourseId());

        JumpManager.jump2ActivityPublicFrg(mContext, bundle, BeanCurrencySwitch.PublicFrgType.FrgChooseClass);
    }

    /**
     * 选择完班级 刷新界面
     */
    public void updateUI(ArrayList<BeanClassInfo> checkClassList) {
        // A null argument falls back to the class list stored in mActiveInfo.
        if (checkClassList != null) {
            mClassList = checkClassList;
        } else {
            mClassList = mActiveInfo.getClassList();
        }

        String classNames = "";

        classIds = "";

        // With no classes at all, the label is hidden, classIds stays empty and no refresh is
        // made.
        if (mClassList.size() == 0) {
            mTvCheckClass.setVisibility(View.INVISIBLE);
        } else {
            // Only checked classes count; for checked classes A with id 3 and B with id 7,
            // classNames becomes "A B " and classIds "3,7," before the trim.
            for (BeanClassInfo info : mClassList) {
                if (info.isCheck()) {
                    classNames += info.getName() + " ";
                    classIds += info.getClassId() + ",";
                }
            }

            // The trailing comma is cut only when something was checked, so substring never runs
            // on an empty classIds; "3,7," becomes "3,7".
            if (!StringUtils.isEmpty(classNames)) {
                mTvCheckClass.setVisibility(View.VISIBLE);
                mTvCheckClass.setText(classNames);
                classIds = classIds.substring(0, classIds.length() - 1);
            } else {
                mTvCheckClass.setVisibility(View.INVISIBLE);
                mTvCheckClass.setText("");
            }

            // onRefresh does nothing until the first request has been sent, so this call cannot
            // request anything during construction.
            onRefresh();
        }
    }

    /**
     * "全选"的Checkbox
     */
    public void setAllCheckbox(boolean isCheck) {
        // Sets the flag only on loaded rows; the caller keeps mCurrentList in step.
        for (BeanStudentMemberInfo info : mList) {
            info.setChecked(isCheck);
        }
    }

    // ------3 XListView设置 -----------------------------------------
    private void initListView() {
        mXListView.setXListViewListener(this);
        // Load-more starts enabled; each successful response then enables or disables it from its
        // hasMore flag.
        mXListView.setPullLoadEnable(true);
        initListViewAdapter();
    }

    /**
     * 设置 ListvIew Adapter
     */
    private void initListViewAdapter() {
        mList = new ArrayList<BeanStudentMemberInfo>();

        // The adapter starts on this initial empty list; requestSelectionStudentSucess hands it
        // the current list through setList.
        mAdapter = new GeneralAdapter<BeanStudentMemberInfo>(mContext, mList, R.layout.item_selection_member_listview) {
            @Override
            public void initItemView(ViewHolder viewHolder, final BeanStudentMemberInfo beanStudentMemberInfo, int position) {
                CheckBox mCheckBox = (CheckBox) viewHolder.getView(R.id.cb_select);// 选择框
                ImageView ivAvator = (ImageView) viewHolder.getView(R.id.member_item_ivAvator);// 头像
                TextView itemTvName = (TextView) viewHolder.getView(R.id.member_item_tvName);// 名字
                TextView itemTvNumber = (TextView) viewHolder.getView(R.id.member_item_stuNumber);// 学号
                TextView itemTvScore = (TextView) viewHolder.getView(R.id.member_item_tvPercent);// 得分
                TextView itemTvFrequency = (TextView) viewHolder.getView(R.id.member_item_frequency);// 次数

                itemTvFrequency.setText(beanStudentMemberInfo.getCount() + " 次");
                itemTvName.setText(beanStudentMemberInfo.getDisplayName());
                // A student number of "0" or the text "null" shows the placeholder 未认证 instead.
                itemTvNumber.setText(
                        !(beanStudentMemberInfo.getStudentNum().equals("0") || beanStudentMemberInfo.getStudentNum().equals("null")) ?
                                beanStudentMemberInfo.getStudentNum() : "未认证");
                itemTvScore.setText(beanStudentMemberInfo.getScore() + " 分");

                // The checkbox is set from the bean on every bind, so recycled row views never
                // carry another row's state.
                mCheckBox.setChecked(beanStudentMemberInfo.isChecked());
                itemTvScore.setTextColor(Color.parseColor("#808080"));
                VocImageLoader.getInstance().displayImage(beanStudentMemberInfo.getAvatorUrl(), ivAvator,
                        MyDisplayImageOptions.getAvatorImageOption(), null, null);
            }
        };

        mXListView.setAdapter(mAdapter);
        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                BeanStudentMemberInfo beanStudentMemberInfo = (BeanStudentMemberInfo) adapterView.getAdapter().getItem(position);

                // The bean flag and mCurrentList are kept in step: checking adds the bean,
                // unchecking removes it again.
                beanStudentMemberInfo.setChecked(!beanStudentMemberInfo.isChecked());

                if (beanStudentMemberInfo.isChecked()) {
                    mCurrentList.add(beanStudentMemberInfo);
                } else {
                    mCurrentList.remove(beanStudentMemberInfo);
                }

                setComfirText();

                // The select-all box is ticked only when every loaded row is selected.
                mCbSelectAll.setChecked(mCurrentList.size() == mList.size() ? true : false);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 设置确认按钮的数量
     */
    private void setComfirText() {
        mTvConfim.setText("确定(" + mCurrentList.size() + ")");
    }


    /*
     * =============================== 标尺动画 ===============================
     */
    public void initViewBar() {
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        // For example a 1080-pixel-wide display gives barWidth 360, placing the bar at 0, 360 or
        // 720.
        barWidth = display.getWidth() / 3;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewBar.getLayoutParams();
        layoutParams.width = barWidth;
        mViewBar.setLayoutParams(layoutParams);

        setListener();
    }

    /**
     * 设置RadioGroup监听
     * order的升序降序控制
     */
    private void setListener() {
        mRgMember.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab highlights itself, slides the bar from its last position, updates order
                // and arrows, drops the selection and reloads page 1.
                switch (checkedId) {
                    case R.id.rb_number:
                        setColor(1);

                        setAnimationControl(mViewBar, currentPosition, 0);
                        currentPosition = 0;

                        // Tapping the active key again flips its direction; coming from another
                        // key starts ascending, e.g. order 2 becomes 1 when the number tab is
                        // chosen.
                        if (ORDER_NUMBER_UP == order) {
                            order = ORDER_NUMBER_DOWN;
                        } else if (order == ORDER_NUMBER_DOWN) {
                            order = ORDER_NUMBER_UP;
                        } else {
                            order = ORDER_NUMBER_UP;
                        }

                        changeText();

                        // 清楚记忆选中的学生
                        mCurrentList.clear();
                        setComfirText();

                        mRbNumber.setChecked(false);

                        // 设置列表初始状态
                        index = 1;

                        // 刷新学生
                        requestSelectionStudent();
                        break;

                    case R.id.rb_frequency:
                        setColor(2);

                        setAnimationControl(mViewBar, currentPosition, barWidth);
                        currentPosition = barWidth;

                        if (ORDER_FREQUENCY_UP == order) {
                            order = ORDER_FREQUENCY_DOWN;
                        } else if (ORDER_FREQUENCY_DOWN == order) {
                            order = ORDER_FREQUENCY_UP;
                        } else {
                            order = ORDER_FREQUENCY_UP;
                        }

                        changeText();

                        // 清楚记忆选中的学生
                        mCurrentList.clear();
                        setComfirText();

                        mRbFrequency.setChecked(false);

                        // 设置列表初始状态
                        index = 1;

                        // 刷新学生
                        requestSelectionStudent();
                        break;

                    case R.id.rb_score:

                        setColor(3);

                        setAnimationControl(mViewBar, currentPosition, barWidth * 2);
                        currentPosition = barWidth * 2;

                        if (ORDER_SCORE_UP == order) {
                            order = ORDER_SCORE_DOWN;
                        } else if (order == ORDER_SCORE_DOWN) {
                            order = ORDER_SCORE_UP;
                        } else {
                            order = ORDER_SCORE_UP;
                        }
                        changeText();

                        // 清楚记忆选中的学生
                        mCurrentList.clear();
                        setComfirText();

                        mRbScore.setChecked(false);

                        // 设置列表初始状态
                        index = 1;

                        requestSelectionStudent();
                        break;
                }
            }
        });
    }


    /**
     * 设置标尺的动画效果
     *
     * @param targetView 动画控件
     * @param startX     起始位置
     * @param endX       终点位置
     */
    private void setAnimationControl(View targetView, int startX, int endX) {
        // With fillAfter the view stays drawn at endX while its layout position does not move,
        // which is why the start point comes from currentPosition rather than from the view.
        TranslateAnimation animation = new TranslateAnimation(startX, endX, 0, 0);

        animation.setFillAfter(true);
        // A 100 ms linear slide.
        animation.setDuration(100);
        animation.setInterpolator(new LinearInterpolator());
        targetView.startAnimation(animation);
    }

    /**
     * 根据动画位置来设置字体颜色
     */
    private void setColor(int animationPostion) {

        // 1 is the number tab, 2 frequency and 3 score; the chosen tab gets the highlight color
        // and the other two are set to black.
        switch (animationPostion) {
            case 1:
                mRbNumber.setTextColor(Color.parseColor("#04AD84"));
                mRbFrequency.setTextColor(Color.parseColor("#000000"));
                mRbScore.setTextColor(Color.parseColor("#000000"));
                break;
            case 2:
                mRbNumber.setTextColor(Color.parseColor("#000000"));
                mRbFrequency.setTextColor(Color.parseColor("#04AD84"));
                mRbScore.setTextColor(Color.parseColor("#000000"));
                break;
            case 3:
                mRbNumber.setTextColor(Color.parseColor("#000000"));
                mRbFrequency.setTextColor(Color.parseColor("#000000"));
                mRbScore.setTextColor(Color.parseColor("#04AD84"));
                break;
        }
    }



    /*
     * ================================ 请求网络 ===============================
     */

    /**
     * 手动选择，学生列表
     */
    private void requestSelectionStudent() {
        // Set before the request so later pull-to-refresh and class updates are allowed to send
        // requests.
        firstRequestSent = true;

        // 刷新课程班级
        mActiveInfo.setClassId(classIds);// 班级ID
        mActiveInfo.setClassList(mClassList); // 班级列表

        mManager.requestStudentList(mActiveInfo.getCourseId(), mActiveInfo.getClassId(), order, studentIds, key, index, pageSize);
    }

    /**
     * 手动选择学生成功回调
     */
    @Override
    public void requestSelectionStudentSucess(BeanStudentMemberListInfo info) {

        // The select-all box is unticked on every response because the row set has changed.
        mCbSelectAll.setChecked(false);
        bsmlInfo = info;
        // When the server reports no more pages, the load-more footer is turned off.
        if (!info.isHasMore()) {
            mXListView.setPullLoadEnable(false);
        } else {
            mXListView.setPullLoadEnable(true);
        }

        // 是否loadmore
        if (isLoadMore) {
            // A load-more response is added after the rows already shown, and selections on
            // earlier pages are kept.
            mList.addAll(info.getStudentList());
            isLoadMore = false;
        } else {
            mList.clear();
            // The old list, which the adapter still holds, is emptied and then the reference is
            // swapped for the response list; setList below re-points the adapter to it.
            mList = info.getStudentList();
        }

        mAdapter.setList(mList);
        mXListView.refreshComplete();
    }

    /**
     * 请求失败
     *
     * @param errStr 错误描述
     */
    @Override
    public void requestOnFail(String errStr) {
        // isLoadMore is reset here too, so the next successful response replaces the list instead
        // of appending.
        ToastUtil.showShort(mContext, errStr);
        isLoadMore = false;
        mXListView.refreshComplete();
    }


    /**
     * 排序改变的时候，文本的箭头方向
     */
    private void changeText() {
        // Only a descending order shows a down arrow, and only on its own tab; e.g. order -2 shows
        // ↓ on the frequency tab and ↑ on the others.
        if (order == ORDER_NUMBER_UP) {
            mRbNumber.setText("↑ 学号");
            mRbFrequency.setText("↑ 次数");
            mRbScore.setText("↑ 得分");
        } else if (order == ORDER_NUMBER_DOWN) {
            mRbNumber.setText("↓ 学号");
            mRbFrequency.setText("↑ 次数");
            mRbScore.setText("↑ 得分");
        } else if (order == ORDER_FREQUENCY_UP) {
            mRbNumber.setText("↑ 学号");
            mRbFrequency.setText("↑ 次数");
            mRbScore.setText("↑ 得分");
        } else if (order == ORDER_FREQUENCY_DOWN) {
            mRbNumber.setText("↑ 学号");
            mRbFrequency.setText("↓ 次数");
            mRbScore.setText("↑ 得分");
        } else if (order == ORDER_SCORE_UP) {
            mRbNumber.setText("↑ 学号");
            mRbFrequency.setText("↑ 次数");
            mRbScore.setText("↑ 得分");
        } else if (order == ORDER_SCORE_DOWN) {
            mRbNumber.setText("↑ 学号");
            mRbFrequency.setText("↑ 次数");
            mRbScore.setText("↓ 得分");
        }
    }

    // --------- 4 实现 IXListViewListener 接口 ------------------ 下拉刷新 ---------------
    @Override
    public void onRefresh() {
        // Ignored until the first request has gone out, which keeps updateUI from requesting
        // during construction.
        if (firstRequestSent) {
            mCurrentList.clear();
            mCbSelectAll.setChecked(false);
            setComfirText();

            index = 1;

            requestSelectionStudent();
        }
    }

    // --------- 4 实现 IXListViewListener 接口 ------------------ 上拉拉加载更多 ---------------
    @Override
    public void onLoadMore() {
        // The list's loading state is ended at once; the next response calls refreshComplete
        // again.
        mXListView.refreshComplete();
        // Before any response bsmlInfo is null, so load-more does nothing and the page index is
        // not advanced.
        if (bsmlInfo != null) {
            // From page 1 this asks for page 2 with 20 rows per page; the response is appended
            // because isLoadMore is set.
            index++;
            isLoadMore = true;
            requestSelectionStudent();
        }
    }


    /**
     * 为此课，手动选择保存
     */
    public void jump2CurrencyToScoreActivity() {

        // classIds is empty when no class is checked, so nothing is sent without a class.
        if (StringUtils.isEmpty(classIds)) {
            ToastUtil.showShort(mContext, "请选择班级");
            return;
        }

        if (mCurrentList.size() == 0) {
            ToastUtil.showShort(mContext, "还没有选中学生");

            return;
        }

        // Passes the activity info, the selected beans, studentIds, activityId, an empty string
        // and 2, then finishes the hosting Activity so this screen leaves the back stack.
        JumpManager.jump2CurrencyToScoreActivity(mContext, mActiveInfo, mCurrentList, studentIds, activityId, "", 2);
        ((Activity) mContext).finish();
    }
}
