/*
 * The "no study" placeholder page. Its image has a click listener that does nothing, so taps on it
 * trigger no action.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iflytek.vocation_edu_cloud.R;

public class NoStudyView extends LinearLayout {

	private ImageView ivStudy;

	public NoStudyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.view_no_study, this);
		initView(context);
	}

	private void initView(Context context) {
		ivStudy = (ImageView) findViewById(R.id.view_noStdudy_iv);
		ivStudy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}
}
