/*
 * Renders content that may hold HTML into a TextView and makes its images clickable. The
 * constructor appends a space after each img tag with a quoted src. initHtml sends content
 * containing any tag or entity through RichTextUtil with an HtmlHandler that reports back to
 * htmlLoadEnd, and sets plain text otherwise. getSpannable runs on the first parse and again in
 * htmlLoadEnd, laying a click span over every ImageSpan according to type. Student clicks share
 * the urls list, which each getSpannable call clears and refills in image order.
 */
package com.iflytek.voc_edu_cloud.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.iflytek.voc_edu_cloud.app.manager.JumpManager;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichText implements HtmlHandler.IHtmlHandlerOpration {

    private Context context;
    private TextView textView;
    private String content;
    //展示类型，4为配图（图片不可点击）
    private int type;
    /**
     * Matches any tag or an entity such as &nbsp;. Content with neither is shown as plain text.
     */
    private String tag = "<[^>]+>|&\\w+;";
    //学生端图片浏览用的图片地址
    private ArrayList<String> urls = new ArrayList<String>();

    public RichText(Context context, TextView textView, String content, int type) {
        // addImageSpace turns null into an empty string, so content is never null when initHtml
        // matches it.
        this.content = addImageSpace(content);
        this.context = context;
        this.textView = textView;
        this.type = type;
    }

    /**
     * 加载html
     */
    public void initHtml() {
        //有标签就显示，没标签不要超链接方法
        Pattern p = Pattern.compile(tag);
        Matcher m = p.matcher(content);
        if (m.find()) {
            // LinkMovementMethod is needed for the ClickableSpans added in getSpannable to receive
            // taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(getSpannable(RichTextUtil.getRichText(context,
                    content, new HtmlHandler(context, textView, content, this))));
        } else {
            textView.setText(content);
        }
    }

    /**
     * 给每一个图片后面加一个空格
     *
     * @param content
     * @return
     */
    private String addImageSpace(String content) {
        String tmp = "";
        if (content != null) {
            // Case-insensitive; $0 re-inserts the whole matched tag, so <img src='a.png'> becomes
            // the same tag followed by a space, while img tags without a quoted src are left as
            // they are.
            tmp = content.replaceAll("(?i)<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>", "$0 ");
        }
        return tmp;
    }

    /**
     * 返回spannableString
     *
     * @param tmp
     * @return
     */
    private SpannableString getSpannable(Spanned tmp) {
        // Cleared so student image indexes start at 0 on each pass; without it, the second pass
        // from htmlLoadEnd would append the same URLs again and shift the indexes.
        urls.clear();
        SpannableString sp = new SpannableString(tmp);
        // Type 1 opens the student image viewer; 0, 2 and 3 open the whiteboard with different
        // fromRes and toPc flags; 4 and any other value get no click span.
        if (type != 4) {
            //配图则不监听
            ImageSpan imageSpans[] = sp.getSpans(0, sp.length(), ImageSpan.class);
            if (imageSpans != null) {
                for (ImageSpan span : imageSpans) {
                    if (type == 1) {
                        // The click span covers exactly the image's range, so a tap on the picture
                        // triggers it.
                        sp.setSpan(new ImageClickStudent(span.getSource()), sp.getSpanStart(span),
                                sp.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        ImageClickTeacher click = null;
                        switch (type) {
                            case 0:
                                click = new ImageClickTeacher(span.getSource(), false, true);
                                break;
                            case 2:
                                click = new ImageClickTeacher(span.getSource(), false, false);
                                break;
                            case 3:
                                click = new ImageClickTeacher(span.getSource(), true, true);
                                break;
                        }
                        if (click != null) {
                            sp.setSpan(click, sp.getSpanStart(span), sp.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        }
        return sp;
    }

    /**
     * 当html解析完成
     *
     * @param textView
     * @param spanned
     */
    @Override
    public void htmlLoadEnd(TextView textView, Spanned spanned) {
        // Rebuilds the click spans over the spanned text the handler delivers, replacing what
        // initHtml set.
        textView.setText(getSpannable(spanned));
    }

    /**
     * 图片点击，跳转白板
     */
    private class ImageClickTeacher extends ClickableSpan {
        private String url;
        private boolean fromRes;
        private boolean toPc;

        /**
         * 构造器传递参数
         *
         * @param url
         */
        public ImageClickTeacher(String url, boolean fromRes, boolean toPc) {
            this.url = url;
            this.fromRes = fromRes;
            this.toPc = toPc;
        }

        @Override
        public void onClick(View widget) {
            // Uses the teacher JumpManager, not the imported one, with the flags chosen in
            // getSpannable.
            com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager.jump2whiteBoard(context, url, fromRes, toPc);
        }
    }

    private class ImageClickStudent extends ClickableSpan {

        private int index;

        /**
         * 构造器传递参数
         *
         * @param url
         */
        public ImageClickStudent(String url) {
            // Index is this image's position in the shared list, e.g. the third image gets index
            // 2.
            urls.add(url);
            index = urls.size() - 1;
        }

        @Override
        public void onClick(View widget) {
            // The list is read at click time, so it holds whatever the latest getSpannable pass
            // put in it.
            JumpManager.jump2ImagesView(context, index, urls, urls);
        }
    }

    /**
     * Builds a RichText and renders it at once.
     */
    public static void setHtmlText(Context mContext,TextView mTextView,String content, int type){
        RichText richText = new RichText(mContext,mTextView,content,type);
        richText.initHtml();
    }
}
