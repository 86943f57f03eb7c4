package com.iflytek.elpmobile.utils.asynhttp;

import org.apache.http.HttpResponse;

/**
 * Events of an UploadRequestHelper upload, delivered on the thread that made the helper.
 */
public interface IUploadRequestCallback {

	/**
	 * The server's response, whatever its status. Its entity is already buffered, so the body can
	 * be read on the callback thread.
	 */
	void getResponse(HttpResponse response);

	/**
	 * Percent of the request body sent so far.
	 */
	void onProgress(int progress);

	void onFailure(int code, String msg);

	/**
	 * Called once at the end of every upload, after the response if there was one.
	 */
	void onUploadFinish();
}
