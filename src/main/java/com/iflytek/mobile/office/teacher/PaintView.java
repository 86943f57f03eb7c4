/*
 * A freehand drawing view that records each stroke as BeanPaint points and renders finished
 * strokes into an offscreen bitmap. Touch down, move and up add points of type 0, 1 and 2 (start,
 * curve, end). On lift the stroke is drawn into the bitmap, sent through SocketOrderManager as pen
 * or eraser data, and handed to the ISaveCurrentPagePaintList callback, after which the stroke
 * lists are cleared. A paint colour of 0 means eraser and draws with PorterDuff CLEAR.
 * initPaintView must run before drawing or any paint setter; refresh replays mPaintList on the
 * next onDraw.
 */
package com.iflytek.mobile.office.teacher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.iclasssx.SocketOrderManager;

import java.util.ArrayList;
import java.util.List;

public class PaintView extends View {
	// 画笔
	private Paint mPaint;
	/**
	 * Holds the finished strokes; onDraw copies it to the screen and then draws the stroke in
	 * progress on top.
	 */
	private Bitmap mCacheBitmap;
	// 路径点的集合
	private List<BeanPaint> mPaintList = new ArrayList<BeanPaint>();
	/**
	 * Points of the current eraser stroke; the whole eraser path is rebuilt from them on every
	 * move.
	 */
	private List<BeanPaint> mEraserList = new ArrayList<BeanPaint>();
	private Paint mBmpPaint = new Paint();
	/**
	 * Starts true, so the first onDraw after initialisation replays mPaintList.
	 */
	private boolean mIsReDraw = true;

	Matrix matrix = new Matrix();
	private boolean mIsFast = true;
	private int mPaintColor;
	private int mPaintWidth;
	/**
	 * Every point of the current stroke, sent as pen data on lift.
	 */
	private List<BeanPaint> mEmptyList = new ArrayList<BeanPaint>();
	private ISaveCurrentPagePaintList mPageOprationInterface;
	private float pressedX = 0;
	private float pressedY = 0;

	/**
	 * The last accepted point of the current pen stroke, used as the next curve's control point.
	 */
	private float mLastPointX;
	private float mLastPointY;
	private Canvas mCacheCanvas = new Canvas();
	private Path mPath = new Path();

	public PaintView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/***
	 * 初始化保存方法
	 */
	public void initSaveCurrentPaintListCallback(
			ISaveCurrentPagePaintList paintListInterface) {
		mPageOprationInterface = paintListInterface;
	}

	/***
	 * 初始化画笔View
	 * @param paintWidth 画笔宽度
	 * @param paintColor 画笔颜色
	 * @param reDrawPaintList 画笔列表
	 */
	public void initPaintView(int paintWidth, int paintColor,
			List<BeanPaint> reDrawPaintList) {
		mPaintColor = paintColor;
		mPaintWidth = paintWidth;
		if (reDrawPaintList != null) {
			// The given list is adopted, not copied, so later additions and the clear in
			// initTouchUp act on the caller's list.
			mPaintList = reDrawPaintList;
		} else {
			mPaintList = new ArrayList<BeanPaint>();
		}
		int mWidth = getWidth();
		int mHeight = getHeight();
		// Before layout the size is 0, so a 1024x768 bitmap is used instead.
		if (mWidth == 0 || mHeight == 0) {
			mWidth = 1024;
			mHeight = 768;
		}
		// Each call starts a new blank bitmap, so earlier drawing shows again only if refresh
		// replays the list.
		mCacheBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		mCacheCanvas.setBitmap(mCacheBitmap);
		// 创建画笔
		mPaint = new Paint(Paint.DITHER_FLAG);
		mPaint.setStrokeWidth(paintWidth);
		mPaint.setColor(paintColor);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
	}
	/***
	 * 清除本地记录的画笔list并重新刷新画笔
	 */
	public void clearH5PaintListAndRefreshPaintView(int paintWidth,int paintColor,List<BeanPaint> reDrawPaintList)
	{
		// If reDrawPaintList is the very list already held, this clear empties it before it is
		// adopted.
		mPaintList.clear();
		mEraserList.clear();	
		mEmptyList.clear();
		initPaintView(paintWidth, paintColor, reDrawPaintList);
	}

