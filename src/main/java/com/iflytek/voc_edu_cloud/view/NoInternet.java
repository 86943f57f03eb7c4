/*
 * The no-network page. Once a parent registers an IReload, a tap on the error image calls its
 * reload() so it can request again.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iflytek.vocation_edu_cloud.R;

/**
 * 无网络，发现课程的无网络 View
 * 
 */
public class NoInternet extends LinearLayout {
	private View mView;
	private ImageView mIvNetErr;
	private IReload mReload;

	public NoInternet(Context context, AttributeSet attrs) {
		super(context, attrs);
		mView = inflate(context, R.layout.view_no_internet, this);
		initView();
	}

	private void initView() {
		mIvNetErr = (ImageView) mView.findViewById(R.id.ivNetErr);
	}

	/**
	 * 从UI线程回调父View，让其重新请求
	 * 
	 */
	public void registerInterface(IReload iReload) {
		// The tap handler is attached only here, so before a listener is registered the image does
		// nothing.
		mReload = iReload;
		mIvNetErr.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mReload.reload();
			}
		});
	}

	public interface IReload {
		public void reload();
	}
}
