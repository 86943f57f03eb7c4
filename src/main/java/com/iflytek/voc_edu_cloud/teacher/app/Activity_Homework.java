/*
 * Lists the homework of one teaching activity. The activity info from the intent supplies the
 * header title and the course id, which is used to load the course's classes from the local
 * database; both the info and the classes go to ViewManager_ActActivityHomework. The header's add
 * button opens homework creation for that course. A key_msg_refresh_homework_page event, which
 * Activity_ReadGoupStudent posts when it closes, makes the view manager refresh.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_ActActivityHomework;
import com.iflytek.voc_edu_cloud.util.dbutils.DBClassInfoUtil;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 作业界面
 *
 */
public class Activity_Homework extends ActivityBase_Voc implements
        View.OnClickListener {
    private BeanActiveInfo_Teacher mActiveInfo;
    private ViewManager_ActActivityHomework mViewManager;
    private ArrayList<BeanClassInfo> mClassList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.act_homework);
        mActiveInfo = (BeanActiveInfo_Teacher) getIntent().getSerializableExtra(
                "key_jump2_teacher_homework");
        // The intent extra is required; the course id read from it decides which stored classes
        // the list shows.
        mClassList = DBClassInfoUtil.getClassListByCourseId(mActiveInfo
                .getCourseId());
        initView();
    }

    @Override
    public void initView() {
        initTopView();
        mViewManager = new ViewManager_ActActivityHomework(this, mClassList,
                mActiveInfo);

    }

    @Override
    public void initTopView() {
        super.initTopView();
        mLiHeaderLeft.setOnClickListener(this);

        // Only the homework type sets a title; any other type leaves the header text as the base
        // class set it.
        switch (mActiveInfo.getActType()) {
            case homework:
                mTvHeaderTitle.setText(mActiveInfo.getTitle());
                break;
        }
        mLiHeaderRight.setVisibility(View.VISIBLE);
        mTvHeaderRight.setVisibility(View.GONE);
        mImgHeaderRight.setVisibility(View.VISIBLE);
        mImgHeaderRight.setImageResource(R.drawable.course_add);
        mLiHeaderRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_includeHeaderLeft:
                onBackPressed();
                break;
            case R.id.li_includeHeaderRight:
                // Passes null as the homework item, together with the course id and source flag
                // taken from the activity info.
                JumpManager.jump2CreateHomework(this, null, mActiveInfo.getCourseId(), mActiveInfo.isFromSource());
                break;
        }
    }

    @SuppressWarnings("unchecked")
    public void onEventMainThread(MessageEvent event) {
        // Comparing from the constant side tolerates events with a null key.
        if ("key_msg_refresh_homework_page".equals(event.getKey())) {
            mViewManager.onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
