/*
 * Holds the full details of one homework: title, content, end date, total score, group size and
 * type, publish flag, the classes it is assigned to and its attached documents. The lists hold
 * BeanClassSimpleInfo and DocInfo entries and are stored and returned by reference. The class has
 * no logic of its own.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 教师端作业的详情。
 */
public class BeanHomeworkDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<BeanClassSimpleInfo> classList;
	private String content;
	private ArrayList<DocInfo> docList;
	/**
	 * endDate and totalScore are strings; no date or number parsing happens here.
	 */
	private String endDate;
	/**
	 * groupSize and groupType are int codes that default to 0; the class does not check that a
	 * size fits the type.
	 */
	private int groupSize;
	private int groupType;
	private String id;
	private String title;
	private String totalScore;
	/**
	 * Primitive boolean, so a homework never marked reads as unpublished.
	 */
	private boolean publish;

	public ArrayList<BeanClassSimpleInfo> getClassList() {
		return classList;
	}

	public void setClassList(ArrayList<BeanClassSimpleInfo> classList) {
		this.classList = classList;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public ArrayList<DocInfo> getDocList() {
		return docList;
	}

	public void setDocList(ArrayList<DocInfo> docList) {
		this.docList = docList;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public int getGroupSize() {
		return groupSize;
	}

	public void setGroupSize(int groupSize) {
		this.groupSize = groupSize;
	}

	public int getGroupType() {
		return groupType;
	}

	public void setGroupType(int groupType) {
		this.groupType = groupType;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(String totalScore) {
		this.totalScore = totalScore;
	}

	public boolean isPublish() {
		return publish;
	}

	public void setPublish(boolean publish) {
		this.publish = publish;
	}
}
