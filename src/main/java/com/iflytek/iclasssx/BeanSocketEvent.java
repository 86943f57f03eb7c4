/*
 * Mutable container for a websocket message's contents: activity, evaluation, header-storm, reply
 * and resource-control objects, a Context, user and activity ids, page and paint settings, a key,
 * download URLs, a name and an avatar. It sets no field itself and links none to another, so every
 * getter returns null or 0 until its setter runs.
 */
package com.iflytek.iclasssx;

import android.content.Context;

/**
 * Description: websocket收到的消息内容
 */
public class BeanSocketEvent {

    private BeanActiveInfo_Teacher activeInfo;
    /**
     * The Context is stored by reference beside the data, so it stays reachable for as long as the
     * event object is.
     */
    private Context context;
    private BeanEvaluate mEvaluateInfo;

    private BeanHeaderStorm mHeaderStormInfo;

    public BeanReplyInfo getmReplyInfo() {
        return mReplyInfo;
    }

    public void setmReplyInfo(BeanReplyInfo mReplyInfo) {
        this.mReplyInfo = mReplyInfo;
    }

    private BeanReplyInfo mReplyInfo;


    private String signedName;
    private String userId;
    private String actId;

    private int pageIndex;
    /**
     * paintColor and paintWidth are plain ints with no range check, and both read 0 until they are
     * set.
     */
    private int paintColor;
    private int paintWidth;

    private BeanResConrolInfo mResControlInfo;

    private String key;
    /**
     * A single String; nothing here splits or checks it.
     */
    private String downloadUrls;

    private String name;
    private String avator;

    /**
     * Reads actType, which is declared further down beside setActType; fields are visible
     * throughout a class regardless of where they are declared.
     */
    public int getActType() {
        return actType;
    }


    public BeanEvaluate getmEvaluateInfo() {
        return mEvaluateInfo;
    }

    public void setmEvaluateInfo(BeanEvaluate mEvaluateInfo) {
        this.mEvaluateInfo = mEvaluateInfo;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public BeanActiveInfo_Teacher getActiveInfo() {
        return activeInfo;
    }

    public void setActiveInfo(BeanActiveInfo_Teacher activeInfo) {
        this.activeInfo = activeInfo;
    }

    public BeanHeaderStorm getmHeaderStormInfo() {
        return mHeaderStormInfo;
    }

    public void setmHeaderStormInfo(BeanHeaderStorm mHeaderStormInfo) {
        this.mHeaderStormInfo = mHeaderStormInfo;
    }

    public String getSignedName() {
        return signedName;
    }

    public void setSignedName(String signedName) {
        this.signedName = signedName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPaintColor() {
        return paintColor;
    }

    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
    }

    public int getPaintWidth() {
        return paintWidth;
    }

    public void setPaintWidth(int paintWidth) {
        this.paintWidth = paintWidth;
    }

    public BeanResConrolInfo getmResControlInfo() {
        return mResControlInfo;
    }

    /**
     * The parameter is named resControlInfo, but it sets mResControlInfo.
     */
    public void setmResControlInfo(BeanResConrolInfo resControlInfo) {
        this.mResControlInfo = resControlInfo;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Declared after its getter; it reads 0 until setActType runs.
     */
    private int actType;

    public void setActType(int actType) {
        this.actType = actType;
    }

    public String getDownloadUrls() {
        return downloadUrls;
    }

    public void setDownloadUrls(String downloadUrls) {
        this.downloadUrls = downloadUrls;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }
}
