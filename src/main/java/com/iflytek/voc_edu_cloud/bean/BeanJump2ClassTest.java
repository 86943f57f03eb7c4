/*
 * Serializable payload holding a test title, a list of BeanClassTestInfo, an isReport flag that
 * starts false, a position and a cell id. Fields are read and written directly, and the list is
 * shared by reference.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;
import java.util.List;

public class BeanJump2ClassTest implements Serializable {

	private static final long serialVersionUID = 1L;
	private boolean isReport = false;
	private String testTitle;
	private List<BeanClassTestInfo> mList;
	public String getTestTitle() {
		return testTitle;
	}
	public void setTestTitle(String testTitle) {
		this.testTitle = testTitle;
	}
	public List<BeanClassTestInfo> getmList() {
		return mList;
	}
	public void setmList(List<BeanClassTestInfo> mList) {
		this.mList = mList;
	}
	
	/**
	 * Declared between accessors, like cellId below. It is an ordinary int that reads 0 until set
	 * and is not checked against mList's bounds.
	 */
	private int position;
	public boolean isReport() {
		return isReport;
	}
	public void setReport(boolean isReport) {
		this.isReport = isReport;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	private String cellId;
	public String getCellId() {
		return cellId;
	}
	public void setCellId(String cellId) {
		this.cellId = cellId;
	}
}
