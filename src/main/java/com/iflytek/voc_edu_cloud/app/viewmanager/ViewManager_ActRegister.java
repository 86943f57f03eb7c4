/*
 * Drives a three-step sign-up screen: the user enters a phone number or email, then a verification
 * code, then a nickname, password and optional avatar. Each step is a LinearLayout, and
 * first2Scend, scend2three and the reverse methods swap their visibility. Manager_ActRegister does
 * the network work and reports back through the callback interfaces this class implements.
 * successGetConfirmInfo stores the MD5 of the expected code and the upload URL, which later steps
 * read. The avatar upload starts only after registration succeeds, and a background countdown
 * thread posts to a Handler to drive the resend button.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.BitmapUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.utils.MD5FileUtil;
import com.iflytek.voc_edu_cloud.app.manager.IUpdateImg;
import com.iflytek.voc_edu_cloud.app.manager.Manager_ActRegister;
import com.iflytek.voc_edu_cloud.bean.BeanProvinceInfo;
import com.iflytek.voc_edu_cloud.bean.BeanRegisterInfo;
import com.iflytek.voc_edu_cloud.bean.BeanSchoolInfo;
import com.iflytek.voc_edu_cloud.bean.BeanUserInfo;
import com.iflytek.voc_edu_cloud.interfaces.IGetUserInfoOpration;
import com.iflytek.voc_edu_cloud.interfaces.IRegisterOpration;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.view.CircleProgressBar;
import com.iflytek.voc_edu_cloud.view.PpwSaveSignLoading;
import com.iflytek.voc_edu_cloud.view.PpwSelectPhoto;
import com.iflytek.vocation_edu_cloud.R;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 注册界面的ViewManager
 */
public class ViewManager_ActRegister extends BaseViewManager implements View.OnClickListener, IRegisterOpration, IUpdateImg,IGetUserInfoOpration {

    /**
     * Step one container, holding the phone or email input.
     */
    private LinearLayout mfirstRegistView;

    /** 手机或邮箱 */
    private EditText mEdtMailOrPhone;

    /** 下一步 */
    private TextView mTvFirstNext;

    /**
     * Step two container, where the verification code is typed.
     */
    private LinearLayout mscendRegistView;

    /** 验证码输入框 */
    private EditText mEdtcode;

    /** 重新发送 */
    private TextView mTvScendReset;

    /** 下一步 */
    private TextView mTvScendNext;

    /** 顶部显示发送到哪的信息 */
    private TextView mTvInfo;

    /**
     * Step three container, also used as the anchor for the photo picker and loading popups.
     */
    private LinearLayout mthreeRegistView;

    /** 头像 */
    private CircleProgressBar mCircleProgressBar;

    /** 昵称 */
    private EditText mEdtThreeName;

    /** 密码 */
    private EditText mEdtThreePassword;

    /**
     * Finish button; it starts registration only while isRegisting is false.
     */
    private TextView mTvComplete;


    /** 用户注册信息 */
    private BeanRegisterInfo mRegisterInfo;

    /** 头标的显示设置 */
    private TextView mTvTitle;

    /** 头部左侧LinearLayout -- back */
    private LinearLayout mLiHeaderLeft;

    /**
     * Seconds left before another code may be requested, where 0 means no countdown is running;
     * both the countdown thread and the main thread read and write it.
     */
    private int mReverseSeconds = 0;

    /**
     * Set true in complete() and cleared only by the err callbacks, so repeated taps on finish
     * cannot send a second request while one is pending.
     */
    private boolean isRegisting = false;

    /**
     * Address the current md5Confirm was issued for, so step one can skip a new request when the
     * user comes back with the same address.
     */
    private String lastInput = "";
    
    /**
     * Loading popup created in uploadImgFile and dismissed by the avatar callbacks.
     */
    private PpwSaveSignLoading mUploadLoading;
    
    /**
     * Local path of the chosen avatar, set by setImage; when empty, registration finishes without
     * an upload.
     */
    private String imgPath;

