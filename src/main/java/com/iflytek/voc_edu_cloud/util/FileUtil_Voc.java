/*
 * Local file helpers for the video cache and for the storage under IClassX_Url.currentBasePath.
 * The space figures come from StatFs and are -1 when external storage is not mounted. The
 * percentage and description helpers build on those two size queries.
 */
package com.iflytek.voc_edu_cloud.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import com.iflytek.elpmobile.utils.io.FileUtils;
import com.iflytek.iclasssx.IClassX_Url;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/*
* Description：本地文件处理 
* @ClassName FileUtil_Voc
*/
public class FileUtil_Voc extends FileUtils{

	/**
	 * Returns false both when the file is missing and when deletion fails.
	 */
	public static boolean deletVideo(String fileName){
		String path = IClassX_Url.getVIDEO_CACHE()+File.separator+fileName;
        File file = new File(path);
        if (file.exists()){
            return file.delete();
        }
        return false;
	}

	/**
	 * mkdir creates only the last directory, so the parent must already exist; createDirReturnPath
	 * uses mkdirs to create missing parents.
	 */
	public static void createDir(String mPath) {
		File file = new File(mPath);
		if (!file.exists()) {
			file.mkdir();
		}
	}
	  public static String createDirReturnPath(String mPath) {
		  File file = new File(mPath);
	      if (!file.exists()) {
	            file.mkdirs();
	      }
	      return file.getAbsolutePath();
	  }
	

	/**
	 * 获取SDCard的可用容量
	 *
	 * @return 可用容量大小
	 */
	public static long getAvailableExternalMemorySize() {
		long blockSize;
		long availableBlocks;
		// Measures the file system that holds currentBasePath, and only checks that external
		// storage is mounted.
		if (externalMemoryAvailable()) {
			File path = new File(IClassX_Url.currentBasePath);
			StatFs stat = new StatFs(path.getPath());
			blockSize = stat.getBlockSize();
			availableBlocks = stat.getAvailableBlocks();
			// Both factors are long, so the byte count does not overflow int on large volumes.
			return availableBlocks * blockSize;
		} else {
			return -1;
		}
	}
	
	/**
	 * 获取SDCard的总容量
	 *
	 * @return 总容量大小
	 */
	public static long getTotalExternalMemorySize() {
		long blockSize;
		long totalBlocks;
		if (externalMemoryAvailable()) {
			File path = new File(IClassX_Url.currentBasePath);
			StatFs stat = new StatFs(path.getPath());
			blockSize = stat.getBlockSize();
			totalBlocks=stat.getBlockCount();
			return totalBlocks * blockSize;
		} else {
			return -1;
		}
	}
	/**
	 * 判断SDcard是否可用
	 *
	 * @return true为可用，否则为不可用
	 */
	public static boolean externalMemoryAvailable() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
	

	
	/**
	 * 格式化存储空间大小
	 *
	 * 
	 * @param size 要格式化的字节大小
	 * @return 格式化后的字节大小
	 */
	public static String formatSize(Context context, long size) {
		return Formatter.formatFileSize(context, size);
	}

	/**
	 * 计算已用空间所占的百分比
	 * @return
	 */
	public static int countSizePercent(){
		
		// The division by 1024 is done on longs before the float conversion, so partial KB are
		// dropped; e.g. 512 MB free of 2048 MB gives 25, returned as 75 percent used. When
		// unmounted, both values are 0 after division, NaN casts to 0 and 100 is returned.
		float av  = getAvailableExternalMemorySize() / 1024;
		float tal = getTotalExternalMemorySize() / 1024;
		
		int acData = (int)((av/tal)*100);
		return 100-acData;
	}
	
	public static String fileSizeDescription(Context context){
		long sz = getAvailableExternalMemorySize();
		long sy = getTotalExternalMemorySize();
		String keyong="";
		String sumsize="";
		
		keyong = formatSize(context, sz);
		sumsize = formatSize(context, sy);
		
		
		return "总空间:   "+sumsize+"/可用空间:   "+keyong;
	}
	
	
	/**
	 * 单位转换  b ->  mb
	 * @param b
	 * @return
	 */
	public static float returnSize(int b){
		// ratekb is 1048576 bytes per MB; e.g. 1572864 gives 1.5, formatted "1.50", parsed back to
		// 1.5.
		int rateb = 1*1024;
		int ratekb = rateb*1024;
		float result = (float)b/ratekb;
		
		//保留两位小数
		DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));  
		
		String str = df.format(result);
		
		return Float.parseFloat(str);
	}

}
