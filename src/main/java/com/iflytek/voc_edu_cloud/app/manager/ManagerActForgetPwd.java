/*
 * Drives a multi-step password-reset flow: each step's screen registers its view, then calls one
 * request method, and the matching callback parses the reply and reports success or an error code
 * to that step's view. Four requests map to four views: account lookup to the first, sending an
 * SMS or email code to the third, checking the code to the confirm step, and the reset itself to
 * the last. Server codes -1, -2 and -3 become the public ERR_ constants, while 1000 marks a failed
 * request, 1001 an unexpected code or parse error and 1002 an empty body. Account lookup and code
 * handling store the returned userId in GlobalVariables.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.app.ActivityForgetPwd;
import com.iflytek.voc_edu_cloud.interfaces.IForgetPwdOpration;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.util.HttpHelper;

public class ManagerActForgetPwd {
    /**
     * Client-side error codes passed to the step views' err method; they differ from the raw
     * negative codes the server returns.
     */
    public static final int ERR_MOBILE_NUMBER_NOT_FIND = 11;
    public static final int ERR_EMAIL_NOT_FIND = 12;
    public static final int ERR_SEND = 13;
    public static final int ERR_USER_NOT_FIND = 14;
    public static final int ERR_CONFIRM_CODE_ERR = 15;

    private HttpHelper mHttpHelper;
    private AccountInfoCallback mAccountCallback;
    private ResetPwdCallback mResetPwdCallback;
    private CheckConfirmCodeCallback mCheckConfirmCodeCallback;
    private GetSMSOrEmailCodeCallback mGetConfirmCodeCallback;

    /**
     * A step's view must be registered through initOprationView before the reply to its request
     * arrives, because the callback calls that field directly.
     */
    private IForgetPwdFirst mFirstView;
    private IForgetPwdSecond mSecondView;
    private IForgetPwdThird mThirdView;
    private IForgetPwdFourth mFourthView;
    private IForgetPwdLast mLastView;

    /**
     * All four callbacks are built once and reused, so each request type reports to whichever view
     * is currently registered for its step.
     */
    public ManagerActForgetPwd() {
        mHttpHelper = HttpHelper.getInstance();  //获取实例
        mAccountCallback = new AccountInfoCallback();
        mResetPwdCallback = new ResetPwdCallback();
        mCheckConfirmCodeCallback = new CheckConfirmCodeCallback();
        mGetConfirmCodeCallback = new GetSMSOrEmailCodeCallback();
    }

    /**
     * The view is cast to the interface of the given step, so it must implement that interface;
     * the confirm step fills mFourthView, and registering again for a step replaces the earlier
     * view.
     */
    public void initOprationView(ActivityForgetPwd.ForgetPageStep forgetPageStep, IForgetPwdOpration view) {
        switch (forgetPageStep) {
            case first:
                mFirstView = (IForgetPwdFirst) view;
                break;
            case second:
                mSecondView = (IForgetPwdSecond) view;
                break;
            case third:
                mThirdView = (IForgetPwdThird) view;
                break;
            case confirm:
                mFourthView = (IForgetPwdFourth) view;
                break;
            case last:
                mLastView = (IForgetPwdLast) view;
                break;
        }
    }

    public void getAppAcountInfo(String account) {
        mHttpHelper.reset_GetResetAccountInfo(account, mAccountCallback);
    }

    /**
     * isSms and validateCode are passed straight to HttpHelper; the reply is reported to the third
     * step's view.
     */
    public void getSMSOrEmailCode(boolean isSms, String validateCode) {
        mHttpHelper.reset_GetConfirmCode(isSms, validateCode, mGetConfirmCodeCallback);
    }

    public void checkConfirmCode(String code) {
        mHttpHelper.reset_CheckConfirmCode(code, mCheckConfirmCodeCallback);
    }

    public void resetPwd(String newPwd, String confirmCode) {
        mHttpHelper.reset_ResetPwd(newPwd, confirmCode, mResetPwdCallback);
    }

    public interface IForgetPwdLast extends IForgetPwdOpration {
        public abstract void successLastStep();
    }

    public interface IForgetPwdFourth extends IForgetPwdOpration {
        public abstract void successFourthStep();
    }

    public interface IForgetPwdThird extends IForgetPwdOpration {
        public abstract void successThirdStep();
    }

    public interface IForgetPwdSecond extends IForgetPwdOpration {
        public abstract void successSecondStep();
    }

    public interface IForgetPwdFirst extends IForgetPwdOpration {
        public abstract void successFirstStep(String validateCode, String email, String mobile, boolean isSmsOk);
    }

    /**
     * Handles the account lookup: code 1 reads the nested data object, stores userId and hands the
     * validation code, email, mobile and SMS flag to the first view; -1 becomes ERR_USER_NOT_FIND
     * (14) and any other code 1001.
     */
    private class AccountInfoCallback implements IStringRequestCallback {

        @Override
        public void onSuccess(int i, String s) {
            if (StringUtils.isEmpty(s)) {
                mFirstView.err(1002);
                return;
            }

            try {
                JsonObject obj = new JsonObject(s);

                int code = obj.optInt("code");
                if (1 != code) {
                    if (-1 == code) {
                        mFirstView.err(ERR_USER_NOT_FIND);
                    } else {
                        mFirstView.err(1001);
                    }

                    return;
                }

                // Unlike the later callbacks, which read userId from the top level of the reply,
                // this reply carries its fields inside a data object.
                JsonObject objData = obj.getJsonObject("data");

                String userId = objData.optString("userId");
                // userId is stored before the view is told, so the global user id is already set
                // when the view reacts to success.
                GlobalVariables.setLocalUserId(userId);
                String validate_code = objData.optString("validate_code");
                String email = objData.optString("email");
                String mobile = objData.optString("mobile");
                boolean isSmsOk = objData.optBoolean("isSmsOK");

                mFirstView.successFirstStep(validate_code, email, mobile, isSmsOk);

            } catch (Exception e) {
                e.printStackTrace();
                mFirstView.err(1001);
            }

        }

        @Override
        public void onFailure(int i, String s) {
            mFirstView.err(1000);
        }
    }

    private class GetSMSOrEmailCodeCallback implements IStringRequestCallback {

        @Override
        public void onSuccess(int i, String s) {
            if (StringUtils.isEmpty(s)) {
                mThirdView.err(1002);
                return;
            }

            try {
                JsonObject obj = new JsonObject(s);

                int code = obj.optInt("code");
                // Example: a reply with code -2 reaches mThirdView.err(11), code -3 reaches
                // err(13), and code 0 falls through to err(1001).
                if (1 != code) {
                    if (-1 == code) {
                        // 未找到账号
                        mThirdView.err(ERR_USER_NOT_FIND);
                    } else if (-2 == code) {
                        // 未找到手机号
                        mThirdView.err(ERR_MOBILE_NUMBER_NOT_FIND);
                    } else if (-3 == code) {
                        // 发送失败
                        mThirdView.err(ERR_SEND);

                    } else {
                        mThirdView.err(1001);
                    }

                    return;
                }

                // Here userId is read from the top level of the reply and written to
                // GlobalVariables again before the third step is reported as successful.
                String userId = obj.optString("userId");
                GlobalVariables.setLocalUserId(userId);

                mThirdView.successThirdStep();

            } catch (Exception e) {
                e.printStackTrace();
                mThirdView.err(1001);
            }

        }

        @Override
        public void onFailure(int i, String s) {
            mThirdView.err(1000);
        }
    }

    private class CheckConfirmCodeCallback implements IStringRequestCallback {

        @Override
        public void onSuccess(int i, String s) {
            if (StringUtils.isEmpty(s)) {
                mFourthView.err(1002);
                return;
            }

            try {
                JsonObject obj = new JsonObject(s);

                int code = obj.optInt("code");
                // Example: a reply with code -2 reaches mFourthView.err(15), code -1 reaches
                // err(14), and code 0 reaches err(1001).
                if (1 != code) {
                    if (-1 == code) {
                        // 用户名错误
                        mFourthView.err(ERR_USER_NOT_FIND);
                    } else if (-2 == code) {
                        // 验证码错误
                        mFourthView.err(ERR_CONFIRM_CODE_ERR);
                    } else {
                        mFourthView.err(1001);
                    }


                    return;
                }

                String userId = obj.optString("userId");
                GlobalVariables.setLocalUserId(userId);

                mFourthView.successFourthStep();

            } catch (Exception e) {
                e.printStackTrace();
                mFourthView.err(1001);
            }

        }

        @Override
        public void onFailure(int i, String s) {
            mFourthView.err(1000);
        }
    }

    private class ResetPwdCallback implements IStringRequestCallback {

        @Override
        public void onSuccess(int i, String s) {
            if (StringUtils.isEmpty(s)) {
                // An empty body here is reported as 1001, not 1002 as in the other three
                // callbacks.
                mLastView.err(1001);

                return;
            }

            try {
                JsonObject obj = new JsonObject(s);

                int code = obj.optInt("code");
                if (1 != code) {
                    // Only -2 is singled out for the reset, mapped to ERR_CONFIRM_CODE_ERR (15);
                    // on success no userId is stored.
                    if (-2 == code) {

                        mLastView.err(ERR_CONFIRM_CODE_ERR);
                    } else {
                        mLastView.err(1001);
                    }


                    return;
                }

                mLastView.successLastStep();

            } catch (Exception e) {
                e.printStackTrace();
                mLastView.err(1001);
            }

        }

        @Override
        public void onFailure(int i, String s) {
            // A transport failure is reported as 1000 at every step, and the details in i and s
            // are not passed on.
            mLastView.err(1000);
        }
    }

}
