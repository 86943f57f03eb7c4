/*
 * Edits the user's display name and avatar. initView fills the name field and avatar from
 * GlobalVariables.getLocalUserInfo() and immediately asks Manager_ActEditUserInfo for an upload
 * URL. getUploadUrlSuccess stores that URL, and uploadImgFile needs it before it will upload
 * anything. Tapping the avatar row opens PpwSelectPhoto. An upload shows a PpwSaveSignLoading
 * popup, which the avatar result callbacks dismiss. A name change is sent only when the text
 * differs from the stored "zhijiaoyun_display_name" value.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.IniUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.voc_edu_cloud.app.manager.Manager_ActEditUserInfo;
import com.iflytek.voc_edu_cloud.bean.BeanUserInfo;
import com.iflytek.voc_edu_cloud.interfaces.IGetUserInfoOpration;
import com.iflytek.voc_edu_cloud.interfaces.IUpdatePersonInfoOpration;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.view.PpwSaveSignLoading;
import com.iflytek.voc_edu_cloud.view.PpwSelectPhoto;
import com.iflytek.vocation_edu_cloud.R;

public class ViewManager_ActEditUserInfo extends BaseViewManager implements View.OnClickListener, IUpdatePersonInfoOpration, IGetUserInfoOpration {
	private ImageView mIvAvator;
	private RelativeLayout mRlUpdateAvator;
	private EditText mEditUserName;
	private Manager_ActEditUserInfo mManager;
	/**
	 * Empty until getUploadUrlSuccess fills it. While it is empty, uploadImgFile refuses to
	 * upload.
	 */
	private String mUploadUrl = "";
	private PpwSaveSignLoading mUploadLoading;
	
	
	public ViewManager_ActEditUserInfo(Context context) {
		this.mContext = context;
		// This object is passed for both callback interfaces, so name, avatar, upload-URL and
		// user-info results all arrive here.
		this.mManager = new Manager_ActEditUserInfo(this, this);
		initView();
	}

	private void initView() {
		this.mIvAvator = this.actFindImageViewById(R.id.ivPersonInfoAvator);
		this.mRlUpdateAvator = (RelativeLayout) this.actFindViewByID(R.id.rlEditUserInfo);
		this.mEditUserName = this.actFindEditextById(R.id.editUserNAME);
		this.mRlUpdateAvator.setOnClickListener(this);
		BeanUserInfo mBeanUserInfo = GlobalVariables.getLocalUserInfo();
		mEditUserName.setText(mBeanUserInfo.getDisPlayName());
		VocImageLoader.getInstance().displayImage(mBeanUserInfo.getUrl(), this.mIvAvator, MyDisplayImageOptions.getAvatorImageOption() ,null, null);
		getUploadUrl();
	}
	
	/**
	 * 更换显示名称
	 */
	public void updateDisplayName() {
		String strDisPlayName = mEditUserName.getText().toString();
		String strLocalName = IniUtils.getString("zhijiaoyun_display_name", "");
		// The comparison is against the name stored by IniUtils, not the one loaded into the
		// field. Equal text produces a toast and no request.
		if(StringUtils.isEqual(strDisPlayName, strLocalName)){
			ToastUtil.showShort(mContext, "请修改后再保存！");
		}else{
			mManager.updateDisplayName(strDisPlayName);
		}
	}
	
	/**
	 * 获取上传地址
	 */
	private void getUploadUrl() {
		mManager.getUploadUrl();
	}
	
	/**
	 * Re-reads the local user info and refreshes the name and avatar, with the same steps initView
	 * uses.
	 */
	public void updatePage() {
		BeanUserInfo mBeanUserInfo = GlobalVariables.getLocalUserInfo();
		mEditUserName.setText(mBeanUserInfo.getDisPlayName());
		VocImageLoader.getInstance().displayImage(mBeanUserInfo.getUrl(), this.mIvAvator, MyDisplayImageOptions.getAvatorImageOption() ,null, null);
	}
	
	public void uploadImgFile(String imgFile){
		// Both the upload URL and the file path must be non-empty. If either is empty, a failure
		// toast is shown and nothing is sent.
		if(StringUtils.isEmpty(mUploadUrl) || StringUtils.isEmpty(imgFile)){
			ToastUtil.showShort(mContext, "上传失败");
		}else{
			mManager.upload(mUploadUrl, imgFile);
			mUploadLoading = new PpwSaveSignLoading(mContext, "头像上传中...");
			// The progress popup is anchored to the name field's window at offset 0,0 with no
			// gravity.
			mUploadLoading.showAtLocation(mEditUserName, Gravity.NO_GRAVITY, 0, 0);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlEditUserInfo:
			PpwSelectPhoto mPpwSelectPhoto = new PpwSelectPhoto(mContext);
			mPpwSelectPhoto.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;

		default:
			break;
		}
	}

	@Override
	public void updateDisplayNameSuccess() {
		ToastUtil.showShort(mContext, "修改昵称成功！");
	}

	@Override
	public void updateDisplayNameErr(int statusCode) {
		ToastUtil.showShort(mContext, "修改失败！");
	}

	@Override
	public void updateAvatorSuccess() {
		ToastUtil.showShort(mContext, "更新头像成功！");
		// The popup exists only if an upload was actually started, hence the null check.
		if(mUploadLoading != null){
			mUploadLoading.dismiss();
		}
	}

	@Override
	public void updateAvatorErr(int statusCode) {
		ToastUtil.showShort(mContext, "更新头像失败！");
		if(mUploadLoading != null){
			mUploadLoading.dismiss();
		}
	}

	@Override
	public void getUploadUrlSuccess(String url) {
		mUploadUrl = url;
	}

	/**
	 * On failure mUploadUrl stays empty, so every later uploadImgFile call is refused.
	 */
	@Override
	public void getUploadUrlErr(int statusCode) {
	}

	@Override
	public void upLoadFileFinish() {
		
	}

	@Override
	public void uploadFileProgress(int progress) {
		
	}

	@Override
	public void uploadFileErr(int statusCode, String errStr) {
		ToastUtil.showShort(mContext, "失败");
		mUploadLoading.dismiss();
	}

	@Override
	public void getUserInfoSucess(BeanUserInfo bean) {
	}

	@Override
	public void getUserInfoErr(int statusCode) {
		ToastUtil.showShort(mContext, "获取最新信息失败！");
	}

}
