/*
 * Shows a full-screen scoring popup whose bottom panel slides in and holds a keypad of score
 * buttons built in code. The constructor stores the callback and the opaque record, inflates the
 * layout, builds the keypad into it with initScoreBtn, then hands the view to the window in
 * initView and starts the slide-in animation. A tap on a number cell sends its label and the
 * stored record to IBtnOnClickListener and closes the popup. The last cell and any tap on the root
 * layout only close it.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.vocation_edu_cloud.R;

public class PpwMarkScore extends PopupWindow implements View.OnClickListener {

    private View mView;
    private Context mContext;
    /**
     * Created once and shared by every number cell, so all of them report through the same
     * mIBtnOnClickListener and mBrinfo.
     */
    private ScoreOnClickListener scoreOnClickListener = new ScoreOnClickListener();
    private IBtnOnClickListener mIBtnOnClickListener;
    /**
     * Opaque record passed back untouched with each chosen score, so the caller can tell which
     * item is being marked.
     */
    private Object mBrinfo;

    public PpwMarkScore(Context context, Object mBrinfo, IBtnOnClickListener iBtnOnClickListener) {

        this.mIBtnOnClickListener = iBtnOnClickListener;
        this.mBrinfo = mBrinfo;

        mContext = context;
        // Must run before initScoreBtn, which looks up the keypad container inside mView; mContext
        // is set just above for the same reason.
        mView = View.inflate(context, R.layout.ppw_mark_score, null);
        RelativeLayout rl = (RelativeLayout) mView.findViewById(R.id.ppw_Li);
        rl.setOnClickListener(this);
        initScoreBtn();
        initView();

        LinearLayout li = (LinearLayout) mView.findViewById(R.id.ppw_li_mark);
        Animation show = AnimationUtils.loadAnimation(context, R.anim.ppw_select_photo_slide_bottom);
        // Keeps the panel at the animation's end position instead of snapping back when it
        // finishes.
        show.setFillAfter(true);
        li.startAnimation(show);
    }

    private void initView() {

        setContentView(mView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // The popup does not take focus, while touches outside it are still delivered as outside
        // touches.
        setFocusable(false);
        setOutsideTouchable(true);
    }

    private void initScoreBtn() {

        // Counts 1 to 12 across the twelve cells: row 1 gets 1-3, row 2 gets 4-6, row 3 gets 7-9
        // and row 4 gets 10, 11 and 12 before its last two cells are relabelled below.
        int cellNumber = 1;

        LinearLayout li = (LinearLayout) mView.findViewById(R.id.ppw_li_mark_score);
        ColorStateList textColor = mContext.getResources().getColorStateList(R.color.selector_mark_score_textview_color);

        // 4行3列的分数按钮，最后一行的第2、3个分别为 0 和 返回
        for (int i = 1; i <= 4; i++) {
            LinearLayout newLi = new LinearLayout(mContext);
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            newLi.setOrientation(LinearLayout.HORIZONTAL);

            for (int j = 1; j <= 3; j++) {
                TextView tv = new TextView(mContext);
                tv.setText(cellNumber++ + "");
                tv.setTextColor(Color.BLACK);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(16);
                // A base width of 100 plus weight 1 lets the three cells share the row's leftover
                // space evenly.
                LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(100, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                newLi.addView(tv, tvParams);

                // Adds a one-pixel vertical divider after the first and second cells only, so no
                // divider trails the row.
                if (j < 3) {
                    View v = new View(mContext);
                    LinearLayout.LayoutParams vParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
                    v.setBackgroundColor(Color.parseColor("#EFEFF5"));
                    newLi.addView(v, vParams);
                }

                // The colour state list replaces the plain black set above, letting the selector
                // change the text colour by state.
                tv.setTextColor(textColor);
                tv.setBackgroundResource(R.drawable.selector_mark_score_textview_bg);
                tv.setOnClickListener(scoreOnClickListener);

                // The cell counted as 11 is shown as 0, so the keypad offers 0 to 10; its click
                // still goes through scoreOnClickListener and reports "0".
                if (i == 4 && j == 2) {
                    tv.setText("0");
                }
                if (i == 4 && j == 3) {
                    tv.setText("返回");
                    tv.setTextSize(20);
                    // Replaces the shared score listener, so this cell closes the popup without
                    // reporting a score.
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            close();
                        }
                    });
                }
            }

            li.addView(newLi, parms);

            // Horizontal dividers go between rows only, giving three for four rows.
            if (i < 4) {
                View v = new View(mContext);
                LinearLayout.LayoutParams vParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                v.setBackgroundColor(Color.parseColor("#EFEFF5"));
                li.addView(v, vParams);
            }
        }
    }

    private class ScoreOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            // The cast holds because this listener is only set on the TextView cells built in
            // initScoreBtn.
            TextView textView = (TextView) view;
            mIBtnOnClickListener.onClickSetScore(textView.getText().toString(), mBrinfo);
            // Closing right after the callback allows one pick per popup.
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
