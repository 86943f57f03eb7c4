/*
 * Starts a file upload from srcPath with a fresh UploadRequestHelper and keeps it so cancelUpload
 * can cancel it; cancelling before any upload does nothing.
 */
package com.iflytek.elpmobile.utils.asynhttp;

import java.io.File;

public class UploadWrapper {
	
	private UploadRequestHelper mHelper = null;
	
	
	public void upload(String url, String srcPath, IUploadRequestCallback callback) {
		File file = new File(srcPath);
		mHelper = new UploadRequestHelper();
		mHelper.setUploadFileCallBack(callback);
		mHelper.upload(url, file);
	}

	public void cancelUpload() {
		if(mHelper != null){
			mHelper.cancelUpload();
		}
	}
}
