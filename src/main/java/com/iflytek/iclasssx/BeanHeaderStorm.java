/*
 * Plain data holder for one header-storm entry: student name and user id, storm id, content and
 * student content, title, praise score, background colour and avatar. It also nests an enum of
 * three request kinds.
 */
package com.iflytek.iclasssx;

/**
 * Description:掌声雨
 */
public class BeanHeaderStorm {

    private String stuName;
    private String userId;
    private String stormId;
    private String content;
    private String studentContent;
    private String title;
    /**
     * praiseScore and bgColor read 0 until they are set; every String field reads null.
     */
    private int praiseScore;
    private int bgColor;
    private String avator;

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public int getPraiseScore() {
        return praiseScore;
    }

    public void setPraiseScore(int praiseScore) {
        this.praiseScore = praiseScore;
    }

    /**
     * Constants keep their spelling as written, including parise, and their declaration order.
     * name() and ordinal() return exactly these, so renaming or reordering them changes any value
     * derived from them.
     */
    public enum HeaderStormRequestType {
        getContent,
        parise,
        saveHeaderStorm,
    }
}
