/*
 * Package-private pair of a WebView and a flag, false at first, that records whether it has
 * loaded.
 */
package com.iflytek.voc_edu_cloud.util;

import android.webkit.WebView;

class WebViewHolder {
    public WebView webView;
    public boolean isLoaded = false;
}
