/*
 * Two callbacks, each given an orientation value, for showing or hiding a page's top area.
 */
package com.iflytek.mobile.video;

public interface IFullScreenOpration {
	void pageTopVisible(int orientation);
	void pageTopGone(int orientation);
}
