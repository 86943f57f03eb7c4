/*
 * Downloads one queued question image into a per-activity folder and records the local path in the
 * activity cache database. On success or failure it tells QuestionImageUtil to start the next
 * queued download.
 */
package com.iflytek.utils;

import com.iflytek.elpmobile.utils.asynhttp.DownloadWrapper;
import com.iflytek.elpmobile.utils.asynhttp.IDownloadRequestCallback;
import com.iflytek.iclasssx.IClassX_Url;
import com.iflytek.utils.dbutils.ActivityCacheUtil;

import java.io.File;
import java.util.Date;

class ImageDownloadCallback implements IDownloadRequestCallback {

	private DownloadImageInfo info;

	/**
	 * Shared by every instance, so all downloads go through one wrapper.
	 */
	private static DownloadWrapper downloadWrapper = new DownloadWrapper();

	private static ActivityCacheUtil dbActivityUtil = new ActivityCacheUtil();

	public ImageDownloadCallback(DownloadImageInfo info) {
		this.info = info;
	}

	/**
	 * 开始下载
	 */
	public void download() {
		File file = new File(IClassX_Url.QUESTION_PHOTO_PATH + File.separator
				+ info.actId);
		if (!file.exists()) {
			file.mkdirs();
		}
		// Each file is named by the current time in milliseconds, so repeated downloads to the
		// same activity get distinct names.
		String des = IClassX_Url.QUESTION_PHOTO_PATH + File.separator
				+ info.actId + File.separator + String.valueOf(new Date().getTime())
				+ ".jpg";
		downloadWrapper.download(info.url, des, this);
	}

	@Override
	public void onProgress(int progress) {

	}

	@Override
	public void onDownloadSuccess(int statusCode, File res) {
		// 更新数据库
		dbActivityUtil.updateStudentQuestionImage(info.url, res.toString(),
				info.actId);
		// 继续下载下一张
		QuestionImageUtil.setDownloadEnd();
	}

	/**
	 * A failed image is not requeued; the queue just moves on.
	 */
	@Override
	public void onDownloadFailure(int statusCode, File errorResponse) {
		// 继续下载下一张
		QuestionImageUtil.setDownloadEnd();
	}
}
