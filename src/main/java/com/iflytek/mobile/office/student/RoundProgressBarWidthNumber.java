/*
 * Circular variant of the horizontal bar. It reuses the parent's styled colors, text settings and
 * paint, and draws three things: a full circle in the unreached color, an arc in the reached color
 * sized by progress, and the percentage in the middle. onMeasure must run before onDraw, because
 * it recomputes mRadius and mMaxPaintWidth from the space actually granted.
 */
package com.iflytek.mobile.office.student;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.iflytek.vocation_edu_cloud.R;

/**
 * 圆形进度条：灰色整圈为未完成，彩色圆弧为已完成，中间显示"xx%"（文档加载进度）。
 */
public class RoundProgressBarWidthNumber extends HorizontalProgressBarWithNumber {

	private static final int DEFAULT_RADIUS_DP = 30;

	/** 圆的半径 */
	private int mRadius;
	private int mMaxPaintWidth;

	private final RectF mArcRect = new RectF();

	public RoundProgressBarWidthNumber(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}

	public RoundProgressBarWidthNumber(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 已完成的圆弧默认比底圈粗一些
		mReachedProgressBarHeight = (int) (mUnReachedProgressBarHeight * 2.5f);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBarWidthNumber);
		mRadius = (int) a.getDimension(R.styleable.RoundProgressBarWidthNumber_radius, dp2px(DEFAULT_RADIUS_DP));
		a.recycle();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		mMaxPaintWidth = Math.max(mReachedProgressBarHeight, mUnReachedProgressBarHeight);
		// The wanted side is the diameter plus the thickest stroke plus horizontal padding. For
		// example, radius 90 px, stroke 10 px and no padding ask for 190 px.
		int expect = mRadius * 2 + mMaxPaintWidth + getPaddingLeft() + getPaddingRight();
		int width = resolveSize(expect, widthMeasureSpec);
		int height = resolveSize(expect, heightMeasureSpec);
		// The view is kept square at the smaller granted side, and the radius is recomputed from
		// that side so the strokes stay inside the bounds.
		int realWidth = Math.min(width, height);
		mRadius = (realWidth - getPaddingLeft() - getPaddingRight() - mMaxPaintWidth) / 2;
		setMeasuredDimension(realWidth, realWidth);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		String text = getProgress() * 100 / getMax() + "%";
		float textWidth = mPaint.measureText(text);
		float textHeight = (mPaint.descent() + mPaint.ascent()) / 2;

		canvas.save();
		// Shifting by half the thickest stroke keeps its outer edge on the canvas, with the circle
		// centered at (mRadius, mRadius).
		canvas.translate(getPaddingLeft() + mMaxPaintWidth / 2, getPaddingTop() + mMaxPaintWidth / 2);
		mPaint.setStyle(Paint.Style.STROKE);
		// 底圈
		mPaint.setColor(mUnReachedBarColor);
		mPaint.setStrokeWidth(mUnReachedProgressBarHeight);
		canvas.drawCircle(mRadius, mRadius, mRadius, mPaint);
		// 已完成的圆弧
		mPaint.setColor(mReachedBarColor);
		mPaint.setStrokeWidth(mReachedProgressBarHeight);
		float sweepAngle = getProgress() * 1.0f / getMax() * 360;
		mArcRect.set(0, 0, mRadius * 2, mRadius * 2);
		// The arc starts at 0 degrees and sweeps clockwise. For example, progress 25 of 100 gives
		// 90 degrees.
		canvas.drawArc(mArcRect, 0, sweepAngle, false, mPaint);
		// 百分比文字
		if (mIfDrawText) {
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(mTextColor);
			canvas.drawText(text, mRadius - textWidth / 2, mRadius - textHeight, mPaint);
		}
		canvas.restore();
	}
}
