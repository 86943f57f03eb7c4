/*
 * Floats text messages across the view. Each call builds a single-line TextView with a random
 * colour, sp size and speed, puts it at a random top margin, and animates translationX from the
 * right edge until it is fully past the left edge, then removes it. Messages are independent, so
 * several can be on screen and overlap.
 */
package com.iflytek.voc_edu_cloud.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.voc_edu_cloud.bean.BarrageItem;

import java.util.Random;

/**
 * 弹幕：每条消息一行文字，从右边进入，匀速移到左边外面后移除。
 * 颜色、字号、速度、所在高度随机。
 */
public class BarrageView extends RelativeLayout {

    /**
     * Each message takes one of these colours, picked uniformly.
     */
    private static final int[] TEXT_COLORS = {Color.BLUE, Color.GREEN, Color.RED, Color.MAGENTA,
            0xFFFF8800, 0xFF00AACC};
    private static final int MIN_TEXT_SIZE_SP = 14;
    private static final int MAX_TEXT_SIZE_SP = 20;
    /** 移动速度，像素/秒 */
    private static final int MIN_SPEED = 150;
    /**
     * Speed is drawn from MIN_SPEED to MAX_SPEED inclusive, so the duration also grows with the
     * view width.
     */
    private static final int MAX_SPEED = 300;

    private Random mRandom = new Random();

    public BarrageView(Context context) {
        super(context);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 发一条弹幕
     */
    public void setMessage(String text) {
        final BarrageItem item = new BarrageItem();
        item.text = text;
        item.textColor = TEXT_COLORS[mRandom.nextInt(TEXT_COLORS.length)];
        item.textSize = MIN_TEXT_SIZE_SP + mRandom.nextInt(MAX_TEXT_SIZE_SP - MIN_TEXT_SIZE_SP + 1);
        item.moveSpeed = MIN_SPEED + mRandom.nextInt(MAX_SPEED - MIN_SPEED + 1);
        item.textView = new TextView(getContext());
        item.textView.setText(item.text);
        item.textView.setTextColor(item.textColor);
        item.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
        item.textView.setSingleLine(true);
        // UNSPECIFIED specs measure the full text width before layout; the travel distance and end
        // position need that width.
        item.textView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        item.textMeasuredWidth = item.textView.getMeasuredWidth();
        // 在可见高度内随机一行
        int range = getHeight() - item.textView.getMeasuredHeight();
        // nextInt needs a positive bound, so a view shorter than the text, or not yet laid out,
        // puts the message at the top.
        item.verticalPos = range > 0 ? mRandom.nextInt(range) : 0;

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.topMargin = item.verticalPos;
        addView(item.textView, params);

        // 从右边外面移到左边外面，移出后删除
        int distance = getWidth() + item.textMeasuredWidth;
        ObjectAnimator anim = ObjectAnimator.ofFloat(item.textView, "translationX", getWidth(),
                -item.textMeasuredWidth);
        // Duration is distance over speed in ms; e.g. a 1080 px view, 200 px text and 200 px/s
        // give 1280*1000/200 = 6400 ms.
        anim.setDuration(distance * 1000L / item.moveSpeed);
        anim.setInterpolator(new LinearInterpolator());
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the view at the end keeps finished messages from piling up as children.
                removeView(item.textView);
            }
        });
        anim.start();
    }
}
