/*
 * Callback to switch playback to another video, given its info, cell id and user id.
 */
package com.iflytek.mobile.video;

public interface IDirSwitchPlayVideoListener {
	void switchVideo(BeanVideoInfo videoInfo, String cellId, String userId);
}
