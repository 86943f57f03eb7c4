/*
 * Serializable filter option pairing a display name with two integer codes, value and type, each
 * stored and returned unchanged by plain accessors.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 题目筛选项：显示的名称 name，以及所选题型的值。
 */
public class BeanQuestionFilter implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * Defaults to 0 until setValue is called.
	 */
	private int value;
	private int type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
