package com.iflytek.iclasssx;

/**
 * EventBus event: an activity was saved or finished (key tells which; type is the ActType code).
 */
public class BeanActivitySuccess {

    private String key;
    private String result;
    private int type;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setType(int type) {
        this.type = type;
    }
}
