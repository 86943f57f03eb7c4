/*
 * Forwards user drags on the position seek bar: each step during the drag goes to
 * seekBarVideoChange, and the final position on release goes to seekBarVideoStop. Progress set
 * from code is not forwarded.
 */
package com.iflytek.mobile.video;

import android.widget.SeekBar;

/**
 * 视频播放进度调节条监听器
 * 
 */
public class VideoPlayVideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	private IConsoleOprationListener listen = null;

	public void setListen(IConsoleOprationListener listen) {
		this.listen = listen;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser){
			if(null != listen){
				listen.seekBarVideoChange(progress);
			}
		}
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (null != listen){
			// Reports the position at release time, so the listener receives the final value once,
			// even after many intermediate change calls.
			listen.seekBarVideoStop(seekBar.getProgress());
		}
	}

}
