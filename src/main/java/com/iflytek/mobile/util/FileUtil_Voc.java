/*
 * Static file and storage helpers layered on FileUtils. They delete cached videos and named files,
 * create directories, measure and describe external storage, convert byte counts to megabytes and
 * list a directory in sorted order. The storage readers depend on externalMemoryAvailable and
 * return -1 when storage is not mounted. The percentage and description methods are built on those
 * two readers.
 */
package com.iflytek.mobile.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import com.iflytek.elpmobile.utils.io.FileUtils;
import com.iflytek.iclasssx.IClassX_Url;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FileUtil_Voc extends FileUtils {
    public static boolean deletVideo(String videoId) {
        // Videos sit directly under IClassX_Url.VIDEO_CACHE, named by their id. A false result
        // means the file was missing or could not be deleted.
        String localPath = IClassX_Url.VIDEO_CACHE + File.separator + videoId;
        File file = new File(localPath);
        boolean result = false;
        if (file.exists()) {
            result = file.delete();
        }
        return result;
    }

    public static boolean deleteFileByPath(String path, String resourceName) {
        String fileFullPath = path + File.separator + resourceName;
        File file = new File(fileFullPath);
        int deleteResult = deleteFile(file);
        // True only when deleteFile returns 1; a missing file (-1) and a failed delete (0) both
        // give false.
        return (1 == deleteResult);
    }


    /**
     * 删除单个文件
     *
     * @param delFile 要删除的文件对象
     * @return 1:文件删除成功, 0:文件删除失败, -1: 文件不存在
     */
    public static int deleteFile(File delFile) {
        int deleteState;
        if (delFile.exists()) {
            boolean isSuccess = delFile.delete();
            deleteState = isSuccess ? 1 : 0;
        } else {
            deleteState = -1;
        }
        return deleteState;
    }


    public static void createDir(String dirPath) {
        File file = new File(dirPath);
        if (!file.exists()) {
            // mkdir creates only the last path component, so nothing is made if the parent is
            // absent. createDirReturnPath uses mkdirs and creates the parents too.
            file.mkdir();
        }
    }

    public static String createDirReturnPath(String dirPath) {
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }



    /**
     * 获取手机外部可用空间大小
     */
    public static long getAvailableExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // Bytes are free blocks times block size, multiplied as long; 500000 blocks of 4096
            // bytes give 2048000000.
            return availableBlocks * blockSize;
        } else {
            return -1;
        }
    }

    /**
     * 获取手机外部空间大小
     */
    public static long getTotalExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize;
        } else {
            return -1;
        }
    }

    /**
     * 判断手机外部存储是否可用
     */
    public static boolean externalMemoryAvailable() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取可用空间(转换格式后)
     *
     * @param size 单位byte
     */
    public static String formatSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);

    }

    /**
     * 计算SD卡剩余空间的百分比
     *
     * @return int
     */
    public static int countSizePercent() {
        long mAvailableExternalMemorySize;
        long mTotalExternalMemorySize;
        mAvailableExternalMemorySize = getAvailableExternalMemorySize() / 1024;
        ///KB
        mTotalExternalMemorySize = getTotalExternalMemorySize() / 1024;

        // The float result is truncated by the int cast, so 25.9 percent free counts as 25.
        int mAvailablePercent = (int) ((float) mAvailableExternalMemorySize
                / (float) mTotalExternalMemorySize * 100);

        // Returns the used share, not the free share: with 2097152 KB free of 8388608 KB, the free
        // percent is 25 and the result is 75. When storage is unmounted, both readers give -1 and
        // integer division turns that into 0. The float division 0/0 is NaN, which casts to 0, so
        // the result is 100.
        return 100 - mAvailablePercent;
    }

    /**
     * <p>Description:SD卡存储空间描述
     *
     * @return String
     */
    public static String fileSizeDescription(Context context) {
        String mAvailableExternalMemorySize;
        String mTotalExternalMemorySize;
        mAvailableExternalMemorySize = formatSize(context,
                getAvailableExternalMemorySize());
        mTotalExternalMemorySize = formatSize(context,
                getTotalExternalMemorySize());

        return "总空间:   " + mTotalExternalMemorySize + "/可用空间:   "
                + mAvailableExternalMemorySize;
    }

    /**
     * Converts a byte count to megabytes rounded to two decimals by formatting the value and
     * parsing the text back.
     */
    public static float returnSize(int sizeb) {
        int size = 1024;
        int sizemb = size * size;
        float returnSize = (float) sizeb / (float) sizemb;
        // Locale.US keeps the decimal separator a dot, so Float.parseFloat can read the text back.
        // For example, 1000000 bytes is 0.9536... MB, which formats as 0.95.
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        String returnStr = "";
        returnStr = df.format(returnSize);
        return Float.parseFloat(returnStr);
    }

    public static File[] returnDirFileList(String dirPath) {
        File file = new File(dirPath);
        // A path that does not exist yields null rather than an empty array.
        if (!file.exists())
            return null;

        List<File> list = new ArrayList<File>();

        File[] files = file.listFiles();
        for (int i = 0; i < files.length; i++) {
            list.add(files[i]);
        }

        // Files sort in natural File order, which compares full pathnames. The sorted order is
        // then copied back into the array from listFiles, and that array is returned.
        Collections.sort(list);
        for (int i = 0; i < files.length; i++) {
            files[i] = list.get(i);
        }

        return files;
    }
}
