/*
 * Hosts a single teacher-side classroom activity, with the header colour and title chosen by its
 * type and the body delegated to ViewManager_TeacherActive. EventBus events carrying the
 * active-list key or the sign-in socket key make the view manager refresh, and the static
 * notifyRefresh lets other code post the first of these. Homework activities are handed to the
 * homework screen, and this activity finishes. Images picked from the gallery or taken with the
 * camera come back through onActivityResult and are compressed into the photo folder under an
 * MD5-based name. The compressor's message on mHandler then triggers the upload.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.iclasssx.BeanActiveInfo_Teacher;
import com.iflytek.iclasssx.BeanSocketEvent;
import com.iflytek.iclasssx.IClassX_Url;
import com.iflytek.utils.MD5FileUtil;
import com.iflytek.utils.QuestionImageUtil;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.MessageTeacherEvent;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_TeacherActive;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * 老师端，活动
 * 
 */
public class Activity_Teacher_Active extends ActivityBase_Voc implements View.OnClickListener {
	private BeanActiveInfo_Teacher mActiveInfo;
	private ViewManager_TeacherActive mViewManager;
	/**
	 * Folder prefix for the compressed copies; onActivityResult appends either the MD5 file name
	 * or temp.jpg.
	 */
	private String tempFilePath = IClassX_Url.getPHOTO_PATH() + File.separator;
	/**
	 * Carries the source image path from the gallery or camera branch to the compression step. It
	 * is reset to empty after each compression, so a later result without a path does nothing.
	 */
	private String filePath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		setContentView(R.layout.t_act_active);
		// 获取活动消息
		getIntentInfo();
		initTopView();
		initView();
	}

	public void onEventMainThread(MessageTeacherEvent messageEvent) {
		// The null check covers events that arrive after register but before initView has built
		// the view manager.
		if (StringUtils.isEqual("key_msg_refresh_active_list", messageEvent.getKey())
				&& null != mViewManager) {
			mViewManager.onRefresh();
		}
	}
	
	/**
	 * socket
	 * @param event
	 */
	public void onEventMainThread(BeanSocketEvent event) {
		if (StringUtils.isEqual("socket_sign_ing_name", event.getKey()) && null != mViewManager) {
			mViewManager.onRefresh();
		}
	}

	/**
	 * Any code can call this to reload the list of an open instance; if no instance is registered,
	 * nothing refreshes.
	 */
	public static void notifyRefresh() {
		MessageTeacherEvent messageEvent = new MessageTeacherEvent();
		messageEvent.setKey("key_msg_refresh_active_list");
		EventBus.getDefault().post(messageEvent);
	}

	private void getIntentInfo() {
		mActiveInfo = (BeanActiveInfo_Teacher) getIntent().getSerializableExtra(
				"key_jump2_t_active");
	}

	@Override
	public void initTopView() {
		super.initTopView();
		// Only the sign type shows the right header button, which opens sign-in statistics. The
		// question and evaluate types keep the default header colour.
		switch (mActiveInfo.getActType()) {
		case sign:
			mRlHeader.setBackgroundResource(R.color.active_sign);
			mTvHeaderTitle.setText(getResourceText(R.string.activity_sign));
			mLiHeaderRight.setVisibility(View.VISIBLE);
			mImgHeaderRight.setVisibility(View.GONE);
			mTvHeaderRight.setVisibility(View.VISIBLE);
			mTvHeaderRight.setText(getResources().getString(R.string.statistics));
			mLiHeaderRight.setOnClickListener(this);
			break;
		case exam:
			mRlHeader.setBackgroundResource(R.color.active_exam);
			mTvHeaderTitle.setText(getResourceText(R.string.activity_test));
			break;
		case bbs:
			mRlHeader.setBackgroundResource(R.color.active_bbs);
			mTvHeaderTitle.setText(getResourceText(R.string.activity_bbs));
			break;
		case headerStorm:
			mRlHeader.setBackgroundResource(R.color.active_headerStorm);
			mTvHeaderTitle.setText(getResourceText(R.string.act_headerStorm));
			break;
		case question:
			mTvHeaderTitle.setText(getResourceText(R.string.t_act_question));
			break;
		case evaluate:
			mTvHeaderTitle.setText(getResourceText(R.string.t_evaluate));
			break;
		case askquestion:
			mRlHeader.setBackgroundResource(R.color.active_askquestion);
			mTvHeaderTitle.setText(getResourceText(R.string.act_shake_course));
			break;
		case homework:
			// Homework is shown on its own screen, so this activity hands off to that screen and
			// finishes itself.
			JumpManager.jump2Homework(this, mActiveInfo);
			this.finish();
			break;
		default:
			break;
		}
		mLiHeaderLeft.setOnClickListener(this);
	}

	public void initView() {
		mViewManager = new ViewManager_TeacherActive(this, mActiveInfo);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch ((v.getId())) {
		case R.id.li_includeHeaderLeft:
			this.onBackPressed();
			break;

		case R.id.li_includeHeaderRight:
			// 跳转到统计页面
			JumpManager.jump2ActivitySignStatistics(Activity_Teacher_Active.this, mActiveInfo, null);
			break;
		default:
			break;
		}
	}
	
	// ----------------------相机图片----------------------
	final static private int REPAIR_ADD_PICTURE_BY_IMAGE = 1000; // 相册选择图片
	final static private int REPAIR_ADD_PICTURE_BY_CAMERA = 2000;// 相机拍摄图片

	// 压缩步骤2
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// msg.obj is turned into a string and passed to uploadImage as the path of the
			// compressed image.
			case 2001: // 图片压缩完成
				mViewManager.uploadImage(msg.obj.toString());// 上传图片
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Gallery result: the content URI is resolved to a file path through the MediaStore DATA
		// column. If the query or read throws, the URI's own path is used instead.
		if (requestCode == REPAIR_ADD_PICTURE_BY_IMAGE && resultCode == RESULT_OK
				&& null != data) { // 获取相册图片

			Uri selectedImage = data.getData();
			try {
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null,
						null);
				try {
					cursor.moveToFirst();
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					filePath = cursor.getString(columnIndex);
				} finally {
					cursor.close();
				}

			} catch (Exception e) {
				filePath = selectedImage.getPath();
			}

		}

		// Camera result: the fixed camera photo path is used only when external storage is
		// mounted; otherwise the method returns without compressing anything.
		if (requestCode == REPAIR_ADD_PICTURE_BY_CAMERA && resultCode == RESULT_OK) { // 获取照相

			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
				filePath = IClassX_Url.getCAMERA_PHOTO_PATH();
			else
				return;
		}

		// Runs for either source. An empty path, such as after a cancelled pick or an unrelated
		// request code, skips compression and upload.
		if (filePath != null && !filePath.isEmpty()) { // 压缩后上传到服务器
			// MD5
			File file = new File(filePath);
			String md5Filename = null;

			try {
				// Naming the copy by the file's content MD5 makes the same picture map to the same
				// file name. If hashing throws, md5Filename stays null and the shared temp.jpg
				// name is used.
				md5Filename = MD5FileUtil.getFileMD5String(file) + ".jpg";
			} catch (Exception e) {
			}
			// 压缩步骤1
			QuestionImageUtil.compressImage(filePath, tempFilePath
					+ (md5Filename == null ? "temp.jpg" : md5Filename), mHandler);

			// 复位
			filePath = "";
		}
	}
}
