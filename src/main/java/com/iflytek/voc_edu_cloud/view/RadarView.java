/*
 * Draws a radar chart: a circle with one spoke and label per name, plus a filled polygon whose
 * vertices lie on the spokes at distances set by the scores. onSizeChanged fixes the centre,
 * radius and text size. onDraw draws the spokes, then the labels, then the area. drawLine computes
 * angle and startAngle, which drawText and drawArea then read, so it must run first. setData swaps
 * the arrays and requests a redraw.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 网状图控件
 */
public class RadarView extends View {
	private Paint paint;
	private Paint textPaint;
	private Paint areaPaint;
	private String[] names;
	private int[] scores;
	private int centerX;
	private int centerY;
	/**
	 * Set to 80% of half the view's shorter side.
	 */
	private float radius;
	private float angle;
	private float startAngle;

	public RadarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		names = new String[0];
		scores = new int[0];
		paint = new Paint();
		paint.setStrokeWidth(2);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setFilterBitmap(true);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setDither(true);

		textPaint = new Paint(paint);
		textPaint.setStrokeWidth(1);
		textPaint.setStyle(Paint.Style.FILL);

		areaPaint = new Paint(paint);
		areaPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		areaPaint.setColor(Color.parseColor("#0BC496"));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		centerX = w / 2;
		centerY = h / 2;

		// Example: a 400 x 600 view takes the else branch, giving radius 400 / 2 * 0.8 = 160 and
		// text size 400 / 6 * 0.2 ≈ 13.3.
		if (w > h) {
			radius = h / 2f * 0.8f;
			textPaint.setTextSize(h / 4f * 0.2f);
		} else {
			radius = w / 2f * 0.8f;
			textPaint.setTextSize(w / 6f * 0.2f);
		}

		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawLine(canvas);
		drawText(canvas);
		drawArea(canvas);
		super.onDraw(canvas);
	}

	private void drawLine(Canvas canvas) {
		if (names == null || names.length == 0) {
			return;
		}
		canvas.drawCircle(centerX, centerY, radius, paint);
		angle = (float) (Math.PI * 2 / names.length);
		// 3π/2 puts the first spoke straight up because screen y grows downward; the following
		// spokes then run clockwise.
		startAngle = (float) (Math.PI * 3 / 2);
		for (int i = 0; i < names.length; i++) {
			float cAngle = this.startAngle + angle * i;
			float x = (float) (centerX + radius * Math.cos(cAngle));
			float y = (float) (centerY + radius * Math.sin(cAngle));
			canvas.drawLine(centerX, centerY, x, y, paint);
		}
	}

	private void drawText(Canvas canvas) {
		if (names == null || names.length == 0) {
			return;
		}
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		float fontHeight = fm.descent - fm.ascent;
		for (int i = 0; i < names.length; i++) {
			double cAngle = this.startAngle + angle * i;
			float x = (float) (radius * Math.cos(cAngle));
			float y = (float) (radius * Math.sin(cAngle));
			// A spoke within one pixel of vertical centres its label; labels on the right start at
			// the spoke end, and labels on the left end there.
			if (Math.abs(x) < 1) {
				textPaint.setTextAlign(Paint.Align.CENTER);
			} else if (x > 0) {
				textPaint.setTextAlign(Paint.Align.LEFT);
			} else if (x < 0) {
				textPaint.setTextAlign(Paint.Align.RIGHT);
			}
			x += 5 * Math.cos(cAngle);
			// Labels in the upper half rise 10 px above the rim; lower ones drop by up to one font
			// height so the text clears the circle.
			if (y < 0) {
				y -= 10.0f;
			} else {
				y += fontHeight * Math.sin(cAngle);
			}
			canvas.drawText(names[i], centerX + x, centerY + y, textPaint);
		}
	}

	private void drawArea(Canvas canvas) {
		Path path = new Path();
		int score;
		float ratio;
		for (int i = 0; i < scores.length; i++) {
			float cAngle = this.startAngle + angle * i;
			score = scores[i];
			// Maps a score to a fraction of the radius: 100 gives 0.99, 0 gives 0.49, and 102
			// reaches the rim; scores pair with spokes by index.
			ratio = (score + 98) / 200f;
			float x = (float) (centerX + radius * Math.cos(cAngle) * ratio);
			float y = (float) (centerY + radius * Math.sin(cAngle) * ratio);
			if (i == 0) {
				// The first vertex opens the path, and the fill closes the shape back to it.
				path.moveTo(x, y);
			} else {
				path.lineTo(x, y);
			}
		}
		canvas.drawPath(path, areaPaint);
	}

	/**
	 * 设置数据并重绘
	 */
	public void setData(String[] names, int[] scores) {
		// The arrays are kept by reference, so later changes to them appear on the next redraw.
		this.names = names;
		this.scores = scores;
		invalidate();// invalidate()跟postInvalidate()功能类似，普通view一般使用前者
	}
}
