/*
 * Holds one comment under a discussion reply as a serializable bean whose fields are set and read
 * directly with no checks.
 */
package com.iflytek.iclasssx;

import java.io.Serializable;

/**
 * 讨论回复下的评论。
 */
public class BeanCommentInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String content;
    private String id;
    /**
     * Time is kept as text and is not parsed.
     */
    private String time;
    private String userName;
    /**
     * False until setMeComment(true) is called.
     */
    private boolean meComment;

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isMeComment() {
        return meComment;
    }

    public void setMeComment(boolean meComment) {
        this.meComment = meComment;
    }
}
