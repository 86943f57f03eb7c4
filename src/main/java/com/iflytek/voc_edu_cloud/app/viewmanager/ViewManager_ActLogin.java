/*
 * Runs the login screen. It wires the account and password fields, each with a clear button that
 * is shown only while its field has text, and the login, register and forgot-password links. A
 * login tap hides the keyboard, disables the button and calls ManagerActLogin.login. The manager
 * replies through ILoginViewOpration: successViewOpration opens the main tab activity and leaves
 * the login page, while loginToastManage and failueViewOpration restore the button and show a
 * message.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.voc_edu_cloud.app.ActivityLogin;
import com.iflytek.voc_edu_cloud.app.FrgActivityTabMain;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.manager.ManagerActLogin;
import com.iflytek.voc_edu_cloud.interfaces.ILoginViewOpration;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.mobile.util.NetUtil;
import com.iflytek.voc_edu_cloud.util.ViewUtil;
import com.iflytek.vocation_edu_cloud.R;

public class ViewManager_ActLogin extends BaseViewManager implements ILoginViewOpration, View.OnClickListener
{
	private  EditText mEditText_AccountNumber;
	private EditText mEditText_pwd;
	private ManagerActLogin mManager;
	private TextView mTvRegister;
	private TextView mTvForgetPwd;
	private TextView mTvLogin;
	
	private View userClear;
	private View pwdClear;
	
	public ViewManager_ActLogin(Context cont)
	{
		super();
		mContext = cont;
		// The manager receives this view as its callback target along with the context.
		mManager = new ManagerActLogin(this, cont);
		
		initView();
	}
	
	/**
	 * 各个控件初始化
	 */
	public void initView()
	{
		mEditText_AccountNumber = actFindEditextById(R.id.edit_act_login_user); //账号输入框
		mTvRegister = actFindTextViewById(R.id.tvActLoginRegister); //注册按钮
		mTvForgetPwd = actFindTextViewById(R.id.tvActLoginForgeter); //忘记密码
		mEditText_pwd = actFindEditextById(R.id.edit_act_login_pwd); //密码输入框
		mTvLogin = actFindTextViewById(R.id.tv_act_login); //登录
		
		userClear = actFindViewByID(R.id.login_edit_clear_user);
		pwdClear = actFindViewByID(R.id.login_edit_clear_pwd);
		
		userClear.setOnClickListener(this);
		pwdClear.setOnClickListener(this);
		
		
		mTvLogin.setOnClickListener(this);
		mTvRegister.setOnClickListener(this);
		mTvForgetPwd.setOnClickListener(this);
		
		// The watchers are added before the saved user name is filled in at the end of initView,
		// so that setText runs afterTextChanged and shows the clear icon for a prefilled account.
		mEditText_AccountNumber.addTextChangedListener(new TextWatcher()
		{
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
			
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{
			
				
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				// The clear icon follows the length: typing the first character shows it and
				// deleting the last one hides it.
				if(s.length()>0)
				{
					userClear.setVisibility(View.VISIBLE);
				}else{
					userClear.setVisibility(View.GONE);
				}
				
			}
		});
		
		mEditText_pwd.addTextChangedListener(new TextWatcher()
		{
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
			
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{
			
				
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				if(s.length()>0)
				{
					pwdClear.setVisibility(View.VISIBLE);
				}else{
					pwdClear.setVisibility(View.GONE);
				}
				
			}
		});
		
		//初始化帐号
		mEditText_AccountNumber.setText(GlobalVariables.getUserName());
	}

	/**
	 * Toast 管理
	 */
	@Override
	public void loginToastManage(ManagerActLogin.ToastType enumToastType)
	{
		// The button is restored for every toast type, including the default, which shows no
		// message.
		mTvLogin.setText("登录");
		mTvLogin.setEnabled(true);
		
		Resources mResources = mContext.getResources();
		switch (enumToastType)
		{
		case checkFull:
			ToastUtil.showShort(mContext, mResources.getString(R.string.toast_checkAccountOrPwd));
			break;
		case notStudent:
			ToastUtil.showShort(mContext, mResources.getString(R.string.toast_notStudentAccount));
			break;
		case error_accountNumOrPwd:
			ToastUtil.showShort(mContext, mResources.getString(R.string.toast_accountOrPwdError));
			break;
		default:
			break;
		}
	}

	/**
	 * 各个控件的事件 
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tv_act_login: //登录
			//隐藏软件盘
			ViewUtil.closeInputMethod(mContext);
			
			// The button stays disabled while the request runs, so repeated taps cannot send
			// another login until a callback restores it.
			mTvLogin.setText("登录中");
			mTvLogin.setEnabled(false);
			// Both fields are passed as typed.
			mManager.login(mEditText_AccountNumber.getText().toString(), mEditText_pwd.getText().toString());
			break;
		case R.id.tvActLoginRegister:
			JumpManager.jump2Register(mContext);
			break;
		case R.id.tvActLoginForgeter:
			JumpManager.jump2ForgetPwd(mContext);
			break;

		case R.id.login_edit_clear_user:
			// Setting empty text fires the watcher, which hides this clear icon again.
			mEditText_AccountNumber.setText("");
			break;

		case R.id.login_edit_clear_pwd:
			mEditText_pwd.setText("");
			break;

		default:
			break;
		}
	}

	/**
	 * 登录处理
	 */
	@Override
	public void successViewOpration()
	{
		//跳转
		mContext.startActivity(new Intent(mContext, FrgActivityTabMain.class));
		((ActivityLogin) mContext).onBackPressed();
	}

	/**
	 * 登录失败处理 
	 */
	@Override
	public void failueViewOpration()
	{
		//网络错误
		ToastUtil.showShort(mContext, "网络错误");
		// Restores the button to the same state loginToastManage leaves it in.
		mTvLogin.setText("登录");
		mTvLogin.setEnabled(true);
		
		int netType = NetUtil.getNetworkState(mContext);
		// When NetUtil reports 0, a second toast from R.string.toast_checkNet follows the generic
		// network error toast.
		if(netType == 0)
		{
			ToastUtil.showShort(mContext, mContext.getResources().getString(R.string.toast_checkNet));
		}
	}
}
