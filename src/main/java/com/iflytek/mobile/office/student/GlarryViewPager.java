/*
 * ViewPager that catches IllegalArgumentException from the base class's touch handling, prints its
 * stack trace and reports the event as neither consumed nor intercepted.
 */
package com.iflytek.mobile.office.student;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GlarryViewPager extends ViewPager  {
	public GlarryViewPager(Context context) {
		super(context);
	}

	public GlarryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Stays false when the base call throws, so the gesture counts as unhandled instead of
		// crashing dispatch.
		boolean touchEvent = false;
		try {
			touchEvent = super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return touchEvent;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean interceptTouchEvent = false;
		try {
			interceptTouchEvent = super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return interceptTouchEvent;
	}

}
