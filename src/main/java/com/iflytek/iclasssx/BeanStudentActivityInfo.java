/*
 * Serializable holder for one activity message a student received, filled through setters and read
 * back through getters with no checks or conversion. The raw message text sits only in info.
 * courseId, courseName, studentId and time are kept beside it, and readed records whether the
 * student has seen the message.
 */
package com.iflytek.iclasssx;

import java.io.Serializable;
import java.util.Date;

/**
 * 学生端收到的活动消息（activity_student_info_cache 表的一行）。info is the raw socket message.
 */
public class BeanStudentActivityInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String courseId;
    private String courseName;
    private String id;
    private String info;
    private String studentId;
    private Date time;
    /**
     * Defaults to false, so a newly built bean reads as unread until setReaded(true) is called.
     */
    private boolean readed;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }
}
