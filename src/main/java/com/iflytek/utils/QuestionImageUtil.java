/*
 * Runs two one-at-a-time queues for question-answer images. Uploads scan per-activity folders
 * under the photo path and send images one by one, with a non-null uploadImageList meaning a run
 * is active; when the list empties, the whole photo folder is deleted and the handler gets
 * UPLOAD_IMAGE_SUCCESS. Downloads queue http URLs and start one ImageDownloadCallback at a time
 * under the isDownloading flag, and each callback calls setDownloadEnd to start the next.
 */
package com.iflytek.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.iflytek.elpmobile.utils.BitmapUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.iclasssx.IClassX_Url;
import com.iflytek.mobile.util.FileUtil_Voc;
import com.iflytek.utils.dbutils.ActivityCacheUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class QuestionImageUtil {

	public static final int COMPRESS_IMAGE_SUCCESS = 2001;

	public static final int UPLOAD_IMAGE_SUCCESS = 2001;

	/**
	 * Guarded by its own monitor, while the upload list and isDownloading use the class lock.
	 */
	private static ArrayList<DownloadImageInfo> downloadImageList = new ArrayList<DownloadImageInfo>();

	private static ArrayList<UploadImageInfo> uploadImageList;

	private static Handler mHandler;

	private static boolean isDownloading = false;

	private static ActivityCacheUtil dbActivityUtil = new ActivityCacheUtil();

	/**
	 * 上传答疑图片
	 */
	public static void uploadQuestionImage(Handler handler) {
		synchronized (QuestionImageUtil.class) {
			// A second call during a run returns here and keeps the first caller's handler.
			if (uploadImageList == null) {
				uploadImageList = new ArrayList<UploadImageInfo>();
				mHandler = handler;
			} else {
				return;
			}
			File cacheFile = new File(IClassX_Url.QUESTION_PHOTO_PATH);
			File[] fileList = cacheFile.listFiles();
			File[] imageList;
			if (fileList != null) {
				for (File file : fileList) {
					if (file.isDirectory()) {
						// Folders not named after an existing activity are deleted instead of
						// uploaded.
						if (dbActivityUtil.activityIsExisted(file.getName())) {
							imageList = file.listFiles();
							for (File image : imageList) {
								if (image.isFile()
										&& image.getName().endsWith(".jpg")) {
									uploadImageList.add(new UploadImageInfo(
											image.getName(), image
													.getAbsolutePath(), file
													.getName()));
								}
							}
						} else {
							// 删除不存在的答疑活动图片文件夹
							deleteQuestionFile(file.getName());
						}
					}
				}
			}
			beginUpload();
		}
	}

	/**
	 * 开始上传
	 */
	public static void beginUpload() {
		if (uploadImageList != null) {
			synchronized (QuestionImageUtil.class) {
				if (uploadImageList.size() > 0) {
					// Removing index 0 sends images in the order they were queued.
					UploadImageInfo uploadInfo = uploadImageList.remove(0);
					UploadImageCallback callback = new UploadImageCallback(
							uploadInfo);
					callback.beginUpload();
				} else {
					// Reset first so a later uploadQuestionImage call can start a new run.
					uploadImageList = null;
					FileUtil_Voc.deleteAllFiles(new File(
							IClassX_Url.QUESTION_PHOTO_PATH));
					mHandler.sendEmptyMessage(UPLOAD_IMAGE_SUCCESS);
					mHandler = null;
				}
			}
		}
	}

	/**
	 * 压缩答疑图片
	 * 
	 * @param handler
	 */
	public static void compressImage(String filePath, String fileName,
			Handler handler) {
		ImageThread imageThread = new ImageThread(filePath, fileName, handler);
		new Thread(imageThread).start();
	}

	/**
	 * 文件移动
	 * 
	 * @param filePath
	 * @param desPath
	 */
	public static String moveImage(String filePath, String desPath,
			String destName) {
		// Stays empty when the source file does not exist.
		String des = "";
		// 如果目标目录不存在，就新建出来
		File desFile = new File(desPath);
		if (!desFile.exists()) {
			desFile.mkdirs();
		}
		File sourceFile = new File(filePath);
		if (sourceFile.exists()) {
			// With no destName the source name is kept, so moveImage("/a/b.jpg", "/c", null)
			// returns "/c/b.jpg".
			if (StringUtils.isEmpty(destName)) {
				destName = sourceFile.getName();
			}
			desFile = new File(desPath, destName);
			sourceFile.renameTo(desFile);
			des = desFile.getAbsolutePath();
		}
		return des;
	}

	/**
	 * 删除答疑图片目录
	 */
	public static void deleteQuestionFile(String actName) {
		File file = new File(IClassX_Url.QUESTION_PHOTO_PATH + File.separator
				+ actName);
		if (file.exists()) {
			FileUtil_Voc.deleteAllFiles(file);
			// Contents are removed first so the directory itself can then be deleted.
			file.delete();
		}
	}

	/**
	 * 开始下载学生答疑图片
	 */
	public static void beginDownloadImage() {
		try {
			synchronized (QuestionImageUtil.class) {
				// At most one download runs; a call while one is active does nothing, and the next
				// one is started from setDownloadEnd.
				if (isDownloading == false) {
					isDownloading = true;
					DownloadImageInfo info = getImageDownloadInfo();
					if (info == null) {
						// Queue empty: clearing the flag lets the next beginDownloadImage start at
						// once.
						isDownloading = false;
					} else {
						ImageDownloadCallback callback = new ImageDownloadCallback(
								info);
						callback.download();
					}
				}
			}
		} catch (Exception e) {
			isDownloading = false;
		}
	}

	/**
	 * 重置图片下载标记
	 */
	public static void setDownloadEnd() {
		synchronized (QuestionImageUtil.class) {
			isDownloading = false;
			// Runs while still holding the class lock; the reentrant monitor lets
			// beginDownloadImage take it again.
			beginDownloadImage();
		}
	}

	/**
	 * 添加图片下载信息
	 * 
	 * @param url
	 * @param actId
	 */
	public static void addImageDownloadInfo(String url, String actId) {
		if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(actId)
				&& url.startsWith("http:")) {
			synchronized (downloadImageList) {
				DownloadImageInfo info = new DownloadImageInfo(url, actId);
				downloadImageList.add(info);
			}
		}
	}

	/**
	 * 获取图片下载信息
	 * 
	 * @return
	 */
	public static DownloadImageInfo getImageDownloadInfo() {
		synchronized (downloadImageList) {
			DownloadImageInfo info = null;
			if (downloadImageList.size() > 0) {
				info = downloadImageList.remove(0);
			}
			return info;
		}
	}

	/**
	 * @param images
	 * @param actId
	 */
	public static void addImageUrls(String images, String actId) {
		if (!StringUtils.isEmpty(images)) {
			// A value such as "http:a,http:b" queues two entries under the same actId; a single
			// beginDownloadImage afterward starts the chain.
			List<String> imageList = StringUtils.split(images, ",");
			for (String url : imageList) {
				addImageDownloadInfo(url, actId);
			}
			beginDownloadImage();
		}
	}

	/**
	 * 图片本地化显示
	 * 
	 * @param image
	 * @param imagePath
	 */
	public static void displayImageLocal(ImageView image, String imagePath) {
		Bitmap bmp = BitmapUtils.compressBitmap(imagePath, 360, 600);
		image.setImageBitmap(bmp);
	}

}
