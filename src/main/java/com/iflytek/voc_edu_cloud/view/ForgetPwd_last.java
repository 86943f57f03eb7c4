/*
 * Final step of a password reset: it collects a new password twice, checks it locally, and sends
 * it with a stored confirmation code through ManagerActForgetPwd. The two-argument constructor
 * creates a manager, registers this view as its last-step callback, inflates the layout and wires
 * the submit button. The manager reports back through err or successLastStep, and both dismiss the
 * loading popup shown on submit. The confirmation code sent is whatever setConfirmCode last
 * stored, or null if it was never called.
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

public class ForgetPwd_last extends LinearLayout implements ManagerActForgetPwd.IForgetPwdLast {
	private Context mContext;
	private View mView;
	private ManagerActForgetPwd mManager;
	private EditText mTvNewPwd;
	private EditText mTvConfirmNewPwd;

	private TextView mTvSubmitNewPwd;
	private PpwSaveSignLoading mPpwLoading;
	private String confirmCode;

	public ForgetPwd_last(Context context) {
		super(context);
	}

	public ForgetPwd_last(Context context, AttributeSet attrs) {
		super(context, attrs);
		mManager = new ManagerActForgetPwd();
		// Registers this view as the callback for the last step, so the manager can call err and
		// successLastStep on it later.
		mManager.initOprationView(ActivityForgetPwd.ForgetPageStep.last, this);
		mContext = context;
		mView = inflate(context, R.layout.forget_pwd_last, this);
		initView();
	}

	public ForgetPwd_last(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void initView() {
		mTvNewPwd = (EditText) mView
				.findViewById(R.id.editforget_last_new_pwd);
		mTvConfirmNewPwd = (EditText) mView
				.findViewById(R.id.editforget_last_confirm_new_pwd);
		mTvSubmitNewPwd = (TextView) mView
				.findViewById(R.id.tvforget_last_update_new_pwd);
		mTvSubmitNewPwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the soft keyboard before validation runs, so it is already down when a
				// toast or the loading popup appears.
				ViewUtil.closeInputMethod(mContext);
				checkPwdFullAndUpdate();
			}
		});
	}

	public void setConfirmCode(String confirmCode) {
		this.confirmCode = confirmCode;
	}

	private void checkPwdFullAndUpdate() {
		String newPwd = mTvNewPwd.getText().toString();
		String confirmNewPwd = mTvConfirmNewPwd.getText().toString();
		// Checks run in order: empty new password, then empty confirmation, then mismatch. Only
		// the first failing check shows a toast, and no request is sent.
		if (StringUtils.isEmpty(newPwd)) {
			ToastUtil.showShort(mContext, "请输入新密码!");
		} else if (StringUtils.isEmpty(confirmNewPwd)) {
			ToastUtil.showShort(mContext, "输入为空！");
		} else if (!StringUtils.isEqual(newPwd, confirmNewPwd)) {
			ToastUtil.showShort(mContext, "密码输入不一致！");
		} else {
			// A new popup is created on each valid submit and anchored to this view's root. It
			// stays up until err or successLastStep dismisses it.
			mPpwLoading = new PpwSaveSignLoading(mContext, "loading...");
			mPpwLoading.showAtLocation(mView, Gravity.NO_GRAVITY, 0, 0);
			mManager.resetPwd(newPwd, confirmCode);
		}
	}

	@Override
	public void err(int errCode) {
		// Error codes other than the three cases show no toast, but they still reach the dismiss
		// below.
		switch (errCode) {
		case 1000:
			ToastUtil.showShort(mContext, "连接超时,请检查您的网络！");
			break;
		case 1001:
			ToastUtil.showShort(mContext, "系统繁忙，请稍后再试！");
			break;
		case ManagerActForgetPwd.ERR_CONFIRM_CODE_ERR:
			ToastUtil.showShort(mContext, "验证码错误！");
			break;
		}
		mPpwLoading.dismiss();
	}

	@Override
	public void successLastStep() {
		ToastUtil.showShort(mContext, "修改成功！");
		// After the popup closes, the view leaves the screen through the host activity's back
		// handling. The cast requires this view's context to be an ActivityForgetPwd.
		mPpwLoading.dismiss();
		((ActivityForgetPwd) mContext).onBackPressed();
	}
}
