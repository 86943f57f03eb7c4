/*
 * Android Shape subclass whose draw override paints nothing onto the given canvas.
 */
package com.iflytek.voc_edu_cloud.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

public class CustomShape extends Shape {        
	@Override
	public void draw(Canvas canvas, Paint paint) {
	}
}
