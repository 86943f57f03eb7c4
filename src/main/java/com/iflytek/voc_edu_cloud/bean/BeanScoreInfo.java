/*
 * Serializable score summary combining the rankRatio, chValue and exValue ints, a type string, and
 * nested BeanHonor and BeanExperience counter objects. Serializing it also writes those nested
 * beans, which works because both are Serializable.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

public class BeanScoreInfo implements Serializable{
	/**
	 * As an int it can hold only whole numbers; the bean does no scaling.
	 */
	private int rankRatio;
	private int chValue;
	private int exValue;
	private BeanHonor honorInfo;
	private BeanExperience exInfo;
	private String type;
	public int getRankRatio() {
		return rankRatio;
	}
	public void setRankRatio(int rankRatio) {
		this.rankRatio = rankRatio;
	}
	public int getChValue() {
		return chValue;
	}
	public void setChValue(int chValue) {
		this.chValue = chValue;
	}
	public int getExValue() {
		return exValue;
	}
	public void setExValue(int exValue) {
		this.exValue = exValue;
	}
	public BeanHonor getHonorInfo() {
		return honorInfo;
	}
	public void setHonorInfo(BeanHonor honorInfo) {
		this.honorInfo = honorInfo;
	}
	public BeanExperience getExInfo() {
		return exInfo;
	}
	public void setExInfo(BeanExperience exInfo) {
		this.exInfo = exInfo;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
}
