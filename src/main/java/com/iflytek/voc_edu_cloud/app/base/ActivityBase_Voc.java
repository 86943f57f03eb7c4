/*
 * Common base for the app's screens, layered on BaseActivity. It keeps references to the shared
 * header views, sends touches through a back-swipe detector when that is enabled, and wraps
 * forward and back navigation in slide animations. The header fields stay null until initTopView
 * runs, so a subclass must call it after setContentView and before using any of them.
 */
package com.iflytek.voc_edu_cloud.app.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.app.BaseActivity;
import com.iflytek.vocation_edu_cloud.R;

/**
 * Base of the app's screens. Subclasses call setContentView, then initTopView (binds the header of the
 * include_header_view* layouts) and initView. A rightward swipe goes back unless setNeedBackGesture(false);
 * screens slide in and out.
 */
public abstract class ActivityBase_Voc extends BaseActivity {

	// 头部
	protected RelativeLayout mRlHeader;
	// 头部左边布局LinearLayout
	protected LinearLayout mLiHeaderLeft;
	// 头部左边图像
	protected ImageView mImgHeaderLeft;
	// 头部左边文字
	protected TextView mTvHeaderLeft;
	// 头部标题
	protected TextView mTvHeaderTitle;
	// 头部标题右侧文字
	protected TextView mTvHeaderTitleRight;
	// 头部右边布局LinearLayout
	protected LinearLayout mLiHeaderRight;
	// 头部右边图像
	protected ImageView mImgHeaderRight;
	// 头部右边第二个图像
	protected ImageView mImgHeaderRight2;
	// 头部右边文字
	protected TextView mTvHeaderRight;

	/**
	 * Starts false and is only switched on at the end of onCreate, after the detector exists, so
	 * dispatchTouchEvent does not reach a null detector.
	 */
	private boolean mNeedBackGesture = false;
	private GestureDetector mGestureDetector;

	private boolean isUseAnim = true; //是否需要动画

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGestureDetector = new GestureDetector(getApplicationContext(), new BackGestureListener(this));
		// Because it is enabled here, a subclass that wants no swipe-back must call
		// setNeedBackGesture(false) after super.onCreate; otherwise this line turns it back on.
		setNeedBackGesture(true);
	}

	/**
	 * 头部布局
	 */
	@Override
	public void initTopView() {
		mRlHeader = (RelativeLayout) findViewById(R.id.rl_includeHeader);
		mLiHeaderLeft = (LinearLayout) findViewById(R.id.li_includeHeaderLeft);
		mImgHeaderLeft = (ImageView) findViewById(R.id.iv_includeHeaderLeft);
		mTvHeaderLeft = (TextView) findViewById(R.id.tv_includeHeaderLeft);
		mTvHeaderTitle = (TextView) findViewById(R.id.tv_includeHeaderTitle);
		mTvHeaderTitleRight = (TextView) findViewById(R.id.tv_includeHeaderTitleRight);
		mLiHeaderRight = (LinearLayout) findViewById(R.id.li_includeHeaderRight);
		mImgHeaderRight = (ImageView) findViewById(R.id.iv_includeHeaderRight);
		mImgHeaderRight2 = (ImageView) findViewById(R.id.iv_includeHeaderRight2);
		mTvHeaderRight = (TextView) findViewById(R.id.tv_includeHeaderRight);
	}

	/**
	 * 处理触屏事件：启用手势时先交给返回手势
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mNeedBackGesture) {
			// When the detector consumes the event, normal dispatch is skipped completely, so
			// child views never see that touch. Otherwise the event takes the usual path.
			return mGestureDetector.onTouchEvent(ev) ? true : super.dispatchTouchEvent(ev);
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

	/**
	 * 是否需要启用手势
	 */
	public void setNeedBackGesture(boolean mNeedBackGesture) {
		this.mNeedBackGesture = mNeedBackGesture;
	}

	@Override
	public void onBackPressed() {
		// overridePendingTransition must follow finish to apply to this closing transition; this
		// slide pair mirrors the one used when opening a screen.
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * A false isUseAnim skips the animation for one call only and then resets to true.
	 */
	@Override
	public void startActivity(Intent intent) {
		// Every startActivity(Intent) call made by a subclass passes through here, and the
		// transition override must come right after the start call to take effect.
		super.startActivity(intent);
		if (isUseAnim) {
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		} else {
			isUseAnim = true;
		}
	}

	public void setIsUseAnim(boolean isUseAnim) {
		this.isUseAnim = isUseAnim;
	}

	/**
	 * A convenience wrapper; like getString, it throws Resources.NotFoundException for an unknown
	 * id.
	 */
	public String getResourceText(int resourceId) {
		return getResources().getString(resourceId);
	}
}
