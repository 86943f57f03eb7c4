/*
 * Runs a password recovery flow made of several steps. Each public method sends one request
 * through the shared HttpHelper_Teacher, and a matching private callback parses the JSON reply and
 * reports to the view registered for that step. The activity must register each step's view
 * through initOprationView before that step's reply arrives, because the callbacks call their view
 * without a null check. A code of 1 means success. The account lookup, code sending and code check
 * replies also store a userId in GlobalVariables_Teacher, so the latest reply decides the current
 * user.
 */
package com.iflytek.voc_edu_cloud.teacher.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.interfaces.IForgetPwdOpration;
import com.iflytek.voc_edu_cloud.model.GlobalVariables_Teacher;
import com.iflytek.voc_edu_cloud.teacher.app.ActivityForgetPwd;
import com.iflytek.voc_edu_cloud.util.HttpHelper_Teacher;

/** 
 * 找回密码的
 * 
 * 
 */
public class ManagerActForgetPwd
{
    /**
     * Codes passed to a step view's err method. The callbacks also pass 1000 on transport failure,
     * 1001 when parsing throws (and, for the account lookup, on an unexpected code) and 1002 on an
     * empty body.
     */
    public static final int     ERR_MOBILE_NUMBER_NOT_FIND = 11; //手机号不存在
    public static final int     ERR_EMAIL_NOT_FIND         = 12; //邮箱不存在
    public static final int     ERR_SEND                   = 13; //发送失败
    public static final int     ERR_USER_NOT_FIND          = 14; //用户名错误
    public static final int     ERR_CONFIRM_CODE_ERR       =15;  //验证码错误

    /**
     * Each callback is created once and reused for every request of its kind, so a reply goes to
     * whatever view is registered for that step when it arrives.
     */
    private HttpHelper_Teacher  mHttpHelper                = HttpHelper_Teacher.getInstance();
    // callback
    private AccountInfoCallback mAccountCallback;
    private ResetPwdCallback    mResetPwdCallback;
    private CheckConfirmCodeCallback mCheckConfirmCodeCallback;
    private GetSMSOrEmailCodeCallback mGetConfirmCodeCallback;

    // 每一个接口
    private IForgetPwdFirst     mFirstView;
    private IForgetPwdSecond     mSecondView;
    private IForgetPwdThird     mThirdView;
    private IForgetPwdFourth    mFourthView;
    private IForgetPwdLast     mLastView;

    public ManagerActForgetPwd() {
        mAccountCallback = new AccountInfoCallback();
        mResetPwdCallback = new ResetPwdCallback();
        mCheckConfirmCodeCallback = new CheckConfirmCodeCallback();
        mGetConfirmCodeCallback=new GetSMSOrEmailCodeCallback();
    }
    
    /**
     * Stores the view for one page step, cast to that step's interface; the confirm step maps to
     * the fourth view. A view that does not implement the matching interface throws
     * ClassCastException here, and registering the same step again replaces the earlier view.
     */
    public void initOprationView(ActivityForgetPwd.ForgetPageStep step, IForgetPwdOpration iForgetPwdOpration)
    {
        switch (step)
        {
            case first:
                mFirstView = (IForgetPwdFirst) iForgetPwdOpration;
                break;
            case second:
                mSecondView = (IForgetPwdSecond) iForgetPwdOpration;
                break;
            case third:
                mThirdView = (IForgetPwdThird) iForgetPwdOpration;
                break;
            case confirm:
                mFourthView = (IForgetPwdFourth) iForgetPwdOpration;
                break;
            case last:
                mLastView = (IForgetPwdLast) iForgetPwdOpration;
                break;

            default:
                break;
        }
    }

    /** 
     * 根据账号查找账号信息
     * 
     * @param accountName
     */
    public void getAppAcountInfo(String accountName)
    {
        // The reply is handled by AccountInfoCallback and reported to the first-step view.
        mHttpHelper.reset_GetResetAccountInfo(accountName, mAccountCallback);
    }
    
    /**
     * 发送短信或者邮件的验证码
     * @param isSms
     * @param validateCode
     */
    public void getSMSOrEmailCode(boolean isSms,String validateCode){
        // isSms and validateCode are forwarded as given; the reply is handled by
        // GetSMSOrEmailCodeCallback and reported to the third-step view.
        mHttpHelper.reset_GetConfirmCode(isSms, validateCode, mGetConfirmCodeCallback);
    }

    /** 
     * 检查验证码是否正确
     * 
     * @param confirmCode
     */
    public void checkConfirmCode(String confirmCode)
    {
        // The reply is reported to the fourth-step view, which is the one registered under the
        // confirm step.
        mHttpHelper.reset_CheckConfirmCode(confirmCode, mCheckConfirmCodeCallback);
    }

    /** 
     * 修改密码
     * 
     * @param newPwd
     *            : 新密码
     * 
     */
    public void resetPwd(String newPwd, String confirmCode)
    {
        // confirmCode is sent together with the new password, and a reply code of -2 is reported
        // to the last-step view as ERR_CONFIRM_CODE_ERR.
        mHttpHelper.reset_ResetPwd(newPwd, confirmCode, mResetPwdCallback);
    }

