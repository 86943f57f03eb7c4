/*
 * Plays one audio source at a time through a single static MediaPlayer shared by every caller.
 * playSound creates the player on first use or resets it, then prepares it asynchronously and
 * starts playback once it is prepared. pause and resume track whether they themselves stopped
 * playback, and release frees the player so the next playSound creates a new one.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 语音播放（全局一个MediaPlayer）
 */
public class MediaManager {

	private static MediaPlayer mMediaPlayer;

	/** 是否因pause而暂停 */
	private static boolean isPause;

	/**
	 * 播放url（本地路径或网络地址），播放完回调onCompletionListener；再次调用时先停掉上一个
	 */
	public static void playSound(String url, MediaPlayer.OnCompletionListener onCompletionListener) {
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					mMediaPlayer.reset();
					return false;
				}
			});
		} else {
			// Reset stops the previous clip and returns the player to the idle state, which
			// setDataSource requires.
			mMediaPlayer.reset();
		}
		isPause = false;
		try {
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setOnCompletionListener(onCompletionListener);
			mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
			mMediaPlayer.setDataSource(url);
			mMediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			mMediaPlayer.reset();
			// A source that cannot be set up still reports completion, so the caller's completion
			// handling runs either way.
			if (onCompletionListener != null) {
				onCompletionListener.onCompletion(mMediaPlayer);
			}
		}
	}

	public static void pause() {
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			isPause = true;
		}
	}

	public static void resume() {
		// Resumes only playback that pause stopped; a clip that finished or never started is left
		// alone.
		if (mMediaPlayer != null && isPause) {
			mMediaPlayer.start();
			isPause = false;
		}
	}

	public static void release() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}
}
