/*
 * Serializable record for one class member: id, display name, student number, avatar URL, an
 * overall course score as text, a list of per-type course scores and an extra data string. Every
 * accessor stores or returns its field unchanged, so the list is shared with the caller. No
 * serialVersionUID is declared, so the runtime computes one from the class's structure.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;
import java.util.List;

public class BeanClassMemberInfo implements Serializable {

    private String studentId;
    private String displayName;
    private String studentNum;
    private String avatorUrl;
    /**
     * The overall score is kept as text, separate from the per-type breakdown in courseScoreList;
     * nothing here keeps the two consistent.
     */
    private String courseScore;
    private List<BeanCourseScore> courseScoreList;
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getCourseScore() {
        return courseScore;
    }

    public void setCourseScore(String courseScore) {
        this.courseScore = courseScore;
    }

    public String getAvatorUrl() {
        return avatorUrl;
    }

    public void setAvatorUrl(String avatorUrl) {
        this.avatorUrl = avatorUrl;
    }

    public String getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(String studentNum) {
        this.studentNum = studentNum;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public List<BeanCourseScore> getCourseScoreList() {
        return courseScoreList;
    }

    public void setCourseScoreList(List<BeanCourseScore> courseScoreList) {
        this.courseScoreList = courseScoreList;
    }
}
