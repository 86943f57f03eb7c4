package com.iflytek.elpmobile.utils.asynhttp;

/**
 * Result of a StringRequestHelper request, delivered on the main thread.
 */
public interface IStringRequestCallback {

	/**
	 * code is the HTTP status and result the response body.
	 */
	void onSuccess(int code, String result);

	/**
	 * code is the HTTP status, 0 when no answer came (refused, timed out), or -100 when no
	 * application context was set.
	 */
	void onFailure(int code, String error);
}
