/*
 * Serializable course record for the teacher side, holding identifiers, display text, teacher and
 * school names, counts and a join method. Every accessor reads or writes one field without
 * validation, and no field is derived from another. Keeping related values consistent is therefore
 * up to whoever fills the bean.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * @describe：教师端课程信息
 * 
 */

public class BeanTeacher_CourseInfo implements Serializable{
	private static final long serialVersionUID = 1L;

	private String courseId;	//课程的id
	private String invitationCode;	//邀请码
	private String title;		//标题
	private String createUserName; //开课老师
	private String publishTime;		//课程的发布时间
	private String courseCover;  //课程的封面
	/**
	 * courseTotal and courseCompleted are ints that default to 0, so a ratio built from them must
	 * guard against a zero total.
	 */
	private int courseTotal;		//课件总数
	/**
	 * courseCompleted is not bounded by courseTotal here; a caller may set 12 of 10, and it is
	 * kept as given.
	 */
	private int courseCompleted;	//课件完成数
	private boolean isMainTeacher;	//是否为主讲老师
	private String teacherName;		//老师姓名
	private int studyPersonNum;		//课程参与人数
	/**
	 * progress is stored, not computed. With courseTotal 10 and courseCompleted 4, getProgress
	 * still returns whatever setProgress last stored, or 0 if it was never called.
	 */
	private int progress;			//课程进度
	/**
	 * Values other than the two listed, including the default 0 of a new bean, are accepted and
	 * stored unchanged.
	 */
	private int joinMethod;		// 1自由加入 2老师拉入
	private String schoolName;		//学校名称
	private String courseContent;	//课程介绍
	
	
	
	
	public String getCourseContent() {
		return courseContent;
	}
	public void setCourseContent(String courseContent) {
		this.courseContent = courseContent;
	}
	public String getInvitationCode() {
		return invitationCode;
	}
	public void setInvitationCode(String invitationCode) {
		this.invitationCode = invitationCode;
	}
	public int getJoinMethod() {
		return joinMethod;
	}
	public void setJoinMethod(int joinMethod) {
		this.joinMethod = joinMethod;
	}
	public int getStudyPersonNum() {
		return studyPersonNum;
	}
	public void setStudyPersonNum(int studyPersonNum) {
		this.studyPersonNum = studyPersonNum;
	}
	public String getSchoolName() {
		return schoolName;
	}
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
	public String getPublishTime() {
		return publishTime;
	}
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
	public String getTeacherName() {
		return teacherName;
	}
	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}
	public int getProgress() {
		return progress;
	}
	public void setProgress(int progress) {
		this.progress = progress;
	}
	public String getCourseId() {
		return courseId;
	}
	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getCourseTotal() {
		return courseTotal;
	}
	public void setCourseTotal(int courseTotal) {
		this.courseTotal = courseTotal;
	}
	public int getCourseCompleted() {
		return courseCompleted;
	}
	public void setCourseCompleted(int courseCompleted) {
		this.courseCompleted = courseCompleted;
	}
	public String getCourseCover() {
		return courseCover;
	}
	public void setCourseCover(String courseCover) {
		this.courseCover = courseCover;
	}
	public String getCreateUserName() {
		return createUserName;
	}
	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}
	public boolean isMainTeacher() {
		return isMainTeacher;
	}
	public void setMainTeacher(boolean isMainTeacher) {
		this.isMainTeacher = isMainTeacher;
	}

}
