/*
 * Runs a password recovery flow in one screen by swapping which of five child views is visible,
 * and moves forward as each child reports through its callback interface. The order is first,
 * second, third, confirm and last. The validation code, email, mobile and SMS flag from the first
 * step are stored in fields and handed to later steps. The confirm page is a second
 * ForgetPwd_First instance switched into its confirm role.
 */
package com.iflytek.voc_edu_cloud.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.view.ForgetPwd_First;
import com.iflytek.voc_edu_cloud.view.ForgetPwd_Second;
import com.iflytek.voc_edu_cloud.view.ForgetPwd_Third;
import com.iflytek.voc_edu_cloud.view.ForgetPwd_last;
import com.iflytek.vocation_edu_cloud.R;

public class ActivityForgetPwd extends ActivityBase_Voc implements
		View.OnClickListener, ForgetPwd_First.SuccessFirstStep, ForgetPwd_Second.SecondViewOpration,
		ForgetPwd_Third.ThirdViewOpration {

	/**
	 * 当前界面的切换的步骤
	 */
	public enum ForgetPageStep {
		first, second, third, confirm, last
	}

	private int mCurrentStep = 1;
	private ForgetPwd_First mForgetFirst;
	private ForgetPwd_First mForgetConfirm;
	private ForgetPwd_Second mForgetSecond;
	private ForgetPwd_Third mForgetThird;
	private ForgetPwd_last mForgetLast;

	/**
	 * These four fields are filled in successFirstStep and read by secondViewByWay.
	 */
	private String email;
	private String mobile;
	private String validateCode;
	private boolean isSMSOK;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNeedBackGesture(false);
		setContentView(R.layout.act_forget_pwd);
		initTopView();
		initView();
	}
	
	/**
	 * Hides all five pages before showing the requested one.
	 */
	private void setCurrentPageSwitch(ForgetPageStep step) {
		mForgetConfirm.setVisibility(View.GONE);
		mForgetFirst.setVisibility(View.GONE);
		mForgetSecond.setVisibility(View.GONE);
		mForgetThird.setVisibility(View.GONE);
		mForgetLast.setVisibility(View.GONE);

		switch (step) {
		case first:
			mForgetFirst.setVisibility(View.VISIBLE);

			break;
		case confirm:
			mForgetConfirm.setVisibility(View.VISIBLE);

			break;
		case second:
			mForgetSecond.setVisibility(View.VISIBLE);

			break;
		case third:
			mForgetThird.setVisibility(View.VISIBLE);
			break;
		case last:
			mForgetLast.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {
		mForgetFirst = (ForgetPwd_First) findViewById(R.id.forgetFirst);
		mForgetConfirm = (ForgetPwd_First) findViewById(R.id.forgetConfirm);
		mForgetSecond = (ForgetPwd_Second) findViewById(R.id.forgetSecond);
		mForgetThird = (ForgetPwd_Third) findViewById(R.id.forgetThird);
		mForgetLast = (ForgetPwd_last) findViewById(R.id.forgetLast);
		// The same view class serves as the confirm step once this flag is set; both instances
		// report back through the same SuccessFirstStep interface.
		mForgetConfirm.isConfirm(true);
		mForgetFirst.registerViewOpration(this);
		mForgetConfirm.registerViewOpration(this);
		mForgetSecond.registerSecondViewOpration(this);
		mForgetThird.registerViewOpration(this);
		// Every visit to this screen starts at the first step.
		setCurrentPageSwitch(ForgetPageStep.first);
	}
	
	@Override
	public void initTopView() {
		super.initTopView();
		mLiHeaderRight.setVisibility(View.GONE);
		mTvHeaderTitle.setText("找回密码");
		mLiHeaderLeft.setOnClickListener(this);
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
	public void successFirstStep(String validateCode, String email, String mobile, boolean isSMSOK) {
		// Switches the page before the data is stored; setShowWay then fills the second page with
		// the values from step one.
		setCurrentPageSwitch(ForgetPageStep.second);
		this.validateCode = validateCode;
		this.email = email;
		this.mobile = mobile;
		this.isSMSOK = isSMSOK;
		mForgetSecond.setShowWay(validateCode, email, mobile, isSMSOK);
	}

	@Override
	public void secondViewByWay(boolean isEmail) {
		// The tip text goes to the email or to the mobile depending on the chosen way, and the
		// validation code is passed either way.
		setCurrentPageSwitch(ForgetPageStep.third);
		if(isEmail){
			mForgetThird.setTipText(isEmail, validateCode, email);
		}else {
			mForgetThird.setTipText(isEmail, validateCode, mobile);
		}
	}

	@Override
	public void thirdViewOpration() {
		setCurrentPageSwitch(ForgetPageStep.confirm);
	}

	@Override
	public void successCheckConfirmStep() {
		// The code is copied from the confirm view into the last view before that view becomes
		// visible.
		mForgetLast.setConfirmCode(mForgetConfirm.getConfirmCode());
		setCurrentPageSwitch(ForgetPageStep.last);
	}

	
}
