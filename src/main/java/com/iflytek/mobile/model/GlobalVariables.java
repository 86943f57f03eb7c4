/*
 * Holds process-wide video definition levels and the currently selected class, which is kept in a
 * static field so any screen can read it without passing it along.
 */
package com.iflytek.mobile.model;

import com.iflytek.iclasssx.BeanClassInfo;

public class GlobalVariables {

    //视频清晰度
    public static final int DEFINITION_LOW = 0;
    public static final int DEFINITION_MEDIUM = 1;
    public static final int DEFINITION_HEIGHT = 2;


    private static BeanClassInfo mCurrentClassInfo = null;
    public static void setCurrenClassInfo(BeanClassInfo classInfo){
        mCurrentClassInfo = classInfo;
    }

    public static BeanClassInfo getCurrentClassInfo(){
        return mCurrentClassInfo;
    }

    public static String getCurrentClassId(){
        // An empty string stands in for the id when no class has been set yet, so callers never
        // get null here.
        return mCurrentClassInfo == null ? "" : mCurrentClassInfo.getClassId();
    }
}
