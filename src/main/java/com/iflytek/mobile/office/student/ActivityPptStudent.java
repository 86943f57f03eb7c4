/*
 * Plays an H5 slide deck in a WebView and drives it through JavaScript calls made by
 * WebViewControl. The page answers through the "H5Listenner" interface. ManagerOffice gets the
 * deck's zip URL and the last page read, and calls back with a path to load. When the page
 * finishes loading, the activity polls the script until it reports loaded, then asks for the total
 * and current slide. Those replies update the page counter and, the first time only, jump to the
 * saved slide. Next and previous first ask for the current animation index, and the slide switch
 * happens in that reply. The current slide and animation index are saved to the course-ware
 * database on destroy.
 */
package com.iflytek.mobile.office.student;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.qr_codescan.ActivityController;
import com.iflytek.iclasssx.BeanSocketEvent;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.mobile.model.GlobalVariables_String;
import com.iflytek.mobile.office.teacher.ManagerOffice;
import com.iflytek.mobile.office.teacher.WebViewControl;
import com.iflytek.playvideo.R;
import com.iflytek.utils.dbutils.CourseWareDbUtil;
import com.iflytek.view.ImagePaintView;
import com.iflytek.view.MyWebView;
import com.iflytek.view.PopupSelectPage;

import de.greenrobot.event.EventBus;

