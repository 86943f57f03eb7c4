/*
 * Describes one class as a LitePal model. Because it extends DataSupport, saving and querying go
 * through LitePal, and it is also Serializable.
 */
package com.iflytek.iclasssx;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 班级信息（LitePal表beanclassinfo，按courseId保存课程下的班级）
 */
public class BeanClassInfo extends DataSupport implements Serializable {
	private static final long serialVersionUID = 1L;
	private String classId;
	private String name;
	/**
	 * Member count kept as a String, with no parsing here.
	 */
	private String memberNum;
	/**
	 * Has a setter but no getter in this class.
	 */
	private String courseId;
	/** 界面状态：是否选中、颜色序号、标记 */
	private boolean check;
	private int colorIndex;
	private int tag;

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMemberNum() {
		return memberNum;
	}

	public void setMemberNum(String memberNum) {
		this.memberNum = memberNum;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public int getColorIndex() {
		return colorIndex;
	}

	public void setColorIndex(int colorIndex) {
		this.colorIndex = colorIndex;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}
}
