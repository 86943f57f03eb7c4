/*
 * Shows the buffering overlay, inflated into this LinearLayout, with a spinning progress bar and
 * two labels for download speed and load progress. It only exposes setters. The visibility setter
 * toggles the progress bar alone; the two labels and the overlay itself keep their own visibility
 * and must be hidden separately.
 */
package com.iflytek.mobile.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iflytek.playvideo.R;

/**
 * 视频在播放加载时所显示的视图
 * 
 */
public class VideoPlayLoading extends LinearLayout {
	private Context mContext = null;				//上下文
	private View mView = null;						//当前视图
	
	private ProgressBar barLoading = null;			//加载时显示的旋转ProgressBar
	private TextView tvDownLoadRate = null;			//显示视频下载速度的文本控件
	private TextView tvRate = null;					//显示视频加载进度的文本控件

	public VideoPlayLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.include_playview_loading, this);

		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView(){
		// These IDs must exist in include_playview_loading, or the setters below will fail on a
		// null view.
		barLoading = (ProgressBar)mView.findViewById(R.id.bar_buffere_pb);
		tvDownLoadRate = (TextView)mView.findViewById(R.id.tv_download_rate);
		tvRate = (TextView)mView.findViewById(R.id.tv_load_rate);
	}
	
	/**
	 * 设置显示视频下载速度的文本控件内容
	 * @param text
	 */
	public void setTvDownLoadeRate(String text){
		tvDownLoadRate.setText(text);
	}
	
	/**
	 * 设置显示视频加载进度的文本内容
	 * @param text
	 */
	public void setTvLoadeRate(String text){
		tvRate.setText(text);
	}
	
	/**
	 * 设置视频加载时显示的视图是否可见
	 * @param visibility
	 */
	public void setBarVideoLoadingVisibility(int visibility){
		barLoading.setVisibility(visibility);
	}
}
