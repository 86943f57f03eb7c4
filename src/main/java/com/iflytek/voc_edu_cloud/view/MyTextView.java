package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MyTextView extends TextView {

	public MyTextView(Context context) {
		super(context);
		initView(context);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);

	}

	private static final int roundRadius = 360;// 辅助 BackgroundDaraw 的

	private void initView(Context context) {
		// The background set in XML must be a plain color; a non-color background makes
		// this cast fail, and a missing background is left as it is.
		ColorDrawable cd = (ColorDrawable) getBackground();
		if (cd == null) {
			return;
		}
		int color = cd.getColor();
		setBackgroundColor(color);

	}

	@Override
	public void setBackgroundColor(int color) {
		// Any color set later is also drawn as an oval fill, with the text centered.
		GradientDrawable gd = new GradientDrawable();// 创建drawable
		gd.setColor(color);
		gd.setShape(GradientDrawable.OVAL);
		setBackgroundDrawable(gd);
		setGravity(Gravity.CENTER);
	}

}
