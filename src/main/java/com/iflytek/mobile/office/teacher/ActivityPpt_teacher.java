/*
 * Shows a teacher's courseware as an HTML5 package in a WebView, with a drawing layer stacked on
 * top, and forwards page turns, strokes, zooms and rotations through SocketOrderManager. onCreate
 * reads the intent, builds the views and starts ManagerOffice, which calls back into loadingPage
 * or loadingH5Online. When the page finishes loading, a handshake through the "H5Listenner"
 * JavaScript interface fetches the slide count, the current slide and the content size. Those
 * callbacks run on the WebView's JavaScript thread, so they write shared fields and post Runnables
 * to main-thread Handlers. A record mode (toRecordPage, beginRecord, stopRecord, saveTips) sends
 * the same drawing events to a RecordVideoManager.
 */
package com.iflytek.mobile.office.teacher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.iflytek.iclasssx.PopupClearAllPaint;
import com.iflytek.iclasssx.PopupClearAllPaint.IClearAllPaint;
import com.iflytek.iclasssx.PopupDownloading;
import com.iflytek.iclasssx.PoupPaintColorSize;
import com.iflytek.iclasssx.PoupPaintColorSize.IselectedPaintColorOrWidth;
import com.iflytek.iclasssx.PoupResActive;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.mobile.office.teacher.ManagerOffice.IUpZipFileOpration;
import com.iflytek.playvideo.R;
import com.iflytek.utils.GetPhotoBySys;
import com.iflytek.utils.JumpManager;
import com.iflytek.utils.RecordVideoManager;
import com.iflytek.utils.dbutils.CourseWareDbUtil;
import com.iflytek.view.ImagePaintView;
import com.iflytek.view.ImagePaintView.IPaintViewOperate;
import com.iflytek.view.ImagePaintView.PaintPoints;
import com.iflytek.view.MyWebView;
import com.iflytek.view.PopupAddWhiteBoard;
import com.iflytek.view.PopupAddWhiteBoard.ISelectWhiteBoard;
import com.iflytek.view.PopupAddWhiteBoard.WhiteBoardType;
import com.iflytek.view.PopupSelectPage;
import com.iflytek.view.PopupSelectPage.ISelectedPageCallback;
import com.iflytek.view.TipsDlg;
import com.iflytek.view.TipsDlg.ITipsDlgOpration;

import java.util.HashMap;
import java.util.List;

