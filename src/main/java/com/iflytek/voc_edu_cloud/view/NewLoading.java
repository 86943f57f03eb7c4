/*
 * A container that only inflates the new_loading layout into itself.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.iflytek.vocation_edu_cloud.R;

public class NewLoading extends LinearLayout {

	public NewLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.new_loading, this);
	}

}
