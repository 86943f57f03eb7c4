/*
 * Loading callbacks sent by McvOfficeControl around each page image load; loadEnd carries the page
 * that loaded.
 */
package com.iflytek.mobile.video;

public interface IMcvPlayerInfo {
	public void loadStart();
	
	public void loadEnd(int page);
}
