/*
 * Forwards only user-made volume seek bar changes to seekBarSoundChange; changes from setProgress
 * and the start and stop of a drag are ignored.
 */
package com.iflytek.mobile.video;

import android.widget.SeekBar;

public class VideoPlaySoundSeekBarListener implements SeekBar.OnSeekBarChangeListener{

	private IConsoleOprationListener listen = null;
	
	public void setListen(IConsoleOprationListener listen) {
		this.listen = listen;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// fromUser filters out updates made from code, such as
		// VideoPlayConsole.setSkbSoundProgress, so they do not loop back as volume changes.
		if (fromUser){
			if(null != listen){
				listen.seekBarSoundChange(progress);
			}
		}
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

}
