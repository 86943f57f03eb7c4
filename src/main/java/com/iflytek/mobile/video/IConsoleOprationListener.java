/*
 * Console callbacks to the playing screen; ActivityMcvPlayer acts only on seekBarVideoChange and
 * leaves the rest empty.
 */
package com.iflytek.mobile.video;

public interface IConsoleOprationListener {
    void seekBarVideoStop(int progress);
	void seekBarVideoChange(int progress);
	void seekBarSoundChange(int progress);
	void playViewBack();
	void btnPlayClick();
	void btnFullScreenClick();
	void btnDefinitionClick();
	void toDiscussion() ;
}
