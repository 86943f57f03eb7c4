/*
 * Holds one scrolling comment's text, colour, size, speed, vertical position, view and measured
 * width.
 */
package com.iflytek.voc_edu_cloud.bean;

import android.widget.TextView;

/**
 * 封装弹幕信息 弹幕item bean
 */

public class BarrageItem {

    public String text;
    public int textColor;
    public int textSize;
    public int moveSpeed;
    public int verticalPos;
    public TextView textView;
    public int textMeasuredWidth;

}
