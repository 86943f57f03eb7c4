/*
 * Holds one evaluation as a serializable bean of plain fields: a star count, text content, author
 * details and two flags, anonymous and first.
 */
package com.iflytek.iclasssx;

import java.io.Serializable;

/**
 * 学生对课堂的评价。
 */
public class BeanEvaluate implements Serializable {

    private static final long serialVersionUID = 1L;

    private String actId;
    private String avator;
    private String content;
    /**
     * No range check is made, and the count is 0 until set.
     */
    private int starNum;
    private String stuName;
    private String time;
    private String userId;
    /**
     * Both flags default to false.
     */
    private boolean anonymous;
    private boolean first;
    /**
     * Has a setter but no getter in this class.
     */
    private String teacherId;

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStarNum() {
        return starNum;
    }

    public void setStarNum(int starNum) {
        this.starNum = starNum;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }
}
