/*
 * Holds the details of one timetable course as plain get/set pairs, with no checks and no logic
 * between fields. Implementing Serializable lets a whole instance be written and read through Java
 * serialization.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

/**
 * 课表课程对象，即本人上课的课表班级课程相关信息
 *
 */
public class BeanCourseInfo implements Serializable {

    /**
     * With an explicit id, the serialized form is matched by this value rather than by one
     * computed from the class's members.
     */
    private static final long serialVersionUID = 1L;

    private int joinType;

    public int getJoinType() {
        return joinType;
    }
    public void setJoinType(int jointType) {
        this.joinType = jointType;
    }

    private int studyPersonNum;
    private String schoolName;
    /**
     * Stored as the raw string it was set with; nothing here parses or formats it.
     */
    private String publishTime;
    private String teacherName;
    /**
     * Any int is accepted; no range such as 0 to 100 is enforced here.
     */
    private int progress;
    private String courseId;
    private String title;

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

    /**
     * The three course counters and cover fields are independent: nothing here keeps the completed
     * count at or below the total, or derives progress from them.
     */
    private int courseTotal;
    private int courseCompleted;
    private String courseCover;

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
    /**
     * The argument is stored unchanged as the course cover value.
     */
    public void setCourseCover(String coverUrl) {
        this.courseCover = coverUrl;
    }


}
