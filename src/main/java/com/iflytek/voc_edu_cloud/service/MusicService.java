/*
 * Plays one audio track per bind through a single MediaPlayer and reports its state to subscribers
 * as BeanMusicEvent posts on the default EventBus. onCreate attaches the error, completion and
 * prepared listeners. onBind reads the bundle, derives the stream and cache URLs, plays a cached
 * file if one is found, starts asynchronous preparation through beginPlay, and then starts the
 * polling thread. While the player is prepared and playing, the polling thread posts progress
 * every half second. MusicBinder lets the bound client toggle, seek or stop, and each of these
 * posts a progress event. The polling thread and onDestroy share exists and the player under the
 * service's own lock.
 */
package com.iflytek.voc_edu_cloud.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.iflytek.iclasssx.IClassX_Url;
import com.iflytek.voc_edu_cloud.bean.BeanDownloadInfo;
import com.iflytek.voc_edu_cloud.bean.BeanMusicEvent;
import com.iflytek.voc_edu_cloud.util.AppInitUtil;
import com.iflytek.voc_edu_cloud.util.FileUtil_Voc;
import com.iflytek.voc_edu_cloud.view.DownloadedCacheItemView;

import de.greenrobot.event.EventBus;

import java.io.File;

public class MusicService extends Service {
	private MediaPlayer player;
	/**
	 * Percentage treated as downloaded: 0 when streaming, and set to 100 only when a cached file
	 * is found in onBind.
	 */
	private int downloadedProgress = 0;
	private MusicBinder iBinder;
	/**
	 * Downloaded span in milliseconds, computed in sendPlayerLoaded as downloadedProgress * length
	 * / 100.
	 */
	private int downloadLength = 0;

	public static final String MUSIC_SERVICE_EVENT_KEY_PLAYER_LOADED = "music_service_event_key_player_loaded";
	public static final String MUSIC_SERVICE_EVENT_KEY_PLAY_PROGRESS = "music_service_event_key_play_progress";
	public static final String MUSIC_SERVICE_EVENT_KEY_PLAYER_ERROR = "music_service_event_key_player_error";
	public static final String MUSIC_SERVICE_EVENT_KEY_DOWNLOAD_PROGRESS = "music_service_event_key_download_progress";

	public MusicService() {
		player = new MediaPlayer();
	}

	boolean downloaded = false;
	/**
	 * These flags are volatile because the polling thread reads them while the main thread writes
	 * them.
	 */
	volatile boolean exists = true;
	volatile boolean canPlay = false;
	volatile boolean isPlaying = false;
	int seekPosition = 0;
	int lastPosition = 0;
	int length = 0;
	String url = "";
	String desPath;

