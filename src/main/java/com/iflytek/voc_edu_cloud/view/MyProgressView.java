/*
 * Renders a gauge whose filled arc follows the angle field, which only setProgressView changes, by
 * running an animation on a background thread that posts redraws. The count line comes from
 * progress and the caption from text. initView reads styled attributes, then replaces the caption,
 * and initScreenRatio replaces the text size and scales the drawing by the smaller of screen width
 * or height over 720. onDraw reuses one Paint, so each step sets the colour, style, width, size or
 * alignment it needs. The context must be an Activity, because initScreenRatio casts it to read
 * display metrics.
 */
package com.iflytek.voc_edu_cloud.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.iflytek.vocation_edu_cloud.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Draws a 270-degree gauge with a gap at the bottom, "0" and max labels at the arc ends, a centre
 * line, a count and a caption. Sizes scale by ratio from initScreenRatio.
 */
public class MyProgressView extends View {

	private Paint paint;
	private int roundColor;// 外环颜色
	private int roundProgressColor;// 内环颜色

	private float roundWidth;// 外环宽度
	private float centerLine = 2;// 中线宽度

	private int max;// 最大进度

	private float textSize;// 文本大小
	private float textColor;// 文本颜色

	private boolean textIsDisplayable;// 是否显示文本
	private String text;
	private int progress;
	private Context mContext;
	private float ratio;

	public MyProgressView(Context context) {
		super(context);
		initView(context, null);
	}

