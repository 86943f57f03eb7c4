/*
 * Serializable id-and-name pair for one school, stored and returned unchanged; BeanProvinceInfo
 * keeps a list of these as the schools of a province.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 学校（注册时选择）。
 */
public class BeanSchoolInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