    /**
     * Handles the account lookup. On code 1 it reads the nested "data" object, stores its userId
     * globally and passes validate_code, email, mobile and isSmsOK to successFirstStep. Code -1
     * becomes ERR_USER_NOT_FIND, and any other code becomes 1001; for example {"code":0} gives
     * err(1001).
     */
    private class AccountInfoCallback implements IStringRequestCallback
    {
        @Override
        public void onSuccess(int code, String data)
        {
            if (StringUtils.isEmpty(data))
            {
                mFirstView.err(1002);
                return;
            }
            try
            {
                JsonObject resultObject = new JsonObject(data);
                int respCode = resultObject.optInt("code");
                if (1 != respCode)
                {
                    if (-1 == respCode)
                    {
                        mFirstView.err(ERR_USER_NOT_FIND);
                    }
                    else
                    {
                        mFirstView.err(1001);
                    }
                    return;
                }
                JsonObject objDetail = resultObject.getJsonObject("data");
                String userId = objDetail.optString("userId");
                // Stored before the view is notified. The code sending and code check callbacks
                // later overwrite it with the userId from their own replies.
                GlobalVariables_Teacher.setLocalUserId(userId);
                String validate_code = objDetail.optString("validate_code");
                String email = objDetail.optString("email");
                String mobile = objDetail.optString("mobile");
                boolean isSmsOk = objDetail.optBoolean("isSmsOK");
                
                mFirstView.successFirstStep( validate_code, email, mobile,isSmsOk);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                mFirstView.err(1001);
            }
        }

        @Override
        public void onFailure(int code, String error)
        {
            mFirstView.err(1000);
        }

    }
    
    /**
     * Handles the reply to sending a confirmation code. On code 1 it takes userId from the top
     * level of the reply, not from a nested data object, and calls successThirdStep. Codes -1, -2
     * and -3 map to ERR_USER_NOT_FIND, ERR_MOBILE_NUMBER_NOT_FIND and ERR_SEND; any other non-1
     * code returns without calling the view.
     */
    private class GetSMSOrEmailCodeCallback implements IStringRequestCallback{

        @Override
        public void onSuccess(int code, String data)
        {
            if (StringUtils.isEmpty(data))
            {
                mThirdView.err(1002);
                return;
            }
            try
            {
                JsonObject resultObject = new JsonObject(data);
                int respCode = resultObject.optInt("code");
                if (1 != respCode)
                {
                    if (-1 == respCode)
                    {
                        mThirdView.err(ERR_USER_NOT_FIND);
                    }
                    if (-2 == respCode)
                    {
                        mThirdView.err(ERR_MOBILE_NUMBER_NOT_FIND);
                    }
                    if (-3 == respCode)
                    {
                        mThirdView.err(ERR_SEND);
                    }
                    return;
                }
                String userId = resultObject.optString("userId");
                GlobalVariables_Teacher.setLocalUserId(userId);
                mThirdView.successThirdStep();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                mThirdView.err(1001);
            }
        }

        @Override
        public void onFailure(int code, String error)
        {
            mThirdView.err(1000);
        }
    }

    /**
     * Handles the confirmation code check. On code 1 it stores the top-level userId and calls
     * successFourthStep. Code -1 maps to ERR_USER_NOT_FIND and -2 to ERR_CONFIRM_CODE_ERR; other
     * non-1 codes call nothing.
     */
    private class CheckConfirmCodeCallback implements IStringRequestCallback
    {

        @Override
        public void onSuccess(int code, String data)
        {
            if (StringUtils.isEmpty(data))
            {
                mFourthView.err(1002);
                return;
            }
            try
            {
                JsonObject resultObject = new JsonObject(data);
                int respCode = resultObject.optInt("code");
                if (1 != respCode)
                {
                    if (-1 == respCode)
                    {
                        mFourthView.err(ERR_USER_NOT_FIND);
                    }
                    if (-2 == respCode)
                    {
                        mFourthView.err(ERR_CONFIRM_CODE_ERR);
                    }
                    return;
                }
                String userId = resultObject.optString("userId");
                GlobalVariables_Teacher.setLocalUserId(userId);
                mFourthView.successFourthStep();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                mFourthView.err(1001);
            }
        }

        @Override
        public void onFailure(int code, String error)
        {
            mFourthView.err(1000);
        }

    }

    /**
     * Handles the password reset reply. It stores no user id, and among the failure codes only -2
     * reaches the view, as ERR_CONFIRM_CODE_ERR.
     */
    private class ResetPwdCallback implements IStringRequestCallback
    {

        @Override
        public void onSuccess(int code, String data)
        {
            if (StringUtils.isEmpty(data))
            {
                mLastView.err(1002);
                return;
            }
            try
            {
                JsonObject resultObject = new JsonObject(data);
                int respCode = resultObject.optInt("code");
                if (1 != respCode)
                {
                    if (-2 == respCode)
                    {
                        mLastView.err(ERR_CONFIRM_CODE_ERR);
                    }
                    return;
                }
                mLastView.successLastStep();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                mLastView.err(1001);
            }
        }

        @Override
        public void onFailure(int code, String error)
        {
            mLastView.err(1000);
        }

    }

    /**
     * Every step interface takes err(int) from IForgetPwdOpration, since each callback calls err
     * on its view. Each adds one success method, which only its matching callback calls.
     */
    public interface IForgetPwdFirst extends IForgetPwdOpration
    {
        /** 
         * 第一页成功
         * 
         * @param validateCode
         *            : 验证码
         */
        public void successFirstStep(String validateCode, String emailAddr, String mobile, boolean isSmsOk);
    }
    
    public interface IForgetPwdSecond extends IForgetPwdOpration{
        /**
         * 第二页成功
         */
        public void successSecondStep();
    }

    public interface IForgetPwdThird extends IForgetPwdOpration
    {
        /**
         * 第三页成功
         */
        public void successThirdStep();
    }
    
    public interface IForgetPwdFourth extends IForgetPwdOpration{
        /**
         * 第四页成功
         */
        public void successFourthStep();
    }
    
    public interface IForgetPwdLast extends IForgetPwdOpration{
        /**
         * 第五页成功
         */
        public void successLastStep();
    }

}
