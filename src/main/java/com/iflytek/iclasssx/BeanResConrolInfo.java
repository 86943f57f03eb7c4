/*
 * Playback state holder: total and current position as strings, a pause flag and a can-play flag,
 * all with plain accessors.
 */
package com.iflytek.iclasssx;

public class BeanResConrolInfo {
    //视频总时长
    private String videoDuration;
    //当前播放的时间点
    private String currentVideoDuration;
    //是否暂停
    private boolean videoPause;
    //是否能够播放
    private boolean isCanPlay = false;

    /**
     * Durations are kept as text, and no parsing or format check happens here.
     */
    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public boolean isVideoPause() {
        return videoPause;
    }

    public void setVideoPause(boolean videoPause) {
        this.videoPause = videoPause;
    }

    public String getCurrentVideoDuration() {
        return currentVideoDuration;
    }

    public void setCurrentVideoDuration(String currentVideoDuration) {
        this.currentVideoDuration = currentVideoDuration;
    }

    /**
     * isCanPlay starts false and videoPause defaults to false, so a new instance reads as not
     * playable and not paused.
     */
    public boolean isCanPlay() {
        return isCanPlay;
    }

    public void setCanPlay(boolean canPlay) {
        isCanPlay = canPlay;
    }
}
