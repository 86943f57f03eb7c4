/*
 * Shows a full-screen "more" popup for a discussion, with delete and cancel buttons, slid up from
 * the bottom as it opens. Every click ends in dismiss. The delete and cancel buttons first call
 * the matching method of the IDiscussionMoreOperation passed at construction, while a tap on the
 * backdrop root only closes the popup.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.vocation_edu_cloud.R;

/**
 * 讨论更多弹窗
 * 
 */
public class PpwDiscussionMore extends PopupWindow implements
		View.OnClickListener{
	private Context mContext;
	private IDiscussionMoreOperation iOperation;
	private View mView;
	
	public PpwDiscussionMore(Context context, IDiscussionMoreOperation iOperation) {
		mContext = context;
		this.iOperation = iOperation;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = mInflater.inflate(R.layout.ppw_discussion_more, null);
		setContentView(mView);
		LinearLayout li = (LinearLayout)mView.findViewById(com.iflytek.playvideo.R.id.ppwAnim);
		RelativeLayout root = (RelativeLayout) mView.findViewById(R.id.ppw_discussion_more_ppwRoot);
		// The backdrop root shares this listener; its id matches no case in onClick, so it only
		// reaches the dismiss at the end.
		root.setOnClickListener(this);
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.ppw_select_photo_slide_bottom);
		anim.setFillAfter(true);
		li.startAnimation(anim);
		initView();
	}

	private void initView() {
		TextView tvDelete = (TextView) mView.findViewById(R.id.ppw_discussion_more_delete);
		TextView tvCancel = (TextView) mView.findViewById(R.id.ppw_discussion_more_cancel);
		tvDelete.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
		// 设置宽度
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置高度
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		// A transparent background drawable is what lets outside touches dismiss the window on
		// older Android versions.
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// 删除
		case R.id.ppw_discussion_more_delete:
			iOperation.delete();
			break;
		// 取消
		case R.id.ppw_discussion_more_cancel:				
			iOperation.cancel();
			break;
			// Reached by the backdrop root: neither callback method runs, so a caller that cleans
			// up in cancel() is not told about backdrop taps.
			default:
				break;
		}
		// Runs after the switch for every view, so each click closes the popup exactly once.
		this.dismiss();
	}
	/**
	 * 更多弹窗按钮回调接口
	 */
	public interface IDiscussionMoreOperation {
		/**
		 * 删除
		 */
		public void delete();

		/**
		 * 取消删除
		 */
		public void cancel();
	}
}
