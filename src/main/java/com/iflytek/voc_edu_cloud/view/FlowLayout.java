/*
 * Wraps children into rows. onMeasure measures each visible child with its margins, starts a new
 * row when the next child would pass the usable width, and stores the rows and their heights in
 * mLines and mLineHeights. onLayout places children only from these lists, so it depends on
 * onMeasure having run for the current children. The measured height counts only the rows allowed
 * by mShowLineNum, and later rows get zero-size bounds. Children need MarginLayoutParams, which
 * the generateLayoutParams overrides supply.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局：子View从左到右排列，一行放不下就换行（班级标签列表）。
 * setShowLineNum(n)：n大于0时只显示前n行，0显示全部。
 */
public class FlowLayout extends ViewGroup {

    /**
     * 显示的行数，0为全部
     */
    private int mShowLineNum = 0;

    /**
     * 每行的子View，onMeasure算出，onLayout使用
     */
    private List<List<View>> mLines = new ArrayList<List<View>>();
    /**
     * Tallest child of each row, margins included, at the same index as mLines.
     */
    private List<Integer> mLineHeights = new ArrayList<Integer>();

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setShowLineNum(int lineNum) {
        if (mShowLineNum != lineNum) {
            mShowLineNum = lineNum;
            // A new limit changes the measured height, so measure and layout run again; an equal
            // value does nothing.
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // With no width limit, every child fits on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        mLines.clear();
        mLineHeights.clear();
        List<View> line = new ArrayList<View>();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChildWithMargins takes padding and the child's margins off the parent spec;
            // widthUsed 0 lets each child take a full row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The !line.isEmpty() check puts a child wider than the row on a row of its own
            // instead of leaving an empty row. E.g. usable width 300 with children 120, 120, 120:
            // the third makes 360 > 300, so it starts row 2.
            if (lineWidth + childWidth > maxLineWidth && !line.isEmpty()) {
                // 换行
                mLines.add(line);
                mLineHeights.add(lineHeight);
                line = new ArrayList<View>();
                lineWidth = 0;
                lineHeight = 0;
            }
            line.add(child);
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            // usedWidth tracks the widest row, which sets a wrap_content width.
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // Adds the last row; with no visible children mLines stays empty and the height is just
        // the padding.
        if (!line.isEmpty()) {
            mLines.add(line);
            mLineHeights.add(lineHeight);
        }

        // 只显示前mShowLineNum行
        int shownLines = mLines.size();
        // E.g. 5 rows with mShowLineNum 2: only the first two heights count.
        if (mShowLineNum > 0 && shownLines > mShowLineNum) {
            shownLines = mShowLineNum;
        }
        int height = 0;
        for (int i = 0; i < shownLines; i++) {
            height += mLineHeights.get(i);
        }

        // EXACTLY takes the given width; otherwise the widest row plus padding, capped by the
        // AT_MOST size.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        height += getPaddingTop() + getPaddingBottom();
        // Height is resolved the same way: fixed when EXACTLY, capped when AT_MOST.
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (int i = 0; i < mLines.size(); i++) {
            // Rows past the limit are still walked, so their children get layout calls too.
            boolean shown = mShowLineNum <= 0 || i < mShowLineNum;
            int left = getPaddingLeft();
            for (View child : mLines.get(i)) {
                if (!shown) {
                    // 隐藏行的子View不占位置
                    child.layout(0, 0, 0, 0);
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int cl = left + lp.leftMargin;
                int ct = top + lp.topMargin;
                child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
                // Moves past the measured width and both margins, the same width onMeasure used
                // when wrapping.
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // Row heights include margins, so the next row starts below the tallest child's bottom
            // margin.
            top += mLineHeights.get(i);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // XML attributes become MarginLayoutParams, so layout_margin values are read.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Margins are kept when MarginLayoutParams come in; plain params get zero margins.
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for other types makes addView convert them, because onMeasure and
        // onLayout cast to MarginLayoutParams.
        return p instanceof MarginLayoutParams;
    }
}
