/*
 * Serializable pair of lists: BeanCourseInfo items from the iclasssx package and
 * BeanFoundCoverUrlInfo items. Both are stored and returned by reference, not copied, so a change
 * made through either list reaches the bean.
 */
package com.iflytek.voc_edu_cloud.bean;

import com.iflytek.iclasssx.BeanCourseInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Describe:发现看全部课程列表实体类
 * 
 */
public class BeanFoundAllCourse implements Serializable{
	private static final long serialVersionUID = 1L;
	private ArrayList<BeanCourseInfo> allCourseList;
	private ArrayList<BeanFoundCoverUrlInfo> cInfoList;
	public ArrayList<BeanCourseInfo> getAllCourseList() {
		return allCourseList;
	}
	public void setAllCourseList(ArrayList<BeanCourseInfo> allCourseList) {
		this.allCourseList = allCourseList;
	}
	public ArrayList<BeanFoundCoverUrlInfo> getcInfoList() {
		return cInfoList;
	}
	public void setcInfoList(ArrayList<BeanFoundCoverUrlInfo> cInfoList) {
		this.cInfoList = cInfoList;
	}
	
	
}
