/*
 * Measures and empties folders by walking them recursively. getFolderSize sums file lengths,
 * clearFolder deletes from the bottom up, and getSizeString turns a byte count into display text.
 */
package com.iflytek.elpmobile.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件夹大小与清理
 */
public class FileUtil {

    /**
     * 文件夹（含子文件夹）里所有文件的字节数；传入文件时返回文件大小
     */
    public static long getFolderSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for a folder it cannot read, which then counts as 0 bytes.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 字节数转成文字，例如 0 得到 "0B"，1536 得到 "1.50KB"，3145728 得到 "3.00MB"
     */
    public static String getSizeString(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        // This last branch has no upper limit, so sizes of 1024GB and more are still shown in GB.
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * 删除文件夹里的所有内容，文件夹本身保留
     */
    public static void clearFolder(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File child : files) {
            if (child.isDirectory()) {
                // Children are emptied first because File.delete removes a directory only when it
                // is empty; failed deletes are ignored.
                clearFolder(child);
            }
            child.delete();
        }
    }
}
