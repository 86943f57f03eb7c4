/*
 * Screen for writing a course notice for the course id passed in the intent. The header gets a
 * "完成" button that calls saveNotice on ViewManager_ActAddCourseNotice, which owns the form.
 * Between onCreate and onDestroy the activity is registered on EventBus and forwards
 * class-selection events to the view manager.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_ActAddCourseNotice;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

/**
 * 新建、修改课程通知
 */
public class ActivityAddCourseNotice extends ActivityBase_Voc implements View.OnClickListener {
  private String courseId;
  private ViewManager_ActAddCourseNotice viewManager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_add_course_notice);

    // Registration precedes initView, but main-thread event delivery cannot run until onCreate
    // returns, so viewManager already exists by then.
    EventBus.getDefault().register(this);

    courseId = (String)getIntent().getSerializableExtra("zhijiaoyunjump2editcourseid");
    initTopView();
    initView();
  }



  @Override
  public void initView() {
    viewManager = new ViewManager_ActAddCourseNotice(this, courseId);
  }
  
  /**
   * Only events keyed "key_frg_choose_class" reach the view manager, and any other key is ignored.
   */
  public void onEventMainThread(MessageEvent event) {
    if(event.getKey().equals("key_frg_choose_class")){
      viewManager.setEvent(event);
    }
  }

  @Override
  public void initTopView() {
    super.initTopView();
    // 设置中间标题,右侧按钮
    mTvHeaderTitle.setText(getResources().getString(R.string.activity_add_notice));
    mTvHeaderRight.setText("完成");
    mLiHeaderRight.setVisibility(View.VISIBLE);
    mTvHeaderRight.setVisibility(View.VISIBLE);
    mImgHeaderRight.setVisibility(View.GONE);
    mLiHeaderLeft.setOnClickListener(this);
    mLiHeaderRight.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.li_includeHeaderLeft:
        onBackPressed();
        break;
      case R.id.li_includeHeaderRight:
        viewManager.saveNotice();
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unregistering ends event delivery, which would otherwise keep reaching this destroyed
    // activity.
    EventBus.getDefault().unregister(this);
  }
}
