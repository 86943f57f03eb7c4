/*
 * Handler that renders HTML content into a TextView through RichTextUtil whenever it receives a
 * message, such as the one CustomImageGetter sends once an image download finishes. With a
 * callback the rendered text is passed to it; without one it is set on the view directly.
 */
package com.iflytek.voc_edu_cloud.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.widget.TextView;

public class HtmlHandler extends Handler {
	
    private Context context;

    private TextView textView;

    private String content;

    private IHtmlHandlerOpration iOpration;

    public HtmlHandler(Context context, TextView textView, String content, IHtmlHandlerOpration iOpration) {
        this.context = context;
        this.textView = textView;
        this.content = content;
        this.iOpration = iOpration;
    }
    
    /**
     * Leaves iOpration null, so messages set the text directly.
     */
    public HtmlHandler(Context context, TextView textView, String content) {
        this.context = context;
        this.textView = textView;
        this.content = content;
    }

    @Override
    public void handleMessage(Message msg) {
        if (iOpration == null) {
            textView.setText(RichTextUtil.getRichText(context, content, null));
        }else {
            iOpration.htmlLoadEnd(textView, RichTextUtil.getRichText(context, content, null));
        }
    }
    
    public interface IHtmlHandlerOpration {

        public void htmlLoadEnd(TextView textView, Spanned sp);
    }
}
