/*
 * Serializable settings for one class: its name, code and id, plus two flags that forbid joining
 * and forbid leaving. Every accessor just stores or returns its field.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

public class BeanClassManagerInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String className;
	private String classCode;
	/**
	 * The boolean getters are named isForbidJoin and isForbidExit, and the setters drop the "is"
	 * prefix.
	 */
	private boolean isForbidJoin;
	private boolean isForbidExit;
	private String id;
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public String getClassCode() {
		return classCode;
	}
	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}
	public boolean isForbidJoin() {
		return isForbidJoin;
	}
	public void setForbidJoin(boolean isForbidJoin) {
		this.isForbidJoin = isForbidJoin;
	}
	public boolean isForbidExit() {
		return isForbidExit;
	}
	public void setForbidExit(boolean isForbidExit) {
		this.isForbidExit = isForbidExit;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
}
