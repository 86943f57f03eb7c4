/*
 * Gesture sign-in screen for the activity described by the BeanActiveInfo in the intent. The
 * info's posture value is converted into the gesture lock's answer; a matching gesture goes
 * straight to the sign-result page and closes, while a mismatch only shows a toast and lets the
 * user try again. Of the IInteraction callbacks for Manager_FrgInteraction, only err and
 * successSaveSignInfo have bodies; they dismiss mPpwLoading and either show a toast or open the
 * result page.
 */
package com.iflytek.voc_edu_cloud.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.manager.Manager_FrgInteraction;
import com.iflytek.voc_edu_cloud.bean.BeanActiveInfo;
import com.iflytek.voc_edu_cloud.interfaces.IInteraction;
import com.iflytek.voc_edu_cloud.util.IntegerUtil;
import com.iflytek.voc_edu_cloud.view.ActiveList;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.voc_edu_cloud.view.PpwSaveSignLoading;
import com.iflytek.voc_edu_cloud.view.gesturelockview.view.GestureLockViewGroup;
import com.iflytek.vocation_edu_cloud.R;

import java.util.List;

public class ActivitySignDetail extends ActivityBase_Voc implements IInteraction,NoInternet.IReload,View.OnClickListener {
    private Manager_FrgInteraction mManager;
    private GestureLockViewGroup mGestureLock;
    PpwSaveSignLoading mPpwLoading;
    private BeanActiveInfo mActiveInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNeedBackGesture(false);
        // The manager reports back through this activity's IInteraction methods.
        mManager = new Manager_FrgInteraction(this);
        setContentView(R.layout.active_sign_detail);
        this.getIntentInfo();
        this.initTopView();
        this.initView();
    }

    @Override
    public void initTopView(){
        super.initTopView();
        mLiHeaderRight.setVisibility(View.GONE);
        mTvHeaderTitle.setText("手势签到");
        mLiHeaderLeft.setOnClickListener(this);
    }
    
    /**
     * Opens the result page with the info from the intent and closes, without contacting the
     * manager.
     */
    private void saveSignInfo(boolean isGesture) {
    	JumpManager.jump2ActiveSignResult(this, mActiveInfo);
    	finish();

    }

    private void getIntentInfo() {
        // Must run before initView, which reads the posture from this object.
        mActiveInfo = (BeanActiveInfo)getIntent().getSerializableExtra("zhijiaoyunJump2signdetail");
    }

    @Override
    public void initView() {
        mGestureLock = (GestureLockViewGroup)findViewById(R.id.id_gestureLockViewGroup);
        // IntegerUtil.int2IntArray turns the posture value into the sequence the lock compares a
        // drawn gesture against.
        mGestureLock.setAnswer(IntegerUtil.int2IntArray(mActiveInfo.getPosture()));
        mGestureLock.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {
            @Override
            public void onBlockSelected(int cId) {

            }

            @Override
            public void onGestureEvent(boolean matched) {
                if(matched){
                	saveSignInfo(true); 
                }
                else {
                    ToastUtil.showShort(ActivitySignDetail.this, "手势错误");
                }
            }

            @Override
            public void onUnmatchedExceedBoundary() {

            }
        });
    }

    @Override
    public void successGetHistory(List<BeanActiveInfo> infos) {

    }

    @Override
    public void successGetCurrent(List<BeanActiveInfo> infos) {

    }



    @Override
    public void err(int code) {
        // Codes are constants from Manager_FrgInteraction; every named case except ERR_SIGN_FINISH
        // dismisses the loading popup, and the default case only shows a toast.
        switch (code) {
            case Manager_FrgInteraction.ERR_SIGN:
                ToastUtil.showShort(this,"签到失败!");
                mPpwLoading.dismiss();
                break;
            case Manager_FrgInteraction.ERR_SIGN_ALREADY:
                ToastUtil.showShort(this,"已签到");
                mPpwLoading.dismiss();
                break;
            case Manager_FrgInteraction.ERR_SIGN_FINISH:
                ToastUtil.showShort(this,"签到已结束");
                // When sign-in has ended, ActiveList is told to refresh and the screen goes back
                // instead of staying open.
                ActiveList.notifyRefresh();
                onBackPressed();
                break;
            case Manager_FrgInteraction.ERR_SIGN_TIME_OUT:
                ToastUtil.showShort(this,"连接超时");
                mPpwLoading.dismiss();
                break;
            default:
            	ToastUtil.showShort(this,"连接超时！");
                break;
        }
    }

    @Override
    public void reload() {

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

	@Override
	public void successSaveSignInfo(String signReturnInfo, BeanActiveInfo items) {
		// Acts only while the loading popup is showing, so a result that arrives after it was
		// dismissed is ignored.
		if (mPpwLoading.isShowing()) {
            mPpwLoading.dismiss();
            JumpManager.jump2ActiveSignResult(this, items);
        	finish();
        }
	}

	@Override
	public void successGetCurrentSignDetail(String voiceSignUrl) {
		
	}

	@Override
	public void checkActiveIsJoin(boolean isJoin, BeanActiveInfo info) {

	}

	@Override
	public void activeFinish(BeanActiveInfo info) {

	}

	@Override
	public void err(String msg) {

	}
}
