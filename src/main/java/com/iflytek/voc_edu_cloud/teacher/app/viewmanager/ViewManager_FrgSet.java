/*
 * Shows a course's settings: cover, name, description, creator, join method and invitation code,
 * with edit, join-method and end-course rows that only the main teacher can use. The constructor
 * fills the views from the course in the bundle and then asks Manager_FrgSet for fresh data, which
 * comes back through setCourseInfo and triggers a redraw. For other teachers the action rows are
 * drawn in gray with no click listener. Ending a course goes through a confirmation dialog; its
 * callbacks dismiss it and, on confirm, ask the manager to end the course. Errors arrive as codes
 * or strings and are shown as toasts.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.voc_edu_cloud.app.manager.ManagerActLogin;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.interfaces.ISetViewOpration;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_FrgSet;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.view.VocMsgDlg;
import com.iflytek.vocation_edu_cloud.R;

public class ViewManager_FrgSet extends BaseViewManager implements ISetViewOpration, View.OnClickListener,VocMsgDlg.ICustom1DlgOpration {
    private ImageView courseCover;
    private TextView courseName;
    private TextView courseContent;
    private TextView createUserName;
    private TextView courseJoinWayText;
    private TextView courseInvitationCode;
    private TextView courseEndText;
    private TextView courseEditText;
    private RelativeLayout courseEdit;
    private RelativeLayout courseJoinWay;
    private RelativeLayout courseEnd;
    /**
     * Labels indexed by the course's join method value, so that value must be 0 to 3; for example,
     * 2 shows the third label.
     */
    private String[] joinWays = {"自由加入", "校内自由加入", "邀请码加入", "禁止加入"};
    private Manager_FrgSet mManager;
    private BeanTeacher_CourseInfo mCourseInfo;
    private VocMsgDlg msgDlg;

    public ViewManager_FrgSet(Context context, View mView, Bundle bundle) {
        this.mManager = new Manager_FrgSet(this);
        this.mContext = context;
        this.mView = mView;
        // The bundle must carry the course under this key, because initView reads it immediately.
        this.mCourseInfo = (BeanTeacher_CourseInfo) bundle.getSerializable("zhijiaoyunJump2CourseDetail");
        initView();
        // The cached course from the bundle is drawn first, and the server copy later replaces it
        // through setCourseInfo.
        noticeGetCourseInfo();
    }

    public BeanTeacher_CourseInfo returnBeanCourseInfo() {
        return this.mCourseInfo;
    }

    public void noticeGetCourseInfo() {
        mManager.getCourseInfo(mCourseInfo.getCourseId());
    }

    private void initView() {
        courseCover = (ImageView) this.findvViewByID(R.id.course_set_course_cover);
        courseName = (TextView) this.findvViewByID(R.id.course_set_course_name);
        courseContent = (TextView) this.findvViewByID(R.id.course_set_course_content);
        createUserName = (TextView) this.findvViewByID(R.id.course_set_create_user_name);
        courseJoinWayText = (TextView) this.findvViewByID(R.id.course_set_course_join_way_text);
        courseInvitationCode = (TextView) this.findvViewByID(R.id.course_set_invitation_code);
        courseEditText = (TextView) this.findvViewByID(R.id.course_set_course_edit_text);
        courseEndText = (TextView) this.findvViewByID(R.id.course_set_course_end_text);
        courseEdit = (RelativeLayout) this.findvViewByID(R.id.course_set_course_edit);
        courseJoinWay = (RelativeLayout) this.findvViewByID(R.id.course_set_course_join_set);
        courseEnd = (RelativeLayout) this.findvViewByID(R.id.course_set_course_end);
        updateView();
    }

    @SuppressLint("ResourceAsColor")
    private void updateView() {
        VocImageLoader.getInstance().displayImage(mCourseInfo.getCourseCover(), this.courseCover,
                MyDisplayImageOptions.getCourseImageOption(), null, null);
        this.courseName.setText(mCourseInfo.getTitle());
        this.createUserName.setText(mCourseInfo.getCreateUserName());
        this.courseContent.setText(mCourseInfo.getCourseContent());
        this.courseJoinWayText.setText(joinWays[mCourseInfo.getJoinMethod()]);
        this.courseInvitationCode.setText(mCourseInfo.getInvitationCode());
        Resources res = mContext.getResources();
        ColorStateList color = res.getColorStateList(R.color.frg_btn_disabled_gray);
        // The default is gray text and a null listener, which removes any listener set by an
        // earlier call, so the rows stop responding if a refresh shows the user is not the main
        // teacher.
        View.OnClickListener listener = null;
        if (mCourseInfo.isMainTeacher()) {
            // 主持老师才能进行相应操作
            color = res.getColorStateList(com.iflytek.playvideo.R.color.mainColor);
            listener = this;
        }
        this.courseEditText.setTextColor(color);
        this.courseJoinWayText.setTextColor(color);
        this.courseEndText.setTextColor(color);
        this.courseEdit.setOnClickListener(listener);
        this.courseJoinWay.setOnClickListener(listener);
        this.courseEnd.setOnClickListener(listener);
    }

    @Override
    public void err(int errCode) {
        // Any code not matched below falls back to the network error message.
        String err = "网络错误";
        switch (errCode) {
            case GlobalVariables_Teacher.ERR_CODE_SYSTEM_BUSY:
                err = "系统繁忙";
                break;
            case GlobalVariables_Teacher.ERR_CODE_PARAMS_ERR:
                err = "参数错误";
                break;
            case Manager_FrgSet.ERR_CODE_COURSE_NOT_FOUND:
                err = "课程不存在";
                break;
            case Manager_FrgSet.ERR_CODE_NO_PERMISSION:
                err = "没有权限";
                break;
        }
        ToastUtil.showShort(mContext, err);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.course_set_course_edit:
                JumpManager.jump2CourseEdit(mContext, mCourseInfo);
                break;
            case R.id.course_set_course_join_set:
                JumpManager.jump2CourseJoinWay(mContext, mCourseInfo);
                break;
            case R.id.course_set_course_end:
                endCourse();
                break;
        }
    }

    @Override
    public void setCourseInfo(BeanTeacher_CourseInfo courseInfo) {
        // A null result keeps the current course and the current view unchanged.
        if (courseInfo != null) {
            this.mCourseInfo = courseInfo;
            updateView();
        }
    }

    private void endCourse () {
        // When the user is not logged in, the call returns without showing any message.
        if (!ManagerActLogin.checkIsLogin()) {
            return;
        }
        // Checks the main-teacher flag again; other teachers get a toast instead of the dialog.
        if (mCourseInfo.isMainTeacher()) {
            msgDlg = new VocMsgDlg(mContext, "归档课程", "归档后课程将结束学习，是否确认归档", "确认", "取消");
            // This view receives exitConfirm and exitCancel from the dialog, and msgDlg is
            // assigned only here, so those callbacks depend on this path having run.
            msgDlg.setListener(this);
            msgDlg.show();
        } else {
            ToastUtil.showShort(mContext, "您不是主持教师，不能结束课程");
        }
    }

    @Override
    public void exitConfirm() {
        // The dialog is closed before the request, so it goes away whatever the outcome of ending
        // the course.
        msgDlg.dismiss();
        mManager.endCourse(mCourseInfo.getCourseId());
    }

    @Override
    public void exitCancel() {
        msgDlg.dismiss();
    }

    @Override
    public void showToastMsg(String errStr) {
        ToastUtil.showShort(mContext, errStr);
    }

}
