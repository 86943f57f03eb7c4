/*
 * Plays one video in a Vitamio VideoView and wires a console bar, a header and a loading overlay,
 * all inflated from one layout, to player events, clicks and console callbacks that all land in
 * this view. A caller must set a BeanVideoInfo (setVideoInfo or switchVideoPlay) before playback,
 * because play, the player callbacks and exit all read it. setVideoPath or setUp loads the URI,
 * onPrepared seeks to the stored start offset, and the buffering-end event then resumes or pauses
 * according to mIsPlaying. While playing, a self-resending handler message refreshes the time
 * labels and seek bar, and a Timer hides the controls five seconds after they appear. When the
 * info marks a teacher, play, pause and seek actions are also sent through SocketOrderManager.
 */
package com.iflytek.mobile.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.BeanSocketEvent;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.mobile.office.student.BeanLibraryMsgInfo;
import com.iflytek.playvideo.R;
import com.iflytek.utils.HttpHelper;

import de.greenrobot.event.EventBus;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnBufferingUpdateListener;
import io.vov.vitamio.MediaPlayer.OnCompletionListener;
import io.vov.vitamio.MediaPlayer.OnErrorListener;
import io.vov.vitamio.MediaPlayer.OnInfoListener;
import io.vov.vitamio.MediaPlayer.OnPreparedListener;
import io.vov.vitamio.widget.VideoView;

