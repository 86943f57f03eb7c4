/*
 * An EditText that draws an underline across its full width after the normal drawing, using a
 * 2-pixel black stroke unless setUnderLineColor changes the colour.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class UnderLineEditText extends EditText {

	/**
	 * 画笔
	 */
	private Paint mPaint;

	public UnderLineEditText(Context context) {
		super(context);
		initPant();
	}

	public UnderLineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPant();
	}

	/**
 * 效果：设置下划线Paint
 *
 */
	public void initPant() {
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(2f);
		mPaint.setColor(Color.BLACK);
	}

	/**
	 * 效果：设置下划线颜色
	 * 
	 * @param color
	 */
	public void setUnderLineColor(int color) {
		mPaint.setColor(color);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The line sits 2 px above the bottom edge and spans x 0 to width-1; it is drawn after
		// super so it lies over the background.
		canvas.drawLine(0, this.getHeight() - 2,getWidth()-1, getHeight() - 2, mPaint);
	}
}
