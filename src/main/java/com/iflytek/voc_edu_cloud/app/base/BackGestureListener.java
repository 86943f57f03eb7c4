/*
 * Treats a drag that moves right by more than 100 pixels while staying within 60 pixels vertically
 * as a back press on the given activity; every other gesture goes unhandled and returns false, so
 * the caller passes the touch on.
 */
package com.iflytek.voc_edu_cloud.app.base;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class BackGestureListener implements GestureDetector.OnGestureListener
{
	Activity activity;

	public BackGestureListener(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onDown(MotionEvent event)
	{
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY)
	{
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event)
	{

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY)
	{
		boolean result = false;
		// a mostly horizontal swipe to the right acts as back
		if ((e2.getX() - e1.getX() > 100)
				&& (Math.abs(e1.getY() - e2.getY()) < 60))
		{
			// Example: a drag from (50, 200) to (170, 230) moves 120 right and 30 vertically, so
			// this runs.
			activity.onBackPressed();
			result = true;
		}
		return result;
	}

	@Override
	public void onShowPress(MotionEvent event)
	{

	}

	@Override
	public boolean onSingleTapUp(MotionEvent event)
	{
		return false;
	}

}
