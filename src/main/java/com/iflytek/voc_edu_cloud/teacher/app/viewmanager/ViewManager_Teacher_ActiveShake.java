/*
 * Runs the teacher's "shake" screen, which draws students from a course at random without repeats
 * and shows them in a result grid. The constructor loads the course's student pool. Each call to
 * requestShakePeople starts the icon animation, moves one random student from the pool into the
 * drawn list, and reports it through shakePeopleSuccess. That shows the result panel, refreshes
 * the grid and sends the whole drawn list over the socket. Grid items can then be scored through a
 * popup and the manager, or removed in delete mode, which returns the student to the pool.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.OSUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanTeacher_MemberInfo;
import com.iflytek.iclasssx.BeanTeacher_UserInfo;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.utils.dbutils.StudentCacheUtil;
import com.iflytek.voc_edu_cloud.interfaces.IShakeMarkScore;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_Teacher_ActiveShake;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_Teacher_ActiveShake;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.util.ViewUtil;
import com.iflytek.voc_edu_cloud.view.PpwMarkScore;
import com.iflytek.voc_edu_cloud.view.PpwSaveSignLoading;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ViewManager_Teacher_ActiveShake extends BaseViewManager implements Manager_Teacher_ActiveShake.ITeacherActiveShake, View.OnClickListener, PpwMarkScore.IBtnOnClickListener, IShakeMarkScore {

    /**
     * The grid's adapter shares mUserList by reference, so adding or removing here and calling
     * setList keeps the displayed results and this list in step.
     */
    private ImageView mIvShake;
    private TextView mTvContinue, mTvFinish;
    private RelativeLayout mLiShakeResult;
    private GridView mGvResult;
    private GeneralAdapter<BeanTeacher_UserInfo> mAdapter;
    private List<BeanTeacher_UserInfo> mUserList;
    private Manager_Teacher_ActiveShake mManager;

    private String mCourseId = "";
    /**
     * True while the grid is in delete mode. Each item then shows its delete button instead of its
     * score area.
     */
    private boolean mIsShowItemDel = false;

    private PpwSaveSignLoading mPpwLoading;

    /**
     * Students not yet drawn. Entries move to selectedStudent when picked and come back when
     * removed from the grid, so a student is only drawn again after being removed.
     */
    ArrayList<BeanTeacher_MemberInfo> studentList;
    private ArrayList<BeanTeacher_MemberInfo> selectedStudent = new ArrayList<>();


    Random random = new Random();
    private BeanActiveInfo_Teacher activeInfo;


    public interface IShakeViewOpration {
        void isCanShake(boolean isCan);
        void shakeFinish();
        void setTitle(String title);
    }

    private IShakeViewOpration mShakeOpration;

    /**
     * The Context is later cast to Activity_Teacher_ActiveShake, so it must be that activity. The
     * student pool comes from the local student cache for the course.
     */
    public ViewManager_Teacher_ActiveShake(Context mContext, BeanActiveInfo_Teacher activeInfo, IShakeViewOpration mShakeOpration) {
        this.mContext = mContext;
        this.mShakeOpration = mShakeOpration;
        this.activeInfo=activeInfo;
        mCourseId = activeInfo.getCourseId();
        if (studentList != null) {
            studentList = (ArrayList<BeanTeacher_MemberInfo>) studentList.clone();
        } else {
            studentList = new StudentCacheUtil().getStudents(activeInfo.getCourseId(),"");
        }
        mManager = new Manager_Teacher_ActiveShake(this);
        initView();
    }

    private RotateAnimation anim;

    /**
     * The animation is built once and reused. It swings the icon from 45 to -90 degrees around its
     * centre and back, 500 ms each way, until it is replaced or cleared.
     */
    private void startAnim() {
        if (anim == null) {
            // 1.创建RotateAnimation 对象
            // 1. 起始角度
            // 2. 目标角度
            // 3. 旋转参考点
            // 3.1 参考类型
            // 3.2 x轴方向的参考点
            // 3.3 y轴方向的参考类型
            // 3.4 y轴方向的参考点
             anim = new RotateAnimation(45, -90, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);

        }

//2.设置动画属性
        anim.setDuration(500);
        // 设置重复
        anim.setRepeatCount(Animation.INFINITE);
        // 设置重复的方式
        anim.setRepeatMode(Animation.REVERSE);
        // 设置插值器
        anim.setInterpolator(new LinearInterpolator());


        mIvShake.setAnimation(anim);
        anim.start();
    }

    public void requestShakePeople() {
        mIvShake.setImageResource(R.drawable.shakeing);
        startAnim();
        getShakeStudent();
    }

    /**
     * Picks a uniform random index into the remaining pool. With 3 students, nextInt(3) gives 0 to
     * 2; the chosen one is removed, so the next draw picks from 2. When the pool is empty, err(-3)
     * shows a toast and the results so far instead.
     */
    private void getShakeStudent() {
        if (studentList.size() == 0) {
            err(-3);
        } else {
            int position = random.nextInt(studentList.size());
            BeanTeacher_MemberInfo shakeed = studentList.get(position);
            // remove returns the same object as shakeed, so the drawn student is moved in one step
            // rather than copied.
            selectedStudent.add(studentList.remove(position));

            BeanTeacher_UserInfo userInfo = new BeanTeacher_UserInfo();
            userInfo.setDisPlayName(shakeed.getName());
            userInfo.setUrl(shakeed.getAvator());
            userInfo.setUserId(shakeed.getId());
            shakePeopleSuccess(userInfo);

        }
    }

    private List<BeanTeacher_UserInfo> memberInfo2userInfo(List<BeanTeacher_MemberInfo> member) {

        List<BeanTeacher_UserInfo> userInfos = new ArrayList<>();
        for (BeanTeacher_MemberInfo memberInfo : member) {
            BeanTeacher_UserInfo userInfo = new BeanTeacher_UserInfo();
            userInfo.setDisPlayName(memberInfo.getName());
            userInfo.setUrl(memberInfo.getAvator());
            userInfo.setUserId(memberInfo.getId());
            userInfos.add(userInfo);
        }
        return userInfos;

    }

    /**
     * Called once from the constructor; the result panel stays hidden until the first draw or
     * error shows it.
     */
    private void initView() {
        mIvShake = actFindImageViewById(R.id.iv_active_shakeView);

        mLiShakeResult = actFindRelativeLayoutById(R.id.rlShakeResult);
        initShakeResultView();
    }

    private void initShakeResultView() {
        mGvResult = actFindGrideViewById(R.id.gvShakeResult);
        mTvContinue = actFindTextViewById(R.id.tvShakeContinue);
        mTvFinish = actFindTextViewById(R.id.tvShakeFinish);
        mTvContinue.setOnClickListener(this);
        mTvFinish.setOnClickListener(this);
        initGridViewAdapter();
    }

    /**
     * Each item shows the name and avatar. It also wires three actions: scoring through the score
     * area, removal through the delete button, and a long press on the avatar to enter delete
     * mode.
     */
    private void initGridViewAdapter() {
        mUserList = new ArrayList<BeanTeacher_UserInfo>();
        mAdapter = new GeneralAdapter<BeanTeacher_UserInfo>(mContext, mUserList, R.layout.item_shake_result) {
            @Override
            public void initItemView(ViewHolder helper, final BeanTeacher_UserInfo info, int position) {

                final ImageView mIvAvator = (ImageView) helper.getView(R.id.cbIvShakeAvator);
                final TextView mTvShakeDel = (TextView) helper.getView(R.id.tvShakeDel);
                helper.setText(R.id.tvShakeName, info.getDisPlayName());
                VocImageLoader.getInstance().displayImage(info.getUrl(), mIvAvator, MyDisplayImageOptions.getAvatorImageOption(), null, null);
                LinearLayout mLiShakeMarkScore = (LinearLayout) helper.getView(R.id.liShakeMarkScore);
                ImageView mIvMarkScore = (ImageView) helper.getView(R.id.ivShakeScore);
                TextView mTvShowScore = (TextView) helper.getView(R.id.tvShakeShowScore);

                if (mIsShowItemDel) {
                    mTvShakeDel.setVisibility(View.VISIBLE);
                    mLiShakeMarkScore.setVisibility(View.GONE);
                } else {
                    mTvShakeDel.setVisibility(View.GONE);
                    mLiShakeMarkScore.setVisibility(View.VISIBLE);
                    // A score of "0" or an empty score counts as not yet marked. It shows the
                    // unmarked icon and hides the score text.
                    if (info.getScore().equals("0") || StringUtils.isEmpty(info.getScore())) {
                        mIvMarkScore.setImageDrawable(mContext.getResources().getDrawable(R.drawable.not_mark_score));
                        mTvShowScore.setVisibility(View.GONE);
                    } else {
                        mIvMarkScore.setImageDrawable(mContext.getResources().getDrawable(R.drawable.mark_score));
                        mTvShowScore.setVisibility(View.VISIBLE);
                        mTvShowScore.setText(info.getScore());
                    }
                }

                mLiShakeMarkScore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        showMarkPpw();

                    }

                    private void showMarkPpw() {
                        // This object is passed as the popup's listener, so the chosen score comes
                        // back through onClickSetScore together with this item's info.
                        PpwMarkScore mPpwMarkScore = new PpwMarkScore(mContext, info, ViewManager_Teacher_ActiveShake.this);
                        View mRootView = View.inflate(mContext, R.layout.active_shake, null);
                        mPpwMarkScore.showAtLocation(mRootView, Gravity.TOP, 0, 0);
                    }
                });
                mTvShakeDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The order matters: the student goes back to the pool first, then leaves
                        // the displayed list. The reduced list is broadcast and the grid is
                        // redrawn.
                        removeStudent(info);
                        mUserList.remove(info);
                        SocketOrderManager.shakeStudents(mCourseId, mUserList);
                        setList(mUserList);
                    }
                });

                mIvAvator.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        try {
                            // A failure to vibrate is only logged, so delete mode is still
                            // entered.
                            OSUtils.mobileShake(mContext, 50);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mIsShowItemDel = true;
                        setList(mUserList);
                        // Returning false leaves the long press unconsumed, so other handlers on
                        // the avatar still receive the event.
                        return false;
                    }
                });
            }
        };
        mGvResult.setAdapter(mAdapter);
    }

    // 点击评分对话框的回调
    @Override
    public void onClickSetScore(String score, Object mBrinfo) {

        // The manager sends the score and reports back through shakeMarkScoreSucess or
        // shakeMarkScoreFail.
        mManager.requestMarkScore(ViewManager_Teacher_ActiveShake.this, (BeanTeacher_UserInfo) mBrinfo, score, activeInfo);
    }

    @Override
    public void shakeMarkScoreSucess(int requestCode, BeanTeacher_UserInfo info) {
        ToastUtil.showShort(mContext, "评分成功");
        // The grid is only redrawn here; the score shown comes from the info object held in
        // mUserList.
        mAdapter.notifyDataSetChanged();

        //发送socket指令
        SocketOrderManager.markScore(info.getUserId(), info.getScore(),info.getDisPlayName());
    }

    @Override
    public void shakeMarkScoreFail(String err) {
        ToastUtil.showShort(mContext, "评分失败");
    }

    private void removeStudent(BeanTeacher_UserInfo removed) {
        // Matches the drawn member by id. Removing inside the for-each is followed at once by
        // break, so the iterator is never advanced after the list changes.
        for (BeanTeacher_MemberInfo student : selectedStudent) {
            if (StringUtils.isEqual(student.getId(), removed.getUserId())) {
                studentList.add(student);
                selectedStudent.remove(student);
                break;
            }
        }
    }

    /**
     * Toggles delete mode, redraws every item in the new mode and returns the new state.
     */
    public boolean showPersonItemDelBtn() {
        if (mIsShowItemDel) {
            mIsShowItemDel = false;
            mAdapter.setList(mUserList);
        } else {
            mIsShowItemDel = true;
            mAdapter.setList(mUserList);
        }
        return mIsShowItemDel;
    }

    /**
     * Slides the result panel in and disables further shaking until "continue" is pressed. It also
     * asks the activity to show its edit button.
     */
    private void showShakeResultView() {

        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.open_answer_card_slide_bottom);
        anim.setFillAfter(false);
        mLiShakeResult.startAnimation(anim);
        mLiShakeResult.setVisibility(View.VISIBLE);
        mShakeOpration.isCanShake(false);
        ((Activity_Teacher_ActiveShake) mContext).showOrHideEditBtn(true);
    }


    /**
     * Every code hides any loading popup and ends the shake state first. -4 (nothing drawn) and -3
     * (pool exhausted) still show the result panel with earlier draws. -2 (no students) only shows
     * a toast, and other codes go to the shared error toast.
     */
    @Override
    public void err(int errCode) {
        hidePpwLoading();
        mShakeOpration.shakeFinish();
        switch (errCode) {
            case -4:
                ToastUtil.showShort(mContext, "什么也没摇到啦！摆好姿势继续用力摇...");
                showShakeResultView();
                break;
            case -3:
                ToastUtil.showShort(mContext, "当前班级下已经没有学生...");
                showShakeResultView();
                break;
            case -2:
                ToastUtil.showShort(mContext, "当前班级下没有学生...");
                break;
            default:
                ViewUtil.viewErrToast(errCode, mContext);
                break;
        }
    }

    private void hidePpwLoading() {
        if (null != mPpwLoading) mPpwLoading.dismiss();
    }

    /**
     * Shared by the local random draw and the ITeacherActiveShake callback. Every success appends
     * one student and sends the full drawn list, not only the new student.
     */
    @Override
    public void shakePeopleSuccess(BeanTeacher_UserInfo shakeed) {
        hidePpwLoading();

        mUserList.add(shakeed);
        showShakeResultView();

        mAdapter.setList(mUserList);
        SocketOrderManager.shakeStudents(mCourseId, mUserList);

        mShakeOpration.setTitle("摇一摇");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Returns to the shaking view. The drawn list is kept and delete mode is cleared, so
            // the next result panel opens in scoring mode.
            case R.id.tvShakeContinue:
                mLiShakeResult.setVisibility(View.GONE);
                mShakeOpration.shakeFinish();
                mIsShowItemDel = false;
                mShakeOpration.setTitle("选择学生");
                ((Activity_Teacher_ActiveShake) mContext).showOrHideEditBtn(false);
                break;
            case R.id.tvShakeFinish:
                ((Activity_Teacher_ActiveShake) mContext).onBackPressed();
                break;
            default:
                break;
        }
    }
}
