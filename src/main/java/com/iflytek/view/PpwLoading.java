/*
 * Shows a full-screen popup with a loading panel and a message. setText replaces the message while
 * the popup is showing. hideLoadingView hides the panel and clears the root background, which
 * leaves an empty window until it is dismissed.
 */
package com.iflytek.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.playvideo.R;

/**
 * 显示加载进度的弹出窗体
 */
public class PpwLoading extends PopupWindow
{
	public static final int OPEN_CAMERA_SUCCESS = 67890;
	public static final int OPEN_PHOTO_LIB_SUCCESS = 12345;
	
	private View mView;
	private Context mContext;
	private RelativeLayout root;
	private LinearLayout mLiPpwLoading;
	private TextView mTvLoadingTxt;
	
	public PpwLoading(Context context,String text)
	{
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.ppw_loading, null);
		this.setContentView(mView);
		root = (RelativeLayout) mView.findViewById(R.id.rl_select_photo_ppwRoot);		
		mLiPpwLoading = (LinearLayout) mView.findViewById(R.id.liPpwLoading);
		mTvLoadingTxt = (TextView) mView.findViewById(R.id.tvPpwLoadingTxt);
		mTvLoadingTxt.setText(text);
		initView();
	}
	
	public void hideLoadingView(){
		// Read as an ARGB colour, 0xFFFFFF has zero alpha, so the root becomes fully transparent
		// rather than white.
		root.setBackgroundColor(0xFFFFFF);
		mLiPpwLoading.setVisibility(View.GONE);
	}
	public void setText(String progress){
		mTvLoadingTxt.setText(progress);
	}

	private void initView()
	{
		// 设置弹出窗体的宽高
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Being focusable with a background drawable set lets the popup take key events and close
		// when touched outside.
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
	}
}
