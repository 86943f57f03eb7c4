/*
 * Shows the member management screen for one class. The class info and course id come in through
 * the intent and are handed to ViewManagerMentMember. EventBus MessageEvents then update the class
 * name or code in that view manager or make it request the class again.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.iclasssx.BeanClassInfo;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManagerMentMember;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

public class ActivityManagermentMember extends ActivityBase_Voc implements View.OnClickListener
{
    private BeanClassInfo classInfo;

    private ViewManagerMentMember mViewManager;

    private String courseId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_managerment_member);
        EventBus.getDefault().register(this);
        // Must come before initView, because initTopView reads classInfo.getName() for the title
        // and the view manager is built from classInfo and courseId.
        getIntentInfo();
        initView();
    }

    /**
     * 获取上一个Activity传过来的data
     * */
    private void getIntentInfo()
    {
        // Read from the Serializable extra, so classInfo is null when the extra is absent.
        classInfo = (BeanClassInfo) getIntent().getSerializableExtra("key_jump2_managerment_member_info");
        courseId = getIntent().getStringExtra("courseId");
    }

    @Override
    public void initTopView()
    {
        super.initTopView();
        mLiHeaderLeft.setOnClickListener(this);
        mTvHeaderTitle.setText(classInfo.getName());
    }

    @Override
    public void initView()
    {
        initTopView();
        mViewManager = new ViewManagerMentMember(this, classInfo, courseId);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.li_includeHeaderLeft:
                this.onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread; both the choose-class key and the refreshing key lead to the
     * same requestSetClass call, and unknown keys do nothing.
     */
    public void onEventMainThread(MessageEvent message)
    {
        if ("zhijiaoyunmanagermentrefreshclassname".equals(message.getKey()))
        {
            // The text comes from getObjMsg of the event.
            mViewManager.setClassName(message.getObjMsg());
        }
        else if ("zhijiaoyunmanagermentrefreshclasscode".equals(message.getKey()))
        {
            mViewManager.setClassCode(message.getObjMsg());
        }
        else if (message.getKey().equals("zhijiaoyunchooseclass"))
        {
            mViewManager.requestSetClass();
        }
        else if (message.getKey().equals("zhijiaoyunrefeshing"))
        {
            mViewManager.requestSetClass();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
