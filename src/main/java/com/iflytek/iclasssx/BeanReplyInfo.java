/*
 * Holds one discussion reply as a serializable bean: author, ids, text, score, time, its comments
 * and several flags. Accessors read or write fields directly. Only commentList has a starting
 * value; every other object field is null and every boolean false until set.
 */
package com.iflytek.iclasssx;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 讨论的回复。content is the text with the images taken out, realyContent the text as sent.
 * commentList starts empty: a reply pushed over the socket comes without comments.
 */
public class BeanReplyInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String actId;
    private String avator;
    private String cellId;
    /**
     * Non-null at creation, so callers can iterate or add to getCommentList() without a null
     * check. setCommentList replaces the reference and can put null back.
     */
    private List<BeanCommentInfo> commentList = new ArrayList<BeanCommentInfo>();
    /**
     * The two text fields are set separately, and nothing here derives content from realyContent.
     */
    private String content;
    private String id;
    /**
     * Score kept as a String, with no parsing here.
     */
    private String performanceScore;
    private String realyContent;
    private String time;
    private String topicId;
    private String userId;
    private String userName;
    /**
     * These flags default to false.
     */
    private boolean active;
    private boolean end;
    private boolean meReply;
    private boolean toPc;
    /**
     * Has a setter but no getter in this class.
     */
    private boolean delete;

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

    public String getCellId() {
        return cellId;
    }

    public void setCellId(String cellId) {
        this.cellId = cellId;
    }

    public List<BeanCommentInfo> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<BeanCommentInfo> commentList) {
        // Stores the given list itself, so later changes the caller makes to it show up here.
        this.commentList = commentList;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPerformanceScore() {
        return performanceScore;
    }

    public void setPerformanceScore(String performanceScore) {
        this.performanceScore = performanceScore;
    }

    public String getRealyContent() {
        return realyContent;
    }

    public void setRealyContent(String realyContent) {
        this.realyContent = realyContent;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public boolean isMeReply() {
        return meReply;
    }

    public void setMeReply(boolean meReply) {
        this.meReply = meReply;
    }

    public boolean isToPc() {
        return toPc;
    }

    public void setToPc(boolean toPc) {
        this.toPc = toPc;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
