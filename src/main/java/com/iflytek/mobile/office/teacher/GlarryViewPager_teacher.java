/*
 * A ViewPager that never intercepts touches meant for its children, and that catches an
 * IllegalArgumentException thrown by the base touch handling and reports the event as unhandled.
 */
package com.iflytek.mobile.office.teacher;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GlarryViewPager_teacher extends ViewPager {
	
	public GlarryViewPager_teacher(Context context) {
		super(context);
	}

	public GlarryViewPager_teacher(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean onTouchEvent(MotionEvent ev) {
		boolean touchEvent = false;
		try {
			// 对其他touch事件的进行处理
			touchEvent =  super.onTouchEvent(ev);
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		}
		return touchEvent;
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false lets child views receive every gesture first.
		return false;

	}
}
