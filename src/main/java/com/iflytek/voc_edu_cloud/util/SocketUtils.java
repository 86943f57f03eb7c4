/*
 * Branches on a teacher activity's type; the switch has only an empty default branch, so every
 * call returns without effect.
 */
package com.iflytek.voc_edu_cloud.util;

import android.content.Context;

import com.iflytek.iclasssx.BeanActiveInfo_Teacher;

public class SocketUtils {

    public static void activityIng(Context mContext,BeanActiveInfo_Teacher actInfo) {
        switch (actInfo.getActType()) {
            default:
                break;
        }
    }

}
