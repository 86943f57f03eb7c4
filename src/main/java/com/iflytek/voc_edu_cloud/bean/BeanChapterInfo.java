/*
 * Row model stored through LitePal's DataSupport that pairs a course id with a chapter id; both
 * fields are set only through the two-argument constructor.
 */
package com.iflytek.voc_edu_cloud.bean;

import org.litepal.crud.DataSupport;

/**
 * 老师端课程最后打开的章节（LitePal表beanchapterinfo，按courseId查找）
 */
public class BeanChapterInfo extends DataSupport {
	private String courseId;
	private String chapterId;

	/**
	 * LitePal builds query results through this no-argument constructor, so it has to stay.
	 */
	public BeanChapterInfo() {
	}

	public BeanChapterInfo(String courseId, String chapterId) {
		this.courseId = courseId;
		this.chapterId = chapterId;
	}

	public String getCourseId() {
		return courseId;
	}

	public String getChapterId() {
		return chapterId;
	}
}
