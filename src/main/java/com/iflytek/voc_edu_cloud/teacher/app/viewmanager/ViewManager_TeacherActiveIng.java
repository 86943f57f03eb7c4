/*
 * Runs the teacher's screen for an activity that is in progress (exam, sign-in or question): it
 * shows joined and total counts, a percentage pointer and a barrage of joined names, and offers
 * end and cancel buttons that each open a confirmation dialog. For an uploaded activity, ending
 * sends a request that depends on the type through the sign or active manager, and their success
 * callbacks finish the screen. For an activity that is not uploaded, it is ended in the local
 * cache, synced if the device is online, and finished at once. The success callbacks post a
 * refresh event, close the page through onBackPressed and may open a result page. showJoinName
 * keeps the counts, pointer and mActInfo in step as students join.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.application.VocApplication;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.utils.dbutils.ActivityCacheUtil;
import com.iflytek.utils.dbutils.SignStudentUtil;
import com.iflytek.voc_edu_cloud.bean.MessageTeacherEvent;
import com.iflytek.voc_edu_cloud.interfaces.IActivitySynchronize;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_Teacher_ActiveIng;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerActivitySynchronize;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_ActSigning_Teacher;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_TeahcerActive;
import com.iflytek.voc_edu_cloud.view.BarrageView;
import com.iflytek.voc_edu_cloud.view.PointerView;
import com.iflytek.voc_edu_cloud.view.VocMsgDlg;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

/**
 * <p>
 * 功能：教师端活动进行中处理类
 * </p>
 */
