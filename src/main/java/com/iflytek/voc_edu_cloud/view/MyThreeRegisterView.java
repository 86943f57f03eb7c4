/*
 * A registration step view that inflates act_register3 and makes the round avatar open a
 * photo-selection popup anchored to the bottom.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.vocation_edu_cloud.R;

public class MyThreeRegisterView extends LinearLayout {
	private Context mContext;
	private View mView;
	private CircleProgressBar mCircleProgressBar;
	private EditText mEdtThreeName; // 姓名
	private EditText mEdtThreePassword; // 密码

	private TextView mTvComplete; // 完成按钮

	public MyThreeRegisterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// The layout must be in place first, since initView finds the avatar among the inflated
		// children.
		mView = inflate(context, R.layout.act_register3, this);
		initView();
	}

	private void initView() {
		mCircleProgressBar = (CircleProgressBar) findViewById(R.id.iv_img_head);
		mCircleProgressBar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new popup is built for each tap and shown at the bottom edge, relative to the
				// tapped avatar.
				PpwSelectPhoto popupwindowSelectPhoto = new PpwSelectPhoto(
						mContext);
				popupwindowSelectPhoto.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}
		});
	}
}
