/*
 * Recursively empties a directory depth-first and keeps the directory itself. Delete results are
 * not checked, so a failed deletion passes silently.
 */
package com.iflytek.elpmobile.utils.io;

import java.io.File;

/**
 * 文件工具类（FileUtil_Voc 的父类）
 */
public class FileUtils {

    /**
     * 删除文件夹下的所有文件和子文件夹，文件夹本身保留
     */
    public static void deleteAllFiles(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null for a non-directory or when the directory cannot be read.
        if (files == null) {
            return;
        }
        for (File child : files) {
            if (child.isDirectory()) {
                deleteAllFiles(child);
            }
            child.delete();
        }
    }
}