/**
 * 教师端课件页面
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public class ActivityPpt_teacher extends Activity implements OnClickListener,
		IselectedPaintColorOrWidth, IClearAllPaint, IPaintViewOperate,
		IUpZipFileOpration,ISelectWhiteBoard {
	
	/**
	 * Created in code rather than inflated, and added to webviewBox before the paint view so the
	 * drawing layer stays above it.
	 */
	private MyWebView mWebView;
	private LinearLayout mLiImgBack;
	private TextView mTvPercentage;
	private ImagePaintView mPaintView;
	private PoupPaintColorSize mColorPPW;
	private int mCurrentPaintColor;
	/**
	 * Default pen width handed to the paint view, the pen icon and the colour popup until the user
	 * picks another.
	 */
	private int mCurrentPaintWidth = 3;
	/**
	 * While true the paint view draws with a transparent colour at width 30, and a second eraser
	 * tap opens the clear-all popup.
	 */
	private boolean isUseEraser = false;// 是否使用橡皮
	private WebViewControl mWebViewControl;
	private ManagerOffice mManager;
	private PopupDownloading mPopupDownloading;
	private ViewGroup webviewBox;
	private boolean mIsDownloaded = false;// 是否已经下载好文件
	private boolean mIsUpZipEd = false;
	private BeanTeacher_OfficeInfo mOfficeInfo;
	/**
	 * The seven toolbar buttons; initPaintView gives all of them one shared click handler.
	 */
	private PaintViewSected mPen, mEraser, mEsc, mActive, mAddPhoto, mRotate, mRecord;
	
	private TextView recordTime;
	private RecordVideoManager recordManager;
	/**
	 * Strokes stored per slide number, keyed by mCurrentSlide at the time saveAllPath runs;
	 * mRunnableRefreshPaintView restores them on a slide change, and clearAllPaintList empties
	 * every slide.
	 */
	private HashMap<Integer, List<PaintPoints>> mAllPaintMap = new HashMap<Integer, List<PaintPoints>>();
	/**
	 * Comes from the intent and decides whether the add-photo and active buttons are shown and
	 * where updateView places them.
	 */
	private boolean isShowActive = false;
	private CourseWareDbUtil courseWareUtil;//课件列表数据
	/**
	 * Read from the database in onCreate, then used as the start page for ManagerOffice, the
	 * gotopage query and the open-resource order.
	 */
	private int lastSlide=0;//上次看到第几页	
	private View mIvNext,mIvUp;
	private RelativeLayout mTitleLayout;
	private LinearLayout llBottomControl;
	private FrameLayout flAddPhoto,flActive;
	/**
	 * While true, the back key and the back button call saveTips instead of leaving.
	 */
	private boolean isRecordPage = false;//是否为录制引导页
	private boolean isRecording = false;//是否已经在进行录课操作
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		courseWareUtil= new CourseWareDbUtil();
		ActivityController.addActivity(this);
		setContentView(R.layout.activity_teacher_ppt);
		// Must run before initView, because initPaintView and the layout listener read mOfficeInfo
		// and isShowActive.
		getIntentInfo();
		initView();
		// ManagerOffice is created only after the views exist, because its callbacks load URLs
		// into mWebView.
		initPageConfigInfo();
		lastSlide= courseWareUtil.getStudyLastPage(Socket_key.getUserId(), Socket_key.courseId, mOfficeInfo.getCellId());
		// Derives the viewable page from the package URL by swapping the download suffix, e.g.
		// ".../html5.zip/download" becomes ".../html/html.html"; saveRecord stores this URL.
		mOfficeInfo.setWebUrl(mOfficeInfo.getH5ZipUrl().replace("html5.zip/download", "html/html.html"));
		mManager.init(mOfficeInfo.getH5ZipUrl(), lastSlide);
		PoupPaintColorSize.getLastColor(mCurrentPaintColor,mCurrentPaintWidth, this);
		// Locks the activity to its current orientation and then lays out the toolbar for that
		// orientation once.
		int orientation = OSUtils.getOrientation(this);
		setRequestedOrientation(orientation);
		updateView(orientation);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Sets the eraser and undo margins from the pen's right margin, doubled in landscape (10
	 * becomes 20). When the active tools are hidden the bottom bar gets zero height; otherwise, in
	 * portrait, the active and add-photo buttons move into the bottom frames, and in landscape
	 * they move back into the title bar.
	 */
	private void updateView(int orientation) {
		int marginSize = ((RelativeLayout.LayoutParams) mPen.getLayoutParams()).rightMargin;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			marginSize = marginSize * 2;
		}
		RelativeLayout.LayoutParams eraserParams = (RelativeLayout.LayoutParams) mEraser.getLayoutParams();
		eraserParams.rightMargin = marginSize;
		RelativeLayout.LayoutParams escParams = (RelativeLayout.LayoutParams) mEsc.getLayoutParams();
		escParams.rightMargin = marginSize;
		if (!isShowActive) {
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			llBottomControl.setLayoutParams(lp);
		} else {
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				// Skips the move if add-photo already sits in the bottom frame, so a view is never
				// added to a second parent.
				if(flAddPhoto.findViewById(R.id.addPhoto)==null){
					LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					llBottomControl.setLayoutParams(lp);

					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
					params.gravity = Gravity.CENTER;
					mTitleLayout.removeView(mActive);
					mActive.setLayoutParams(params);
					flActive.addView(mActive);

					mTitleLayout.removeView(mAddPhoto);
					mAddPhoto.setLayoutParams(params);
					flAddPhoto.addView(mAddPhoto);
				}
			} else {
				if (mTitleLayout.findViewById(R.id.addPhoto) == null) {
					LayoutParams lp = new LayoutParams(
							LayoutParams.MATCH_PARENT, 0);
					lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					llBottomControl.setLayoutParams(lp);

					// Copies the undo button's size and margins for the active button and chains
					// it left of undo; add-photo is then chained left of active.
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							mEsc.getLayoutParams());
					params.addRule(RelativeLayout.LEFT_OF, mEsc.getId());
					flActive.removeAllViews();
					mActive.setLayoutParams(params);
					mTitleLayout.addView(mActive);

					params = new RelativeLayout.LayoutParams(
							mEsc.getLayoutParams());
					params.rightMargin = marginSize;

					params.addRule(RelativeLayout.LEFT_OF, mActive.getId());
					flAddPhoto.removeAllViews();
					mAddPhoto.setLayoutParams(params);
					mTitleLayout.addView(mAddPhoto);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Stores the current slide and animation index so the next open resumes there through
		// lastSlide.
		courseWareUtil.updateCourseWareInfo(mCurrentSlide, mCurrentAnimateIndex,"", Socket_key.getUserId(), Socket_key.courseId, mOfficeInfo.getCellId());
		// The WebView is detached from its parent before it is torn down.
		webviewBox.removeView(mWebView);
		try {
			mWebView.stopLoading();
			mWebView.removeAllViews();
			mWebView.destroyDrawingCache();
			mWebView.destroy();
		} catch (Exception e) {
		}
		super.onDestroy();
		ActivityController.removeActivity(this);
	}

	private void initPageConfigInfo() {
		mManager = new ManagerOffice(this);
	}

	/**
	 * 获取页面传递的参数
	 */
	private void getIntentInfo() {
		Intent mIntent = getIntent();
		// The caller must supply this extra; onCreate and later methods read mOfficeInfo without a
		// null check.
		mOfficeInfo = (BeanTeacher_OfficeInfo) mIntent.getSerializableExtra("jump2office");
		isShowActive = mIntent.getBooleanExtra("jump2courseware_is_show_active", false);
	}
	/**
	 * Opens the colour and width popup under the back button; the picks come back through
	 * selectedPaintColor and selectedPaintWidth.
	 */
	protected void popupPaintColorSelected() {
		mColorPPW = new PoupPaintColorSize(this, mCurrentPaintColor,mCurrentPaintWidth, this);
		mColorPPW.showAsDropDown(mLiImgBack);
	}
	private void initView() {
		/* webviewBox */
		webviewBox = (ViewGroup) findViewById(R.id.webview_box);
		/* mWebView */
		mWebView = new MyWebView(this);
		mWebView.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mWebView.setBackgroundResource(R.color.white);
		webviewBox.addView(mWebView);
		
		/* mPaintView */
		mPaintView = new ImagePaintView(this);
		mPaintView.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		webviewBox.addView(mPaintView);
		
		mLiImgBack = (LinearLayout) findViewById(R.id.img_back);
		mTvPercentage = (TextView) findViewById(R.id.tv_percentage);
		mIvUp=  findViewById(R.id.office_up);
		mIvNext = findViewById(R.id.office_next);
		mTitleLayout=(RelativeLayout) findViewById(R.id.rl_docConsol);
		llBottomControl=(LinearLayout) findViewById(R.id.ll_doc_bottom);
		flAddPhoto= (FrameLayout) findViewById(R.id.fl_addPhoto);
		flActive= (FrameLayout) findViewById(R.id.fl_active);
		
		
		mLiImgBack.setOnClickListener(this);
		mTvPercentage.setOnClickListener(this);
		mIvNext.setOnClickListener(this);
		mIvUp.setOnClickListener(this);	
		initWebView();
		
		mPaintView.initSavePaintPathCallback(ActivityPpt_teacher.this);

		// Waits for the first layout so the paint view has a real width and height, then removes
		// itself so the open order is sent only once. A named upload goes out as
		// openUploadResource with the preview page count; anything else goes out as openResource.
		ViewTreeObserver vto = mPaintView.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				mPaintView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				mPaintView.initPaintView(mCurrentPaintWidth,mCurrentPaintColor,
						null, null, null, null);
				if (!StringUtils.isEmpty(mOfficeInfo.getUploadFileName())) {
					SocketOrderManager.openUploadResource(mOfficeInfo.getCellId(), mPaintView.getWidth(),
							mPaintView.getHeight(), mPaintView.getPaintWidth(), true, "office",
							mOfficeInfo.getUploadFileName(), mOfficeInfo.getPreviewPath().length,
							lastSlide,mOfficeInfo.isFromRes());
				} else {
					SocketOrderManager.openResource(mOfficeInfo.getCellId(), mPaintView.getWidth(), mPaintView
							.getHeight(), mPaintView.getPaintWidth(),lastSlide, true,
							mOfficeInfo.isAssignment(),mOfficeInfo.isFromRes());
				}

			}
		});

		// Sets mCurrentPaintColor and the tool buttons; the layout listener above runs later and
		// reads that colour.
		initPaintView();
	}
	
	/**
	 * 录制点击事件
	 */
	public void recordClick() {
		// Three-step toggle: the first click enters the record guide page, and later clicks
		// alternate between start and stop.
		if(isRecordPage) {
			if(isRecording) {
				stopRecord();
			} else {
				beginRecord();
			}
		} else {
			toRecordPage();
		}
	}
	
	/**
	 * 转到录制引导页
	 */
	private void toRecordPage() {
		mWebViewControl.toPage(mCurrentSlide);
		isRecordPage = true;
		mRecord.setFontIconColor(Color.RED);
		mAddPhoto.setVisibility(View.GONE);
		mActive.setVisibility(View.GONE);
		// Drawing stays off on the guide page until beginRecord. All strokes are cleared, and a
		// new recorder is bound to the current slide.
		mPaintView.setCanDraw(false);
		clearAllPaintList();
		mPaintView.reload(null);
		recordManager = new RecordVideoManager(mCurrentSlide);
		mPaintView.setRecorder(recordManager);
	}
	
	/**
	 * 开始录制
	 */
	private void beginRecord() {
		// The flag must be set before recordTwinkle, or the ticker thread's loop would exit at
		// once.
		isRecording = true;
		recordTwinkle();
		recordManager.start();
		mPaintView.setCanDraw(true);
	}
	
	/**
	 * 停止录制
	 */
	private void stopRecord() {
		isRecording = false;
		// Stopping can leave the blinking icon hidden, so it is forced visible.
		mRecord.setShow(true);
		recordManager.stop();
		mPaintView.setCanDraw(false);
	}
	
	/**
	 * 将毫秒数转换成分秒
	 */
	public String getTime(long time) {
		// Whole seconds split into minutes and seconds, e.g. 125300 ms gives 125 s, which gives
		// "02:05"; minutes are not capped, so 3725000 ms gives "62:05".
		long deTime = time / 1000;
		long m = deTime / 60;
		long s = deTime % 60;
		return String.format("%02d:%02d", m, s);
	}
	
	/**
	 * 录制控制计时、图标闪烁
	 */
	private void recordTwinkle() {
		// Background ticker that sends a message each second while isRecording holds;
		// recordHandler does the UI work on the main thread.
		Thread recordThread = new Thread(new Runnable() {			
			@Override
			public void run() {
				while(isRecording) {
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
	
	private Handler recordHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Checked again because ticks already queued can arrive after stopRecord.
				if(isRecording) {
					mRecord.setShow(!mRecord.getShow());
					recordTime.setText(getTime(recordManager.getLength()));
				}
				break;
			};
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(isRecordPage) {
				saveTips();
			} else {
				ActivityPpt_teacher.this.onBackPressed();
			}
			break;
		default:
			break;
		}
		return false;
	}
	
	/**
	 * Stops any recording, then asks whether to save anything recorded. Both answers drop the
	 * recorder and call saveTips again, which then takes the else branch to leave record mode,
	 * restore the buttons and drawing, and clear the strokes.
	 */
	public void saveTips() {
		if(isRecording) stopRecord();
		if(recordManager != null && recordManager.isRecorded()) {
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
		// Passes the page URL derived in onCreate and the paint view's size; the recorder is then
		// dropped and saveTips restores normal mode.
		recordManager.save(mOfficeInfo.getWebUrl(),
						   mOfficeInfo.getRecordType(),
						   mPaintView.getWidth(),
						   mPaintView.getHeight(),
						   0, mOfficeInfo.getTitle());
		recordManager = null;
		saveTips();
	}

	@SuppressLint("NewApi")
	private void initWebView() {
		WebSettings settings = mWebView.getSettings();

		settings.setBuiltInZoomControls(false); // 禁用scalingcontrols
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setDefaultTextEncodingName("utf-8");
		// JavaScript is needed because the courseware page reports slides and load state back
		// through the "H5Listenner" interface.
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setLoadWithOverviewMode(true);
		settings.setAllowContentAccess(true);
		settings.setDatabaseEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setDomStorageEnabled(true);
		settings.setTextZoom(100);

		if (Build.VERSION.SDK_INT >= 19) {
			WebView.setWebContentsDebuggingEnabled(true);
		}

		if (Build.VERSION.SDK_INT >= 16) {
			// The package is loaded from a local file path in loadingPage, so file URLs may read
			// other files, but universal access stays off.
			settings.setAllowFileAccessFromFileURLs(true);
			settings.setAllowUniversalAccessFromFileURLs(false);
		}

		// 清除WebView缓存数据
		mWebView.clearCache(true);
		mWebView.clearHistory();
		mWebView.clearMatches();

		mWebView.setWebChromeClient(new WebChromeClient());
		mWebView.addJavascriptInterface(
				new JavascriptInterface(ActivityPpt_teacher.this),
				"H5Listenner");// JS接口事件

		mWebViewControl = new WebViewControl(mWebView);

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Starts the load handshake; the page answers through setLoaded.
				mWebViewControl.isLoaded();
			}
		});

	}

	private void hidePpwLoading() {
		if (mPopupDownloading != null) {
			mPopupDownloading.dismiss();
		}
	}

	/**
	 * JS接口事件
	 */
	public class JavascriptInterface {
		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		/**
		 * JavaScript-interface methods run off the main thread, so the label update is posted to a
		 * Handler.
		 */
		@android.webkit.JavascriptInterface
		public void getTotalSlides(int totalSlides) {
			mTotalSlides = totalSlides;
			mHandlerSetPercent.post(mRunnableSetPercent);
		}

		@android.webkit.JavascriptInterface
		public void getWidthAndHeight(float width, float height) {
			contentWidth = width;
			contentHeight = height;
		}

		@android.webkit.JavascriptInterface
		public void getCurrentSlide(int currentSlide, int currentAnimateIndex) {
			mCurrentAnimateIndex = currentAnimateIndex;
			// Must run before mCurrentSlide is overwritten, because it compares the old slide with
			// the new one.
			checkIsSwitchPpt(currentSlide);
			mCurrentSlide = currentSlide;
			// Copied to a local so the null check and the calls below use the same recorder.
			RecordVideoManager recorder = recordManager;
			if (recorder != null) {
				recorder.pageSwitch(currentSlide);
				// Next or previous steps are recorded only when the slide change came from an
				// arrow click; onClick resets preOrNext otherwise.
				if (preOrNext) {
					if (mIsClickNext) {
						recorder.next(currentSlide, currentAnimateIndex);
					} else {
						recorder.prev(currentSlide, currentAnimateIndex);
					}
				}
			}
			mHandlerSetPercent.post(mRunnableSetPercent);
			// Only jumps made through toPage, which sets mIsSelectPage, are sent as switchPage.
			if (mIsSelectPage) {
				SocketOrderManager.switchPage(mCurrentSlide);
			}
		}

		@android.webkit.JavascriptInterface
		public void getCurAnimateIndexJava(int indexJava) {
			mCurrentAnimateIndex = indexJava;
			mHandlerPost.post(mRunnableSwitchPpt);
		}

		@android.webkit.JavascriptInterface
		public void setLoaded(boolean isLoaded) {
			// A false answer means the page is not ready; mRunnableIsLoaded asks again after 100
			// ms, and a true answer fetches totals, the current slide and the size.
			if (!isLoaded) {// 没初始化
				mHandlerPost.post(mRunnableIsLoaded);
			} else {
				mHandlerPost.post(mRunnableGetTotalSlides);
			}
		}
	}

	public void onClick(View v) {
		// Reset on every click so a later getCurrentSlide callback is not taken as an arrow move
		// or a page jump.
		mIsSelectPage = false;
		preOrNext = false;
		if (R.id.img_back == v.getId()) {// 返回
			if(isRecordPage) {
				saveTips();
			} else {
				ActivityPpt_teacher.this.onBackPressed();
			}
		} else if (R.id.office_next == v.getId()) {// 下一页
			// Arrows work in normal mode or during recording, but not on the guide page before
			// recording starts.
			if(isRecording || recordManager == null) {
				mIsClickNext = true;
				preOrNext = true;
				mWebViewControl.getCurAnimateIndex();
			}
		} else if (R.id.office_up == v.getId()) {// 上一页
			if(isRecording || recordManager == null) {
				mIsClickNext = false;
				preOrNext = true;
				mWebViewControl.getCurAnimateIndex();
			}
		} else if (R.id.tv_percentage == v.getId()) {// 百分比
			// The page picker is blocked only when a finished recording exists that has not been
			// saved or discarded.
			if (isRecording || recordManager == null || !recordManager.isRecorded()) {
				if (mTotalSlides > 1) {
					PopupSelectPage ppwSelectPage = new PopupSelectPage(
							ActivityPpt_teacher.this, mTotalSlides,
							mCurrentSlide, selectedPageCallback);
					int[] location = new int[2];
					v.getLocationOnScreen(location);
					ppwSelectPage.showAtLocation(v, Gravity.BOTTOM,
							location[0] - v.getWidth() / 2,
							mTitleLayout.getHeight());
				}
			}
		}
	}
	
	/**
	 * Takes a 1-based slide. A recorder that has recorded nothing is re-initialised to start on
	 * the new page, and an active recording logs the jump.
	 */
	private void toPage(int toIndex) {
		if (recordManager != null && !recordManager.isRecorded()) {
			recordManager.init(toIndex);
		}
		if (isRecording) {
			recordManager.page(toIndex, mCurrentAnimateIndex);
		}
		mWebViewControl.toPage(toIndex);
		mIsSelectPage = true;
		// Asks the page to report back, which lands in getCurrentSlide and updates the label.
		mWebViewControl.getCurrentSlide();
	}
	private float contentWidth = 0;
	private float contentHeight = 0;
	/**
	 * On a real slide change, remembers the new slide and reloads its saved strokes on the main
	 * thread; a slide with no entry reloads null.
	 */
	public void checkIsSwitchPpt(int currentSlide) {
		if (mCurrentSlide != currentSlide) {// 判断是否切换页面的同时清空画笔
			mEmptyCurrentSlide = currentSlide;
			mHandlerRefreshPaintView.post(mRunnableRefreshPaintView);
		}
	}
	
	private int mCurrentAnimateIndex = 0;
	
	private Runnable mRunnableGetTotalSlides = new Runnable() {
		public void run() {
			mWebViewControl.getTotalSlides();
			mWebViewControl.getCurrentSlide();
			mWebViewControl.getWidthAndHeight();
		}
	};
	private Runnable mRunnableIsLoaded = new Runnable() {
		public void run() {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// This sleep runs on the main thread, so the UI waits 100 ms between load checks.
			mWebViewControl.isLoaded();
		}
	};
	private Handler mHandlerSetPercent = new Handler();
	private Runnable mRunnableSetPercent = new Runnable() {
		public void run() {
			// Shows the slide the page reported against the total, e.g. "3 / 12".
			mTvPercentage.setText(mCurrentSlide + " / " + mTotalSlides);
		}
	};
	private int mTotalSlides = 0;
	private int mCurrentSlide = 0;

	@Override
	public void onBackPressed() {
		// Tells the remote side to close the resource before the activity finishes.
		SocketOrderManager.closeResource();
		finish();
	}

	@Override
	public void clearAllPaintList() {

		mPaintView.clearAllPaints();
		mPaintView.setPaintColor(mCurrentPaintColor);
		mPaintView.setPaintWidth(mCurrentPaintWidth);
		mPen.setSelected(View.VISIBLE);
		mEraser.setSelected(View.GONE);

		isUseEraser = false;
		mAllPaintMap.clear();
		if (isRecording) {
			recordManager.clear();
		}
		SocketOrderManager.clearPaint();
	}

	@Override
	public void selectedPaintColor(int color) {
		mCurrentPaintColor = color;
		mPen.setFontIconColor(color);
		mPaintView.setPaintColor(mCurrentPaintColor);
	}
	
	@Override
	public void selectedPaintWidth(int width) {
		mCurrentPaintWidth = width;
		mPen.setFontSizeText(width);
		mPaintView.setPaintWidth(mCurrentPaintWidth);
	}

	private int mEmptyCurrentSlide = 0;
	private Runnable mRunnableRefreshPaintView = new Runnable() {
		public void run() {
			if (mPaintView != null) {
				initPenShow();
				List<PaintPoints> paints = mAllPaintMap.get(mEmptyCurrentSlide);
				mPaintView.reload(paints);
			}
		}
	};
	private Handler mHandlerRefreshPaintView = new Handler();

	private Handler mHandlerPost = new Handler();
	private Runnable mRunnableSwitchPpt = new Runnable() {
		public void run() {
			// The order carries the slide and animation index from before the move; the page is
			// then stepped and asked for its new slide.
			SocketOrderManager.switchPptOpration(mIsClickNext, mCurrentSlide,
					mCurrentAnimateIndex, null);
			if (mIsClickNext) {
				mWebViewControl.nextSlide();
			} else {
				mWebViewControl.prevSlide();
			}
			mWebViewControl.getCurrentSlide();
		}
	};

	private boolean mIsClickNext = true;
	private boolean preOrNext = false;
	private PopupSelectPage.ISelectedPageCallback selectedPageCallback = new ISelectedPageCallback() {
		public void selectedPage(int index) {
			// The popup index is 0-based and mCurrentSlide 1-based: with slide 3 showing, index 2
			// is ignored and index 4 goes to slide 5.
			if (index < mTotalSlides && index != mCurrentSlide - 1) {
				toPage(index + 1);
			}

		}
	};
	
	private boolean mIsSelectPage = false;

	private void initPaintView() {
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
		// Parallel arrays: view[i] takes fontIcon[i], and index 0, the pen, also takes the current
		// colour and width.
		final PaintViewSected[] view = { mPen, mEraser, mActive, mEsc,
				mAddPhoto, mRotate, mRecord };
		final int[] fontIcon = { R.string.icon_pen, R.string.icon_eraser,
				R.string.icon_active, R.string.icon_back,
				R.string.icon_teach_tools, R.string.icon_roate_right, R.string.icon_video_record};
		for (int i = 0; i < view.length; i++) {
			view[i].setFontIconColor(Color.WHITE);
			view[i].setIconFontSrc(fontIcon[i]);
			if (i == 0) {
				view[i].setFontIconColor(mCurrentPaintColor);
				view[i].setFontSizeText(mCurrentPaintWidth);
			}
			view[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clears every highlight first; tools act only outside the guide page or while
					// recording, but the record button works in every state.
					for (int j = 0; j < view.length; j++) {
						view[j].setSelected(View.GONE);
					}
					if(!isRecordPage || isRecording) {
						if (v.getId() == mPen.getId()) {
							// A pen tap while erasing only switches back to the pen; otherwise it
							// opens the colour popup.
							if (isUseEraser) {
								mPaintView.setPaintColor(mCurrentPaintColor);
								mPaintView.setPaintWidth(mCurrentPaintWidth);
								isUseEraser = false;
								mPen.setSelected(View.VISIBLE);
								return;
							} else {
								popupPaintColorSelected();
							}
						} else if (v.getId() == mEraser.getId()) {
							// First eraser tap switches to a transparent 30 px stroke; a tap while
							// already erasing offers to clear everything.
							if (!isUseEraser) {
								mPaintView.setPaintColor(Color.TRANSPARENT);
								mPaintView.setPaintWidth(30f);
							} else {
								PopupClearAllPaint ppw = new PopupClearAllPaint(
										ActivityPpt_teacher.this,
										ActivityPpt_teacher.this);
								ppw.showAtLocation(mLiImgBack, Gravity.NO_GRAVITY, 0, 0);
							}
							isUseEraser = true;
						} else if (v.getId() == mEsc.getId()) {// 撤消操作
							// Undo removes the last stroke, logs it when recording and sends it
							// over the socket.
							mPaintView.clearLastPaint();
							if (isRecording) {
								recordManager.cancel();
							}
							SocketOrderManager.penCancel();
						} else if (v.getId() == mActive.getId()) {// 答题器相关信息
							PoupResActive mppwActive = new PoupResActive(
									ActivityPpt_teacher.this, mOfficeInfo.getCourseId());
							mppwActive.showAtLocation(mActive, Gravity.NO_GRAVITY, 0, 0);
						} else if (v.getId() == mAddPhoto.getId()) {
							PopupAddWhiteBoard ppwAddBoard;
							// The courseware option is offered only when the document did not come
							// from a resource.
							if (!mOfficeInfo.isFromRes()) {
								ppwAddBoard = new PopupAddWhiteBoard(ActivityPpt_teacher.this, ActivityPpt_teacher.this, new WhiteBoardType[]{
										WhiteBoardType.blank,
										WhiteBoardType.image,
										WhiteBoardType.camera,
										WhiteBoardType.video,
										WhiteBoardType.courseware});
							} else {
								ppwAddBoard = new PopupAddWhiteBoard(ActivityPpt_teacher.this, ActivityPpt_teacher.this, new WhiteBoardType[]{
										WhiteBoardType.blank,
										WhiteBoardType.image,
										WhiteBoardType.camera,
										WhiteBoardType.video});
							}
							ppwAddBoard.showAtLocation(mActive, Gravity.NO_GRAVITY, 0, 0);
						} else if (v.getId() == mRotate.getId()) {// 右旋转
							mPaintView.rotateRight90();
						}
						// Restores the highlight on whichever drawing tool is active.
						if (isUseEraser) {
							mEraser.setSelected(View.VISIBLE);
						} else {
							mPen.setSelected(View.VISIBLE);
						}
					}
					
					if (v.getId() == mRecord.getId()) {
						recordClick();
					}
				}
			});
		}
		
		mPen.setFontSizeShow();
		mPen.setSelected(View.VISIBLE);
	}

	@Override
	public void loadingPage(String h5FilePath) {
		mIsDownloaded = true;
		mIsUpZipEd = true;
		// Opens the local package at the remembered slide, e.g. lastSlide 4 gives
		// "...?gotopage=4".
		mWebView.loadUrl(h5FilePath +"?gotopage="+lastSlide);
		hidePpwLoading();
	}

	@Override
	public void loadingH5Online(String webViewUrl) {
		mWebView.loadUrl(webViewUrl);
	}

	@Override
	public void upZipErr() {

	}

	@Override
	public void downloadErr() {

	}

	@Override
	public void downloading(int value) {

	}

	@Override
	public void downloadSuccess() {
	}

	@Override
	public void showZipLoading() {

	}

	@Override
	public void selectBoardType(WhiteBoardType type) {
		// Camera, image and video need the P2P link; without it a toast is shown and the outer
		// switch ends, while with it control falls through to the default branch. Blank and
		// courseware skip the check.
		switch (type) {
		case camera:
		case image:
		case video:
			if (!VocApplication.isConnectedP2P) {
				ToastUtil.showShort(this, "此功能需与电脑端在同一WIFI下使用");
				break;
			}

		default:
			switch (type) {
			case camera:
				GetPhotoBySys.openCameraSave(ActivityPpt_teacher.this);
				break;
			case image:
				GetPhotoBySys.openSysPhotoLibSelectSingle(ActivityPpt_teacher.this);
				break;
			case video:
				JumpManager.jump2RemoteVideo(this, true);
				break;
			case blank:
				JumpManager.jump2WhiteBoard(this, "", true);
				break;
			case courseware:
				JumpManager.jump2ChooseCourseware(this, mOfficeInfo.getCourseId());
				break;
			default:
				break;
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// GetPhotoBySys turns a camera or gallery result into a local path; a non-empty path opens
		// a whiteboard with that image.
		String localImageUrl = GetPhotoBySys.getImage(this, requestCode, resultCode, data);
		if (!StringUtils.isEmpty(localImageUrl)) {
			JumpManager.jump2WhiteBoard(this, localImageUrl, true);
		}
	}

	@Override
	public void saveAllPath(List<PaintPoints> paints) {
		// Stores the strokes under the slide showing now, so checkIsSwitchPpt can restore them
		// later.
		mAllPaintMap.put(mCurrentSlide, paints);
	}

	@Override
	public void onePaintEnd(PaintPoints paint) {
		// After a pen stroke the pen tool is shown as selected again; strokes are sent only while
		// linked to the computer.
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
	public void zoomEnd(float scale, float centerX, float centerY) {
		if (isRecording) {
			recordManager.scale(scale, centerX, centerY);
		}
		if (Socket_key.SOCKET_IS_LINK_COMPUTER) {
			SocketOrderManager.zoomImage(scale, centerX, centerY);
		}
	}
	
	@Override
	public void zoomIng(float scale, float centerX, float centerY) {
		mWebView.setZoom(scale, centerX, centerY);
	}

	private void initPenShow() {
		mPen.setSelected(View.VISIBLE);
		mEraser.setSelected(View.GONE);
		mEsc.setSelected(View.GONE);
		mActive.setSelected(View.GONE);
		mAddPhoto.setSelected(View.GONE);

		mPen.setFontIconColor(mCurrentPaintColor);
		mPen.setFontSizeText(mCurrentPaintWidth);
		mPaintView.setPaintColor(mCurrentPaintColor);
		mPaintView.setPaintWidth(mCurrentPaintWidth);
		isUseEraser = false;
	}

	@Override
	public float rotate(int place, float scale, float centerX, float centerY, boolean isSaving) {
		float ratio = 0;
		mWebView.setRotate(place, scale, centerX, centerY);
		if (isRecording && isSaving) {
			recordManager.rotate(place, scale, centerX, centerY);
		}
		SocketOrderManager.rotateImage(place, scale, centerX, centerY);
		if (contentWidth != 0) {
			ratio = contentHeight / contentWidth;
		} 
		return ratio;
	}
}
