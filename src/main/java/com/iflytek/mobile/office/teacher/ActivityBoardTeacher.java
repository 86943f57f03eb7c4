/*
 * Teacher whiteboard screen: an image or blank page is shown in an ImagePaintView, the teacher
 * draws, erases, undoes and rotates on it, and strokes, undo, clear, zoom and rotation are sent to
 * the PC through SocketOrderManager. A local image is compressed first, and mHandler receives the
 * compressed path, shows it and starts the upload. The upload tries a direct socket transfer to
 * the PC and falls back to an HTTP POST to the server if that fails. On success the PC board is
 * opened the first time and reloaded after that, as tracked by isFirst. Board sizes come from a
 * one-shot layout listener that must fire before the first openBoard.
 */
package com.iflytek.mobile.office.teacher;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.qr_codescan.ActivityController;
import com.iflytek.application.VocApplication;
import com.iflytek.elpmobile.utils.OSUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.asynhttp.IUploadRequestCallback;
import com.iflytek.elpmobile.utils.asynhttp.UploadWrapper;
import com.iflytek.iclasssx.IClassX_Url;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.iclasssx.PopupClearAllPaint;
import com.iflytek.iclasssx.PopupClearAllPaint.IClearAllPaint;
import com.iflytek.iclasssx.PoupPaintColorSize;
import com.iflytek.iclasssx.PoupPaintColorSize.IselectedPaintColorOrWidth;
import com.iflytek.iclasssx.PoupResActive;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.playvideo.R;
import com.iflytek.utils.GetPhotoBySys;
import com.iflytek.utils.JumpManager;
import com.iflytek.utils.MD5FileUtil;
import com.iflytek.utils.QuestionImageUtil;
import com.iflytek.utils.SocketUpload;
import com.iflytek.utils.SocketUpload.ISocketUploadCallback;
import com.iflytek.view.ImagePaintView;
import com.iflytek.view.ImagePaintView.IPaintViewOperate;
import com.iflytek.view.ImagePaintView.PaintPoints;
import com.iflytek.view.PopupAddWhiteBoard;
import com.iflytek.view.PopupAddWhiteBoard.ISelectWhiteBoard;
import com.iflytek.view.PopupAddWhiteBoard.WhiteBoardType;
import com.iflytek.view.PpwLoading;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.json.JSONException;

/**
 * 白板Activity
 * */
