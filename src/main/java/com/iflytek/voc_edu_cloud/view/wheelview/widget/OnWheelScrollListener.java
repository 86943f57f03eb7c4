/*
 * Callback pair marking when a wheel's scrolling starts and finishes.
 */
package com.iflytek.voc_edu_cloud.view.wheelview.widget;

import com.iflytek.view.wheelview.widget.WheelView;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);
	void onScrollingFinished(WheelView wheel);
}
