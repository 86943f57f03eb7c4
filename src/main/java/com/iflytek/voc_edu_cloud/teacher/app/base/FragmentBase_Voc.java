/*
 * Base for fragments whose layout includes the shared header: subclasses call initTopView with
 * their root view to get the header's icons, title and tap areas, and they provide initView.
 */
package com.iflytek.voc_edu_cloud.teacher.app.base;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.vocation_edu_cloud.R;

public abstract class FragmentBase_Voc extends Fragment
{
	protected ImageView mBaseImgHeaderLeft;
	protected ImageView mBaseImgHeaderRight;
	protected TextView mBaseTvHeaderTitle;
	protected LinearLayout mBaseLiHeaderLeft;
	protected LinearLayout mBaseLiHeaderRight;

	/**
	 * Looks only inside the given view, and an id that the layout lacks leaves its field null, so
	 * pass the inflated root that contains the header.
	 */
	public void initTopView(View mContainerView)
	{
		mBaseImgHeaderLeft = (ImageView) mContainerView.findViewById(R.id.iv_includeHeaderLeft);
		mBaseImgHeaderRight = (ImageView) mContainerView.findViewById(R.id.iv_includeHeaderRight);
		mBaseTvHeaderTitle = (TextView) mContainerView.findViewById(R.id.tv_includeHeaderTitle);
		mBaseLiHeaderLeft = (LinearLayout) mContainerView.findViewById(R.id.li_includeHeaderLeft);
		mBaseLiHeaderRight = (LinearLayout) mContainerView.findViewById(R.id.li_includeHeaderRight);
	}
	
	public abstract void initView();
}
