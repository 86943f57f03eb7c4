package com.iflytek.elpmobile.utils.asynhttp;

import java.io.File;

/**
 * Events of a DownloadRequestHelper download, delivered on the main thread.
 */
public interface IDownloadRequestCallback {

	void onDownloadSuccess(int code, File file);

	/**
	 * Percent of the response body received so far.
	 */
	void onProgress(int progress);

	void onDownloadFailure(int code, File file);
}
