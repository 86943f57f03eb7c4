package com.iflytek.view.wheelview.widget;

/**
 * 车轮滚动侦听器
 */
public interface OnWheelScrollListener {
    /**
     * 回调函数的，被称为滚动时开始
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * 当滚动结束时的回调
     */
    void onScrollingFinished(WheelView wheel);
}