import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayView extends RelativeLayout implements
		IConsoleOprationListener, OnCompletionListener, OnErrorListener,
		OnInfoListener, OnPreparedListener, OnBufferingUpdateListener,
		OnClickListener {
	
	private Context mContext = null;
	private View mView = null;
	private VideoPlayConsole mConsole = null;
	private VideoPlayHeader mHeader = null;
	private VideoPlayLoading mLoading = null;
	private VideoView mVideo = null;
	private AudioManager mAudioManager = null;
	int mScreenHeight = 0;
	int mScreenWidth = 0;

	private boolean mIsControlShow = false;
	private Timer mControlTimer = new Timer();
	private boolean mIsFullScreen = false;
	private boolean mIsPlayComplete = false;
	private boolean mIsPlaying = false;
	private boolean isFirstPrepared = true;

	private Uri mUri;
	/**
	 * Static, so one position in milliseconds is shared by every instance of this view; the
	 * progress loop writes it and exit and completion reset it to 0.
	 */
	private static long currentVideoPosition;
	private View mVMask = null;
	private View mVLoadingBgc = null;
	private ImageView mIconCenterPlay = null;
	private boolean hasMeasured = false;
	private int orHeight = 0;
	private int orWidth = 0;
	private String urlPath = "";

	private RelativeLayout mRlVideoMainView = null;
	private RelativeLayout mRlVideoCenterView = null;
	private IFullScreenOpration listen = null;
	private String mCurrentDefinition = "/360p.mp4";
	private boolean mIsVideoPreview = true;

	private String mCurrentToken = "";
	private String mCurrentVideoPath = "";

	private TimerTask timeTask;
	/**
	 * Message 1 hides the console and header; the Timer task posts it from the timer thread so the
	 * view changes run on the thread that created this handler.
	 */
	@SuppressLint("HandlerLeak")
	private Handler controlBarHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				mConsole.setVisibility(View.GONE);
				mHeader.setVisibility(View.GONE);
				mIsControlShow = false;
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Message 1 is the progress loop: each pass copies the player position into the labels and
	 * seek bar, then resends itself with no delay.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// The loop ends as soon as playback completes or stops playing; play and
				// continuePlay restart it.
				if (!mIsPlayComplete && mVideo.isPlaying()) {
					if (null != mVideo)
						currentVideoPosition = mVideo.getCurrentPosition();
					mConsole.setTotalTime(toTime(totalTime));
					mConsole.setCurrentTime(toTime((int) currentVideoPosition));
					mConsole.setSkbVideoProgress((int) currentVideoPosition);
					handler.sendEmptyMessage(1);
				}
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Duration in milliseconds, set in onPrepared and formatted by toTime.
	 */
	private int totalTime = 0;
	private int currentSoundPosition = 0;

	@SuppressLint("HandlerLeak")
	private Handler mHandlerDefinition = new Handler() {
	};

	/**
	 * Inflates the layout into this view and fetches the AudioManager first, because initView
	 * reads the stream volume from it.
	 */
	public VideoPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.include_playview, this);
		mAudioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		initView();
	}

	public void setVideoPath(String urlPath) {
		this.urlPath = urlPath;
		// An empty path shows a toast and hides the loading overlay instead of loading anything.
		if (StringUtils.isEmpty(this.urlPath)) {
			ToastUtil.showShort(mContext, "该视频无法播放");
			mLoading.setVisibility(View.GONE);
			return;
		} else {
			setUp();
		}
	}

	/**
	 * @todo   各类型  例：360P/720P/1080P
	 */
	private void switchDefinition() {
		// In preview mode the definition suffix is appended to the current path; otherwise the
		// path is rebuilt as path + definition + token, e.g. "v" + "/360p.mp4" + "t" gives
		// "v/360p.mp4t".
		urlPath = mIsVideoPreview ? urlPath + mCurrentDefinition : mCurrentVideoPath
				+ mCurrentDefinition + mCurrentToken;
		mVideo.pause();
		mVideo.stopPlayback();
		setUp();

		mLoading.setTvLoadeRate("");
		mLoading.setTvDownLoadeRate("");
		mConsole.setSkbVideoProgress((int) currentVideoPosition);
	}

	/**
	 * @todo 切换视频播放源
	 * 			info       视频信息
	 * 			token	   Token
	 *  		videoPath  视频播放路径
	 */
	public void switchVideoPlay(BeanVideoInfo info,String token,String videoPath) {
		
		mIsVideoPreview = false;
		mCurrentToken = token;
		mCurrentVideoPath = videoPath;
		// Built the same way as in switchDefinition, so the comparison below spots a request for
		// the source already loaded and only shows a toast.
		String srcPath = videoPath + mCurrentDefinition + token;
		
		if (StringUtils.isEqual(urlPath, srcPath)) {
			ToastUtil.showCustom(mContext, "该视频正在播放!");
		} else {
			if(!StringUtils.isEmpty(info.getVideoTitle()))
				mHeader.setTvVideoName(info.getVideoTitle());
			
			mHeader.showCellDiscussion(info.isShowDiscussion());
			
			urlPath = srcPath;
			mVideoInfo = info;
			// Stored length is in seconds and becomes the millisecond offset onPrepared seeks to,
			// e.g. 90 becomes 90000.
			mLastPosition = info.getLength()*1000;
			// Stops the old source, disables the play control until buffering ends, and resets the
			// time label and progress to zero before loading the new URI.
			if (mVideo != null) {

				mVideo.pause();
				mVideo.stopPlayback();
			
				mConsole.setImgPlayResource(R.drawable.play_lit);
				mVMask.setVisibility(View.GONE);
				mIconCenterPlay.setVisibility(View.GONE);
				mConsole.setLiConsolePlayEnable(false);
				mVLoadingBgc.setVisibility(View.VISIBLE);
				mConsole.setTotalTime("00:00/00:00");
				currentVideoPosition = 0;
				mConsole.setSkbVideoProgress((int) currentVideoPosition);
				try {
					setUp();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
	}

	public void setListen(IFullScreenOpration listen) {
		this.listen = listen;
	}


	private void initView() {
		
		mVideo = (VideoView) mView.findViewById(R.id.video_view);
		mConsole = (VideoPlayConsole) mView.findViewById(R.id.videoConsole);
		mLoading = (VideoPlayLoading) mView.findViewById(R.id.videoLoading);
		mHeader = (VideoPlayHeader) mView.findViewById(R.id.videoHeader);
		mRlVideoCenterView = (RelativeLayout) findViewById(R.id.rl_video_center_view);
		mVMask = mView.findViewById(R.id.v_pauseFullView);
		mVLoadingBgc = mView.findViewById(R.id.v_video_bgc);
		mIconCenterPlay = (ImageView) mView.findViewById(R.id.icon_center_play_bt);
		mRlVideoMainView = (RelativeLayout) findViewById(R.id.rl_videoMainView);
		
		ViewTreeObserver vto = mRlVideoMainView.getViewTreeObserver();
		// Records the main view's size from the first pre-draw pass; it samples only while both
		// stored sizes are still zero and always returns true so drawing goes on.
		vto.addOnPreDrawListener(new OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				if (!hasMeasured && (orWidth == 0) && (orHeight == 0)) {
					orWidth = mRlVideoMainView.getWidth();// 获取宽度
					orHeight = mRlVideoMainView.getHeight();// 获取高度

					if (orWidth != 0 && orHeight != 0) {
						hasMeasured = true;
					}
				}
				return true;
			}
		});

		// The volume seek bar spans the music stream's range and starts at its current level.
		int maxSound = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int currentSound = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		mConsole.setSoundMax(maxSound);
		mConsole.setSkbSoundProgress(currentSound);
		mConsole.setSoundLeftVisibility(View.GONE);

		mIconCenterPlay.setOnClickListener(this);
		mRlVideoCenterView.setOnClickListener(this);
		mConsole.setListen(this);
		mHeader.setListen(this);
		// Play stays disabled until the buffering-end event enables it.
		mConsole.setLiConsolePlayEnable(false);
		mHeader.setVisibility(View.GONE);
		
	}
	
	/**
	 * Reports the position before stopping (uploader skips 0), resets the shared position, cancels
	 * the control timer and finishes the host, so the context must be an Activity.
	 */
	public void backExit()
	{
		if(mVideoInfo.isTeacher()){
			SocketOrderManager.closeResource();
		}
		uploader((int)currentVideoPosition);
		mVideo.pause();
		mVideo.stopPlayback();
		currentVideoPosition = 0;
		mControlTimer.cancel();
		((Activity) mContext).finish();
	}

	/**
	 * Shows the video with console and header hidden, hides the full-screen and left volume
	 * controls, and refreshes the total time.
	 */
	public void showFullControlBar() {
		
		mVideo.setVisibility(View.VISIBLE);
		mConsole.setVisibility(View.GONE);
		mHeader.setVisibility(View.GONE);
		mConsole.setSoundLeftVisibility(View.GONE);
		mConsole.setLiFullScreenVisibility(View.GONE);
		mConsole.setCurrentTimeVisibility(View.VISIBLE);
		mConsole.setTotalTime(toTime(totalTime));
	}

	private void playOrReplay() {
		if(mVideoInfo.isTeacher()){
			// Sends the state about to be entered (the negation of the current one) with the
			// position in seconds.
			SocketOrderManager.videoControl(!mVideo.isPlaying(),(mVideo.getCurrentPosition() / 1000f));
		}
		// After completion the player was stopped, so replay reloads the source through setUp with
		// the start offset cleared to zero instead of calling start.
		if (mIsPlayComplete) {
			currentVideoPosition = 0;
			mLastPosition = 0;
			mConsole.setSkbVideoProgress(0);
			mConsole.setTotalTime(toTime((int) mVideo.getDuration()));
			mVMask.setVisibility(View.GONE);
			mIconCenterPlay.setVisibility(View.GONE);
			mVLoadingBgc.setVisibility(View.VISIBLE);
			setUp();
		} else {
			play();
		}
	}

	private void showVideoLoading() {
		mLoading.setVisibility(View.VISIBLE);
	}

	/**
	 * Sets the URI and shows the loading overlay, then registers this view for buffering, info,
	 * completion, error and prepared events.
	 */
	public void setUp() {
		mRlVideoMainView.setVisibility(View.VISIBLE);
		if (StringUtils.isEmpty(urlPath)) {
			mLoading.setVisibility(View.GONE);
			ToastUtil.showShort(mContext, "该视频无法播放！");
			return;
		} else {
			mUri = Uri.parse(urlPath);
			mVideo.setVideoURI(mUri);
			showVideoLoading();

			try {

				mVideo.requestFocus();
				// 监听 loading 进度。
				mVideo.setOnBufferingUpdateListener(this);

				// 获取media info 信息。
				mVideo.setOnInfoListener(this);

				mVideo.setOnCompletionListener(this);

				mVideo.setOnErrorListener(this);

				mVideo.setOnPreparedListener(this);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}



	/**
	 * Cancels any pending hide task first, so each new show restarts the five-second countdown
	 * instead of an older task hiding the bar early.
	 */
	private void showContrlBar() {
			mConsole.setVisibility(View.VISIBLE);
			mHeader.setVisibility(View.VISIBLE);
			mIsControlShow = true;
			if (timeTask != null) {
				timeTask.cancel();
			}
			timeTask = new TimerTask() {
				@Override
				public void run() {
					if (mIsControlShow) {
						Message msg = controlBarHandler.obtainMessage(1);
						controlBarHandler.sendMessage(msg);
					}
				}
			};
			mControlTimer.schedule(timeTask, 5 * 1000);

	}

	/**
	 * Formats milliseconds as mm:ss, or hh:mm:ss once there is an hour, e.g. 3725000 gives
	 * "01:02:05" and 65000 gives "01:05".
	 */
	private String toTime(int time) {

		int totalSeconds = time / 1000;
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		return hours == 0 ? String.format("%02d:%02d", minutes, seconds)
				: String.format("%02d:%02d:%02d", hours, minutes, seconds);
	}

	public void play() {
		mIsPlayComplete = false;
		// mIsPlaying records the intended state, which the buffering-end event restores.
		mIsPlaying = true;
		mVideo.start();
		handler.sendEmptyMessage(1);
		mConsole.setImgPlayResource(R.drawable.pause);
		mVMask.setVisibility(View.GONE);
		mIconCenterPlay.setVisibility(View.GONE);
		// Sent only when the video info marks a teacher.
		if(mVideoInfo.isTeacher())
			SocketOrderManager
					.videoControl(mVideo.isPlaying(),(mVideo.getCurrentPosition() / 1000f));
		if(mVideoInfo.isTeacher()){
			// A second report follows one second later with the position at that moment.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					SocketOrderManager
					.videoSeek((mVideo.getCurrentPosition() / 1000f));
				}
			}, 1000);
		}
	}
	/**
	 * @todo    恢复之前播放进度
	 */
	public void continuePlay() {
		// Unlike play, this leaves mIsPlaying as it is and sends nothing through
		// SocketOrderManager; after completion it does nothing.
		if(!mIsPlayComplete) {
			mVideo.start();
			handler.sendEmptyMessage(1);
			mConsole.setImgPlayResource(R.drawable.pause);
			mVMask.setVisibility(View.GONE);
			mIconCenterPlay.setVisibility(View.GONE);
		}
	}

	public boolean returnVideoIsplaying() {
		return mVideo.isPlaying();
	}

	/**
	 * Clearing mIsPlaying keeps the view paused when a later buffering-end event arrives.
	 */
	public void videoPause() {
		if (mVideo != null) {
			mIsPlaying = false;
			mVideo.pause();
			mConsole.setImgPlayResource(R.drawable.play_lit);
			mVMask.setVisibility(View.VISIBLE);
			mIconCenterPlay.setVisibility(View.VISIBLE);
		}
	}

	public void stopPlayBack() {
		mVideo.stopPlayback();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		mLoading.setTvLoadeRate("" + percent + "%");
	}

	/**
	 * Does not start playback; it records the duration, sizes the seek bar and seeks to
	 * mLastPosition, and the buffering-end event later decides between play and pause.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		
		totalTime = (int) mp.getDuration();
		mConsole.setVideoMax(totalTime);
		mConsole.setTotalTime(toTime(totalTime));
		currentVideoPosition = mLastPosition;
		mp.seekTo(currentVideoPosition);
	}
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			// Pauses the player directly instead of via videoPause, so mIsPlaying still holds the
			// intended state for the buffering-end case.
			if(mp.isPlaying()){
				mVideo.pause();
				mConsole.setLiConsolePlayEnable(false);
				mConsole.setImgPlayResource(R.drawable.play_lit);
				if(mVideoInfo.isTeacher()){
					SocketOrderManager.videoControl(mVideo.isPlaying(),(mVideo.getCurrentPosition() / 1000f));
				}
			}
			mLoading.setBarVideoLoadingVisibility(View.VISIBLE);
			mLoading.setTvLoadeRate("");
			mLoading.setTvDownLoadeRate("");
			mLoading.setVisibility(View.VISIBLE);
			break;
		// Hides the loading cover and returns to whatever mIsPlaying says; before the first play
		// it is false, so a fresh load ends paused with the center play icon shown.
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			mConsole.setLiConsolePlayEnable(true);
			mVLoadingBgc.setVisibility(View.GONE);
			if (mIsPlaying) {
				play();
			} else {
				videoPause();
			}
			mLoading.setBarVideoLoadingVisibility(View.GONE);
			mLoading.setVisibility(View.GONE);
			break;
		case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:
			// extra is shown as the download rate in kb/s.
			mLoading.setTvDownLoadeRate(extra + "kb/s" + "  ");
			break;
		default:
			break;
		}
		// Returning true marks every info event as handled.
		return true;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Stops only when the player reports playing; in every case the overlay hides and a toast
		// is shown, and true marks the error as handled.
		if (mp.isPlaying()) {
			mVideo.pause();
			mVideo.stopPlayback();
		}
		mLoading.setVisibility(View.GONE);
		ToastUtil.showShort(mContext, "该视频解析出错！");
		return true;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Uploads the last position the progress loop stored before resetting it, then posts a
		// study-state update keyed by the cell id on EventBus.
		uploader((int)currentVideoPosition);
		mIsPlayComplete = true;
		currentVideoPosition = 0;
		mConsole.setVisibility(View.GONE);
		mConsole.setImgPlayResource(R.drawable.play_lit);
		mConsole.setLiConsolePlayEnable(false);
		mVMask.setVisibility(View.VISIBLE);
		mIconCenterPlay.setVisibility(View.VISIBLE);
		mVideo.pause();
		mVideo.stopPlayback();
		mEvent = new BeanLibraryMsgInfo();
		mEvent.setKey("KEY_MSG_UPDATE_STUDY_STATE");
		mEvent.setResid(mVideoInfo.getCellId());
		EventBus.getDefault().post(mEvent);
	}

	public void keyVolumeDown() {
		// Reads the level from the seek bar and lowers it one step, stopping at 0 with a toast;
		// the result goes to the music stream and the controls are shown.
		currentSoundPosition = mConsole.getSkbSoundProgress();
		if (currentSoundPosition != 0)
			currentSoundPosition--;
		else
			ToastUtil.showShort(mContext, "音量已调至最小！");
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				currentSoundPosition, 0);
		mConsole.setSkbSoundProgress(currentSoundPosition);

		showContrlBar();
	}

	public void keyVolumeUp() {
		// Raises the seek bar's level by one step, applies it to the music stream and shows the
		// controls.
		currentSoundPosition = mConsole.getSkbSoundProgress();
		currentSoundPosition++;
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				currentSoundPosition, 0);
		mConsole.setSkbSoundProgress(currentSoundPosition);

		showContrlBar();
	}

	@Override
	public void seekBarSoundChange(int soundValue) {
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, soundValue, 0);
	}

	@Override
	public void seekBarVideoChange(int videoValue) {
		mConsole.setCurrentTime(toTime(videoValue));
		mVideo.seekTo(videoValue);
	}

	@Override
	public void seekBarVideoStop(int videoValue) {
		// Only the final drag position is sent, in seconds, e.g. 12500 becomes 12.5.
		if(mVideoInfo.isTeacher())
			SocketOrderManager.videoSeek((videoValue / 1000f));
	}

	/**
	 * A teacher first sends the toggled state, then the view pauses or plays to match.
	 */
	@Override
	public void btnPlayClick() {
		if(mVideoInfo.isTeacher()){
			SocketOrderManager.videoControl(!mVideo.isPlaying(),(mVideo.getCurrentPosition() / 1000f));
		}
		if (mVideo.isPlaying()) {
			videoPause();
		} else {
			play();
		}
	}

	@Override
	public void btnFullScreenClick() {
	
		
	}

	@Override
	public void btnDefinitionClick() {
	}

	@Override
	public void playViewBack() {
		backExit();
	}

	/**
	 * The center icon plays or replays; tapping the video area shows the controls.
	 */
	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.icon_center_play_bt) {
			playOrReplay();
		} else if (v.getId() == R.id.rl_video_center_view) {
			showContrlBar();
		}
	}

	public boolean returnIsComplete() {
		return mIsPlayComplete;
	}
	
	public void setFullScreenHide() {
		mConsole.setFullScreenHide();
	}

	//本次播放时间起点
	int mLastPosition = 0;
	BeanVideoInfo mVideoInfo = null;
	
	/**
	 * Sets the start offset in milliseconds from the length in seconds and fills the header from
	 * the info.
	 */
	public void setVideoInfo(BeanVideoInfo info)
	{
		mVideoInfo = info;
		mLastPosition = info.getLength()*1000;
		if(!StringUtils.isEmpty(info.getVideoTitle()))
			mHeader.setTvVideoName(info.getVideoTitle());
		
		mHeader.showCellDiscussion(info.isShowDiscussion());
	}
	private BeanLibraryMsgInfo mEvent;
	private UpLoadeProgressCallback mUpProgressCallback = new UpLoadeProgressCallback();
	private HttpHelper mHttpHelper = HttpHelper.getInstance();

	/**
	 * A position of 0 is never uploaded; otherwise it is sent with the cell id, user id and upload
	 * URL from the current info.
	 */
	private void uploader(int pos) {
		if (pos != 0) {
			mHttpHelper.uploadeProgress(pos, mVideoInfo.getCellId(),
					mVideoInfo.getUserId(), mVideoInfo.getUploaderUrl(),
					mUpProgressCallback);
		}
	}

	/**
	 * Both results of the upload are ignored.
	 */
	private class UpLoadeProgressCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int responseCode, String responseObject) {
			
		}

		@Override
		public void onFailure(int errorCode, String errorMessage) {

		}
	}

	@Override
	public void toDiscussion() {
		BeanSocketEvent mSocketEvent = new BeanSocketEvent();
		mSocketEvent.setKey("res_jump2_celldiscussion");
		mSocketEvent.setActId(mVideoInfo.getCellId());
		mSocketEvent.setName(mVideoInfo.getVideoTitle());
		EventBus.getDefault().post(mSocketEvent);
	}
}
