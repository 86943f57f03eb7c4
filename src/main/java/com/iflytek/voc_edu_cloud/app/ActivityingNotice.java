/*
 * Shows a notice for an activity that is in progress, with at most one copy open at a time. A
 * static flag marks the notice as open. A second launch finishes at once, and back or destroy on
 * the open instance clears the flag. The activity marks the student activity as read, lets
 * ViewManager_ActivityingNotice build the screen, and closes itself when a socket refresh event
 * names the same activity id.
 */
package com.iflytek.voc_edu_cloud.app;

import android.os.Bundle;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanSocketEvent;
import com.iflytek.iclasssx.JsonHelper_ParseSocketMsg;
import com.iflytek.utils.dbutils.StudentActivityUtil;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_ActivityingNotice;
import com.iflytek.voc_edu_cloud.view.ActiveList;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

/**
 * 进行中活动通知界面
 */

public class ActivityingNotice extends ActivityBase_Voc {   
    BeanActiveInfo_Teacher info;
    /**
     * Static, so it is shared by every instance and decides whether a new launch may show.
     */
    public static boolean using = false;
    StudentActivityUtil activityUtil;
/**
 * 该界面只允许开启一次，所以在初始化后，界面已经打开就finish该页面
 * 每次界面销毁完毕后，将using置为false，这样可以再次显示该界面
 * */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Runs before the duplicate check, so even a rejected launch triggers the list refresh.
        ActiveList.notifyRefresh();
        if(using){
            finish();
        }else{
        	// activityUtil is set only on the instance that passed the guard, and onDestroy uses
        	// it to know which instance owns the flag.
        	this.activityUtil = new StudentActivityUtil();
            using = true;
            setNeedBackGesture(false);
            setContentView(R.layout.act_activitying_notice);
            info = (BeanActiveInfo_Teacher) getIntent().getSerializableExtra("zhijiaoyunjump2classactiveinfo");
            // Marks this student activity as read.
            activityUtil.updateActivityReaded(info.getStudentActId());
            initView();
        }
    }

    public void onEventMainThread(BeanSocketEvent event){
    	if("student_activity_list_refresh".equals(event.getKey())){
    		// Only a refresh for the activity this notice shows closes it.
    		if(info != null && StringUtils.isEqual(info.getActId() , event.getActId())){
    			finish();
    		}
    	}
    }
    /** 界面初始化*/
    @Override
    public void initView() {
        // The view manager is not kept; it builds the screen from info when constructed.
        new ViewManager_ActivityingNotice(this,info);
    }
    
    @Override
    public void onBackPressed() {
        using = false;
        // Called before the back step; its effect is not shown here.
        JsonHelper_ParseSocketMsg.getActivityLast();
        super.onBackPressed();
    }
    
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
    	// A duplicate instance finished in onCreate has a null activityUtil, so its destroy does
    	// not clear the flag held by the open notice.
    	if(activityUtil != null){
    		using = false;
    	}
        super.onDestroy();
    }

}
