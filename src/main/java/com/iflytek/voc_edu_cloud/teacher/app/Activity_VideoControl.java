package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;

import com.iflytek.iclasssx.BeanResConrolInfo;
import com.iflytek.iclasssx.BeanSocketEvent;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.mobile.util.GetScreenSize;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Resource;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_ActVideoControl;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

/**
 * 视频资源播放控制页面
 */
public class Activity_VideoControl extends ActivityBase_Voc{

	private ViewManager_ActVideoControl mViewManager;
	private BeanTeacher_Resource mResInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setNeedBackGesture(false);
		setContentView(R.layout.act_video_control);
		// The extra must hold a BeanTeacher_Resource; if it is missing, initView fails on
		// mResInfo.getId().
		mResInfo = (BeanTeacher_Resource) getIntent().getSerializableExtra("zhijiaoyunjump2classdiscussreplydetail");
		initView();
	}

	@Override
	public void initView() {
		// The open request is sent before the view manager exists. It carries the window width,
		// the height, the width again, and fixed remaining values.
		SocketOrderManager.openResource(mResInfo.getId(),
                GetScreenSize.getWindowWidth(this),
                GetScreenSize.getWindowHeigh(this),
                GetScreenSize.getWindowWidth(this), 0, false, false, false);
		mViewManager = new ViewManager_ActVideoControl(this, mResInfo);
	}

    /**
     * Video control screen for one resource. onCreate registers on EventBus, turns off the back
     * gesture, and reads the resource bean from the Intent. initView then asks SocketOrderManager
     * to open that resource and builds ViewManager_ActVideoControl. Socket events carrying
     * play-ready or progress data are routed to the view manager. The resource is closed both when
     * back is pressed and when the screen is destroyed.
     */
    public void onEventMainThread(BeanSocketEvent event) {
        // Only these two keys are handled. Each carries a BeanResConrolInfo that is passed
        // unchanged to the matching view-manager call.
        if ("socket_video_can_play".equals(event.getKey())) {
            BeanResConrolInfo beanRes = event.getmResControlInfo();
            mViewManager.setVideoCanPlay(beanRes);
        } else if ("socket_video_update_progrees".equals(event.getKey())) {
            BeanResConrolInfo beanRes = event.getmResControlInfo();
            mViewManager.updateVideoProgress(beanRes);
        }
    }

    @Override
	protected void onDestroy() {
        SocketOrderManager.closeResource();
        EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Closing here happens before the screen finishes. Because finishing leads to onDestroy,
		// leaving by back calls closeResource a second time.
		SocketOrderManager.closeResource();
		super.onBackPressed();
	}
}
