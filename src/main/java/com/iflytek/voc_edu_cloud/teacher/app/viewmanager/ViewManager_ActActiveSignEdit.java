/*
 * Edits one student's sign-in result: four tappable rows each have a check image, and a tap stores
 * the matching type on the result bean and shows its check. saveResult sends the type to the
 * server through Manager_ActEditSignResult, which answers via success or err, or else writes the
 * local sign and activity tables and calls success directly. success toasts, sends a broadcast,
 * posts an EventBus refresh and backs out of the Activity.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.iclasssx.BeanTeacher_SignResult;
import com.iflytek.utils.dbutils.ActivityCacheUtil;
import com.iflytek.utils.dbutils.SignStudentUtil;
import com.iflytek.voc_edu_cloud.bean.MessageTeacherEvent;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_ActEditSignResult;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ViewManager_ActActiveSignEdit extends BaseViewManager implements View.OnClickListener, Manager_ActEditSignResult.ISaveSignResultOpration {
    private ArrayList<RelativeLayout> signResultList = new ArrayList<RelativeLayout>();
    private ArrayList<ImageView> signResultImgList = new ArrayList<ImageView>();

    /**
     * Array order fixes positions 0 to 3 as absence, leave, late and signed. signResultImgId must
     * use the same order so that row i pairs with image i.
     */
    private int[] signResultId = new int[]{R.id.activity_sign_absence, R.id.activity_sign_leave, R.id.activity_sign_late, R.id.activity_sign_signed};

    private int[] signResultImgId = {R.id.activity_sign_absence_img, R.id.activity_sign_leave_img, R.id.activity_sign_late_img, R.id.activity_sign_signed_img,};

    private BeanTeacher_SignResult signResult;
    private SignStudentUtil dbSignUtil;
    private ActivityCacheUtil dbActivityUtil;
    private Manager_ActEditSignResult mManager;

    public ViewManager_ActActiveSignEdit(Context context, BeanTeacher_SignResult result) {
        super();
        this.mContext = context;
        this.signResult = result;
        dbSignUtil = new SignStudentUtil();
        dbActivityUtil = new ActivityCacheUtil();
        mManager = new Manager_ActEditSignResult(this);

        initView();
    }

    private void initView() {
        for (int i = 0; i < signResultId.length; i++) {
            RelativeLayout layout = (RelativeLayout) actFindViewByID(signResultId[i]);
            layout.setOnClickListener(this);
            signResultList.add(layout);
            signResultImgList.add(actFindImageViewById(signResultImgId[i]));
        }

        updateView(type2position(signResult.getType()));
    }


    /**
     * Converts a result type to its row: for example, type 0 (late) maps to position 2. An unknown
     * type falls back to position 0.
     */
    private int type2position(int type) {
        // 签到结果：0：迟到，1：签到，2：缺勤，3：请假
        int position = 0;
        switch (type) {
            case 0:
                position = 2;
                break;
            case 1:
                position = 3;
                break;
            case 2:
                position = 0;
                break;
            case 3:
                position = 1;
                break;

            default:
                break;
        }

        return position;
    }

    /**
     * Inverse of type2position: for example, position 3 maps to type 1 (signed). An unknown
     * position gives type 0.
     */
    private int position2type(int position) {
        // 签到结果：0：迟到，1：签到，2：缺勤，3：请假
        int type = 0;
        switch (position) {
            case 0:
                type = 2;
                break;
            case 1:
                type = 3;
                break;
            case 2:
                type = 0;
                break;
            case 3:
                type = 1;
                break;

            default:
                break;
        }

        return type;
    }

    private void updateView(int i) {
        // All checks are hidden first so that exactly one stays visible.
        for (ImageView view : signResultImgList) {
            view.setVisibility(View.GONE);
        }
        signResultImgList.get(i).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        int i = 0;
        // The clicked view's id is matched against the row ids, and the matching index both sets
        // the type and selects the check to show.
        for (i = 0; i < signResultId.length; i++) {
            if (signResultId[i] == view.getId()) {
                signResult.setType(position2type(i));
                break;
            }
        }
        updateView(i);
    }

    public void saveResult(boolean isUploaded) {
        // When the result is already uploaded, the change goes to the server and the outcome comes
        // back through success or err. Otherwise only local tables change.
        if (isUploaded) {
            mManager.saveResult(signResult.getId(), signResult.getType());
        } else {
            dbSignUtil.updateOneSign(signResult);
            // Only type 1 (signed) marks the student as signed in the activity cache; every other
            // type marks them not signed.
            if (signResult.getType() == 1) {
                dbActivityUtil.updateActivityStudent(signResult.getSignId(), signResult.getUserId(), true);
            } else {
                dbActivityUtil.updateActivityStudent(signResult.getSignId(), signResult.getUserId(), false);
            }
            success();
        }
    }

    @Override
    public void success() {
        ToastUtil.showShort(mContext, "保存成功");
        Intent intent = new Intent("sign_result_change_broadcast");
        ((Activity) mContext).sendBroadcast(intent);

        // mContext must be an Activity, because both the broadcast and the back navigation cast to
        // it.
        sendMsgToRefreshHistoryList();

        ((Activity) mContext).onBackPressed();
    }

    private void sendMsgToRefreshHistoryList() {
        MessageTeacherEvent event = new MessageTeacherEvent();
        event.setKey("key_msg_refresh_active_list");
        EventBus.getDefault().post(event);
    }

    @Override
    public void err(String result) {
        ToastUtil.showShort(mContext, result);
    }

}
