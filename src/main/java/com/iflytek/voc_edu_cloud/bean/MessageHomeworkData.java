/*
 * Carries data to the homework page: a key, text content, attached documents, recorder entries and
 * selected classes, each held as the very reference passed in.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.util.ArrayList;

/**
 * Description: 传递数据给作业主页面
 */
public class MessageHomeworkData {
	private String key, content;
	private ArrayList<DocInfo> DocInfoList;
	private ArrayList<String> recorderList;
	private ArrayList<BeanClassSimpleInfo> selectClassList;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Returns the size of the current document list; for example, after setDocInfoList with three
	 * entries it returns 3. It throws NullPointerException if the list was never set or was set to
	 * null.
	 */
	public int getListNumber() {
		return DocInfoList.size();
	}

	public ArrayList<DocInfo> getDocInfoList() {
		return DocInfoList;
	}

	public void setDocInfoList(ArrayList<DocInfo> DocInfoList) {
		this.DocInfoList = DocInfoList;
	}

	public ArrayList<String> getRecorderList() {
		return recorderList;
	}

	public void setRecorderList(ArrayList<String> recorderList) {
		this.recorderList = recorderList;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public ArrayList<BeanClassSimpleInfo> getSelectClassList() {
		return selectClassList;
	}

	public void setSelectClassList(
			ArrayList<BeanClassSimpleInfo> selectClassList) {
		this.selectClassList = selectClassList;
	}

}
