/*
 * Displays rich text passed in the intent inside a WebView, together with the resource id it
 * belongs to. The text is wrapped in a div, passed through HtmlUtil.getHtmlAdd, and loaded as
 * UTF-8 HTML. A loading view covers the WebView until the page finishes. Then the WebView fades in
 * and the study status for that resource id is reported through Manager_FrgCoursewareClick. Tapped
 * links open in an external app rather than inside the view.
 */
package com.iflytek.voc_edu_cloud.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iflytek.elpmobile.view.loading.LoadingViewTxt;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.manager.Manager_FrgCoursewareClick;
import com.iflytek.voc_edu_cloud.bean.BeanResource;
import com.iflytek.voc_edu_cloud.util.HtmlUtil;
import com.iflytek.vocation_edu_cloud.R;

public class ActivityReadText extends ActivityBase_Voc implements View.OnClickListener {
    private LoadingViewTxt mLoadingView;
    private String mRichtxtContent;
    private BeanResource mResInfo;
    private String mResid;
    private Manager_FrgCoursewareClick mUpdateStudyStateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_read_text);

        mRichtxtContent = getIntent().getStringExtra("zhijiaoyunjump2richttext");
        mResid = getIntent().getStringExtra("zhijiaoyunjump2richttextresid");
        // word-break:break-all lets long unbroken strings wrap instead of widening the
        // single-column layout.
        String body = "<div id='content' class = 'notice-content' style='word-break:break-all;'>";
        mRichtxtContent = body + mRichtxtContent + "</div>";
        initTopView();
        initView();
    }

    @Override
    public void initTopView() {
        super.initTopView();
        mLiHeaderRight.setVisibility(View.GONE);
        mTvHeaderTitle.setText("文本");
        mLiHeaderLeft.setOnClickListener(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        // A resource bean carrying only the id, which is all the study-status update is given.
        mResInfo = new BeanResource();
        mResInfo.setId(mResid);
        mLoadingView = (LoadingViewTxt) findViewById(R.id.richtext_loading);
        final WebView mWebView = (WebView) findViewById(R.id.wv_act_read_text);
        // The WebView stays hidden while loading, and only the loading view shows.
        mLoadingView.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
        WebSettings mWebSettings = mWebView.getSettings();

        mWebSettings.setSupportZoom(false);
        mWebSettings.setBuiltInZoomControls(false);

        // Single-column layout reflows content to the screen width, which matters because zoom is
        // turned off above.
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 流式布局并只有一列
        mWebSettings.setDefaultTextEncodingName("utf-8");

        // JavaScript is enabled so scripts in the wrapped HTML can run.
        mWebSettings.setJavaScriptEnabled(true);// 启用js

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Animation mainPageInAnim = AnimationUtils.loadAnimation(ActivityReadText.this,
                        R.anim.main_page_in);
                mainPageInAnim.setFillAfter(true);
                mWebView.startAnimation(mainPageInAnim);
                mLoadingView.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                mUpdateStudyStateManager = new Manager_FrgCoursewareClick(mResid);
                mUpdateStudyStateManager.updateStudyStatus(mResInfo);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            }
        });
        // There is no base URL, so the content is treated as standalone HTML in UTF-8.
        mWebView.loadDataWithBaseURL(null, HtmlUtil.getHtmlAdd(mRichtxtContent), "text/html", "utf-8", null);
    }

    @Override
    public void onClick(View v) {
        // Only the header back button is wired to this listener.
        switch (v.getId()) {
            case R.id.li_includeHeaderLeft:
                onBackPressed();
                break;
        }
    }

}
