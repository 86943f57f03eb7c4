/*
 * Every activity built on this class feeds each touch to a GestureDetector before normal dispatch.
 * A rightward swipe reaches BackGestureListener, which calls onBackPressed, which finishes the
 * activity with a slide. onCreate builds the detector and then turns the gesture on, and
 * subclasses can turn it off with setNeedBackGesture(false). Forward navigation through
 * startActivity slides the other way unless setIsUseAnim(false) was called just before. Subclasses
 * must call initTopView after setting a layout that includes the shared header ids.
 */
package com.iflytek.voc_edu_cloud.teacher.app.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.voc_edu_cloud.app.base.BackGestureListener;
import com.iflytek.vocation_edu_cloud.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Base for fragment activities. It reports resume and pause to the analytics agent, turns on the
 * swipe-back gesture, and applies slide transitions to back and forward navigation.
 */
public abstract class FragmentActivityBase_Voc extends FragmentActivity
{
	protected ImageView imgHeaderLeft;
	protected ImageView imgHeaderRight;
	protected TextView tvHeaderTitle;
	protected LinearLayout liHeaderLeft;
	protected LinearLayout liHeaderRight;

	/**
	 * Built in onCreate before the gesture flag is set, since dispatchTouchEvent uses it whenever
	 * the flag is on.
	 */
	GestureDetector mGestureDetector;

	private boolean mNeedBackGesture = false;

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPanelClosed(int featureId, Menu menu)
	{
		super.onPanelClosed(featureId, menu);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initGestureDetector();
		setNeedBackGesture(true);
	}

	public void initTopView()
	{
		imgHeaderLeft = (ImageView) findViewById(R.id.iv_includeHeaderLeft);
		imgHeaderRight = (ImageView) findViewById(R.id.iv_includeHeaderRight);
		tvHeaderTitle = (TextView) findViewById(R.id.tv_includeHeaderTitle);
		liHeaderLeft = (LinearLayout) findViewById(R.id.li_includeHeaderLeft);
		liHeaderRight = (LinearLayout) findViewById(R.id.li_includeHeaderRight);
	}

	private void initGestureDetector()
	{
		if (mGestureDetector == null)
		{
			mGestureDetector = new GestureDetector(this.getApplicationContext(),
					new BackGestureListener(this));
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		if (mNeedBackGesture)
		{
			// True when the listener has recognized the back swipe; the event then stops here and
			// no view receives it.
			if (mGestureDetector.onTouchEvent(event))
			{
				return true;
			}
			return super.dispatchTouchEvent(event);
		}
		else
		{
			return super.dispatchTouchEvent(event);
		}
	}

	public void setNeedBackGesture(boolean mNeedBackGesture)
	{
		this.mNeedBackGesture = mNeedBackGesture;
	}

	public abstract void initView();

	@Override
	public void onBackPressed()
	{
		finish();
		// Must follow finish so that the slide applies to this activity's exit.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void startActivity(Intent intent)
	{
		super.startActivity(intent);
		if (isUseAnim)
        {
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }else
        {
        	// The flag is one-shot: a call with it off skips the slide once and turns it back on.
        	isUseAnim = true;
        }
	}
	
	//用于特殊跳转
	private boolean isUseAnim = true;
	public void setIsUseAnim(boolean in)
	{
		isUseAnim = in;
	}
}
