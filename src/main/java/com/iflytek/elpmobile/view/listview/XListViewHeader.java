/*
 * Draws the pull-to-refresh header. Its visible height is the layout height of an inner container,
 * which starts at 0 and is set by XListView as the user pulls. setState switches between an arrow
 * and a progress bar and changes the hint, and moving between normal and ready turns the arrow
 * with a 180 ms rotation. setTime shows a time text supplied by the caller.
 */
package com.iflytek.elpmobile.view.listview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.framework_high_edu.R;

/**
 * XListView 的下拉刷新头部。可见高度随手指下拉变化，状态决定箭头、进度条和提示文字。
 */
public class XListViewHeader extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    private static final int ROTATE_ANIM_DURATION = 180;

    private LinearLayout mContainer;
    private RelativeLayout mContent;
    private ImageView mArrowImageView;
    private ProgressBar mProgressBar;
    private TextView mHintTextView;
    private TextView mTimeTextView;
    /**
     * Last state applied. setState compares against it to skip repeats and to know whether to
     * rotate the arrow back down.
     */
    private int mState = STATE_NORMAL;

    private Animation mRotateUpAnim;
    private Animation mRotateDownAnim;

    public XListViewHeader(Context context) {
        super(context);
        // 初始可见高度为 0，下拉时再撑开
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 0);
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        addView(mContainer, lp);
        // Keeps the container aligned to the bottom of the header.
        setGravity(Gravity.BOTTOM);

        mContent = (RelativeLayout) mContainer.findViewById(R.id.xlistview_header_content);
        mArrowImageView = (ImageView) mContainer.findViewById(R.id.xlistview_header_arrow);
        mHintTextView = (TextView) mContainer.findViewById(R.id.xlistview_header_hint_textview);
        mTimeTextView = (TextView) mContainer.findViewById(R.id.xlistview_header_time);
        mProgressBar = (ProgressBar) mContainer.findViewById(R.id.xlistview_header_progressbar);

        // Rotates about the arrow's centre. fillAfter holds it at -180 degrees once finished, so
        // the arrow stays flipped while ready.
        mRotateUpAnim = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateUpAnim.setFillAfter(true);
        // The reverse turn, used only when leaving ready for normal.
        mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateDownAnim.setFillAfter(true);
    }

    /**
     * 头部内容区（高度即触发刷新所需的下拉距离）
     */
    public RelativeLayout getContent() {
        return mContent;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        // XListView calls this on every move, so returning early keeps the arrow animation from
        // restarting on each event.
        if (state == mState) {
            return;
        }
        if (state == STATE_REFRESHING) {
            mArrowImageView.clearAnimation();
            mArrowImageView.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mArrowImageView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.INVISIBLE);
        }

        switch (state) {
            case STATE_READY:
                mArrowImageView.clearAnimation();
                mArrowImageView.startAnimation(mRotateUpAnim);
                mHintTextView.setText(R.string.xlistview_header_hint_ready);
                break;
            case STATE_REFRESHING:
                mHintTextView.setText(R.string.xlistview_header_hint_loading);
                break;
            default:
                // Reads the previous state, which is why mState is updated only at the end.
                if (mState == STATE_READY) {
                    mArrowImageView.startAnimation(mRotateDownAnim);
                } else {
                    mArrowImageView.clearAnimation();
                }
                mHintTextView.setText(R.string.xlistview_header_hint_normal);
                break;
        }
        mState = state;
    }

    /**
     * 上次刷新完成的时间
     */
    public void setTime(String time) {
        mTimeTextView.setText(time);
    }

    public void setVisibleHeight(int height) {
        // For example, a current 20 px minus a 30 px shrink gives -10, which is stored as 0.
        if (height < 0) {
            height = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    public int getVisibleHeight() {
        // Returns the layout height last set (initially 0), not a measured height.
        return mContainer.getLayoutParams().height;
    }
}
