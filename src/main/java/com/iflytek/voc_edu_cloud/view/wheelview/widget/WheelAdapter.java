/*
 * Supplies a wheel's item count, its item text by index and a maximum length.
 */
package com.iflytek.voc_edu_cloud.view.wheelview.widget;

public interface WheelAdapter {
	public int getMaximumLength();

	public int getItemsCount();

	public String getItem(int index);
}
