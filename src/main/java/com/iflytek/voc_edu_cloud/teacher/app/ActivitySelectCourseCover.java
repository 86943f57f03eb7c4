/*
 * Lets the user pick a course cover from an image list passed in the Intent, along with the cover
 * currently in use. The header shows a fixed title and a back action, and
 * ViewManager_ActSelectCourseCover builds the rest from those two values.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_ActSelectCourseCover;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;

public class ActivitySelectCourseCover extends ActivityBase_Voc implements View.OnClickListener {

	private ArrayList<String> imgList;
	private String currentCover = "";

	private ViewManager_ActSelectCourseCover mViewManager;

	@Override
	protected void onCreate(Bundle instance) {
		super.onCreate(instance);
		setContentView(R.layout.act_select_course_cover);

		imgList = (ArrayList<String>) getIntent().getSerializableExtra("zhijiaoyunjump2selectcoursecoverimgs");
		// Replaces the field's initial value. It becomes null when the Intent has no such extra,
		// and the view manager receives whatever results.
		currentCover = (String) getIntent().getSerializableExtra("zhijiaoyunjump2selectcoursecovercurrent");

		initTopView();
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initTopView() {
		super.initTopView();
		
		mLiHeaderLeft.setOnClickListener(this);
		mTvHeaderTitle.setText("课程封面");
	}

	@Override
	public void initView() {
		// Both extras must already be read when this runs, which the order in onCreate ensures.
		mViewManager = new ViewManager_ActSelectCourseCover(this, imgList, currentCover);		
	}

	/** event action */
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
