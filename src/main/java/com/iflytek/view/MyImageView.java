/*
 * Draws the image through a matrix rebuilt on each draw from a zoom factor and an offset; setZoom
 * stores both and requests a redraw.
 */
package com.iflytek.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 支持缩放和平移的ImageView
 */
public class MyImageView extends ImageView {
	private float scale = 1f;
	private float left = 0;
	private float top = 0;
	
	Matrix matrix = new Matrix();
	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		matrix.reset();
		// Scaling before translating keeps left and top in screen pixels: with scale 2 and left
		// 10, a content point at x 5 lands at 20.
		matrix.postScale(scale,scale);
		matrix.postTranslate(left,top);
		canvas.concat(matrix);
		super.onDraw(canvas);
	}
	
	public void setZoom( float scale, float left, float top ){
		this.scale = scale;
		this.left = left;
		this.top = top;
		invalidate();
	}

}
