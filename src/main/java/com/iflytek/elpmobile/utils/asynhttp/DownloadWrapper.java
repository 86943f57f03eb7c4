/*
 * Builds a DownloadRequestHelper that writes to desPath, attaches the callback and starts the
 * download; the last helper is kept so cancelDownload can stop it.
 */
package com.iflytek.elpmobile.utils.asynhttp;

import java.io.File;

public class DownloadWrapper {

	private DownloadRequestHelper mHelper = null;
	
	public void download(String url, String desPath, IDownloadRequestCallback callback) {
		
		File file = new File(desPath);
		mHelper = new DownloadRequestHelper(file);
		mHelper.setDownloadRequestCallBack(callback);
		mHelper.download(url);
	}
	
	public void cancelDownload() {
		mHelper.cancelDownload();
	}
}
