/*
 * Shows the teacher's per-student list for one selected homework. onCreate reads the activity
 * info, homework item, class list, marking status and star flag from the launching Intent, then
 * passes all five to ViewManager_ActActitivityReadStudent, which builds the body. The activity
 * subscribes to EventBus so that a mark-number refresh event re-requests the counts and reloads
 * the list. On destroy it unsubscribes and posts a refresh event for the homework page.
 * getIntentInfo must run before initView, because the header title and the view manager both read
 * the fields it fills.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanHomeworkItemInfo;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_ActActitivityReadStudent;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 老师点击单个作业的列表(页面)
 */
public class Activity_ReadStudent extends ActivityBase_Voc implements View.OnClickListener {
  private String   markIngStatus;
  private BeanHomeworkItemInfo bhinfo;
  private BeanActiveInfo_Teacher mActiveInfo;
  private ArrayList<BeanClassInfo> mClassList;
  private ViewManager_ActActitivityReadStudent mViewManager;
  private String   isStarFlag;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_teacher_read_student);
    EventBus.getDefault().register(this);
    getIntentInfo();
    initView();
  }

  private void getIntentInfo() {
    // Each extra is read by a fixed key that the launching screen must use; if an extra is absent,
    // its field stays null.
    mActiveInfo = (BeanActiveInfo_Teacher)getIntent().getSerializableExtra("key_jump2_teacher_read_student_ActiveInfo");


    bhinfo = (BeanHomeworkItemInfo)getIntent().getSerializableExtra("key_jump2_teacher_read_student_homework_item_info");// 老师选择的作业

    mClassList = (ArrayList<BeanClassInfo>)getIntent().getSerializableExtra("key_jump2_teacher_homework_classeslist");

    markIngStatus = getIntent().getStringExtra(
            "key_jump2_teacher_marking_status");

    isStarFlag = getIntent().getStringExtra("key_jump2_teacher_is_starflag");
  }

  @Override
  public void initView() {
    initTopView();
    mViewManager = new ViewManager_ActActitivityReadStudent(Activity_ReadStudent.this, mActiveInfo,
            bhinfo, mClassList, markIngStatus, isStarFlag);
  }

  public void initTopView() {
    super.initTopView();
    mLiHeaderLeft.setOnClickListener(this);
    // The title comes from the homework item, so bhinfo must already be set by getIntentInfo when
    // this runs.
    mTvHeaderTitle.setText(bhinfo.getTitle());
  }



  @Override
  public void onClick(View v) {
    switch ((v.getId())) {
    case R.id.li_includeHeaderLeft:
      onBackPressed();
      break;

    }
  }


  public void onEventMainThread(MessageEvent messageEvent) {
    // Putting the constant first means a null key simply fails the comparison. The count request
    // runs before the list refresh, and both go through the view manager created in initView.
    if ("zhijiaoyunrefremarknumber".equals(messageEvent.getKey())) {
      mViewManager.requestMarkNumber();
      mViewManager.onRefresh();
    }

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (null != mViewManager.ppwfilter) {
      mViewManager.ppwfilter.dismiss();
    }
    EventBus.getDefault().unregister(this);
    // The event is posted after unregistering, so this activity does not receive it itself; only
    // other subscribers for the homework page reload when the teacher leaves.
    MessageEvent messageEvent = new MessageEvent();
    messageEvent.setKey("key_msg_refresh_homework_page");
    EventBus.getDefault().post(messageEvent);
  }

}
