/*
 * Page switcher driven by ActivityMcvPlayer; McvOfficeControl implements it by loading the page's
 * image.
 */
package com.iflytek.mobile.video;

public interface IMcvPlayerControl {
	public void switchPage(int page, int anim);
}
