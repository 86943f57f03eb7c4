/*
 * Holds the tally for one score band: how many people fall in it and their share as an already
 * formatted string, so no percentage is computed here.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 一个分数段的人数和占比。
 */
public class BeanCountScore implements Serializable {

	private static final long serialVersionUID = 1L;

	private int count;
	private String percent;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getPercent() {
		return percent;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}
}
