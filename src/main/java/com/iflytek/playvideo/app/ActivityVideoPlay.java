/*
 * Plays one video in full screen from the BeanVideoInfo extra "jump2ActivityVideoPlay", handing
 * the work to VideoPlayView. onPause records whether the video was playing and pauses it. onResume
 * continues playback only if it was playing, and never on the first resume after onCreate.
 * onDestroy stops playback.
 */
package com.iflytek.playvideo.app;

import android.os.Bundle;
import android.view.KeyEvent;

import com.iflytek.mobile.video.BeanVideoInfo;
import com.iflytek.course.videoPlay.view.VideoPlayView;
import com.iflytek.elpmobile.utils.NetworkUtils;
import com.iflytek.elpmobile.utils.app.BaseActivity;
import com.iflytek.playvideo.R;

public class ActivityVideoPlay extends BaseActivity {
	
	private VideoPlayView mVideoPlayView = null;
    private BeanVideoInfo mBeanVideoInfo = null;
    /**
     * Tells the first onResume, which comes right after onCreate, apart from later ones.
     */
    private ActivityState state = ActivityState.ONCREATE;
    boolean mIsPlaying = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NetworkUtils.onInitActivity(this);
        setContentView(R.layout.activity_video_play);
        mBeanVideoInfo = (BeanVideoInfo)(getIntentInfo("jump2ActivityVideoPlay"));
        initView();
    }

    @Override
    public void initView(){
		mVideoPlayView = (VideoPlayView)findViewById(R.id.videoPlayView);
		mVideoPlayView.setVideoInfo(mBeanVideoInfo);
		mVideoPlayView.setVideoPath(mBeanVideoInfo.getVideoPath());
		mVideoPlayView.showFullControlBar();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key is consumed by returning true, so Back runs the view's backExit instead of the
		// default finish. For other keys super is still called, but its result is ignored.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			mVideoPlayView.backExit();
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			mVideoPlayView.keyVolumeUp();
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			mVideoPlayView.keyVolumeDown();
			break;
		default:
			super.onKeyDown(keyCode, event);
		}
		return true;
	}

     @Override
     protected void onPause() {
    	super.onPause();
     	// Saved here so that onResume continues only a video that was playing when the pause came.
     	mIsPlaying = mVideoPlayView.returnVideoIsplaying();
        if(mIsPlaying){
		    mVideoPlayView.videoPause();
        }
        // A finished video is also stopped, not just paused.
        if(mVideoPlayView.returnIsComplete()){
        	mVideoPlayView.videoPause();
        	mVideoPlayView.stopPlayBack();
        }
    }

    @Override
    protected void onResume() {
        switch(state){
        case ONCREATE:
            state = ActivityState.ONRESUME;
            break;
        case ONRESUME:
            if(mIsPlaying){
                mVideoPlayView.continuePlay();
            }
            break;
        }
    	super.onResume();
    }

     @Override
     protected void onDestroy() {
        super.onDestroy();
        mVideoPlayView.stopPlayBack();
    }

	enum ActivityState{
		ONCREATE,ONRESUME;
	}
	@Override
	public void initTopView() {
		
	}
	
}
