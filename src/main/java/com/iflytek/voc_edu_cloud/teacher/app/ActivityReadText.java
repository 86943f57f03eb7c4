/*
 * Shows rich text from the Intent in a WebView and reports the reader's scroll position through
 * SocketOrderManager about once per second. The text is wrapped in a content div, passed through
 * HtmlUtil.getHtmlAdd and loaded as HTML. When the page finishes, the loading view gives way to
 * the WebView and an injected script starts tracking scroll as a percentage. A background thread
 * then starts posting to a main-thread Handler, which asks the page to pass that percentage back
 * through the H5Listenner bridge. The existed flag, set in onCreate and cleared in onDestroy, ends
 * the thread's loop.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iflytek.elpmobile.view.loading.LoadingViewTxt;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.util.HtmlUtil;
import com.iflytek.vocation_edu_cloud.R;

@SuppressLint("SetJavaScriptEnabled")
public class ActivityReadText extends ActivityBase_Voc implements View.OnClickListener {

	private String mRichtxtContent;
	private LoadingViewTxt mLoadingView;
	private WebView mWebView;
	private DisplayMetrics dm = new DisplayMetrics();
	private int webViewHeight = 0;

	/**
	 * Loop condition for the polling thread. Once onDestroy clears it, the thread stops after its
	 * current one-second sleep.
	 */
	private boolean existed = false;

	/**
	 * Runs on the main thread, where WebView calls belong. Each message evaluates a script that
	 * passes the page's htmlPosition variable to the bridge.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			mWebView.loadUrl("javascript:H5Listenner.position(htmlPosition);");
		}
	};


	Thread thread = new Thread(new Runnable() {
		@Override
		public void run() {
			// Sends one message per second while the flag holds.
			while (existed) {
				handler.sendEmptyMessage(0);
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
				}
			}
		}
	});


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		existed = true;
		setContentView(R.layout.act_read_text);

		mRichtxtContent = getIntent().getStringExtra("zhijiaoyunjump2richttext");
		
		// word-break:break-all lets long unbroken strings wrap inside the page width.
		mRichtxtContent = "<div id='content' class = 'notice-content' style='word-break:break-all;'>" + mRichtxtContent + "</div>";
		
		initTopView();
		initView();
	}

	@Override
	protected void onDestroy() {
		existed = false;
		super.onDestroy();
	}

	@Override
	public void initTopView() {
		super.initTopView();
		
		mLiHeaderRight.setVisibility(View.GONE);
		
		mTvHeaderTitle.setText("文本");
		mLiHeaderLeft.setOnClickListener(this);
	}

	@SuppressLint("JavascriptInterface")
	@Override
	public void initView() {
		mLoadingView = (LoadingViewTxt) findViewById(R.id.richtext_loading);
		mWebView = (WebView) findViewById(R.id.wv_act_read_text);
		
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		mLoadingView.setVisibility(View.VISIBLE);
		mWebView.setVisibility(View.GONE);

		WebSettings mWebSettings = mWebView.getSettings();
		mWebSettings.setJavaScriptEnabled(false);
		mWebSettings.setSupportZoom(false);
		mWebSettings.setBuiltInZoomControls(false);
		mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWebSettings.setDefaultTextEncodingName("utf-8");
		// Script must be on for both the injected scroll tracker and the calls into the
		// H5Listenner bridge registered next.
		mWebSettings.setJavaScriptEnabled(true);
		mWebView.addJavascriptInterface(new JavascriptInterface(),
				"H5Listenner");

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				Animation anim = AnimationUtils.loadAnimation(ActivityReadText.this,
						R.anim.main_page_in);
				anim.setFillAfter(true);
				mWebView.startAnimation(anim);

				mLoadingView.setVisibility(View.GONE);
				mWebView.setVisibility(View.VISIBLE);
				
				// Example: scrollTop 500 with scrollHeight 2000 sets htmlPosition to 500*100/2000
				// = 25, meaning a quarter of the way down.
				mWebView.loadUrl("javascript:var htmlPosition = 0; window.onscroll = function(){htmlPosition = document.body.scrollTop*100/document.body.scrollHeight;}");
				// onPageFinished can fire more than once, and starting a Thread twice throws
				// IllegalThreadStateException, so only a thread still in the NEW state is started.
				if (thread.getState() == Thread.State.NEW) {
					thread.start(); // 定时向下位机发送页面上下移动的位置；
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Uri uri = Uri.parse(url);
				// 所有链接都交给系统默认的方式来处理。
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
				return true;

			}
		});
		mWebView.loadDataWithBaseURL(null, HtmlUtil.getHtmlAdd(mRichtxtContent),
				"text/html", "utf-8", null);
		
	}
	
	private class JavascriptInterface {
		/**
		 * This annotation exposes the method to page script on API 17 and later. The WebView calls
		 * it on a background thread, not the main thread.
		 */
		@android.webkit.JavascriptInterface
		public void position(float position) {
			SocketOrderManager.htmlPosition(position);
		}
	}

	@Override
	public void onBackPressed() {	
		// SocketOrderManager is told to close its resource before the default back handling
		// finishes the activity.
		SocketOrderManager.closeResource();
		
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.li_includeHeaderLeft:
				onBackPressed();
				break;
	
			default:
				break;
		}
	}
}
