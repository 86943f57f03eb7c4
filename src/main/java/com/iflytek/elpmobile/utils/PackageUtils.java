/*
 * Gives package code an MD5 naming function by delegating to EnCryPtionUtil.getMd5.
 */
package com.iflytek.elpmobile.utils;

/**
 * 包（下载资源）相关工具类
 */
public class PackageUtils {

    /**
     * 与 EnCryPtionUtil.getMd5 相同，下载的文件名与查找时用的名字一致
     */
    public static String getMd5(String str) {
        return EnCryPtionUtil.getMd5(str);
    }
}
