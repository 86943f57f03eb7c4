/*
 * Screen for choosing contacts. Its header has a fixed title and only a back action, and
 * ViewManager_SelectContacts builds the body. The manager is given the boolean
 * jump2activity_fromres extra, which defaults to false when absent.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_SelectContacts;
import com.iflytek.vocation_edu_cloud.R;

public class ActivitySelectContacts extends ActivityBase_Voc implements View.OnClickListener {

	boolean fromRes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_contacts);
		
		fromRes = getIntent().getBooleanExtra("jump2activity_fromres", false);

		initTopView ();
		initView ();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initTopView() {
		super.initTopView();

		mLiHeaderRight.setVisibility(View.GONE);	
		mTvHeaderTitle.setText("选择联系人");
		mLiHeaderLeft.setOnClickListener(this);
	}
	
	@Override
	public void initView() {
		// No reference to the manager is kept, so nothing in this activity can call back into it
		// later.
		new ViewManager_SelectContacts(this, fromRes);
	}

	/********************** event action **********************/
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