    public Manager_ActRegister mManager;

    /**
     * Upload endpoint delivered with the confirmation code; when empty, the avatar step reports
     * failure and the screen closes.
     */
    private String mUploadUrl;

    public ViewManager_ActRegister(Context actContext, TextView mTvTitle, LinearLayout mLiHeaderLeft) {
		this.mContext =  actContext;
		this.mTvTitle = mTvTitle;
		this.mLiHeaderLeft = mLiHeaderLeft;
		// The manager receives this object once for each callback role it takes.
		mManager = new Manager_ActRegister(this,this,this);
		initView();
	}

	private void initView() {
        edtList = new ArrayList<EditText>();
        mfirstRegistView = (LinearLayout) actFindViewByID(R.id.firstRegistView);
        mEdtMailOrPhone = (EditText) actFindViewByID(R.id.edt_mail_phone);
        mTvFirstNext = (TextView) actFindViewByID(R.id.tv_first_next);

        mscendRegistView = (LinearLayout) actFindViewByID(R.id.scendRegistView);
        mEdtcode = (EditText) actFindViewByID(R.id.edt_scend_code);
        mTvScendReset = (TextView) actFindViewByID(R.id.tv_scend_reset);
        mTvScendNext = (TextView) actFindViewByID(R.id.tv_scend_next);
        mTvInfo = (TextView) actFindViewByID(R.id.tv_scend_info);

        mthreeRegistView = (LinearLayout) actFindViewByID(R.id.threeRegistView);
        mCircleProgressBar = (CircleProgressBar) actFindViewByID(R.id.iv_img_head);
        mEdtThreeName = (EditText) actFindViewByID(R.id.edt_three_name);
        mEdtThreePassword = (EditText) actFindViewByID(R.id.edt_three_password);
        mTvComplete = (TextView) actFindViewByID(R.id.tv_three_complete);

        // A single bean collects fields across all three steps and is sent on registration.
        mRegisterInfo = new BeanRegisterInfo();

        mTvFirstNext.setOnClickListener(this);
        mLiHeaderLeft.setOnClickListener(this);
        mTvScendReset.setOnClickListener(this);
        mTvScendNext.setOnClickListener(this);
        mTvComplete.setOnClickListener(this);
        mCircleProgressBar.setOnClickListener(this);

        addList();
    }

    /**
     * The four inputs whose soft keyboard hideInputWindow dismisses on every step change.
     */
    List<EditText> edtList;

