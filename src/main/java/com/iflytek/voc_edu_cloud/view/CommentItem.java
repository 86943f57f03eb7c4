/*
 * Renders a vertical list of discussion comments, one inflated row per comment inside this layout.
 * initData appends plain-text rows and marks the view as having data, while notifySetDataChanged
 * clears all rows and rebuilds them as HTML-styled text with the author name in green and a
 * formatted time. In comment-detail mode the user's own comments get a clickable delete label, and
 * a tap on it is passed to the ICommentDel set through setComentInterface.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.iclasssx.BeanCommentInfo;
import com.iflytek.voc_edu_cloud.util.DateTimeFormatUtil;
import com.iflytek.vocation_edu_cloud.R;

import java.util.List;

public class CommentItem extends LinearLayout{
    private Context mContext;
    private boolean hasData = false;
    private ICommentDel interfaces;
    public CommentItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public interface  ICommentDel{
        public void commentDel(String comentId);
    }

    public void setComentInterface(ICommentDel interfaces){
        this.interfaces = interfaces;
    }

    /**
     * Appends without clearing existing rows, so calling it twice shows the comments twice; the
     * time is shown raw here, unlike the formatted time in notifySetDataChanged.
     */
    public void initData( List<BeanCommentInfo> list){
        hasData = true;
        for(BeanCommentInfo commentInfo:list){
            View commentView = LayoutInflater.from(mContext).inflate(R.layout.item_discuss_comment,null);
            TextView  tv =(TextView)commentView.findViewById(R.id.tvComment);
            tv.setText(commentInfo.getUserName() + "  " + commentInfo.getContent() + "  " + commentInfo.getTime());
            addView(commentView);
        }
    }

    /**
     * Only initData sets this flag; notifySetDataChanged leaves it unchanged.
     */
    public boolean hasData(){
        return hasData;
    }

    public void notifySetDataChanged( List<BeanCommentInfo> list, boolean  isCommentDetail){
        removeAllViews();
        for(BeanCommentInfo commentInfo:list){
            View commentView = LayoutInflater.from(mContext).inflate(R.layout.item_discuss_comment,null);
            TextView  tv =(TextView)commentView.findViewById(R.id.tvComment);

            // The user name and content go into the markup as they are. The &#12288; entities are
            // full-width spaces that set the time apart.
            String result = "<font color=\"#3BBD9E\">"+commentInfo.getUserName() +"&nbsp;:</font>&#32;"
                    + commentInfo.getContent() + "&#12288;&#12288;" +  DateTimeFormatUtil.showDateTime(commentInfo.getTime());

            // The delete link appears only when the comment is the user's and the caller is in
            // detail mode; setting LinkMovementMethod is what lets the span receive taps.
            if(commentInfo.isMeComment() && isCommentDetail){
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                Spanned  spanned = Html.fromHtml(result + "&#12288;" + "删除 ");
                SpannableString sp = new SpannableString(spanned);
                // The span covers the two characters before the final one of the parsed text,
                // which is where the two-character delete word sits ahead of its trailing space.
                sp.setSpan(new CustomClickabSpan(commentInfo.getId()), spanned.length() - 3, spanned.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(sp);
            }else{
                tv.setText(Html.fromHtml(result));
            }


            addView(commentView);
        }
    }
    class CustomClickabSpan extends ClickableSpan{
        String commentId;

        CustomClickabSpan(String commentId){
            this.commentId = commentId;
        }

        /**
         * interfaces is used directly, so setComentInterface must have been called before a delete
         * link can be tapped.
         */
        @Override
        public void onClick(View widget) {
            interfaces.commentDel(commentId);
        }

        /**
         * Draws the delete word in the same green as the author name and without the default link
         * underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {           //美化        删除
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#3BBD9E"));
            ds.setUnderlineText(false);
        }
    }
}
