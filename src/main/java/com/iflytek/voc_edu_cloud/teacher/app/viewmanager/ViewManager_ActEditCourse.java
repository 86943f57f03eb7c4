/*
 * Runs the course create/edit screen. It fills the name, description and cover from courseInfo,
 * asks the manager for default cover addresses, and sends the edited courseInfo through the
 * manager when saving. Server results arrive in err, returnRequestMsg and
 * setRequestDefaultCoverUrl; a success posts a course_change_broadcast event carrying the cover
 * and, when creating, closes the screen. updateView, saveCourse and the callbacks all read and
 * write courseInfo. A missing cover is kept as the literal string "null", which updateView
 * replaces with the first default cover once that list arrives.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.interfaces.IReturnRequestDataOpration;
import com.iflytek.voc_edu_cloud.interfaces.IReturnRequestMsgOpration;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityEditCourse;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_ActEditCourse;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * @Description: 编辑课程界面
 */
public class ViewManager_ActEditCourse extends BaseViewManager implements
        IReturnRequestMsgOpration, IReturnRequestDataOpration,
        View.OnClickListener {

    // 编辑课程，true 表示编辑课程，false 则为创建课程
    private boolean isEdit = false;

    // 课程名称输入框
    private EditText courseName;

    // 课程内容输入框
    private EditText courseContent;

    // 课程封面布局的大父布局，用于跳转到课程封面选择页面
    private RelativeLayout courseCoverEdit;

    // 放置课程现在的封面
    private ImageView courseCoverCurrent;

    // 从服务器获得的默认封面
    private ArrayList<String> coverList = new ArrayList<String>();

    // 编辑课程管理中心
    private Manager_ActEditCourse mManager;

    // 课程的详细信息
    private BeanTeacher_CourseInfo courseInfo;

    // 判断是否正在保存中
    private boolean isSaving = false;

    /**
     * FunctionDescription: 编辑课程界面初始化
     *
     * @see: BaseViewManager
     */
    public ViewManager_ActEditCourse(Context context, boolean isEdit,
                                     BeanTeacher_CourseInfo courseInfo) {
        mContext = context;
        mManager = new Manager_ActEditCourse(this);
        this.isEdit = isEdit;
        this.mContext = context;
        this.courseInfo = courseInfo;
        // The cover request is started before the views are looked up; updateView then shows
        // courseInfo and runs again when the covers come back.
        mManager.getCourseDefauleCover();
        initView();
        updateView();
    }

    /**
     * FunctionDescription: 界面初始化显示
     */
    private void initView() {
        courseName = actFindEditextById(R.id.course_name_edit);
        courseContent = actFindEditextById(R.id.course_content_edit);
        courseCoverCurrent = actFindImageViewById(R.id.course_cover_current);
        courseCoverEdit = (RelativeLayout) actFindViewByID(R.id.course_cover_edit);
        courseCoverEdit.setOnClickListener(this);
    }

    /**
     * FunctionDescription: 更新界面显示内容
     */
    public void updateView() {
        // In edit mode every call refills both boxes from courseInfo. When the covers arrive, the
        // typed text is put back afterwards.
        if (isEdit) {
            courseName.setText(courseInfo.getTitle());
            courseContent.setText(courseInfo.getCourseContent());
        }
        // 判读课程封面是否有效，封面无效则设置
        String courseCover = courseInfo.getCourseCover();
        // A cover that is empty or "null" gets coverList.get(0) stored in courseInfo, but only
        // once at least one default has arrived; before that the loader receives the value
        // unchanged.
        if ((StringUtils.isEmpty(courseCover) || StringUtils.isEqual(
                courseCover, "null")) && coverList.size() > 0) {
            courseCover = coverList.get(0);
            courseInfo.setCourseCover(courseCover);
        }
        VocImageLoader.getInstance().displayImage(courseInfo.getCourseCover(),
                courseCoverCurrent, MyDisplayImageOptions.getCourseImageOption(),
                null, null);
    }

    /**
     * FunctionDescription: 填写信息校验,并保存课程
     */
    public void saveCourse() {
        // isSaving blocks repeat requests until a callback clears it. This happens in err or
        // returnRequestMsg.
        if (!isSaving) {
            // The boxes are copied into courseInfo before validation, so a refused save still
            // leaves the typed text in courseInfo.
            courseInfo.setTitle(courseName.getText().toString());
            courseInfo.setCourseContent(courseContent.getText().toString());
            if (StringUtils.isEmpty(courseInfo.getTitle())) {
                ToastUtil.showShort(mContext, "请填写课程名称！");
                courseName.requestFocus();
                return;
            }
            // An empty cover is sent as the string "null", the same marker that updateView treats
            // as no cover.
            if (StringUtils.isEmpty(courseInfo.getCourseCover())) {
                courseInfo.setCourseCover("null");
            }
            // The flag is set only after validation passes, so a missing name does not block later
            // saves.
            isSaving = true;
            mManager.saveCourse(isEdit, courseInfo);
        }
    }

    /**
     * FunctionDescription: 服务器返回的错误码处理
     *
     * @see: IReturnRequestDataOpration
     */
    @Override
    public void err(int error) {
        isSaving = false;
        String errStr = "系统繁忙";
        switch (error) {
            case -1:
                errStr = "参数错误";
                break;
            case -2:
                // -2 reads differently per mode: 权限不足 when editing an existing course, 创建失败 when
                // creating one. Unlisted codes keep 系统繁忙.
                if (isEdit) {
                    errStr = "权限不足";
                } else {
                    errStr = "创建失败";
                }
                break;
            case -3:
                errStr = "课程不存在";
                break;
        }
        ToastUtil.showShort(mContext, errStr);
    }

    /**
     * FunctionDescription: 保存课程成功消息返回回调
     *
     * @see: IReturnRequestMsgOpration
     */
    @Override
    public void returnRequestMsg(String msg) {
        ToastUtil.showShort(mContext, msg);
        isSaving = false;

        // 发送课程修改的消息，通知相关界面进行刷新
        MessageEvent broadcast = new MessageEvent();
        broadcast.setKey("course_change_broadcast");
        // The current cover address goes along as objMsg with the event.
        broadcast.setObjMsg(courseInfo.getCourseCover());
        EventBus.getDefault().post(broadcast);

        // Edit mode stays open after a save.
        if (!isEdit) {
            // 创建课程，退出界面
            ((ActivityEditCourse) mContext).onBackPressed();
        }
    }

    /**
     * FunctionDescription: 课程封面选择点击监听
     *
     * @see: View.OnClickListener
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.course_cover_edit:
                // Hands the picker the default covers and the current selection; coverList stays
                // empty until the manager's reply arrives.
                JumpManager.jump2CourseCoverSelect(mContext, coverList,
                        courseInfo.getCourseCover());
                break;
        }
    }

    /**
     * FunctionDescription: 从服务器获得默认封面的地址
     *
     * @see: IReturnRequestDataOpration
     */
    @Override
    public void setRequestDefaultCoverUrl(ArrayList<String> coverList) {
        // The list reference is kept, so the cover picker later receives this same list.
        this.coverList = coverList;
        // The typed text is read before updateView because, in edit mode, updateView overwrites
        // both boxes with courseInfo's stored values.
        String typedName = courseName.getText().toString();
        String typedContent = courseContent.getText().toString();
        updateView();
        if (isEdit) {
            courseName.setText(typedName);
            courseContent.setText(typedContent);
        }
    }

}
