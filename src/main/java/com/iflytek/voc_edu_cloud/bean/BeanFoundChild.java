/*
 * Models one outline node that may nest further nodes of its own type in childTypeList, forming a
 * tree of any depth.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程大纲的一个节点。
 */
public class BeanFoundChild implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * childType is a raw int code that defaults to 0; this class does not interpret its values.
	 */
	private int childType;
	/**
	 * Null until set, so code walking the tree must check each level before descending.
	 */
	private List<BeanFoundChild> childTypeList;
	private String title;
	/**
	 * id can be set but has no getter here.
	 */
	private String id;

	public int getChildType() {
		return childType;
	}

	public void setChildType(int childType) {
		this.childType = childType;
	}

	public List<BeanFoundChild> getChildTypeList() {
		return childTypeList;
	}

	public void setChildTypeList(List<BeanFoundChild> childTypeList) {
		this.childTypeList = childTypeList;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setId(String id) {
		this.id = id;
	}
}
