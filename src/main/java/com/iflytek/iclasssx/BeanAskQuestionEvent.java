/*
 * Pairs an event key with the member info of the student involved, as two plain fields set and
 * read directly.
 */
package com.iflytek.iclasssx;

/**
 * EventBus event: a student answered a shake/ask-question activity.
 */
public class BeanAskQuestionEvent {

    private String key;
    private BeanTeacher_MemberInfo objectInfo;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public BeanTeacher_MemberInfo getObjectInfo() {
        return objectInfo;
    }

    public void setObjectInfo(BeanTeacher_MemberInfo objectInfo) {
        this.objectInfo = objectInfo;
    }
}
