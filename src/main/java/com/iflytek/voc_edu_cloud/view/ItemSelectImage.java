/*
 * A selectable image tile. The constructor inflates and attaches the layout, setImage loads a URL
 * into the cover through VocImageLoader with the course image options, and selected and
 * cancelSelected switch a check overlay and the cover background together. No selection state is
 * stored here, so callers must track which tile is selected.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iflytek.application.VocImageLoader;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.vocation_edu_cloud.R;

/**
 * 单张图片选择item自定义view
 * 
 */
public class ItemSelectImage extends RelativeLayout {
	private ImageView coverImg;
	private ImageView imgSelected;
	private View mView;

	public ItemSelectImage(Context context) {
		super(context);
		// Attaching to this view makes the inflated children its descendants, which lets the
		// findViewById calls below find them.
		mView = LayoutInflater.from(context).inflate(
				R.layout.item_course_image_select, this, true);
		coverImg = (ImageView) findViewById(R.id.course_default_image);
		imgSelected = (ImageView) findViewById(R.id.course_default_image_selected);
	}

	/**
	 * 赋值操作
	 * 
	 * @param url
	 */
	public void setImage(String url) {
		// Null is passed for both extra loader arguments, so no callback follows the load.
		VocImageLoader.getInstance().displayImage(url, coverImg,
				MyDisplayImageOptions.getCourseImageOption(), null, null);
	}

	/**
	 * 选择操作
	 */
	public void selected() {
		imgSelected.setVisibility(View.VISIBLE);
		coverImg.setBackgroundResource(R.drawable.shapes_item_boild_selected);
	}

	/**
	 * 取消选择操作
	 */
	public void cancelSelected() {
		imgSelected.setVisibility(View.GONE);
		coverImg.setBackgroundResource(R.color.white);
	}

	public void setHeight(int height) {
		// The unqualified LayoutParams here is RelativeLayout's, so the cover's parent must be a
		// RelativeLayout. Height is in raw pixels and the width is kept.
		RelativeLayout.LayoutParams params = (LayoutParams) coverImg
				.getLayoutParams();
		params.height = height;
		coverImg.setLayoutParams(params);
	}
}
