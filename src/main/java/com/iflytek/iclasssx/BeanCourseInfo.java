/*
 * Serializable course record that keeps ids, titles, counts, progress and a score as independent
 * fields with plain getters and setters. No field is derived from another: progress is not
 * computed from courseCompleted and courseTotal, and nothing checks that completed stays within
 * total. Unset strings read as null and unset ints as 0, except courseScore.
 */
package com.iflytek.iclasssx;

import java.io.Serializable;

public class BeanCourseInfo implements Serializable {


    /**
     * Kept at 1 so serialized instances stay compatible; changing it makes data serialized earlier
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    //课程Id
    private String courseId;

    //课程名称
    private String title;

    //课程数量
    private int courseTotal;

    //已完成课程数量
    private int courseCompleted;

    //课程封面
    private String courseCover;

    //班级名称
    private String className;

    private String schoolName;

    private int studyPersonNum;

    private String publishTime;

    private String teacherName;

    private int progress;

    /**
     * Stored as a raw int, and the class gives its values no meaning.
     */
    private int joinType;

    /**
     * Kept as text and starting at "0" rather than null, so reading it before setCourseScore still
     * returns a string.
     */
    private String courseScore = "0";

    public String getCourseScore() {
        return courseScore;
    }

    public void setCourseScore(String score) {
        this.courseScore = score;
    }

    public int getJoinType() {
        return joinType;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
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

    /**
     * The parameter is named courseCount, but it sets courseTotal.
     */
    public void setCourseTotal(int courseCount) {
        this.courseTotal = courseCount;
    }

    public int getCourseCompleted() {
        return courseCompleted;
    }

    public void setCourseCompleted(int count) {
        this.courseCompleted = count;
    }

    public String getCourseCover() {
        return courseCover;
    }

    public void setCourseCover(String courseCover) {
        this.courseCover = courseCover;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }


}
