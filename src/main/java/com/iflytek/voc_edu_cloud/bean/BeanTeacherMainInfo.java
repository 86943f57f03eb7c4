/*
 * Serializable entry for one grid cell, holding an icon resource id, a title, an integer color and
 * an item count. Each field is plain, defaults to 0 or null until set, and is neither validated
 * nor converted by any method here.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 教师首页九宫格的一项。
 */
public class BeanTeacherMainInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 图标（图标字体的字符串资源 id）
	 */
	private int itemImg;
	private String itemTitle;
	private int color;
	private int itemCount;

	public int getItemImg() {
		return itemImg;
	}

	public void setItemImg(int itemImg) {
		this.itemImg = itemImg;
	}

	public String getItemTitle() {
		return itemTitle;
	}

	public void setItemTitle(String itemTitle) {
		this.itemTitle = itemTitle;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getItemCount() {
		return itemCount;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}
}
