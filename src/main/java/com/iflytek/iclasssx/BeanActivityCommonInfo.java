/*
 * Carries an activity's title, cell id, content and class list as serializable plain fields that
 * are read and written directly.
 */
package com.iflytek.iclasssx;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 活动的公共信息（标题、所属资源、内容、参与班级）。
 */
public class BeanActivityCommonInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String activityTitle;
    private String cellId;
    /**
     * Null until set. The setter stores the caller's list itself, not a copy.
     */
    private ArrayList<BeanClassInfo> classList;
    private String content;

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public String getCellId() {
        return cellId;
    }

    public void setCellId(String cellId) {
        this.cellId = cellId;
    }

    public ArrayList<BeanClassInfo> getClassList() {
        return classList;
    }

    public void setClassList(ArrayList<BeanClassInfo> classList) {
        this.classList = classList;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
