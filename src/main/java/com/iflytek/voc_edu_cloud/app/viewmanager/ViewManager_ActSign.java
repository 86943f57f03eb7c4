/*
 * Drives the sign-in screen for a scanned code. The constructor reads the scan info from the
 * activity's intent, binds the views, creates ManagerActSign and requests the page data.
 * PageDataCallback fills in the course for codes 1 and -5; any other code, parse error or failure
 * shows the no-internet view, whose reload repeats the request. Tapping the button calls
 * mManager.sign and disables the button. ISign then either closes the screen on success or
 * restores the button on failure.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.elpmobile.view.loading.LoadingViewTxt;
import com.iflytek.voc_edu_cloud.app.ActivitySign;
import com.iflytek.voc_edu_cloud.app.manager.ManagerActSign;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.voc_edu_cloud.bean.BeanScanInfo;
import com.iflytek.voc_edu_cloud.interfaces.ISign;
import com.iflytek.voc_edu_cloud.json.JsonHelper_Scan;
import com.iflytek.voc_edu_cloud.util.AppInitUtil;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.util.VocImageLoader;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.vocation_edu_cloud.R;

/**
 * ActivitySign的界面管理类
 */
public class ViewManager_ActSign extends BaseViewManager implements View.OnClickListener, ISign, NoInternet.IReload{

	private LoadingViewTxt mLoading;
	private NoInternet mNoInterNet;
	private LinearLayout mActSignMain;
	private TextView mTvBtnSign,mTvCourseTitle,mTvTeacherName;
	private ImageView mCourseCover;
	
	/**
	 * These five constants are string resource ids for the button labels and toasts in each sign
	 * state.
	 */
	private static final int alreadySign = R.string.activity_signAlready_btn;

	private static final int signClick = R.string.activity_sign_btn;
	
	private static final int signSuccess = R.string.activity_signSuccess_btn;

	private static final int signError = R.string.activity_signErr_btn;
	
	private static final int signIng = R.string.activity_signIng_btn;
	
	//manager相关
	private ManagerActSign mManager;
	
	//课程信息
	private BeanCourseInfo mCourseInfo;

	//扫码获得的信息
	private BeanScanInfo mScanInfo;
	
	/**
	 * The order matters: getSignInfo fills mScanInfo, and initView binds the views.
	 * requestPageData needs both before it runs. mContext must be an ActivitySign, because later
	 * casts rely on it.
	 */
	public ViewManager_ActSign(Context context) {
		this.mContext = context;
		getSignInfo();
		initView();
		
		mManager = new ManagerActSign(this);
		requestPageData();
		
	}
	
	private void getSignInfo(){
		// Throws ClassCastException if the context is not an ActivitySign.
		Intent intent = ((ActivitySign)mContext).getIntent();
		mScanInfo = (BeanScanInfo) intent.getSerializableExtra("zhijiaoyunJump2sign");
	}
	
	private void initView(){
		mLoading = (LoadingViewTxt) actFindViewByID(R.id.actSignLoading);
		mNoInterNet = (NoInternet) actFindViewByID(R.id.actSignNoInternet);
		mNoInterNet.registerInterface(this);
		mActSignMain = (LinearLayout) actFindViewByID(R.id.li_act_sign_main);
		
		mTvBtnSign = actFindTextViewById(R.id.tvBtnActSign);
		mTvCourseTitle = actFindTextViewById(R.id.tvActSignCourseTitle);
		mTvTeacherName = actFindTextViewById(R.id.tvActSignTeacherName);
		
		mCourseCover = actFindImageViewById(R.id.ivActSignCourseCover);
		
		mTvBtnSign.setOnClickListener(this);
		
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvBtnActSign:
			// Reads mCourseInfo, which is only set in loadDataSuccess; it is null until then.
			mManager.sign(mCourseInfo.getCourseId(), mScanInfo.getSignId());
			// Disabling the button blocks repeat taps while the request runs. signFailure
			// re-enables it; on success, the screen closes instead.
			mTvBtnSign.setEnabled(false);
			mTvBtnSign.setText(AppInitUtil.getString(mContext, signIng));
			break;

		default:
			break;
		}
	}
	
	/**
	 * Hides all three views and then shows only the one named by page.
	 */
	public void setCurrentPageSwitch(PageSwitchType page) {
		mLoading.setVisibility(View.GONE);
		mActSignMain.setVisibility(View.GONE);
		mNoInterNet.setVisibility(View.GONE);
		
		switch (page) {
		case loading:
			mLoading.setVisibility(View.VISIBLE);
			break;
		case notInternet:
			mNoInterNet.setVisibility(View.VISIBLE);
			break;
		case normalShow:
			mActSignMain.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void signSuccess(int result, boolean isAyonymout) {
		ToastUtil.showShort(mContext, AppInitUtil
				.getString(mContext, signSuccess));
		
		((ActivitySign)mContext).onBackPressed();
	}

	@Override
	public void signFailure(String msg) {
		// Restores the tappable label that onClick replaced with the in-progress text.
		mTvBtnSign.setEnabled(true);
		mTvBtnSign.setText(AppInitUtil.getString(mContext, signClick));
		ToastUtil.showShort(mContext, AppInitUtil.getString(mContext, signError));
		
	}

	/**
	 * signStatus is the response code. With 1, the button keeps its label. With -5, it shows the
	 * already-signed text and is disabled.
	 */
	public void loadDataSuccess(BeanCourseInfo courseInfo, int signStatus) {
		this.mCourseInfo = courseInfo;
		setCurrentPageSwitch(PageSwitchType.normalShow);
		
		//赋值老师名字
		mTvTeacherName.setText(courseInfo.getTeacherName());
		//赋值课程名称
		mTvCourseTitle.setText(courseInfo.getTitle());
		//赋值课程封面
		VocImageLoader.getInstance().displayImage(
				courseInfo.getCourseCover(),
				mCourseCover, MyDisplayImageOptions
				.getCourseImageOption(), null, null);
		
		//如果修改成了已经签到
		if(-5 == signStatus){
			mTvBtnSign.setText(AppInitUtil.getString(mContext, alreadySign));
			mTvBtnSign.setEnabled(false);
		}
		
	}

	public void loadDataFailure() {
		setCurrentPageSwitch(PageSwitchType.notInternet);
	}
	
	private void requestPageData(){
		setCurrentPageSwitch(PageSwitchType.loading);
		// Shows loading first, then sends the scanned cell id, type and sign id. The response
		// comes back through PageDataCallback.
		HttpHelper_Teacher.getInstance().getScanSignOrTestInfo(mScanInfo.getCellID(), mScanInfo.getType(), mScanInfo.getSignId(), new PageDataCallback());
	}

	/**
	 * The course of the scanned sign-in (list[0]); code -5 when the user has signed in already.
	 */
	private class PageDataCallback implements IStringRequestCallback {
		@Override
		public void onSuccess(int statusCode, String result) {
			try {
				// Any exception here, for example a missing list, is caught and falls through to
				// loadDataFailure, as does any code other than 1 or -5.
				JsonObject obj = new JsonObject(result);
				int code = obj.optInt("code");
				if (code == 1 || code == -5) {
					loadDataSuccess(JsonHelper_Scan.parseSignCourseInfo(obj.getJSONArray("list")), code);
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			loadDataFailure();
		}

		@Override
		public void onFailure(int statusCode, String error) {
			loadDataFailure();
		}
	}
	
	
	@Override
	public void reload() {
		// Sends the same request again, which switches back to the loading view first.
		requestPageData();
	}
}
