/*
 * Layout manager that sizes the RecyclerView to fit every item, not just the visible ones.
 * onMeasure fetches each item view from the recycler and measures it with an unbounded spec along
 * the scroll axis. It then sums those sizes, takes the largest size across the other axis, adds
 * padding, and keeps any exact size the parent imposes.
 */
package com.iflytek.voc_edu_cloud.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 测量全部子项的LinearLayoutManager，用于ScrollView中的RecyclerView（高度为全部子项之和）
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

	/**
	 * Scratch output of measureScrapChild: index 0 is the width and index 1 the height, each
	 * including margins and decoration insets.
	 */
	private int[] mMeasuredDimension = new int[2];
	private Rect mDecorInsets = new Rect();

	public FullyLinearLayoutManager(Context context) {
		super(context);
	}

	/** 由onMeasure自行测量 */
	@Override
	public boolean isAutoMeasureEnabled() {
		// Returning false makes RecyclerView call this class's onMeasure instead of its built-in
		// auto measuring.
		return false;
	}

	@Override
	public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
		int widthMode = View.MeasureSpec.getMode(widthSpec);
		int heightMode = View.MeasureSpec.getMode(heightSpec);
		int widthSize = View.MeasureSpec.getSize(widthSpec);
		int heightSize = View.MeasureSpec.getSize(heightSpec);
		int width = 0;
		int height = 0;
		int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		// Vertical example: items 40, 60 and 50 px high with 8 px top and bottom padding give 166
		// px, unless the height spec is EXACTLY.
		for (int i = 0; i < state.getItemCount(); i++) {
			if (getOrientation() == HORIZONTAL) {
				measureScrapChild(recycler, i, unspecified, heightSpec);
				width += mMeasuredDimension[0];
				height = Math.max(height, mMeasuredDimension[1]);
			} else {
				measureScrapChild(recycler, i, widthSpec, unspecified);
				height += mMeasuredDimension[1];
				width = Math.max(width, mMeasuredDimension[0]);
			}
		}
		width += getPaddingLeft() + getPaddingRight();
		height += getPaddingTop() + getPaddingBottom();
		if (widthMode == View.MeasureSpec.EXACTLY) {
			width = widthSize;
		}
		if (heightMode == View.MeasureSpec.EXACTLY) {
			height = heightSize;
		}
		setMeasuredDimension(width, height);
	}

	private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec) {
		View view = recycler.getViewForPosition(position);
		RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
		calculateItemDecorationsForChild(view, mDecorInsets);
		int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
				getPaddingLeft() + getPaddingRight() + mDecorInsets.left + mDecorInsets.right, p.width);
		int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
				getPaddingTop() + getPaddingBottom() + mDecorInsets.top + mDecorInsets.bottom, p.height);
		view.measure(childWidthSpec, childHeightSpec);
		mMeasuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin
				+ mDecorInsets.left + mDecorInsets.right;
		mMeasuredDimension[1] = view.getMeasuredHeight() + p.topMargin + p.bottomMargin
				+ mDecorInsets.top + mDecorInsets.bottom;
		// Returns the view to the recycler so the real layout pass can reuse it.
		recycler.recycleView(view);
	}
}
