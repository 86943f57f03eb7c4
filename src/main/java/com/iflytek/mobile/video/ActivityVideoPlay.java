/*
 * Hosts a VideoPlayView for the BeanVideoInfo passed under "jump2ActivityVideoPlay" and, for a
 * teacher, announces the opened resource through SocketOrderManager. It registers with EventBus in
 * onCreate and unregisters in onDestroy. onPause pauses a playing video, and a later onResume
 * continues it only if it was playing. Volume and back keys are routed to the view.
 */
package com.iflytek.mobile.video;

import android.os.Bundle;
import android.view.KeyEvent;

import com.iflytek.elpmobile.utils.NetworkUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.app.BaseActivity;
import com.iflytek.iclasssx.BeanSocketEvent;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.mobile.util.GetScreenSize;
import com.iflytek.playvideo.R;

import de.greenrobot.event.EventBus;

/**
 * 视频播放独立Activity
 */
public class ActivityVideoPlay extends BaseActivity {
	
	
	private VideoPlayView mVideoPlayView = null;
	private BeanVideoInfo mBeanVideoInfo = null;
	/**
	 * Lets onResume skip the resume step on the first call, which follows onCreate rather than a
	 * pause.
	 */
	enum ActivityState {ONCREATE, ONRESUME}
	private ActivityState state = ActivityState.ONCREATE;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		EventBus.getDefault().register(this);
		
		NetworkUtils.onInitActivity(this);
		setContentView(R.layout.activity_video_play);
		
		mBeanVideoInfo = (BeanVideoInfo) getIntentInfo("jump2ActivityVideoPlay");
		
		initView();
		
		
	}
	
	/**
	 * EventBus 2 rejects registering a subscriber with no onEvent method, so this empty handler
	 * keeps register valid.
	 */
	@SuppressWarnings("unused")
	public void onEventMainThread(BeanSocketEvent bean) {
		
	}
	
	@Override
	public void initView() {
		mVideoPlayView = (VideoPlayView)findViewById(R.id.videoPlayView);
		mVideoPlayView.setVideoInfo(mBeanVideoInfo);
		mVideoPlayView.setVideoPath(mBeanVideoInfo.getVideoPath());

		
		mVideoPlayView.showFullControlBar();
		// A teacher announces the resource over the socket, sized by the view when fileInfo is set
		// (once it is laid out) and by the window otherwise.
		if(mBeanVideoInfo.isTeacher()) {
			if(!StringUtils.isEmpty(mBeanVideoInfo.getFileInfo()))
				mVideoPlayView.post(new Runnable() {
					public void run() {
						SocketOrderManager.openUploadResource(mBeanVideoInfo.getCellId(),
								mVideoPlayView.getWidth(), mVideoPlayView.getHeight(), 
								mVideoPlayView.getWidth(), false, "video", mBeanVideoInfo.getFileInfo(), 0, 0, 
								mBeanVideoInfo.isFromRes());
					}
				});
			else
				SocketOrderManager.openResource(mBeanVideoInfo.getCellId(),
						GetScreenSize.getWindowWidth(this), GetScreenSize.getWindowHeigh(this), 
						GetScreenSize.getWindowWidth(this), 0, false, mBeanVideoInfo.isAssignment(), 
						mBeanVideoInfo.isFromRes());
		}
		
	}

	@Override
	public void initTopView() {
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch( keyCode ) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			mVideoPlayView.keyVolumeUp();
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			mVideoPlayView.keyVolumeDown();
		    break;
		case KeyEvent.KEYCODE_BACK:
			mVideoPlayView.backExit();
			break;
		default:
	        super.onKeyDown(keyCode, event);
	        break;
		}
		return true;
	}
	
	/**
	 * Set in onPause so the next onResume knows whether to continue playback.
	 */
	boolean mIsPlaying = false;
	
	@Override
	protected void onPause() {
		super.onPause();
		mIsPlaying = mVideoPlayView.returnVideoIsplaying();
		if(mIsPlaying)
			mVideoPlayView.videoPause();
	}

	@Override
	protected void onResume() {
		switch(state) {
		case ONCREATE:
			state = ActivityState.ONRESUME;
			break;
		case ONRESUME:
			if(mIsPlaying)
				mVideoPlayView.continuePlay();
			break;
		}
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		mVideoPlayView.stopPlayBack();
	}

	
	
}
