/*
 * Relays upload events from the HTTP worker to the thread of its Looper for an
 * IUploadRequestCallback. Each producer method posts an Object array under one of four codes, and
 * handleMessage unpacks it by position: the raw HttpResponse, {status, message} for failure,
 * {percent} for progress, and nothing for finish. The callback is held through a WeakReference, so
 * once the caller drops its last strong reference the events are discarded.
 */
package com.iflytek.elpmobile.utils.asynhttp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.lang.ref.WeakReference;

import org.apache.http.HttpResponse;

public class UploadRequestHandler extends Handler {
	public static final int MSG_HTTP_REPONSE = 200;

	public static final int MSG_HTTP_FAILURE = 201;

	public static final int MSG_HTTP_PROGRESS = 202;
	
	public static final int MSG_HTTP_FINISH = 203;

	/**
	 * Null until setCallback runs; every case checks both the reference and its referent before
	 * use.
	 */
	private WeakReference<IUploadRequestCallback> mCallBack = null;

	public UploadRequestHandler() {
		super();
	}

	public UploadRequestHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_HTTP_REPONSE:
			if (mCallBack != null && mCallBack.get() != null) {
				Object[] objs = (Object[]) msg.obj;
				mCallBack.get().getResponse((HttpResponse) objs[0]);
			}
			break;
		case MSG_HTTP_PROGRESS:
			if (mCallBack != null && mCallBack.get() != null) {
				Object[] objs = (Object[]) msg.obj;
				int progress = (Integer) objs[0];
				mCallBack.get().onProgress(progress);
			}
			break;
		case MSG_HTTP_FAILURE:
			if (mCallBack != null && mCallBack.get() != null) {
				Object[] objs = (Object[]) msg.obj;
				mCallBack.get().onFailure((Integer) objs[0], (String)objs[1]);
			}
			break;
		case MSG_HTTP_FINISH:
			if (mCallBack != null && mCallBack.get() != null) {
				mCallBack.get().onUploadFinish();
			}
			break;
		default:
			break;
		}
	}

	public void setCallback(IUploadRequestCallback callback) {
		mCallBack = new WeakReference<IUploadRequestCallback>(callback);
	}

	public void getResponse(HttpResponse response) {
		// The second slot is not read by handleMessage, which uses only the response.
		Object[] objects = new Object[] { response, null };
		sendmsg(MSG_HTTP_REPONSE, objects);
	}

	public void onFailure(int statusCode, String result) {
		Object[] objects = new Object[] { statusCode, result };
		sendmsg(MSG_HTTP_FAILURE, objects);
	}
	
	public void onFinish(){
		sendmsg(MSG_HTTP_FINISH,null);
	}

	public void onProgress(int progress) {
		Object[] objects = new Object[] { progress };
		sendmsg(MSG_HTTP_PROGRESS, objects);
	}

	private void sendmsg(int what, Object[] objects) {
		Message msgMessage = obtainMessage();
		msgMessage.what = what;
		msgMessage.obj = objects;
		sendMessage(msgMessage);
	}

	/**
	 * The File is reduced to its path so the failure case can cast the second slot to String, as
	 * for the other onFailure; a null file gives a null message.
	 */
	public void onFailure(int code, File error) {
		Object[] objects = new Object[] { code, error != null ? error.getPath() : null };
		sendmsg(MSG_HTTP_FAILURE, objects);
	}
}
