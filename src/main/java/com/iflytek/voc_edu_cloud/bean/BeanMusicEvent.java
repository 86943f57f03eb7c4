/*
 * Carries one playback snapshot as plain serializable fields: a key, the total length, the current
 * position, the buffered position, and the playing and online flags, using the millisecond units
 * given in the field comments. The five-argument constructor fills most values, and only key and
 * the online flag can be changed afterwards through setters.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * MusicService 通过 EventBus 发出的播放状态，key 区分事件。
 */
public class BeanMusicEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	private String key;
	/**
	 * 音频总时长（毫秒）
	 */
	private int length;
	/**
	 * 当前播放位置（毫秒）
	 */
	private int position;
	/**
	 * 已缓冲到的位置（毫秒）
	 */
	private int downloadedPosition;
	private boolean isPlaying;
	/**
	 * 是否在线播放（未下载到本地）
	 */
	private boolean isOnline;

	public BeanMusicEvent() {
	}

	/**
	 * Sets every field except isOnline, which stays false until setOnline is called.
	 */
	public BeanMusicEvent(String key, int length, int position, int downloadedPosition, boolean isPlaying) {
		this.key = key;
		this.length = length;
		this.position = position;
		this.downloadedPosition = downloadedPosition;
		this.isPlaying = isPlaying;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getLength() {
		return length;
	}

	public int getPosition() {
		return position;
	}

	public int getDownloadedPosition() {
		return downloadedPosition;
	}

	public boolean isPlaying() {
		return isPlaying;
	}

	public boolean isOnline() {
		return isOnline;
	}

	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}
}
