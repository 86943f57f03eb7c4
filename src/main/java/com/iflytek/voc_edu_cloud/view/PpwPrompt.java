/*
 * Small prompt popup sized to its own content that plays an entry animation when built. The
 * constructor measures the inflated layout with zero specs so initView can fix the window size to
 * that measured width and height before starting the animation.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.iflytek.vocation_edu_cloud.R;

public class PpwPrompt extends PopupWindow{

	
	private Context mContext;
	private int width;
	private View mView;
	
	public PpwPrompt(Context context) {
		this.mContext=context;
		mView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ppw_prompt, null);
		mView.measure(0, 0);
		setContentView(mView);
		initView();
	}

	private void initView() {
		width=mView.getMeasuredWidth();
		setWidth(width);
		setHeight(mView.getMeasuredHeight());
		setOutsideTouchable(true);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0x00000000)); 
		Animation show = AnimationUtils.loadAnimation(mContext, R.anim.ppw_bbs_msg_slide_right);
		// Keeps the content at the animation's final position once it ends.
		show.setFillAfter(true);
		mView.startAnimation(show);
	}

}