    private void addList() {
        edtList.add(mEdtMailOrPhone);
        edtList.add(mEdtcode);
        edtList.add(mEdtThreeName);
        edtList.add(mEdtThreePassword);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_first_next:
                firstCheckNext();
                break;
            case R.id.tv_scend_reset:
                // Resend goes straight to the manager; while counting down, the button is disabled
                // by successGetConfirmInfo and re-enabled by the Handler at zero.
                mManager.getConfirmCode(mRegisterInfo);
                break;
            case R.id.tv_scend_next:
            	scendCheckNext();
                break;
            case R.id.iv_img_head:
                settingImgHead();
                break;
            case R.id.tv_three_complete:
            	if(!isRegisting){
            		registComplete();
            	}
                break;
            case R.id.li_includeHeaderLeft:
                back();
                break;
        }
    }

    /**
     * Requires a non-empty name and a password of 6 to 16 chars, counted as chars: "abc12" (5) is
     * rejected and "abcdef" (6) passes.
     */
    private void registComplete() {
        if (StringUtils.isEmpty(getEdt(mEdtThreeName))) {
            ToastUtil.showShort(mContext, "请输入您的姓名");
            return;
        }
        if (StringUtils.isEmpty(getEdt(mEdtThreePassword))) {
            ToastUtil.showShort(mContext, "请输入密码");
            return;
        } else {
            char[] arr = getEdt(mEdtThreePassword).toCharArray();
            if (arr.length > 16) {
                ToastUtil.showShort(mContext, "密码不能超过16位！");
                return;
            }
            if (arr.length < 6) {
                ToastUtil.showShort(mContext, "密码不能少于6位！");
                return;
            }
        }
        
        mRegisterInfo.setNickName(getEdt(mEdtThreeName));
        mRegisterInfo.setPassword(getEdt(mEdtThreePassword));
        // No school is chosen on this screen, so an empty id is sent, along with the MD5 of the
        // code received earlier.
        mRegisterInfo.setSchoolId("");
        mRegisterInfo.setVerificationMd5(md5Confirm);
        complete();
    }

    private void complete() {
    	isRegisting = true;
        if (mRegisterInfo == null) {
            ToastUtil.showShort(mContext, "注册信息不完整");
            return;
        }
        // Sends the push client id together with the collected registration info.
        mManager.register(PushManager.getInstance().getClientid(mContext),mRegisterInfo);
        hideInputWindow();
    }

	/**
	 * Stores the address and password typed on this screen into the returned user info and saves
	 * it globally, then either uploads the chosen avatar or closes the screen.
	 */
	@Override
	public void successSaveRegistInfo(BeanUserInfo info) {
        ToastUtil.showShort(mContext, "注册成功！");
        info.setUsername(mEdtMailOrPhone.getText().toString());
        info.setPwd(mEdtThreePassword.getText().toString());
        GlobalVariables.setLocalUserInfo(info);
		if(!StringUtils.isEmpty(imgPath)){
			uploadImgFile(imgPath);
		}else{
			dsActivity();
		}
	}
	
	/**
	 * A missing URL or path reports failure and finishes; otherwise the upload starts and a
	 * loading popup covers step three until an avatar callback dismisses it.
	 */
	public void uploadImgFile(String filePath){
		if(StringUtils.isEmpty(mUploadUrl))
		{
			ToastUtil.showShort(mContext, "设置头像失败");
			dsActivity();
			return;
		}
		if(StringUtils.isEmpty(filePath)){
			ToastUtil.showShort(mContext, "设置头像失败");
			dsActivity();
			return;
		}
        mManager.upload(mUploadUrl,filePath);
        mUploadLoading = new PpwSaveSignLoading(mContext,"正在设置头像...");
        mUploadLoading.showAtLocation(mthreeRegistView, Gravity.NO_GRAVITY, 0, 0);
	}

	@Override
	public void upLoadFileFinish() {
		
	}

	@Override
	public void uploadFileErr(int statusCode, String result) {
		ToastUtil.showShort(mContext, "头像上传失败");
		// Unlike the other avatar outcomes, this one leaves through the activity's back handling
		// instead of finish().
		destotyActivity();
		mUploadLoading.dismiss();
	}

    private void settingImgHead() {
        // The keyboard is hidden first so it does not cover the bottom popup.
        hideInputWindow();

        PpwSelectPhoto ppw = new PpwSelectPhoto(mContext);
        ppw.showAtLocation(mthreeRegistView, Gravity.BOTTOM, 0, 0);

    }
    
	@Override
	public void updateAvatorSuccess() {
		ToastUtil.showShort(mContext, "设置头像成功！");
		mUploadLoading.dismiss();
		// Registration is already saved, so both avatar outcomes close the screen.
		dsActivity();
	}

	@Override
	public void updateAvatorErr(int code) {
		ToastUtil.showShort(mContext, "设置头像失败！");
		mUploadLoading.dismiss();
		dsActivity();
	}
	
	@Override
	public void getUserInfoSucess(BeanUserInfo info) {

	}

	@Override
	public void getUserInfoErr(int code) {
		ToastUtil.showShort(mContext, "获取最新信息失败！");
	}

    private void back() {
        destotyActivity();
    }

    /**
     * The address is stored even when invalid. If a code already exists for the same address, the
     * user moves to step two with no new request. Otherwise a request is sent only when isGetNum
     * allows it. Example: the user asks for a code for A, then changes to B with 42 seconds left;
     * the toast reads "请42秒后再试".
     */
    private void firstCheckNext() {
        String phoneOrMail = mEdtMailOrPhone.getText().toString();
        mRegisterInfo.setLoginInfo(phoneOrMail);
        if (StringUtils.isEmpty(phoneOrMail)) {
            ToastUtil.showShort(mContext, "请输入手机号或邮箱");
        } else {
            if (checkMobileAndEmail(phoneOrMail)) {
                if (!StringUtils.isEmpty(md5Confirm) && StringUtils.isEqual(lastInput, phoneOrMail)) {
                    first2Scend();
                } else {
                	if(isGetNum){
	                	isGetNum = false;
		                mManager.getConfirmCode(mRegisterInfo);
		                // Starts the countdown only if none is running, so two threads never
		                // decrement together.
		                if (mReverseSeconds <= 0) {
		                    mReverseSeconds = 60;
		                    new Thread(mRunable).start();
		                }
	                }else{
	                	ToastUtil.showShort(mContext, "请" + mReverseSeconds + "秒后再试");
	                }
                }
            } else {
                ToastUtil.showShort(mContext, "请输入正确的手机号或邮箱");
            }
        }
    }

    private boolean checkMobileAndEmail(String phoneOrMail) {

        boolean b = Pattern.matches("^1[0-9]{10}$", phoneOrMail);
        if (!b) {
            b = Pattern.matches("^(\\w)+(\\.\\w+)*@(\\w)+((\\.\\w+)+)$", phoneOrMail);
        }
        return b;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds this object, so label
     * updates sent from the countdown thread run there.
     */
    private Handler mConfirmCodeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mTvScendReset.setText(mReverseSeconds + "秒");
            // At zero, new code requests are allowed again and the resend label comes back.
            if (mReverseSeconds == 0) {
            	isGetNum = true;
                mTvScendReset.setText("重新发送");
                mTvScendReset.setEnabled(true);
            }
        }
    };
    
	/**
	 * True when step one may request a new code; cleared on each request and set again only when
	 * the countdown reaches zero.
	 */
	boolean isGetNum = true;

	/** 验证码倒计时，每秒通知界面刷新 */
	Runnable mRunable = new Runnable() {

		@Override
		public void run() {
			try {
				// Sleeps, then decrements, so a start value of 60 yields 60 messages, the last
				// showing 0. If successGetConfirmInfo resets the value to 60 mid-run, this same
				// loop keeps counting from 60.
				while (mReverseSeconds > 0) {
					Thread.sleep(1000);
					mReverseSeconds--;
					mConfirmCodeHandler.sendEmptyMessage(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
    
    private void scendCheckNext(){
    	String inputCode = getEdt(mEdtcode);
    	if(StringUtils.isEmpty(inputCode)){
    		ToastUtil.showShort(mContext, "请输入验证码");
    	}else{
    		// The check is local: the uppercase MD5 hex of the typed code is compared with the
    		// stored hash, ignoring case on both sides.
    		if(!StringUtils.isEqual(MD5FileUtil.getMD5String(inputCode).toUpperCase(), md5Confirm.toUpperCase())){
    			ToastUtil.showShort(mContext, "验证码不正确");
    		}else{
			  scend2three();
    		}
    	}
    }

    /**
     * Empty until successGetConfirmInfo runs; firstCheckNext treats empty as no code received yet.
     */
    private String md5Confirm = "";

    public void first2Scend() {
        mfirstRegistView.setVisibility(View.GONE);
        mscendRegistView.setVisibility(View.VISIBLE);
        mTvTitle.setText("填写验证码");
        mRegisterInfo.setLoginInfo(mEdtMailOrPhone.getText().toString());
        hideInputWindow();
    }

    public void scend2three() {
        mTvTitle.setText("设置个人头像");
        mscendRegistView.setVisibility(View.GONE);
        mthreeRegistView.setVisibility(View.VISIBLE);
        // Keeps the typed code in the bean once it has passed the local check.
        mRegisterInfo.setFillCode(mEdtcode.getText().toString());
        hideInputWindow();
    }

    public void three2Scend() {
        mTvTitle.setText("填写验证码");
        mscendRegistView.setVisibility(View.VISIBLE);
        mthreeRegistView.setVisibility(View.GONE);
        hideInputWindow();
    }

    public void scend2first() {
        mTvTitle.setText("注册");
        mfirstRegistView.setVisibility(View.VISIBLE);
        mscendRegistView.setVisibility(View.GONE);
        hideInputWindow();
    }

    public void setImage(String imgPath) {
		// An empty path is rejected and any earlier image is kept; otherwise the path is saved for
		// upload after registration and previewed.
		if(StringUtils.isEmpty(imgPath)){
			ToastUtil.showShort(mContext, "设置头像失败");
			return;
		}
    	this.imgPath = imgPath;
		Bitmap bitmap = BitmapUtils.getBitmap(imgPath);
		mCircleProgressBar.setImageBitmap(bitmap);
    }

    private void destotyActivity() {
		((Activity) mContext).onBackPressed();
    }

	@Override
	public void err(int code, String errstr) {
		
		// Every branch clears isRegisting so finish can be tapped again; the default branch also
		// disables step two's next button and enables resend.
		switch (code) {
		case Manager_ActRegister.GET_CONFIRM_CODE_ERR:
            isRegisting = false;
            ToastUtil.showShort(mContext, errstr);
			break;
		case Manager_ActRegister.REGISTER_ERR:
            isRegisting = false;
            ToastUtil.showShort(mContext, errstr);
			break;

		default:
            isRegisting = false;
            ToastUtil.showShort(mContext, "连接超时！");
            mTvScendNext.setEnabled(false);
            mTvScendReset.setEnabled(true);
			break;
		}
	}

	@Override
	public void err(int code) {
		isRegisting = false;
	}

	@Override
	public void successGetConfirmInfo(String msg,String md5ConfirmCode,String uploadUrl) {
		// Both values are kept for later steps: the hash for scendCheckNext and the URL for
		// uploadImgFile.
		md5Confirm = md5ConfirmCode;
		mUploadUrl = uploadUrl;
        ToastUtil.showShort(mContext, "验证码发送成功！");
        mTvScendNext.setEnabled(true);
        first2Scend();
        lastInput = mEdtMailOrPhone.getText().toString();
        mTvInfo.setText("已向 " + lastInput + "发送验证码信息");
        // If no countdown is running, resend is disabled and a thread starts; otherwise the
        // running thread is simply pushed back to 60.
        if (mReverseSeconds <= 0) {
            mReverseSeconds = 60;
        	mTvScendReset.setEnabled(false);
            new Thread(mRunable).start();
        } else {
            mReverseSeconds = 60;
        }
		
	}

	@Override
	public void successRegister(String msg) {
		
	}

	@Override
	public void successGetSchoolList(List<BeanProvinceInfo> list) {
		
	}

	@Override
	public void uploadFileProgress(int progress) {
		
	}

	@Override
	public void setSchoolInfo(BeanSchoolInfo info) {
		
	}

    private void hideInputWindow() {
        // Hides the keyboard using each input's window token.
        for (EditText edit : edtList) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
    }

    /**
     * Returns the three step containers in order: step one, step two, step three.
     */
    public ArrayList<LinearLayout> getLayoutList() {
        ArrayList<LinearLayout> llList = new ArrayList<LinearLayout>();
        llList.add(mfirstRegistView);
        llList.add(mscendRegistView);
        llList.add(mthreeRegistView);

        return llList;
    }
    
    private void dsActivity() {
		((Activity) mContext).finish();
		((Activity) mContext).overridePendingTransition(
				R.anim.slide_in_left, R.anim.slide_out_right);
	}

}
