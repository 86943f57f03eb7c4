/*
 * Plays a recorded lesson by running its audio through a MediaPlayer while an ImagePaintView shows
 * the page image and replays pen strokes described by the JSON "stoke" recording. onCreate binds
 * the views and then waits for the paint view's first global layout before it parses the recording
 * and wires the console. A seek-bar change moves the audio and scans the page-time, page-operate
 * and per-page paint arrays. From them it rebuilds the page, animation and strokes for that
 * moment, then either redraws or asks the IMcvPlayerControl to switch pages. The control reports
 * image loads back through loadStart and loadEnd, which pause the audio during a load and resume
 * it if it had been playing.
 */
package com.iflytek.mobile.video;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.iflytek.elpmobile.utils.NetworkUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.app.BaseActivity;
import com.iflytek.iclasssx.BeanMcvInfo;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.playvideo.R;
import com.iflytek.utils.RecordVideoManager;
import com.iflytek.view.ImagePaintView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;

public class ActivityMcvPlayer extends BaseActivity implements IMcvPlayerInfo {
	private JsonObject pages;
	private JSONArray pageTimes;
	private JSONArray pageOperates;
	private JSONArray pagePaints;
	/**
	 * Parsed recording; its "pages" object holds the pageTime and pageOperate arrays plus one
	 * paint array per page name.
	 */
	private JsonObject stoke;
	private BeanMcvInfo videoInfo;
	private MediaPlayer mediaPlayer;
	private ImagePaintView mPaintView;
	private FrameLayout webViewLayout;
	/**
	 * Total length from the recording, treated as milliseconds by getTimeString and used as the
	 * seek bar maximum.
	 */
	private int length;
	private Timer pageTimer = new Timer();
	private Timer paintTimer = new Timer();
	private Timer operateTimer = new Timer();
	private JSONArray paintPaths;
	/**
	 * Index of the last pageTime entry that starts before the latest seek target.
	 */
	private int pageInTime;
	/**
	 * Index of the paint entry at which getPaints stopped, or the last index scanned.
	 */
	private int paintInPage = 0;
	/**
	 * Index within the current stroke's paths at which points stopped.
	 */
	private int pointInPaint = 0;
	private int operateInTime;

	private List<ImagePaintView.PaintPoints> currentPaints;
	private ImagePaintView.PaintPoints currentPaint;
	private int currentPage;
	private int currentAnim;
	private VideoPlayLoading loadingView;
	private boolean isLoading;
	private VideoPlayConsole playConsole;
	private VideoPlayHeader playHeader;
	private int angle;
	private float scale;
	private float left;
	private float top;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NetworkUtils.onInitActivity(this);
		setContentView(R.layout.activity_mcv_player);
		videoInfo = (BeanMcvInfo) getIntent().getSerializableExtra("JUMP2MCVPLAYER_INFO");
		initView();