public class ViewManager_TeacherActiveIng extends BaseViewManager implements View.OnClickListener,
                                    Manager_ActSigning_Teacher.ISigningTeacherOpration, Manager_TeahcerActive.IActiveIngOpration, IActivitySynchronize {
    /**
     * Seeded from mActInfo in the constructor. The pointer shows joined / total * 100, so 3 joined
     * of 12 gives 25.
     */
    private int mJoinedCount;
    private int mTotalCount;
    private BeanActiveInfo_Teacher mActInfo;


    private BarrageView mBarrageView;
    private PointerView mPointView;
    private RelativeLayout mRlShowJoinName;
    private Button mActiveOver;
    private Button mActiveCancel;
    private TextView mTvActiveTotalCount;
    private TextView mTvActiveJoinedCount;
    VocMsgDlg msgDlg;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object. The
     * message content is ignored: the percent is computed from the counts as they are when the
     * message runs.
     */
    Handler mPointViewHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Multiplying by 1.0 forces floating-point division; with plain int division, 3 / 12
            // would give 0 instead of 0.25.
            mPointView.setPercent((float)(mJoinedCount * 1.0 / mTotalCount) * 100);
        }
    };

    /**
     * The managers receive this object as their callback target, so results come back through the
     * interface methods further down.
     */
    private Manager_ActSigning_Teacher mManagerSign = new Manager_ActSigning_Teacher(this);
    private Manager_TeahcerActive mManagerActive = new Manager_TeahcerActive(this);
    private ActivityCacheUtil dbActivityUtil;
    private SignStudentUtil dbSignUtil;
    private ManagerActivitySynchronize mSyncManager;

    /**
     * The counts must be read before initView, because initView writes them into the text views
     * and uses mJoinedCount to decide whether to schedule the pointer update.
     */
    public ViewManager_TeacherActiveIng(Context context, BeanActiveInfo_Teacher actInfo) {
        mContext = context;
        mActInfo = actInfo;
        mJoinedCount = mActInfo.getJoinedNum();
        mTotalCount = mActInfo.getTotalNum();
        dbActivityUtil = new ActivityCacheUtil();
        dbSignUtil = new SignStudentUtil();
        mSyncManager = new ManagerActivitySynchronize(this);

        initToastText();
        initView();
    }

    private void initView() {
        mTvActiveJoinedCount = actFindTextViewById(R.id.activity_signed_student);
        mTvActiveTotalCount = actFindTextViewById(R.id.activity_signing_total);
        mRlShowJoinName = (RelativeLayout)actFindViewByID(R.id.activity_signed_result_show);
        mTvActiveJoinedCount.setText(mJoinedCount + "");
        mTvActiveTotalCount.setText(mTotalCount + "");
        mActiveOver = actFindButtonById(R.id.activity_sign_end);
        mActiveCancel = actFindButtonById(R.id.activity_sign_cancel);
        mActiveOver.setOnClickListener(this);
        mActiveCancel.setOnClickListener(this);
        mBarrageView = (BarrageView)actFindViewByID(R.id.barrageView);
        mPointView = (PointerView)actFindViewByID(R.id.pointView);

        // The pointer is only set, after a one-second delay, when students had already joined on
        // entry. With zero joined it stays untouched until showJoinName runs.
        if(mJoinedCount != 0){
            mPointViewHandler.sendEmptyMessageDelayed(0, 1000);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_sign_end:
                confirmOver();
                break;
            case R.id.activity_sign_cancel:
                confirmCancel();
                break;
        }
    }

    //发送取消活动指令
    private void cancelActive() {
        mManagerActive.cancelActivity(mActInfo);
    }

    /**
     * 结束本次活动
     */
    private void confirmOver(){
        String title = "";
        String msg = "";

        // Only exam, sign and question get texts; any other type opens the dialog with empty strings.
        switch (mActInfo.getActType())
        {
            case exam:
                title = "结束测验";
                msg = "是否确认结束测验";
                break;
            case sign:
                title = "结束签到";
                msg = "是否确认结束签到";
                break;
            case question:
                title = "结束提问";
                msg = "是否确认结束提问";
                break;
        }

        //增加提示弹窗
        msgDlg = new VocMsgDlg(mContext, title, msg, "确认", "取消");
        msgDlg.show();
        // The listener is attached after show(). Both buttons dismiss the shared msgDlg before
        // doing anything else.
        msgDlg.setListener(new VocMsgDlg.ICustom1DlgOpration() {
            @Override
            public void exitConfirm() {

                // An uploaded activity is ended on the server, and the outcome arrives later
                // through overSignSuccess, overActiveSuccess or err. Otherwise the activity is
                // ended in the local cache by its ID, a course sync is started only when
                // connected, and overActiveSuccess runs immediately without waiting for the sync.
                // The sync callbacks below are empty.
                if (mActInfo.isUploaded()) {
                    closeDialog();
                    overActive();
                } else {

                    closeDialog();
                    dbActivityUtil.endOneActivity(mActInfo.getActId());

                    if (VocApplication.isConnected) {
                        mSyncManager.beginSync(mActInfo.getCourseId(), false);
                    }

                    overActiveSuccess();
                }
            }

            @Override
            public void exitCancel() {
                closeDialog();
            }
        });

    }

    /**
     * 关闭弹窗
     */
    public void closeDialog() {
        // msgDlg holds whichever dialog was opened last, because the end and cancel dialogs both
        // assign it. It is null until the first dialog is opened.
        if (msgDlg != null) {
            msgDlg.dismiss();
        }
    }

    //取消该次活动
    private void confirmCancel() {

        String title = "";
        String msg = "";

        // Same pattern as confirmOver: only exam, sign and question get texts.
        switch (mActInfo.getActType())
        {
            case exam:
                title = "取消测验";
                msg = "是否确认取消测验";
                break;
            case sign:
                title = "取消签到";
                msg = "是否确认取消签到";
                break;
            case question:
                title = "取消提问";
                msg = "是否确认取消提问";
                break;
        }

        //增加提示弹窗
        msgDlg = new VocMsgDlg(mContext, title, msg, "确认", "取消");
        msgDlg.show();
        msgDlg.setListener(new VocMsgDlg.ICustom1DlgOpration() {
            @Override
            public void exitConfirm() {
                // The cancel request is sent in every case. Only for an activity that is not
                // uploaded does this method finish the page itself. For an uploaded one it waits
                // for the manager's cancelActiveSuccess, cancelSignSuccess or err callback.
                closeDialog();
                cancelActive();

                if (!mActInfo.isUploaded()) {
                    cancelActiveSuccess();
                }
            }

            @Override
            public void exitCancel() {
                closeDialog();
            }
        });
    }

    //结束活动
    private void overActive(){

        // Each type has its own end call: exam and question go through mManagerActive, and
        // question also passes the course ID. Sign goes through mManagerSign. Any other type sends
        // nothing and never reaches a success callback.
        switch (mActInfo.getActType())
        {
            case exam:
                mManagerActive.examOver(mActInfo.getActId());
                break;

            case sign:
                mManagerSign.requestFinishSign(mActInfo.getActId());
                break;

            case question:
                mManagerActive.endQuestion(mActInfo.getActId(), mActInfo.getCourseId());
                break;
        }
    }

    /**
     * A push for a different activity ID is ignored. A student counts once because signId is
     * recorded in the joined set. For example, 4 of 20 joined plus a new signId gives 5 and a
     * pointer of 25. The count is written back to mActInfo, which the result pages receive.
     */
    public void showJoinName(String name, String signId, String actId){
        //活动ID需要一致
        if (StringUtils.isEqual(actId, mActInfo.getActId())){
            //同一学生只计一次
            if (!mActInfo.getJoinedStudents().contains(signId)) {

                mJoinedCount++;
                mTvActiveJoinedCount.setText(mJoinedCount + "");
                mPointView.setPercent((float)(mJoinedCount * 1.0 / mTotalCount) * 100);
                mBarrageView.setMessage(name);
                mActInfo.addJoinedStudents(signId);
                mActInfo.setJoinedNum(mJoinedCount);
            }
        }

    }


    /**
     * Both sync outcomes are ignored, since overActiveSuccess has already run by the time the sync
     * finishes.
     */
    @Override
    public void syncSuccess() {

    }

    @Override
    public void syncError(String err) {

    }

    /**
     * Only the time-out and system-busy codes show a toast; any other code is silent.
     */
    @Override
    public void err(int code) {
        switch (code)
        {
            case GlobalVariables_Teacher.ERR_CODE_TIME_OUT:
                ToastUtil.showShort(mContext, toast_time_out);
                break;
            case GlobalVariables_Teacher.ERR_CODE_SYSTEM_BUSY:
                ToastUtil.showShort(mContext, toast_system_busy);
                break;

        }
    }

    /**
     * Each success callback posts the refresh event first and then leaves through onBackPressed.
     * The cast requires mContext to be an Activity_Teacher_ActiveIng, otherwise it throws
     * ClassCastException.
     */
    @Override
    public void cancelActiveSuccess() {

        sendMsgToRefreshHistoryList();

        ((Activity_Teacher_ActiveIng)mContext).onBackPressed();
    }

    @Override
    public void cancelSignSuccess() {
        sendMsgToRefreshHistoryList();

        ((Activity_Teacher_ActiveIng)mContext).onBackPressed();
    }

    /**
     * After leaving the page, mContext is still used to open the exam or sign result page;
     * question gets none.
     */
    @Override
    public void overSignSuccess() {

        sendMsgToRefreshHistoryList();

        ((Activity_Teacher_ActiveIng)mContext).onBackPressed();

        if(mActInfo.getActType() == BeanActiveInfo_Teacher.ActType.exam){
            JumpManager.jump2Activity_Teacher_ExamResult(mContext, mActInfo);
        }else if(mActInfo.getActType() == BeanActiveInfo_Teacher.ActType.sign){
            JumpManager.jump2Activity_Teacher_SignResult(mContext, mActInfo);
        }

    }

    /**
     * jump2ResultPage only handles exam, so sign and question activities ended here go back
     * without opening a result page.
     */
    @Override
    public void overActiveSuccess() {

        sendMsgToRefreshHistoryList();

        ((Activity_Teacher_ActiveIng)mContext).onBackPressed();

        jump2ResultPage();
    }

    /**
     * 跳转到结果页面
     */
    public void jump2ResultPage() {
        switch (mActInfo.getActType())
        {
            case exam:
                JumpManager.jump2Activity_Teacher_ExamResult(mContext, mActInfo);
                break;
        }
    }

    //发送刷新历史列表消息
    private void sendMsgToRefreshHistoryList() {

        // This key is the same one posted by ViewManager_TeacherActiveSelect, so a single
        // subscriber handling MessageTeacherEvent refreshes the history list for both screens.
        MessageTeacherEvent event = new MessageTeacherEvent();
        event.setKey("key_msg_refresh_active_list");
        EventBus.getDefault().post(event);
    }
}
