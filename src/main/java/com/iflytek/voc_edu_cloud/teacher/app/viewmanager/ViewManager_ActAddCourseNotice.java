/*
 * Drives the screen for writing a course notice and sending it to the chosen classes of one
 * course. Tapping the class row opens a class-picker fragment with the current selection and
 * course id. The picked list comes back through setEvent, which stores it and shows the checked
 * class names. saveNotice checks title, content and the shown names, then gives
 * Manager_ActAddCourseNotice the comma-joined checked class ids. The manager reports back through
 * err or returnRequestMsg, which broadcasts the change and closes the activity.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.voc_edu_cloud.bean.BeanCurrencySwitch;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.interfaces.IReturnRequestMsgOpration;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityAddCourseNotice;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_ActAddCourseNotice;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;

/**
 * 添加课程公告View管理类
 *
 */
public class ViewManager_ActAddCourseNotice extends BaseViewManager implements IReturnRequestMsgOpration {

    private EditText noticeTitle;
    private EditText noticeContent;
    private Manager_ActAddCourseNotice mManager;
    private View mLiChooseClass;
    private TextView mTvShowClass;
    /**
     * Holds every class the picker returned, checked or not. Only entries with isCheck true are
     * shown or sent.
     */
    private ArrayList<BeanClassInfo> classList = new ArrayList<>();
    private String courseId;

    public ViewManager_ActAddCourseNotice(Context context, String courseId) {
        this.mContext = context;
        this.courseId = courseId;
        mManager = new Manager_ActAddCourseNotice(this);
        initView();
    }

    private void initView() {
        noticeTitle = actFindEditextById(R.id.notice_title_edit);
        noticeContent = actFindEditextById(R.id.notice_content_edit);
        mLiChooseClass = actFindViewByID(R.id.li_choose_class);
        mTvShowClass = (TextView) actFindViewByID(R.id.tv_show_choose_class);

        // Passes the current list as "checkedClassList" so the picker can open with the earlier
        // selection.
        mLiChooseClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("checkedClassList", classList);
                bundle.putString("courseId", courseId);
                JumpManager.jump2ActivityPublicFrg(mContext, bundle, BeanCurrencySwitch.PublicFrgType.FrgChooseClass);
            }
        });
    }

    /**
     * 保存课程公告，班级id以逗号分隔
     */
    public void saveNotice() {
        String title = noticeTitle.getText().toString();
        String content = noticeContent.getText().toString();
        if (StringUtils.isEmpty(title)) {
            noticeTitle.requestFocus();
            ToastUtil.showShort(mContext, "请输入公告标题！");
        } else if (StringUtils.isEmpty(content)) {
            noticeContent.requestFocus();
            ToastUtil.showShort(mContext, "请输入公告内容！");
        } else if (mTvShowClass.getVisibility() == View.INVISIBLE || StringUtils.isEmpty(mTvShowClass.getText().toString())) {
            ToastUtil.showShort(mContext, "请选择班级");
        } else {
            // Joins checked ids with a comma placed before all but the first. For checked ids 3
            // and 7 out of 3, 5, 7, this gives "3,7".
            String strs = "";
            for (BeanClassInfo classInfo : classList) {
                if (classInfo.isCheck()) {
                    if (!strs.isEmpty())
                        strs += ",";
                    strs += classInfo.getClassId();
                }
            }
            mManager.saveNotice(courseId, title, content, strs);
        }
    }

    /**
     * Maps the manager's error code to a toast. 0 means network error, -1 means bad parameters,
     * and any other code falls back to "system busy".
     */
    @Override
    public void err(int code) {
        String errorStr = "系统繁忙";
        switch (code) {
            case 0:
                errorStr = "网络错误";
                break;
            case -1:
                errorStr = "参数错误";
                break;
        }
        ToastUtil.showShort(mContext, errorStr);
    }

    /**
     * On success, the broadcast lets listeners of "course_notice_change_broadcast" refresh. The
     * context must be an ActivityAddCourseNotice, which is then closed.
     */
    @Override
    public void returnRequestMsg(String msg) {
        ToastUtil.showShort(mContext, "添加公告成功");
        mContext.sendBroadcast(new Intent("course_notice_change_broadcast"));
        ((ActivityAddCourseNotice) mContext).onBackPressed();
    }

    /**
     * The event's object is cast to the class list, so events sent here must carry an ArrayList of
     * BeanClassInfo.
     */
    public void setEvent(MessageEvent event) {
        classList = (ArrayList<BeanClassInfo>) event.getObj();
        showClassText();
    }

    /**
     * Each checked name is followed by two spaces. For checked classes A and B the text is "A  B
     * ", and the view is made visible even when the text ends up empty.
     */
    public void showClassText() {
        String name = "";
        for (BeanClassInfo classInfo : classList) {
            if (classInfo.isCheck())
                name += classInfo.getName() + "  ";
        }
        mTvShowClass.setText(name);
        mTvShowClass.setVisibility(View.VISIBLE);
    }
}
