/*
 * Serializable tree node for a teacher's courseware outline: id, title, sort order, three pairs of
 * level name and number, a child type and two child lists. Nodes nest through coursewareList,
 * which holds more nodes of the same type, while resourceList holds BeanTeacher_Resource leaves.
 * Walking the tree means reading childType at each node and following the matching list.
 */
package com.iflytek.voc_edu_cloud.bean;

import com.iflytek.voc_edu_cloud.status.EnumDirChildType;
import java.io.Serializable;
import java.util.List;

/**
 * 教师端课件目录的一个结点。
 */
public class BeanTeacher_CoursewareInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	/**
	 * Written through setSortOrder only; it does not reorder either child list.
	 */
	private int sortOrder;
	/**
	 * Three name-and-number pairs, one per nesting level, all strings stored as given.
	 */
	private String level1Name;
	private String level1Num;
	private String level2Name;
	private String level2Num;
	private String level3Name;
	private String level3Num;
	/**
	 * directory 时子结点在 coursewareList，resource 时在 resourceList
	 */
	private EnumDirChildType childType;
	/**
	 * Either list can be null; childType decides which one is meaningful, and nothing here checks
	 * that the other list is empty.
	 */
	private List<BeanTeacher_CoursewareInfo> coursewareList;
	private List<BeanTeacher_Resource> resourceList;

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

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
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

	/**
	 * May be null if never set, so switching on it without a check throws NullPointerException.
	 */
	public EnumDirChildType getChildType() {
		return childType;
	}

	public void setChildType(EnumDirChildType childType) {
		this.childType = childType;
	}

	public List<BeanTeacher_CoursewareInfo> getCoursewareList() {
		return coursewareList;
	}

	public void setCoursewareList(List<BeanTeacher_CoursewareInfo> coursewareList) {
		this.coursewareList = coursewareList;
	}

	public List<BeanTeacher_Resource> getResourceList() {
		return resourceList;
	}

	public void setResourceList(List<BeanTeacher_Resource> resourceList) {
		this.resourceList = resourceList;
	}
}
