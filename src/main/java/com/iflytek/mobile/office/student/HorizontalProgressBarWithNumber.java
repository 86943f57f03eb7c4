/*
 * Draws a horizontal progress bar on one line: a reached segment from the left edge, then the
 * percentage text, then the unreached segment out to the right edge. The constructor reads colors,
 * heights, text size, text offset and text visibility from styled attributes, with dp/sp defaults.
 * onMeasure takes the width from the parent, sizes the height to fit the thicker bar or the text,
 * and records mRealWidth. onDraw lays out the three parts from mRealWidth and the current
 * progress, so it relies on a prior measure pass.
 */
package com.iflytek.mobile.office.student;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.iflytek.vocation_edu_cloud.R;

/**
 * 带百分比数字的横向进度条：已完成的一段、"xx%"文字、未完成的一段依次画在一行上。
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {

	private static final int DEFAULT_TEXT_SIZE_SP = 10;
	private static final int DEFAULT_TEXT_COLOR = 0xFFFC00D1;
	private static final int DEFAULT_COLOR_UNREACHED_COLOR = 0xFFD3D6DA;
	private static final int DEFAULT_HEIGHT_REACHED_PROGRESS_BAR_DP = 2;
	private static final int DEFAULT_HEIGHT_UNREACHED_PROGRESS_BAR_DP = 2;
	private static final int DEFAULT_SIZE_TEXT_OFFSET_DP = 10;

	/** progress_text_visibility的取值 */
	private static final int VISIBLE = 0;

	protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	protected int mTextColor;
	protected int mTextSize;
	protected int mTextOffset;
	protected int mReachedProgressBarHeight;
	protected int mReachedBarColor;
	protected int mUnReachedBarColor;
	protected int mUnReachedProgressBarHeight;
	protected boolean mIfDrawText = true;

	/** 控件内容区宽度（不含padding） */
	protected int mRealWidth;

	public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
		// 横向样式：非不确定模式，进度才会生效
		this(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}

	public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBarWithNumber);
		mTextColor = a.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_text_color, DEFAULT_TEXT_COLOR);
		mTextSize = (int) a.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_text_size,
				sp2px(DEFAULT_TEXT_SIZE_SP));
		// Without its own attribute the reached bar takes the text color, so a single text-color
		// setting tints both.
		mReachedBarColor = a.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_reached_color, mTextColor);
		mUnReachedBarColor = a.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_unreached_color,
				DEFAULT_COLOR_UNREACHED_COLOR);
		mReachedProgressBarHeight = (int) a.getDimension(
				R.styleable.HorizontalProgressBarWithNumber_progress_reached_bar_height,
				dp2px(DEFAULT_HEIGHT_REACHED_PROGRESS_BAR_DP));
		mUnReachedProgressBarHeight = (int) a.getDimension(
				R.styleable.HorizontalProgressBarWithNumber_progress_unreached_bar_height,
				dp2px(DEFAULT_HEIGHT_UNREACHED_PROGRESS_BAR_DP));
		mTextOffset = (int) a.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_text_offset,
				dp2px(DEFAULT_SIZE_TEXT_OFFSET_DP));
		// Any stored value other than 0 hides the text. Drawing then skips both the label and the
		// gap around it.
		mIfDrawText = a.getInt(R.styleable.HorizontalProgressBarWithNumber_progress_text_visibility, VISIBLE) == VISIBLE;
		a.recycle();
		mPaint.setTextSize(mTextSize);
		mPaint.setColor(mTextColor);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec);
		setMeasuredDimension(width, height);
		// Content width without horizontal padding. onDraw scales progress against this value, not
		// against getWidth().
		mRealWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
	}

	private int measureHeight(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			return specSize;
		}
		// When the height is not exact, the wanted height is vertical padding plus the largest of
		// the two bar strokes and the text line height (descent minus ascent). Under AT_MOST it is
		// capped by specSize.
		float textHeight = mPaint.descent() - mPaint.ascent();
		int result = (int) (getPaddingTop() + getPaddingBottom()
				+ Math.max(Math.max(mReachedProgressBarHeight, mUnReachedProgressBarHeight), Math.abs(textHeight)));
		if (specMode == MeasureSpec.AT_MOST) {
			result = Math.min(result, specSize);
		}
		return result;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		canvas.save();
		// Moves the origin to the left content edge and the vertical middle, so every bar is drawn
		// at y 0 and the text is centered on that line.
		canvas.translate(getPaddingLeft(), getHeight() / 2);

		float radio = getProgress() * 1.0f / getMax();
		String text = getProgress() * 100 / getMax() + "%";
		float textWidth = mIfDrawText ? mPaint.measureText(text) : 0;
		float textHeight = (mPaint.descent() + mPaint.ascent()) / 2;

		// The text starts where the reached part ends. If the text would run past the right edge,
		// it is pinned to end at mRealWidth and the unreached part is dropped. For example, width
		// 300, ratio 0.95 and text width 40 give 285, which is moved to 260.
		float progressPosX = (int) (mRealWidth * radio);
		boolean noNeedBg = false;
		if (progressPosX + textWidth > mRealWidth) {
			progressPosX = mRealWidth - textWidth;
			noNeedBg = true;
		}

		// 已完成部分
		float endX = progressPosX - (mIfDrawText ? mTextOffset / 2 : 0);
		// The reached line stops half the offset before the text. At low progress endX is zero or
		// negative and the line is skipped.
		if (endX > 0) {
			mPaint.setColor(mReachedBarColor);
			mPaint.setStrokeWidth(mReachedProgressBarHeight);
			canvas.drawLine(0, 0, endX, 0, mPaint);
		}
		// 百分比文字
		if (mIfDrawText) {
			mPaint.setColor(mTextColor);
			// textHeight is the midpoint of ascent and descent, which is negative, so its negation
			// as the baseline centers the glyphs on y 0.
			canvas.drawText(text, progressPosX, -textHeight, mPaint);
		}
		// 未完成部分
		if (!noNeedBg) {
			// The unreached part starts half the offset after the text's right end, or at
			// progressPosX itself when the text is hidden.
			float start = progressPosX + (mIfDrawText ? mTextOffset / 2 + textWidth : 0);
			mPaint.setColor(mUnReachedBarColor);
			mPaint.setStrokeWidth(mUnReachedProgressBarHeight);
			canvas.drawLine(start, 0, mRealWidth, 0, mPaint);
		}
		canvas.restore();
	}

	protected int dp2px(int dpVal) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
				getResources().getDisplayMetrics());
	}

	protected int sp2px(int spVal) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal,
				getResources().getDisplayMetrics());
	}
}
