/*
 * Lets the teacher pick a student for in-class questioning by shaking the phone. onCreate sends a
 * shake order over the socket for the course, then ViewManager_Teacher_ActiveShake builds the body
 * and calls back through IShakeViewOpration to set the title, show or hide the edit button, and
 * control shaking. The accelerometer listener is registered in onResume and removed in onPause.
 * While mShakeIsFinish is true, a strong enough reading vibrates the phone, plays a sound and asks
 * the view manager for a student. Further shakes stay blocked until shakeFinish or
 * isCanShake(true) re-enables them.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;

import com.iflytek.elpmobile.utils.OSUtils;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_Teacher_ActiveShake;
import com.iflytek.vocation_edu_cloud.R;

/**
 * 老师端，发起随堂提问活动
 * 
 */
public class Activity_Teacher_ActiveShake extends ActivityBase_Voc implements View.OnClickListener,
		ViewManager_Teacher_ActiveShake.IShakeViewOpration {
	private BeanActiveInfo_Teacher mActiveInfo;
	private ViewManager_Teacher_ActiveShake mViewManager;
	private SensorManager mSensorManager;
	/**
	 * Gate for shake handling: true lets the next strong reading trigger a draw. It is set false
	 * on a trigger and reset by the view manager's callbacks.
	 */
	private boolean mShakeIsFinish = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNeedBackGesture(false);
		getIntentInfo();
		mSensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);

		setContentView(R.layout.active_shake);
		// The shake order goes out before the views are built, using the course id and the source
		// flag from the Intent's activity info.
		SocketOrderManager.shake(mActiveInfo.getCourseId(), mActiveInfo.isFromSource());

		initTopView();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (null != mSensorManager) {
			mSensorManager.registerListener(mListener,
					mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(mListener);
		}

	}

	private void getIntentInfo() {
		mActiveInfo = (BeanActiveInfo_Teacher) getIntent().getSerializableExtra(
				"key_jump2_t_active");
	}

	@Override
	public void initTopView() {
		super.initTopView();
		// The edit button stays hidden until the view manager calls showOrHideEditBtn(true).
		mLiHeaderRight.setVisibility(View.GONE);

		mLiHeaderLeft.setOnClickListener(this);
		mLiHeaderRight.setVisibility(View.GONE);
		mImgHeaderRight.setVisibility(View.GONE);
		mLiHeaderRight.setOnClickListener(this);
		mTvHeaderTitle.setText("选择学生");
	}

	public void initView() {
		mViewManager = new ViewManager_Teacher_ActiveShake(Activity_Teacher_ActiveShake.this,
				mActiveInfo, this);
	}

	@Override
	public void onBackPressed() {
		// Socket resources are closed before leaving, and the header back button also goes through
		// here.
		SocketOrderManager.closeResource();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch ((v.getId())) {
		case R.id.li_includeHeaderLeft:
			this.onBackPressed();
			break;

		case R.id.li_includeHeaderRight:
			// The flag returned after toggling the delete buttons picks the label: 取消 while
			// editing, 编辑 otherwise.
			boolean isEdit = mViewManager.showPersonItemDelBtn();
			if (isEdit) {
				mTvHeaderRight.setText("取消");
			} else {
				mTvHeaderRight.setText("编辑");
			}
			break;
		}
	}

	public void showOrHideEditBtn(boolean isShow) {
		if (isShow) {
			mLiHeaderRight.setVisibility(View.VISIBLE);
			mTvHeaderRight.setVisibility(View.VISIBLE);
			mTvHeaderRight.setText("编辑");
		} else {
			mLiHeaderRight.setVisibility(View.GONE);
			mTvHeaderRight.setVisibility(View.GONE);
		}
	}

	/**
	 * 重力感应
	 */
	private SensorEventListener mListener = new SensorEventListener() {
		// 当数据更改时触发事件
		public void onSensorChanged(SensorEvent event) {
			if (mShakeIsFinish) {
				// 获得x,y,z坐标
				float x = event.values[0];
				float y = event.values[1];
				float z = event.values[2];
				int medumValue = 16;
				// Each axis is checked on its own against 16 m/s². For example, x = 18 triggers
				// even with y and z near zero, while gravity alone, about 9.8, never does.
				if (Math.abs(x) > medumValue || Math.abs(y) > medumValue || Math.abs(z) > medumValue) {
					// The gate is cleared before the request, so readings that arrive during the
					// vibration and the request cannot start a second draw.
					mShakeIsFinish = false;
					OSUtils.mobileShake(Activity_Teacher_ActiveShake.this, 500); // 摇晃手机震动
					OSUtils.tipSound(Activity_Teacher_ActiveShake.this);
					if (null != mViewManager) {
						mViewManager.requestShakePeople();
					}
				}
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}
	};

	@Override
	public void shakeFinish() {
		mShakeIsFinish = true;
	}

	@Override
	public void setTitle(String title) {
		mTvHeaderTitle.setText(title);

	}

	@Override
	public void isCanShake(boolean canShake) {
		// Lets the view manager enable or block shaking directly, for example when no draw should
		// be possible.
		mShakeIsFinish = canShake;
	}
}
