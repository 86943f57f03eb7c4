/*
 * Shows one piece of HTML content passed in the intent's "content" extra on its own screen.
 * initView runs it through CommentImgUtil.addImageSpace and renders the result into a TextView
 * with RichText.setHtmlText, passing along the int type extra, which is 1 when absent. The header
 * title is hidden and the left header button goes back.
 */
package com.iflytek.voc_edu_cloud.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.util.CommentImgUtil;
import com.iflytek.voc_edu_cloud.util.RichText;
import com.iflytek.vocation_edu_cloud.R;

public class ActivityShowHeadStorm extends ActivityBase_Voc implements View.OnClickListener {
	
	private TextView mTvShow;
	private String content;
	private int type;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.act_show_headstorm);
		getIntentInfo();
		initView();
	}
	
	private void getIntentInfo() {
		Intent intent = getIntent();
		content = intent.getStringExtra("content");
		type = intent.getIntExtra("key_jump_activity_image_click_type", 1);
	}

	@Override
	public void initTopView() {
		super.initTopView();
		mTvHeaderTitle.setVisibility(View.GONE);
		mLiHeaderLeft.setOnClickListener(this);
	}

	@Override
	public void initView() {
		this.initTopView();
		mTvShow = (TextView) findViewById(R.id.tv_show);
		String content1 = CommentImgUtil.addImageSpace(content);
		// The type value is forwarded to RichText unchanged.
		RichText.setHtmlText(this, mTvShow, content1, type);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.li_includeHeaderLeft:
			onBackPressed();
			break;

		default:
			break;
		}
	}

}
