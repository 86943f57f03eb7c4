/*
 * Full-screen popup that shows download progress text. It is neither focusable nor
 * outside-touchable, and its root layout takes clicks with no action, so taps and the back key do
 * not close it and the owner must call dismiss itself.
 */
package com.iflytek.iclasssx;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.playvideo.R;

/**
 * 下载进度提示
 *
 */
public class PopupDownloading extends PopupWindow implements View.OnClickListener{
	private TextView mTvPercent;
	private Context mContext;
	private Resources mRes;
	private View mView;

	public PopupDownloading(Context context, String courseId) {
		super();
		mContext = context;
		//填充布局
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.ppw_downloading, null);
		this.setContentView(mView);
		//设置根布局响应事件
		RelativeLayout rlRoot = (RelativeLayout)mView.findViewById(R.id.rl_select_photo_ppwRoot);
		rlRoot.setOnClickListener(this);
		initView();
	}
	private void initView() {
		mTvPercent = (TextView)mView.findViewById(R.id.tv_zip_downloading_percent);
		this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		// With both switched off, outside taps and the back key leave the popup open while a
		// download runs.
		this.setOutsideTouchable(false);
		this.setFocusable(false);
		this.setBackgroundDrawable(new ColorDrawable(0));
		
		mRes = mContext.getResources();
	}
	
	/**
	 * Shows str unchanged; mTvPercent is bound in initView, which the constructor runs, so this
	 * can be called right after construction.
	 */
	public void setTip(String str){
		mTvPercent.setText(str);
	}

	
	/**
	 * 所有onclick事件
	 * @param view
	 */
	public void onClick(View view) {
		//拦截根布局点击，下载中不关闭弹窗
		if (view.getId() == R.id.rl_select_photo_ppwRoot) {
		}
	}
	
}
