/*
 * Draws a six-axis radar chart: a circle, spokes to six points on it, a marker dot and a label
 * beyond each point, and a filled polygon whose vertices lie along the spokes at values[j] /
 * maxValue of the radius. onSizeChanged computes the spoke ends in pts from the view size. onDraw
 * recomputes the value points valusePts from pts on every draw, then walks the same angle sequence
 * to place labels and build valuePath. strs and values are read at indexes 0 to count - 1, so any
 * array passed to setValues needs at least six entries.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

public class MyRadarChart extends View {

	private Paint mMainPaint;
	private Paint mFontPaint;
	private Paint mPointPaint;
	private Paint mValuePaint;
	private String[] strs = { "测验", "作业", "课件完成度", "表现", "考勤", "互动参与度" };
	private Path valuePath;
	private int centralX;
	private int centralY;
	private int count = 6;
	private int radius;
	/**
	 * Integer division gives 360 / 12 = 30. Only odd multiples are used, so the six axes sit at
	 * 30, 90, 150, 210, 270 and 330 degrees, 60 degrees apart.
	 */
	private float angle = 360 / (count * 2);// 旋转角度
	private Point pts[];
	private Point valusePts[];
	private int mPointDistance = 15;
	/**
	 * Labels sit 45 px out along the axis direction, beyond the dots at 15 px.
	 */
	private int mFontDistance = mPointDistance + 30;
	private int mPointRadius = 5;

	private int maxValue = 10;

	private int values[] = { 1, 8, 1, 8, 2, 5 };

	public MyRadarChart(Context context) {
		super(context);
		init();
	}

	public MyRadarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyRadarChart(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		mMainPaint = new Paint();
		mFontPaint = new Paint();
		mPointPaint = new Paint();
		valuePath = new Path();
		mValuePaint = new Paint();

		pts = new Point[count];
		valusePts = new Point[count];
		for (int i = 0; i < count; i++) {
			pts[i] = new Point();
			valusePts[i] = new Point();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		centralX = w / 2;
		centralY = h / 2;
		// Leaves 90 px of margin for labels; for example, a 600×500 view gives centre (300, 250)
		// and radius 160.
		radius = (Math.min(h, w) / 2) - 90;
		int j = 0;
		for (int i = 0; i < count * 2; i++) {
			float angleTemp = angle * i;
			if (i % 2 == 1) {
				pts[j].x = centralX
						+ (int) (radius * Math.cos(Math.toRadians(angleTemp)));
				pts[j].y = centralY
						+ (int) (radius * Math.sin(Math.toRadians(angleTemp)));

				// Integer arithmetic truncates. At 30 degrees, the x offset is (int)(160·0.866) =
				// 138, and a value of 8 out of 10 gives 138·8 / 10 = 110.
				valusePts[j].x = centralX
						+ (pts[j].x - centralX) * values[j] / maxValue;
				valusePts[j].y = centralY
						+ (pts[j].y - centralY) * values[j] / maxValue;
				j++;
			}
		}
		// Value points are also recomputed on every draw, so setValues and setMaxValue show on
		// the next redraw.
		postInvalidate();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		mMainPaint.setColor(Color.GRAY);
		mMainPaint.setStrokeWidth(1);
		mMainPaint.setStyle(Paint.Style.STROKE);
		mMainPaint.setAntiAlias(true);

		mPointPaint.setColor(Color.parseColor("#0CC496"));
		mPointPaint.setAntiAlias(true);
		mPointPaint.setStyle(Paint.Style.FILL);

		// Font size is a fixed 15 px and is not scaled to the screen.
		mFontPaint.setTextSize(15);
		mFontPaint.setAntiAlias(true);
		mFontPaint.setColor(Color.WHITE);

		for (int i = 0; i < count; i++) {
			valusePts[i].x = centralX
					+ (pts[i].x - centralX) * values[i] / maxValue;
			valusePts[i].y = centralY
					+ (pts[i].y - centralY) * values[i] / maxValue;
		}

		valuePath.reset();
		mValuePaint.setAntiAlias(true);
		mValuePaint.setColor(Color.parseColor("#0CC496"));
		mValuePaint.setStyle(Paint.Style.FILL_AND_STROKE);

		canvas.drawCircle(centralX, centralY, radius, mMainPaint);

		for (int i = 0; i < count; i++) {
			canvas.drawLine(centralX, centralY, pts[i].x, pts[i].y, mMainPaint);
		}
		int j = 0;
		for (int i = 0; i < count * 2; i++) {
			float angleTemp = angle * i;
			if (i % 2 == 1) {
				// 30·i is an exact float for these small i, so the equality tests match. Each
				// branch nudges the dot, label and value text outward in that axis's direction,
				// since y grows downward and 90 degrees points straight down.
				if (angleTemp == 30.0f) {
					canvas.drawCircle(pts[j].x + mPointDistance, pts[j].y
							+ mPointDistance, mPointRadius, mPointPaint);
					mFontPaint.setTextAlign(Paint.Align.RIGHT);
					canvas.drawText(strs[j], pts[j].x + mFontDistance, pts[j].y
							+ mFontDistance, mFontPaint);

					// The first vertex starts the path and later vertices add lines. A filled path
					// closes itself when drawn, so the polygon is complete without closing it
					// here.
					valuePath.moveTo(valusePts[j].x, valusePts[j].y);

					canvas.drawText("" + values[j], valusePts[j].x + 15,
							valusePts[j].y + 15, mFontPaint);

				} else if (angleTemp == 90.0f) {
					canvas.drawCircle(pts[j].x, pts[j].y + mPointDistance,
							mPointRadius, mPointPaint);
					mFontPaint.setTextAlign(Paint.Align.CENTER);
					canvas.drawText(strs[j], pts[j].x, pts[j].y + mFontDistance,
							mFontPaint);

					valuePath.lineTo(valusePts[j].x, valusePts[j].y);

					canvas.drawText("" + values[j], valusePts[j].x,
							valusePts[j].y + mPointDistance, mFontPaint);
				} else if (angleTemp == 150.0f) {
					canvas.drawCircle(pts[j].x - mPointDistance, pts[j].y
							+ mPointDistance, mPointRadius, mPointPaint);
					mFontPaint.setTextAlign(Paint.Align.CENTER);
					canvas.drawText(strs[j], pts[j].x - mFontDistance,
							pts[j].y + mFontDistance, mFontPaint);

					valuePath.lineTo(valusePts[j].x, valusePts[j].y);

					canvas.drawText("" + values[j],
							valusePts[j].x - mPointDistance, valusePts[j].y
									+ mPointDistance, mFontPaint);

				} else if (angleTemp == 210.0f) {
					canvas.drawCircle(pts[j].x - mPointDistance, pts[j].y
							- mPointDistance, mPointRadius, mPointPaint);
					mFontPaint.setTextAlign(Paint.Align.RIGHT);
					canvas.drawText(strs[j], pts[j].x - mFontDistance + 10,
							pts[j].y - mFontDistance + 30, mFontPaint);

					valuePath.lineTo(valusePts[j].x, valusePts[j].y);

					canvas.drawText("" + values[j],
							valusePts[j].x - mPointDistance, valusePts[j].y
									- mPointDistance, mFontPaint);
				} else if (angleTemp == 270.0f) {
					canvas.drawCircle(pts[j].x, pts[j].y - mPointDistance,
							mPointRadius, mPointPaint);
					mFontPaint.setTextAlign(Paint.Align.CENTER);
					canvas.drawText(strs[j], pts[j].x,
							pts[j].y - mFontDistance + 20, mFontPaint);

					valuePath.lineTo(valusePts[j].x, valusePts[j].y);

					canvas.drawText("" + values[j], valusePts[j].x,
							valusePts[j].y - mPointDistance, mFontPaint);

				} else if (angleTemp == 330.0f) {
					canvas.drawCircle(pts[j].x + mPointDistance, pts[j].y
							- mPointDistance, mPointRadius, mPointPaint);

					mFontPaint.setTextAlign(Paint.Align.CENTER);
					canvas.drawText(strs[j], pts[j].x + mFontDistance,
							pts[j].y - mFontDistance + 10, mFontPaint);

					valuePath.lineTo(valusePts[j].x, valusePts[j].y);

					canvas.drawText("" + values[j], valusePts[j].x
							+ mPointDistance, valusePts[j].y - mPointDistance,
							mFontPaint);
				}
				j++;
			}
		}
		// Drawn last, so the filled polygon covers the spokes beneath it.
		canvas.drawPath(valuePath, mValuePaint);
	}

	/**
	 * Triggers a redraw, which recomputes the value points.
	 */
	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
		postInvalidate();
	}

	public void setValues(int[] values) {
		// Only the reference is stored, so later changes the caller makes to the array show up on
		// the next redraw.
		this.values = values;
		postInvalidate();
	}
}
