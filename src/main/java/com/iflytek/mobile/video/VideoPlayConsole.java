/*
 * Provides the video control bar: play button, volume and position seek bars, time labels, a
 * definition button and a full-screen toggle, all inflated into this LinearLayout. Callers drive
 * the display through the setters and getters. Clicks on play, definition and full screen go to
 * one IConsoleOprationListener, and seek bar changes go through two helper listener objects that
 * forward to that same listener. Until setListen is called, clicks and seek events are ignored.
 */
package com.iflytek.mobile.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.iflytek.playvideo.R;

/**
 * 视频控制台控件，包含了视频的播放，视频全屏，分辨率切换的一些功能
 *
 */
public class VideoPlayConsole extends LinearLayout implements View.OnClickListener{
	private View mView = null;										//控制台的视图
	private Context mContext = null;								//上下文
	
	private ImageView mConsolePlay = null;							//播放按钮
	private LinearLayout mLiConsolePlay;							//包含视频播放按钮的线性布局
	private LinearLayout mLiFullScreen = null;						//视频全屏的按钮
	private LinearLayout mLiSoundLeft;                              //音量控制的布局
	private TextView mTvTotalTime = null;							//显示视频总时长的文本控件
	private TextView  mTvCurrentTime;								//显示视频当前播放位置的文本控件
	private SeekBar mSkbSound = null;								//音量调节的SeekBar
	private SeekBar mSkbVideo = null;								//控制视频播放位置的SeekBar
	private Button mBtnDefinition = null;							//选取视频清晰度的按钮
	
	/**
	 * Both seek bar listener objects exist from field initialization onward, so initView can
	 * attach them right away and setListen only has to update their target.
	 */
	VideoPlaySoundSeekBarListener mSkbSoundListen = new VideoPlaySoundSeekBarListener();
																	//音量调节的SeekBar监听器
	VideoPlayVideoSeekBarListener mSkbVideoListen = new VideoPlayVideoSeekBarListener();
																	//控制视频播放位置的SeekBar监听器
	
	IConsoleOprationListener mConsoleOprationListen = null;			//控制台的所有事件的监听器
	
	public VideoPlayConsole(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as the root attaches the layout to this view, and inflate then
		// returns that root, so mView refers to this control itself.
		mView = inflater.inflate(R.layout.include_playview_console, this);

		initView();
	}

	/** 
	 * 初始化视图
	 */
	private void initView(){
		mConsolePlay		= (ImageView)mView.findViewById(R.id.imgbtn_playbtn);
		mLiConsolePlay      = (LinearLayout)mView.findViewById(R.id.li_playbtn);
		mSkbSound			= (SeekBar)mView.findViewById(R.id.skb_video_sound);
		mSkbVideo			= (SeekBar)mView.findViewById(R.id.skb_video_seekbar);
		mBtnDefinition		= (Button)mView.findViewById(R.id.btn_definition);
		mLiFullScreen		= (LinearLayout)mView.findViewById(R.id.li_fullscreen);
		mTvCurrentTime      = (TextView)mView.findViewById(R.id.tv_current_time);
		mTvTotalTime		= (TextView)mView.findViewById(R.id.tv_total_time);
		mLiSoundLeft        = (LinearLayout)mView.findViewById(R.id.li_sound_lly);
		
		// Starts with the same text as the low option in the definition popup, so checking it
		// there highlights the low entry.
		mBtnDefinition.setText("流畅360p");
		
		mSkbSound.setOnSeekBarChangeListener(mSkbSoundListen);
		mSkbVideo.setOnSeekBarChangeListener(mSkbVideoListen);
		
		mLiFullScreen.setOnClickListener(this);
		mBtnDefinition.setOnClickListener(this);
		mLiConsolePlay.setOnClickListener(this);
	}
	
	/**
	 * 去除掉全屏的切换按钮
	 */
	public void setFullScreenHide(){
		mLiFullScreen.setVisibility(View.GONE);
	}
	
