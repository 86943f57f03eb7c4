/*
 * Hosts the assignment marking screen for either a teacher or a student, choosing the view manager
 * from the user type passed in the intent. onCreate reads the intent extras before it builds any
 * views, because both initView and initTopView switch on userType. Playback through the static
 * MediaManager follows the activity lifecycle: it is paused in onPause, resumed in onResume and
 * released in onDestroy. onDestroy also posts a MessageEvent keyed for refreshing the mark count
 * to listeners on the default EventBus.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_ActActivityStuMarking;
import com.iflytek.voc_edu_cloud.bean.BeanAssignmentStudentInfo;
import com.iflytek.voc_edu_cloud.bean.BeanCurrencySwitch;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.teacher.app.manager.MediaManager;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_ActActivityMarking;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

public class ActivityTeacherMarking extends ActivityBase_Voc implements View.OnClickListener {

    private BeanAssignmentStudentInfo basInfo;
    private Bundle mBundle;
    private String title;
    private String assginmentId;
    private String classId;
    private String orderBy;
    private BeanCurrencySwitch.UserType userType;
    private BeanActiveInfo_Teacher mActiveInfo;
    private ViewManager_ActActivityMarking mViewManager;
    private ViewManager_ActActivityStuMarking mViewStuManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_teacher_marking);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getIntentInfo();
        initView();
    }

    private void getIntentInfo() {
        // Both extras are required. A null userType makes the enum switches below throw
        // NullPointerException, and the teacher branch reads the bundle directly.
        mBundle = getIntent().getBundleExtra("key_jump2_bundle");
        userType = (BeanCurrencySwitch.UserType) getIntent().getSerializableExtra("key_jump2_usertype");
    }

    @Override
    public void initView() {
        // The teacher branch unpacks each field itself and hands them to its view manager; the
        // student branch passes the whole bundle on unchanged.
        switch (userType) {
            case Teacher:
                mActiveInfo = (BeanActiveInfo_Teacher) mBundle.getSerializable("key_jump2_teacher_read_student_ActiveInfo");
                basInfo = (BeanAssignmentStudentInfo) mBundle.getSerializable("key_jump2_teacher_BeanAssignmentStudentInfo");
                title = mBundle.getString("title");
                assginmentId = mBundle.getString("assginmentId");
                classId = mBundle.getString("classId");
                // orderBy is kept as text. A missing key gives the default 1, so the manager
                // receives "1".
                orderBy = mBundle.getInt("orderBy",1)+"";
                mViewManager = new ViewManager_ActActivityMarking(this, mActiveInfo, basInfo, assginmentId, classId, orderBy);
                break;
            case Student:
                mViewStuManager = new ViewManager_ActActivityStuMarking(this, mBundle);
                break;
        }
        initTopView();
    }

    @Override
    public void initTopView() {
        super.initTopView();
        mLiHeaderLeft.setOnClickListener(this);
        switch (userType) {
            case Teacher:
                mTvHeaderTitle.setText(title);
                break;
            case Student:
                // Students get an empty header here; setTitle can fill it in later.
                mTvHeaderTitle.setText("");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_includeHeaderLeft:
                onBackPressed();
                break;
        }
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 通知刷新批阅数量
        MessageEvent msgEvent = new MessageEvent();
        msgEvent.setKey("zhijiaoyunrefremarknumber");
        EventBus.getDefault().post(msgEvent);
        MediaManager.release();

    }

    /**
     * Takes a String, so it overloads rather than overrides Activity.setTitle(CharSequence). It
     * writes straight into the header view, so it must only run after initTopView.
     */
    public void setTitle(String title) {
        mTvHeaderTitle.setText(title);
    }
}
