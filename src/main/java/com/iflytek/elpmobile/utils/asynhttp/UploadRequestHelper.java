/*
 * Upload handler that posts a file as multipart form data through its own AsyncHttpClient and
 * forwards response, progress and finish events to an UploadRequestHandler. That handler is made
 * with the no-argument Handler constructor, so callbacks run on the Looper of the thread that
 * builds this helper, and that thread must have one.
 */
package com.iflytek.elpmobile.utils.asynhttp;

import android.util.Log;

import com.iflytek.elpmobile.utils.NetworkUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public class UploadRequestHelper extends UploadFileResponseHandlerInterface {
	private AsyncHttpClient mClient = null;
	private UploadRequestHandler mHandler = new UploadRequestHandler();

	public UploadRequestHelper() {
		mClient = new AsyncHttpClient();
	}

	public void setUploadFileCallBack(IUploadRequestCallback uploadFileCallBack) {
		mHandler.setCallback(uploadFileCallBack);
	}

	@Override
	public void sendResponseMessage(HttpResponse response) throws IOException {
		if (mHandler != null) {
			mHandler.getResponse(response);
		}
	}

	@Override
	public void sendProgressMessage(long bytesWritten, long totalSize) {
		// Percentage as an int: 300 of 1200 bytes gives 100*300/1200 = 25.
		int count = (int) (100L * bytesWritten / totalSize
				+ 0.0f);
		if (mHandler != null) {
			mHandler.onProgress(count);
		}
	}
	
	@Override
	public void sendFinishMessage() {
		if (mHandler != null) {
			mHandler.onFinish();
		}
	}

	@Override
	public void sendSuccessMessage(int statusCode, Header[] headers,
			byte[] responseBody) {
		super.sendSuccessMessage(statusCode, headers, responseBody);
	}

	public void upload(String url, File file) {
		RequestParams rp = new RequestParams();
		try {
			// A missing file is reported to the caller, and no request is posted.
			rp.put("file", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			mHandler.onFailure(-1, "文件不存在");
			// Sending finish as well lets a caller that waits for onUploadFinish leave its upload
			// state even though no request was made.
			mHandler.onFinish();
			return;
		}
		mClient.post(NetworkUtils.getApplicationContext(), url, rp, this);
		Log.e("upload: ", url + "?" + rp.toString());
	}

	public void cancelUpload() {
		mClient.cancelAllRequests(true);
	}
}
