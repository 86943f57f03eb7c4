/*
 * Parses HTML into a Spanned, and supplies a CustomImageGetter built with the given handler only
 * when the text contains an img tag.
 */
package com.iflytek.voc_edu_cloud.util;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;

public class RichTextUtil {
    public static Spanned getRichText(Context cxt, String html,
                                      Handler mHandler) {
        CustomImageGetter imgGetter = new CustomImageGetter(cxt, mHandler);
        Spanned spanned = null;
        // The check is case-sensitive, so "<IMG" is parsed with no image getter; null becomes an
        // empty string.
        if (html != null && html.contains("<img"))
            spanned = Html.fromHtml(html, imgGetter, null);
        else {
            if (html == null)
                html = "";
            spanned = Html.fromHtml(html, null, null);
        }
        return spanned;
    }
}
