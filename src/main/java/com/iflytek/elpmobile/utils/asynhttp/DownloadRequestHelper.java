/*
 * Ranged-file response handler that relays each download event to a DownloadRequestHandler bound
 * to the application's main Looper, so the callback runs on the main thread. download starts a GET
 * through its own AsyncHttpClient with this object as the response handler, and cancelDownload
 * cancels every request on that client.
 */
package com.iflytek.elpmobile.utils.asynhttp;

import com.iflytek.elpmobile.utils.NetworkUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RangeFileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

public class DownloadRequestHelper extends RangeFileAsyncHttpResponseHandler{
	private static final String TAG = "DownloadRequestHelper";
	private AsyncHttpClient mClient = new AsyncHttpClient();
	private DownloadRequestHandler mDownloadRequestHandler = new DownloadRequestHandler(NetworkUtils.getApplicationContext().getMainLooper());
	
	public void setDownloadRequestCallBack(IDownloadRequestCallback downloadRequestCallBack){
		mDownloadRequestHandler.setCallback(downloadRequestCallBack);
	}
	
	public DownloadRequestHelper(File file) {
		super(file);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			File file) {
		if(mDownloadRequestHandler != null){
			mDownloadRequestHandler.onFailure(statusCode, file);
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, File file) {
		if(mDownloadRequestHandler != null){
			mDownloadRequestHandler.onSuccess(statusCode, file);
		}
	}
	
	@Override 
	public void onProgress(long bytesWritten, long totalSize) {
		// A missing or zero total size would leave the percentage undefined, so no progress is
		// reported.
		if (totalSize <= 0) {
			return;
		}
		// Integer percentage: 512 of 2048 bytes gives 100*512/2048 = 25.
		int count = (int) (100L * bytesWritten / totalSize
				+ 0.0f);
		if(mDownloadRequestHandler != null){
			mDownloadRequestHandler.onProgress(count);
		}
	}
	
	public void download(String url){
		mClient.get(NetworkUtils.getApplicationContext(), url, this);
	}
	
	public void cancelDownload() {
		mClient.cancelAllRequests(true);
	}
}
