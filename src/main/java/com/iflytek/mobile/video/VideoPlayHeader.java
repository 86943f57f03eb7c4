/*
 * Shows the video header bar: it displays the title and offers a back area and a section
 * discussion button, all inflated into this RelativeLayout. Clicks on the back layout call
 * playViewBack and clicks on the discussion view call toDiscussion. Each call happens only once
 * setListen has supplied a listener; otherwise the click does nothing. The whole mLiVideoBack
 * layout is the back touch target, while the imgBack icon itself has no listener.
 */
package com.iflytek.mobile.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.playvideo.R;

/**
 * 视频播放控件的头部视图资源
 * 播放控件的头部包含一个视频返回的按钮，以及控件的标题
 *
 */
public class VideoPlayHeader extends RelativeLayout {
	private View mView = null;									//当前视图
	private Context mContext = null;							//上下文
	
	private TextView tvVideoName = null;						//显示视频名称的文本控件
	private LinearLayout mLiVideoBack = null;					//返回按钮的线性布局
	private ImageView imgBack = null;							//返回按钮
	private View cellDiscussion=null;							//小节讨论按钮
	
	private IConsoleOprationListener listen=null;				//监听器
	
	public VideoPlayHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.include_palyview_header, this);

		initView();
	}

	public void setListen(IConsoleOprationListener listen) {
		this.listen = listen;
	}

	/**
	 * 初始化视图
	 */
	private void initView(){
		tvVideoName = (TextView)mView.findViewById(R.id.tv_play_video_name);
		imgBack     = (ImageView)mView.findViewById(R.id.icon_video_back);
		mLiVideoBack= (LinearLayout)mView.findViewById(R.id.liVideoBack);
		cellDiscussion=mView.findViewById(R.id.imCellDiscussion);

		// The listener is read when the click happens, so setListen can be called before or after
		// initView.
		mLiVideoBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listen!=null){
					listen.playViewBack();
				}
			}
		});
		
		//点击小节讨论
		cellDiscussion.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listen!=null){
					listen.toDiscussion();
				}
			}
		});
	}
	
	/**
	 * 设置视图中显示视频标题的文本控件内容
	 * @param videoName
	 */
	public void setTvVideoName(String videoName){
		tvVideoName.setText(videoName);
	}
	
	/**
	 * 判断是否显示小节讨论图标
	 * @param show show==true显示，否则隐藏
	 */
	public void showCellDiscussion(boolean show){
		// GONE also frees the button's layout space, unlike INVISIBLE.
		cellDiscussion.setVisibility(show?View.VISIBLE :View.GONE);
	}
}
