package com.iflytek.elpmobile.utils.asynhttp;

import android.util.Log;

import com.loopj.android.http.ResponseHandlerInterface;

import java.io.IOException;
import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.entity.BufferedHttpEntity;

/**
 * Response handler for uploads. AsyncHttpResponseHandler's send* methods are final, so this class
 * implements loopj's ResponseHandlerInterface itself and leaves every send* method overridable,
 * doing nothing by default. All of them run on the request's worker thread.
 */
public abstract class UploadFileResponseHandlerInterface implements ResponseHandlerInterface {
	private static final String TAG = "UploadFileResponse";

	private URI mRequestURI = null;
	private Header[] mRequestHeaders = null;
	private boolean mUseSynchronousMode = false;
	private boolean mUsePoolThread = false;

	@Override
	public void sendResponseMessage(HttpResponse response) throws IOException {
	}

	@Override
	public void sendStartMessage() {
	}

	@Override
	public void sendFinishMessage() {
	}

	@Override
	public void sendProgressMessage(long bytesWritten, long bytesTotal) {
	}

	@Override
	public void sendCancelMessage() {
	}

	@Override
	public void sendSuccessMessage(int statusCode, Header[] headers, byte[] responseBody) {
	}

	@Override
	public void sendFailureMessage(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
	}

	@Override
	public void sendRetryMessage(int retryNo) {
	}

	@Override
	public URI getRequestURI() {
		return mRequestURI;
	}

	@Override
	public Header[] getRequestHeaders() {
		return mRequestHeaders;
	}

	@Override
	public void setRequestURI(URI requestURI) {
		mRequestURI = requestURI;
	}

	@Override
	public void setRequestHeaders(Header[] requestHeaders) {
		mRequestHeaders = requestHeaders;
	}

	@Override
	public void setUseSynchronousMode(boolean useSynchronousMode) {
		mUseSynchronousMode = useSynchronousMode;
	}

	@Override
	public boolean getUseSynchronousMode() {
		return mUseSynchronousMode;
	}

	@Override
	public void setUsePoolThread(boolean usePoolThread) {
		mUsePoolThread = usePoolThread;
	}

	@Override
	public boolean getUsePoolThread() {
		return mUsePoolThread;
	}

	/**
	 * Runs on the worker thread just before sendResponseMessage. The body is read into memory
	 * here, so whoever gets the response later (on another thread, after the connection is
	 * released) can still read it.
	 */
	@Override
	public void onPreProcessResponse(ResponseHandlerInterface instance, HttpResponse response) {
		HttpEntity entity = response.getEntity();
		if (entity != null) {
			try {
				response.setEntity(new BufferedHttpEntity(entity));
			} catch (IOException e) {
				Log.e(TAG, "reading the response body failed", e);
			}
		}
	}

	@Override
	public void onPostProcessResponse(ResponseHandlerInterface instance, HttpResponse response) {
	}
}
