/*
 * Serializable bean for one student's sign-in result: who signed (userId, name, avator), which
 * sign session (signId), when, and a numeric result code in type. getSignTypeText turns a code
 * into its display label. It reads its argument rather than the type field, so callers pass
 * getType() themselves.
 */
package com.iflytek.iclasssx;

import java.io.Serializable;
import java.util.Date;

/**
 * 一个学生的签到结果。type: 0 迟到, 1 已签到, 2 缺勤, 3 事假, 4 早退, 5 病假.
 */
public class BeanTeacher_SignResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String avator;
    private String id;
    private String name;
    private String signId;
    private Date time;
    /**
     * An int field starts at 0 when never set, which getSignTypeText renders as 迟到, not 缺勤.
     */
    private int type;
    private String userId;
    private boolean join;

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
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

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setJoin(boolean join) {
        this.join = join;
    }

    /**
     * 签到结果的文字。Codes outside 0-5 read as 缺勤, like 2.
     */
    public String getSignTypeText(int type) {
        // Starts with the fallback label, so for example type 7 or -1 skips every case and returns
        // 缺勤. Case 2 sets the same text explicitly.
        String text = "缺勤";
        switch (type) {
        case 0:
            text = "迟到";
            break;
        case 1:
            text = "已签到";
            break;
        case 2:
            text = "缺勤";
            break;
        case 3:
            text = "事假";
            break;
        case 4:
            text = "早退";
            break;
        case 5:
            text = "病假";
            break;
        }
        return text;
    }
}
