/*
 * Drives a slideshow page inside a WebView by building javascript: URLs and passing them to
 * loadUrl. The query methods (slide count, size, load state, current slide and animation index)
 * run script that calls window.H5Listenner in the page. Their answers therefore arrive later
 * through that object, not as return values. Navigation and font loading go through executeJs,
 * which passes on only strings that start with the javascript: scheme.
 */
package com.iflytek.mobile.office.teacher;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class WebViewControl {
    private final static String JS = "javascript:";
    /**
     * Prefix for script that calls methods on the page's window.H5Listenner object. It begins with
     * JS, so strings built from it pass the executeJs check.
     */
    private final static String JAVA_INTERFACE = JS + "window.H5Listenner.";

    private WebView mWebView;

    public WebViewControl(WebView webView) {
        mWebView = webView;
    }

    /**
     * The annotation lets page script call this method when the object is exposed to the WebView.
     * Null, or any string without the javascript: prefix, is dropped without notice, so only
     * script is loaded here and never a page URL.
     */
    @JavascriptInterface
    public void executeJs(String funcion) {
        if (funcion == null || !funcion.startsWith(JS)) {
            return;
        }
        mWebView.loadUrl(funcion);
    }


    public void getTotalSlides() {
        mWebView.loadUrl(JAVA_INTERFACE + "getTotalSlides(presSettings.TotalSlides)");
    }

    public void getWidthAndHeight() {
        mWebView.loadUrl(JS +
                "(function() {" +
                "window.H5Listenner.getWidthAndHeight(presSettings.Width, presSettings.Height);" +
                "})();");
    }

    public void isLoaded() {
        mWebView.loadUrl(JAVA_INTERFACE + "setLoaded(isLoad)");
    }

    /**
     * 执行动画方法
     *
     * @param pageIndex 跳转到的页面的索引
     * @param animIndex 跳转到的动画的索引
     */
    public void jump2Anim(int pageIndex, int animIndex) {
        // For page 2 and animation 3 this builds javascript:jump2Anima(2,3); both indices go to
        // the page function unchanged.
        executeJs(JS + "jump2Anima(" + pageIndex + "," + animIndex + ")");
    }

    /**
     * @param pageIndex 跳转到的页面的索引
     */
    public void toPage(int pageIndex) {
        // 先重置当前页，再跳转到目标页
        executeJs(JS + "var index = presSettings.CurrentSlide;"
                + "if(Presentation.resetSlide) {"
                + "\tPresentation.resetSlide(index)"
                + "} else {"
                + "\tfinishAnima();"
                + "\tjump2Anima(index, 0);"
                + "}");
        // Unlike jump2Anim, this call passes only the page index, with no animation index.
        executeJs(JS + "jump2Anima(" + pageIndex + ")");
    }

    public void getCurrentSlide() {
        // Reports the current slide and that slide's animation index together in one callback.
        mWebView.loadUrl(JAVA_INTERFACE + "getCurrentSlide(presSettings.CurrentSlide,getCurAnimateIndex(presSettings.CurrentSlide))");
    }

    public void getCurAnimateIndex() {
        executeJs(JAVA_INTERFACE + "getCurAnimateIndexJava(getCurAnimateIndex(presSettings.CurrentSlide))");
    }

    public void gotoSlide(int slideIndex) {
        executeJs(JS + "Presentation.GotoSlide(" + slideIndex + ")");
    }

    public void nextSlide() {
        executeJs(JS + "nextSlide();");
    }

    public void prevSlide() {
        executeJs(JS + "prevSlide()");
    }

    public void loadPlayJs() {
        final String loadPlayFontJs = "(function() {" +
                "\tvar n = document.createElement(\"style\");" +
                "\tvar r = document.createElement(\"div\");" +
                "\tn.setAttribute(\"type\", \"text/css\");" +
                "\tn.setAttribute(\"id\", \"DopFontFamily\");" +
                "\tvar prePath = \"../../../fonts/\";" +
                "\tvar names = [\"隶书\", \"华文隶书\", \"宋体\", \"新宋体\", \"华文宋体\", \"楷体\", \"楷体_GB2312\", \"华文楷体\", \"Calibri\", \"Monotype Corsiva\", \"Gill Sans MT\", \"Comic Sans MS\", \"Berlin Sans FB\", \"微软雅黑\", \"方正兰亭超细黑简体\", \"华文云彩\", \"华文行楷\", \"华文琥珀\", \"华文隶书\", \"华文新魏\", \"幼圆\", \"Arial\"];" +
                "\tvar srcs = [\"lishu.woff\", \"lishu.woff\", \"simsun.woff\", \"simsun.woff\", \"simsun.woff\", \"simkai.woff\", \"simkai.woff\", \"simkai.woff\", \"calibri.woff\", \"MTCORSVA.woff\", \"GIL.woff\", \"comic.woff\", \"BRLNSR.woff\", \"wryh.woff\", \"FZLTCXHJW.woff\", \"STCAIYUN.woff\", \"STXINGKA.woff\", \"STHUPO.woff\", \"STLITI.woff\", \"STXINWEI.woff\", \"SIMYOU.woff\", \"arial.woff\"];" +
                "\tfor(var s = 0; s < names.length; s++) {" +
                "\t\tn.innerHTML = n.innerHTML + '@font-face{font-family: \"' + names[s] + '\";src:local(\"' + srcs[s] + '\"),url(\"' + prePath + srcs[s] + '\");}';" +
                "\t}" +
                "\tvar u = document.getElementsByTagName(\"head\")[0];" +
                "\tu.appendChild(n);" +
                "})()";
        // The script appends a style element of @font-face rules. Each rule pairs a font name with
        // the file at the same array position, tried first as a local font and then under
        // ../../../fonts/. The two arrays must therefore keep the same length and order.
        executeJs(JS + loadPlayFontJs);
    }

}
