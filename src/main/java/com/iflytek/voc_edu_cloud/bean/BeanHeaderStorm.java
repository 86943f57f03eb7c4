/*
 * Holds the fields of one storm entry as get/set pairs: its id, title, content, the student's name
 * and text, and a praise count. It does not implement Serializable. It also nests the request
 * kinds used when talking about such entries.
 */
package com.iflytek.voc_edu_cloud.bean;

public class BeanHeaderStorm {

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getStormId() {
        return stormId;
    }

    public void setStormId(String stormId) {
        this.stormId = stormId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStudentContent() {
        return studentContent;
    }

    public void setStudentContent(String studentContent) {
        this.studentContent = studentContent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * These fields have package access, so classes in this package can read and write them without
     * the accessors.
     */
    String title;
    String studentContent;
    String content;


    String stormId;
    String stuName;
    int praiseNum;
    /**
     * Three request kinds, referred to from outside as BeanHeaderStorm.HeaderStormRequestType.
     */
    public enum HeaderStormRequestType {
        getContent,
        parise,
        saveHeaderStorm,
    }
}
