/*
 * Models one node of a courseware tree: a node may hold child nodes of its own type in
 * coursewareList and resources in resourceList, alongside an EnumDirChildType in childType. Three
 * name/number pairs record the node's place in up to three levels of numbering. The open time and
 * study type are kept as raw strings. The class runs no checks, so the tree has whatever shape the
 * setters were given.
 */
package com.iflytek.voc_edu_cloud.bean;

import com.iflytek.voc_edu_cloud.status.EnumDirChildType;
import java.io.Serializable;
import java.util.List;

/**
 * 学生端课件目录的一个节点：a directory (coursewareList) or a node holding resources (resourceList).
 */
public class BeanCoursewareInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private EnumDirChildType childType;
	/**
	 * Recursive: each element is itself a BeanCoursewareInfo, so walking the whole tree means
	 * descending into each non-null coursewareList; the list is null until set.
	 */
	private List<BeanCoursewareInfo> coursewareList;
	private String id;
	/**
	 * The level fields come in name/number pairs, all strings, so numbers such as "2" are never
	 * parsed or validated here.
	 */
	private String level1Name;
	private String level1Num;
	private String level2Name;
	private String level2Num;
	private String level3Name;
	private String level3Num;
	/**
	 * openStudyType and openTime are passed through as strings; no date or type parsing happens in
	 * this class.
	 */
	private String openStudyType;
	private String openTime;
	/**
	 * Holds this node's BeanResource items; like coursewareList it stays null until a setter
	 * supplies a list, and the stored reference is the one returned.
	 */
	private List<BeanResource> resourceList;
	private String title;

	public EnumDirChildType getChildType() {
		return childType;
	}

	public void setChildType(EnumDirChildType childType) {
		this.childType = childType;
	}

	public List<BeanCoursewareInfo> getCoursewareList() {
		return coursewareList;
	}

	public void setCoursewareList(List<BeanCoursewareInfo> coursewareList) {
		this.coursewareList = coursewareList;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLevel1Name() {
		return level1Name;
	}

	public void setLevel1Name(String level1Name) {
		this.level1Name = level1Name;
	}

	public String getLevel1Num() {
		return level1Num;
	}

	public void setLevel1Num(String level1Num) {
		this.level1Num = level1Num;
	}

	public String getLevel2Name() {
		return level2Name;
	}

	public void setLevel2Name(String level2Name) {
		this.level2Name = level2Name;
	}

	public String getLevel2Num() {
		return level2Num;
	}

	public void setLevel2Num(String level2Num) {
		this.level2Num = level2Num;
	}

	public String getLevel3Name() {
		return level3Name;
	}

	public void setLevel3Name(String level3Name) {
		this.level3Name = level3Name;
	}

	public String getLevel3Num() {
		return level3Num;
	}

	public void setLevel3Num(String level3Num) {
		this.level3Num = level3Num;
	}

	public String getOpenStudyType() {
		return openStudyType;
	}

	public void setOpenStudyType(String openStudyType) {
		this.openStudyType = openStudyType;
	}

	public String getOpenTime() {
		return openTime;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public List<BeanResource> getResourceList() {
		return resourceList;
	}

	public void setResourceList(List<BeanResource> resourceList) {
		this.resourceList = resourceList;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