	public MyProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public MyProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	/**
	 * Reads the RoundProgressBar attributes by index, 0 to 7, and recycles the TypedArray before
	 * anything else runs.
	 */
	private void initView(Context context, AttributeSet attrs) {
		mContext = context;
		paint = new Paint();
		TypedArray typeArray = context.obtainStyledAttributes(attrs,
				R.styleable.RoundProgressBar);
		roundColor = typeArray.getColor(0,
				Color.parseColor("#0F7D62"));// 默认外环颜色
		roundProgressColor = typeArray.getColor(
				1, Color.parseColor("#00FFCA"));// 默认内环颜色
		roundWidth = typeArray.getDimension(
				2, 4);// 默认外环宽度
		text = typeArray.getString(7);
		textColor = typeArray.getColor(3,
				Color.WHITE);// 默认文本颜色
		textSize = typeArray.getDimension(4,
				20);// 默认文本大小
		max = typeArray.getInt(5, 100);// 默认最大进度条
		textIsDisplayable = typeArray.getBoolean(
				6, true);// 默认显示文本
		typeArray.recycle();
		// Set after the attributes are read, so any text attribute from layout XML is replaced by
		// this caption.
		text = "已学习过 >";
		// Runs last because it overwrites textSize and scales centerLine.
		initScreenRatio();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int centre = getWidth() / 2; // 圆环中心
		// Pulls the arc in by half the unscaled stroke plus a 20 px margin; for example, a width
		// of 400 gives centre 200 and radius 200 - 2 - 20 = 178.
		int radius = (int) (centre - roundWidth / 2 - 20); // 半径

		// 画圆圈
		paint.setColor(roundColor); // 设置圆环的颜色
		paint.setStyle(Paint.Style.STROKE); // 设置空心
		paint.setStrokeWidth(roundWidth * ratio); // 设置外环宽度
		paint.setStrokeCap(Paint.Cap.ROUND); // 设置圆角
		paint.setAntiAlias(true);

		RectF outOval = new RectF(centre - radius, centre - radius, centre
				+ radius, centre + radius);
		// 绘制一段弧
		canvas.drawArc(outOval, 135, 270, false, paint); // 背景圆弧

		// 画进度圆圈
		paint.setStrokeWidth(roundWidth * ratio + 5); // 设置进度环宽度
		paint.setColor(roundProgressColor); // 设置圆环的颜色
		RectF oval = new RectF(centre - radius, centre - radius, centre + radius,
				centre + radius);

		paint.setAntiAlias(true); // 消除锯齿
		paint.setStyle(Paint.Style.STROKE); // 画圆弧,又为线宽
		canvas.drawArc(oval, 135, angle, false, paint); // 根据进度画圆弧

		// 画刻度
		paint.setColor(Color.parseColor("#A3D8C7"));
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(textSize * 5 / 6);
		// 2π·3/8 is 135 degrees, the start of the arc, so "0" sits at its lower-left end, shifted
		// left by 30·ratio.
		float x = (float) (centre + radius * Math.cos(2 * Math.PI * 3 / 8));
		float y = (float) (centre + radius * Math.sin(2 * Math.PI * 3 / 8));
		canvas.drawText("0", x - 30 * ratio, y + 10 * ratio, paint);
		paint.setTextAlign(Paint.Align.LEFT);

		// 2π·9/8 is 405 degrees, the same direction as 45, which is the lower-right end of the arc
		// where max is drawn.
		x = (float) (centre + radius * Math.cos(2 * Math.PI * 9 / 8));
		y = (float) (centre + radius * Math.sin(2 * Math.PI * 9 / 8));
		canvas.drawText(String.valueOf(max), x + 20 * ratio, y + 10 * ratio, paint);
		// 画中线
		paint.setStrokeWidth(centerLine);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawLine(centre - radius + 27 * ratio, centre, centre + radius
				- 27 * ratio, centre, paint);
		// 画文字
		paint.setColor(Color.WHITE);
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(progress + "人", centre, centre - 20 * ratio, paint); // 画出人数
		paint.setTextSize(textSize);
		canvas.drawText(text, centre, centre + 35 * ratio, paint);
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public void setMax(int max) {
		this.max = max;
		invalidate();
	}

	public void setProgressAndText(int progress, String text) {
		this.progress = progress;
		this.text = text;
		invalidate();
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}

	private int showTime = 2000;
	private float angle;

	public void setProgressView(final int progre, int max) {
		this.max = max;
		if (progre == 0) {
			progress = progre;
			this.postInvalidate();
			return;
		}
		// Integer division happens before the float conversion; for example, progre 30 and max 100
		// give 8100 / 100 = 81 degrees, and tempPro = 81 / 30 = 2.7 degrees per person.
		final float tempAngle = 270 * progre / max;
		final float tempPro = tempAngle / progre;
		Runnable animateTask = new Runnable() {

			@Override
			public void run() {
				// With 81 degrees, 2000 / 81 / 20 ≈ 1.23, which truncates to a 1 ms pause for each
				// 0.1-degree step, over 810 steps.
				long time = (long) (showTime / tempAngle / 20);
				for (float i = 0; i < tempAngle; i += 0.1) {
					angle = i;
					// Math.max(1, ...) keeps the modulus from being zero when tempPro is under
					// 0.1. Rounding i to one decimal removes the drift from repeatedly adding 0.1.
					if ((int) (getOneFlaot(i) * 10) % Math.max(1, (int) (tempPro * 10)) == 0) {
						progress++;
					}
					postInvalidate();
					SystemClock.sleep(time);
				}
				// After the loop, the shown count snaps to the exact target, whatever the
				// increments added up to.
				progress = progre;
			}
		};
		new Thread(animateTask).start();
	}

	private float getOneFlaot(float f) {
		DecimalFormat decimalFormat = new DecimalFormat(".0",
				new DecimalFormatSymbols(Locale.US));// 保留1位小数,不足以0补足
		String p = decimalFormat.format(f);// format 返回的是字符串
		return Float.valueOf(p);
	}

	@SuppressWarnings("deprecation")
	private void initScreenRatio() {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		float widthRatio = width / 720f;
		float heightRatio = height / 720f;
		// For example, a 1080×1920 screen gives 1.5 and about 2.67, so ratio is 1.5 and textSize
		// becomes round(52.5) = 53.
		this.ratio = Math.min(widthRatio, heightRatio);
		this.textSize = Math.round(35 * ratio);
		centerLine = centerLine * ratio;
	}
}