		// Global layout fires repeatedly, so the listener removes itself to make initPlayer and
		// initPlayerEvent run once.
		ViewTreeObserver vto = mPaintView.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				mPaintView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				initPlayer();
				initPlayerEvent();
			}
		});
	}

	@Override
	public void initView() {
		mPaintView = (ImagePaintView) findViewById(R.id.mcv_paintview);
		webViewLayout = (FrameLayout) findViewById(R.id.webview_layout);
		loadingView = (VideoPlayLoading) findViewById(R.id.videoLoading);
		playConsole = (VideoPlayConsole) findViewById(R.id.videoConsole);
		playHeader = (VideoPlayHeader) findViewById(R.id.videoHeader);
		mVLoadingBgc = findViewById(R.id.v_video_bgc);
		playImg = findViewById(R.id.icon_center_play_bt);
		pauseColor = findViewById(R.id.v_pauseFullView);
		
		playConsole.setSoundLeftVisibility(View.GONE);
		playConsole.setLiFullScreenVisibility(View.GONE);
		playConsole.setCurrentTimeVisibility(View.VISIBLE);
		
		mediaPlayer = new MediaPlayer();

	}
	/**
	 * Must run after initPlayer, because length is only read from the recording there; called
	 * earlier, the seek bar maximum would be 0.
	 */
	public void initPlayerEvent () {
		playConsole.setVideoMax(length);
		playConsole.setTotalTime(getTimeString(length));
		mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
			
			@Override
			public void onSeekComplete(MediaPlayer mp) {
			}
		});
		playConsole.setListen(new IConsoleOprationListener() {
			@Override
			public void toDiscussion() {
			}
			@Override
			public void seekBarVideoStop(int progress) {
			}
			
			// Each change rebuilds the whole page and stroke state for the new position, not just
			// the audio position.
			@Override
			public void seekBarVideoChange(int progress) {
				playConsole.setCurrentTime(getTimeString(progress));
				try {
					seek(progress);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void seekBarSoundChange(int progress) {
				
			}
			
			@Override
			public void playViewBack() {
				
			}
			
			@Override
			public void btnPlayClick() {
			}
			
			@Override
			public void btnFullScreenClick() {
				
			}
			
			@Override
			public void btnDefinitionClick() {
				
			}
		});
	}
	/**
	 * Splits milliseconds into hours, minutes and seconds, dropping the hour field when it is
	 * zero. Example: 3725000 gives 3725 s, h = 1, p = 125 / 60 = 2, cs = 5, so "01:02:05"; 65000
	 * gives "01:05".
	 */
	private String getTimeString (int ntime){
		String timeStr = "";
		int pCln = 60;
		int hCln = pCln * 60;
		
		int cs = ntime/1000;
		int h =  cs/hCln;
		int p = (cs % hCln)/pCln;
		cs = cs % hCln % pCln;
		
		if (0 == h) {
			timeStr = String.format("%02d:%02d", p, cs);
		} else {
			timeStr = String.format("%02d:%02d:%02d", h, p, cs);
		}
		
		return timeStr;
	}

	private void initPlayer() {
		// Only local recordings get an audio data source here; prepareAsync returns at once and
		// the player is prepared in the background.
		if (videoInfo.isLocal()) {
			try {
				mediaPlayer.setDataSource(videoInfo.getAudioPath());
				mediaPlayer.prepareAsync();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			// Any JSONException while reading the recording shows a toast and closes the activity.
			stoke = new JsonObject(videoInfo.getStoke());

			String typeStr = stoke.optString("type");
			int first = stoke.optInt("first");
			int anim = 0;
			length = stoke.optInt("length");
			int width = stoke.optInt("width");
			int height = stoke.optInt("height");
			mPaintView.setRecordScreen(width, height);

			pages = stoke.optJsonObject("pages");
			pageTimes = pages.optJSONArray("pageTime");
			pageOperates = pages.optJSONArray("pageOperate");

			String url;
			// For remote recordings the url must be stored before McvOfficeControl is built, since
			// its constructor reads the resource path.
			if (!videoInfo.isLocal()) {
				url = stoke.optString("url");
				videoInfo.setResourcePath(url);
			}

			RecordVideoManager.RecordType type = RecordVideoManager.RecordType.valueOf(typeStr);
			videoInfo.setType(type);
			switch (type) {
			// h5 recordings leave playerControl null, so no first page is switched to.
			case h5:
				break;
			case ppt:
			case img:
				playerControl = new McvOfficeControl(mPaintView, videoInfo, this);
				break;
			default:
				ToastUtil.showShort(this, "没有这种类型的微课");
				finish();
				break;
			}
			// Shows the recording's first page with animation 0.
			if (playerControl != null) {
				playerControl.switchPage(first, anim);
			}
		} catch (JSONException e) {
			ToastUtil.showShort(this, "录制微课不完正");
			finish();
		}
		
	}

	@Override
	public void initTopView() {
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Timers are cancelled and the player released before the base teardown.
		pageTimer.cancel();
		paintTimer.cancel();
		operateTimer.cancel();
		mediaPlayer.release();
		super.onDestroy();
	}

	private IMcvPlayerControl playerControl;
	private View playImg;
	private View pauseColor;
	private boolean playingLoading = false;
	private View mVLoadingBgc;

	@Override
	public void loadStart() {
		// Disables the play button while a page image loads and remembers if audio was playing so
		// loadEnd can restart it.
		isLoading = true;
		playConsole.setLiConsolePlayEnable(!isLoading);
		if (mediaPlayer.isPlaying()) {
			playingLoading = true;
			pause();
		}
	}

	@Override
	public void loadEnd(int page) {
		isLoading = false;
		// currentPage is set only when a load finishes; seek compares against it to choose redraw
		// over page switch.
		currentPage = page;
		loadingView.setVisibility(View.GONE);
		mVLoadingBgc.setVisibility(View.GONE);
		
		playConsole.setLiConsolePlayEnable(!isLoading);
		if (playingLoading) {
			playingLoading = false;
			start();
		}
	}

	public void start() {
		mediaPlayer.start();
	}

	public void pause() {
		mediaPlayer.pause();
		pageTimer.cancel();
		paintTimer.cancel();
		operateTimer.cancel();
	}

	public void selectPage() {
		long time = mediaPlayer.getCurrentPosition();
	}

	/**
	 * Moves audio to the target, then finds the page and animation in effect at that time and
	 * rebuilds the strokes drawn so far. Entries with time below the target count as already
	 * played.
	 */
	public void seek(int length) throws JSONException {
		mediaPlayer.seekTo(length);
		JsonObject page;
		int time;
		String pageName;
		pageInTime = 0;
		// Stays 1 when no pageTime entry starts before the target.
		int pageIndex = 1;
		int i = 0;
		for (; i < pageTimes.length(); i++) {
			page = new JsonObject(pageTimes.optJSONObject(i));
			time = page.optInt("time");
			pageName = page.optString("page");
			if (time >= length)
				break;
			pageInTime = i;
			// the page number follows a five-character prefix in the page name
			pageIndex = Integer.parseInt(pageName.substring(5));
			pagePaints = pages.optJSONArray(pageName);
		}
		operateInTime = 0;
		JsonObject operate = null;
		int animIndex = 0;
		// Stops at the first operation at or after the target and takes its animation. Example:
		// operations at 1000 and 5000 with target 3000 break at i = 1, so animIndex is the second
		// entry's animation and operateInTime is 0.
		for (i = 0; i < pageOperates.length(); i++) {
			operate = new JsonObject(pageOperates.getJSONObject(i));
			time = operate.optInt("time");
			if (time >= length) {
				animIndex = operate.optInt("animation");
				break;
			}
			operateInTime = i;
		}
		if (operate != null && i == pageOperates.length()) {
			operate.optString("type");
		}
		try {
			getPaints(length);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Same page and animation means only the strokes change, so the view is redrawn without
		// reloading the image; currentAnim is updated at once, currentPage only in loadEnd.
		if (currentPage == pageIndex && currentAnim == animIndex) {
			paintReload();
		} else {
			playerControl.switchPage(pageIndex, animIndex);
			currentAnim = animIndex;
		}

	}
	
	public void paintReload() {
		mPaintView.reload(currentPaints);
	}

	/**
	 * Replays the current page's paint entries whose time is below the target into currentPaints.
	 * It first resets the rotate and scale state to angle 0, scale 1, offset 0,0; with no paint
	 * array for the page the list stays empty.
	 */
	public void getPaints(final int length) throws JSONException {
		currentPaints = new ArrayList<ImagePaintView.PaintPoints>();
		paintInPage = 0;
		angle = 0;
		scale = 1;
		left = 0;
		top = 0;
		if (pagePaints == null)
			return;
		JsonObject paintObj;
		paint: for (int i = 0; i < pagePaints.length(); i++) {
			paintObj = new JsonObject(pagePaints.optJSONObject(i));
			int time = paintObj.optInt("time");
			paintInPage = i;
			paintPaths = null;
			pointInPaint = 0;
			if (time >= length)
				break paint;
			String type = paintObj.optString("type");
			// A pen entry starts a new stroke at its first path point; each path point is an array
			// of time, x and y.
			if ("pen".equals(type)) {
				int width = paintObj.optInt("width");
				int color = Color.parseColor(paintObj.optString("color"));
				paintPaths = paintObj.optJSONArray("paths");
				JSONArray pointObj = paintPaths.optJSONArray(0);
				ImagePaintView.PointFo point = mPaintView.new PointFo(pointObj.optDouble(1), pointObj.optDouble(2));
				currentPaint = mPaintView.new PaintPoints(width, color, point);
				currentPaints.add(currentPaint);

				// True means the target falls inside this stroke, so scanning ends with the stroke
				// kept partly drawn.
				if (points(i, length))
					break paint;
				continue paint;
			}
			if ("rotate".equals(type)) {
				top = (float) paintObj.optDouble("top");
				left = (float) paintObj.optDouble("left");
				scale = (float) paintObj.optDouble("scale");
				angle = paintObj.optInt("angle");
				continue paint;
			}
			if ("scale".equals(type)) {
				top = (float) paintObj.optDouble("top");
				left = (float) paintObj.optDouble("left");
				scale = (float) paintObj.optDouble("scale");
				continue paint;
			}
			// Removes the most recent stroke, ignored when none remain.
			if ("cancel".equals(type)){
				int size = currentPaints.size();
				if (size>0) {
					currentPaints.remove(size -1);
				}
				continue paint;
			}

			if ("clear".equals(type)){
				currentPaints.clear();
			}
		}

	}

	// Adds the points drawn before the given time; returns true once a later point is reached.
	private boolean points(int i, int length) throws JSONException {
		JSONArray pointObj;
		// Starts at 1 because point 0 already opened the stroke in getPaints.
		for (int j = 1; j < paintPaths.length(); j++) {
			pointObj = paintPaths.optJSONArray(j);

			int pointTime = pointObj.optInt(0);

			pointInPaint = j;
			if (pointTime >= length)
				return true;
			ImagePaintView.PointFo point = mPaintView.new PointFo(pointObj.optDouble(1), pointObj.optDouble(2));
			currentPaint.addPoint(point);
		}
		return false;
	}

}
