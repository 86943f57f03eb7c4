package com.iflytek.iclasssx;

import android.text.SpannableString;
import java.util.List;

/**
 * Text whose image tags were replaced, with the urls of those images.
 */
public class BeanReplaceImageInfo {

    private android.text.SpannableString spannable;
    private List<String> urls;

    public android.text.SpannableString getSpannable() {
        return spannable;
    }

    public void setSpannable(android.text.SpannableString spannable) {
        this.spannable = spannable;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
