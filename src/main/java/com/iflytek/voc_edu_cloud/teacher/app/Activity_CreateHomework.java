/*
 * Creates a new homework, or shows an existing one when a homework item is passed in the intent.
 * The activity gathers its inputs: the item, the course id, a from-resource flag and the classes
 * stored for the current socket course. It passes them to ViewManagerActivity_CreateHomework,
 * which it then feeds through EventBus messages carrying attachments, recordings and text,
 * selected classes, grouping choices and a new class list. It stays registered from onCreate until
 * onDestroy, where recorded files are deleted and MediaManager is released; playback is paused and
 * resumed with the activity.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanCurrencySwitch;
import com.iflytek.voc_edu_cloud.bean.BeanHomeworkItemInfo;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.bean.MessageHomeworkData;
import com.iflytek.voc_edu_cloud.teacher.app.manager.MediaManager;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManagerActivity_CreateHomework;
import com.iflytek.voc_edu_cloud.util.dbutils.DBClassInfoUtil;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class Activity_CreateHomework extends ActivityBase_Voc implements
        View.OnClickListener {
    private boolean isHasData = false;
    private BeanHomeworkItemInfo bhIInfo;
    private ViewManagerActivity_CreateHomework mViewManager;
    private ArrayList<BeanClassInfo> mClassList;
    private String courseId;
    private boolean fromRes = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // requestWindowFeature must come before setContentView, otherwise Android throws an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_create_homework);
        EventBus.getDefault().register(this);
        getIntentData();
        initView();
    }

    private void getIntentData() {
        bhIInfo = (BeanHomeworkItemInfo) getIntent().getSerializableExtra(
                "key_jump2_create_homework");
        // The class list is looked up by Socket_key.courseId, while the view manager gets the
        // courseId extra read just below.
        mClassList = DBClassInfoUtil.getClassListByCourseId(Socket_key.courseId);
        courseId = getIntent().getStringExtra("courseId");
        fromRes  = getIntent().getBooleanExtra("zhijiaoyunjump2activityfromres", false);
        // A non-null item selects the edit constructor in initView; null selects the creation
        // constructor.
        if (bhIInfo != null) {
            isHasData = true;
        } else {
            isHasData = false;
        }

    }

    @Override
    public void initView() {
        initTopView();
        if (isHasData) {
            mViewManager = new ViewManagerActivity_CreateHomework(this, bhIInfo,courseId, fromRes);
        } else {
            mViewManager = new ViewManagerActivity_CreateHomework(this, courseId, fromRes);
        }
        // Set after construction in both modes, and replaced again whenever a key_frg_choose_class
        // event arrives.
        mViewManager.setClassList(mClassList);
    }

    @Override
    public void initTopView() {
        super.initTopView();
        mLiHeaderLeft.setOnClickListener(this);
        mTvHeaderTitle.setText("创建作业");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_includeHeaderLeft:
                onBackPressed();
                break;
        }
    }

    @SuppressWarnings("unchecked")
    public void onEventMainThread(MessageHomeworkData event) {
        // 创建作业
        if (event.getKey().equals("key_teacher_homework_details")) {
            mViewManager.setArrayList(event.getDocInfoList(),
                    event.getRecorderList(), event.getContent());
        } else if (event.getKey().equals(
                "key_teacher_homework_select_class")) {
            // 选班页面的回调
            mViewManager.setSelectClassList(event.getSelectClassList());
        }

    }

    @SuppressWarnings("unchecked")
    public void onEventMainThread(MessageEvent event) {
        if (event.getKey().equals("key_divided_groups")) {
            BeanCurrencySwitch.GroupType mGType = event.getmGroupType();
            int groupSize = event.getmGroupSize();
            int groupType = 1;
            switch (mGType) {
                case notDividedGroups:
                    groupType = 1;
                    break;
                case randomDividedGroups:
                    groupType = 2;
                    break;
                case lineDivideGroups:
                    groupType = 3;
                    break;
                case userLastTime:
                    groupType = 4;
                    break;
            }
            mViewManager.setDividedGroups(groupType, groupSize);
        }
        else if(event.getKey().equals("key_frg_choose_class"))
        {
            // Unchecked cast: the event object must be an ArrayList of BeanClassInfo, or a
            // ClassCastException is thrown here.
            mClassList  = (ArrayList<BeanClassInfo>)event.getObj();
            mViewManager.setClassList(mClassList);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the files of the recordings the view manager holds, on each destroy.
        mViewManager.deleteAllRecorderListFile();
        EventBus.getDefault().unregister(this);
        MediaManager.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MediaManager.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaManager.resume();
    }

    /**
     * Fixed header text for viewing details, unlike the creation title set in initTopView.
     */
    public void setTitle() {
        mTvHeaderTitle.setText("作业详情");
    }
}