	public void refresh() {
		mIsReDraw = true;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mCacheBitmap != null && mPaintList != null) {
			if (mIsReDraw) {
				reDraw(canvas);
				mIsReDraw = false;
			}
			if (mIsFast) {
				matrix.postScale(3.0f, 3.0f);
				mIsFast = false;
			}
			canvas.drawBitmap(mCacheBitmap, 0, 0, mBmpPaint);
			canvas.drawPath(mPath, mPaint);
		}
	}

	/**
	 * Replays the stored points into the cache bitmap through mCacheCanvas; onDraw then copies
	 * that bitmap to the screen.
	 */
	private void reDraw(Canvas canvas) {
		float preX = 0;
		float preY = 0;
		PorterDuffXfermode pdf = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
		Log.d("paintSize", "redraw:" + mPaintList.size());
		for (int i = 0; i < mPaintList.size(); i++) {
			BeanPaint paintInfo = mPaintList.get(i);
			Log.d("savePoints", "redraw  x   " + paintInfo.getPointX()
					+ "   y   " + paintInfo.getPointY());
			mPaint.setColor(paintInfo.getPaintColor());
			mPaint.setStrokeWidth(paintInfo.getPaintWidth());
			// A stored colour of 0 marks an eraser point, so the paint switches to CLEAR and
			// removes pixels.
			if (mPaint.getColor() == 0) {
				mPaint.setAlpha(0);
				mPaint.setXfermode(pdf);
			} else {
				mPaint.setXfermode(null);
			}
			switch (paintInfo.getPointType()) {
			case 0:
				float startX = paintInfo.getPointX();
				float startY = paintInfo.getPointY();
				mPath.moveTo(startX, startY);
				preX = startX;
				preY = startY;
				break;
			case 1:
				// 求移动后的坐标点
				float toX = paintInfo.getPointX();
				float toY = paintInfo.getPointY();
				// 求两个点的中心点
				float controlX = (toX + preX) / 2;
				float controlY = (toY + preY) / 2;
				// 画出曲线
				mPath.quadTo(preX, preY, controlX, controlY);
				// 重新定义最新值
				preX = toX;
				preY = toY;
				break;
			// An end point finishes the stroke: the path is drawn into the cache and reset for the
			// next stroke.
			case 2:
				mPath.lineTo(paintInfo.getPointX(), paintInfo.getPointY());
				mBmpPaint.setAntiAlias(true);
				mPaint.setAntiAlias(true);
				mPaint.setDither(true);
				mBmpPaint.setDither(true);
				mCacheCanvas.drawBitmap(mCacheBitmap, 0, 0, mBmpPaint);
				mCacheCanvas.drawPath(mPath, mPaint);
				mPath.reset();
				break;
			}

		}
		// The replay left the last stored point's colour and width on mPaint, so the current pen
		// settings are restored.
		mPaint.setColor(mPaintColor);
		mPaint.setStrokeWidth(mPaintWidth);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		int action = event.getActionMasked();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			initTouchDown(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			initTouchMove(x, y);
			break;
		case MotionEvent.ACTION_UP:
			initTouchUp(x, y);
			break;
		}
		if (mCacheBitmap != null && mPaintList != null) {
			invalidate();// 刷新
		}
		// Always consumes the event, so move and up events keep arriving after down.
		return true;
	}

	/**
	 * A colour of 0 switches the next stroke to eraser mode.
	 */
	public void setPaintColor(int color) {
		mPaint.setColor(color);
		mPaintColor = color;
	}

	public void setPaintWidth(int paintWidth) {
		mPaint.setStrokeWidth(paintWidth);
		mPaintWidth = paintWidth;
	}

	/**
	 * Which list is sent depends on the current colour. Without a callback nothing is sent or
	 * saved, and the lists keep growing across strokes.
	 */
	private void initTouchUp(float x, float y) {
		if (mCacheBitmap != null) {
			mPath.lineTo(x, y);
			mCacheCanvas.drawPath(mPath, mPaint);
			mPath.reset();
			savePaintPoint(x, y, 2);
			if (mPageOprationInterface != null) {
				if (mPaint.getColor() == 0) {
					SocketOrderManager.eraser(mEraserList);
				} else {
					SocketOrderManager.pen(mEmptyList);
				}
				// 通过回调保存当前画笔列表
				Log.d("paintSize", "" + mPaintList.size());
				mPageOprationInterface.saveCurrentPaintList(mPaintList);
				mPaintList.clear();
				mEraserList.clear();
				mEmptyList.clear();
			}
		}
	}

	/**
	 * Reports a click when the lift point is within 5 px of the press point on either axis.
	 */
	private void checkIsClick(float x, float y) {
		float mx = Math.abs(x - pressedX);
		float mY = Math.abs(y - pressedY);
		if (mx < 5 || mY < 5) {
			mPageOprationInterface.clickView();
		}
	}

	private void initTouchMove(float x, float y) {
		if (mCacheBitmap != null) {
			// Eraser points are erased into the cache at once, on each move, instead of on lift.
			// The path is then restarted at the current point.
			if (mPaint.getColor() == 0) {
				BeanPaint paintInfo = new BeanPaint();
				paintInfo.setPointX(x);
				paintInfo.setPointY(y);
				paintInfo.setPaintColor(mPaint.getColor());
				paintInfo.setPaintWidth(mPaintWidth);
				paintInfo.setPointType(1);
				mEraserList.add(paintInfo);
				mPaintList.add(paintInfo);
				for (int i = 0; i < mEraserList.size(); i++) {
					if (i == 0) {
						mPath.moveTo(mEraserList.get(i).getPointX(),
								mEraserList.get(i).getPointY());
					} else {
						mPath.quadTo(mEraserList.get(i - 1).getPointX(),
								mEraserList.get(i - 1).getPointY(),
								mEraserList.get(i).getPointX(), mEraserList
										.get(i).getPointY());
					}
				}
				mCacheCanvas.drawPath(mPath, mPaint);
				mPath.reset();
				mPath.moveTo(x, y);
			} else {
				calculationBezierCurve(x, y);
			}
		}
	}

	private void initTouchDown(float x, float y) {
		if (mCacheBitmap != null) {
			pressedX = x;
			pressedY = y;
			// The transfer mode is fixed at touch down, so changing the colour mid-stroke does not
			// switch between pen and eraser.
			if (mPaint.getColor() == 0) {
				mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			} else
				mPaint.setXfermode(null);
			mPath.moveTo(x, y);
			mLastPointX = x;
			mLastPointY = y;
			BeanPaint paintInfo = savePaintPoint(x, y, 0);
			// The eraser start point also goes into mEraserList, so the rebuilt path begins where
			// the finger went down.
			if (mPaint.getColor() == 0) {
				mEraserList.add(paintInfo);
			}
		}
	}

	private void calculationBezierCurve(float x, float y) {
		// 画贝塞尔曲线
		float dx = Math.abs(x - mLastPointX);
		float dy = Math.abs(y - mLastPointY);
		// Moves under 3 px on both axes are skipped. Example: last (10,10), move to (12,11) is
		// ignored; a move to (14,10) adds quadTo(10,10, 12,10) and stores (14,10).
		if (dx >= 3 || dy >= 3) {
			float controlX = (mLastPointX + x) / 2;
			float controlY = (mLastPointY + y) / 2;
			mPath.quadTo(mLastPointX, mLastPointY, controlX, controlY);
			// 重新定义最新值
			mLastPointX = x;
			mLastPointY = y;
			savePaintPoint(x, y, 1);
		}
	}

	/**
	 * Stamps the point with the current colour and width and adds it to both mPaintList and
	 * mEmptyList; the width is truncated to an int.
	 */
	private BeanPaint savePaintPoint(float x, float y, int pointType) {
		BeanPaint paintInfo = new BeanPaint();
		paintInfo.setPaintColor(mPaint.getColor());
		paintInfo.setPaintWidth((int) mPaint.getStrokeWidth());
		paintInfo.setPointX(x);
		paintInfo.setPointType(pointType);
		paintInfo.setPointY(y);
		mPaintList.add(paintInfo);
		mEmptyList.add(paintInfo);
		Log.d("savePoints", "x   " + x + "   y   " + y);
		return paintInfo;
	}

	/***
	 * 白板中的画笔属性、画图操作回调
	 */
	public interface ISaveCurrentPagePaintList {
		void saveCurrentPaintList(List<BeanPaint> paintList);

		void clickView();
	}
}
