/*
 * Holds a province's id and name plus the schools under it, as a serializable bean whose list
 * reference is stored and returned as given.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 注册时选择学校用的省份，children 为该省的学校。
 */
public class BeanProvinceInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	/**
	 * Null until setSchoolList is called, so readers must allow for an unset list.
	 */
	private List<BeanSchoolInfo> schoolList;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<BeanSchoolInfo> getSchoolList() {
		return schoolList;
	}

	public void setSchoolList(List<BeanSchoolInfo> schoolList) {
		this.schoolList = schoolList;
	}
}
