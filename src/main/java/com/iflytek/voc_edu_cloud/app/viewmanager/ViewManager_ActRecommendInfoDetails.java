/*
 * Shows the details of one recommended item and handles its like, join-course and share actions.
 * Building the object binds the views and switches to the loading state, and that state sends the
 * detail request through the manager. The manager reports back through the IFoundRecommendDetails
 * callbacks: success fills the header, web content, like count and cover, then marks the page
 * loaded, while failure closes the activity. The click handler checks the shared isLoaded and
 * isClickLike flags before it acts, and a successful like updates the count in place and posts a
 * refresh event.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.view.loading.LoadingView_IclassX;
import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.manager.Manager_ActRecommendInfoDetails;
import com.iflytek.voc_edu_cloud.bean.BeanFoundRecommendInfo;
import com.iflytek.voc_edu_cloud.bean.BeanRecommendInfoDetails;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.interfaces.IFoundRecommendDetails;
import com.iflytek.voc_edu_cloud.status.PageSwitchType;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.util.OpenShareUtils;
import com.iflytek.voc_edu_cloud.view.NoInternet;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

public class ViewManager_ActRecommendInfoDetails extends BaseViewManager implements
        IFoundRecommendDetails,
        NoInternet.IReload, View.OnClickListener {

    private NoInternet mNoInternet;

    private LoadingView_IclassX mLoadingView;

    private Manager_ActRecommendInfoDetails mManager;

    private ImageView mImgConverUrl;

    private WebView mWbContent;

    private LinearLayout mLiClickLike;

    private ImageView mImgLike;

    private TextView mTvLikeCount;

    private LinearLayout mLiJoinCourse;

    private LinearLayout mLiHeaderRight;

    /**
     * The item passed in by the caller; only its id is used here, for the detail and like
     * requests.
     */
    private BeanFoundRecommendInfo info;

    private TextView mTvHeaderTitle;

    /**
     * True once the user has liked the item, whether the server reported it or a like just
     * succeeded; it blocks a second like request.
     */
    private boolean isClickLike = false;

    /**
     * Detail data from the last successful response; it stays null until then.
     */
    private BeanRecommendInfoDetails brid;

    private boolean isLoaded = false;

    /**
     * Prefix wrapped around the HTML content from the server. Its script sets the root font size
     * to 100 * width / 750 px and caps width at 750 * dpr, so a 375-wide screen with dpr 1 gets
     * 50px.
     */
    private String htmlhead = "<html><head><meta charset=\"utf-8\" ><meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" /><meta name=\"apple-mobile-web-app-status-bar-style\" content=\"black\" ><style type=\"text/css\" >.course_info_wrap > .course_cont > p img { max-width: 7rem; height: auto; }</style></meta></meta></head><script>window.onload = (function (doc, win) {var docEl = doc.documentElement,isIOS = navigator.userAgent.match(/\\(i[^;]+;( U;)? CPU.+Mac OS X/),dpr = isIOS? Math.min(win.devicePixelRatio, 3) : 1,dpr = window.top === window.self? dpr : 1, //\u88abiframe\u5f15\u7528\u65f6\uff0c\u7981\u6b62\u7f29\u653e resizeEvt = 'orientationchange' in window ? 'orientationchange' : 'resize';docEl.dataset.dpr = dpr;var recalc = function () {var width = docEl.clientWidth;if (width / dpr > 750) {width = 750 * dpr;}docEl.dataset.width = width;docEl.dataset.percent = 100 * (width / 750);docEl.style.fontSize = 100 * (width / 750) + 'px'; };recalc() if (!doc.addEventListener) return;win.addEventListener(resizeEvt, recalc, false);})(document, window);</script><body>";

    /**
     * Closes the document opened by htmlhead; the two are joined around the content in
     * getRecommendDetailsSucess.
     */
    private String htmlend = "</body></html>";


    /**
     * mContext and info must be assigned before initView, because initView starts the request with
     * info.getId().
     */
    public ViewManager_ActRecommendInfoDetails(Context context, BeanFoundRecommendInfo brri,
                                               TextView tvTitle) {

        mContext = context;
        info = brri;
        mTvHeaderTitle = tvTitle;
        initView();
    }

    @Override
    public void reload() {
        // Called from the no-internet view. It sends the request again but does not itself show
        // the loading view or hide the no-internet view; the result callback changes the visible
        // state.
        mManager.request(info.getId());
    }

    /**
     * 初始化View
     */
    private void initView() {

        mNoInternet = (NoInternet) actFindViewByID(R.id.noInternet_act_tab_main_found);
        mLoadingView = (LoadingView_IclassX) actFindViewByID(R.id.loading_act_tab_main_found);

        mNoInternet.registerInterface(this);

        mImgConverUrl = (ImageView) actFindViewByID(R.id.img_coverUrl);
        mWbContent = (WebView) actFindViewByID(R.id.wb_content);
        mLiClickLike = (LinearLayout) actFindViewByID(R.id.ll_bar_recommend_like);
        mImgLike = (ImageView) actFindViewByID(R.id.img_like);
        mTvLikeCount = actFindTextViewById(R.id.tv_likecount);
        mLiJoinCourse = (LinearLayout) actFindViewByID(R.id.ll_discuss_recommend_joinCourse);
        mLiHeaderRight = (LinearLayout) actFindViewByID(R.id.li_includeHeaderRight);

        mLiClickLike.setOnClickListener(this);
        mLiJoinCourse.setOnClickListener(this);
        mLiHeaderRight.setOnClickListener(this);
        //加载数据
        mManager = new Manager_ActRecommendInfoDetails(mContext, this);
        // Must run after mManager is created, since the loading case calls mManager.request.
        setCurrentPageSwitch(PageSwitchType.loading);
    }

    public void setCurrentPageSwitch(PageSwitchType pageType) {
        // Both overlays are hidden first, so each case only has to show the one it needs.
        mLoadingView.setVisibility(View.GONE);
        mNoInternet.setVisibility(View.GONE);

        switch (pageType) {
            case normalShow:
                // onClick relies on isLoaded being true only after brid has been set. getRecommendDetailsSucess
                // assigns brid before switching to normalShow, so keep that order.
                isLoaded = true;
                mLoadingView.setVisibility(View.GONE);
                mNoInternet.setVisibility(View.GONE);
                break;
            // isLoaded is not reset here, so a page that has already loaded keeps its buttons
            // enabled.
            case notInternet:
                mNoInternet.setVisibility(View.VISIBLE);
                break;
            case loading:
                mManager.request(info.getId());
                mLoadingView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void getFail(String msg) {
        // Casts mContext to Activity and finishes it, so the page closes on any load failure.
        ToastUtil.showLong(mContext, msg);
        ((Activity) mContext).finish();
    }


    @Override
    public void getRecommendDetailsSucess(BeanRecommendInfoDetails br) {

        brid = br;
        mTvHeaderTitle.setText(br.getTitle());
        WebSettings webSettings = mWbContent.getSettings();
        // webview内容自适应html宽度
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // A null base URL means the content has no page address to resolve relative links against.
        mWbContent.loadDataWithBaseURL(null, htmlhead + br.getContent()+htmlend, "text/html", "utf-8", null);

        mTvLikeCount.setText(br.getLikeCount());

        VocImageLoader.getInstance().displayImage(br.getCoverUrl(), mImgConverUrl, MyDisplayImageOptions.getCourseImageOption(), null, null);

        // The join-course bar is only ever made visible here and never hidden, so it stays as the
        // layout set it unless type is 1.
        if (br.getType() == 1) {
            mLiJoinCourse.setVisibility(View.VISIBLE);
        }

        // When the item is not liked, isClickLike keeps its current value rather than being set to
        // false.
        if (br.isLike()) {
            mTvLikeCount.setTextColor(mContext.getResources().getColor(com.iflytek.playvideo.R.color.mainColor));
            mImgLike.setImageDrawable(mContext.getResources().getDrawable(R.drawable.smile_bottom_bg));
            isClickLike = br.isLike();
        }
        setCurrentPageSwitch(PageSwitchType.normalShow);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bar_recommend_like:
                if (isLoaded) {
                    // A like request is sent at most once per successful like, because
                    // clickLikeSucess sets isClickLike.
                    if (!isClickLike) {
                        mManager.requestClickLike(info.getId());
                    } else {
                        ToastUtil.showShort(mContext, "您已经点过赞了");
                    }

                } else {
                    ToastUtil.showShort(mContext, "请等待页面加载完成");
                }

                break;
            case R.id.ll_discuss_recommend_joinCourse:
                if (isLoaded) {
                    // This local info shadows the field of the same name; it carries only the
                    // course id and cover from brid.
                    BeanCourseInfo info = new BeanCourseInfo();
                    info.setCourseId(brid.getCourseId());
                    info.setCourseCover(brid.getCoverUrl());
                    JumpManager.jump2FoundDetailPage(mContext, info);
                } else {
                    ToastUtil.showShort(mContext, "请等待页面加载完成");
                }

                break;
            case R.id.li_includeHeaderRight:
                if (isLoaded) {
                    // brid is non-null here because isLoaded is only set after brid has been
                    // assigned.
                    OpenShareUtils.showFindShare(mContext, brid, "");
                } else {
                    ToastUtil.showShort(mContext, "请等待页面加载完成");
                }
                break;
        }

    }


    @Override
    public void clickLikeSucess() {
        // Reads the shown count and adds one, so "12" becomes "13". The text must be a plain
        // integer or Integer.valueOf throws NumberFormatException.
        int likeCount = Integer.valueOf(mTvLikeCount.getText().toString()) + 1;

        mTvLikeCount.setText(likeCount + "");

        mTvLikeCount.setTextColor(mContext.getResources().getColor(com.iflytek.playvideo.R.color.mainColor));
        mImgLike.setImageDrawable(mContext.getResources().getDrawable(R.drawable.smile_bottom_bg));
        ToastUtil.showShort(mContext, "点赞成功");
        isClickLike = true;
        MessageEvent msg = new MessageEvent();
        // Subscribers to this key on the EventBus can refresh the find page so it shows the new
        // like state.
        msg.setKey("key_refesh_find_page");

        EventBus.getDefault().post(msg);

    }

    @Override
    public void clickLikeFail() {
        // isClickLike stays false, so the user can tap like again to retry.
        ToastUtil.showShort(mContext, "点赞失败");
    }

}
