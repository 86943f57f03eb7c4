/*
 * Extracts a zip archive into a folder with java.util.zip's ZipFile. Each entry's target is
 * resolved to a canonical path and checked to lie inside the destination before anything is
 * written. Directories are created as they appear, and file entries are copied through one shared
 * 8 KB buffer. The archive is closed in every case; the first error stops extraction and leaves
 * files already written in place.
 */
package com.iflytek.elpmobile.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压 zip 包
 */
public class ZipUtilsByApacheApi {

    /**
     * 把 zipPath 的 zip 包解压到 destDir 目录（不存在时创建），保留包里的目录结构
     */
    public static void readByApacheZipFile(String zipPath, String destDir) throws Exception {
        File dest = new File(destDir);
        if (!dest.exists()) {
            dest.mkdirs();
        }
        // The canonical form resolves ".." and symbolic links, so the check below compares real
        // locations.
        String destPath = dest.getCanonicalPath();
        ZipFile zipFile = new ZipFile(zipPath);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            byte[] buffer = new byte[8192];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File file = new File(dest, entry.getName());
                String filePath = file.getCanonicalPath();
                // Adding the separator keeps a sibling such as dest2 from passing as inside dest;
                // an entry like ../x resolves outside and aborts the whole extraction.
                if (!filePath.equals(destPath) && !filePath.startsWith(destPath + File.separator)) {
                    throw new IOException("Zip entry is outside the target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are created here too, because an archive may list a file before
                // its directory entry or without one.
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                InputStream in = zipFile.getInputStream(entry);
                // An existing file at the target path is overwritten.
                OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
                try {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    out.close();
                    in.close();
                }
            }
        } finally {
            zipFile.close();
        }
    }
}
