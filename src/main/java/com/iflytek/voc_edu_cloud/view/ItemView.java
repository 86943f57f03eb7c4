/*
 * A configurable list row with left and right icon text views, a title and a divider, inflated
 * from a layout and styled from sliding_item attributes. The constructor reads the typed array by
 * index: 0 is the title text, 1 the left icon text, 2 the left icon size and 3 the right icon
 * text. Public setters change the child chosen by ChildType, and each switch quietly ignores types
 * it does not handle. Item and divider heights are given in dip and converted by getPixels, while
 * setIconWidthHeight and setTextSize take their values as they are.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.vocation_edu_cloud.R;

public class ItemView extends RelativeLayout {
	private TextView iconLeft;
	private TextView iconRight;
	private TextView title;
	private View mIteView;
	private View hrBottom = null;

	/**
	 * ChildType 枚举可视情况设置子控件
	 */
	public enum ChildType {
		leftImg, rightImg, title, hrBottom
	}

	public ItemView(Context context) {
		// Delegates so the one-argument path also inflates. With null attrs no attribute values
		// are found, so the layout's own texts remain.
		this(context, null);
	}

	public ItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mIteView = LayoutInflater.from(context).inflate(R.layout.view_itemview,
				this, true);

		iconLeft = (TextView) findViewById(R.id.itemview_imgLeft);
		iconRight = (TextView) findViewById(R.id.itemview_imgRight);
		title = (TextView) findViewById(R.id.itemview_tvTitle);
		hrBottom = findViewById(R.id.itemView_hrBottom);
		// /共享属性的赋值
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.sliding_item);
		initStyleAble(typedArray);
		// Recycled right after both init steps. The typed array must not be read after this call.
		typedArray.recycle();

	}

	private void initStyleAble(TypedArray typedArray) {
		initText(typedArray);
		initIcon(typedArray);

	}

	/**
	 * 图片部分初始化
	 * 
	 * @param typedArray
	 */
	private void initIcon(TypedArray typedArray) {
		CharSequence left = typedArray.getText(1);
		CharSequence right = typedArray.getText(3);
		// The fallback is the left icon's current size, so when the attribute is missing the same
		// size is set again. A size of zero is skipped.
		float fontSize = typedArray.getDimension(2, iconLeft.getTextSize());
		if ((null != left) && (null != iconLeft)) {
			iconLeft.setText(left);
			if (fontSize != 0) {
				// getDimension already returns pixels, so the PX unit avoids a second scaling.
				iconLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
			}
		}
		if (null != right && null != iconRight) {
			iconRight.setText(right);
		}
	}

	/**
	 * 文字部分初始化
	 * 
	 * @param typedArray
	 */
	private void initText(TypedArray typedArray) {
		CharSequence textShow = typedArray.getText(0);
		if (null != textShow && null != title) {
			title.setText(textShow);
		}
	}

	/**
	 * 设置item高度
	 * 
	 * @param height
	 */
	public void setItemHeight(int height) {
		ViewGroup.LayoutParams params = mIteView.getLayoutParams();
		// Converts dip to pixels; at a display density of 2.0, a height of 48 becomes 96 px.
		int pixels = getPixels(height);
		params.height = pixels;
		mIteView.setLayoutParams(params);

	}

	/**
	 * 单独设置底部horizontal的高度
	 * 
	 * @param height
	 */
	public void setHrBottomHeight(int height) {
		int pixels = getPixels(height);
		// The height changes on the existing params object in place, so it applies the next time
		// layout runs.
		hrBottom.getLayoutParams().height = pixels;
	}

	/**
	 * 控件整体赋值
	 * 
	 * @param text
	 */
	public void setText(String text) {
		title.setText(text);
	}

	/**
	 * 设置子控件文字大小
	 * 
	 * @param childType
	 * @param val
	 */
	public void setTextSize(ChildType childType, int val) {
		switch (childType) {
		case title:
			// TextView's setTextSize(float) treats the value as sp.
			title.setTextSize(val);
			break;

		default:
			break;
		}
	}

	/**
	 * 子控件文字颜色设置
	 * 
	 * @param childType
	 * @param color
	 */
	public void setTextColor(ChildType childType, int color) {
		switch (childType) {
		case title:
			// color is a color resource id, not an ARGB value, and is resolved through resources.
			title.setTextColor(getResources().getColor(color));
			break;

		default:
			break;
		}
	}

	/**
	 * 子控件text背景（布局）
	 * 
	 */
	public void setTextBackGround(ChildType childType, int color) {
		switch (childType) {
		case title:
			title.setBackgroundColor(getResources().getColor(color));
			break;

		default:
			break;
		}
	}

	/**
	 * 左右图片大小的设置
	 * 
	 */
	public void setIconWidthHeight(ChildType childType, int width, int height) {
		switch (childType) {
		case leftImg:
			// Width and height are raw pixels set on the existing params, with no dip conversion.
			iconLeft.getLayoutParams().width = width;
			iconLeft.getLayoutParams().height = height;
			break;
		case rightImg:
			iconRight.getLayoutParams().width = width;
			iconRight.getLayoutParams().height = height;
			break;

		default:
			break;
		}
	}

	/**
	 * 设置底部横线的颜色
	 * 
	 * @param color
	 */
	public void setHrBottomBacground(int color) {
		hrBottom.setBackgroundColor(getResources().getColor(color));
	}

	/**
	 * 设置底部横线上移置item顶端
	 * 
	 */
	public void setHrBottom2Top() {
		// Replaces the divider's params entirely with a full-width, 1 dip line pinned to the top.
		// Any earlier height from setHrBottomHeight is discarded.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, getPixels(1));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		hrBottom.setLayoutParams(params);
	}

	/**
	 * 设置子控件可视情况
	 * 
	 * @param childType
	 * @param visibility
	 */
	public void setChildVisibility(ChildType childType, int visibility) {
		switch (childType) {
		case title:
			title.setVisibility(visibility);
			break;
		case leftImg:
			iconLeft.setVisibility(visibility);
			break;
		case rightImg:
			iconRight.setVisibility(visibility);
			break;
		case hrBottom:
			hrBottom.setVisibility(visibility);
			break;
		default:
			break;
		}
	}

	private int getPixels(int dipValue) {
		Resources r = getResources();
		// applyDimension multiplies by the display density and the cast truncates, so 1 dip at
		// density 1.5 gives 1 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dipValue, r.getDisplayMetrics());
	}
}
