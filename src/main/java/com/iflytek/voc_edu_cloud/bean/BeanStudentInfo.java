/*
 * Serializable grid entry holding an id, a display name, an avator url, a student number and a
 * showType that defaults to normal when the object is built.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 班级中的一个学生；成员宫格里的添加、移除按钮也用它占位。
 */
public class BeanStudentInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * normal 为学生，add、reduce 为成员宫格末尾的添加、移除按钮。
	 */
	public enum showType {
		/**
		 * The constant names are lowercase as written; renaming any of them changes the results of
		 * name() and valueOf().
		 */
		normal, add, reduce
	}

	private String id;
	private String displayName;
	private String avatorUrl;
	private String studentNum;
	/**
	 * 从服务器解析的学生没有设置类型，按普通成员显示
	 */
	private showType type = showType.normal;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getAvatorUrl() {
		return avatorUrl;
	}

	public void setAvatorUrl(String avatorUrl) {
		this.avatorUrl = avatorUrl;
	}

	public String getStudentNum() {
		return studentNum;
	}

	public void setStudentNum(String studentNum) {
		this.studentNum = studentNum;
	}

	public showType getType() {
		return type;
	}

	/**
	 * Accepts null, after which getType returns null rather than the normal default.
	 */
	public void setType(showType type) {
		this.type = type;
	}
}
