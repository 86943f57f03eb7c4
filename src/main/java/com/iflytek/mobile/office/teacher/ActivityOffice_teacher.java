/*
 * Shows a teacher's courseware as a series of page images in an ImagePaintView, where the teacher
 * can draw, erase, undo, rotate, zoom and change pages. Each of these actions is sent through
 * SocketOrderManager to a connected computer. While a micro-lesson is being recorded, the same
 * actions also go to a RecordVideoManager. onCreate reads the intent, builds the views and loads
 * the last-studied page from the database. The first layout pass then opens that page and sends
 * the open-resource command, and onDestroy saves the page again. currentIndex (1-based), the
 * per-page stroke map and the eraser and record flags tie the handlers together.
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
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.example.qr_codescan.ActivityController;
import com.iflytek.application.VocApplication;
import com.iflytek.elpmobile.utils.OSUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.iclasssx.IClassX_Url;
import com.iflytek.iclasssx.PopupClearAllPaint;
import com.iflytek.iclasssx.PopupClearAllPaint.IClearAllPaint;
import com.iflytek.iclasssx.PoupPaintColorSize;
import com.iflytek.iclasssx.PoupPaintColorSize.IselectedPaintColorOrWidth;
import com.iflytek.iclasssx.PoupResActive;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.mobile.office.student.RoundProgressBarWidthNumber;
import com.iflytek.playvideo.R;
import com.iflytek.utils.GetPhotoBySys;
import com.iflytek.utils.JumpManager;
import com.iflytek.utils.RecordVideoManager;
import com.iflytek.utils.dbutils.CourseWareDbUtil;
import com.iflytek.view.ImagePaintView;
import com.iflytek.view.ImagePaintView.IPaintViewOperate;
import com.iflytek.view.ImagePaintView.PaintPoints;
import com.iflytek.view.PopupAddWhiteBoard;
import com.iflytek.view.PopupAddWhiteBoard.ISelectWhiteBoard;
import com.iflytek.view.PopupAddWhiteBoard.WhiteBoardType;
import com.iflytek.view.PopupSelectPage;
import com.iflytek.view.TipsDlg;
import com.iflytek.view.TipsDlg.ITipsDlgOpration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class ActivityOffice_teacher extends FragmentActivity implements
		OnClickListener, IClearAllPaint, ISelectWhiteBoard,
		IselectedPaintColorOrWidth, IPaintViewOperate {
	/**
	 * Index i holds the image for page i + 1, so toPage reads mArrayImgSrc[index - 1].
	 */
	public String[] mArrayImgSrc; // 图片资源数组
	/**
	 * 1-based page number. It is replaced by the stored last page in onCreate and written back to
	 * the database in onDestroy.
	 */
	public int currentIndex = 1;
	private ImageLoaderListener imageLoaderListener = new ImageLoaderListener();
	private ImgLoadingProgressListener imageLoadingProgressListener = new ImgLoadingProgressListener();
	/**
	 * Saved strokes, keyed by 1-based page number. saveAllPath fills it, toPage hands the entry
	 * back to the paint view, and clearAllPaintList empties every page at once.
	 */
	private HashMap<Integer, List<PaintPoints>> mAllPaintMap = new HashMap<Integer, List<PaintPoints>>();

	/**
	 * Stays true until the first layout pass has opened the resource. While true, toPage sends no
	 * switchPage, because the open command already carries the starting page.
	 */
	private boolean isFirst = true;
	private BeanTeacher_OfficeInfo mInfo;

	/**
	 * Taken from the intent. It decides whether the active and add-photo buttons are shown and
	 * where updateView places them.
	 */
	private boolean isShowActive = false;
	private int mCurrentPaintColor;
	private PaintViewSected mPen;
	private PaintViewSected mEraser;
	private PaintViewSected mRotate;
	private PaintViewSected mEsc;
	/**
	 * Starting pen width for the pen icon and the paint view; selectedPaintWidth replaces it.
	 */
	private int mCurrentPaintWidth = 3;
	// true 为使用橡皮，false为使用画笔
	private boolean isUseEraser = false;
	private PaintViewSected mActive;
	private PaintViewSected mAddPhoto;
	private PaintViewSected mRecord;
	private TextView recordTime;
	private RecordVideoManager recordManager;
	/**
	 * Together these give three states: normal mode, record page waiting for start, and recording
	 * in progress.
	 */
	private boolean isRecordPage = false;
	private boolean isRecording = false;
	/**
	 * Receives message 0 about once a second from the recordTwinkle thread. It toggles the record
	 * icon to blink and shows the elapsed time. The isRecording check drops messages that arrive
	 * after stopRecord.
	 */
	private Handler recordHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (isRecording) {
					mRecord.setShow(!mRecord.getShow());
					recordTime.setText(getTime(recordManager.getLength()));
				}
				break;

			default:
				break;
			}
		}
	};

	// 控制
	private ImagePaintView mPaintView;
	private LinearLayout mLiImgBack;
	private TextView mTvPercentage;
	private View mIvUp;
	private View mIvNext;
	private RelativeLayout mTitleLayout;
	private RoundProgressBarWidthNumber mBarProgress;

	private LinearLayout llBottomControl;
	private FrameLayout flAddPhoto;
	private FrameLayout flActive;

	/**
	 * These three are captured on the first layout pass, once the view has a real size, and are
	 * sent with the open-resource command.
	 */
	private int paintViewWidth;
	private int paintViewHeight;
	private int paintWidth;
	private CourseWareDbUtil courseWareUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityController.addActivity(this);
		setContentView(R.layout.activity_teacher_office);

		Intent intent = getIntent();
		// The activity depends on this extra. mInfo is read directly here and in later handlers
		// without a null check.
		mInfo = (BeanTeacher_OfficeInfo) intent
				.getSerializableExtra("jump2office");
		isShowActive = intent.getBooleanExtra(
				"jump2courseware_is_show_active", false);

		mArrayImgSrc = mInfo.getPreviewPath();

		initView();
		// 获取上次学习页。
		courseWareUtil = new CourseWareDbUtil();
		// This runs after initView but before the layout listener fires, so the listener sees the
		// stored page rather than the default 1.
		currentIndex = courseWareUtil.getStudyLastPage(Socket_key.getUserId(),
				Socket_key.courseId, mInfo.getCellId());

		// Colour and width are passed by value, so any saved setting can only reach this activity
		// through its selectedPaintColor and selectedPaintWidth callbacks.
		PoupPaintColorSize.getLastColor(mCurrentPaintColor, mCurrentPaintWidth,
				this);

		// Locks the screen to the orientation it had at start. onConfigurationChanged adds
		// nothing, so updateView only runs from here.
		int orientation = OSUtils.getOrientation(this);
		setRequestedOrientation(orientation);
		updateView(orientation);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Takes the pen button's right margin and doubles it in landscape (for example 10 becomes 20),
	 * then applies it to the eraser and undo buttons. Without the active feature, the bottom bar
	 * gets height 0. With it, portrait moves the active and add-photo buttons into frames in the
	 * bottom bar, while landscape chains them into the title bar to the left of the undo button.
	 * The findViewById checks stop the buttons being moved twice.
	 */
	private void updateView(int orientation) {
		LayoutParams lpm = (LayoutParams) mPen
				.getLayoutParams();
		int rightMargin = lpm.rightMargin;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			rightMargin = rightMargin * 2;
		}
		LayoutParams mEraserLayoutParams = (LayoutParams) mEraser
				.getLayoutParams();
		mEraserLayoutParams.rightMargin = rightMargin;

		LayoutParams mEscLayoutParams = (LayoutParams) mEsc
				.getLayoutParams();
		mEscLayoutParams.rightMargin = rightMargin;

		if (!isShowActive) {
			LayoutParams lp = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			llBottomControl.setLayoutParams(lp);
		} else {
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				// 竖屏
				if (flAddPhoto.findViewById(R.id.addPhoto) == null) {
					LayoutParams lp = new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					llBottomControl.setLayoutParams(lp);

					android.widget.FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.MATCH_PARENT);
					lp1.gravity = Gravity.CENTER;
					// Each button is removed from its current parent before being added elsewhere,
					// because an Android view may have only one parent and addView throws if it
					// already has one.
					mTitleLayout.removeView(mActive);
					mActive.setLayoutParams(lp1);
					flActive.addView(mActive);
					mTitleLayout.removeView(mAddPhoto);
					mAddPhoto.setLayoutParams(lp1);
					flAddPhoto.addView(mAddPhoto);
				}
			} else {
				// 横屏
				if (mTitleLayout.findViewById(R.id.addPhoto) == null) {
					LayoutParams lp = new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, 0);
					lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					llBottomControl.setLayoutParams(lp);

					LayoutParams lpActive = new LayoutParams(
							mEsc.getLayoutParams());
					lpActive.rightMargin = rightMargin;
					lpActive.addRule(RelativeLayout.LEFT_OF, mEsc.getId());

					// Emptying the frame detaches mActive before it is added to the title layout.
					flActive.removeAllViews();
					mActive.setLayoutParams(lpActive);
					mTitleLayout.addView(mActive);

					LayoutParams lpAdd = new LayoutParams(
							mEsc.getLayoutParams());
					lpAdd.rightMargin = rightMargin;
					lpAdd.addRule(RelativeLayout.LEFT_OF, mActive.getId());

					flAddPhoto.removeAllViews();
					mAddPhoto.setLayoutParams(lpAdd);
					mTitleLayout.addView(mAddPhoto);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Stores currentIndex as the last-studied page. This reads mInfo, so it relies on onCreate
		// having set it.
		courseWareUtil.updateCourseWareInfo(currentIndex, 0, "",
				Socket_key.getUserId(), Socket_key.courseId,
				mInfo.getCellId());
		super.onDestroy();
		ActivityController.removeActivity(this);
	}

	/** 初始化痕迹框 **/
	private void initPaintView() {
		// The default pen colour before any saved or user choice is applied.
		mCurrentPaintColor = getResources().getColor(R.color.paint_01);
		mPen = (PaintViewSected) findViewById(R.id.pen);
		mEraser = (PaintViewSected) findViewById(R.id.eraser);
		mEsc = (PaintViewSected) findViewById(R.id.esc);
		mActive = (PaintViewSected) findViewById(R.id.active);
		mAddPhoto = (PaintViewSected) findViewById(R.id.addPhoto);
		mRotate = (PaintViewSected) findViewById(R.id.rotate);
		mRecord = (PaintViewSected) findViewById(R.id.record);
		recordTime = (TextView) findViewById(R.id.recordTime);

		mRecord.setVisibility(View.GONE);
		if (isShowActive) {
			mAddPhoto.setVisibility(View.VISIBLE);
			mActive.setVisibility(View.VISIBLE);
		} else {
			mAddPhoto.setVisibility(View.GONE);
			mActive.setVisibility(View.GONE);
		}

		// view and fontIcon are parallel arrays. Entry 0 is the pen, which gets the current colour
		// and width shown instead of the plain white icon.
		final PaintViewSected[] view = { mPen, mEraser, mActive, mEsc,
				mAddPhoto, mRotate, mRecord };
		int[] fontIcon = { R.string.icon_pen, R.string.icon_eraser,
				R.string.icon_active, R.string.icon_back,
				R.string.icon_teach_tools, R.string.icon_roate_right,
				R.string.icon_video_record };
		for (int i = 0; i < view.length; i++) {
			view[i].setFontIconColor(Color.WHITE);
			view[i].setIconFontSrc(fontIcon[i]);
			if (i == 0) {
				view[i].setFontIconColor(mCurrentPaintColor);
				view[i].setFontSizeText(mCurrentPaintWidth);
			}
			// Each button first clears every selection marker, then acts according to its id.
			// Everything except recording is gated: on a record page that has not started yet,
			// only the record button does anything. Finally the pen or eraser marker is restored
			// from isUseEraser.
			view[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 清除红色标记
					for (int j = 0; j < view.length; j++) {
						view[j].setSelected(View.GONE);
					}

					if (!isRecordPage || isRecording) {
						if (v.getId() == mPen.getId()) {
							mPaintView.setPaintColor(mCurrentPaintColor);
							mPaintView.setPaintWidth(mCurrentPaintWidth);

							// If the eraser is active, tapping the pen just switches back to
							// drawing. If the pen is already active, the same tap opens the colour
							// and size popup.
							if (isUseEraser) {
								isUseEraser = false;
								mPen.setSelected(View.VISIBLE);
								return;
							} else {
								popupPaintColorSelected();
							}
						} else if (v.getId() == mEraser.getId()) {
							// The first tap switches to a transparent 30-pixel stroke used as an
							// eraser. A second tap while erasing opens the clear-all popup, which
							// is given this activity as its listener.
							if (isUseEraser) {
								// 清空所有痕迹
								PopupClearAllPaint ppw = new PopupClearAllPaint(
										ActivityOffice_teacher.this,
										ActivityOffice_teacher.this);
								ppw.showAtLocation(mLiImgBack, Gravity.NO_GRAVITY,
										0, 0);
							} else {
								mPaintView.setPaintColor(Color.TRANSPARENT);
								mPaintView.setPaintWidth(30f);
							}
							// Set in both branches, so the eraser stays selected after the popup
							// is shown.
							isUseEraser = true;
						} else if (v.getId() == mEsc.getId()) {
							// 撤销一笔痕迹
							mPaintView.clearLastPaint();
							// 恢复画笔为默认画笔
							mPaintView.setPaintColor(mCurrentPaintColor);
							mPaintView.setPaintWidth(mCurrentPaintWidth);
							isUseEraser = false;

							SocketOrderManager.cancelPaint();
							// 录制状态下需处理视频编辑量
							if (isRecording) {
								recordManager.cancel();
							}
						} else if (v.getId() == mActive.getId()) {
							PoupResActive mppwActive = new PoupResActive(
									ActivityOffice_teacher.this,
									mInfo.getCourseId());
							mppwActive.showAtLocation(mActive,
									Gravity.NO_GRAVITY, 0, 0);
						} else if (v.getId() == mAddPhoto.getId()) {
							PopupAddWhiteBoard ppwAddBoard;
							// The courseware option is offered only when the content did not come
							// from the resource list.
							if (!mInfo.isFromRes()) {
								ppwAddBoard = new PopupAddWhiteBoard(
										ActivityOffice_teacher.this,
										ActivityOffice_teacher.this,
										new WhiteBoardType[] {
												WhiteBoardType.blank,
												WhiteBoardType.image,
												WhiteBoardType.camera,
												WhiteBoardType.video,
												WhiteBoardType.courseware });
							} else {
								ppwAddBoard = new PopupAddWhiteBoard(
										ActivityOffice_teacher.this,
										ActivityOffice_teacher.this,
										new WhiteBoardType[] {
												WhiteBoardType.blank,
												WhiteBoardType.image,
												WhiteBoardType.camera,
												WhiteBoardType.video, });
							}
							ppwAddBoard.showAtLocation(mActive,
									Gravity.NO_GRAVITY, 0, 0);
						} else if (v.getId() == mRotate.getId()) {
							mPaintView.rotateRight90();
						}
					}

					// 录制
					if (v.getId() == mRecord.getId()) {
						recordClick();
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
	 * Cycles through the states: the first tap enters the record page, later taps alternate
	 * between starting and stopping on the same RecordVideoManager.
	 */
	public void recordClick() {
		if (isRecordPage) {
			if (isRecording) {
				stopRecord();
			} else {
				beginRecord();
			}
		} else {
			toRecordPage();
		}
	}

	/**
	 * Entering record mode hides the add and active buttons and clears every page's strokes on the
	 * device and the computer. Drawing stays off until beginRecord. clearAllPaintList runs before
	 * the new manager is created, while isRecording is false, so the manager starts empty at the
	 * current page.
	 */
	private void toRecordPage() {
		isRecordPage = true;
		mRecord.setFontIconColor(Color.RED);

		mAddPhoto.setVisibility(View.GONE);
		mActive.setVisibility(View.GONE);

		mPaintView.setCanDraw(false);

		clearAllPaintList();
		mPaintView.recover();

		recordManager = new RecordVideoManager(currentIndex);
		mPaintView.setRecorder(recordManager);
	}

	private void beginRecord() {
		// Set before the blink thread starts, because the thread's loop exits at once if the flag
		// is false.
		isRecording = true;
		recordTwinkle();

		recordManager.start();

		mPaintView.setCanDraw(true);
	}

	private void stopRecord() {
		isRecording = false;
		// Leaves the icon visible, since blinking may have stopped on the hidden phase.
		mRecord.setShow(true);

		recordManager.stop();
		mPaintView.setCanDraw(false);
	}

	/**
	 * Converts milliseconds to mm:ss. For example, 125000 ms is 125 s, giving m=2 and s=5, so
	 * "02:05". Minutes are not capped, so 6000000 ms gives "100:00".
	 */
	public String getTime(long length) {
		long m = (length / 1000) / 60;
		long s = (length / 1000) % 60;
		return String.format("%02d:%02d", m, s);
	}

	private void recordTwinkle() {
		// Posts message 0 to recordHandler once per second for as long as isRecording stays true;
		// recordHandler then does the UI work.
		Thread recordThread = new Thread(new Runnable() {

			@Override
			public void run() {
				while (isRecording) {
					recordHandler.sendEmptyMessage(0);
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
		recordThread.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (isRecordPage) {
				saveTips();
			} else {
				onBackPressed();
			}
			break;
		}
		return false;
	}

	/**
	 * Stops any running capture first. If something was recorded, a dialog offers to save or
	 * discard; both choices null recordManager and call saveTips again, which then takes the else
	 * branch. That branch leaves record mode: the icon turns white, the add and active buttons are
	 * shown, drawing is re-enabled, the recorder is detached and all strokes are cleared.
	 */
	public void saveTips() {
		if (isRecording) {
			stopRecord();
		}
		if (recordManager != null && recordManager.isRecorded()) {
			// 已录制，提示保存
			final TipsDlg dlg = new TipsDlg(this, "退出", "是否保存微课", "保存并退出",
					"不保存");
			dlg.setListener(new ITipsDlgOpration() {

				@Override
				public void exitConfirm() {
					dlg.dismiss();
					saveRecord();
				}

				@Override
				public void exitCancel() {
					dlg.dismiss();
					recordManager = null;
					saveTips();
				}
			});
			dlg.show();
		} else {
			isRecordPage = false;
			recordManager = null;
			mRecord.setFontIconColor(Color.WHITE);

			mAddPhoto.setVisibility(View.VISIBLE);
			mActive.setVisibility(View.VISIBLE);

			mPaintView.setCanDraw(true);
			mPaintView.setRecorder(null);

			recordTime.setText("");

			clearAllPaintList();
		}
	}

	private void saveRecord() {
		// The recording is saved with the paint view's current pixel size and the total page
		// count. Then the manager is dropped and saveTips runs again to leave record mode.
		recordManager.save(mInfo.getWebUrl(), mInfo.getRecordType(),
				mPaintView.getWidth(), mPaintView.getHeight(),
				mArrayImgSrc.length, mInfo.getTitle());
		recordManager = null;
		saveTips();
	}

	protected void popupPaintColorSelected() {
		// The field keeps the most recent popup. It is shown as a drop-down under the back button.
		mColorPPW = new PoupPaintColorSize(ActivityOffice_teacher.this,
				mCurrentPaintColor, mCurrentPaintWidth,
				ActivityOffice_teacher.this);
		mColorPPW.showAsDropDown(mLiImgBack);
	}

	/** 初始化控件 **/
	public void initView() {
		mPaintView = (ImagePaintView) findViewById(R.id.office_paint);
		mLiImgBack = (LinearLayout) findViewById(R.id.img_back);
		mTvPercentage = (TextView) findViewById(R.id.tv_percentage);
		mIvUp = findViewById(R.id.office_up);
		mIvNext = findViewById(R.id.office_next);
		mTitleLayout = (RelativeLayout) findViewById(R.id.rl_docConsol);
		mBarProgress = (RoundProgressBarWidthNumber) findViewById(R.id.id_progress02);

		llBottomControl = (LinearLayout) findViewById(R.id.ll_doc_bottom);
		flAddPhoto = (FrameLayout) findViewById(R.id.fl_addPhoto);
		flActive = (FrameLayout) findViewById(R.id.fl_active);
		mPaintView.initSavePaintPathCallback(this);
		ViewTreeObserver vto = mPaintView.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener removes itself first so it runs only once. It waits for layout
				// because the paint view has no size before then.
				mPaintView.getViewTreeObserver()
						.removeGlobalOnLayoutListener(this);
				// Uses currentIndex only when it is between 2 and the page count, and otherwise
				// starts at 1. For example, with 5 pages a stored 0 or 9 opens page 1.
				int page = 1;
				if (currentIndex > 1 && currentIndex <= mArrayImgSrc.length) {
					page = currentIndex;
				}
				toPage(page);

				paintViewWidth = mPaintView.getWidth();
				paintViewHeight = mPaintView.getHeight();
				paintWidth = mPaintView.getPaintWidth();

				String category = "office";
				// For local content the category is "img" when the first image sits directly in
				// VIDEO_CACHE and "office" otherwise. If that check throws, the listener returns
				// before any open command, and isFirst stays true.
				if (mInfo.isLocal()) {
					try {
						category = StringUtils
								.isEqual(new File(mArrayImgSrc[0]).getParent(),
										IClassX_Url.VIDEO_CACHE) ? "img"
								: "office";
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
				}

				// Local content on a P2P connection is opened by uploading it; anything else is
				// opened by cell id.
				if (mInfo.isLocal() && VocApplication.isConnectedP2P) {
					// 授课界面local上传资源
					SocketOrderManager.openUploadResource(mInfo.getCellId(),
							paintViewWidth, paintViewHeight, paintWidth, false,
							category, mInfo.getUploadFileName(),
							mInfo.getPreviewPath().length, page,
							mInfo.isFromRes());
				} else {
					Log.e("ttttt", "1111");
					SocketOrderManager.openResource(mInfo.getCellId(),
							paintViewWidth, paintViewHeight, paintWidth, page,
							false, mInfo.isAssignment(), mInfo.isFromRes());
				}

				// From now on toPage announces page switches to the computer.
				isFirst = false;
			}
		});

		// A placeholder label; toPage rewrites it on the first layout pass.
		if (mArrayImgSrc.length > 0) {
			mTvPercentage.setText("1/" + mArrayImgSrc.length);
		} else {
			mTvPercentage.setText("");
		}
		mLiImgBack.setOnClickListener(this);
		mTvPercentage.setOnClickListener(this);

		mIvNext.setOnClickListener(this);
		mIvUp.setOnClickListener(this);

		// A single page hides both arrows. Otherwise only the back arrow is hidden, and toPage
		// sets both arrows from then on.
		if (mArrayImgSrc.length == 1) {
			mIvNext.setVisibility(View.GONE);
			mIvUp.setVisibility(View.GONE);
		} else {
			mIvUp.setVisibility(View.GONE);
		}

		initPaintView();
	}

	/** 选择翻页框 **/
	private PopupSelectPage.ISelectedPageCallback selectedPageCallback = new PopupSelectPage.ISelectedPageCallback() {

		@Override
		public void selectedPage(int pageIndex) {
			if (pageIndex < mArrayImgSrc.length) {
				if (pageIndex != currentIndex - 1) {
					toPage(pageIndex + 1);
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		if (R.id.img_back == v.getId()) {// 返回
			if (isRecordPage) {
				saveTips();
			} else {
				onBackPressed();
			}
		} else if (R.id.office_next == v.getId()) {// 向后一页
			if (isRecording || recordManager == null
					|| !recordManager.isRecorded()) {
				toPage(currentIndex + 1);
			}
		} else if (R.id.office_up == v.getId()) {// 向前一页
			if (isRecording || recordManager == null
					|| !recordManager.isRecorded()) {
				toPage(currentIndex - 1);
			}
		} else if (R.id.tv_percentage == v.getId()) {
			if (isRecording || recordManager == null
					|| !recordManager.isRecorded()) {
				if (mArrayImgSrc.length > 1) {
					PopupSelectPage ppwSelectPage = new PopupSelectPage(this,
							mArrayImgSrc.length, currentIndex,
							selectedPageCallback);
					int[] location = new int[2];
					v.getLocationOnScreen(location);
					// Places the page picker left of the label's screen x by half the label's
					// width, at the title bar's height.
					ppwSelectPage.showAtLocation(v, Gravity.NO_GRAVITY,
							location[0] - v.getWidth() / 2,
							mTitleLayout.getHeight());
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Tells the computer to close the resource before the activity finishes.
		SocketOrderManager.closeResource();
		super.onBackPressed();
	}

	/**
	 * Turns drawing off when an image starts loading and back on when it completes, hiding the
	 * progress bar at that point. A failed load only shows a toast, so drawing stays off.
	 */
	private class ImageLoaderListener extends SimpleImageLoadingListener {
		@Override
		public void onLoadingStarted(String imageUri, View view) {
			super.onLoadingStarted(imageUri, view);
			mPaintView.setCanDraw(false);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
			super.onLoadingFailed(imageUri, view, failReason);
			ToastUtil.showShort(ActivityOffice_teacher.this, "图片加载出错！");
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			mBarProgress.setVisibility(View.GONE);
			mPaintView.setVisibility(View.VISIBLE);
			super.onLoadingComplete(imageUri, view, loadedImage);
			mPaintView.setCanDraw(true);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			super.onLoadingCancelled(imageUri, view);
		}
	}

	private class ImgLoadingProgressListener implements
			ImageLoadingProgressListener {
		@Override
		public void onProgressUpdate(String imageUri, View view, int current,
				int total) {
			float currentProgress = current;
			float totalProgress = total;
			// Percent of this image, e.g. 512 of 2048 bytes gives 25. The bar is set to it, not
			// added to. A total of 0 makes the float division infinite or NaN, which the int cast turns
			// into Integer.MAX_VALUE or 0.
			mPercent = ((currentProgress / totalProgress) * 100);
			// The percentage is handed over through the volatile mPercent field, and mHandler
			// applies it to the progress bar.
			mHandler.sendEmptyMessage(1);
		}
	}

	PoupPaintColorSize mColorPPW;

	@Override
	public void clearAllPaintList() {
		mPaintView.clearAllPaints();

		mPaintView.setPaintColor(mCurrentPaintColor);
		mPaintView.setPaintWidth(mCurrentPaintWidth);
		mPen.setSelected(View.VISIBLE);
		mEraser.setSelected(View.GONE);
		isUseEraser = false;
		mAllPaintMap.clear();

		// 录制状态下需处理视频编辑量
		if (isRecording) {
			recordManager.clear();
		}

		SocketOrderManager.clearPaint();
	}

	@Override
	public void selectBoardType(WhiteBoardType type) {
		// Camera, image and video need the P2P connection and stop here with a toast without it.
		// Blank and courseware always go on to the second switch.
		switch (type) {
		case camera:
		case image:
		case video:
			if (!VocApplication.isConnectedP2P) {
				ToastUtil.showShort(this, "此功能需与电脑端在同一WIFI下使用");
				return;
			}
			break;
		}

		switch (type) {
		case camera:
			// 3、相机拍照
			GetPhotoBySys.openCameraSave(this);
			break;
		case image:
			// 2、系统相册选取
			GetPhotoBySys.openSysPhotoLibSelectSingle(this);
			break;
		case video:
			// 微课
			JumpManager.jump2RemoteVideo(this, true);
			break;
		case blank:
			// 1、白板
			JumpManager.jump2WhiteBoard(this, "", true);
			break;
		case courseware:
			// 4、选取课本库
			JumpManager.jump2ChooseCourseware(this, mInfo.getCourseId());
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// GetPhotoBySys turns a camera or gallery result into a local image path. Only a non-empty
		// path opens a whiteboard with that image.
		String localImageUrl = GetPhotoBySys.getImage(ActivityOffice_teacher.this,
				requestCode, resultCode, data);

		if (!StringUtils.isEmpty(localImageUrl)) {
			JumpManager.jump2WhiteBoard(ActivityOffice_teacher.this, localImageUrl,
					true);
		}
	}

	@Override
	public void selectedPaintColor(int color) {
		mCurrentPaintColor = color;
		mPen.setFontIconColor(color);
		mPaintView.setPaintColor(color);
	}

	@Override
	public void selectedPaintWidth(int width) {
		mCurrentPaintWidth = width;
		mPen.setFontSizeText(width);
		mPaintView.setPaintWidth(width);
	}

	/**
	 * Resets the selection markers to the pen and turns the eraser off. It does not change the
	 * paint view's colour or width; toPage passes those to initPaintView itself.
	 */
	private void initPenShow() {
		mPen.setSelected(View.VISIBLE);// 画笔
		mEraser.setSelected(View.GONE);// 橡皮擦
		mEsc.setSelected(View.GONE); // 取消
		mActive.setSelected(View.GONE); // 活动
		mAddPhoto.setSelected(View.GONE); // 加选题
		mPen.setFontIconColor(mCurrentPaintColor);
		mPen.setFontSizeText(mCurrentPaintWidth);
		isUseEraser = false;
	}

	@Override
	public void saveAllPath(List<PaintPoints> paints) {
		mAllPaintMap.put(currentIndex, paints);
	}

	@Override
	public void onePaintEnd(PaintPoints paint) {
		// After a pen stroke the markers are reset to the pen. The stroke goes to the recorder
		// only while recording, and to the computer only when linked.
		if (!isUseEraser) {
			initPenShow();
		}

		if (isRecording) {
			recordManager.pen(paint);
		}

		if (Socket_key.SOCKET_IS_LINK_COMPUTER) {
			SocketOrderManager.drawLine(paint);
		}
	}

	@Override
	public void zoomEnd(float fRatioAdd, float offsetLeft, float offsetTop) {
		if (isRecording) {
			recordManager.scale(fRatioAdd, offsetLeft, offsetTop);
		}

		if (Socket_key.SOCKET_IS_LINK_COMPUTER) {
			SocketOrderManager.zoomImage(fRatioAdd, offsetLeft, offsetTop);
		}
	}

	@Override
	public void zoomIng(float fRatioAdd, float offsetLeft, float offsetTop) {}

	@Override
	public float rotate(int orienta, float ratio, float offsetLeft,
			float offsetTop, boolean isEnd) {
		if (isRecording) {
			recordManager.rotate(orienta, ratio, offsetLeft, offsetTop);
		}

		SocketOrderManager.rotateImage(orienta, ratio, offsetLeft, offsetTop);

		return 0;
	}

	/**
	 * Written by the progress listener and read by mHandler when message 1 arrives.
	 */
	volatile float mPercent = 0;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				int number = (int) mPercent;
				mBarProgress.setProgress(number);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Takes a 1-based page. Before anything is captured, recordManager.init runs even for an
	 * out-of-range index, which the rest of the method ignores. Otherwise it updates the arrows,
	 * resets to the pen, sets currentIndex, and then loads that page's image and saved strokes,
	 * which are null for a page not yet drawn on. After the first layout pass it also notifies the
	 * recorder and the computer.
	 */
	private void toPage(int index) {
		if (recordManager != null && !recordManager.isRecorded()) {
			recordManager.init(index);// 切换幻灯片
		}

		if (index >= 1 && index <= mArrayImgSrc.length) {
			if (index == mArrayImgSrc.length) {
				mIvNext.setVisibility(View.GONE);
			} else {
				mIvNext.setVisibility(View.VISIBLE);
				// 预加载下一幅图
				if (!mInfo.isLocal() && !mAllPaintMap.containsKey(index + 1)) {
					// TODO 网络图片 如需预加载图片需处理
				}
			}

			if (index == 1) { // 只针对于>1
				mIvUp.setVisibility(View.GONE);
			} else {
				mIvUp.setVisibility(View.VISIBLE);
				if (!mInfo.isLocal() && !mAllPaintMap.containsKey(index - 1)) {
					// TODO 网络图片 如需预加载图片需处理
				}
			}
			initPenShow();

			// currentIndex is updated before the paint view is re-initialised, so any strokes it
			// saves afterwards are filed under the new page.
			currentIndex = index;
			List<PaintPoints> paints = mAllPaintMap.get(currentIndex);
			mPaintView.initPaintView(mCurrentPaintWidth, mCurrentPaintColor,
					paints, mArrayImgSrc[index - 1], imageLoaderListener,
					imageLoadingProgressListener);
			mTvPercentage.setText(currentIndex + "/" + mArrayImgSrc.length);

			if (!isFirst) {
				if (isRecording) {
					recordManager.page(index);
				}

				SocketOrderManager.switchPage(index);
			}
		}
	}

}
