/*
 * Runs a password-recovery flow as five stacked child views in one layout, and only one of them is
 * visible at a time. setCurrentPageSwitch moves the flow through the order first, second, third,
 * confirm, last. Each step's view calls back into this activity through the listener interfaces it
 * implements. The contact data returned by the first step is kept in fields so the third step can
 * pick the email or the mobile number. The confirm step reuses the first view's class, flagged
 * with isConfirm(true), and its confirm code is passed to the last view.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.view.ForgetPwd_First;
import com.iflytek.voc_edu_cloud.view.ForgetPwd_Second;
import com.iflytek.voc_edu_cloud.view.ForgetPwd_Third;
import com.iflytek.voc_edu_cloud.view.ForgetPwd_last;
import com.iflytek.vocation_edu_cloud.R;

/**
 * 找回密码Activity
 */
public class ActivityForgetPwd extends ActivityBase_Voc implements View.OnClickListener,ForgetPwd_First.SuccessFirstStep,ForgetPwd_Second.SecondViewOpration,ForgetPwd_Third.ThirdViewOpration{

    /**
     * Steps in the order the flow visits them; confirm comes after third and is served by a second
     * ForgetPwd_First instance.
     */
    public enum ForgetPageStep{
        first,second,third,confirm,last
    }

    private ForgetPwd_First mForgetFirst;
    private ForgetPwd_Second mForgetSecond;
    private ForgetPwd_Third mForgetThird;
    /**
     * Same class as mForgetFirst but switched into confirm mode in initView, so the two instances
     * share code yet show different pages.
     */
    private ForgetPwd_First mForgetConfirm;
    private ForgetPwd_last mForgetLast;

    private int mCurrentStep = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNeedBackGesture(false);
        setContentView(R.layout.act_forget_pwd);
        initTopView();
        initView();
    }

    /**
     * Hides every step view and then shows only the requested one, so exactly one page is visible
     * after each call. All five fields must already be bound by initView, or the first
     * setVisibility call throws.
     */
    private void setCurrentPageSwitch(ForgetPageStep step){
        mForgetConfirm.setVisibility(View.GONE);
        mForgetFirst.setVisibility(View.GONE);
        mForgetSecond.setVisibility(View.GONE);
        mForgetThird.setVisibility(View.GONE);
        mForgetLast.setVisibility(View.GONE);
        switch (step){
            case first:
                mForgetFirst.setVisibility(View.VISIBLE);
                break;
            case second:
                mForgetSecond.setVisibility(View.VISIBLE);
                break;
            case third:
                mForgetThird.setVisibility(View.VISIBLE);
                break;
            case confirm:
                mForgetConfirm.setVisibility(View.VISIBLE);
                break;
            case last:
                mForgetLast.setVisibility(View.VISIBLE);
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

        // Must run before the confirm view is shown, so that this instance behaves as the confirm
        // page rather than as another first step.
        mForgetConfirm.isConfirm(true);

        mForgetFirst.registerViewOpration(this);
        mForgetConfirm.registerViewOpration(this);
        mForgetSecond.registerSecondViewOpration(this);
        mForgetThird.registerViewOpration(this);

        // The flow always starts on the first page, whatever state the layout XML gives the views.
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

    /**
     * Filled by successFirstStep and read later by secondViewByWay, so the second and third steps
     * depend on the first step having completed.
     */
    private String validateCode;
    private String email;
    private String mobile;
    private boolean isSMSOK;

    @Override
    public void successFirstStep(String validateCode, String email, String mobile, boolean isSMSOK) {
        setCurrentPageSwitch(ForgetPageStep.second);
        this.validateCode = validateCode;
        this.email = email;
        this.mobile = mobile;
        this.isSMSOK = isSMSOK;
        // Called after the fields are stored, so the second view gets the same values that
        // secondViewByWay will use later.
        mForgetSecond.setShowWay(validateCode, email, mobile, isSMSOK);
    }

    @Override
    public void secondViewByWay(boolean isEmail) {
        setCurrentPageSwitch(ForgetPageStep.third);
        // Picks the contact target by the chosen channel: true sends the stored email to the third
        // view, false sends the stored mobile number, each with the same validateCode.
        if(isEmail)
            mForgetThird.setTipText(isEmail,validateCode,email);
        else
            mForgetThird.setTipText(isEmail,validateCode,mobile);
    }

    @Override
    public void thirdViewOpration() {
        setCurrentPageSwitch(ForgetPageStep.confirm);
    }

    @Override
    public void successCheckConfirmStep() {
        // Reads the code from the confirm view before switching pages, so the last view receives
        // it while the confirm view is still populated.
        mForgetLast.setConfirmCode(mForgetConfirm.getConfirmCode());
        setCurrentPageSwitch(ForgetPageStep.last);
    }
}
