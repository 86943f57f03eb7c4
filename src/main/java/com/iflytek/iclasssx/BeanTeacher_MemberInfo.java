/*
 * Serializable bean for one student member as the teacher sees it: identity (id, name, avator),
 * the class and course it belongs to, and two study figures. Every field is a String that is
 * stored and returned unchanged.
 */
package com.iflytek.iclasssx;

import java.io.Serializable;

/**
 * 教师端的学生成员（student_info 表的一行）。
 */
public class BeanTeacher_MemberInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String avator;
    private String classId;
    private String courseId;
    private String id;
    private String name;
    /**
     * Kept as text, with no range or format enforced, so any numeric parsing or formatting of
     * percent or studyNum happens where they are read.
     */
    private String percent;
    private String studyNum;

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getStudyNum() {
        return studyNum;
    }

    public void setStudyNum(String studyNum) {
        this.studyNum = studyNum;
    }
}