	/**
	 * Each poll takes the same lock that onDestroy holds while clearing exists and releasing the
	 * player, so a poll cannot call a released player.
	 */
	Thread thread = new Thread(new Runnable() {

		@Override
		public void run() {
			while (exists) {
				try {
					synchronized (MusicService.this) {
						if (exists && canPlay && isPlaying && player.isPlaying()) {
							sendPlayInfo(-1);
						}
					}

					// The sleep runs outside the synchronized block, so onDestroy never waits up
					// to half a second for the lock.
					Thread.sleep(500);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	});

	public class MusicBinder extends Binder {
		/**
		 * Toggles between pause and start. isPlaying mirrors the user's choice, so the polling
		 * thread posts only after playback has been started.
		 */
		public void play() {
			if (player.isPlaying()) {
				player.pause();
				isPlaying = false;
			} else {
				player.start();
				isPlaying = true;
			}

			sendPlayInfo(-1);
		}

		/**
		 * pos is in milliseconds, the same unit as getDuration and getCurrentPosition.
		 */
		public void seek(int pos) {
			player.seekTo(pos);
			sendPlayInfo(-1);
		}

		public void stop() {
			isPlaying = false;
			player.stop();
			sendPlayInfo(-1);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Cleared so that no stale duration from an earlier bind is reported before onPrepared
		// sets it again.
		length = 0;
		Bundle bundle = intent.getBundleExtra("key_jump2_music_play_bundle");
		downloaded = bundle.getBoolean("key_jump2_music_play_downloaded", false);
		url = bundle.getString("zhijiaoyunjump2musicplayurl");
		String resId = bundle.getString("zhijiaoyunjump2richttextresid");
		String downloadUrl = url;

		// For cached tracks, the stream URL is the given URL without "/download". Otherwise,
		// ".../file.mp3" gives downloadUrl ".../download", which holds no ".mp3" and so maps back
		// to ".../file.mp3", and url stays unchanged.
		if (downloaded) {
			url = url.replace("/download", "");
		} else {
			// 1. .../annotation/file/{id}/file.mp3
			// 2. .../annotation/file/{id}/download

			downloadUrl = url.replace("/file.mp3", "/download");

			if (!downloadUrl.contains(".mp3")) {
				downloadUrl = downloadUrl.replace("/download", "/file.mp3");
			} else {
				url = downloadUrl.replace("/download", "");
			}
		}

		// The cache directory is created before any cache path under it is built or checked.
		File dir = new File(IClassX_Url.VIDEO_CACHE);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		if (downloaded) {
			// The cache file name is the MD5 of the download URL with any query string removed, so
			// ".../download?x=1" and ".../download" share one file.
			desPath = IClassX_Url.VIDEO_CACHE + File.separator + AppInitUtil.getMd5(downloadUrl.split("\\?")[0]);
			File file = new File(desPath);
			// Progress 100 makes the loaded event report the whole duration as downloaded, and
			// playback uses the local path.
			if (file.exists()) {
				// 设置进度信息
				downloadedProgress = 100;
				beginPlay(desPath);
			} else {
				// The cached file is missing, so the matching download record is deleted. Only if
				// that succeeds is the cache entry, keyed by the MD5 of the full URL, removed.
				// Playback then streams with downloaded set to false, so events are marked online.
				BeanDownloadInfo beanDownloadInfo = new BeanDownloadInfo();
				beanDownloadInfo.setUrlString(downloadUrl);
				beanDownloadInfo.setResId(resId);
				boolean isSuccess= DownloadedCacheItemView.deleteDownloadInfo(beanDownloadInfo);
				if(isSuccess){
					FileUtil_Voc.deletVideo(AppInitUtil.getMd5(downloadUrl));
				}
				downloaded = false;
				beginPlay(url);
			}
		} else {
			beginPlay(url);
		}

		// Starts the progress poller after preparation has been requested. It returns the binder
		// that onCreate built.
		thread.start();// 启动更新线程
		return iBinder;
	}

	/**
	 * reset() makes setDataSource legal from any earlier state. prepareAsync returns at once, and
	 * onPrepared sets canPlay. Failures are printed and posted as an error event, and canPlay stays false.
	 */
	public void beginPlay(String url) {
		try {
			player.reset();
			player.setDataSource(url);
			player.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			sendMusicError();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the polling thread can start, because the thread loops only while this is
		// true.
		exists = true;
		iBinder = new MusicBinder();

		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				sendMusicError();
				// Returning false from onError makes MediaPlayer also call the completion
				// listener.
				return false;
			}
		});
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// Only local playback posts a final position, equal to the full length, so the UI
				// ends exactly at the duration. Streamed playback posts nothing here.
				if (downloaded) {
					sendPlayInfo(length);
				}

			}
		});
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				// canPlay gates every sendPlayInfo call. Until this runs, no progress events are
				// sent.
				canPlay = true;
				length = player.getDuration();
				sendPlayerLoaded();
			}
		});

	}

	@Override
	public void onDestroy() {
		synchronized (this) {
			exists = false;

			if (player != null) {
				player.release();
			}
		}
		super.onDestroy();
	}

	private void sendMusicError() {
		BeanMusicEvent event = new BeanMusicEvent();
		event.setKey(MUSIC_SERVICE_EVENT_KEY_PLAYER_ERROR);

		EventBus.getDefault().post(event);
	}

	private void sendPlayerLoaded() {
		// Multiplying before dividing keeps integer precision. For example, 100 * 245000 / 100
		// gives 245000, while a stream gives 0.
		downloadLength = downloadedProgress * length / 100;

		BeanMusicEvent event = new BeanMusicEvent(MUSIC_SERVICE_EVENT_KEY_PLAYER_LOADED, length, player.getCurrentPosition(), downloadLength, player.isPlaying());
		event.setOnline(!downloaded);

		EventBus.getDefault().post(event);
	}

	private void sendPlayInfo(int currentResetPosition) {

		// Nothing is posted before preparation completes or after onDestroy.
		if (canPlay && exists) {
			try {
				int currentPosition = 0;

				// Any value of 0 or less means "read the player", so -1 is the normal argument. A
				// positive value overrides the position, as on completion.
				if (currentResetPosition <= 0) {
					currentPosition = player.getCurrentPosition();
				} else {
					currentPosition = currentResetPosition;
				}

				BeanMusicEvent event = new BeanMusicEvent(MUSIC_SERVICE_EVENT_KEY_PLAY_PROGRESS, length, currentPosition, downloadLength, player.isPlaying());
				EventBus.getDefault().post(event);
			} catch (Exception e) {
				// An exception from a player call is printed, and no event is posted for that
				// tick.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Converts milliseconds to mm:ss, or to hh:mm:ss from one hour up. For example, 125000 gives
	 * "02:05", and 3725000 gives 62 minutes, which becomes "01:02:05".
	 */
	public static String getTimeString(int time) {
		int second = time / 1000 % 60;
		int minute = time / 1000 / 60;
		String firstHalf = "%s:%s:%s";

		if (minute >= 60) {
			int hour = minute / 60;
			minute = minute % 60;
			return String.format(firstHalf, getNumberString(hour), getNumberString(minute), getNumberString(second));
		} else {
			firstHalf = "%s:%s";
			return String.format(firstHalf, getNumberString(minute), getNumberString(second));
		}
	}

	public static String getNumberString(int number) {
		// Pads to at least two digits without truncating: 7 gives "07", and 123 gives "123".
		return number >= 10 ? "" + number : "0" + number;
	}
}
