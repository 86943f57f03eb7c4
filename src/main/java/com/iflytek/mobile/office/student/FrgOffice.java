/*
 * Shows one image in a zoomable PhotoView, loaded through the shared ImageLoader from the address
 * in the fragment argument "jump2office". onActivityCreated reads the argument and calls initView,
 * which binds the views and starts the load with two listeners. The progress listener stores a
 * percentage in mPercent and posts message 1 to mHandler, which copies it into the round progress
 * bar. On completion the loading listener hides that bar and shows the image; on failure it shows
 * a short toast.
 */
package com.iflytek.mobile.office.student;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.playvideo.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import uk.co.senab.photoview.PhotoView;

public class FrgOffice extends Fragment {

	private String mSrc;
	private View mRootView = null;
	private PhotoView mPhotoView;
	private RoundProgressBarWidthNumber mBarProgress;
	float mPercent = 0.0f;
	/**
	 * Ensures the argument is read and the load started only on the first onActivityCreated of
	 * this instance.
	 */
	boolean mIsFirstLoad = true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.frg_office, container, false);
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		return mRootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(mIsFirstLoad){ 
			mSrc = getArguments().getString("jump2office");
			initView();
			mIsFirstLoad = false;
		}
	}
	
	/**
	 * Returns null until onCreateView has set the root.
	 */
	public View findviewById(int id) {
		return mRootView != null ? mRootView.findViewById(id) : null;
	}

	public void initView() {
		mPhotoView = (PhotoView) findviewById(R.id.show_img);
		
		mBarProgress = ((RoundProgressBarWidthNumber)findviewById(R.id.id_progress02));
		// A non-empty address other than the literal "null" is cut at the first "?", so
		// "a/b.png?t=1" loads "a/b.png"; other values reach the loader unchanged.
		if (!StringUtils.isEmpty(mSrc) && !StringUtils.isEqual("null", mSrc)) {
			String str[] = mSrc.split("\\?");
			ImageLoader.getInstance().displayImage(str[0], mPhotoView, null,
					new ImageLoaderListener(), new ImgLoadingProgressListener());
		} else {
			ImageLoader.getInstance().displayImage(mSrc, mPhotoView, null,
					new ImageLoaderListener(), new ImgLoadingProgressListener());
		}
	}

	private class ImageLoaderListener extends SimpleImageLoadingListener {
		public ImageLoaderListener() {

		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			super.onLoadingStarted(imageUri, view);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
			ToastUtil.showShort(getActivity(), "图片加载出错！");
			super.onLoadingFailed(imageUri, view, failReason);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			super.onLoadingComplete(imageUri, view, loadedImage);
			mBarProgress.setVisibility(View.GONE);
			mPhotoView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			super.onLoadingCancelled(imageUri, view);
		}
	}

	private class ImgLoadingProgressListener implements
			ImageLoadingProgressListener {

		@Override
		public void onProgressUpdate(String imageUri, View view, int current,
				int total) {
			Log.d("MSG", "current:" + current + "\r\n total" + total);

			float curProgress = (float) current;
			float totalProgress = (float) total;

			float percent = curProgress / totalProgress * 100.0f;
			// Posts only when the value reaches 100 or beats the last posted one by more than one
			// point: 150 of 1000 gives 15.0 and is sent, then 158 (15.8) is skipped and 162 (16.2)
			// is sent.
			if (percent == 100.0f || percent - mPercent > 1.0f) {
				mPercent = percent;
				mHandler.sendEmptyMessage(1);
			}
		}
	}

	/**
	 * Bound to the looper of the thread that creates the fragment, so the bar is updated there
	 * whichever thread reports progress.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Truncates, so 16.2 shows as 16.
				int percent = (int) mPercent;
				mBarProgress.setProgress(percent);
				break;
			default:
				break;
			}
		}
	};
}
