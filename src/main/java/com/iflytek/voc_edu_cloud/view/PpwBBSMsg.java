/*
 * Small popup offering delete and, optionally, comment actions for a forum reply. The constructor
 * inflates and measures the layout first so initView can size the window from measured dimensions.
 * When comments are not allowed the comment item is hidden and the width shrinks to the delete
 * item plus 10 px. Tapping an item hands the reply, or its id, to IPpwBbsOpration and dismisses
 * the popup.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.iflytek.iclasssx.BeanReplyInfo;
import com.iflytek.vocation_edu_cloud.R;

public class PpwBBSMsg extends PopupWindow implements View.OnClickListener {

    private Context mContext;

    private IPpwBbsOpration mInterface;

    private BeanReplyInfo mReplyInfo;

    private int width;

    private boolean canComment = true;

    public interface IPpwBbsOpration {
        /**
         * Receives the id of the reply to delete.
         */
        void del(String id);

        void comment(BeanReplyInfo info);
    }


    public PpwBBSMsg(Context context, IPpwBbsOpration ppwBbsOpration, BeanReplyInfo replyInfo, boolean canComment) {
        super();
        this.mContext = context;
        this.mInterface = ppwBbsOpration;
        this.mReplyInfo = replyInfo;
        this.canComment = canComment;

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mView = mInflater.inflate(R.layout.ppw_bbs_msg, null);
        // Measuring with 0 specs (unspecified in both directions) gives the layout's natural size,
        // read later by the getMeasured calls.
        mView.measure(0, 0);

        setContentView(mView);

        initView();
    }

    private View mView;


    private void initView() {
        LinearLayout liDel = (LinearLayout) mView.findViewById(R.id.li_bbs_ppw_del);
        LinearLayout liComment = (LinearLayout) mView.findViewById(R.id.li_bbs_ppw_comment);

        // The whole layout's width is taken while both items are still visible; hiding the comment
        // item does not re-measure, so the narrower width is computed by hand below.
        width = mView.getMeasuredWidth();

        if (!canComment) {
            liComment.setVisibility(View.GONE);
            width = liDel.getMeasuredWidth() + 10;
        } else {
            liComment.setVisibility(View.VISIBLE);
        }

        liDel.setOnClickListener(this);
        liComment.setOnClickListener(this);

        setWidth(width);

        setHeight(mView.getMeasuredHeight());

        setOutsideTouchable(true);
        setFocusable(true);

        // A transparent background, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));

        Animation in = AnimationUtils.loadAnimation(mContext, R.anim.ppw_bbs_msg_slide_right);
        in.setFillAfter(true);
        mView.startAnimation(in);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.li_bbs_ppw_del:
                // Only the reply's id is passed for deletion, whereas comment below receives the
                // whole reply.
                mInterface.del(mReplyInfo.getId());
                this.dismiss();
                break;
            case R.id.li_bbs_ppw_comment:
                mInterface.comment(mReplyInfo);
                this.dismiss();
                break;
        }
    }


}
