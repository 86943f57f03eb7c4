/*
 * Implements a picker built from a single vertical LinearLayout of fixed-height TextViews, with
 * mOffset blank rows above and below the items. Because of those blank rows, scroll position y
 * lines item y / mItemHeight up with the middle visible row. Each scroll change re-posts
 * mScrollerTask. The task samples getScrollY every CHECK_DELAY ms until it stops changing, snaps
 * to the nearest row boundary, then calls select, which clamps the index, recolors the rows and
 * notifies the listener. dispatchDraw draws two lines that mark the middle row.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚动的选择器：显示offset*2+1行，中间一行为选中项，上下各留offset行空白，
 * 停止滚动后对齐到最近的一项并回调onSelected。
 */
public class WheelView extends ScrollView {

    /**
     * Called only when the settled index differs from the current one; setItems resets the
     * selection to 0 without calling it.
     */
    public interface OnWheelViewListener {
        /**
         * @param selectedIndex 选中项在setItems列表中的位置
         * @param item 选中项的文字
         */
        void onSelected(int selectedIndex, String item);
    }

    private static final int ITEM_HEIGHT_DP = 40;
    private static final int TEXT_SIZE_SP = 20;
    private static final int COLOR_SELECTED = 0xFF0288CE;
    private static final int COLOR_NORMAL = 0xFFBBBBBB;
    /** 检查滚动是否停止的间隔 */
    private static final int CHECK_DELAY = 50;

    private LinearLayout mViews;
    private List<String> mItems = new ArrayList<String>();
    /** 上下各空出的行数 */
    private int mOffset = 1;
    private int mItemHeight;
    /** 选中项在mItems中的位置 */
    private int mSelectedIndex = 0;
    /**
     * The value -1 makes the next check treat the wheel as still moving, so after a snap there is
     * always at least one more sample before select.
     */
    private int mLastScrollY = -1;
    private OnWheelViewListener mOnWheelViewListener;
    private Paint mLinePaint = new Paint();

    private Runnable mScrollerTask = new Runnable() {
        @Override
        public void run() {
            int scrollY = getScrollY();
            if (scrollY != mLastScrollY) {
                // 还在滚动
                mLastScrollY = scrollY;
                postDelayed(this, CHECK_DELAY);
                return;
            }
            // Example with 80px rows: a scrollY of 130 gives 1.625, which rounds to 2, so the
            // wheel smooth-scrolls to 160 and the next checks confirm it has landed.
            int index = Math.round(scrollY * 1f / mItemHeight);
            if (index * mItemHeight != scrollY) {
                // 对齐到最近的一项，对齐后会再检查一次
                smoothScrollTo(0, index * mItemHeight);
                mLastScrollY = -1;
                postDelayed(this, CHECK_DELAY);
                return;
            }
            // Thanks to the blank rows above, the snapped row number is already the item index:
            // scrollY 0 puts item 0 in the middle row.
            select(index);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        // Row height is converted to pixels once, in the constructor; onMeasure, snapping and the
        // line drawing all rely on it.
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_HEIGHT_DP,
                getResources().getDisplayMetrics());
        mViews = new LinearLayout(context);
        mViews.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView takes only one direct child, so all rows, blank or not, go into mViews.
        addView(mViews);
        mLinePaint.setColor(COLOR_SELECTED);
        mLinePaint.setStrokeWidth(2);
    }

    /**
     * Rebuilds the rows and, through requestLayout, changes the measured height, which depends on
     * mOffset.
     */
    public void setOffset(int offset) {
        mOffset = offset;
        fillViews();
    }

    public void setItems(List<String> items) {
        mItems.clear();
        mItems.addAll(items);
        mSelectedIndex = 0;
        fillViews();
        // Scrolling to 0 puts item 0 in the middle row, which matches the index reset above.
        scrollTo(0, 0);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        mOnWheelViewListener = listener;
    }

    /** 上下各加offset个空白行，再加入各项 */
    private void fillViews() {
        mViews.removeAllViews();
        for (int i = 0; i < mOffset; i++) {
            mViews.addView(createView(""));
        }
        for (String item : mItems) {
            mViews.addView(createView(item));
        }
        for (int i = 0; i < mOffset; i++) {
            mViews.addView(createView(""));
        }
        refreshItemColor();
        requestLayout();
    }

    private TextView createView(String item) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        tv.setText(item);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private void refreshItemColor() {
        for (int i = 0; i < mViews.getChildCount(); i++) {
            TextView tv = (TextView) mViews.getChildAt(i);
            // A child's index is its item index plus mOffset: with offset 1 and item 2 selected,
            // child 3 is highlighted.
            tv.setTextColor(i == mSelectedIndex + mOffset ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    private void select(int index) {
        if (mItems.isEmpty()) {
            return;
        }
        // The index is clamped into the item range, e.g. 7 with 5 items becomes 4; an empty item
        // list returns before this point.
        index = Math.max(0, Math.min(index, mItems.size() - 1));
        if (index != mSelectedIndex) {
            mSelectedIndex = index;
            refreshItemColor();
            if (mOnWheelViewListener != null) {
                mOnWheelViewListener.onSelected(mSelectedIndex, mItems.get(mSelectedIndex));
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度固定为显示的行数
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(mItemHeight * (mOffset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Each scroll step cancels the pending check and posts a new one, so the settling logic
        // starts CHECK_DELAY ms after the last movement.
        super.onScrollChanged(l, t, oldl, oldt);
        removeCallbacks(mScrollerTask);
        mLastScrollY = t;
        postDelayed(mScrollerTask, CHECK_DELAY);
    }

    @Override
    public void fling(int velocityY) {
        // 减慢惯性滚动
        super.fling(velocityY / 3);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // 选中行上下两条线（随滚动位置画在可见区域中间）
        float top = getScrollY() + mOffset * mItemHeight;
        canvas.drawLine(0, top, getWidth(), top, mLinePaint);
        canvas.drawLine(0, top + mItemHeight, getWidth(), top + mItemHeight, mLinePaint);
    }
}
