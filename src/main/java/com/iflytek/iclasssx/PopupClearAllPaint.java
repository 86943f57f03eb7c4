/*
 * Full-screen transparent popup for clearing the drawing. The view with id ppw_course_add_tvCancel
 * calls the owner's clearAllPaintList and then closes the popup, while a tap on the root layout
 * only closes it.
 */
package com.iflytek.iclasssx;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.playvideo.R;

/**
 * 清空画笔
 *
 */
public class PopupClearAllPaint extends PopupWindow implements android.view.View.OnClickListener {
	private Context mContext;
	private View mView;
	private RelativeLayout mRlRoot;
	private IClearAllPaint mInterfaces;
	
	public PopupClearAllPaint(Context context, IClearAllPaint interfaces) {
		super();
		mContext = context;
		mInterfaces = interfaces;
		//填充布局
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the layout's root parameters are dropped and the sizes set
		// in initView decide the popup's size.
		mView = inflater.inflate(R.layout.ppw_clear_all, null);
		//设置根布局响应事件
		mRlRoot = (RelativeLayout)mView.findViewById(R.id.rl_select_photo_ppwRoot);
		mRlRoot.setOnClickListener(this);
		this.setContentView(mView);
		initView();
	}
	
	private void initView() {
		TextView tvCancel = (TextView)mView.findViewById(R.id.ppw_course_add_tvCancel);
		tvCancel.setOnClickListener(this);
		
		// Matching the parent in both directions makes the transparent root cover the screen, so a
		// tap outside the dialog content lands on the root and dismisses.
		this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setOutsideTouchable(true);
		// Focusable lets the back key close the popup, and setting a background drawable lets
		// outside touches dismiss it.
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(0));
	}
	
	/**
	 * 所有onclick事件
	 * @param view
	 */
	public void onClick(View view) {
		// The clear callback runs before dismiss, so the owner clears its strokes while the popup
		// is still showing.
		if (view.getId() == R.id.ppw_course_add_tvCancel) {
			//清空画笔
			mInterfaces.clearAllPaintList();
			this.dismiss();
		} else if (view.getId() == R.id.rl_select_photo_ppwRoot) {
			this.dismiss();
		}
	}
	
	/**
	 * 清空画笔
	 *
	 */
	public interface IClearAllPaint {
		/**
		 * Called once for each confirming tap, on the implementation passed to the constructor.
		 */
		public void clearAllPaintList();
	}
}
