/*
 * An ImageView whose measured height is always 0.45 of the width it is offered, whatever the
 * height spec or image size. The constructors only store the context.
 */
package com.iflytek.voc_edu_cloud.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 老师主页的背景图，高度为宽度的0.45倍
 * 
 */
@SuppressLint("DrawAllocation")
public class MyBlurImageViewTeacher extends ImageView {

	private Context context;

	private static int RADIUS = 2;
	private static int SCALE_FACTOR = 2;

	public MyBlurImageViewTeacher(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public MyBlurImageViewTeacher(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public MyBlurImageViewTeacher(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		// The cast truncates: a width of 1000 gives 450, and a width of 333 gives 149.
		int height = (int) (width * 0.450d);
		// super.onMeasure is not called, so the parent's height spec is ignored.
		this.setMeasuredDimension(width, height);
	}
}
