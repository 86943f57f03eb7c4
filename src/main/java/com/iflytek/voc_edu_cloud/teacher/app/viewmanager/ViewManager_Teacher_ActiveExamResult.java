/*
 * Shows a teacher the results of one class activity, split into answered and unanswered tabs, with
 * an indicator bar under the two radio buttons. The constructor builds the views and then takes
 * one of two paths. If the activity is uploaded, it asks Manager_TeahcerActive for server results;
 * otherwise it reads sign-in students from the local SignStudentUtil store. The manager reports
 * back through examResultSuccess, signResultSuccess or err, and examResultSuccess swaps mExamList
 * into the shared adapter. Switching tabs flips isStudy and fetches again, and setClass narrows
 * the results to one class and fetches again.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.iclasssx.BeanTeacher_SignResult;
import com.iflytek.utils.dbutils.SignStudentUtil;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_ActiveExamResult;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_TeahcerActive;
import com.iflytek.voc_edu_cloud.util.DateTimeFormatUtil;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.util.ViewUtil;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动结果界面：已答 / 未答 切换显示考试结果
 */
public class ViewManager_Teacher_ActiveExamResult extends BaseViewManager implements
        Manager_TeahcerActive.IActiveExamResultOpration, AdapterView.OnItemClickListener {


    private RadioGroup mRgroup;
    private RadioButton mRbStudy;
    private RadioButton mRbNotStudy;
    private int barWidth;
    private View mViewBar;


    /**
     * Holds the x offset the indicator bar was last moved to. setAnimationControl updates it, so
     * each move starts where the previous one ended.
     */
    private int currentPosition;
    /**
     * True while the answered tab is selected. It decides which list examResultSuccess shows and
     * which empty message the adapter draws.
     */
    private boolean isStudy;

    /**
     * Rows for the exam adapter; a null entry is a placeholder drawn as the empty-message row. The
     * adapter's getItemViewType reads this field, so it must stay the same list the adapter holds.
     */
    private List<BeanTeacher_ActiveExamResult> mExamList = new ArrayList<BeanTeacher_ActiveExamResult>();

    private int signCount = 0;

    private int signNotCount = 0;

    private List<BeanTeacher_SignResult> mSignList = new ArrayList<BeanTeacher_SignResult>();

    /**
     * Left offset that centers the bar within the first half of the screen.
     */
    private int initPostion = 0;

    private Manager_TeahcerActive mManager;

    private ListView mLvFinish;

    private GeneralAdapter<BeanTeacher_ActiveExamResult> mExamAdapter;

    private GeneralAdapter<BeanTeacher_SignResult> mSignAdapter;

    private BeanActiveInfo_Teacher mActiveInfo;

    /**
     * Empty until setClass supplies a class, and passed unchanged to every exam request.
     */
    private String classId;

    private SignStudentUtil dbSignUtil;

    public ViewManager_Teacher_ActiveExamResult(Context context, BeanActiveInfo_Teacher info) {
        currentPosition = 0;
        isStudy = true;
        classId = "";
        mActiveInfo = info;
        mContext = context;
        initToastText();
        // The manager gets this object as its callback, so results arrive through the interface
        // methods below.
        mManager = new Manager_TeahcerActive(this);
        dbSignUtil = new SignStudentUtil();
        // Views and the adapter must exist before any request is made, since the callbacks write
        // into them.
        initView();
        if (info.isUploaded()) {

            requetExamResult();
        } else {
            getResult();
        }
    }

    /**
     * 请求结果
     */
    public void getResult() {
        switch (mActiveInfo.getActType()) {
            case sign:
                getSignResult();
                break;
            default:
                break;
        }
    }

    private void getSignResult() {
        List<BeanTeacher_SignResult> resultList = new ArrayList<BeanTeacher_SignResult>();
        // Students who signed in and students who did not are read separately for this activity
        // id.
        List<BeanTeacher_SignResult> joinedList = dbSignUtil.getStudents(mActiveInfo.getActId(), true);

        List<BeanTeacher_SignResult> noJoinList = dbSignUtil.getStudents(mActiveInfo.getActId(), false);

        // The not-signed-in list is handed to the manager together with the activity's source
        // flag.
        mManager.sendNoSign(mActiveInfo.isFromSource(), noJoinList);

        // The combined list is a null header, the not-signed-in students, another null header,
        // then the signed-in students, with one null standing in for an empty group. For 2 absent
        // and 0 present students it is [null, a1, a2, null, null], and the counts 0 and 2 are
        // passed along.
        resultList.add(null);
        if (noJoinList.size() == 0) {
            resultList.add(null);
        } else {
            resultList.addAll(noJoinList);
        }
        resultList.add(null);
        if (joinedList.size() == 0) {
            resultList.add(null);
        } else {
            resultList.addAll(joinedList);
        }

        signResultSuccess(resultList, joinedList.size(), noJoinList.size());
    }

    public void requetExamResult() {
        // Uploaded exams are fetched through getExamResult and uploaded sign-ins through the
        // manager; other activity types request nothing.
        switch (mActiveInfo.getActType()) {
            case exam:
                getExamResult();
                break;
            case sign:
                mManager.signResult(mActiveInfo);
                break;
            default:
                break;
        }
    }

    private void initView() {
        mRgroup = (RadioGroup) actFindViewByID(R.id.rg_group);
        mRbStudy = (RadioButton) actFindViewByID(R.id.rb_read);
        mRbNotStudy = (RadioButton) actFindViewByID(R.id.rb_noRead);
        mViewBar = actFindViewByID(R.id.v_bar);
        initViewBar();
        setLisester();
        mLvFinish = (ListView) actFindViewByID(R.id.act_teacher_active_exam_result_finish_lv);
        // Only exam activities get an adapter here, so for other types the list is left without
        // one.
        switch (mActiveInfo.getActType()) {
            case exam:
                mExamAdapter = initAdapter(true);
                mLvFinish.setAdapter(mExamAdapter);
                break;
            default:
                break;
        }
        mLvFinish.setOnItemClickListener(this);
    }

    /**
     * 初始化指示条的位置
     */
    public void initViewBar() {
        Display dp = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        // For example, a screen width of 1080 gives a barWidth of 270.
        barWidth = dp.getWidth() / 4;//指示条为屏幕宽度的1/4（两个rb之间屏幕宽度的一半）
        ViewGroup.LayoutParams rp = mViewBar.getLayoutParams();
        rp.width = barWidth;
        mViewBar.setLayoutParams(rp);
        // Subtracting half the bar from its width centers the bar in its half of the screen. With
        // barWidth 270, initPostion is 135 and the second tab's offset is 540 + 135 = 675. For an
        // odd width such as 271 the result is 136, because the integer division truncates.
        initPostion = barWidth - barWidth / 2;
        if (mRbStudy.isChecked()) {
            setAnimationControl(mViewBar, 0, initPostion);
        } else {
            setAnimationControl(mViewBar, 0, barWidth * 2 + initPostion);
        }
    }

    /**
     * 设置监听
     */
    private void setLisester() {
        mRgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both labels are reset to black first, and only the newly selected tab is
                // recolored, and only when the selection actually changes.
                mRbStudy.setTextColor(getResource().getColor(com.iflytek.playvideo.R.color.black));
                mRbNotStudy.setTextColor(getResource().getColor(com.iflytek.playvideo.R.color.black));
                switch (checkedId) {
                    case R.id.rb_read:
                        setAnimationControl(mViewBar, currentPosition, initPostion);
                        // The refetch runs only on a real change of tab, and examResultSuccess
                        // then picks the list that matches the new isStudy value.
                        if (!isStudy) {
                            isStudy = true;
                            mRbStudy.setTextColor(getResource().getColor(com.iflytek.playvideo.R.color.mainColor));
                            getExamResult();
                        }
                        break;
                    case R.id.rb_noRead:
                        setAnimationControl(mViewBar, currentPosition, barWidth * 2 + initPostion);
                        if (isStudy) {
                            isStudy = false;
                            mRbNotStudy.setTextColor(getResource().getColor(com.iflytek.playvideo.R.color.mainColor));
                            getExamResult();
                        }
                        break;
                }
            }
        });
    }

    /**
     * 动画控制函数
     * @param mVhr 动画View
     * @param start 动画开始坐标
     * @param end 动画结束坐标
     */
    private void setAnimationControl(View mVhr, int start, int end) {
        TranslateAnimation ta = new TranslateAnimation(start, end, 0, 0);
        // A zero duration with fillAfter makes the bar jump to the end position and stay there
        // instead of sliding.
        ta.setFillAfter(true);
        ta.setDuration(0);
        ta.setInterpolator(new LinearInterpolator());
        mVhr.startAnimation(ta);
        // Later moves start from this position.
        currentPosition = end;
    }


    private GeneralAdapter<BeanTeacher_ActiveExamResult> initAdapter(boolean isFinish) {
        return new GeneralAdapter<BeanTeacher_ActiveExamResult>(mContext, mExamList, R.layout.item_new_statistics_test, R.layout
                .footer_listview_my) {

            @Override
            public int getItemViewType(int position) {
                // Null placeholder rows get view type 1 and real rows get type 0, matching the two
                // types declared below.
                if (mExamList.get(position) == null) {
                    return 1;
                }
                return 0;
            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public void initItemView(ViewHolder viewHolder, BeanTeacher_ActiveExamResult info, int position) {

                TextView mTvname = viewHolder.getView(R.id.item_tvName);
                TextView mTvstuNumber = viewHolder.getView(R.id.item_number);
                ImageView ivAvator = viewHolder.getView(R.id.item_ivAvator);
                TextView mTvUserTime = viewHolder.getView(R.id.item_time);
                TextView mTvScore = viewHolder.getView(R.id.item_score);
                ImageView ivNext = viewHolder.getView(R.id.ivNext);
                ivNext.setVisibility(View.GONE);

                mTvname.setText(info.getDisPlayName());
                mTvstuNumber.setText(info.getStudentNum());
                VocImageLoader.getInstance().displayImage(info.getAvatorUrl(), ivAvator, MyDisplayImageOptions
                        .getAvatorImageOption(), null, null);
                // The use time must be an integer string, since parseInt throws on anything else.
                mTvUserTime.setText(DateTimeFormatUtil.getTimeString(Integer.parseInt(info.getUseTime())));

                // A score stored as the text "null" is shown as 0.
                mTvScore.setText(info.getScore().equals("null") ? "0" : info.getScore());

            }

            @Override
            public void initFirstView(ViewHolder viewHolder, final BeanTeacher_ActiveExamResult info, final int position) {
                // The text of the empty row follows whichever tab is currently selected.
                if (isStudy) {
                    viewHolder.setText(R.id.listViewFotter, "暂无已答题成员");
                } else {
                    viewHolder.setText(R.id.listViewFotter, "暂无未答题成员");
                }

            }
        };
    }

    @Override
    public void err(int code) {

        // The error code is turned into a toast through ViewUtil.
        ViewUtil.viewErrToast(code, mContext);
    }

    @Override
    public void examResultSuccess(List<BeanTeacher_ActiveExamResult> listSubmitNot,
                                  List<BeanTeacher_ActiveExamResult> listSubmit) {
        // The tab labels show the real counts, set before any placeholder is added, so an empty
        // group reads (0).
        mRbStudy.setText("已答 (" + listSubmit.size() + ")");
        mRbNotStudy.setText("未答 (" + listSubmitNot.size() + ")");
        // An empty group gets one null entry so the adapter draws its empty-message row.
        if (listSubmit.size() == 0) {
            listSubmit.add(null);
        }
        if (listSubmitNot.size() == 0) {
            listSubmitNot.add(null);
        }
        if (isStudy) {
            // The field is reassigned rather than filled, so setList must follow for the adapter
            // to see the same list.
            mExamList = listSubmit;
        } else {
            mExamList = listSubmitNot;
        }
        if (mExamAdapter != null) {
            mExamAdapter.setList(mExamList);
        }
    }

    @Override
    public void signResultSuccess(List<BeanTeacher_SignResult> signedList, int signCount, int notSignCount) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (mActiveInfo.getActType()) {
            case sign:
                // The clicked position indexes mSignList directly, and null separator or
                // placeholder rows open nothing.
                BeanTeacher_SignResult result = mSignList.get(position);
                if (result != null) {
                    JumpManager.jump2ActivitySignEdit(mContext, result, mActiveInfo.isUploaded());
                }
                break;
        }
    }

    /**
     * 获取考试结果
     */
    private void getExamResult() {
        // The current classId is sent along with the course id, the activity id and a fixed string
        // argument.
        mManager.examResult(mActiveInfo.getCourseId(), "vadfasd", mActiveInfo.getActId(), classId);
    }

    public void setClass(BeanClassInfo info) {
        // A new class replaces the filter, and the results are fetched again at once.
        classId = info.getClassId();
        getExamResult();
    }


}
