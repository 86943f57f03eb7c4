/*
 * Callback given the wheel and its value before and after a change.
 */
package com.iflytek.voc_edu_cloud.view.wheelview.widget;

import com.iflytek.view.wheelview.widget.WheelView;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
