/*
 * The not-yet-verified page. Its click text opens personal authentication, and callers change the
 * title text and the head image through the two setters.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.vocation_edu_cloud.R;

/**
 * 
 * <p>
 * 描述: 未认证界面
 * </p>
 * 
 */
public class NotAuthentication extends LinearLayout {
	private Context mContext;
	private View mView;

	// 未通过
	private TextView mTvAuthenClick;
	private TextView mTvTitle;
	private ImageView mIvHeadimg;

	public NotAuthentication(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mView = inflate(context, R.layout.not_authentication, this);
		initView();
	}

	private void initView() {
		// 未通过
		mTvAuthenClick = (TextView) mView.findViewById(R.id.tv_ahtenClick);
		mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
		mIvHeadimg = (ImageView) mView.findViewById(R.id.iv_head);
		mTvAuthenClick.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens personal authentication with the flag false.
				JumpManager.jump2PersonalAuthentication(mContext, false);
			}
		});
	};

	/**
	 * Replaces the message shown on the page.
	 */
	public void setTitle(String title) {
		mTvTitle.setText(title);
	}

	/**
	 * Takes a drawable resource id for the head image.
	 */
	public void setImageResourse(int res) {
		mIvHeadimg.setImageResource(res);
	}
}
