/*
 * Drives chart pages in a WebView that loads a bundled HTML asset and receives data as javascript:
 * URLs. initWebView creates the WebView and its holder, stores the holder in the static tempView,
 * and marks it loaded when the page finishes. Each chart call hands a script to initChart. A
 * background thread waits there for the loaded flag, then posts the script to mHandler, whose
 * execute runs it in the WebView.
 */
package com.iflytek.voc_edu_cloud.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iflytek.application.VocApplication;

/**
 * Description：图表控制类
 */
public class HtmlChartControl {

    /**
     * Message code mHandler uses to know the page is ready and msg.obj holds the script.
     */
    public static final int WEBVIEW_LOADED = 200;

    /**
     * Each call creates a new control and a new WebView, replacing the static tempView.
     */
    public static HtmlChartControl getInstance() {
        HtmlChartControl control = new HtmlChartControl();
        initWebView();
        return control;
    }

    private String data;//数据

    /**
     * 通过内部握持 保证当前实例指向当前webview
     */
    private static WebViewHolder tempView;
    private WebViewHolder viewHolder = tempView;

    private HtmlChartControl() {
    }

    /**
     * Reports the state of the WebView created most recently.
     */
    public static boolean isLoaded(){
        return tempView.isLoaded;
    }
    /**
     * 初始化WEBVIEW
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void initWebView() {
        // Uses the application context, so the WebView is not bound to any Activity.
        WebView webView = new WebView(VocApplication.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl("file:///android_asset/chart/index.html");
        final WebViewHolder holder = new WebViewHolder();
        holder.webView = webView;
        tempView = holder;

        // isLoaded is set only here, when the asset page finishes loading.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                holder.isLoaded = true;
            }
        });
    }

    /**
     * 等待WEBVIEW加载完成后通过Handler执行指令
     */
    private void initChart(final String data){
        // Polls every 50 ms off the main thread; the script goes to the WebView only through
        // mHandler, not from this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    if (viewHolder.isLoaded) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = WEBVIEW_LOADED;
                        msg.obj = data;
                        mHandler.sendMessage(msg);
                        break;
                    }
                    try {
                        Thread.sleep(50l);
                    } catch (InterruptedException e) {

                    }
                }
            }
        }).start();
    }

    /**
     * The Handler is bound to the Looper of the thread that constructs the control, and execute
     * runs on that thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case WEBVIEW_LOADED:
                    execute(msg.obj.toString());
                    break;
            }
        }
    };

    /**
     * 最终统一执行指令
     * 输出类型为 javascript:xxxxxxx();
     * @param data 传递过来的指令参数
     */
    private void execute(String data){
        // Loading a javascript: URL runs the script inside the already loaded chart page.
        viewHolder.webView.loadUrl(data);
    }

    /***
     * 签到
     */
    public void setSignChartData(String data){
        // data is inserted raw as the script argument, so it must already be a valid JavaScript
        // literal such as JSON.
        initChart("javascript:setSignChartData("+data+")");
    }
    /***
     * 提问
     */
    public void setQuestionChartData(String data){
        initChart("javascript:setQuestionChartData("+data+")");
    }
    /***
     * 测试
     */
    public void setExamChartData(String data){
        initChart("javascript:setExamChartData("+data+")");
    }

    /**
     * 个人分数统计表
     */
    public void setScoreStatisticsData(String data){
       initChart("javascript:setScoreStatisticsData("+data+")");
    }

    /***
     * 体验营获得的奖杯或经验值饼状图
     */
    public void setExpHonorData(String data,String type){
        // type is wrapped in single quotes as a JavaScript string, so it must not itself contain a
        // quote.
        initChart("javascript:setExpHonorData("+data+",'"+type+"')");
    }

    /**
     * 学习轨迹
     */
    public void setStatisticsData(String data){
        initChart("javascript:setStatisticsData("+data+")");
    }

    public WebView getWebView(){
        return viewHolder.webView;
    }

    public String getData() {
        return data;
    }

    /**
     * Only stored and returned; the chart methods take their data as parameters.
     */
    public void setData(String data) {
        this.data = data;
    }

}
