/*
 * Sets RecyclerView item offsets: every item gets the gap at its sides and below, and only adapter
 * position 0 also gets it above, so rows are separated by one gap, not two.
 */
package com.iflytek.voc_edu_cloud.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 头脑风暴列表子项间距（像素）：左右和下方各space，第一项上方也留space
 */
public class HeaderStormItemDiratcion extends RecyclerView.ItemDecoration {

	private int space;

	public HeaderStormItemDiratcion(int space) {
		this.space = space;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.left = space;
		outRect.right = space;
		outRect.bottom = space;
		// getChildAdapterPosition returns NO_POSITION (-1) for a view being removed, so such a
		// view gets no top gap.
		if (parent.getChildAdapterPosition(view) == 0) {
			outRect.top = space;
		}
	}
}
