package com.iflytek.view.wheelview.widget;

/**
 * 进入Wheel变化侦听器（WheelView，WheelView）
 */
public interface OnWheelChangedListener {
	/**
	 * 回调进入WheelView变化
	 * 
	 * @param wheel 车轮视图，其在改变
	 * @param oldValue 旧的值
	 * @param newValue 新价值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
