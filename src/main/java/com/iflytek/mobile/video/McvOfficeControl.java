/*
 * Shows page images of ppt and img recordings on an ImagePaintView and reports loading to an
 * IMcvPlayerInfo. For ppt the image address is built from the resource path, a prefix and the page
 * number, while img uses the resource path unchanged. The listener calls loadStart only if a load
 * is still running after 50 ms, and calls loadEnd with the stored page on either success or
 * failure.
 */
package com.iflytek.mobile.video;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.iflytek.iclasssx.BeanMcvInfo;
import com.iflytek.utils.RecordVideoManager;
import com.iflytek.view.ImagePaintView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class McvOfficeControl implements IMcvPlayerControl {

	private ImagePaintView paintView;
	private String url;
	private String imgPrefix = "/";
	private IMcvPlayerInfo iPlayer;
	private int page;
	BeanMcvInfo info;

	public McvOfficeControl(ImagePaintView paintView, BeanMcvInfo info, IMcvPlayerInfo iPlayer) {
		this.paintView = paintView;
		this.iPlayer = iPlayer;
		this.info = info;
		url = info.getResourcePath();
		// Example: resource path P and page 3 give P + "/0.0.3.ori.jpg" when local and P +
		// "/3.ori.jpg" otherwise.
		if(info.isLocal()){
			imgPrefix = "/0.0.";
		}
	}

	@Override
	public void switchPage(int page, int anim) {
		String imgUrl = url;
		if(info.getType() == RecordVideoManager.RecordType.ppt){
			imgUrl = url + imgPrefix + page + ".ori.jpg";
		}
		// Stored so the listener can report it; switching again before a load finishes makes
		// loadEnd report the newer page.
		this.page = page;
		paintView.initPaintView(0, 0, null, imgUrl, imageLoading, null);
	}

	private ImageLoadingListener imageLoading = new ImageLoadingListener() {
		private boolean loading = true;

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			loading = true;
			// The 50 ms delay keeps quick loads from ever calling loadStart, as the flag is
			// cleared first.
			new Handler().postDelayed(
					new Runnable() {
						@Override
						public void run() {
							if(loading){
								if(iPlayer != null) iPlayer.loadStart();
							}
						}
					}, 50);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			loading = false;
			if(iPlayer != null) iPlayer.loadEnd(page);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			loading = false;
			if(iPlayer != null) iPlayer.loadEnd(page);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}
	};

}
