/*
 * Base for fragment activities. On create it registers the activity with ActivityController, turns
 * on the back gesture and runs app configuration if that has not yet happened; on destroy it
 * unregisters the activity. Resume and pause are reported to the Umeng MobclickAgent. Touches pass
 * through a GestureDetector driven by BackGestureListener before normal dispatch, and
 * startActivity and onBackPressed play slide transitions. Subclasses call initTopView after
 * setting their content to bind the shared header views.
 */
package com.iflytek.voc_edu_cloud.app.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.qr_codescan.ActivityController;
import com.iflytek.voc_edu_cloud.util.AppInitUtil;
import com.iflytek.vocation_edu_cloud.R;
import com.umeng.analytics.MobclickAgent;

public abstract class FragmentActivityBase_Voc extends FragmentActivity{
	
	// 头部左边图像
	protected ImageView imgHeaderLeft;
	// 头部右边图像
	protected ImageView imgHeaderRight;
	// 头部标题
	protected TextView tvHeaderTitle;
	// 头部左边布局LinearLayout
	protected LinearLayout liHeaderLeft;
	// 头部右边布局LinearLayout
	protected LinearLayout liHeaderRight;
	
	private boolean mNeedBackGesture = false;
	GestureDetector mGestureDetector;
	
	/**
	 * One-shot switch: when it is false, the next startActivity skips the slide transition and
	 * sets it back to true.
	 */
	private boolean isUseAnim = true; //是否需要动画
	
	// 生命周期，用户交互时使用
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// The MobclickAgent.onPause that matches onResume is sent from here.
		MobclickAgent.onPause(this);
	}
	@Override
	public void onPanelClosed(int featureId, Menu menu) {
		super.onPanelClosed(featureId, menu);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityController.addActivity(this);//their fragment activity add in to the list
		initGestureDetector();
		// The gesture is on by default, so a subclass that does not want it must call
		// setNeedBackGesture(false) after super.onCreate.
		setNeedBackGesture(true);
		
		// initConfigInfo runs here whenever the static AppInitUtil flag says configuration has not
		// been done.
		if(!AppInitUtil.inited)
		{
			// application未初始化时，重新初始化
			AppInitUtil.initConfigInfo(getApplicationContext());
		}
		
	}
	
	/**
	 * Passing false unregisters this activity from ActivityController after onCreate registered
	 * it; passing true does nothing.
	 */
	public void isNeddAdd2ActivityController(boolean isNeed){
		if(!isNeed){
			ActivityController.removeActivity(this);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityController.removeActivity(this);
	}

	/* 
	 * 初始化
	 */
	public abstract void initView();
	
	/** 
	 * 头部布局
	 */
	public void initTopView()
	{
		// 头部标签
		imgHeaderLeft = (ImageView)findViewById(R.id.iv_includeHeaderLeft);
		imgHeaderRight = (ImageView)findViewById(R.id.iv_includeHeaderRight);
		tvHeaderTitle = (TextView)findViewById(R.id.tv_includeHeaderTitle);
		liHeaderLeft = (LinearLayout) findViewById(R.id.li_includeHeaderLeft);
		liHeaderRight= (LinearLayout) findViewById(R.id.li_includeHeaderRight);
		
	}
	
	// 初始化手势
	private void initGestureDetector()
	{
		if (mGestureDetector == null)
		{
			mGestureDetector = new GestureDetector(getApplicationContext(),
					new BackGestureListener(this));
		}
	}
	
	/**
	 * 注意这里要重写，处理触屏事件传递出来的对象
	 * @param ev  触屏事件
	 */ 
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mNeedBackGesture) {
			// When the detector reports that it handled the event, the event is consumed and never
			// reaches the views; otherwise normal dispatch runs.
			return mGestureDetector.onTouchEvent(ev) ? true : super.dispatchTouchEvent(ev);
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}
	
	/**
	 * 是否需要启用手势
	 */
	public void setNeedBackGesture(boolean mNeedBackGesture)
	{
		this.mNeedBackGesture = mNeedBackGesture;
	}

	@Override
	public void onBackPressed() {
		// finish is called directly instead of super.onBackPressed so the reverse slide animation
		// can be set right after it.
		finish();
		overridePendingTransition(R.anim.slide_in_left,
				  				R.anim.slide_out_right);
	}
	
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// overridePendingTransition has to follow the start call to apply to this transition.
		if(isUseAnim){
			overridePendingTransition(R.anim.slide_in_right,
	  				R.anim.slide_out_left);
		}else{
			isUseAnim = true;
		}
	}
	
	public void setIsUseAnim(boolean isUseAnim){
		
		this.isUseAnim = isUseAnim;
	}

}
