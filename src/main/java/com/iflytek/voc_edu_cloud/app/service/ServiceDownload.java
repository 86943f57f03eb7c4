/*
 * Declares an Android service whose onBind returns null, so clients cannot bind to it.
 */
package com.iflytek.voc_edu_cloud.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ServiceDownload extends Service{
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
}
