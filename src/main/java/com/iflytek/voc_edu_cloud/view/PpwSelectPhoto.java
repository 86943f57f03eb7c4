/*
 * Offers a full-screen, transparent popup for getting a photo from the camera or from the system
 * photo library. Each option, Cancel and a tap on the root background close it. The camera and
 * library options first call GetPhotoBySys with the context cast to Activity, so the popup has to
 * be built with an Activity.
 */
package com.iflytek.voc_edu_cloud.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.utils.GetPhotoBySys;
import com.iflytek.vocation_edu_cloud.R;

public class PpwSelectPhoto extends PopupWindow implements View.OnClickListener {
	public boolean isMultiple = false;
	private Context mContext;
	private View mView;




	public PpwSelectPhoto(Context context) {
		super();
		this.mContext = context;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.ppw_select_photo, null);
		this.setContentView(mView);
		LinearLayout li = (LinearLayout) mView.findViewById(com.iflytek.playvideo.R.id.ppwAnim);
		RelativeLayout rl = (RelativeLayout) mView.findViewById(R.id.rl_select_photo_ppwRoot);
		// A touch on the area around the panel dismisses without choosing anything.
		rl.setOnClickListener(this);
		// Slides the option panel up; fill-after keeps it at its end position.
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.ppw_select_photo_slide_bottom);
		animation.setFillAfter(true);
		li.startAnimation(animation);

		initView();

	}
	

	/**
	 * 初始化控件
	 */
	private void initView() {
		TextView tvOpenCamera = (TextView) mView.findViewById(R.id.tvSelectPhotoCamera);
		TextView tvOpenPhotoLib = (TextView) mView.findViewById(R.id.tvSelectPhotoSelect);
		TextView tvCancel = (TextView) mView.findViewById(R.id.tvSelectPhotoCancel);
		tvOpenCamera.setOnClickListener(this);
		tvOpenPhotoLib.setOnClickListener(this);
		tvCancel.setOnClickListener(this);

		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		// A fully transparent color keeps the window see-through, and having a background is what
		// lets outside touches dismiss it.
		ColorDrawable dw = new ColorDrawable(0);
		this.setBackgroundDrawable(dw);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_select_photo_ppwRoot:
			dismiss();
			break;
		case R.id.tvSelectPhotoCamera:
			// The picker is launched before the popup is dismissed.
			openCamera();
			dismiss();
			break;
		case R.id.tvSelectPhotoSelect:
			openPhotoLib();
			dismiss();
			break;
		case R.id.tvSelectPhotoCancel:
			dismiss();
			break;
		}
	}

	/**
	 * 打开相机拍照
	 */
	private void openCamera() {
		// A context that is not an Activity fails here with a ClassCastException.
		GetPhotoBySys.openCameraSave((Activity) mContext);
	}
	
	/**
	 * 从图库获取头像
	 */
	private void openPhotoLib() {
		GetPhotoBySys.openSysPhotoLibSelectSingle((Activity) mContext);
	}
}
