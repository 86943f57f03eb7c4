/*
 * Adds no behaviour of its own: all three constructors pass straight to MenuGridView, so the
 * report grid measures and lays out exactly as that class does.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 答题报告里的题号网格，放在ScrollView里，全部行都显示（测量方式同MenuGridView）。
 */
public class CustomGridView extends MenuGridView {

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
