/*
 * First registration step: inflates a form with an email-or-phone field, a next button and an
 * agreement checkbox. The next button is enabled only while the checkbox is checked.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.vocation_edu_cloud.R;

public class MyFirstRegisterView extends LinearLayout {

	private Context mContext = null;
	// 布局
	private View mView = null;
	// 输入框，邮箱手机号
	private EditText mEdtMailOrPhone = null;
	// 按钮，下一步
	private TextView mTvFirstNext = null;
	// 是否同意协议
	private CheckBox mCbAgree = null;

	public MyFirstRegisterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mView = inflate(context, R.layout.act_register1, this);
		initView();
	}

	/**
	 * 
	 * 初始化
	 * */
	private void initView() {
		mEdtMailOrPhone = (EditText) mView.findViewById(R.id.edt_mail_phone);
		mTvFirstNext = (TextView) mView.findViewById(R.id.tv_first_next);
		mCbAgree = (CheckBox) mView.findViewById(R.id.cb_agree);

		// The button state is set from the checkbox's starting value because the listener below
		// fires only on later changes.
		if (mCbAgree.isChecked()) {
			mTvFirstNext.setEnabled(true);
		} else {
			mTvFirstNext.setEnabled(false);
		}
		mCbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					mTvFirstNext.setEnabled(true);
				} else {
					mTvFirstNext.setEnabled(false);
				}
			}
		});
	}
}
