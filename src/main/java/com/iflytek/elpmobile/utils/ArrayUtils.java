/*
 * Copies a string array into a new ArrayList, which unlike Arrays.asList can grow and shrink; a
 * null array gives an empty list.
 */
package com.iflytek.elpmobile.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 数组工具类
 */
public class ArrayUtils {

    /**
     * 数组转成可以增删的列表
     */
    public static List<String> array2List(String[] array) {
        List<String> list = new ArrayList<String>();
        if (array != null) {
            Collections.addAll(list, array);
        }
        return list;
    }
}
