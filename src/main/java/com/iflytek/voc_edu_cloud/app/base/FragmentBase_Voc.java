/*
 * Base for fragments that share the header layout used by the activities: subclasses implement
 * initView and call initTopView with their inflated root view to bind the header's icons, title,
 * layouts and right-side text into protected fields.
 */
package com.iflytek.voc_edu_cloud.app.base;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.vocation_edu_cloud.R;

/**
 * Fragment 基类型 包含初始化方法
 *
 */
public abstract class FragmentBase_Voc extends Fragment {

	/* 
	 * 初始化
	 */
	public abstract void initView();
	
	
	
	/*
	 * 共用头部标签布局
	 */
	protected ImageView mBaseImgHeaderLeft;
	protected ImageView mBaseImgHeaderRight;
	protected ImageView mBaseImgHeaderRight2;
	protected TextView mBaseTvHeaderTitle;
	protected LinearLayout mBaseLiHeaderLeft;
	protected LinearLayout mBaseLiHeaderRight;
	protected TextView mBaseTvHeaderRight; // 头部右边的文字控件

	/**
	 * 头部布局初始化
	 * @param root
	 */
	public void initTopView(View root)
	{
		// 头部标签
		mBaseImgHeaderLeft = (ImageView) root.findViewById(R.id.iv_includeHeaderLeft);
		mBaseImgHeaderRight = (ImageView) root.findViewById(R.id.iv_includeHeaderRight);
		// Unlike the activity base, fragments also get a second right icon and a right-side text
		// view; any id missing from root leaves its field null.
		mBaseImgHeaderRight2 = (ImageView) root.findViewById(R.id.iv_includeHeaderRight2);
		mBaseTvHeaderTitle = (TextView) root.findViewById(R.id.tv_includeHeaderTitle);
		mBaseLiHeaderLeft = (LinearLayout) root.findViewById(R.id.li_includeHeaderLeft);
		mBaseLiHeaderRight = (LinearLayout) root.findViewById(R.id.li_includeHeaderRight);
		mBaseTvHeaderRight = (TextView) root.findViewById(R.id.tv_includeHeaderRight);
	}
}
