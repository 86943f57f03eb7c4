/*
 * Serializable status option for a filter dialog: a status value, a display name, an integer tag
 * and a checked flag. Either construct an empty instance and use the setters, or pass status and
 * name to the two-argument constructor.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 筛选弹窗中的一个状态选项。
 */
public class BeanStatusInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 筛选时提交的状态值，空串表示不限
	 */
	private String status;
	private String name;
	private int tag;
	private boolean isChecked;

	public BeanStatusInfo() {
	}

	/**
	 * Leaves tag at 0 and isChecked false; set them afterwards when needed.
	 */
	public BeanStatusInfo(String status, String name) {
		this.status = status;
		this.name = name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
}
