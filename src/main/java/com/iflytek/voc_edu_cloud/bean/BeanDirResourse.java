/*
 * Serializable holder that keeps one resource row's views together with its resource: the row
 * layout, the type label, the download label, the download icon and the resource bean. Each
 * accessor stores or returns the reference unchanged, so the same view objects are shared with the
 * caller.
 */
package com.iflytek.voc_edu_cloud.bean;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

public class BeanDirResourse implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private LinearLayout liItem;
	private TextView tvResType;
	private TextView tvResDownLoad;
	private ImageView tvResDownImg;
	private BeanResource resource;
	public LinearLayout getLiItem() {
		return liItem;
	}
	public void setLiItem(LinearLayout liItem) {
		this.liItem = liItem;
	}
	public TextView getTvResType() {
		return tvResType;
	}
	public void setTvResType(TextView tvResType) {
		this.tvResType = tvResType;
	}

	public TextView getTvResDownLoad() {
		return tvResDownLoad;
	}
	public void setTvResDownLoad(TextView tvResDownLoad) {
		this.tvResDownLoad = tvResDownLoad;
	}
	public ImageView getTvResDownImg() {
		return tvResDownImg;
	}
	public void setTvResDownImg(ImageView tvResDownImg) {
		this.tvResDownImg = tvResDownImg;
	}
	public BeanResource getResource() {
		return resource;
	}
	public void setResource(BeanResource resource) {
		this.resource = resource;
	}
	
}
