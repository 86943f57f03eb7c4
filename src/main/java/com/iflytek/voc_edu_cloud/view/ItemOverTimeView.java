/*
 * A settings row that pairs an automatic-overtime checkbox with a time row. Tapping the outer row
 * toggles the checkbox, and the checkbox listener shows the time row when it is checked and hides
 * it otherwise. All three constructors call initView, which inflates the layout into this view and
 * registers this object as both click and checked-change listener. Until the first toggle, the
 * time row's visibility is whatever the layout sets.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.vocation_edu_cloud.R;

public class ItemOverTimeView extends LinearLayout implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	private Context mContext;
	private View mView;
	private View mVAutoTime;
	private CheckBox mCbAutoTime;
	private TextView mTvTime;
	private View mVTime;

	public ItemOverTimeView(Context context) {
		super(context);
		initView(context);
	}

	public ItemOverTimeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public ItemOverTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);

	}

	private void initView(Context context) {
		mContext = context;
		mView = inflate(context, R.layout.item_auto_overtime, this);
		mVAutoTime = mView.findViewById(R.id.rl_auto_overTime);
		mVTime = mView.findViewById(R.id.rl_time);
		mCbAutoTime = (CheckBox) mView.findViewById(R.id.cb_overTime);
		mTvTime = (TextView) mView.findViewById(R.id.tv_time);
		mVAutoTime.setOnClickListener(this);
		mVTime.setOnClickListener(this);
		mCbAutoTime.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_auto_overTime:
			// setChecked fires onCheckedChanged. The time row therefore follows the checkbox
			// whether the user taps the row or the box itself.
			mCbAutoTime.setChecked(!mCbAutoTime.isChecked());
			break;
		case R.id.rl_time:
			// Tapping the time row only shows a short toast.
			ToastUtil.showShort(mContext, "选择时间了");
			break;
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The row uses GONE rather than INVISIBLE, so the hidden time row frees its space in the
		// layout.
		if (isChecked) {
			mVTime.setVisibility(View.VISIBLE);
		} else {
			mVTime.setVisibility(View.GONE);
		}

	}
}
