/*
 * Shows the score-keypad layout full-screen with its bottom panel sliding in, and closes when the
 * root layout is tapped. The constructor stores the callback and opaque record, installs the view
 * in initView and then starts the animation. ScoreOnClickListener, when set on a TextView, reports
 * that view's text with mBrinfo through IBtnOnClickListener and then closes.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.vocation_edu_cloud.R;

public class PpwSelectDate extends PopupWindow implements View.OnClickListener {

    private View mView;
    private Context mContext;
    private ScoreOnClickListener scoreOnClickListener = new ScoreOnClickListener();
    private IBtnOnClickListener mIBtnOnClickListener;
    /**
     * Opaque record returned untouched with each reported value.
     */
    private Object mBrinfo;

    public PpwSelectDate(Context context, Object mBrinfo, IBtnOnClickListener iBtnOnClickListener) {

        this.mIBtnOnClickListener = iBtnOnClickListener;
        this.mBrinfo = mBrinfo;

        mContext = context;
        mView = View.inflate(context, R.layout.ppw_mark_score, null);
        RelativeLayout rl = (RelativeLayout) mView.findViewById(R.id.ppw_Li);
        rl.setOnClickListener(this);
        initView();

        LinearLayout li = (LinearLayout) mView.findViewById(R.id.ppw_li_mark);
        Animation show = AnimationUtils.loadAnimation(context, R.anim.ppw_select_photo_slide_bottom);
        show.setFillAfter(true);
        // Keeps the panel at its final animated position instead of snapping back.
        li.startAnimation(show);
    }

    private void initView() {

        setContentView(mView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // Not focusable, while outside touches still reach the window.
        setFocusable(false);
        setOutsideTouchable(true);
    }

    private class ScoreOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            // Assumes the clicked view is a TextView.
            TextView textView = (TextView) view;
            mIBtnOnClickListener.onClickSetScore(textView.getText().toString(), mBrinfo);
            close();
        }
    }

    public void close() {

        dismiss();
    }

    @Override
    public void onClick(View view) {

        // 点击空白处 关闭
        close();
    }

    public interface IBtnOnClickListener {

        public void onClickSetScore(String score, Object brinfo);
    }
}
