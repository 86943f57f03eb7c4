/*
 * Third step of password recovery: shows the bound email or phone number and asks whether to
 * recover through it. Submit asks ManagerActForgetPwd to send a code over SMS or email, using the
 * validate code from setTipText. The manager answers through err, which shows a toast, or through
 * successThirdStep, which notifies the ThirdViewOpration listener. Before setTipText is called,
 * mIsSms is false and mValidateCode is null.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.voc_edu_cloud.app.ActivityForgetPwd;
import com.iflytek.voc_edu_cloud.app.manager.ManagerActForgetPwd;
import com.iflytek.vocation_edu_cloud.R;

/**
 * 忘记密码
 * 第三步
 * 收取验证码(邮件、短信)
 *
 */
public class ForgetPwd_Third extends LinearLayout implements ManagerActForgetPwd.IForgetPwdThird {
    private View mView;
    private Context mContext;
    private TextView mTvWayName;
    private TextView mTvTip;
    private TextView mTvSubmit;
    private boolean mIsSms;
    private String mValidateCode;
    private ManagerActForgetPwd mManager;
    private ThirdViewOpration mViewOpration;

    public interface ThirdViewOpration{
        void thirdViewOpration();
    }

    public ForgetPwd_Third(Context context) {
        super(context);
    }

    public ForgetPwd_Third(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ForgetPwd_Third(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mManager = new ManagerActForgetPwd();
        mManager.initOprationView(ActivityForgetPwd.ForgetPageStep.third,this);
        mView = inflate(context, R.layout.forget_pwd_third, this);
        initView();
    }

    /**
     * isEmail true clears mIsSms so submit takes the email path. way is only the address or number
     * to display.
     */
    public void setTipText(boolean isEmail,String validateCode,String way) {
        mValidateCode = validateCode;
        if (isEmail) {
            mIsSms = false;
            mTvWayName.setText("您的绑定邮箱为    " + way);
            mTvTip.setText("是否通过此邮箱找回密码？");
        } else {
            mIsSms = true;
            mTvWayName.setText("您的绑定手机号为    " + way);
            mTvTip.setText("是否通过此手机号找回密码？");
        }
    }

    private void initView() {
        mTvWayName = (TextView)mView.findViewById(R.id.tvForgetThirdWayName);
        mTvTip = (TextView)mView.findViewById(R.id.tvForgetThirdTip);
        mTvSubmit = (TextView)mView.findViewById(R.id.tvForgetFindPwd);

        mTvSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a new request using the channel and code from the last setTipText
                // call.
                mManager.getSMSOrEmailCode(mIsSms,mValidateCode);
            }
        });
    }

    @Override
    public void err(int code) {
        // Maps manager error constants and codes 1000 to 1002 to toasts; any other code shows
        // nothing.
        switch (code){
        case ManagerActForgetPwd.ERR_MOBILE_NUMBER_NOT_FIND:
            ToastUtil.showShort(mContext, "该手机号不存在！") ;
            break;
        case ManagerActForgetPwd.ERR_EMAIL_NOT_FIND:
            ToastUtil.showShort(mContext, "该邮箱不存在！") ;
            break;
        case ManagerActForgetPwd.ERR_SEND:
            ToastUtil.showShort(mContext, "发送验证码失败！") ;
            break;
            case ManagerActForgetPwd.ERR_USER_NOT_FIND:
                ToastUtil.showShort(mContext, "该用户不存在！") ;
                break;
        case 1000:
            ToastUtil.showShort(mContext, "连接超时，请检查您的网络连接！") ;
            break;
        case 1001:
            ToastUtil.showShort(mContext, "系统繁忙,请稍后再试！") ;
            break;
        case 1002:
            ToastUtil.showShort(mContext, "获取验证码失败！") ;
            break;
            default:
            break;
    }

}
    public void registerViewOpration(ThirdViewOpration interfaces) {
        mViewOpration = interfaces;
    }


    @Override
    public void successThirdStep() {
        // The listener must be registered before a send succeeds.
        mViewOpration.thirdViewOpration();
    }
}
