/*
 * Carries download results from the HTTP worker thread to the thread of the handler's Looper and
 * hands them to one IDownloadRequestCallback. The producer methods onSuccess, onProgress and
 * onFailure pack their arguments into an Object array and post it under a result code;
 * handleMessage unpacks the array by position and calls the matching callback method. Messages
 * handled while no callback is set are dropped.
 */
package com.iflytek.elpmobile.utils.asynhttp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;

public class DownloadRequestHandler extends Handler {
		
		public static final int MSG_HTTP_OK = 200;
		
		public static final int MSG_HTTP_FAILURE = 201;
		
		public static final int MSG_HTTP_PROGRESS = 202;

		private IDownloadRequestCallback mCallBack = null;
		
		public DownloadRequestHandler(){
			super();
		}
		
		public DownloadRequestHandler (Looper looper){
			super(looper);
		}
		
		@Override
		public void handleMessage(Message msg){
			// Array layout per code: OK and FAILURE hold {status code, File}, PROGRESS holds
			// {percent}; the casts below depend on this order.
			switch (msg.what) {
			case MSG_HTTP_OK:
				if(mCallBack != null){
					Object[] objs = (Object[]) msg.obj;
					mCallBack.onDownloadSuccess((Integer)objs[0], (File)objs[1]);
				}
				break;
	       	case MSG_HTTP_PROGRESS:
		       	if(mCallBack != null){
					Object[] objs = (Object[]) msg.obj;
					int progress = (Integer) objs[0];
					mCallBack.onProgress(progress);
				}
	       		break;
	       	case MSG_HTTP_FAILURE:
	       		if(mCallBack != null){
					Object[] objs = (Object[]) msg.obj;
					mCallBack.onDownloadFailure((Integer)objs[0], (File) objs[1]);
				}
		        break;			
			default:
				break;
			}
		}
		
		public void setCallback(IDownloadRequestCallback callback){
			mCallBack = callback;
		}
		
		public void onSuccess(int code,File file){
			Object[] objects =new Object[]{code,file};
			sendmsg(MSG_HTTP_OK,objects);
		}
		public void onProgress(int progress){
			Object[] objects =new Object[]{progress};
			sendmsg(MSG_HTTP_PROGRESS,objects);
		}
		
		private void sendmsg(int what,Object[] objects) {
			Message msgMessage  =  obtainMessage();
			msgMessage.what =what;
			msgMessage.obj =objects;
			sendMessage(msgMessage);
		}
		

		public void onFailure(int code, File error) {
			Object[] objects =new Object[]{code,error};
			sendmsg(MSG_HTTP_FAILURE,objects);
		}
	}
