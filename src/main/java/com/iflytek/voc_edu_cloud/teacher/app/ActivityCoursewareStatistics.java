/*
 * Shows statistics for one courseware resource and picks a test view or a general view by the
 * resource type passed in the intent. The activity registers with EventBus on create and
 * unregisters on destroy. In between, download-success and discussion-refresh messages are routed
 * to whichever view manager was built. Only one of the two manager fields is set, so event
 * handling checks the type the same way initView did.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_CourseInfo;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Resource;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_ActActivityCoursewareStatistics;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_ActActivityCoursewareTest;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

/**
 * 课件统计
 */
public class ActivityCoursewareStatistics extends ActivityBase_Voc implements
        View.OnClickListener {
    private BeanTeacher_Resource info;
    private BeanTeacher_CourseInfo courseInfo;
    private ViewManager_ActActivityCoursewareStatistics mViewManager;
    private ViewManager_ActActivityCoursewareTest mViewManagerTest;
    /**
     * Decides which view manager exists. The test type builds mViewManagerTest, and any other
     * value, including null, builds mViewManager.
     */
    private BeanTeacher_Resource.ResourceType type;

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);
        EventBus.getDefault().register(this);
        setContentView(R.layout.act_courseware_statistics);
        // Intent data must be read before initView, because both the header title and the view
        // managers use it.
        getIntentInfo();
        initView();
    }

    private void getIntentInfo() {
        Intent intent = getIntent();
        info = (BeanTeacher_Resource) intent.getSerializableExtra("key_jum2_teacher_resource");
        courseInfo = ((BeanTeacher_CourseInfo) intent.getSerializableExtra("key_jump2_courseinfo"));
        type = (BeanTeacher_Resource.ResourceType) getIntent().getSerializableExtra("key_jump2_resource_type");
    }

    @Override
    public void initView() {
        initTopView();
        if (type == BeanTeacher_Resource.ResourceType.test) {
            mViewManagerTest = new ViewManager_ActActivityCoursewareTest(this, courseInfo, info, type);
        } else {
            mViewManager = new ViewManager_ActActivityCoursewareStatistics(this, courseInfo, info, type);
        }
    }

    @Override
    public void initTopView() {
        super.initTopView();
        // info comes from the intent and must be non-null here, because its title becomes the
        // screen title.
        mTvHeaderTitle.setText(info.getTitle());
        mLiHeaderLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_includeHeaderLeft:
                onBackPressed();
                break;
        }
    }

    /**
     * 下载服务通知事件
     *
     * @param event
     */
    public void onEventMainThread(MessageEvent event) {
        // A download success is acted on only when the downloaded cell id equals this resource's
        // id, so downloads of other resources posted on the same bus are ignored. The type check
        // picks the same manager that initView created.
        if ("zhijiaoyundownloadbroadcastreceiversuccess".equals(event.getKey())) {
            if (StringUtils.isEqual(event.getmDownloadInfo().getCellId(), info.getId())) {
                if (type == BeanTeacher_Resource.ResourceType.test) {
                    mViewManagerTest.downloadSuccess();
                } else {
                    mViewManager.downloadSuccess();
                }
            }
        } else if ("key_msg_refresh_discussion_reply".equals(event.getKey())) {
            // only the non-test view manager shows topics
            if (mViewManager != null) {
                mViewManager.requestAllTopics();
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
