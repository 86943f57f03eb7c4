/*
 * Creates a new course or edits an existing one, depending on whether the intent carries a course.
 * The same course object is handed to ViewManager_ActEditCourse. A cover-change message from
 * EventBus writes the new cover onto that object and asks the manager to refresh. The header's
 * right action saves through the manager.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_ActEditCourse;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

public class ActivityEditCourse extends ActivityBase_Voc implements View.OnClickListener {
    private boolean isEdit = false;
    private BeanTeacher_CourseInfo courseInfo;
    private ViewManager_ActEditCourse mViewManager;

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentView(R.layout.act_edit_course);
        EventBus.getDefault().register(this);
        courseInfo = (BeanTeacher_CourseInfo) getIntent().getSerializableExtra("zhijiaoyunjump2courseedit");
        // A course in the intent switches the screen to edit mode. Without one, a blank course is
        // created so later code never sees null.
        if (courseInfo != null) {
            isEdit = true;
        } else {
            courseInfo = new BeanTeacher_CourseInfo();
        }
        initTopView();
        initView();
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void initTopView() {
        super.initTopView();
        mTvHeaderRight.setText("完成");
        mTvHeaderTitle.setText("创建课程");
        mLiHeaderRight.setVisibility(View.VISIBLE);
        mTvHeaderRight.setVisibility(View.VISIBLE);
        mImgHeaderRight.setVisibility(View.GONE);
        // Edit mode replaces the create labels, "完成" and "创建课程", with "更新" and "编辑课程".
        if (isEdit) {
            mTvHeaderRight.setText("更新");
            mTvHeaderTitle.setText("编辑课程");
        }
        mLiHeaderLeft.setOnClickListener(this);
        mLiHeaderRight.setOnClickListener(this);
    }



    /**
     * 课程封面变更通知
     *
     * @param event
     */
    public void onEventMainThread(MessageEvent event) {
        if (StringUtils.isEqual("zhijiaoyuncourseinfochange", event.getKey())) {
            // The message's object payload becomes the cover. The manager was given this same
            // course object, and updateView is then called to show the change.
            courseInfo.setCourseCover(event.getObjMsg());
            mViewManager.updateView();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void initView() {
        mViewManager = new ViewManager_ActEditCourse(this, isEdit, courseInfo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_includeHeaderLeft:
                onBackPressed();
                break;
            case R.id.li_includeHeaderRight:
                mViewManager.saveCourse();
                break;
        }

    }
}
