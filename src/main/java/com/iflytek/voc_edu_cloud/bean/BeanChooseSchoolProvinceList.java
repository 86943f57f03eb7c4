/*
 * Groups the schools of one province under the province's name. schoolList is null until set
 * rather than empty, and id has a setter but no getter here.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一个省份和它的学校。
 */
public class BeanChooseSchoolProvinceList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private List<BeanChooseSchoolInfo> schoolList;
	private String id;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<BeanChooseSchoolInfo> getSchoolList() {
		return schoolList;
	}

	public void setSchoolList(List<BeanChooseSchoolInfo> schoolList) {
		this.schoolList = schoolList;
	}

	public void setId(String id) {
		this.id = id;
	}
}
