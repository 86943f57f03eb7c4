/*
 * Opens a full-screen popup that renders url as a QR code whose side is half the screen's shorter
 * side. The constructor builds the image and then passes url to SocketOrderManager.face2face. The
 * close icon dismisses the popup and calls SocketOrderManager.closeResource.
 */
package com.iflytek.voc_edu_cloud.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.voc_edu_cloud.util.ZXingErUtil;
import com.iflytek.vocation_edu_cloud.R;

public class PpwZXingImg extends PopupWindow implements View.OnClickListener {
	private String url;
	private Context mContext;
	private View mView;

	public PpwZXingImg(Context context, String url) {
		this.url = url;
		mContext = context;
		mView = View.inflate(context, R.layout.ppw_zxing_img, null);

		initView();
		
		// Runs after the window and image are set up.
		SocketOrderManager.face2face(url);
	}

	private void initView() {
		this.setContentView(mView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(false);
		// 不获取焦点
		this.setOutsideTouchable(true);
		// 设置允许在外点击消失
		init();
	}

	private void init() {
		ImageView mImg = (ImageView) mView.findViewById(R.id.iv_code);
		ImageView imgClose= (ImageView) mView.findViewById(R.id.iv_close);
		
		imgClose.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				close();
				SocketOrderManager.closeResource();
			}
			
		});
		
		
		// 二维码边长取屏幕短边的一半
		int length = 0;
		int width = 0;
		int height = 0;
		// The context must be an Activity; any other Context fails this cast.
		WindowManager winManager = ((Activity)mContext).getWindowManager();
		width = winManager.getDefaultDisplay().getWidth();
		height = winManager.getDefaultDisplay().getHeight();
		// Example: a 1080 x 1920 portrait screen takes the else branch, giving 1080 * 1.5 / 3 =
		// 540 pixels per side.
		if (width > height) {
			length = (int) (height * 1.5 / 3);
		} else {
			length = (int) (width * 1.5 / 3);
		}

		Bitmap mBitmap = ZXingErUtil.createQRImage(mContext, url, length,
				length);
		mImg.setImageBitmap(mBitmap);
	}

	public void close() {
		this.dismiss();
	}

	@Override
	public void onClick(View v) {
		this.close();
	}

}
