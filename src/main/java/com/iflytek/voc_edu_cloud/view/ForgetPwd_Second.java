/*
 * Second step of password recovery: choose email or SMS. setShowWay shows the email row, the SMS
 * row or both, depending on which contact strings are non-empty. Tapping a row reports the choice
 * to the SecondViewOpration listener set by registerSecondViewOpration. The view registers with
 * its own manager for step two, but its err and successSecondStep callbacks do nothing.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.voc_edu_cloud.app.ActivityForgetPwd;
import com.iflytek.voc_edu_cloud.app.manager.ManagerActForgetPwd;
import com.iflytek.vocation_edu_cloud.R;

/**
 * 忘记密码
 * 第二步
 *  选择找回方式
 *
 */
public class ForgetPwd_Second extends LinearLayout implements ManagerActForgetPwd.IForgetPwdSecond {

    private View mView;
    private LinearLayout mLiByEmail;
    private LinearLayout mLiByMes;
    private SecondViewOpration mSecondViewOpration;
    private String mValidateCode;
    private boolean mIsEmail;
    private ManagerActForgetPwd mManager;


    public interface SecondViewOpration{
         void  secondViewByWay(boolean isEmail);
    }

    public ForgetPwd_Second(Context context) {
        super(context);
    }

    public ForgetPwd_Second(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ForgetPwd_Second(Context context, AttributeSet attrs) {
        super(context, attrs);
        mManager = new ManagerActForgetPwd();
        mManager.initOprationView(ActivityForgetPwd.ForgetPageStep.second,this);
        mView = inflate(context, R.layout.forget_pwd_second, this);
        initView();
    }

    /**
     * Email is checked first. For example, an empty email shows only SMS even when the mobile is
     * also empty; email "a@b" with an empty mobile shows only email; both non-empty shows both.
     * The validate code is kept in mValidateCode.
     */
    public void setShowWay(String validateCode,String email,String mobile,boolean isSMSOK) {
        mValidateCode = validateCode;
        if (StringUtils.isEmpty(email)) {
            showWayOne(false);
        }else if (StringUtils.isEmpty(mobile)) {
            showWayOne(true);
        } else {
            showWayAll();
        }
    }

    public void registerSecondViewOpration(SecondViewOpration interfaces) {
        mSecondViewOpration = interfaces;
    }



    /**
     * true shows only the email row; false shows only the SMS row.
     */
    public void showWayOne(boolean isEmail) {
        if (isEmail) {
            mLiByEmail.setVisibility(VISIBLE);
            mLiByMes.setVisibility(GONE);
        } else {
            mLiByEmail.setVisibility(GONE);
            mLiByMes.setVisibility(VISIBLE);
        }


    }
    public void showWayAll() {
        mLiByEmail.setVisibility(VISIBLE);
        mLiByMes.setVisibility(VISIBLE);

    }

    private void initView() {
        mLiByEmail = (LinearLayout)mView.findViewById(R.id.liForgetSecond_email);
        mLiByMes = (LinearLayout)mView.findViewById(R.id.liForgetSecondMes);
        // Each tap records the chosen channel and forwards it to the listener, which must be
        // registered before the user can tap.
        mLiByEmail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsEmail = true;
                mSecondViewOpration.secondViewByWay(mIsEmail);
            }
        });

        mLiByMes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                    mIsEmail = false;
                mSecondViewOpration.secondViewByWay(mIsEmail);

            }
        });
    }


    /**
     * Errors for step two are ignored by this view.
     */
    @Override
    public void err(int code) {

    }

    @Override
    public void successSecondStep() {

    }
}
