/*
 * Serializable bundle of two lists, BeanFoundRecommendInfo items and BeanFoundCoverUrlInfo items,
 * held by reference. Both stay null until their setters run, so readers must check before
 * iterating.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Describe:发现界面合集实体类
 * 
 */
public class BeanFoundListInfo implements Serializable{
	private ArrayList<BeanFoundRecommendInfo> rInfoList;
	private ArrayList<BeanFoundCoverUrlInfo> cInfoList;
	public ArrayList<BeanFoundRecommendInfo> getrInfoList() {
		return rInfoList;
	}
	public void setrInfoList(ArrayList<BeanFoundRecommendInfo> rInfoList) {
		this.rInfoList = rInfoList;
	}
	public ArrayList<BeanFoundCoverUrlInfo> getcInfoList() {
		return cInfoList;
	}
	public void setcInfoList(ArrayList<BeanFoundCoverUrlInfo> cInfoList) {
		this.cInfoList = cInfoList;
	}
	
}