public class ActivityBoardTeacher extends FragmentActivity implements OnClickListener,IClearAllPaint,
		IselectedPaintColorOrWidth, IPaintViewOperate,ISelectWhiteBoard {

	/** 白板图片的URL数组key */
	public static final String SRC_ARRAY_TAG = "srcArray";
	/** 画笔视图 */
	private ImagePaintView paintView;
	/** 白板页显示的图片地址 */
	public String mImageUrl;
	/**
	 * Measured in onGlobalLayout and passed to every openBoard call; they stay 0 until the first
	 * layout pass.
	 */
	private int paintViewWidth;
	private int paintViewHeight;
	private int paintWidth;
	/** 标题栏布局 */
	private View mTitleLayout;

	/**
	 * Back button, also used as the anchor view for the colour and clear-all popups.
	 */
	private LinearLayout mLiImgBack;
	/** 白板临时文件保存路径 */
	private String tempFilePath = IClassX_Url.PHOTO_PATH + File.separator;
	/** 选中的图片 */
	private String filePath, compressImageUrl, localImageUrl;
	/** 当前页码 */
	public int currentIndex = 1;
	/** 颜色选择菜单 */
	PoupPaintColorSize mColorPPW;
	/** 标识第一次请求成功打开白板,再有图片发送,只更换图片 */
	private boolean isFirst = true;
	/** 标识是否从教学资源打开 */
	private boolean fromRes = true;
	/** 标识当前是否发送到电脑,默认发送 */
	private boolean toPc = true;

	/**
	 * Set by initPaint and selectedPaintColor; the pen colour is put back from this after eraser,
	 * undo and clear-all.
	 */
	private int mCurrentPaintColor;
	private int mCurrentPaintWidth = 3;
	/**
	 * True while the eraser is active; a second eraser tap in this mode opens the clear-all popup
	 * instead of re-arming the eraser.
	 */
	private boolean isUseEraser = false;
	/**
	 * Recreated by each compressImage call; closeLoading and setLoadingText do nothing while it is
	 * null.
	 */
	private PpwLoading loading;
	private ImageBitmapLoadingListener imageLoading = new ImageBitmapLoadingListener();
	/** Post方式上传文件 */
	private UploadWrapper uploadWrapper = new UploadWrapper();
	/**
	 * Handles the HTTP fallback upload that SocketUploadCallback.onFailure starts.
	 */
	private UploadFileCallback uploadCallback = new UploadFileCallback();
	/**
	 * Formatted with the upload progress, so 45 becomes "图片同步中 45%"; "%%" yields the literal
	 * percent sign.
	 */
	private String uploadingText = "图片同步中 %d%%";
	/** 标识是上传到服务器,还是PC */
	private boolean noInternet = false;
	/**
	 * Sends a file straight to Socket_key.computerIp on IClassX_Url.UPLOAD_PORT and reports back
	 * through socketCallback.
	 */
	private SocketUpload socketUpload = new SocketUpload();
	private SocketUploadCallback socketCallback = new SocketUploadCallback();

	/**
	 * Toolbar buttons, bound in initPaintView; whichever of mPen or mEraser matches the current
	 * tool is highlighted.
	 */
	private PaintViewSected mPen, mEraser, mEsc, mAddPhoto,mRotate, mActive;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initPaint must run before initView, because initPaintView colours the pen icon from
		// mCurrentPaintColor.
		super.onCreate(savedInstanceState);
		ActivityController.addActivity(this);
		setContentView(R.layout.activity_teacher_board);
		Intent intent = getIntent();
		mImageUrl = intent.getStringExtra("jump2white_board_image_url");
		fromRes = intent.getBooleanExtra("jump2activity_fromres", false);
		toPc = intent.getBooleanExtra("jump2activity_topc", true);
		initPaint();
		initView();
		// Called after initView, so mPen and paintView already exist if it reports back through
		// selectedPaintColor or selectedPaintWidth.
		PoupPaintColorSize.getLastColor(mCurrentPaintColor, mCurrentPaintWidth, this);
		
		// The screen is locked to its current orientation, and updateView then sets the toolbar
		// margins for that orientation.
		int orientation = OSUtils.getOrientation(this);
		setRequestedOrientation(orientation);
		updateView(orientation);
		
	}
	
	/**
	 * USE:更新布局,横屏时右边距加倍
	 * @param orientation
	 */
	private void updateView(int orientation){
		// mPen's right margin is the base value; in landscape it is doubled, so 10 becomes 20, and
		// only the eraser and undo buttons receive it.
		int padding = ((RelativeLayout.LayoutParams) mPen.getLayoutParams()).rightMargin;
		if(orientation == Configuration.ORIENTATION_LANDSCAPE){
			padding *= 2;
		}
		RelativeLayout.LayoutParams rlpEraser = (RelativeLayout.LayoutParams) mEraser.getLayoutParams();
		rlpEraser.rightMargin = padding;
		RelativeLayout.LayoutParams rlpEsc = (RelativeLayout.LayoutParams) mEsc.getLayoutParams();
		rlpEsc.rightMargin = padding;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityController.removeActivity(this);
	}

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// COMPRESS_IMAGE_SUCCESS carries the compressed file path from
			// QuestionImageUtil.compressImage. The image is shown before the upload starts.
			case QuestionImageUtil.COMPRESS_IMAGE_SUCCESS:
				compressImageUrl = msg.obj.toString();
				initPaintImageView(compressImageUrl);
				uploadImage(compressImageUrl);
				break;
			}
		};
	};

	/**
	 * The view and fontIcon arrays are parallel: index i of one matches index i of the other, so
	 * their order must stay aligned. Index 0 is the pen, which shows the current colour and width
	 * instead of white.
	 */
	private void initPaintView() {
		mPen = (PaintViewSected) findViewById(R.id.pen);
		mEraser = (PaintViewSected) findViewById(R.id.eraser);
		mEsc = (PaintViewSected) findViewById(R.id.esc);
		mActive = (PaintViewSected) findViewById(R.id.active);
		mAddPhoto = (PaintViewSected) findViewById(R.id.addPhoto);
		mRotate = (PaintViewSected) findViewById(R.id.rotate);
		mActive.setVisibility(View.GONE);
		
		final PaintViewSected[] view = { mPen, mEraser, mActive, mEsc,
				mAddPhoto,mRotate};
		int[] fontIcon = { R.string.icon_pen, R.string.icon_eraser,
				R.string.icon_active, R.string.icon_back, R.string.icon_add,R.string.icon_roate_right };
		for (int i=0; i<view.length; i++) {
			view[i].setFontIconColor(Color.WHITE);
			view[i].setIconFontSrc(fontIcon[i]);
			if (i == 0) {
				view[i].setFontIconColor(mCurrentPaintColor);
				view[i].setFontSizeText(mCurrentPaintWidth);
			}
			// Every click first clears all highlights, runs the action for the clicked id, then
			// highlights the eraser or the pen according to isUseEraser. This means rotate or
			// add-photo leave the current tool highlighted.
			view[i].setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					for (int j = 0; j < view.length; j++) {
						view[j].setSelected(View.GONE);
					}
					// The pen restores the stored colour and width. Coming back from the eraser it
					// only switches tools and returns; otherwise it opens the colour/size popup.
					if (v.getId() == mPen.getId()) {
						paintView.setPaintColor(mCurrentPaintColor);
						paintView.setPaintWidth(mCurrentPaintWidth);
						if (isUseEraser) {
							// 取消橡皮只更换背景
							isUseEraser = false;
							mPen.setSelected(View.VISIBLE);
							return;
						} else {// 画笔选择颜色
							popupPaintColorSelected();
						}
					} else if (v.getId() == mEraser.getId()) {
						// A first tap turns on erasing with a transparent 30-wide stroke. A tap
						// while already erasing opens PopupClearAllPaint, whose confirmation calls
						// clearAllPaintList.
						if (!isUseEraser) {
							paintView.setPaintColor(Color.TRANSPARENT);
							paintView.setPaintWidth(30);
						} else {
							PopupClearAllPaint ppw = new PopupClearAllPaint(
									ActivityBoardTeacher.this, ActivityBoardTeacher.this);
							ppw.showAtLocation(mLiImgBack, Gravity.NO_GRAVITY, 0, 0);
						}
						isUseEraser = true;
					} else if (v.getId() == mEsc.getId()) {
						// Undo removes the last local stroke, returns to the pen and sends
						// cancelPaint so the PC removes it too.
						paintView.clearLastPaint();
						paintView.setPaintColor(mCurrentPaintColor);
						paintView.setPaintWidth(mCurrentPaintWidth);
						isUseEraser = false;
						SocketOrderManager.cancelPaint();
					} else if (v.getId() == mActive.getId()) {
						PoupResActive mppwActive = new PoupResActive(ActivityBoardTeacher.this, "");
						mppwActive.showAtLocation(mActive, Gravity.NO_GRAVITY,0, 0);
					} else if (v.getId() == mAddPhoto.getId()) {
						// The four offered board types are handled in selectBoardType.
						PopupAddWhiteBoard ppwAddBoard = new PopupAddWhiteBoard(
								ActivityBoardTeacher.this, ActivityBoardTeacher.this,new WhiteBoardType[] { WhiteBoardType.blank,WhiteBoardType.image, WhiteBoardType.camera,WhiteBoardType.video});
						ppwAddBoard.showAtLocation(mActive, Gravity.NO_GRAVITY,0, 0);
					}else if (v.getId()==mRotate.getId()) {
						paintView.rotateRight90();
					}
					
					if (isUseEraser) {
						mEraser.setSelected(View.VISIBLE);
					} else {
						mPen.setSelected(View.VISIBLE);
					}
				}
			});
		}
		mPen.setFontSizeShow();
		mPen.setSelected(View.VISIBLE);
	}

	/**
	 * USE:初始化画笔颜色大小,默认01,粗细3
	 */
	private void initPaint() {
		// Also called from initPaintImageView, so each new background resets the pen to colour
		// paint_01 and width 3.
		mCurrentPaintColor = getResources().getColor(R.color.paint_01);
		mCurrentPaintWidth = 3;
	}

	/**
	 * The popup opens with the current values preselected; choices come back through
	 * selectedPaintColor and selectedPaintWidth.
	 */
	protected void popupPaintColorSelected() {
		mColorPPW = new PoupPaintColorSize(ActivityBoardTeacher.this,mCurrentPaintColor, mCurrentPaintWidth,ActivityBoardTeacher.this);
		mColorPPW.showAsDropDown(mLiImgBack);
	}

	public void initView() {
		mLiImgBack = (LinearLayout) findViewById(R.id.img_back);
		paintView = (ImagePaintView) findViewById(R.id.whiteBoardView);

		mTitleLayout = findViewById(R.id.rl_docConsol);
		// The listener removes itself on its first call, so it runs once, when paintView has real
		// dimensions.
		paintView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				paintView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				paintViewWidth = paintView.getWidth();
				paintViewHeight = paintView.getHeight();
				paintWidth = paintView.getPaintWidth();

				// An empty URL (blank board) or an http or https URL is shown as it is. Anything else is
				// treated as a local file and goes through compression, and the mHandler
				// COMPRESS_IMAGE_SUCCESS message then shows and uploads it.
				if (StringUtils.isEmpty(mImageUrl)|| mImageUrl.startsWith("http:") || mImageUrl.startsWith("https:")) {
					initPaintImageView(mImageUrl);
					// The PC board is opened here only when mirroring is on, and isFirst is
					// cleared so later images reload the board instead of reopening it.
					if (toPc) {
						SocketOrderManager.openBoard(fromRes, mImageUrl,paintViewWidth, paintViewHeight,paintWidth, false);
						isFirst = false;
					}
				} else {
					localImageUrl = mImageUrl;
					compressImage(mImageUrl);

				}
			}
		});
		// This runs synchronously before the layout listener fires, so the buttons exist when the
		// listener calls initPenShow.
		initPaintView();
		mLiImgBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The PC is told to close the resource only when this board is mirrored there.
		if (toPc) {
			SocketOrderManager.closeResource();
		}
		super.onBackPressed();
	}

	public int getCurrentPaintColor() {
		return mCurrentPaintColor;
	}

	public int getCurrentPaintWidth() {
		return mCurrentPaintWidth;
	}

	@Override
	public void selectedPaintColor(int color) {
		mCurrentPaintColor = color;
		mPen.setFontIconColor(color);
		paintView.setPaintColor(mCurrentPaintColor);
	}

	@Override
	public void selectedPaintWidth(int width) {
		mCurrentPaintWidth = width;
		mPen.setFontSizeText(mCurrentPaintWidth);
		paintView.setPaintWidth(mCurrentPaintWidth);
	}

	@Override
	public void clearAllPaintList() {
		// Callback from PopupClearAllPaint: it wipes all strokes, leaves eraser mode with the pen
		// restored, and sends clearPaint to the PC.
		paintView.clearAllPaints();
		paintView.setPaintColor(mCurrentPaintColor);
		paintView.setPaintWidth(mCurrentPaintWidth);
		mPen.setSelected(View.VISIBLE);
		mEraser.setSelected(View.GONE);
		isUseEraser = false;
		SocketOrderManager.clearPaint();
	}

	@Override
	public void saveAllPath(List<PaintPoints> paintPathList) {
	}

	@Override
	public void onePaintEnd(PaintPoints onePaint) {
		// Every finished stroke is sent to the PC, eraser strokes included; the pen highlight is
		// refreshed only when not erasing.
		if (!isUseEraser) {
			initPenShow();
		}
		SocketOrderManager.drawLine(onePaint);
	}

	/**
	 * 根据图片地址,初始化背景
	 * 
	 * @param url
	 *            地址
	 */
	private void initPaintImageView(String url) {
		// Resets the pen, loads url as the background through imageLoading, and registers this
		// activity for stroke callbacks; "" gives a blank board, as used for the blank type.
		initPaint();
		paintView.initPaintView(mCurrentPaintWidth, mCurrentPaintColor, null,
				url, imageLoading, null);
		paintView.initSavePaintPathCallback(this);
		initPenShow();
	}

	/**
	 * USE:初始化显示
	 */
	private void initPenShow() {
		// mRotate is not cleared here.
		mPen.setSelected(View.VISIBLE);
		mEraser.setSelected(View.GONE);
		mEsc.setSelected(View.GONE);
		mActive.setSelected(View.GONE);
		mAddPhoto.setSelected(View.GONE);
		mPen.setFontIconColor(mCurrentPaintColor);
		mPen.setFontSizeText(mCurrentPaintWidth);
	}

	@Override
	public void selectBoardType(WhiteBoardType type) {
		// Camera, image and video fall through to default after the P2P check and return early
		// with a toast when there is no connection; blank skips the check.
		switch (type) {
		case camera:
		case image:
		case video:
			if (!VocApplication.isConnectedP2P) {
				ToastUtil.showShort(this, "此功能需与电脑端在同一WIFI下使用");
				return;
			}
		default:
			break;
		}

		switch (type) {
		case camera:
			// The camera and gallery results arrive in onActivityResult.
			GetPhotoBySys.openCameraSave(this);
			break;
		case image:
			GetPhotoBySys.openSysPhotoLibSelectSingle(this);
			break;
		case video:
			JumpManager.jump2RemoteVideo(this, true);
			break;
		case blank:
			initPaintImageView("");
			// A blank page is pushed to the PC with an empty URL, using whichever route the last
			// upload set in noInternet.
			SocketOrderManager.reloadBoard("", noInternet);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 选择图片结果处理
		localImageUrl = GetPhotoBySys.getImage(this, requestCode, resultCode,data);
		if (StringUtils.isEmpty(localImageUrl)) {
			return;
		}
		compressImage(localImageUrl);

	}

	/** 压缩图片,Handler中回调图片地址 */
	private void compressImage(String path) {
		// The compressed copy is named by the source file's MD5 plus ".jpg" in tempFilePath; if
		// hashing throws, it falls back to "temp.jpg", which each such image overwrites.
		loading = new PpwLoading(this, "图像压缩中...");
		loading.showAtLocation(paintView, Gravity.CENTER, 0, 0);
		File file = new File(path);
		String fileMd5 = null;
		try {
			fileMd5 = MD5FileUtil.getFileMD5String(file) + ".jpg";
		} catch (Exception e) {
		}
		QuestionImageUtil.compressImage(path, tempFilePath
				+ (fileMd5 == null ? "temp.jpg" : fileMd5), mHandler);
	}

	private void closeLoading() {
		if (loading != null) {
			loading.dismiss();
		}
	}

	private void setLoadingText(String text) {
		if (loading != null) {
			loading.setText(text);
		}
	}

	/** 同步图片到PC */
	private void uploadImage(String filePath) {
		// filePath is kept so that SocketUploadCallback.onFailure can retry the same file over
		// HTTP.
		this.filePath = filePath;
		if (VocApplication.isConnectedP2P
				&& Socket_key.SOCKET_IS_LINK_COMPUTER) {
			setLoadingText(String.format(uploadingText, 0));
			socketUpload.upload(Socket_key.computerIp, IClassX_Url.UPLOAD_PORT, filePath,
					socketCallback);
			// true marks the socket route; UploadFileCallback.getResponse acts only when this flag
			// is set.
			noInternet = true;
		} else {
			// Without both P2P and a computer link, nothing is uploaded: the loading popup closes
			// and noInternet becomes false.
			if (Socket_key.SOCKET_IS_LINK_COMPUTER) {
				noInternet = false;
				closeLoading();
			} else {
				noInternet = false;
				closeLoading();
			}
		}
	}

	public void deleteCompressImage() {
		closeLoading();
		// The file is deleted and compressImageUrl cleared only if the file still exists.
		File file = new File(compressImageUrl);
		if (file.exists()) {
			file.delete();
			compressImageUrl = "";
		}
	}

	/**
	 * PC端图片传输接口回调
	 */
	class SocketUploadCallback implements ISocketUploadCallback {
		@Override
		public void onProgress(int progress) {
			setLoadingText(String.format(uploadingText, progress));
		}

		@Override
		public void onUploadFinish(String fileName) {
			// The file name returned by the PC becomes the board URL: the first image opens the
			// board with the final flag true, and later images reload it.
			mImageUrl = fileName;
			if (isFirst) {
				SocketOrderManager.openBoard(fromRes, mImageUrl,
						paintViewWidth, paintViewHeight, paintWidth,
						true);
				isFirst = false;
			} else {
				SocketOrderManager.reloadBoard(mImageUrl, noInternet);
			}
			deleteCompressImage();
		}

		@Override
		public void onFailure(String result) {
			// Falls back to a POST to the server's /uploadFile with the same file; noInternet is
			// still true, so getResponse will process the reply.
			uploadWrapper.upload(Socket_key.currentServerIp + "/uploadFile", filePath, uploadCallback);
		}

	}

	/**
	 * WEB端图片上传接口回调
	 */
	class UploadFileCallback implements IUploadRequestCallback {
		String filePath;

		@Override
		public void getResponse(HttpResponse response) {
			// If reading the body throws, result stays "" and goes on to the JSON parse.
			String result = "";
			HttpEntity entity = response.getEntity();
			try {
				result = StringUtils.changeInputStream(entity.getContent(),
						"utf-8");
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				JsonObject root = new JsonObject(result);
				if (noInternet) {
					int code = root.optInt("code");
					String msg = root.optString("msg");
					// code 1 means success, with the stored name in fileName; any other code shows
					// the server's msg as a toast.
					if (code == 1) {
						String url = root.optString("fileName");
						mImageUrl = url;
						if (isFirst) {
							SocketOrderManager.openBoard(fromRes, mImageUrl,
									paintViewWidth, paintViewHeight, paintWidth,
									true);
							isFirst = false;
						} else {
							SocketOrderManager
									.reloadBoard(mImageUrl, noInternet);
						}
					} else {
						ToastUtil.showShort(ActivityBoardTeacher.this, msg);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onProgress(int progress) {
			setLoadingText(String.format(uploadingText, progress));
		}

		@Override
		public void onUploadFinish() {
			// Deletion happens here and in onFailure, so the temporary compressed file is removed
			// whether the HTTP upload succeeds or fails.
			deleteCompressImage();
		}

		@Override
		public void onFailure(int statusCode, String content) {
			ToastUtil.showShort(ActivityBoardTeacher.this, "资源同步失败");
			deleteCompressImage();
		}

	}

	@Override
	public void zoomEnd(float scale, float left, float top) {
		// Only the final zoom is sent, and only while a computer is linked; zoomIng sends nothing.
		if (Socket_key.SOCKET_IS_LINK_COMPUTER) {
			SocketOrderManager.zoomImage(scale, left, top);
		}
	}

	@Override
	public void zoomIng(float scale, float left, float top) {
	}

	@Override
	public float rotate(int direction, float scale, float left, float top,
			boolean enableDrag) {
		// Rotation is sent without checking for a computer link, and the return value is always 0.
		SocketOrderManager.rotateImage(direction, scale, left, top);
		return 0;
	}

	/**
	 * Every callback here is empty; the instance is only passed to paintView.initPaintView.
	 */
	class ImageBitmapLoadingListener implements ImageLoadingListener {

		@Override
		public void onLoadingStarted(String imageUri, View view) {

		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason reason) {

		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}
	}

}
