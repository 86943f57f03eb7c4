/*
 * Shows an image, loaded from a URL, disk cache or local file, beneath a transparent layer of
 * freehand strokes, and lets the user draw, erase, pinch-zoom, pan and rotate in quarter turns.
 * Single-finger touches go through handleDown, drawLine and handleUp, which build two paths at
 * once: mPath in screen coordinates for the live preview and mRealPath in canvas coordinates from
 * getRealPoint, kept as PaintPoints. redraw replays every stored stroke into the offscreen
 * mPaintsBitmap through a matrix built from zoom, pan, rotation and record-screen offsets, and
 * onDraw composites the image, that layer and the live stroke. Zoom, rotation and finished strokes
 * are reported to an IPaintViewOperate callback. initPaintView must run after layout, because it
 * reads the view size and creates the layer canvas that redraw uses.
 */
package com.iflytek.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.BitmapUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.utils.RecordVideoManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePaintView extends View {
	/**
	 * Holds the live stroke in screen coordinates while a finger is down; PaintPoints.draw also
	 * reuses it to rebuild each stored stroke during redraw.
	 */
	private Path mPath = new Path();
	/**
	 * The same live stroke in canvas coordinates. It is drawn into the layer on finger up, and on
	 * every frame while erasing.
	 */
	private Path mRealPath = new Path();
	/**
	 * mPaint draws into the layer with each stroke's stored width. mTempPaint draws the on-screen
	 * preview, and handleDown scales its width by the current zoom.
	 */
	private Paint mPaint = new Paint(Paint.DITHER_FLAG);
	private Paint mTempPaint = new Paint(Paint.DITHER_FLAG);

	private Paint mBitmapPaint = new Paint();
	/**
	 * Wraps mPaintsBitmap; close sets it to null until initPaintView or screenChange creates it
	 * again.
	 */
	private Canvas mPaintsCanvas;
	private PaintPoints onePaint;
	private PointFo point1;
	private PointFo point2;
	private PointFo middlePoint;
	private int mPaintColor = Color.WHITE;
	private float mPaintWidth = 0;
	private List<PaintPoints> paints;

	private Bitmap mPaintsBitmap;

	/**
	 * Replaced by the view size in initPaintView and screenChange, so firstScale becomes
	 * width/width, which is 1 for a non-zero width.
	 */
	private int canvasWidth = 1920;
	private int canvasHeight = 1920;
	private int rotateAngle = 0;
	/**
	 * Indexed by currentAngle (0 to 3); odd indices are the quarter turns where landscapeScale
	 * applies.
	 */
	private int[] angles = { 0, 90, 180, 270 };
	private int currentAngle = 0;
	/**
	 * Set by setRecordScreen and read only in setImagesBitmap, where they produce moreScale,
	 * moreLeft and moreTop.
	 */
	private float recordScreenWidth;
	private float recordScreenHeight;
	/**
	 * The last value returned by IPaintViewOperate.rotate; it starts at 0, so the first non-zero
	 * return triggers a recalculation.
	 */
	private float pptScale = 0;
	private RecordVideoManager recorder;
	private boolean canDraw = true;

	/**
	 * Returns the layer's pixel width (the view width captured at init), not the stroke width held
	 * in mPaintWidth.
	 */
	public int getPaintWidth() {
		return canvasWidth;
	}

	/**
	 * Forwards loader events to the caller's listener only for the URI that was requested last,
	 * and installs the loaded bitmap when it completes.
	 */
	class ImageBitmapLoadingListener implements ImageLoadingListener {
		public ImageBitmapLoadingListener(ImageLoadingListener listener,
				String imgUrl) {
			// These assign the outer view's loadingListener and imageUrl fields, so every instance
			// compares against the most recent request; callbacks for an older URL are dropped.
			loadingListener = listener;
			imageUrl = imgUrl;
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			if (loadingListener != null && imageUri.equals(imageUrl)) {
				loadingListener.onLoadingStarted(imageUri, view);
			}
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
			if (loadingListener != null && imageUri.equals(imageUrl)) {
				loadingListener.onLoadingFailed(imageUri, view, failReason);
			}
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadingListener != null && imageUri.equals(imageUrl)) {
				loadingListener.onLoadingComplete(imageUri, view, loadedImage);
			}
			// Installs the bitmap only while a layer canvas exists, that is, while the view has
			// not been closed. Any exception is printed so a bad load does not stop the view; only
			// invalidate runs, not redraw.
			if (imageUri.equals(imageUrl) && mPaintsCanvas != null) {
				try {
					setImagesBitmap(loadedImage);
					invalidate();
				} catch (Exception x) {
					x.printStackTrace();
				}
			}
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			if (loadingListener != null && imageUri.equals(imageUrl)) {
				loadingListener.onLoadingCancelled(imageUri, view);
			}
		}
	}

	private ImageLoadingListener loadingListener;
	private String imageUrl;

	/**
	 * The view size captured at init: the box the image is fitted into and the size of the stroke
	 * layer.
	 */
	private int imageWidth;
	private int imageHeight;

	/**
	 * matrix is scratch space reused by onDraw and redraw. matrixBitmap holds only the bitmap's
	 * fit scale, plus landscapeScale on quarter turns.
	 */
	Matrix matrix = new Matrix();
	Matrix matrixBitmap = new Matrix();
	/**
	 * Map strokes recorded on a recordScreen-sized area onto the fitted image; they stay 1, 0 and
	 * 0 unless positive record dimensions are set.
	 */
	private float moreScale = 1;
	private float moreLeft;
	private float moreTop;
	/**
	 * True while one finger draws; handlePointerDown clears it so that move events zoom instead of
	 * drawing.
	 */
	boolean isDraw = true;
	/**
	 * scale is the zoom at the start of the gesture, scaleTempReal is the live zoom, and scaleTemp
	 * is the ratio inside the current pinch.
	 */
	float scale = 1.0f;
	/**
	 * left and top pan the stroke layer and imageLeft and imageTop pan the bitmap; the last*
	 * values keep both as they were when the pinch started.
	 */
	float top = 0f, left = 0f;
	float lastLeft = 0f, lastTop = 0f;
	float imageLeft = 0f, imageTop = 0f;
	float lastImageLeft = 0f, lastImageTop = 0f;

	private Bitmap mImageBitmap;

	/**
	 * The baseline zoom. Pinching to it or below makes zoomImage snap back to the unzoomed layout.
	 */
	float firstScale = 1.0f;
	/**
	 * The factor that fits content into the view after a 90 or 270 degree turn.
	 */
	float landscapeScale = 1.0f;
	float landscapeTop = 0f, landscapeLeft = 0f;
	float landscapeImageTop = 0f, landscapeImageLeft = 0f;
	float portraitScale = 1.0f;
	float scaleTempReal = 1f;

	float scaleTemp = 1f;

	/**
	 * The unzoomed offsets for 0 and 180 degrees that resetData restores.
	 */
	float firstLeft, firstTop, firstImageLeft, firstImageTop;

	/**
	 * Unlike the AttributeSet constructor, this one leaves mBitmapPaint at its default settings.
	 */
	public ImagePaintView(Context context) {
		super(context);

	}

	public ImagePaintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initPaint(mBitmapPaint);
	}

	private IPaintViewOperate mPageInterface;

	public void initSavePaintPathCallback(IPaintViewOperate paintInterface) {
		mPageInterface = paintInterface;
	}

	public void setRecorder(RecordVideoManager recorder) {
		this.recorder = recorder;
	}

	/**
	 * Prepares a new page: frees the old bitmaps, stores pen settings and strokes (null becomes an
	 * empty list), sizes the layer to the view, resets zoom and rotation, then loads the image.
	 * The view must already have a non-zero size, because Bitmap.createBitmap rejects zero
	 * dimensions.
	 */
	public void initPaintView(float paintWidth, int paintColor,
			List<PaintPoints> paints, String url,
			ImageLoadingListener loadingListener,
			ImageLoadingProgressListener progressListener) {
		this.close();
		imageUrl = null;
		mPaintColor = paintColor;
		mPaintWidth = paintWidth;
		if (paints == null) {
			paints = new ArrayList<PaintPoints>();
		}
		// mPaintWidth and mPaintColor are assigned first because initPaint reads them.
		this.initPaint(mPaint);
		this.initPaint(mTempPaint);
		this.paints = paints;

		imageWidth = getWidth();
		imageHeight = getHeight();
		canvasWidth = imageWidth;
		canvasHeight = imageHeight;

		firstScale = (imageWidth + 0f) / canvasWidth;
		scaleTempReal = scaleTemp = scale = firstScale;

		firstTop = 0;
		lastTop = 0;
		top = 0;

		firstLeft = 0;
		lastLeft = 0;
		left = 0;

		currentAngle = 0;
		rotateAngle = 0;
		// The short side divided by the long side. For a 1080x1920 view this is 1080/1920 =
		// 0.5625, and the centring offsets below are (1080-607.5)/2 = 236.25 and (1920-1080)/2 =
		// 420.
		if (canvasHeight * 1f / canvasWidth > 1) {
			landscapeScale = canvasWidth * 1f / canvasHeight;
		} else {
			landscapeScale = canvasHeight * 1f / canvasWidth;
		}

		landscapeImageLeft = landscapeLeft = (imageWidth - imageWidth
				* landscapeScale) / 2;
		landscapeImageTop = landscapeTop = (imageHeight - imageHeight
				* landscapeScale) / 2;

		mImageBitmap = null;
		this.mPaintsBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight,
				Config.ARGB_8888);
		mPaintsCanvas = new Canvas(mPaintsBitmap);
		mPaintsCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

		if (!StringUtils.isEmpty(url)) {

			if (url.startsWith("http://")) {
				// The query string is dropped before the disk-cache lookup and the load. A cached
				// copy then turns the URL into a file path, which skips the network branch.
				url = url.split("\\?")[0];
				File f = ImageLoader.getInstance().getDiskCache().get(url);
				if (f.exists()) {
					url = f.getPath();
				}
			}
			if (url.startsWith("http://")) {
				VocImageLoader.getInstance().getBitmap(url,
						new ImageBitmapLoadingListener(loadingListener, url),
						progressListener);
			} else {
				File f = new File(url);
				if (f.exists()) {
					Bitmap bitmap = BitmapUtils.compressBitmap(url, imageWidth,
							imageHeight);
					this.setImagesBitmap(bitmap);
					redraw();
				}
				// The listener gets a completion even when the file is missing; mImageBitmap is
				// then still null.
				if (loadingListener != null) {
					loadingListener.onLoadingComplete(url, this, mImageBitmap);
				}
			}
		} else {
			// With no URL, the listener completes with a null bitmap and the strokes are drawn
			// over a bare canvas.
			if (loadingListener != null) {
				loadingListener.onLoadingComplete(url, this, mImageBitmap);
			}
			redraw();
		}
	}

	/**
	 * Applies the current width and colour with round caps, stroke style and antialiasing. It
	 * leaves the xfermode alone, so redraw restores that separately.
	 */
	private void initPaint(Paint paint) {
		paint.setStrokeWidth(mPaintWidth);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setFilterBitmap(true);
		paint.setColor(mPaintColor);
		paint.setStyle(Style.STROKE);
		paint.setAntiAlias(true);
		paint.setDither(true);

	}

	/**
	 * Fits the bitmap inside the view, keeping its aspect ratio. For example, a 2000x1000 bitmap
	 * in a 1080x1920 view is wider than the view, so portraitScale = 0.54, the fitted height is
	 * 540, and imageTop = (1920-540)/2 = 690.
	 */
	private void setImagesBitmap(Bitmap bitmap) {

		float portraitScaleWidth = bitmap.getWidth();
		float portraitScaleHeight = bitmap.getHeight();
		if (portraitScaleWidth / portraitScaleHeight > imageWidth * 1f
				/ imageHeight) {
			portraitScale = imageWidth / portraitScaleWidth;
			portraitScaleHeight = portraitScaleHeight * portraitScale;
			portraitScaleWidth = imageWidth;

			firstImageLeft = imageLeft = 0;
			firstImageTop = lastImageTop = imageTop = (imageHeight - portraitScaleHeight)
					* firstScale / 2;
		} else {
			portraitScale = imageHeight / portraitScaleHeight;
			portraitScaleWidth = portraitScaleWidth * portraitScale;
			portraitScaleHeight = imageHeight;

			firstImageTop = imageTop = 0;
			firstImageLeft = lastImageLeft = imageLeft = (imageWidth - portraitScaleWidth)
					* firstScale / 2;

		}
		// Offset the stored strokes so they line up with the recorded screen area
		if (recordScreenWidth > 0 && recordScreenHeight > 0) {
			float moreTopS = 0, moreLeftS = 0;
			// With a 1920x1080 record area and a fitted 1080x540 image, the image is wider. Then
			// moreTopS = (1080/1920*1080-540)/2 = 33.75, moreScale = 0.5625 and moreTop =
			// 690-33.75 = 656.25.
			if (portraitScaleWidth / portraitScaleHeight > recordScreenWidth
					/ recordScreenHeight) {
				moreTopS = ((recordScreenHeight / recordScreenWidth * portraitScaleWidth - portraitScaleHeight) / 2);
				moreScale = portraitScaleWidth / recordScreenWidth;
			} else {
				moreLeftS = (recordScreenWidth / recordScreenHeight * portraitScaleHeight - portraitScaleWidth) / 2;
				moreScale = portraitScaleHeight / recordScreenHeight;
			}
			moreTop = imageTop - (moreTopS);
			moreLeft = imageLeft - (moreLeftS);
		}

		// Fits the image with its sides swapped, as seen after a quarter turn. For the 1080x540
		// example, 0.5 is not above 0.5625, so landscapeScale = 1920/1080, about 1.778.
		if (portraitScaleHeight / portraitScaleWidth > imageWidth * 1f
				/ imageHeight) {
			landscapeScale = imageWidth / portraitScaleHeight;
		} else {
			landscapeScale = imageHeight / portraitScaleWidth;
		}
		landscapeImageLeft = (imageWidth - portraitScaleWidth * landscapeScale) / 2;
		landscapeImageTop = (imageHeight - portraitScaleHeight * landscapeScale) / 2;

		landscapeLeft = (imageWidth - imageWidth * landscapeScale) / 2;
		landscapeTop = (imageHeight - imageHeight * landscapeScale) / 2;

		// The bitmap is stored last. matrixBitmap carries only the fit scale; zoom, pan and
		// rotation are added in onDraw.
		mImageBitmap = bitmap;
		matrixBitmap.reset();
		matrixBitmap.postScale(portraitScale, portraitScale);
	}

	/**
	 * Draws a black background and the image (only when one is loaded), then the stroke layer
	 * untransformed because redraw already applied the transform, then the live stroke. The image
	 * is rotated about the centre of the zoomed canvas.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (!canDraw)
			return;
		matrix.reset();
		matrix.postConcat(matrixBitmap);
		matrix.postScale(scaleTempReal, scaleTempReal);
		matrix.postTranslate(imageLeft, imageTop);
		matrix.postRotate(rotateAngle, scaleTempReal * canvasWidth / 2,
				scaleTempReal * canvasHeight / 2);
		if (mImageBitmap != null) {
			canvas.drawColor(Color.BLACK);
			canvas.drawBitmap(mImageBitmap, matrix, mBitmapPaint);
		}
		matrix.reset();
		if (mPaintsBitmap != null) {
			canvas.drawBitmap(mPaintsBitmap, matrix, mBitmapPaint);
		}
		if (isDraw) {
			// Colour 0 is eraser mode. A circle cursor follows the finger, and mRealPath is
			// cleared out of the layer on every frame so that erasing shows live.
			if (mPaintColor == 0) {
				if (onePaint != null) {
					canvas.drawCircle(onePaint.lastPoint.x, onePaint.lastPoint.y,
							mPaintWidth * scaleTempReal / 2, mTempPaint);
					mPaintsCanvas.drawPath(mRealPath, mPaint);
				}
			} else {
				canvas.drawPath(mPath, mTempPaint);
			}
		}
	}

	/**
	 * Returns to 0 degrees and the unzoomed layout and redraws, without notifying the callback.
	 */
	public void recover() {
		currentAngle = 0;
		rotateAngle = angles[currentAngle];
		resetData();
		redraw();
	}

	public void setCanDraw(boolean canDraw) {
		this.canDraw = canDraw;
	}

	/**
	 * Cycles 0, 90, 180, 270, then back to 0.
	 */
	public void rotateRight90() {
		currentAngle++;
		currentAngle = currentAngle % 4;
		rotateHandler(true);
	}

	/**
	 * Resets zoom and reports zoom 1 and the new angle to the callback, passing landscapeScale on
	 * quarter turns. When the returned aspect changes, it refits for a page of that aspect and
	 * reports again. For example, 0.75 in 1080x1920 gives 1080x810, landscapeScale = 1080/810 =
	 * 1.333, landscapeImageLeft = -180 and landscapeImageTop = 420.
	 */
	public void rotateHandler(boolean isRotate) {
		rotateAngle = angles[currentAngle];
		resetData();
		if (mPageInterface != null) {
			mPageInterface.zoomIng(1, left, top);
		}
		if (mPageInterface != null) {
			float newPptScale = mPageInterface.rotate(rotateAngle,
					currentAngle % 2 == 1 ? landscapeScale : 1, left, top,
					isRotate);
			if (pptScale != newPptScale) {
				pptScale = newPptScale;
				float pptHeight;
				float pptWidth;
				if (pptScale > imageHeight * 1f / imageWidth) {
					pptHeight = imageHeight;
					pptWidth = pptHeight / pptScale;
				} else {
					pptWidth = imageWidth;
					pptHeight = pptWidth * pptScale;
				}
				if (pptScale > imageWidth * 1f / imageHeight) {
					landscapeScale = imageWidth / pptHeight;
				} else {
					landscapeScale = imageHeight / pptWidth;
				}
				landscapeImageLeft = (imageWidth - pptWidth * landscapeScale) / 2;
				landscapeImageTop = (imageHeight - pptHeight * landscapeScale) / 2;

				landscapeLeft = (imageWidth - imageWidth * landscapeScale) / 2;
				landscapeTop = (imageHeight - imageHeight * landscapeScale) / 2;

				// Runs again so that left, top and the bitmap scale take the landscape values that
				// were just recomputed.
				resetData();
				mPageInterface.rotate(rotateAngle,
						currentAngle % 2 == 1 ? landscapeScale : 1, left, top,
						isRotate);
			}
		}
		this.redraw();
	}

	/**
	 * Transparent turns on eraser mode: mPaint clears pixels, and the preview paint becomes a
	 * white filled circle cursor.
	 */
	public void setPaintColor(int paintColor) {
		mPaintColor = paintColor;
		mPaint.setColor(mPaintColor);
		mTempPaint.setColor(mPaintColor);
		if (mPaintColor == Color.TRANSPARENT) {
			mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			mTempPaint.setColor(Color.WHITE);
			mTempPaint.setStyle(Style.FILL);
		} else {
			mPaint.setXfermode(null);
			mTempPaint.setStyle(Style.STROKE);
		}
	}

	/**
	 * Only mPaint changes here; handleDown sets mTempPaint's width for each stroke.
	 */
	public void setPaintWidth(float paintWidth) {
		mPaintWidth = paintWidth;
		mPaint.setStrokeWidth(paintWidth);
	}

	public void clearLastPaint() {
		if (paints != null && paints.size() > 0) {
			paints.remove(paints.size() - 1);
			this.redraw();
		}
	}

	public void clearAllPaints() {
		if (paints != null) {
			paints.clear();
			this.redraw();
		}
	}

	/**
	 * Recycles both bitmaps and drops the layer canvas; initPaintView or screenChange must create
	 * them again before redraw.
	 */
	private void close() {
		if (mImageBitmap != null) {
			mImageBitmap.recycle();
			mImageBitmap = null;
		}

		if (mPaintsBitmap != null) {
			mPaintsCanvas = null;
			mPaintsBitmap.recycle();
			mPaintsBitmap = null;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		this.close();
		super.onDetachedFromWindow();
	}

	/**
	 * Takes effect the next time setImagesBitmap runs.
	 */
	public void setRecordScreen(int width, int height) {
		recordScreenWidth = width;
		recordScreenHeight = height;
	}

	/**
	 * Acts only when an image is loaded. It reads the new view size, builds a fresh layer, refits
	 * the image, then reapplies the current angle with isRotate false. setImagesBitmap runs first
	 * so the landscape values exist for rotateHandler.
	 */
	protected void screenChange() {
		if (mImageBitmap != null) {
			imageWidth = getWidth();
			imageHeight = getHeight();
			canvasWidth = imageWidth;
			canvasHeight = imageHeight;

			firstScale = (imageWidth + 0f) / canvasWidth;
			scaleTempReal = scaleTemp = scale = firstScale;

			if (canvasHeight * 1f / canvasWidth > 1) {
				landscapeScale = canvasWidth * 1f / canvasHeight;
			} else {
				landscapeScale = canvasHeight * 1f / canvasWidth;
			}

			landscapeImageLeft = landscapeLeft = (imageWidth - imageWidth
					* landscapeScale) / 2;
			landscapeImageTop = landscapeTop = (imageHeight - imageHeight
					* landscapeScale) / 2;
			this.mPaintsBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight,
					Config.ARGB_8888);
			mPaintsCanvas = new Canvas(mPaintsBitmap);
			mPaintsCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
					Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

			setImagesBitmap(mImageBitmap);
			this.rotateHandler(false);
		}

	}

	/**
	 * Resets to 0 degrees, then installs the new strokes. rotateHandler's redraw still replays the
	 * previous list before the final redraw replays this one.
	 */
	public void reload(List<PaintPoints> paints) {
		if (paints == null) {
			paints = new ArrayList<PaintPoints>();
		}
		currentAngle = 0;
		rotateHandler(false);
		this.paints = paints;
		this.redraw();
	}

	/**
	 * Clears the layer and builds one matrix for stored canvas-space points: record-screen offset
	 * and scale, landscapeScale on quarter turns, zoom relative to firstScale, pan, and rotation
	 * about the zoomed centre.
	 */
	private void redraw() {
		mPaintsCanvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
		matrix.reset();
		matrix.postTranslate((moreLeft),
				(moreTop));
		matrix.postScale(moreScale, moreScale);
		if (currentAngle % 2 == 1) {
			matrix.postScale(landscapeScale, landscapeScale);
		}
		matrix.postScale(scaleTempReal / firstScale, scaleTempReal / firstScale);
		matrix.postTranslate(left / firstScale, top / firstScale);
		matrix.postRotate(rotateAngle, scaleTempReal * canvasWidth / 2,
				scaleTempReal * canvasHeight / 2);
		mPaintsCanvas.setMatrix(matrix);
		// draw() rebuilds the shared mPath and changes mPaint's colour, width and xfermode for
		// each stroke. mPath is reset and mPaint's colour, width and xfermode restored afterwards.
		for (PaintPoints onePaint : paints) {
			onePaint.draw();
			mPaintsCanvas.drawPath(mPath, mPaint);
		}
		this.invalidate();
		mPath.reset();
		// Restores mPaint for live drawing after the stored strokes changed its colour, width and
		// xfermode.
		this.initPaint(mPaint);
		mPaint.setXfermode(mPaintColor == Color.TRANSPARENT ? new PorterDuffXfermode(
				PorterDuff.Mode.CLEAR) : null);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int pointerCount = event.getPointerCount();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			handleDown(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			// Two fingers moving zoom and pan; they never draw.
			if (pointerCount == 2) {
				zoomImage(event);
				break;
			}
			if (isDraw) {
				drawLine(event.getX(), event.getY());
			}
			break;
		case MotionEvent.ACTION_UP:
			handleUp(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (pointerCount == 2) {
				handlePointerDown(event.getX(0), event.getY(0),
						event.getX(1), event.getY(1));
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			if (pointerCount == 3) {
				// One of three fingers lifted: continue zooming with the remaining two
				scale = scaleTempReal;
				// The lifted pointer's index is skipped. The remaining two become the new anchors,
				// and the baselines are refreshed so the zoom continues without a jump.
				int ids = event.getActionIndex();
				List<PointFo> points = new ArrayList<PointFo>();
				for (int i = 0; i < 3; i++) {
					if (ids != i) {
						points.add(new PointFo(event.getX(i), event.getY(i)));
					}
				}
				lastLeft = left;
				lastTop = top;
				lastImageLeft = imageLeft;
				lastImageTop = imageTop;
				this.point1 = points.get(0);
				this.point2 = points.get(1);
				middlePoint = getMiddlePoint(point1, point2);
			} else if (pointerCount == 2) {
				if (mPageInterface != null) {
					mPageInterface.zoomEnd(scaleTempReal, left/scaleTempReal, top/scaleTempReal);
				}
			}
			break;
		}

		return true;
	}

	/**
	 * Records the zoom and pan baselines and the two anchor points that zoomImage measures
	 * against.
	 */
	private void handlePointerDown(float x, float y, float x2, float y2) {
		scale = scaleTempReal;
		lastLeft = left;
		lastTop = top;
		lastImageLeft = imageLeft;
		lastImageTop = imageTop;
		this.point1 = new PointFo(x, y);
		this.point2 = new PointFo(x2, y2);
		middlePoint = getMiddlePoint(point1, point2);
		isDraw = false;
	}

	/**
	 * Ends the stroke. The lift point extends both paths but is not added to onePaint's point
	 * list, so replayed strokes end at the last moved point.
	 */
	private void handleUp(float x, float y) {
		scale = scaleTempReal;
		if (isDraw && onePaint != null) {
			PointFo linePoint = new PointFo(x, y);
			PointFo realPoint = getRealPoint(linePoint);
			mPath.lineTo(linePoint.x, linePoint.y);
			mRealPath.lineTo(realPoint.x, realPoint.y);
			// A tap with no movement holds only its down point and is discarded.
			if (onePaint.canSave()) {
				paints.add(onePaint);
				mPaintsCanvas.drawPath(mRealPath, mPaint);
				if (mPageInterface != null) {
					mPageInterface.onePaintEnd(onePaint);
					mPageInterface.saveAllPath(paints);
				}
			}
		}
		onePaint = null;
		point1 = null;
		mPath.reset();
		this.invalidate();
	}

	/**
	 * Starts a stroke. The paths are reset before PaintPoints is built because its constructor
	 * calls moveTo on both.
	 */
	private void handleDown(float x, float y) {
		scale = scaleTempReal;
		this.point1 = new PointFo(x, y);
		mPath.reset();
		mRealPath.reset();
		onePaint = new PaintPoints(mPaintWidth, mPaintColor, point1);
		isDraw = true;

		// The preview width is multiplied by the zoom, and by landscapeScale on quarter turns, so
		// it matches how redraw's matrix scales the stored width.
		float tempStrokeWidth = mPaintWidth * scale;
		if (currentAngle % 2 == 1) {
			tempStrokeWidth = tempStrokeWidth * landscapeScale;
		}
		mTempPaint.setStrokeWidth(tempStrokeWidth);
	}

	private void drawLine(float x, float y) {
		if (onePaint != null) {
			PointFo drawPoint = new PointFo(x, y);
			if (onePaint.setPath(drawPoint)) {
				this.invalidate();
			}
		}
	}

	/**
	 * Runs only after a pinch has set its anchors, and only when some finger has moved more than
	 * 1px. For example, distance 200 growing to 300 gives scaleTemp 1.5, and from scale 1 the live
	 * zoom is 1.5.
	 */
	private void zoomImage(MotionEvent event) {
		if (point1 == null || point2 == null) {
			return;
		}
		float x = event.getX(0);
		float y = event.getY(0);
		float x2 = event.getX(1);
		float y2 = event.getY(1);
		PointFo zoomPoint1 = new PointFo(x, y);
		PointFo zoomPoint2 = new PointFo(x2, y2);
		PointFo zoomMiddlePoint = getMiddlePoint(zoomPoint1, zoomPoint2);
		if (Math.abs(point1.x - x) > 1 || Math.abs(point1.y - y) > 1
				|| Math.abs(point2.x - x2) > 1 || Math.abs(point2.y - y2) > 1) {
			float oldDis = getPointsDistance(point1, point2);
			float newDis = getPointsDistance(zoomPoint1, zoomPoint2);
			scaleTemp = newDis / oldDis;
			scaleTempReal = scale * scaleTemp;
			if (scaleTempReal > firstScale) {

				// This offset keeps the pinch midpoint fixed: the old midpoint scaled by scaleTemp
				// lands on the new midpoint.
				float newXl = (zoomMiddlePoint.x - scaleTemp * middlePoint.x);
				float newYl = (zoomMiddlePoint.y - scaleTemp * middlePoint.y);

				// Rotate the translation into the canvas' rotated frame
				double tempLeft = newXl
						* Math.cos(rotateAngle * Math.PI / 180.0) + newYl
						* Math.sin(rotateAngle * Math.PI / 180.0);

				// At 90 degrees, cos is 0 and sin is 1, so tempLeft = newYl and tempTop = -newXl.
				double tempTop = newYl * Math.cos(rotateAngle * Math.PI / 180.0)
						- newXl * Math.sin(rotateAngle * Math.PI / 180.0);

				left = lastLeft * scaleTemp + (float) tempLeft;
				top = lastTop * scaleTemp + (float) tempTop;
				imageLeft = lastImageLeft * scaleTemp + (float) tempLeft;
				imageTop = lastImageTop * scaleTemp + (float) tempTop;
			} else {
				this.resetData();
			}
			if (mPageInterface != null) {
				// The callback receives the zoom relative to firstScale.
				float scaleReal = scaleTempReal / firstScale;
				mPageInterface.zoomIng(scaleReal, left, top);
			}
			this.redraw();
		}
	}

	/**
	 * Restores the baseline zoom and picks the offsets for the current orientation; quarter turns
	 * also scale the bitmap by landscapeScale.
	 */
	private void resetData() {
		scaleTempReal = scaleTemp = scale = firstScale;
		matrixBitmap.reset();
		matrixBitmap.postScale(portraitScale, portraitScale);
		if (currentAngle % 2 == 0) {
			left = lastLeft = firstLeft;
			top = lastTop = firstTop;
			imageLeft = lastImageLeft = firstImageLeft;
			imageTop = lastImageTop = firstImageTop;
		} else {
			left = lastLeft = landscapeLeft;
			top = lastTop = landscapeTop;
			imageLeft = lastImageLeft = landscapeImageLeft;
			imageTop = lastImageTop = landscapeImageTop;
			matrixBitmap.postScale(landscapeScale, landscapeScale);
		}
	}

	// Maps a screen point back to unrotated, unscaled canvas coordinates
	private PointFo getRealPoint(PointFo point) {
		// Rotates the point about the zoomed canvas centre by rotateAngle, subtracts the pan, and
		// divides by the gesture-start zoom (times landscapeScale on quarter turns). At 0 degrees
		// with scale 2 and left 100, screen x 500 maps to (500-100)/2 = 200.
		PointFo center = new PointFo(scaleTempReal * canvasWidth / 2,
				scaleTempReal * canvasHeight / 2);
		PointFo rotatePoint = new PointFo();
		double absX = point.x - center.x;
		double absY = point.y - center.y;
		rotatePoint.x = (float) (center.x + absX
				* Math.cos(rotateAngle * Math.PI / 180.0) + absY
				* Math.sin(rotateAngle * Math.PI / 180.0));
		rotatePoint.y = (float) (center.y + absY
				* Math.cos(rotateAngle * Math.PI / 180.0) - absX
				* Math.sin(rotateAngle * Math.PI / 180.0));

		float tempscale = scale;
		if (currentAngle % 2 == 1) {
			tempscale = tempscale * landscapeScale;
		}
		PointFo realPoint = new PointFo((rotatePoint.x - left) / tempscale,
				(rotatePoint.y - top) / tempscale);
		return realPoint;

	}

	private PointFo getMiddlePoint(PointFo p1, PointFo p2) {
		return new PointFo((p1.x + p2.x) / 2, (p1.y + p2.y) / 2);
	}

	private float getPointsDistance(PointFo p1, PointFo p2) {
		double x = (p1.x - p2.x);
		double y = (p1.y - p2.y);
		return (float) Math.sqrt((x * x + y * y));
	}

	/**
	 * One stroke: pen width and colour, recorder time at its start (0 without a recorder), and its
	 * points in canvas coordinates. The constructor converts the first point and moves both shared
	 * paths to it.
	 */
	public class PaintPoints {
		public List<PointFo> points = new ArrayList<PointFo>();
		public float paintWidth;
		public int paintColor;
		public long time;
		public PointFo lastRealPoint;

		public PointFo lastPoint;

		public PaintPoints(float paintWith, int paintColor, PointFo point) {
			paintWidth = paintWith;
			this.paintColor = paintColor;
			PointFo realPoint = getRealPoint(point);
			if (recorder != null) {
				this.time = recorder.getLength();
			}
			lastPoint = point;
			lastRealPoint = realPoint;
			this.addPoint(realPoint);
			mPath.moveTo(point.x, point.y);
			mRealPath.moveTo(realPoint.x, realPoint.y);
		}

		public void addPoint(PointFo point) {
			if (point != null) {
				if (recorder != null) {
					point.time = recorder.getLength();
				}
				this.points.add(point);
			}
		}

		/**
		 * A stroke is kept only if it has more than its starting point.
		 */
		public boolean canSave() {
			return points.size() > 1;
		}

		/**
		 * Sets mPaint to this stroke's colour, width and clear mode, then rebuilds mPath through
		 * midpoints. Points (0,0), (10,0), (10,10) give quadTo to (5,0), quadTo to (10,5), then
		 * lineTo (10,10). With fewer than two points it returns false and changes nothing.
		 */
		public boolean draw() {

			boolean rt = false;
			if (points != null && points.size() >= 2) {
				mPaint.setColor(paintColor);
				mPaint.setStrokeWidth(paintWidth);
				if(paintColor == 0){
					mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
				}else{
					mPaint.setXfermode(null);
				}
				mPath.reset();
				PointFo last = points.get(0);
				PointFo tempNext = null;
				mPath.moveTo(last.x, last.y);
				for (int i = 1; i < points.size(); i++) {
					tempNext = points.get(i);
					float c_x = (tempNext.x + last.x) / 2;
					float c_y = (tempNext.y + last.y) / 2;
					mPath.quadTo(last.x, last.y, c_x, c_y);
					last = tempNext;
				}
				mPath.lineTo(tempNext.x, tempNext.y);
				rt = true;
			}
			return rt;
		}

		/**
		 * Ignores moves under 3px on both axes. Otherwise it extends the preview and real paths
		 * with the same midpoint smoothing and records the converted point.
		 */
		public boolean setPath(PointFo point) {
			boolean rt = false;
			float offsetRealX = Math.abs(point.x - lastPoint.x);
			float offsetRealY = Math.abs(point.y - lastPoint.y);
			if (offsetRealX >= 3 || offsetRealY >= 3) {
				rt = true;
				float c_x = (point.x + lastPoint.x) / 2;
				float c_y = (point.y + lastPoint.y) / 2;
				mPath.quadTo(lastPoint.x, lastPoint.y, c_x, c_y);
				PointFo realPoint = getRealPoint(point);
				c_x = (realPoint.x + lastRealPoint.x) / 2;
				c_y = (realPoint.y + lastRealPoint.y) / 2;
				mRealPath.quadTo(lastRealPoint.x, lastRealPoint.y, c_x, c_y);
				this.addPoint(realPoint);
				lastPoint = point;
				lastRealPoint = realPoint;
			}
			return rt;
		}

	}

	/**
	 * A mutable point; time is filled from the recorder when the point is added to a stroke.
	 */
	public class PointFo {
		public long time;
		public float x;
		public float y;

		public PointFo() {
		}

		public PointFo(float x, float y) {
			this.x = x;
			this.y = y;
		}

		public PointFo(double x, double y) {
			this.x = (float) x;
			this.y = (float) y;
		}
	}

	/**
	 * Callbacks for the host. rotate returns the page aspect that rotateHandler keeps as pptScale,
	 * and its flag is false when the angle is reapplied after a resize or reload.
	 */
	public interface IPaintViewOperate {
		void onePaintEnd(PaintPoints onePaint);

		void saveAllPath(List<PaintPoints> paints);

		float rotate(int angle, float scale, float left, float top,
				boolean reDraw);

		void zoomIng(float scale, float left, float top);
		void zoomEnd(float scale, float left, float top);
	}
}
