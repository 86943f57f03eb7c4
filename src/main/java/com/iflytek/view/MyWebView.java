/*
 * Draws the WebView's content through a matrix rebuilt on each draw from two scale factors, an
 * offset and a rotation angle. setZoom and setRotate each store part of this state and request a
 * redraw, and both overwrite the shared left and top.
 */
package com.iflytek.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MyWebView extends WebView {
	private float scale = 1f;
	private float rotateScale = 1f;
	private float left = 0;
	private float top = 0;
	private int angle = 0;
	Matrix matrix = new Matrix();

	public MyWebView(Context context) {
		super(context);
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		matrix.reset();
		matrix.postScale(scale,scale);
		matrix.postScale(rotateScale,rotateScale);
		matrix.postTranslate(left, top);
		// Rotation is applied last, around the centre of the view scaled by scale alone: a 100 by
		// 60 view at scale 2 pivots at (100, 60).
		matrix.postRotate(angle, getWidth() * scale / 2, getHeight() * scale / 2);
		canvas.concat(matrix);
		super.onDraw(canvas);
	}

	public void setZoom( float scale, float left, float top ){
		this.scale = scale;
		this.left = left;
		this.top = top;
		invalidate();
	}
	
	public void setRotate(int angle,float rotateScale,float left,float top){
		this.rotateScale=rotateScale;
		this.left=left;
		this.top=top;
		this.angle=angle;
		invalidate();
	}

}