import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class ActivityPptStudent extends Activity implements View.OnClickListener, ManagerOffice.IUpZipFileOpration, ImagePaintView.IPaintViewOperate{

    private ManagerOffice mManager;
    private MyWebView mWebView;

    private View mIvNext;
    private View mIvUp;
    private TextView mTvPercentage;
    private LinearLayout mLiImgBack;
    private ImagePaintView mPaintView;

    private TextView mTvTitle;
    private View mTitleLayout;
    private View cellDiscussion;
    private ViewGroup webviewBox;
    private CourseWareDbUtil courseWareUtil;

    private BeanOfficeInfo mOfficeInfo;

    /**
     * Created while the activity is built on the main thread, so its posts run there. The
     * JavaScript callbacks use it to touch views safely.
     */
    private Handler mHandlerSetPercent = new Handler();

    private boolean isFirst = true;
    /**
     * Refreshes the "current / total" counter after each reply from the page. On the first run
     * only, it jumps to the saved slide if that slide is from 2 up to the total. For example, with
     * lastSlide 5 and 20 slides it calls toPage(5) once. The later getCurrentSlide reply runs this
     * again with isFirst already false.
     */
    private Runnable mRunnableSetPercent = new Runnable() {
        @Override
        public void run() {
            mTvPercentage.setText(mCurrentSlide + " / " + mTotalSlides);
            if(isFirst && lastSlide > 1 && lastSlide <= mTotalSlides){
                toPage(lastSlide);
            }
            isFirst = false;
        }
    };

    //总页数
    private int mTotalSlides = 0;
    private int mCurrentSlide = 0;
    private int lastSlide = 0;
    //当前动画索引
    private int mCurrentAnimateIndex = 0;

    private Runnable mRunnableGetTotalSlides = new Runnable() {
        @Override
        public void run(){
            mWebViewControl.getTotalSlides();
            mWebViewControl.getCurrentSlide();
        }
    };

    /**
     * Part of the load poll: each setLoaded(false) reply posts this again, so the page is asked
     * every 100 ms or so until it reports loaded.
     */
    private Runnable mRunnableIsLoaded = new Runnable() {
        @Override
        public void run(){
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mWebViewControl.isLoaded();
        }
    };

    private Handler mHandlerPost = new Handler();
    /**
     * Runs after the page replies with the animation index. It steps in the direction saved by the
     * last button press, then asks for the current slide so the counter and saved position follow.
     */
    private Runnable mRunnableSwitchPpt = new Runnable() {
        @Override
        public void run() {
            if (mIsClickNext) {
                mWebViewControl.nextSlide();
            } else {
                mWebViewControl.prevSlide();
            }
            mWebViewControl.getCurrentSlide();
        }
    };

    private WebViewControl mWebViewControl;
    private boolean mIsClickNext = true;

    /**
     * The popup reports a 0-based page, while mCurrentSlide is 1-based. For example, with slide 3
     * shown, choosing 2 is ignored and choosing 4 goes to slide 5.
     */
    private PopupSelectPage.ISelectedPageCallback selectedPageCallback = new PopupSelectPage.ISelectedPageCallback() {
        @Override
        public void selectedPage(int page) {
            if(page < mTotalSlides && page != mCurrentSlide - 1){
                toPage(page + 1);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        courseWareUtil = new CourseWareDbUtil();
        ActivityController.addActivity(this);

        setContentView(R.layout.activity_student_ppt);

        // Order matters here: initView reads mOfficeInfo and creates mWebViewControl.
        // ManagerOffice is created only after the WebView exists, because its callbacks load into
        // it.
        getIntentInfo();
        initView();
        initPageConfigInfo();

        lastSlide = courseWareUtil.getStudyLastPage(Socket_key.getUserId(), Socket_key.courseId,
                mOfficeInfo.getCellId());
        // The saved slide is also handed to ManagerOffice; the jump itself happens in
        // mRunnableSetPercent once the slide total is known.
        mManager.init(mOfficeInfo.getH5ZipUrl(), lastSlide);

        BeanLibraryMsgInfo event = new BeanLibraryMsgInfo();
        event.setKey(GlobalVariables_String.KEY_MSG_UPDATE_STUDY_STATE_LOCAL);
        event.setResid(mOfficeInfo.getCellId());
        EventBus.getDefault().post(event);
    }



    @Override
    protected void onDestroy() {
        // Saved before the WebView is torn down, so the values reflect the last reply from the
        // page.
        courseWareUtil.updateCourseWareInfo(mCurrentSlide, mCurrentAnimateIndex, "", Socket_key.getUserId(),
                Socket_key.courseId, mOfficeInfo.getCellId());

        // The WebView is detached from its parent before it is destroyed. Errors during teardown
        // are swallowed so super.onDestroy still runs.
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

    private void getIntentInfo() {
        mOfficeInfo = (BeanOfficeInfo) getIntent().getSerializableExtra("jump2office");
    }

    private void initView() {
        webviewBox = (ViewGroup)findViewById(R.id.webview_box);
        mWebView = (MyWebView) findViewById(R.id.webview_ppt);
        mPaintView = (ImagePaintView) findViewById(R.id.paintView);
        mLiImgBack = (LinearLayout) findViewById(R.id.img_back);
        mTvPercentage = (TextView) findViewById(R.id.tv_percentage);
        mIvUp = findViewById(R.id.office_up);
        mIvNext = findViewById(R.id.office_next);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTitleLayout = findViewById(R.id.rl_docConsol);
        cellDiscussion = findViewById(R.id.imCellDiscussion);
        if(!mOfficeInfo.isShowDiscussion()){
            cellDiscussion.setVisibility(View.GONE);
        }
        mTvTitle.setText(mOfficeInfo.getTitle());
        mTvTitle.setOnClickListener(this);
        mLiImgBack.setOnClickListener(this);
        mTvPercentage.setOnClickListener(this);
        mIvNext.setOnClickListener(this);
        mIvUp.setOnClickListener(this);
        cellDiscussion.setOnClickListener(this);
        mPaintView.initSavePaintPathCallback(this);
        // The paint layer starts with drawing turned off; it is still used for the zoom and rotate
        // callbacks forwarded to the WebView below.
        mPaintView.setCanDraw(false);
        ViewTreeObserver vto = mPaintView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {//监听画板初始化
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the paint view is initialized only on the
                // first layout pass.
                mPaintView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //初始化画板
                mPaintView.initPaintView(0, 0, null, null, null, null);
            }
        });

        initWebView();
    }

    @SuppressLint("NewApi")
    private void initWebView(){
        WebSettings ws = mWebView.getSettings();
        ws.setBuiltInZoomControls(false);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setDefaultTextEncodingName("utf-8");
        // JavaScript must be on, both for WebViewControl's calls into the page and for the page's
        // calls back through the interface added below.
        ws.setJavaScriptEnabled(true);
        ws.setAllowFileAccess(true);
        ws.setLoadWithOverviewMode(true);
        ws.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        ws.setDatabaseEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setDomStorageEnabled(true);
        ws.setTextZoom(100);

        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        if (Build.VERSION.SDK_INT >= 16) {
            ws.setAllowFileAccessFromFileURLs(true);
            ws.setAllowUniversalAccessFromFileURLs(false);
        }

        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView.clearMatches();

        mWebView.setWebChromeClient(new WebChromeClient());
        // The page script reaches these Java methods through this exact global name.
        mWebView.addJavascriptInterface(new JavascriptInterface(), "H5Listenner");

        // Created before the WebViewClient is set, since onPageFinished uses it to start the load
        // poll.
        mWebViewControl = new WebViewControl(mWebView);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mWebViewControl.isLoaded();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(R.id.img_back == v.getId()) {
            onBackPressed();
        } else if (R.id.office_next == v.getId()) {
            mIsClickNext = true;
            // Only the direction is stored here; the actual slide change waits for the
            // getCurAnimateIndexJava reply.
            mWebViewControl.getCurAnimateIndex();
        } else if (R.id.office_up == v.getId()) {
            mIsClickNext = false;
            mWebViewControl.getCurAnimateIndex();
        } else if (R.id.tv_percentage == v.getId()) {
            // The page picker is offered only when the deck has more than one slide.
            if(mTotalSlides > 1){
                PopupSelectPage ppwSelectPage = new PopupSelectPage(this, mTotalSlides, mCurrentSlide, selectedPageCallback);
                ppwSelectPage.showAtLocation(v, Gravity.NO_GRAVITY, v.getLeft() - 20, mTitleLayout.getHeight());
            }
        } else if (R.id.imCellDiscussion == v.getId()) {
            BeanSocketEvent event = new BeanSocketEvent();
            event.setKey("res_jump2_celldiscussion");
            event.setActId(mOfficeInfo.getCellId());
            event.setName(mOfficeInfo.getTitle());
            EventBus.getDefault().post(event);
        }
    }

    private void toPage(int page){
        // Asking for the current slide right after the jump refreshes mCurrentSlide and the
        // counter through the JavaScript reply.
        mWebViewControl.toPage(page);
        mWebViewControl.getCurrentSlide();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void loadingH5Online(String h5FilePath) {
        mWebView.loadUrl(h5FilePath);
    }

    @Override
    public void upZipErr() {

    }

    @Override
    public void downloadErr() {

    }

    @Override
    public void downloading(int percent) {

    }

    @Override
    public void downloadSuccess() {

    }

    @Override
    public void showZipLoading() {
    }

    @Override
    public void loadingPage(String h5FilePath) {
        mWebView.loadUrl(h5FilePath);
    }

    @Override
    public void saveAllPath(List<ImagePaintView.PaintPoints> paths) {

    }

    @Override
    public void onePaintEnd(ImagePaintView.PaintPoints p) {

    }

    @Override
    public void zoomEnd(float scale, float x, float y) {

    }

    @Override
    public void zoomIng(float scale, float x, float y) {
        // Pinch zoom on the paint layer is mirrored onto the WebView content.
        mWebView.setZoom(scale, x, y);
    }

    @Override
    public float rotate(int angle, float scale, float x, float y, boolean isFull) {
        // The rotation is forwarded to the WebView, and 0 is always returned to the paint view.
        mWebView.setRotate(angle, scale, x, y);
        return 0;
    }

    /**
     * WebView calls these methods on its own background thread, not the main thread. Each one
     * therefore only stores values and posts a runnable to a main-thread handler.
     */
    public class JavascriptInterface {
        //获取总页数
        @android.webkit.JavascriptInterface
        public void getTotalSlides(int totalSlides) {
            mTotalSlides = totalSlides;
            mHandlerSetPercent.post(mRunnableSetPercent);
        }

        //获取当前页码和当前动画索引
        @android.webkit.JavascriptInterface
        public void getCurrentSlide(int currentSlide, int currentAnimateIndex) {
            // Both values are stored before the post, so the counter and the save on destroy see
            // the same slide.
            mCurrentAnimateIndex = currentAnimateIndex;
            mCurrentSlide = currentSlide;
            mHandlerSetPercent.post(mRunnableSetPercent);
        }

        /**
         * 获取当前翻页时页面动画索引
         * @param index
         */
        @android.webkit.JavascriptInterface
        public void getCurAnimateIndexJava(final int index) {
            mCurrentAnimateIndex = index;
            mHandlerPost.post(mRunnableSwitchPpt);
        }

        /**
         * Ppt是否已加载完毕
         * @param isLoaded
         */
        @android.webkit.JavascriptInterface
        public void setLoaded(boolean isLoaded) {
            // Not loaded yet restarts the poll; loaded moves on to asking for the slide count and
            // position.
            if (!isLoaded) {
                mHandlerPost.post(mRunnableIsLoaded);
            } else {
                mHandlerPost.post(mRunnableGetTotalSlides);
            }
        }
    }
}
