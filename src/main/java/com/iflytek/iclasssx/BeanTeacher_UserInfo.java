/*
 * Serializable bean reused for two shapes of data: a logged-in teacher, where token and userId
 * matter, and one row of a shake result, where userId, disPlayName, url, performanceId and score
 * are filled. All fields are Strings set and returned as given, so score is text and must be
 * parsed before any ordering or arithmetic.
 */
package com.iflytek.iclasssx;

import java.io.Serializable;

/**
 * 教师登录用户；also a shake result row (userId, disPlayName, url, performanceId, score).
 */
public class BeanTeacher_UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String disPlayName;
    private String performanceId;
    private String score;
    private String token;
    private String url;
    private String userId;

    public String getDisPlayName() {
        return disPlayName;
    }

    public void setDisPlayName(String disPlayName) {
        this.disPlayName = disPlayName;
    }

    public String getPerformanceId() {
        return performanceId;
    }

    public void setPerformanceId(String performanceId) {
        this.performanceId = performanceId;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
