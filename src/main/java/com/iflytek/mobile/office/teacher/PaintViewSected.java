/*
 * A compound tool button for the whiteboard that inflates view_paint_select into itself and has
 * setters for its icon-font glyph, stroke-size label, colour and selection marker. The glyph is a
 * string resource shown by TextViewEx, and setFontIconColor colours the glyph and the size label
 * together. setShow switches both glyph and label between VISIBLE and GONE and records the state
 * that getShow returns, while setSelected changes only the selection marker.
 */
package com.iflytek.mobile.office.teacher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.playvideo.R;
import com.iflytek.widget.TextViewEx;

/**
 * 画笔、橡皮代码类型、用来管理画笔属性
 */
public class PaintViewSected extends RelativeLayout {
	private View mView;
	private TextViewEx mFontIcon;
	private TextView mFontSize;
	private View mSelected;

	public PaintViewSected(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With this as the root the layout is attached here and the returned view is this layout,
		// so the lookups in initView search its children.
		mView = inflate(context, R.layout.view_paint_select, this);
		initView();
	}

	private void initView() {
		mFontIcon = (TextViewEx) mView
				.findViewById(R.id.view_paint_fontIcon);
		mFontSize = (TextView) mView
				.findViewById(R.id.view_paint_paintSize_tv);
		mSelected = mView
				.findViewById(R.id.view_paint_selected);

	}

	/**
	 * 让iconFont居中
	 */
	public void inconFontCenterInParent() {
		LayoutParams lp = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// New parameters replace those from the XML layout, so any earlier rules on the icon are
		// dropped.
		lp.addRule(CENTER_IN_PARENT);
		mFontIcon.setLayoutParams(lp);

	}

	/**
	 * 笔画宽度
	 */
	public void setFontSizeText(int wide) {
		mFontSize.setText(wide + "");
	}

	/**
	 * 设置画笔图片(iconFont)
	 * 
	 * @param tagPic
	 *            画笔图片字符串资源id
	 */
	public void setIconFontSrc(int tagPic) {
		mFontIcon.setText(getResources().getString(tagPic));
	}

	/***
	 * 设置iconFont颜色
	 */
	public void setFontIconColor(int color) {
		mFontIcon.setTextColor(color);
		mFontSize.setTextColor(color);
	}

	public void setFontSizeShow() {
		mFontSize.setVisibility(VISIBLE);
	}

	public void setSelected(int visible) {
		mSelected.setVisibility(visible);
	}

	/**
	 * Starts false whatever the children's visibility in the layout, until setShow is called.
	 */
	private boolean isShow;

	public boolean getShow() {
		return isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
		int visible = isShow ? VISIBLE : GONE;
		mFontIcon.setVisibility(visible);
		mFontSize.setVisibility(visible);
	}
}