	/**
	 * 设置事件监听器，包含视频播放、清晰度切换、全屏播放
	 * SeekBar控件的事件交由各自的监听器处理
	 * @param consoleOprationListen
	 */
	public void setListen(IConsoleOprationListener consoleOprationListen){
		mConsoleOprationListen = consoleOprationListen;
		// The same listener goes to both seek bar helpers; passing null stops all console events.
		mSkbSoundListen.setListen(mConsoleOprationListen);
		mSkbVideoListen.setListen(mConsoleOprationListen);
	}
	
	/**
	 * 设置显示当前视频播放时间的文本控件
	 * @param currentTime
	 */
	public void setCurrentTime(String currentTime){
		mTvCurrentTime.setText(currentTime);
	}
	
	public void setCurrentTimeVisibility(int visibility){
		mTvCurrentTime.setVisibility(visibility);
	}
	
	/**
	 * 设置显示视频总时长的文本控件
	 * @param totalTime
	 */
	public void setTotalTime(String totalTime){
		mTvTotalTime.setText(totalTime);
	}
	
	/**
	 * 设置音量调节SeekBar的值
	 * @param progress
	 */
	public void setSkbSoundProgress(int progress){
		// SeekBar clamps the value to 0..max, and changes made from code arrive with fromUser
		// false, so the seek bar helpers do not forward them to the listener.
		mSkbSound.setProgress(progress);
	}
	
	/**
	 * 设置清晰度按钮中文本的值
	 * @param definition
	 */
	public void setTextDefinition(String definition){
		mBtnDefinition.setText(definition);
	}
	
	/**
	 * 得到清晰度按钮中的文本值
	 * @return
	 */
	public String getTextDefinition(){
		return mBtnDefinition.getText().toString();
	}
	
	/**
	 * 得到音量SeekBar的值
	 * @return
	 */
	public int getSkbSoundProgress(){
		return mSkbSound.getProgress();
	}
	
	/**
	 * 得到控制播放位置的Seekbar的值
	 * @return
	 */
	public int getSkbVideoProgress(){
		return mSkbVideo.getProgress();
	}
	
	/**
	 * 设置声音Seekbar的最大值
	 * @param max
	 */
	public void setSoundMax(int max){
		// Set the max before the progress: with the default max of 100, setting progress 300 first
		// would clamp it to 100, even if the max is raised to 600 afterwards.
		mSkbSound.setMax(max);
	}
	
	/**
	 * 设置视频时长Seekbar的最大值
	 * @param max
	 */
	public void setVideoMax(int max){
		mSkbVideo.setMax(max);
	}
	
	/**
	 * 设置视频时长Seekbar的值
	 * @param progress
	 */
	public void setSkbVideoProgress(int progress){
		mSkbVideo.setProgress(progress);
	}
	
	/**
	 * 设置全屏播放按钮的可见度
	 * @param visibility
	 */
	public void setLiFullScreenVisibility(int visibility){
		mLiFullScreen.setVisibility(visibility);
	}
	
	/**
	 * 设置播放按钮是否可用
	 * @param isEnable
	 */
	public void setLiConsolePlayEnable(boolean isEnable){
		// A disabled layout does not fire its click listener, so play clicks stop reaching
		// btnPlayClick while it is disabled.
		mLiConsolePlay.setEnabled(isEnable);
	}
	
	/**
	 * 设置播放按钮图片资源
	 * @param resId
	 */
	public void setImgPlayResource(int resId){
		mConsolePlay.setImageResource(resId);
	}
	
	public void setSoundLeftVisibility(int visibility){
		mLiSoundLeft.setVisibility(visibility);
	}
	/**
	 * 视图中的不同按钮的监听器的处理
	 */
	@Override
	public void onClick(View v) {
		// The null check means clicks made before setListen do nothing.
		if (null != mConsoleOprationListen){
			//点击了播放按钮
			if (v.getId() == R.id.li_playbtn){
				mConsoleOprationListen.btnPlayClick();
			}
			//点击了清晰度选择按钮
			else if(v.getId() == R.id.btn_definition){
				mConsoleOprationListen.btnDefinitionClick();
			}
			//全屏播放按钮
			else if(v.getId() == R.id.li_fullscreen){
				mConsoleOprationListen.btnFullScreenClick();
			}
		}
	} 
}
