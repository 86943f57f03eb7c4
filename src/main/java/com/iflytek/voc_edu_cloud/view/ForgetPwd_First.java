/*
 * First step of password recovery: the user enters an account or phone number or, after
 * isConfirm(true), a verification code. Next checks that the input is non-empty, shows a loading
 * popup and asks ManagerActForgetPwd to look up the account or check the code. The manager reports
 * back through err, successFirstStep and successFourthStep. Each of these dismisses the popup, and
 * the two success callbacks forward to the SuccessFirstStep listener set by registerViewOpration.
 * Only the two-argument constructor creates the manager and finds the views; the other
 * constructors leave these fields null.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.voc_edu_cloud.app.ActivityForgetPwd;
import com.iflytek.voc_edu_cloud.app.manager.ManagerActForgetPwd;
import com.iflytek.voc_edu_cloud.util.ViewUtil;
import com.iflytek.vocation_edu_cloud.R;

/**
 * 忘记密码
 * 第一步
 *  手机号/账号
 */
public class ForgetPwd_First extends LinearLayout implements ManagerActForgetPwd.IForgetPwdFirst,ManagerActForgetPwd.IForgetPwdFourth{

    private View mView;
    private Context mContext;
    private SuccessFirstStep mFistStepSuccess;
    private EditText mEditInput;
    private TextView mTvNext;
    private PpwSaveSignLoading mPpwLoading;
    /**
     * Selects the mode: false submits account info, true submits a verification code.
     */
    private  boolean mIsConfirm;
    /**
     * Holds the last code submitted in confirm mode so the listener can read it through
     * getConfirmCode.
     */
    private String confirmCode;
    private TextView mTvConfirm;

    private ManagerActForgetPwd mManager;
    public interface  SuccessFirstStep{
         void successFirstStep(String  validateCode,String email,String phone,boolean isSMS);
         void successCheckConfirmStep();
    }

    public ForgetPwd_First(Context context) {
        super(context);
    }

    public ForgetPwd_First(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Registers this view with one manager for both the first and the confirm step, so results of
     * either request come back here.
     */
    public ForgetPwd_First(Context context, AttributeSet attrs) {
        super(context, attrs);
        mManager = new ManagerActForgetPwd();
        mManager.initOprationView(ActivityForgetPwd.ForgetPageStep.first,this);
        mManager.initOprationView(ActivityForgetPwd.ForgetPageStep.confirm,this);
        mContext = context;
        mView = inflate(context, R.layout.forget_pwd_first, this);
        initView();
    }

    /**
     * Passing true hides the header and relabels the button and hint for code entry. Passing false
     * only records the flag and leaves the screen as it is.
     */
    public void isConfirm(boolean isConfirm) {
          mIsConfirm = isConfirm;
        if (mIsConfirm) {
            mTvConfirm.setVisibility(GONE);
            mTvNext.setText("确定");
            mEditInput.setHint("请填写验证码");
        }
    }

    private void initView() {
        mTvConfirm = (TextView)mView.findViewById(R.id.tvFirstHeader);
        mTvNext = (TextView)mView.findViewById(R.id.tvforget_first_next);
        mEditInput = (EditText)mView.findViewById(R.id.editforget_first_input);
        mTvNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputText = mEditInput.getText().toString();
                // Empty input shows a mode-specific toast and sends nothing.
                if (StringUtils.isEmpty(inputText)) {
                    if (!mIsConfirm) {
                        ToastUtil.showShort(mContext, "请输入相关信息");
                    }else{
                      ToastUtil.showShort(mContext, "请输入验证码");
                    }
                } else{
                    sendRequest(inputText);
                }
            }
        });
    }

    public String getConfirmCode() {
        return confirmCode;
    }

    private void sendRequest(String inputInfo) {
        // A new popup is created for each request, and the callbacks dismiss whichever one is
        // stored last.
        mPpwLoading =  new PpwSaveSignLoading(mContext,"loading...");
        mPpwLoading.showAtLocation(mView, Gravity.NO_GRAVITY,0,0);
        if (mIsConfirm) {
            // The code is stored before the check so that it is available through getConfirmCode
            // when successFourthStep reaches the listener.
            confirmCode = inputInfo;
            mManager.checkConfirmCode(inputInfo);
        } else {
            mManager.getAppAcountInfo(inputInfo);
        }
        ViewUtil.closeInputMethod(mContext);
    }

    @Override
    public void err(int code) {
        // Manager error constants and codes 1000 to 1002 map to toasts. Unmatched codes show
        // nothing, but the popup is still dismissed.
        switch (code){
            case ManagerActForgetPwd.ERR_USER_NOT_FIND:
                ToastUtil.showShort(mContext, "该用户不存在！") ;
                break;
            case ManagerActForgetPwd.ERR_CONFIRM_CODE_ERR:
                ToastUtil.showShort(mContext, "验证码错误！") ;
                break;
            case 1000:
                ToastUtil.showShort(mContext, "连接超时,请检查您的网络！") ;
                break;
            case 1001:
                ToastUtil.showShort(mContext, "系统繁忙，请稍后再试！") ;
                break;
            case 1002:
                ToastUtil.showShort(mContext, "获取数据失败！") ;
                break;
            default:
                break;
        }
        mPpwLoading.dismiss();

    }
    /**
     * opration
     * @param interfaces
     */
    public void registerViewOpration(SuccessFirstStep interfaces) {
        mFistStepSuccess = interfaces;
    }


    @Override
    public void successFirstStep(String  validateCode,String email,String phone,boolean isSMS) {
        // Passes the validate code and contact details from the lookup to the listener, which must
        // be registered before any request succeeds.
        mFistStepSuccess.successFirstStep(validateCode,email,phone,isSMS);
        mPpwLoading.dismiss();
    }

    @Override
    public void successFourthStep() {
        // Success of the confirm-code check is reported to the listener as
        // successCheckConfirmStep.
        mFistStepSuccess.successCheckConfirmStep();
        mPpwLoading.dismiss();
    }
}
