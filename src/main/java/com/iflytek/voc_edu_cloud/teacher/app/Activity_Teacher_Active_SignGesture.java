/*
 * Lets the teacher draw a gesture of at least four points to serve as the code of a gesture
 * sign-in for the activity passed in through the intent. The points from the lock view's callback
 * are turned into a digit string. The next button forwards that string with the activity info to a
 * shared create screen, while the header right branch sends it straight to ManagerActSign. Results
 * come back through the ITeacherSign callbacks: beginSigning starts the sign over the socket and
 * opens the signing page, and err and signErr show a toast.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanCurrencySwitch;
import com.iflytek.voc_edu_cloud.interfaces.ITeacherSign;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerActSign;
import com.iflytek.voc_edu_cloud.teacher.app.manager.Manager_FrgInteraction;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.voc_edu_cloud.view.PpwSaveSignLoading;
import com.iflytek.voc_edu_cloud.view.gesturelockview.view.GestureLockViewGroup_Teacher;
import com.iflytek.vocation_edu_cloud.R;

import java.util.List;

/**
 * 创建手势签到
 * 
 *
 */
public class Activity_Teacher_Active_SignGesture extends ActivityBase_Voc
		implements ITeacherSign,NoInternet.IReload,View.OnClickListener {
	private GestureLockViewGroup_Teacher mGestureLock;
	private BeanActiveInfo_Teacher mActiveInfo;
	private List<Integer> mGestures;
	private ManagerActSign mManager;
	private TextView mTvNext;
	/**
	 * 手势签到码
	 */
	private String mGestureNumber;
	PpwSaveSignLoading mPpwLoading;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 界面不需要手势
		setNeedBackGesture(false);
		mManager = new ManagerActSign(this);
		setContentView(R.layout.active_sign_gesture_teacher);
		mActiveInfo = (BeanActiveInfo_Teacher) getIntent().getSerializableExtra(
				"zhijiaoyunjump2activityactiveinfo");
		initTopView();
		initView();
	}

	@Override
	public void initTopView() {
		super.initTopView();
		mTvHeaderTitle.setText("通过滑动创建一个签到手势");
		mLiHeaderLeft.setOnClickListener(this);

	}
    
	
	private void createSign(String gestures) {

		mPpwLoading = new PpwSaveSignLoading(this,"创建签到中...");
		mManager.createGestureSign(gestures,
				mActiveInfo.getCourseId(), mActiveInfo.getClassId(), "");
		mPpwLoading.showAtLocation(mGestureLock, Gravity.NO_GRAVITY, 0, 0);
		

	}
	

	@Override
	public void initView() {
		 mGestureLock = (GestureLockViewGroup_Teacher) findViewById(R.id.id_gestureLockViewGroup);
		 mTvNext = (TextView) findViewById(R.id.tv_next);
		
		 //禁止检测手势
		 mGestureLock.setIsCheckGesture(false);
		 // 设置监听
		 mGestureLock.setOnGestureLockViewListener(
				 new GestureLockViewGroup_Teacher.OnGestureLockViewListener() {

					 @Override
					 public void onUnmatchedExceedBoundary() {

					 }

					 @Override
					 public void onGestureEvent(boolean matched) {

					 }

					 @Override
					 public void onBlockSelected(int cId) {

					 } 
					 
					 // Called with the points of a finished drawing; a drawing of fewer than four
					 // points gets a warning and a cleared view.
					 @Override
					public void returnGesture(List<Integer> gestures) {
						 mGestures = gestures;
						 if (gestures.size() <4) {
							 showToast("请绘制超过最少4个连接点");
							 mGestureLock.resetGestureView();
						 }
						
					}
				 });
		
		mTvNext.setOnClickListener(this);

	}
	
	private void showToast(String msg) {
		ToastUtil.showShort(this, msg);
	}
	
	/**
	 * 拼装手势  规则 每个代表的数字 小一号
	 */
	private String getGestures() {
		// Each point number is lowered by one and appended, e.g. points 1, 5, 9 give "048". With
		// no drawing yet it warns and returns an empty string, which both callers treat as nothing
		// to do.
		String gestures = "";
		if (null != mGestures && mGestures.size() != 0) {
			for (Integer num : mGestures) {
				gestures += (num -1);
			}
		}else {
			showToast("请绘制手势");
		}
		
		return gestures;
	}

	@Override
	public void reload() {

	}

	@Override
	public void err(int code) {
		// Each listed sign error shows its own message and closes the loading popup; any other
		// code only shows a timeout toast.
		switch (code) {
		case Manager_FrgInteraction.ERR_SIGN:
			ToastUtil.showShort(this, "签到失败!");
			mPpwLoading.dismiss();
			break;
		case Manager_FrgInteraction.ERR_SIGN_TIME_OUT:
			ToastUtil.showShort(this, "连接超时");
			mPpwLoading.dismiss();
			break;
		case Manager_FrgInteraction.ERR_SIGN_ALREADY:
			ToastUtil.showShort(this, "已签到");
			mPpwLoading.dismiss();
			break;
		default:
			ToastUtil.showShort(this, "连接超时！");
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_next:
			next();
			break;
		case R.id.li_includeHeaderLeft:
			this.onBackPressed();
			break;
		case R.id.li_includeHeaderRight:
			
			String gesutres = getGestures();
			if (!StringUtils.isEmpty(gesutres)) {
				// The code is kept in mGestureNumber because beginSigning later sends it over the
				// socket and stores it in the activity info.
				mGestureNumber = gesutres;
				createSign(gesutres);
			}
			
			break;

		default:
			break;
		}
	}

	private void next() {
		String gesutres = getGestures();
		if (!StringUtils.isEmpty(gesutres)) {
			
			// The bundle carries the activity info, type 2 and the gesture string to the create
			// screen, and finishing here keeps back from returning to the drawing.
			Bundle bundle = new Bundle();
			bundle.putSerializable("key_jump2_t_active", mActiveInfo);
			bundle.putInt("key_jump2_t_active_type",2);
			bundle.putString("key_jump2_t_active_gesutres", gesutres);
			JumpManager.jump2ActivityPublicCreateFrg(this, bundle, BeanCurrencySwitch.PublicCreateFrgType.FrgSign);
			finish(); 
		}
	}
	

	@Override
	public void beginSigning(BeanActiveInfo_Teacher info) {
		// 取消dialog
		mPpwLoading.dismiss();
		
		// The start is announced as "gesture" with the joined and total counts and the activity id
		// from the returned info, plus the gesture code and the source flag of the activity passed
		// in.
		SocketOrderManager.beginSigning("gesture", info.getJoinedNum(),
				info.getTotalNum(),mGestureNumber,info.getActId(),mActiveInfo.isFromSource(),true);
		
		onBackPressed();
		// The returned info gets the class, course and source of the activity passed in, sign type
		// 2 and the gesture code before the signing page opens, and the activity list is then told
		// to refresh.
		info.setActType(BeanActiveInfo_Teacher.ActType.sign);
		info.setClassId(mActiveInfo.getClassId());
		info.setCourseId(mActiveInfo.getCourseId());
		info.setSignType(2);
		info.setNumbers(mGestureNumber);
		info.setFromSource(mActiveInfo.isFromSource());
		
		// 跳转到签到进行中页面
		JumpManager.jump2SigningPage(this, info);
		Activity_Teacher_Active.notifyRefresh();

	}

	@Override
	public void signErr(String msg) {
		ToastUtil.showShort(this, msg);
	}
	

}
