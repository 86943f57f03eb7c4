/*
 * Remote control for a video playing on a connected PC: it shows the title, lets the teacher play,
 * pause and seek, and mirrors the progress sent back. setVideoCanPlay must arrive first, since it
 * sets mIsCanPlay and totalTime. Until then, taps only show a toast and seeks are dropped.
 * Commands go out through SocketOrderManager, with positions converted from the bar's percentage
 * to seconds.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.iclasssx.BeanResConrolInfo;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.voc_edu_cloud.bean.BeanTeacher_Resource;
import com.iflytek.voc_edu_cloud.teacher.app.Activity_VideoControl;
import com.iflytek.voc_edu_cloud.util.DateTimeFormatUtil;
import com.iflytek.voc_edu_cloud.util.IntegerUtil;
import com.iflytek.vocation_edu_cloud.R;

/**
 * 功能描述 视频操作
 * 
 */
public class ViewManager_ActVideoControl extends BaseViewManager implements
		View.OnClickListener, SeekBar.OnSeekBarChangeListener
{
	private LinearLayout mLiBack;
	private TextView mTvTitle;
	private LinearLayout mLiPlayConsol;
	private SeekBar mSeekProgress;
	private TextView mTvTimet;
	private ImageView mIvPlayConsol;
	/**
	 * Tracks what the button last showed; it is toggled on each tap and cleared when the PC
	 * reports a pause.
	 */
	private boolean mIsPlay = false;
	private boolean mIsCanPlay = false;
	private BeanTeacher_Resource mResInfo;
	/**
	 * Video length in milliseconds; 0 until setVideoCanPlay runs.
	 */
	private int totalTime;

	public ViewManager_ActVideoControl(Context mContext,
			BeanTeacher_Resource resInfo)
	{
		this.mContext = mContext;
		this.mResInfo = resInfo;
		this.initView();
	}

	private void initView()
	{
		this.initTopView();
		mLiPlayConsol = (LinearLayout) actFindViewByID(R.id.videoControl_btnLi);
		mSeekProgress = (SeekBar) actFindViewByID(R.id.skb_video_seekbar);
		mIvPlayConsol = (ImageView) actFindViewByID(R.id.videoControl_btnControlIv);
		mTvTimet = this.actFindTextViewById(R.id.videoControlTime);

		mLiPlayConsol.setOnClickListener(this);
		mSeekProgress.setOnSeekBarChangeListener(this);
	}

	private void initTopView()
	{
		mLiBack = (LinearLayout) this.actFindViewByID(R.id.videoControl_backLi);
		mTvTitle = this.actFindTextViewById(R.id.videoControl_title);

		mLiBack.setOnClickListener(this);

		mTvTitle.setText(mResInfo.getTitle());
	}

	public void setVideoCanPlay(BeanResConrolInfo controlInfo)
	{
		mIsCanPlay = true;
		// The duration arrives as seconds in a string, so "95.5" becomes 95500 ms; a non-numeric
		// value makes parseFloat throw.
		totalTime = (int)(Float.parseFloat(controlInfo.getVideoDuration()) * 1000);
		mTvTimet.setText(DateTimeFormatUtil.toTime(totalTime, false));
	}

	public void updateVideoProgress(BeanResConrolInfo controlInfo)
	{
		// Only a pause report changes the button; a playing report leaves it as it was.
		if (controlInfo.isVideoPause())
		{
			mIsPlay = false;
			mIvPlayConsol.setImageResource(R.drawable.video_control_play);
		}
		// The current position also arrives as seconds in a string and is converted to ms so it
		// can be compared with totalTime.
		int progressValue = (int)(Float.parseFloat(controlInfo.getCurrentVideoDuration()) * 1000);
		int progress = IntegerUtil.returnProgress(progressValue, totalTime);
		mSeekProgress.setProgress(progress);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// This branch requires mContext to be an Activity_VideoControl; any other context
			// fails the cast.
			case R.id.videoControl_backLi:
				((Activity_VideoControl)mContext).onBackPressed();
				break;
			case R.id.videoControl_btnLi:
				if (!mIsCanPlay)
				{
					if (Socket_key.SOCKET_IS_LINK_COMPUTER)
					{
						ToastUtil.showShort(mContext, "PC端正在加载，请稍后。。。");
					}
					else
					{
						ToastUtil.showShort(mContext, "请连接PC端！");
					}
				}
				else
				{
					if (mIsPlay)
					{
						mIsPlay = false;
						mIvPlayConsol
								.setImageResource(R.drawable.video_control_play);
					}
					else
					{
						mIsPlay = true;
						mIvPlayConsol
								.setImageResource(R.drawable.video_control_pause);
					}
					// The new state is sent with the bar position in seconds: progress 40 on a
					// 95500 ms video gives 40 / 100 * 95500 / 1000 = 38.2.
					SocketOrderManager.videoControl(mIsPlay, mSeekProgress.getProgress() / 100f * totalTime / 1000f);
				}
				break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser)
	{
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		// Seeks are dropped until the PC reports the duration. After that the target is cast to
		// int, so a 38.2 s position seeks to 38.
		if (!mIsCanPlay)
		{
			return;
		}
		// progress is a percentage, the seek target is in seconds
		SocketOrderManager.videoSeek(
				(int) (((float) seekBar.getProgress()) / 100f * totalTime / 1000f));
	}

}
